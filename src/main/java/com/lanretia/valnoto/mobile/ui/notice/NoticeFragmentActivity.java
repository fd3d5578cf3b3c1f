/*
 * Hosts the notice screen: a ViewPager with one ItemFragment page per notice category and a
 * TabPageIndicator showing the category names. The shared list starts with one local entry, 全部分类
 * with id 999, and onCreate builds the pager over it before getNoticeCategoryList asks the server
 * for the categories. When that request succeeds, the categories are appended after the local
 * entry and both the pager adapter and the indicator are told to refresh, which adds the extra
 * tabs. Leaving through the back button or the back key sets EmmApplication.IsReloadMain before
 * the activity finishes.
 */
package com.lanretia.valnoto.mobile.ui.notice;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.model.GetNoticeCategoryList;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import xf.tools.Loading;

/**
 * 公告
 *
 */
public class NoticeFragmentActivity extends SwipeBackActivity {

    private static final String TAG = "NoticeFragmentActivity";

    TextView title_main;

    ImageView back_btn;

    ViewPager pager;

    TabPageIndicator indicator;

    FragmentPagerAdapter adapter;

    GetNoticeCategoryList getnotice;

    private SwipeBackLayout mSwipeBackLayout;//滑动关闭

    /**
     * Backs the pager, position i showing list.get(i); it holds at least the 999 entry from
     * onCreate onward, which getPageTitle relies on for its modulo.
     */
    ArrayList<GetNoticeCategoryList.NoticeCategoryList> list = new ArrayList<GetNoticeCategoryList.NoticeCategoryList>();

    @Override
    protected void onResume() {
        // BaseActivity.activity is a shared static reference; setting it on each resume points it
        // back at this screen after the detail activity, which sets it to itself, is closed.
        BaseActivity.activity = this;
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_fragment_activity);

        SetSwipeBackLayout(mSwipeBackLayout);

        BaseActivity.activity = this;

        // The local all-categories entry goes in before initView so the pager has one page from
        // the start; ItemFragment turns its 999 id into an empty category filter.
        GetNoticeCategoryList.NoticeCategoryList h = new GetNoticeCategoryList.NoticeCategoryList();

        h.setNoticeCategory("全部分类");
        h.setNoticeCategoryId("999");
        list.add(h);
        // initView must run before getNoticeCategoryList, because the success callback notifies
        // adapter and indicator, both created in initView.
        initView();
        SetRelativiLayoutPadding(R.id.gone_view);

        // 加载公告分类数据
        getNoticeCategoryList();
    }


    private void initView() {

        title_main = (TextView) findViewById(R.id.title_main);
        title_main.setText(getString(R.string.notice_title));
        back_btn = (ImageView) findViewById(R.id.back_btn);
        pager = (ViewPager) findViewById(R.id.pager);
        // The adapter reads the outer list directly, so appending to list and notifying is enough
        // to add pages.
        adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());

        pager.setAdapter(adapter);

        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        // The indicator builds its tabs from the pager's adapter and has to be notified on its own
        // when list grows.
        indicator.setViewPager(pager);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
            }
        });

        back_btn.setVisibility(View.VISIBLE);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both exits handled in this class, this button and the back key in onKeyDown,
                // raise IsReloadMain before finishing.
                EmmApplication.IsReloadMain = true;
                NoticeFragmentActivity.this.finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, finish runs first and the key is still passed to super, so the default
        // handling also happens; other keys go straight to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EmmApplication.IsReloadMain = true;
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 请求公告分类列表
     */
    private void getNoticeCategoryList() {
        // Same request shape as the notice list, but with no category or notice id: only the
        // shared session fields under params, sent as the body form field.
        EmmApplication.updateUrl("getNoticeCategoryList");
        Map<String, String> params = new HashMap<String, String>();
        params.put("version", EmmApplication.getPackageManager(5));
        params.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
        params.put("token", EmmApplication.getToken());
        params.put("userId", EmmApplication.getUserId_2());
        params.put("terminalCode", EmmApplication.getPackageManager(2));
        params.put("projectCode", EmmApplication.getProjectCode());

        Map<String, Object> parentKey = new HashMap<String, Object>();
        parentKey.put("params", params);


        JSONObject json = new JSONObject(parentKey);
        String body = json.toString();
        RequestParams re = new RequestParams();
        re.put("body", body);
        AsyncHttpClient client = new AsyncHttpClient();
        Log.v(TAG, "getNoticeCategoryList-->post:" + EmmApplication.urlStr);
        client.post(EmmApplication.urlStr, re, new AsyncHttpResponseHandler() {
            public void onStart() {
                super.onStart();
                // Any dialog already open is hidden first, then the loading dialog for this
                // request is shown.
                Loading.hideDialogForLoading();
                Loading.showDialogForLoading(NoticeFragmentActivity.this, "正在加载...", false, true, 60 * 1000);
                Log.v(TAG, "请求开始");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (content == null) {
                    return;
                }
                Log.v(TAG, "content:" + content);
                JSONObject temp = JSONObject.parseObject(content);
                JSONObject t = (JSONObject) temp.get("resData");
                if (t == null) {
                    Log.v(TAG, "信息返回值为空");
                    return;
                }
                getnotice = JSONObject.parseObject(t.toString(), GetNoticeCategoryList.class);
                // Result "1" marks success, e.g. with server categories A and B the list becomes
                // [全部分类, A, B] and the pager shows three tabs.
                if ("1".equals(getnotice.getResult())) {
                    Log.v("获取成功", "");
                    if (getnotice != null && getnotice.getNoticeCategoryList() != null) {
                        // Appends after the local entry rather than replacing it, so the
                        // all-categories tab stays first.
                        list.addAll(getnotice.getNoticeCategoryList());
                    }
                    // Both notifies run even when no categories came back, which leaves the single
                    // all-categories tab.
                    adapter.notifyDataSetChanged();
                    indicator.notifyDataSetChanged();

                } else {
                    EmmApplication.T(getnotice.getErrorMsg());
                    // The caught NullPointerException covers an errorCode or errorMsg that is
                    // null.
                    try {
                        Log.v("获取失败", "getNoticeCategoryList-->errorCode:" + getnotice.getErrorCode().toString()
                                + "errorMsg:" + getnotice.getErrorMsg().toString());
                    } catch (NullPointerException e) {
                        Log.v(TAG, "getNoticeCategoryList-->客户详情，错误信息获取空指针异常");
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Loading.hideDialogForLoading();
                Log.v(TAG, "请求结束error:" + error + "==" + content);
            }

            @Override
            public void onFinish() {
                // Hides the dialog shown in onStart after either outcome.
                Loading.hideDialogForLoading();
                Log.v(TAG, "请求结束");
                super.onFinish();
            }
        });

    }

    /**
     * 适配器
     *
     */
    class TabPageIndicatorAdapter extends FragmentPagerAdapter {

        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for
         * this position; each new page gets the category name as "arg" and its id as "ID", the two
         * keys ItemFragment reads.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new ItemFragment();
            Bundle args = new Bundle();
            args.putString("arg", list.get(position).getNoticeCategory());
            args.putString("ID", list.get(position).getNoticeCategoryId());
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside list, e.g. size 1 and position 0 give index 0;
            // list is never empty here because the local entry is added before the pager exists.
            return list.get(position % list.size()).getNoticeCategory();
        }

        @Override
        public int getCount() {
            // Page and tab count follow list.size(): 1 before the categories arrive, 1 plus the
            // server's count after a successful response.
            return list.size();
        }

    }
}
