/*
 * Shows one category's notices in a list: onCreateView reads the category name and id from the
 * fragment arguments, binds the ListView, and initBtn starts the list request and installs the
 * click handler. getNoticeList posts the shared session fields plus the category id, and its
 * callback parses resData into getnoticelist and builds adapternotice over that list. A click
 * marks the clicked notice read in place, refreshes the adapter and opens
 * NoticeTextContentActivity with the category name and the notice id. The click handler and the
 * success callback share getnoticelist and adapternotice, and rows become clickable only once the
 * callback has set the adapter.
 */
package com.lanretia.valnoto.mobile.ui.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.adapter.NoticeAdaptercompany;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.model.GetNoticeList;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import xf.tools.Loading;

/**
 * 公告列表
 *
 */
public class ItemFragment extends Fragment {

    private final static String TAG = "ItemFragment";

    ListView list_view;

    /**
     * Category name from the "arg" argument, passed on as the detail screen's title.
     */
    String title;

    /**
     * Category id from the "ID" argument; "999" is the all-categories tab that
     * NoticeFragmentActivity adds itself.
     */
    String ID;

    NoticeAdaptercompany adapternotice;

    /**
     * Last parsed list response; the click handler indexes its notice list by row position, which
     * lines up because adapternotice is built over that same list.
     */
    GetNoticeList getnoticelist;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_item, container, false);
        // Requires arguments holding "arg" and "ID", which TabPageIndicatorAdapter.getItem sets
        // before the fragment is shown.
        Bundle m = getArguments();
        title = m.getString("arg");
        ID = m.getString("ID");
        Log.v(TAG, "title:" + title + "--ID:" + ID);

        list_view = (ListView) rootView.findViewById(R.id.list_view);

        // list_view must be bound before this call, because initBtn installs the item listener on
        // it right after starting the request.
        initBtn(getActivity(), ID);

        return rootView;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initBtn(final Context cxt, String ID) {
        getNoticeList(ID);
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Position indexes the same list the adapter shows, so the clicked notice is flagged
            // 已读 in place and notifyDataSetChanged redraws that row before the detail screen
            // opens.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                (getnoticelist.getNoticeList().get(position)).setIsRead("已读");
                adapternotice.notifyDataSetChanged();


                Intent it = new Intent();
                it.putExtra("TITLE", title);
                // The detail activity reads TITLE and noticeId; TITLE here carries the category
                // name, not the notice's own title.
                it.putExtra("noticeId", (getnoticelist.getNoticeList().get(position)).getNoticeId());
                it.setClass(getActivity(), NoticeTextContentActivity.class);
                startActivity(it);
            }

        });
    }

    /**
     * 请求公告列表
     */
    private void getNoticeList(String ID) {
        EmmApplication.updateUrl("getNoticeList");
        Map<String, String> params = new HashMap<String, String>();
        params.put("version", EmmApplication.getPackageManager(5));
        params.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
        params.put("token", EmmApplication.getToken());
        params.put("userId", EmmApplication.getUserId_2());
        params.put("terminalCode", EmmApplication.getPackageManager(2));
        params.put("projectCode", EmmApplication.getProjectCode());
        // The all-categories tab is sent as an empty filter rather than as 999, e.g. ID "999"
        // gives noticeCategoryId "" while ID "12" gives "12".
        if ("999".equals(ID)) {
            params.put("noticeCategoryId", "");
        } else {
            params.put("noticeCategoryId", ID);
        }


        // The server gets one form field, body, holding JSON shaped as {"params":{...}} built from
        // the map above.
        Map<String, Object> parentKey = new HashMap<String, Object>();
        parentKey.put("params", params);


        JSONObject json = new JSONObject(parentKey);
        String body = json.toString();
        RequestParams re = new RequestParams();
        re.put("body", body);
        AsyncHttpClient client = new AsyncHttpClient();
        Log.v("getNoticeList-->post", EmmApplication.urlStr);
        client.post(EmmApplication.urlStr, re, new AsyncHttpResponseHandler() {
            public void onStart() {
                super.onStart();
                // This request shows no dialog of its own; it only hides one that may still be
                // open.
                Loading.hideDialogForLoading();
                Log.v(TAG, "请求开始");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (content == null) {
                    return;
                }
                Log.v(TAG, "content:" + content);
                // A null content ends handling early; a response without a resData object also
                // stops here with the list left empty.
                JSONObject temp = JSONObject.parseObject(content);
                JSONObject t = (JSONObject) temp.get("resData");
                if (t == null) {
                    Log.v(TAG, "信息返回值为空");
                    return;
                }
                getnoticelist = JSONObject.parseObject(t.toString(), GetNoticeList.class);

                // Result "1" marks success; any other value takes the error branch.
                if ("1".equals(getnoticelist.getResult())) {
                    Log.v("获取成功", "");
                    if (getnoticelist != null && getnoticelist.getNoticeList() != null) {
                        // A fresh adapter is built on each successful response.
                        adapternotice = new NoticeAdaptercompany(getActivity(), getnoticelist.getNoticeList());
                        list_view.setAdapter(adapternotice);
                    } else {
                        Log.v(TAG, "公告列表为空");
                    }

                } else {
                    if (getnoticelist.getErrorMsg() != null) {
                        EmmApplication.T(getnoticelist.getErrorMsg().toString());
                    }
                    // errorCode or errorMsg may be null, so the log line is guarded by catching
                    // the NullPointerException it would raise.
                    try {
                        Log.v("获取失败", "getNoticeList-->errorCode:" + getnoticelist.getErrorCode().toString()
                                + "errorMsg:" + getnoticelist.getErrorMsg().toString());
                    } catch (NullPointerException e) {
                        Log.v(TAG, "getNoticeList-->客户详情，错误信息获取空指针异常");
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
                Log.v(TAG, "请求结束");
                super.onFinish();
                // Runs after either outcome, so any loading dialog is hidden whether the request
                // succeeded or failed.
                Loading.hideDialogForLoading();
            }
        });

    }

}
