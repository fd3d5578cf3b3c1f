/*
 * Loads the current project's home-page business entries from the server and shows them in a list;
 * tapping a row opens the screen that matches that entry's name. onActivityCreated binds the list
 * view and installs the click listener, but loads no data. Each time the fragment goes from hidden
 * to shown, Reload posts a JSON request, and onSuccess stores the parsed reply in getbusiness and
 * hands its home page list to the adapter. The click listener reads getbusiness by row position,
 * so it uses whatever the most recent response stored.
 */
package com.lanretia.valnoto.mobile.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.adapter.MainGridAdapter;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.model.GetProjectBusinessList;
import com.lanretia.valnoto.mobile.model.GetProjectList;
import com.lanretia.valnoto.mobile.ui.NextUpDateActivity;
import com.lanretia.valnoto.mobile.ui.NotSignedActivity;
import com.lanretia.valnoto.mobile.ui.RemindActivity;
import com.lanretia.valnoto.mobile.ui.SignRecordActivity;
import com.lanretia.valnoto.mobile.ui.SignReturnMoneyActivity;
import com.lanretia.valnoto.mobile.ui.SubscribeRecordActivity;
import com.lanretia.valnoto.mobile.ui.ToExamineActivity;
import com.lanretia.valnoto.mobile.ui.notice.NoticeFragmentActivity;
import com.lanretia.valnoto.mobile.ui.web.WebActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import xf.tools.Loading;

