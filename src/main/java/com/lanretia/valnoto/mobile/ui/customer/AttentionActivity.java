/*
 * Lets the user pick house types of interest for the current project and stores the choice in the
 * shared EmmApplication.attentionlist. onCreate binds the views and buttons, then posts a request
 * for the house-type list. On success, entries whose houseTypeId already appears in attentionlist
 * are pre-selected and the list is shown. Tapping a row toggles its flag on the loaded list,
 * confirm replaces attentionlist with the selected entries, and cancel or back close without
 * touching attentionlist.
 */
package com.lanretia.valnoto.mobile.ui.customer;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.adapter.AttenAdapter;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.model.GetHouseTypeList;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import xf.tools.Loading;

/**
 * 关注户型
 */
public class AttentionActivity extends BaseActivity {

    private static final String TAG = "AttentionActivity";
    TextView title_main;
    ImageView back_btn;
    ListView swip_list;
    /**
     * Holds the last loaded response; its list carries the selection flags and stays null until a
     * request succeeds.
     */
    GetHouseTypeList gethouse;
    AttenAdapter adapter;
    Button cancel_btn, sure_btn;

    @Override
    protected void onResume() {
        activity = this;
        super.onResume();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attention_activity);
        activity = this;
        initView();
        initBtn();
        getHouseTypeList();
    }

    private void initView()
    {
        title_main = (TextView) findViewById(R.id.title_main);
        title_main.setText(getString(R.string.title_attention));
        back_btn = (ImageView) findViewById(R.id.back_btn);
        // The back arrow is hidden, which leaves cancel and confirm as the on-screen ways out; its
        // listener below is still set.
        back_btn.setVisibility(View.GONE);

        cancel_btn = (Button) findViewById(R.id.cancel_btn);
        sure_btn = (Button) findViewById(R.id.sure_btn);
        swip_list = (ListView) findViewById(R.id.listView_s);

        SetRelativiLayoutPadding(R.id.common_actionbar_layout);
    }

    private void initBtn()
    {

        sure_btn.setVisibility(View.VISIBLE);
        sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                if (gethouse != null && gethouse.getHouseTypeList() != null)
                {
                    // attentionlist is cleared and rebuilt only when a list was loaded, so
                    // confirming before the response arrives keeps the previous selection.
                    EmmApplication.attentionlist.clear();
                    for (int i = 0; i < gethouse.getHouseTypeList().size(); i++)
                    {
                        if (gethouse.getHouseTypeList().get(i).isIsselecet())
                        {
                            EmmApplication.attentionlist.add(gethouse.getHouseTypeList().get(i));
                        }
                    }
                }
                finish();
            }
        });
        cancel_btn.setVisibility(View.VISIBLE);
        cancel_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {

                finish();
            }
        });

        back_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        swip_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Log.w(TAG, "a--" + position);

                // Flips the flag on the entry at the tapped position and passes the same list back
                // to the adapter so the row redraws.
                gethouse.getHouseTypeList().get(position).setIsselecet(!gethouse.getHouseTypeList().get(position).isIsselecet());

                adapter.GetDate(gethouse.getHouseTypeList());

            }
        });
    }

    private void getHouseTypeList()
    {
        // Runs before EmmApplication.urlStr is read for the post below.
        EmmApplication.updateUrl("getHouseTypeList");

        Map<String, Object> param = new HashMap<String, Object>();
        param.put("version", EmmApplication.getPackageManager(5)); //版本号

        param.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
        param.put("token", EmmApplication.getToken());
        param.put("userId", EmmApplication.getUserId_2());
        param.put("projectCode", EmmApplication.getProjectCode());

        param.put("terminalCode", EmmApplication.getPackageManager(2));     //设备唯一识别码
        // The parameters are nested under "params", serialised with fastjson and sent as a single
        // form field named "body".
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("params", param);
        JSONObject ob = new JSONObject(body);
        String body_s = ob.toString();
        RequestParams params = new RequestParams();
        params.put("body", body_s);
        Log.v("getHouseTypeList-->post", EmmApplication.urlStr + "?body=" + body_s);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(EmmApplication.urlStr, params, new AsyncHttpResponseHandler() {
            @Override
            public void onFinish() {
                Loading.hideDialogForLoading();
                Log.v(TAG, "请求结束");
                super.onFinish();
            }

            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog is shown here with a 60000 ms limit; it is hidden in both
                // onFinish and onFailure.
                Loading.showDialogForLoading(AttentionActivity.this,
                        "正在加载...", false, true, 60000L);
                Log.v(TAG, "请求开始");
            }

            @Override
            public void onFailure(Throwable arg0, String arg1) {
                super.onFailure(arg0, arg1);
                Loading.hideDialogForLoading();
                Log.v(TAG, "请求结束error:" + arg0 + "==" + arg1);
            }

            @Override
            public void onSuccess(String content) {

                super.onSuccess(content);
                if (content == null)
                {
                    return;
                }
                JSONObject json = JSONObject.parseObject(content);

                // The payload sits under resData. A missing object ends handling with only a log
                // line, and a result other than "1" passes the server's errorMsg to
                // EmmApplication.T.
                JSONObject obj = (JSONObject) json.get("resData");
                if (obj == null)
                {
                    Log.v(TAG, "信息返回值为空");
                    return;
                }
                gethouse = JSONObject.parseObject(obj.toString(), GetHouseTypeList.class);

                if ("1".equals(gethouse.getResult()))
                {

                    Log.v("获取成功", "");
                    if (gethouse.getHouseTypeList() == null)
                    {
                        EmmApplication.T("列表内容为空");
                    }
                    else
                    {

                        // Marks rows that were chosen earlier by comparing houseTypeId across both
                        // lists. For example, attentionlist ids {A, C} against a fetched list A,
                        // B, C pre-select the first and third rows. Ids the server no longer
                        // returns are dropped on the next confirm.
                        if (EmmApplication.attentionlist.size() > 0)
                        {
                            for (int i = 0; i < EmmApplication.attentionlist.size(); i++)
                            {
                                for (int j = 0; j < gethouse.getHouseTypeList().size(); j++)
                                {
                                    if (EmmApplication.attentionlist.get(i).getHouseTypeId().equals(gethouse.getHouseTypeList().get(j).getHouseTypeId()))
                                    {
                                        gethouse.getHouseTypeList().get(j).setIsselecet(true);
                                    }
                                }
                            }
                        }

                        // A new adapter is built on each successful load; the item click handler
                        // then refreshes it through GetDate.
                        adapter = new AttenAdapter(AttentionActivity.this, gethouse.getHouseTypeList());
                        swip_list.setAdapter(adapter);
                    }
                }
                else
                {
                    EmmApplication.T(gethouse.getErrorMsg());
                    Log.v("获取失败", "errorCode:" + gethouse.getErrorCode() + "errorMsg:" + gethouse.getErrorMsg());
                }
            }
        });
    }
}
