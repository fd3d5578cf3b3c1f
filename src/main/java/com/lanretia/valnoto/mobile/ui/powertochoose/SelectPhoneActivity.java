/*
 * Lets the user pick which of their own phone numbers should place a callback to a customer, then
 * starts that callback. onCreate reads the customer's number and id from the Intent, binds the
 * views and listeners, and posts a request for the user's callable numbers. If the reply marks the
 * user as single-number ("0"), the customer's number goes straight to the system dialer and the
 * screen closes; otherwise the list is shown with its first entry preselected. Tapping a row
 * updates the shared caller field and the adapter's checkmark, and confirming posts a callback
 * request whose success opens the follow-up screen. Both requests send a JSON body under a
 * "params" key as the form field "body" and read their answer from "resData".
 */
package com.lanretia.valnoto.mobile.ui.powertochoose;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.model.GetCallBack;
import com.lanretia.valnoto.mobile.ui.customer.FollowUpActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import xf.tools.Loading;

/**
 * Describe:
 * SelectPhoneActivity
 * 筛选号码界面
 *
 */
public class SelectPhoneActivity extends BaseActivity{
    public static final String TAG = "SelectPhoneActivity";
    TextView sure_btn, cancel;
    RelativeLayout select_phone_bg;
    LinearLayout down_none;
    ListView phone_list;
    /**
     * Fixed at "0" in this class and sent as terminalModel in the callback request.
     */
    private String terminalModel = "0";
    /**
     * Number the callback is placed from: set to the first list entry when the list loads and
     * replaced on every row tap, so it stays null until the list arrives.
     */
    String caller;
    /**
     * Sent as both customerId and terminalModelId in the callback request, and forwarded to
     * FollowUpActivity.
     */
    private String customerId = "";
    PhoneSelectAdapter adapter;
    /**
     * Customer's number, used as "called" in the callback request or as the tel: URI when dialing
     * directly.
     */
    private String phonenumber="";
    /**
     * Last parsed list reply; row taps index into its list, which is the same ArrayList the
     * adapter holds, so a position maps to the same number in both.
     */
    GetUserCallList getUserCallList;
    GetCallBack getCallBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_phone_activity);
        // activity is not declared here, so it comes from BaseActivity; it is set again in
        // onResume so it refers to this instance each time the screen returns.
        activity = this;

        // getStringExtra returns null for a missing extra, which replaces the empty-string
        // defaults.
        phonenumber = getIntent().getStringExtra("phonenumber");
        customerId = getIntent().getStringExtra("customerId");
        Log.v(TAG, "phonenumber:"+phonenumber);
        Log.v(TAG, "terminalModelId:"+customerId);
        // Views must be found before InitBtn attaches listeners, and the list request comes last
        // so its callbacks find every view already bound.
        InitView();
        InitBtn();
        getUserCallList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        activity = this;
    }

    private void InitView() {
        select_phone_bg = (RelativeLayout) findViewById(R.id.select_phone_bg);
        down_none = (LinearLayout) findViewById(R.id.down_none);

        phone_list = (ListView) findViewById(R.id.phone_list);
        sure_btn = (TextView) findViewById(R.id.sure_btn);
        cancel = (TextView) findViewById(R.id.cancel);
    }

    private void InitBtn() {
        // Tapping the surrounding background closes the screen without placing a call.
        select_phone_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A click listener makes the panel consume its own taps, so if it sits inside the
        // background view, tapping it does not close the screen.
        down_none.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v(TAG, "drop_none");
            }
        });

        phone_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the number from the reply's list rather than the adapter; both hold the
                // same ArrayList, so the indices agree.
                caller = getUserCallList.getUserCallList().get(position).getTelePhone();
                // Moves the checkmark to the tapped row so the display matches caller.
                adapter.selecttype(position);
            }
        });

        sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever caller holds: the first entry by default, or the row tapped last.
                getCallBack(caller);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * 发起回访
     */
    private void getCallBack(String caller) {
        // Called with the API method name before EmmApplication.urlStr is read as the post target
        // below.
        EmmApplication.updateUrl("getCallBack");
        Map<String, String> addMap = new HashMap<String, String>();
        addMap.put("caller", caller);//呼叫人号码
        // version and terminalCode come from getPackageManager with the same two arguments used in
        // the list request.
        addMap.put("version", EmmApplication.getPackageManager(5));
        addMap.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
        addMap.put("token", EmmApplication.getToken());
        addMap.put("userId", EmmApplication.getUserId_2());
        addMap.put("terminalCode", EmmApplication.getPackageManager(2));
        addMap.put("projectCode", EmmApplication.getProjectCode());
        addMap.put("customerId", customerId);
        addMap.put("terminalModel", terminalModel);
        addMap.put("terminalModelId", customerId);
        addMap.put("projectId", EmmApplication.getProjectID());
        // called is the customer's number from the Intent, while caller is the user's chosen line.
        addMap.put("called", phonenumber);
        Map<String, Object> c = new HashMap<String, Object>();
        c.put("params", addMap);
        // fastjson serializes the map as {"params": {...}}, and that string is posted as the
        // single form field "body".
        JSONObject jsonObject = new JSONObject(c);
        String strJson = jsonObject.toString();
        final RequestParams params = new RequestParams();
        params.put("body", strJson);
        // 请求体含token，不写入日志
        Log.v("distributionConsultant-->post", EmmApplication.urlStr);
        AsyncHttpClient client = new AsyncHttpClient();
        // onStart shows the loading dialog and onFinish hides it; onSuccess or onFailure handles
        // the reply in between.
        client.post(EmmApplication.urlStr, params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        Loading.hideDialogForLoading();
                        Log.v(TAG, "\u8bf7\u6c42\u7ed3\u675ferror:" + error + "==" + content);
                    }

                    @Override
                    public void onFinish() {
                        Loading.hideDialogForLoading();
                        Log.v(TAG, "\u8bf7\u6c42\u7ed3\u675f");
                        super.onFinish();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        Loading.showDialogForLoading(SelectPhoneActivity.this, "\u6b63\u5728\u52a0\u8f7d...", false,
                                true, 1 * 60 * 1000);
                        Log.v(TAG, "\u8bf7\u6c42\u5f00\u59cb");
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        // A null body is ignored; the dialog is still hidden by onFinish.
                        if (content == null) return;
                        Log.v("content", content);
                        JSONObject contentJson = JSONObject.parseObject(content);
                        // resData must be a JSON object; a missing key returns early with only a
                        // log line.
                        JSONObject resData = (JSONObject) contentJson.get("resData");
                        if (resData == null) {
                            Log.v(TAG, "\u4fe1\u606f\u8fd4\u56de\u503c\u4e3a\u7a7a");
                            return;
                        }
                        // Re-parses resData into GetCallBack through fastjson's bean mapping.
                        getCallBack = JSONObject.parseObject(resData.toString(),
                                GetCallBack.class);
                        // Only result "1" counts as success; any other value, including null,
                        // takes the error branch, and the constant-first equals cannot throw on
                        // null.
                        if ("1".equals(getCallBack.getResult())) {
                            Log.v(TAG, "followId:"+getCallBack.getFollowId());
                            Intent intent = new Intent(SelectPhoneActivity.this, FollowUpActivity.class);
                            intent.putExtra("FollowId", getCallBack.getFollowId());
                            intent.putExtra("customerId", customerId);
                            // The follow id is passed under the key "FollowId" with the customer
                            // id, and finish keeps Back from the follow-up screen from returning
                            // here.
                            startActivity(intent);
                            finish();
                        } else { // 请求失败
                            // A toast is shown only when the server sent a message.
                            if (getCallBack.getErrorMsg() != null) {
                                EmmApplication.T2(getCallBack.getErrorMsg().toString());
                            }
                            // A null errorCode or errorMsg makes toString throw, which is caught
                            // and replaced by a fixed log line.
                            try {
                                Log.v("\u83b7\u53d6\u5931\u8d25",
                                        "errorCode:" + getCallBack.getErrorCode().toString()
                                                + "errorMsg:" + getCallBack.getErrorMsg().toString());
                            } catch (NullPointerException ne) {
                                Log.v("distribution", "\u9519\u8bef\u4fe1\u606f\u83b7\u53d6\u7a7a\u6307\u9488\u5f02\u5e38");
                            }
                        }

                    }
                });
    }

    /**
     * 获取用户可用电话列表
     */
    private void getUserCallList() {
        // Runs once from onCreate; its reply decides whether the screen shows a list or hands off
        // to the dialer.
        EmmApplication.updateUrl("getUserCallList");
        Map<String, String> addMap = new HashMap<String, String>();
        // Sends only the session and terminal fields, with no customer or project data.
        addMap.put("token", EmmApplication.getToken());
        addMap.put("userId", EmmApplication.getUserId_2());
        addMap.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
        addMap.put("terminalCode", EmmApplication.getPackageManager(2));
        addMap.put("version", EmmApplication.getPackageManager(5));
        Map<String, Object> c = new HashMap<String, Object>();
        c.put("params", addMap);
        JSONObject jsonObject = new JSONObject(c);
        String strJson = jsonObject.toString();
        final RequestParams params = new RequestParams();
        params.put("body", strJson);
        // 请求体含token，不写入日志
        Log.v("distributionConsultant-->post", EmmApplication.urlStr);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(EmmApplication.urlStr, params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        Loading.hideDialogForLoading();
                        Log.v(TAG, "\u8bf7\u6c42\u7ed3\u675ferror:" + error + "==" + content);
                        // A network failure closes the screen, whereas a failed callback request
                        // leaves it open so the user can confirm again.
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        Loading.hideDialogForLoading();
                        Log.v(TAG, "\u8bf7\u6c42\u7ed3\u675f");
                        super.onFinish();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        Loading.showDialogForLoading(SelectPhoneActivity.this, "\u6b63\u5728\u52a0\u8f7d...", false,
                                true, 1 * 60 * 1000);
                        Log.v(TAG, "\u8bf7\u6c42\u5f00\u59cb");
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        if (content == null) return;
                        Log.v("content", content);
                        JSONObject contentJson = JSONObject.parseObject(content);
                        // Same envelope handling as the callback request: a null body or a missing
                        // resData just returns.
                        JSONObject resData = (JSONObject) contentJson.get("resData");
                        if (resData == null) {
                            Log.v(TAG, "\u4fe1\u606f\u8fd4\u56de\u503c\u4e3a\u7a7a");

                            return;
                        }
                        getUserCallList = JSONObject.parseObject(resData.toString(),
                                GetUserCallList.class);
                        if ("1".equals(getUserCallList.getResult())) {
                            // "0" means the user has a single number, so the customer's number
                            // opens in the dialer; ACTION_DIAL prefills the number without placing
                            // the call.
                            if ("0".equals(getUserCallList.getIsPhoneInformation())){//非双号，直接拨打客户电话
                                Intent intent = new Intent(Intent.ACTION_DIAL);//跳转到拨号界面
                                Uri data = Uri.parse("tel:" + phonenumber);//传递号码
                                intent.setData(data);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                finish();
                            }else {//双号展示
                                // A missing or empty list closes the screen with a toast instead
                                // of showing a blank list.
                                if (getUserCallList != null && getUserCallList.getUserCallList() != null
                                        && !getUserCallList.getUserCallList().isEmpty()) {
                                    down_none.setVisibility(View.VISIBLE);
                                    // Near-transparent black, with alpha 0x05, while the list is
                                    // shown; fully transparent in the empty case.
                                    select_phone_bg.setBackgroundColor(Color.parseColor("#05000000"));
                                    // Preselects the first number so confirming without a tap
                                    // still has a caller that matches the checked row.
                                    caller = getUserCallList.getUserCallList().get(0).getTelePhone();
                                    adapter = new PhoneSelectAdapter(getUserCallList.getUserCallList());
                                    phone_list.setAdapter(adapter);
                                    // Runs after setAdapter so the notifyDataSetChanged inside
                                    // redraws the rows with the first one checked.
                                    adapter.selecttype(0);
                                } else {
                                    EmmApplication.T2("\u7528\u6237\u7535\u8bdd\u5217\u8868\u4e3a\u7a7a");

                                    select_phone_bg.setBackgroundColor(Color.parseColor("#00000000"));
                                    down_none.setVisibility(View.GONE);
                                    finish();
                                    Log.v(TAG, "\u6ca1\u6709\u67e5\u8be2\u5230\u7528\u6237\u7535\u8bdd\u5217\u8868");
                                }
                            }
                        } else { // 请求失败
                            // Error branch: toast the server message when there is one, then close
                            // the screen.
                            if (getUserCallList.getErrorMsg() != null) {
                                EmmApplication.T2(getUserCallList.getErrorMsg().toString());
                            }
                            finish();
                            Log.v(TAG, "\u6ca1\u6709\u67e5\u8be2\u5230\u7528\u6237\u7535\u8bdd\u5217\u8868");
                            try {
                                Log.v("\u83b7\u53d6\u5931\u8d25",
                                        "errorCode:" + getUserCallList.getErrorCode().toString()
                                                + "errorMsg:" + getUserCallList.getErrorMsg().toString());
                            } catch (NullPointerException ne) {
                                Log.v("distribution", "\u9519\u8bef\u4fe1\u606f\u83b7\u53d6\u7a7a\u6307\u9488\u5f02\u5e38");
                            }
                        }

                    }
                });
    }

    /**
     * Stores the selection on the items themselves through their selecttype flag, so getView needs
     * no separate selected index.
     */
    class PhoneSelectAdapter extends BaseAdapter{
        ArrayList<GetUserCallList.UserCallList> lists;
        public PhoneSelectAdapter(ArrayList<GetUserCallList.UserCallList> lists) {
            this.lists = lists;
        }

        /**
         * 选中指定位置的号码，其余取消选中
         */
        public void selecttype(int postion) {
            // Clearing every flag before setting one leaves exactly one row selected; for example,
            // with three items, selecttype(2) leaves false, false, true. A position outside the
            // list throws IndexOutOfBoundsException.
            for(int i = 0;i<lists.size();i++) {
                lists.get(i).setSelecttype(false);
            }
            lists.get(postion).setSelecttype(true);
            // Redraws all rows so the old checkmark disappears and the new one appears.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Returns zero when no list is set, so an adapter built with null shows no rows.
            return lists == null ? 0 : lists.size();
        }

        @Override
        public Object getItem(int position) {
            return lists == null ? null : lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHoudlerPhoneSelect viewhoudler;
            // Inflates a row only when there is no recycled view; recycled rows get their holder
            // back from the tag instead of calling findViewById again.
            if(convertView == null){
                convertView = LayoutInflater.from(SelectPhoneActivity.this).inflate(R.layout.select_adapter_item,null);
                viewhoudler = new ViewHoudlerPhoneSelect();
                viewhoudler.content = (TextView) convertView.findViewById(R.id.content);
                viewhoudler.select_icon = (ImageView) convertView.findViewById(R.id.select_icon);
                convertView.setTag(viewhoudler);
            }else {
                viewhoudler = (ViewHoudlerPhoneSelect) convertView.getTag();
            }
            // The icon follows the item's flag, so a recycled row never keeps the icon of the row
            // it showed before.
            if(lists.get(position).isSelecttype()) {
                viewhoudler.select_icon.setImageResource(R.drawable.ico_selt);
            }else {
                viewhoudler.select_icon.setImageResource(R.drawable.ico_delt_no);
            }
            // Type "1" gets one label and any other value, including null, gets the other, each
            // followed by the number.
            if ("1".equals(lists.get(position).getTelePhoneType())){
                viewhoudler.content.setText("\u624b\u673a \u3010"+lists.get(position).getTelePhone()+"\u3011");
            }else {
                viewhoudler.content.setText("\u56fa\u8bdd \u3010"+lists.get(position).getTelePhone()+"\u3011");
            }
            return convertView;
        }
    }

    /**
     * Per-row cache of the two child views, stored in the row's tag.
     */
    public static class ViewHoudlerPhoneSelect{
        TextView content;
        ImageView select_icon;
    }

    //获取可用呼叫号码列表
    public static class GetUserCallList{
        // 是否是双号 1是 0否
        private String isPhoneInformation ;
        /**
         * Filled by fastjson from resData; isPhoneInformation "0" sends the customer's number to
         * the dialer, and any other value shows the list.
         */
        public String getIsPhoneInformation() {
            return isPhoneInformation;
        }
        public void setIsPhoneInformation(String isPhoneInformation) {
            this.isPhoneInformation = isPhoneInformation;
        }
        // 结果 1成功
        private String result;
        /**
         * "1" marks success for both the list and callback requests as they are checked here.
         */
        public String getResult() {
            return result;
        }
        public void setResult(String result) {
            this.result = result;
        }

        private String errorCode;
        public String getErrorCode() {
            return errorCode;
        }
        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }
        // 错误描述
        private String errorMsg ;
        public String getErrorMsg() {
            return errorMsg;
        }
        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }
        /**
         * Package-private, but fastjson fills it through setUserCallList; the adapter and the
         * row-tap handler both read this same list.
         */
        ArrayList<UserCallList> userCallList;

        public static class UserCallList{
            // 电话号码
            private String telePhone ;
            //1手机，其他固话
            private String telePhoneType ;

            /**
             * Starts false and is changed only by the adapter's selecttype, which keeps one item
             * true at a time.
             */
            private boolean selecttype = false;
            public String getTelePhoneType() {
                return telePhoneType;
            }
            public void setTelePhoneType(String telePhoneType) {
                this.telePhoneType = telePhoneType;
            }
            public String getTelePhone() {
                return telePhone;
            }
            public void setTelePhone(String telePhone) {
                this.telePhone = telePhone;
            }
            public boolean isSelecttype() {
                return selecttype;
            }
            public void setSelecttype(boolean selecttype) {
                this.selecttype = selecttype;
            }
        }

        public ArrayList<UserCallList> getUserCallList() {
            return userCallList;
        }
        public void setUserCallList(ArrayList<UserCallList> userCallList) {
            this.userCallList = userCallList;
        }
    }
}