public class MainFragment extends Fragment {
    /**
     * Hosting activity, assigned in onActivityCreated; used as the context for view lookups,
     * intents, the loading dialog and the adapter.
     */
    FragmentActivity root = null;
    private int SelectPostion = 0;
    GetProjectList GetProject;
    View view, viewproject;
    PopupWindow popuproject;
    TextView title_main;
    ImageView left_icon, right_icon;
    /**
     * Last parsed response, replaced on every successful reply; the click handler indexes its home
     * page list with the tapped row position, which lines up because the adapter is given that
     * same list.
     */
    GetProjectBusinessList getbusiness;
    /**
     * Created on the first reply and attached to the list view once; later replies only swap its
     * data through SetDate.
     */
    MainGridAdapter maingridAdapter;
    ListView main_listview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, and its views are looked up later through
        // root.findViewById, which only finds them once they are attached to the activity; that is
        // why lookup waits for onActivityCreated.
        View rootview = inflater.inflate(R.layout.fragmenta, null);
        return rootview;
    }

    public MainFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters here: initView needs root, and initBtn needs main_listview, which initView
        // sets.
        root = this.getActivity();
        initView();
        initBtn();
    }

    public void onResume() {
        super.onResume();
        Log.v(TAG, "onResume() ID" + JPushInterface.getRegistrationID(root));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            Log.v(TAG, "onHiddenChanged(true) ");
            //隐藏
        } else {
            Log.v(TAG, "onHiddenChanged(false) ");
            Reload();
        }
    }

    private void initView() {
        view = root.findViewById(R.id.main_include);
        main_listview = (ListView) root.findViewById(R.id.main_listview);
        // The title bar is found inside the included layout and passed to
        // BaseActivity.SetViewHeight.
        RelativeLayout rly = (RelativeLayout) root.findViewById(R.id.main_include).findViewById(R.id.title_bg);
        BaseActivity.SetViewHeight(rly);
    }

    private void initBtn() {
        //业务的点击事件
        main_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are dispatched by their name text, not by position, so the server may order
                // the entries freely; a name matching none of the labels does nothing, and the
                // notice and review screens each answer to two labels.
                if ("公告通知".equals(getbusiness.getHomePageList().get(position).getHomePageName())
                        || "公告".equals(getbusiness.getHomePageList().get(position).getHomePageName())) {
                    Intent intent = new Intent(root, NoticeFragmentActivity.class);
                    startActivity(intent);
                } else if ("逾期未签约".equals(getbusiness.getHomePageList().get(position).getHomePageName())) {
                    // Both overdue entries open the web screen, each with its own key and a title
                    // equal to its label.
                    WebActivity.Companion.jump(root, "backstage_sign", "逾期未签约");
                } else if ("逾期未付款".equals(getbusiness.getHomePageList().get(position).getHomePageName())) {
                    WebActivity.Companion.jump(root, "backstage_receipt", "逾期未付款");
                } else if ("待处理客户".equals(getbusiness.getHomePageList().get(position).getHomePageName())) {
                    Intent intent = new Intent(root, NotSignedActivity.class);
                    intent.putExtra("NAME", "待处理客户");
                    // NotSignedActivity serves two entries, told apart by the TYPED extra: "3"
                    // here and "4" for the other entry below.
                    intent.putExtra("TYPED", "3");
                    startActivity(intent);

                } else if ("审核列表".equals(getbusiness.getHomePageList().get(position).getHomePageName()) ||
                        "审核申请".equals(getbusiness.getHomePageList().get(position).getHomePageName())) {
                    Intent intent = new Intent(root, ToExamineActivity.class);
                    startActivity(intent);
                } else if ("提醒".equals(getbusiness.getHomePageList().get(position).getHomePageName())) {
                    Intent intent = new Intent(root, RemindActivity.class);
                    startActivity(intent);
                } else if ("下次跟进提醒".equals(getbusiness.getHomePageList().get(position).getHomePageName())) {
                    Intent intent = new Intent(root, NextUpDateActivity.class);
                    startActivity(intent);
                } else if ("未完善信息客户".equals(getbusiness.getHomePageList().get(position).getHomePageName())) {
                    Intent intent = new Intent(root, NotSignedActivity.class);
                    intent.putExtra("NAME", "未完善信息客户");
                    intent.putExtra("TYPED", "4");
                    startActivity(intent);
                } else if ("签约回款提醒".equals(getbusiness.getHomePageList().get(position).getHomePageName())) {
                    startActivity(new Intent(root, SignReturnMoneyActivity.class));
                } else if ("签约".equals(getbusiness.getHomePageList().get(position).getHomePageName())) {
                    startActivity(new Intent(root, SignRecordActivity.class));
                } else if ("认购".equals(getbusiness.getHomePageList().get(position).getHomePageName())) {
                    startActivity(new Intent(root, SubscribeRecordActivity.class));
                }
            }
        });
    }

    /**
     * Set by Reload and read in onSuccess to log the round trip in milliseconds; a second Reload
     * before the reply arrives overwrites it.
     */
    long requestStartTime;
    private static final String TAG = "MainFragment";
    public void Reload() {
        requestStartTime = System.currentTimeMillis();
        Log.v(TAG, "起始：" + requestStartTime);

        //获取首页业务
        getProjectBusinessList(EmmApplication.getProjectCode());
    }

    private void getProjectBusinessList(final String projectCode) {
        // When isErrorCode returns false, T() is called and no request is sent, so the list keeps
        // its previous contents.
        if (!EmmApplication.isErrorCode()) {
            EmmApplication.T();
            return;
        }
        Log.v(TAG, "projectCode:" + projectCode);
        // updateUrl must run first, because the post below reads EmmApplication.urlStr.
        EmmApplication.updateUrl("getProjectBusinessList");
        Map<String, Object> mapParams = new HashMap<String, Object>();
        Map<String, Object> params = new HashMap<>();
        params.put("version", EmmApplication.getPackageManager(5));//版本号
        params.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
        params.put("token", EmmApplication.getToken());
        params.put("userId", EmmApplication.getUserId_2());
        params.put("terminalCode", EmmApplication.getPackageManager(2));
        params.put("projectCode", projectCode);
        params.put("projectId", EmmApplication.getProjectID());
        // The fields are nested under "params", and that object is serialized and sent as the form
        // field "body", e.g. body={"params":{"projectCode":"...","token":"...",...}}.
        mapParams.put("params", params);
        JSONObject jsonobject = new JSONObject(mapParams);
        String jsonStr = jsonobject.toString();
        RequestParams httpParams = new RequestParams();
        httpParams.put("body", jsonStr);
        Log.v(TAG, "getProjectBusinessList-->post:" + EmmApplication.urlStr);
        //发送请求
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(EmmApplication.urlStr, httpParams, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                // The loading dialog is hidden here as well as in onFinish, so a failure leaves no
                // dialog up and the list unchanged.
                super.onFailure(error, content);
                Loading.hideDialogForLoading();
                Log.v(TAG, "请求结束error:" + error + "==" + content);
            }

            @Override
            public void onFinish() {
                Loading.hideDialogForLoading();
                Log.v(TAG, "请求结束");
                super.onFinish();
            }

            @Override
            public void onStart() {
                super.onStart();
                // Any dialog still showing is hidden before a new one is opened, so repeated
                // reloads do not stack dialogs; the last argument is 1 * 60 * 1000 = 60000 ms.
                Loading.hideDialogForLoading();
                Loading.showDialogForLoading(root, "正在加载...", false, true, 1 * 60 * 1000);
                Log.v(TAG, "请求开始");
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // A null body is ignored before parsing, leaving the previous list in place.
                if (content == null) {
                    return;
                }
                long time = System.currentTimeMillis();
                Log.v(TAG, "结束：" + time + "    --- 用时:" + (time - requestStartTime) + "毫秒");

                long start = System.currentTimeMillis();
                Log.v(TAG, "开始本地处理：" + start);

                Log.v(TAG, "main-->content:" + content);
                JSONObject jo = JSONObject.parseObject(content);
                JSONObject data = null;
                try {
                    data = (JSONObject) jo.get("resData");
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    return;
                }

                if (data == null) {
                    Log.v(TAG, "信息返回值为空");
                    return;
                }
                // The resData object is serialized back to text and bound to the model class,
                // replacing the previous response.
                getbusiness = JSONObject.parseObject(data.toString(), GetProjectBusinessList.class);
                // A result of "1" means success; every branch below leaves an adapter attached,
                // either with the returned list or with an empty one.
                if ("1".equals(getbusiness.getResult())) {//成功
                    Log.v("获取成功", "GetProjectBusinessList");
                    if (getbusiness.getHomePageList() != null) {
                        if (maingridAdapter != null) {
                            maingridAdapter.SetDate(getbusiness.getHomePageList());
                        } else {
                            maingridAdapter = new MainGridAdapter(root, getbusiness.getHomePageList());
                            main_listview.setAdapter(maingridAdapter);
                        }
                    } else {
                        // On success with no home page list, the list is cleared through an empty
                        // ArrayList and a notice is shown, rather than keeping stale rows.
                        ArrayList<GetProjectBusinessList.HomePageList> lhomelist = new ArrayList<>();
                        if (maingridAdapter != null) {
                            maingridAdapter.SetDate(lhomelist);
                        } else {
                            maingridAdapter = new MainGridAdapter(root, lhomelist);
                            main_listview.setAdapter(maingridAdapter);
                        }
                        EmmApplication.Ts("无业务列表数据");
                    }

                } else {
                    // On failure, for example with result "0", the rows are likewise cleared and
                    // the server's errorMsg is shown, while getbusiness still holds the failed
                    // response.
                    ArrayList<GetProjectBusinessList.HomePageList> lhomelist = new ArrayList<>();
                    if (maingridAdapter != null) {
                        maingridAdapter.SetDate(lhomelist);
                    } else {
                        maingridAdapter = new MainGridAdapter(root, lhomelist);
                        main_listview.setAdapter(maingridAdapter);
                    }
                    EmmApplication.T(getbusiness.getErrorMsg());
                    Log.v("获取失败", "errorCode:" + getbusiness.getErrorCode() + "errorMsg:" + getbusiness.getErrorMsg());
                }

                // Logs how long parsing and adapter updates took, separately from the network time
                // logged above.
                long end = System.currentTimeMillis();
                Log.v(TAG, "结束本地处理：" + end + "  -------用时：" + (end - start) + "毫秒");
            }
        });
    }
}
