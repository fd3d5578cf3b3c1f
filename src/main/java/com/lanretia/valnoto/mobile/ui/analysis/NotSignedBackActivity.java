/*
 * Fetches the signed-but-unpaid totals and draws them as a bar chart by payment mode, with the
 * overall total shown above it in 万. onCreate inflates the layout, records this screen in
 * BaseActivity.activity, binds the views, and initBtn ends by sending one POST request. The async
 * handler shows a loading dialog when the request starts and hides it when it ends. On success it
 * parses resData into the getpayment field, sets the total label and passes the list to
 * SetBarCharts. Views must be bound before the request is sent, because the success callback
 * writes to all_price and mBarChart.
 */
package com.lanretia.valnoto.mobile.ui.analysis;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.customview.BarCharts;
import com.lanretia.valnoto.mobile.model.GetPaymentNotSignedList;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import xf.tools.Loading;

/**
 * 类描述：已签约未回款统计
 */
public class NotSignedBackActivity extends SwipeBackActivity {
    private static final String TAG = "NotSignedBackActivity";
    private SwipeBackLayout mSwipeBackLayout;
    private BarChart mBarChart;
    private BarCharts mBarCharts;
    private BarData mBarData;
    TextView all_price;
    TextView title_main;
    ImageView back_btn;
    LinearLayout	linear;
    /**
     * Holds the last parsed response. When the server returns no payment modes, it is changed to
     * hold a single placeholder entry before charting.
     */
    GetPaymentNotSignedList getpayment;

    @Override
    protected void onResume() {
        // Re-registers this screen on every resume, so the shared BaseActivity.activity points at
        // it again after returning from another activity.
        BaseActivity.activity=this;
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notsignedback_activity);
        SetSwipeBackLayout(mSwipeBackLayout);
        BaseActivity.activity=this;
        // Must follow setContentView, because findViewById only finds views once the layout is
        // inflated.
        initView();
        SetRelativiLayoutPadding(R.id.pengding_right_img);
    }

    private void initView() {
        linear	= (LinearLayout) findViewById(R.id.linear);
        mBarChart = (BarChart) findViewById(R.id.spreadBarChart);
        mBarCharts = new BarCharts();
        title_main=(TextView)findViewById(R.id.title_main);
        title_main.setText("已签约未回款");
        back_btn = (ImageView) findViewById(R.id.back_btn);
        all_price=(TextView)findViewById(R.id.all_price);
        initBtn();
    }

    private void initBtn() {
        back_btn.setVisibility(View.VISIBLE);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The data is requested only here, from the onCreate path. onResume does not reload it.
        getPaymentNotSignedList();

    }
    /**
     * 绘制柱状图
     * @param maxCount
     * @param getPaymentNotSignedList
     */
    public void SetBarCharts(int maxCount, GetPaymentNotSignedList getPaymentNotSignedList) {
        // Callers pass the list size as maxCount, so it equals the number of bars drawn.
        mBarData =mBarCharts.getBarData(maxCount,getPaymentNotSignedList, "已签约未回款");
        mBarCharts.showBarChart(mBarChart, mBarData, "已签约未回款统计");
    }

    /**
     * 已签约未回款统计
     */
    private void getPaymentNotSignedList() {
        AsyncHttpClient client = new AsyncHttpClient();
        // The endpoint name is given here. The request itself is posted to EmmApplication.urlStr
        // below.
        EmmApplication.updateUrl("getPaymentNotSignedList");
        Map<String, String> params2 = new HashMap<String, String>();
        params2.put("version", EmmApplication.getPackageManager(5));
        params2.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
        params2.put("token", EmmApplication.getToken());
        params2.put("userId", EmmApplication.getUserId_2());
        params2.put("projectCode", EmmApplication.getProjectCode());
        params2.put("terminalCode", EmmApplication.getPackageManager(2));
        // The fields are nested under a "params" key, and the whole JSON string is sent as one
        // form field named body, e.g. body={"params":{"version":...,"token":...}}.
        Map<String, Object> AmendParam = new HashMap<String, Object>();
        AmendParam.put("params", params2);
        JSONObject json = new JSONObject(AmendParam);
        String body = json.toString();
        RequestParams params = new RequestParams();
        params.put("body", body);
        Log.v("getPaymentNotSignedList-->post", EmmApplication.urlStr + "?body="+body);
        client.post(EmmApplication.urlStr, params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Loading.hideDialogForLoading();
                Log.v(TAG, "请求结束error:" + error + "==" + content);
            }

            @Override
            public void onFinish() {
                // onFinish also hides the dialog, so it closes after success as well as after
                // failure.
                Loading.hideDialogForLoading();
                Log.v(TAG, "请求结束");
                super.onFinish();
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onStart() {
                super.onStart();
                // The 60000L argument is a 60-second limit passed to the loading dialog.
                Loading.showDialogForLoading(NotSignedBackActivity.this,
                        "正在加载...", false, true, 60000L);
                Log.v(TAG, "请求开始");
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // A null response returns without drawing anything. The dialog is still closed by
                // onFinish.
                if (response == null)
                    return;
                Log.v(TAG, response);
                JSONObject jsonObject = JSONObject.parseObject(response);
                // The cast assumes resData is a JSON object. If resData is missing, only a log
                // line is written and the chart stays empty.
                JSONObject str = (JSONObject) jsonObject.get("resData");
                if (str == null) {
                    Log.v(TAG, "信息返回值为空");
                    return;
                }
                getpayment = JSONObject.parseObject(str.toString(), GetPaymentNotSignedList.class);
                // A result of "1" counts as success. Any other value shows errorMsg to the user
                // and logs the error code.
                if ("1".equals(getpayment.getResult())) {
                    Log.v("获取成功", "");
                    String totalAmount = "";
                    // When EmmApplication.isNull returns true, the server's total is shown.
                    // Otherwise "0" is used, so the label reads drop2("0") followed by 万.
                    if (EmmApplication.isNull(getpayment.getTotalAmount())) {
                        totalAmount = getpayment.getTotalAmount();
                    } else {
                        totalAmount = "0";
                    }
                    all_price.setText(EmmApplication.drop2(totalAmount)+"万");
                    // A non-empty list draws one bar for each payment mode.
                    if (getpayment.getPaymentModeList() != null && getpayment.getPaymentModeList().size() > 0) {
                        SetBarCharts(getpayment.getPaymentModeList().size(),getpayment);
                    } else {
                        EmmApplication.Ts("当前没有统计数据");
                        // For a null or empty list, one placeholder entry is built with amount "0"
                        // and a blank name. The chart then draws a single zero bar (maxCount 1)
                        // instead of staying blank.
                        ArrayList<GetPaymentNotSignedList.PaymentModeList> paymentModeList = new ArrayList<GetPaymentNotSignedList.PaymentModeList>();
                        GetPaymentNotSignedList.PaymentModeList paymentModeList2 = new GetPaymentNotSignedList.PaymentModeList();
                        paymentModeList2.setPaymentModeAmount("0");
                        paymentModeList2.setPaymentModeName(" ");
                        paymentModeList.add(paymentModeList2);
                        getpayment.setPaymentModeList(paymentModeList);
                        SetBarCharts(paymentModeList.size(),getpayment);
                    }
                } else {
                    EmmApplication.T(getpayment.getErrorMsg());

                    Log.v("获取失败", "errorCode:" + getpayment.getErrorCode() + "errorMsg:"
                            + getpayment.getErrorMsg());
                }
            }
        });
    }


}
