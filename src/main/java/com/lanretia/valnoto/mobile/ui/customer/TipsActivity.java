/*
 * Confirms saving a customer whose entered details fall short of the chosen intention level. It
 * reads the pending customer fields from the shared static map EmmApplication.maps, shows the
 * level as a letter grade, and asks for a remark before saving. Save posts the map with that level
 * and Cancel posts it with an empty level. Both go through sendHttp, which picks the add or edit
 * endpoint by openType and writes into the same shared map it sends. On a result of "1" it updates
 * EmmApplication.details, raises static reload flags, may open a follow-on screen chosen by
 * fromOpenType, and finishes.
 */
package com.lanretia.valnoto.mobile.ui.customer;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.ui.from.NewFromActivity;
import com.lanretia.valnoto.mobile.ui.signed.NewSignedActivity;
import com.lanretia.valnoto.mobile.ui.subscribe.NewSubscribeActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import xf.tools.Loading;

public class TipsActivity extends BaseActivity {
    private static final String TAG = "TipsActivity";
    ImageView btBack;
    TextView tvTitle;
    TextView tvTipsLines1;
    TextView tvTipsLines2;
    TextView tvErrorTips;
    EditText etContent;
    TextView btSave;
    TextView btCancel;

    private int openType;//0新增客户 1编辑客户
    private String customerId;
    /**
     * Letter grade derived in initView from the map's intentionLevel code; Save sends it back
     * through getKey.
     */
    private String intention;
    int fromOpenType;//1到访 2认购 3签约
    private int isEditUserLv;//0时隐藏取消按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips);
        // Defaults: openType 0 means add, isEditUserLv 1 keeps Cancel visible, and fromOpenType -1
        // matches no case in startActivity, so no follow-on screen opens.
        openType = getIntent().getIntExtra("openType", 0);
        customerId = getIntent().getStringExtra("customerId");
        isEditUserLv = getIntent().getIntExtra("isEditUserLv", 1);
        fromOpenType = getIntent().getIntExtra("fromOpenType", -1);
        initView();
        initBtn();
    }
    /**
     * Maps the numeric intention code to its grade, from "1" to "A+" through "5" to "D". Any other
     * string gives "", and a null key throws NullPointerException from the string switch.
     */
    private String getValue(String key){
        String value="";
        switch (key){
            case "1":
                value="A+";
                break;
            case "2":
                value="A";
                break;
            case "3":
                value="B";
                break;
            case "4":
                value="C";
                break;
            case "5":
                value="D";
                break;
        }
        return value;
    }
    /**
     * Inverse of getValue, so getKey(getValue("3")) is "3". The empty grade sent by Cancel maps to
     * "".
     */
    private String getKey(String value){
        String key="";
        switch (value){
            case "A+":
                key="1";
                break;
            case "A":
                key="2";
                break;
            case "B":
                key="3";
                break;
            case "C":
                key="4";
                break;
            case "D":
                key="5";
                break;
        }
        return key;
    }
    private void initView() {
        SetViewHeight((RelativeLayout) findViewById(R.id.tips_include).findViewById(R.id.rl_title));
        btBack = (ImageView) findViewById(R.id.back_btn);
        btBack.setVisibility(View.VISIBLE);
        tvTitle = (TextView) findViewById(R.id.title_main);
        tvTitle.setText(getString(R.string.customer_details));
        tvTipsLines1 = (TextView) findViewById(R.id.tv_tips_lines1);
        // Depends on EmmApplication.maps already holding intentionLevel when this screen opens;
        // the cast assumes the stored value is a String.
        intention=getValue((String) EmmApplication.maps.get("intentionLevel"));
        tvTipsLines1.setText(String.format("填写信息不全不满足意向等级【%s】要求",intention));
        tvTipsLines2 = (TextView) findViewById(R.id.tv_tips_lines2);
        tvTipsLines2.setText(String.format("继续保存客户为意向等级【%s】",intention));
        tvErrorTips = (TextView) findViewById(R.id.tv_error_tips);
        etContent = (EditText) findViewById(R.id.et_content);
        btSave = (TextView) findViewById(R.id.bt_save);
        btCancel = (TextView) findViewById(R.id.bt_cancel);
        // When isEditUserLv is 0, Save and Back are the only actions left, and Back just finishes
        // without sending.
        btCancel.setVisibility(isEditUserLv == 0 ? View.GONE : View.VISIBLE);
    }

    private void initBtn() {
        btBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clears the remark error as soon as any text is typed; deleting the text does not
                // bring the message back.
                if(s.toString().length()>0){
                    tvErrorTips.setText("");
                }
            }
        });
        btSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed remark decides the branch. When EmmApplication.isNull returns false
                // for it, the error text is shown and nothing is sent; otherwise the save is
                // posted with the level shown on screen.
                if (!EmmApplication.isNull(etContent.getText().toString().trim())) {
                    tvErrorTips.setText("请输入有效的备注内容");
                } else {
                    sendHttp(intention);
                }
            }
        });
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel skips the remark check and posts an empty level, which getKey turns into
                // an empty intentionLevel.
                sendHttp("");
            }
        });
    }

    private void sendHttp(final String lv) {
        // param is the same object as EmmApplication.maps, not a copy, so every put below changes
        // both the request body and the shared static map.
        Map<String, Object> param = EmmApplication.maps;
        if (EmmApplication.isNull(etContent.getText().toString())) {
            param.put("intentionLevelRemark",etContent.getText().toString());
        }
        // Add requests carry projectId and edit requests carry customerId. updateUrl must run
        // before urlStr is read by client.post below.
        if (openType == 0) {
            EmmApplication.updateUrl("addCustomer");
            EmmApplication.maps.put("projectId", EmmApplication.getProjectID());
        } else {
            EmmApplication.updateUrl("editCustomer");
            EmmApplication.maps.put("customerId", customerId);
        }
        // Overwrites the code that initView read, e.g. Save with "A" stores "2" and Cancel stores
        // "".
        EmmApplication.maps.put("intentionLevel", getKey(lv));
        Map<String, Object> map = new HashMap<>();
        map.put("params", param);
        // The body has the shape {"params": {...}} and is sent as the single form field "body".
        String s = new JSONObject(map).toString();
        RequestParams requestParams = new RequestParams();
        requestParams.put("body", s);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(EmmApplication.urlStr, requestParams, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                Loading.showDialogForLoading(TipsActivity.this, "正在加载...", false, true, 1000 * 60);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Loading.hideDialogForLoading();
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                // On failure the dialog is only dismissed; no message is shown and the screen
                // stays open.
                Loading.hideDialogForLoading();

            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Loading.hideDialogForLoading();
                // Only content for which isNull returns true is processed; anything else returns
                // early with no message.
                if (EmmApplication.isNull(content)) {

                } else {
                    return;
                }
                JSONObject resData = JSONObject.parseObject(content).getJSONObject("resData");
                // Success requires resData.result to equal "1". A missing resData shows a fixed
                // error text; otherwise the server's errorMsg is shown.
                if (resData == null || !"1".equals(resData.getString("result"))) {
                    EmmApplication.T(resData == null ? "接口请求错误" : resData.getString("errorMsg"));
                    return;
                }
                // Reads back the code stored by sendHttp, so the branch depends on which button
                // was pressed. The cached details object gets lv or an empty level.
                if (EmmApplication.isNull(String.valueOf(EmmApplication.maps.get("intentionLevel")))) {
                    if (null != EmmApplication.details) {
                        EmmApplication.details.setIntentionLevel(lv);
                    }
                } else {
                    if (null != EmmApplication.details) {
                        EmmApplication.details.setIntentionLevel("");
                    }

                }
                Log.v(TAG, content);
                // Both modes set IS_FINISH_DETAILS; they differ only in which reload flag is
                // raised and in the toast text.
                if (openType == 0) {
                    EmmApplication.T("新增成功");
                    EmmApplication.IS_RELOAD = true;
                    EmmApplication.IS_FINISH_DETAILS = true;
                } else {
                    EmmApplication.T("修改成功");
                    EmmApplication.IS_RELOAD_DETAILS = true;
                    EmmApplication.IS_FINISH_DETAILS = true;
                }
                // The follow-on screen is started before finish, so the user lands on it rather
                // than on the screen beneath.
                startActivity();
                finish();
            }
        });
    }

    /**
     * Opens the screen chosen by fromOpenType and passes customerId: 1 opens NewFromActivity, 2
     * opens NewSubscribeActivity and 3 opens NewSignedActivity, and the last two also get OpenType
     * "1". Each opened case sets IsLoadingFromList, and any other value opens nothing. The
     * startActivity(intent) calls inside resolve to the Activity overload, not to this method.
     */
    private void startActivity() {
        Intent intent = new Intent();
        intent.putExtra("customerId", customerId);
        switch (fromOpenType) {
            case 1:
                EmmApplication.IsLoadingFromList = true;
                intent.setClass(TipsActivity.this, NewFromActivity.class);
                startActivity(intent);
                break;
            case 2:
                EmmApplication.IsLoadingFromList = true;
                intent.putExtra("OpenType", "1");
                intent.setClass(TipsActivity.this, NewSubscribeActivity.class);
                startActivity(intent);
                break;
            case 3:
                EmmApplication.IsLoadingFromList = true;
                intent.putExtra("OpenType", "1");
                intent.setClass(TipsActivity.this, NewSignedActivity.class);
                startActivity(intent);
                break;
        }

    }

}
