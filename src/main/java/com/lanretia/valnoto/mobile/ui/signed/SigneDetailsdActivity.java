/*
 * Shows the full record of one signed contract, fetched from the server by its sign id, and lets
 * the user act on it. onCreate reads the Intent extras, binds every view in initView and
 * initView2, wires the clicks in initBtn and then posts getSignedDetail. The success handler fills
 * the views, keeps the parsed record in getsigned and sets opentype from the audit status. The
 * bottom buttons read IsToExamine and opentype: in audit mode they open a confirm popup that posts
 * businessAudit or open RejectActivity, and otherwise they hand getsigned to NewSignedActivity.
 * Two broadcasts either reload the record or close the screen, and five collapsible sections keep
 * their open state in boolean fields.
 */
package com.lanretia.valnoto.mobile.ui.signed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.adapter.AnnexAdapter;
import com.lanretia.valnoto.mobile.adapter.JJAdapter;
import com.lanretia.valnoto.mobile.adapter.NewFromAdapter;
import com.lanretia.valnoto.mobile.adapter.PhoneSelectAdapter;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.model.AddpirModel;
import com.lanretia.valnoto.mobile.model.BusinessAudit;
import com.lanretia.valnoto.mobile.model.GetConsultantList;
import com.lanretia.valnoto.mobile.model.GetSignedDetail;
import com.lanretia.valnoto.mobile.model.NewClassKehuModel;
import com.lanretia.valnoto.mobile.ui.RejectActivity;
import com.quavalor.product.tools.MyGridView;
import com.quavalor.product.tools.MyListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.valnoto.app.viewpagerandimag.sample.ViewPagerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import xf.tools.Loading;

public class SigneDetailsdActivity extends SwipeBackActivity {
    /**
     * Starts empty, but onCreate overwrites it with the "signId" extra, which is null when that
     * extra is absent. The same value is sent as signId in getSignedDetail, as businessId in
     * businessAudit and, under the key payDepositId, to RejectActivity.
     */
    private String signId = "";
    /**
     * Open flags for the collapsible sections: true means expanded with the j_bottom arrow. All
     * start true, so initBtn shows every section expanded, and each toggle method flips one flag
     * together with its layout and arrow.
     */
    private boolean IsFangyuan = true;
    private boolean IsKehu = true;
    private boolean IShtsm = true;
    private boolean IsYEWU = true;
    NewFromAdapter adapter;
    ArrayList<NewClassKehuModel> list = new ArrayList<NewClassKehuModel>();
    /**
     * Audit mode switch taken from the "IsToExamine" extra. Only the exact string "1" turns audit
     * mode on, so a missing extra (null) and "0" both give the ordinary view. The value is also
     * sent unchanged as the isAudit request parameter.
     */
    private String IsToExamine = "0";
    private String taskId;
    /**
     * Action code for the is_sure button, set only in the non-audit branch of the detail response:
     * 1 for 待提交, 2 for 审核中, 3 for 已退回, 4 for 已通过. It stays 0 until a response arrives and in audit
     * mode, and an unmatched status leaves the previous value in place.
     */
    private int opentype = 0;
    /**
     * Sent with the displayed phone number to EmmApplication.callPhone when the call row is
     * tapped.
     */
    String customerId = "";
    private SwipeBackLayout mSwipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sigend_details_activity);
        SetSwipeBackLayout(mSwipeBackLayout);
        // Static shared reference to the screen in front; onResume sets it again so it points here
        // each time this screen returns.
        BaseActivity.activity = this;
        // getStringExtra returns null for a missing key, so any of these four fields can be null
        // here; the later checks are written as "1".equals(field) and tolerate that.
        signId = getIntent().getStringExtra("signId");
        IsToExamine = getIntent().getStringExtra("IsToExamine");
        taskId = getIntent().getStringExtra("taskId");
        customerId = getIntent().getStringExtra("customerId");
        // Views must be bound before initBtn, which applies the open state to the section layouts
        // and attaches listeners to them. initView2 binds the received and outstanding amount
        // labels that the detail response writes.
        initView();
        initView2();
        SetRelativiLayoutPadding(R.id.signed_details_layout);
        initBtn();
        // The request is asynchronous: its handler runs later and writes into the views bound
        // above, so this call has to stay after the binding steps.
        GetSignedDetail(signId);
        // Registering the same receiver twice with two filters lets it receive both actions; the
        // single unregisterReceiver in onDestroy removes every filter registered for it.
        IntentFilter intentFilter1 = new IntentFilter(EmmApplication.ON_CREATE_SIGNED_ACTIVITY);
        registerReceiver(mBroadcastReceiver, intentFilter1);
        IntentFilter intentFilter2 = new IntentFilter(EmmApplication.SIGNED_FI_NI_ACTIVITY);
        registerReceiver(mBroadcastReceiver, intentFilter2);
    }

    /**
     * Grid that shows at most one thumbnail of the contract images; tapping it opens the whole
     * image set in ViewPagerActivity.
     */
    MyGridView grid_phone;
    PhoneSelectAdapter padapter;
    LinearLayout fangyuan, fangyuan_layout;
    ImageView rt1, rt1_p;
    LinearLayout kehu, kehu_layout;
    ImageView rt2;
    LinearLayout phone;
    RelativeLayout phone_layout;
    ImageView back_btn;
    TextView title_main;
    LinearLayout yewu_type, yewu_linear;
    ImageView rt0;
    TextView user_name, yewu_view;
    TextView user_star;
    TextView user_sex;
    TextView user_number;
    TextView customerOrigin_view;
    TextView customerStatus_view;
    TextView payDepositCode_view;
    TextView payDepositMoney_view;
    TextView subscribeCode_view;
    TextView subscribeAmount_view;
    TextView signedCode_view;
    TextView signedHouses_view;
    TextView calculateArea_view;
    TextView discountPrice_view;
    TextView discountTotalPrice_view;
    TextView customerName_view;
    TextView zj_type;
    TextView documentNumber_view;
    TextView mobile_view;
    TextView mailPost_views;
    TextView postcode_view;
    MyListView kehuxinxi;
    TextView discountAmount_view;
    TextView discountRate_view;
    TextView discountNote_view;
    TextView signPrice_view;
    TextView contractAmount_view;
    TextView paymentMethod_view;
    LinearLayout onest_pay, discount_linear;
    TextView is_getprice, p_jjrmine;
    //组合贷款
    View include_zuhedaikuan;
    /**
     * Labels inside the combination-loan include. Each of the three parts (down payment, bank
     * mortgage, provident fund) gets an amount and a date, and zuhe_w_1 to zuhe_w_6 hold the
     * received and outstanding amounts, two per part in that order.
     */
    TextView shoufu_1, shangye_1, gongjijin_1, zuhe_pay1s;
    TextView zuhe_pay2s, zuhe_pay3s;
    TextView zuhe_w_1, zuhe_w_2, zuhe_w_3, zuhe_w_4, zuhe_w_5, zuhe_w_6;
    //商业贷款
    View include_shangyedaikuan;
    /**
     * Commercial mortgage labels: shoufu_2 and shangye_2 take the due dates, s_first_pay2 and
     * work_pay2 the receivable amounts, and sy_x_1 to sy_x_4 the received and outstanding amounts
     * of the down payment and then the bank part.
     */
    TextView shoufu_2, shangye_2, s_first_pay2, work_pay2;
    TextView sy_x_1, sy_x_2, sy_x_3, sy_x_4;
    //公积金贷款
    View include_gongjijindaikuan;
    /**
     * Provident fund labels follow the same pattern: shoufu_3 and gongjijin_3 hold dates,
     * first_pay1 and ggj_pay1 amounts, and gjj_x_1 to gjj_x_4 received and outstanding amounts.
     * fenqi2 to fenqi5 are the installment rows that get hidden when fewer periods exist.
     */
    TextView shoufu_3, gongjijin_3, first_pay1, ggj_pay1;
    LinearLayout fenqi2, fenqi3, fenqi4, fenqi5;
    TextView zekoutype_view, shenpi_p_view, shenpi_time_view;
    TextView gjj_x_1, gjj_x_2, gjj_x_3, gjj_x_4;
    //分期付款
    View include_fenqifukuan;
    /**
     * Installment include: fenqi_N receives the due date and pay_date_N the receivable amount of
     * period N, while fq_x_(2N-1) and fq_x_2N hold its received and outstanding amounts, for
     * example fq_x_5 and fq_x_6 for period 3.
     */
    TextView fenqi_1, fenqi_2, fenqi_3, fenqi_4, fenqi_5;
    TextView pay_date_1, pay_date_2, pay_date_3, pay_date_4, pay_date_5;
    TextView yc_x_1, yc_x_2;
    TextView fq_x_1, fq_x_2, fq_x_3, fq_x_4, fq_x_5, fq_x_6, fq_x_7, fq_x_8, fq_x_9, fq_x_10;
    TextView pad_type_fund;
    TextView agentId_view;
    TextView qianyue_time;
    TextView remark_view, auditStatus_view, auditReason_view, auditId_view, auditTime_view;
    LinearLayout buttom_select;
    TextView reject_btn, is_sure;
    TextView v_lins, pay_type;
    TextView phone_tel;
    /**
     * Each optional data row here is paired with a divider view; the response handler always hides
     * or shows a row and its divider together.
     */
    LinearLayout payDepositCode_linear, payDepositMoney_linearl;
    View payDepositcode_lines, payDepositMoney_lines;
    LinearLayout subscribeCode_lieanr, subscribeAmount_lieanr;
    View subscribeCode_lines, subscribeAmount_lines;
    LinearLayout realAmount_linearlayout;
    TextView realAmount_name_view, realAmount_view;
    TextView discountAmount_all_view;
    MyListView jj_list;
    JJAdapter jjadapter;
    LinearLayout callphone_7, reference_linear_layout;
    TextView referenceName, referenceProportion;
    LinearLayout discountNote_linear, discountAmount_all_view_linear;

    /**
     * Binds views by id. Labels inside the four payment includes are looked up through their
     * include root view, while the rest are found on the whole activity hierarchy. It also
     * installs the call listener and binds the fields declared after this method.
     */
    private void initView() {
        grid_phone = (MyGridView) findViewById(R.id.grid_phone);
        fangyuan = (LinearLayout) findViewById(R.id.fangyuan);
        fangyuan_layout = (LinearLayout) findViewById(R.id.fangyuan_layout);
        rt1 = (ImageView) findViewById(R.id.rt1);
        kehu = (LinearLayout) findViewById(R.id.kehu);
        kehu_layout = (LinearLayout) findViewById(R.id.kehu_layout);
        rt2 = (ImageView) findViewById(R.id.rt2);
        phone = (LinearLayout) findViewById(R.id.phone);
        phone_layout = (RelativeLayout) findViewById(R.id.phone_layout);
        rt1_p = (ImageView) findViewById(R.id.rt1_p);
        back_btn = (ImageView) findViewById(R.id.btn_back);
        title_main = (TextView) findViewById(R.id.back_title);
        title_main.setText(getString(R.string.set_signed_details));
        yewu_type = (LinearLayout) findViewById(R.id.yewu_type);
        yewu_linear = (LinearLayout) findViewById(R.id.yewu_linear);
        yewu_type = (LinearLayout) findViewById(R.id.yewu_type);
        rt0 = (ImageView) findViewById(R.id.rt0);
        user_name = (TextView) findViewById(R.id.user_name);
        yewu_view = (TextView) findViewById(R.id.yewu_view);
        user_star = (TextView) findViewById(R.id.user_star);
        user_sex = (TextView) findViewById(R.id.user_sex);
        user_number = (TextView) findViewById(R.id.user_number);
        customerOrigin_view = (TextView) findViewById(R.id.customerOrigin_view);
        customerStatus_view = (TextView) findViewById(R.id.customerStatus_view);
        payDepositCode_view = (TextView) findViewById(R.id.payDepositCode_view);
        payDepositMoney_view = (TextView) findViewById(R.id.payDepositMoney_view);
        subscribeCode_view = (TextView) findViewById(R.id.subscribeCode_view);
        subscribeAmount_view = (TextView) findViewById(R.id.subscribeAmount_view);
        signedCode_view = (TextView) findViewById(R.id.signedCode_view);
        signedHouses_view = (TextView) findViewById(R.id.signedHouses_view);
        calculateArea_view = (TextView) findViewById(R.id.calculateArea_view);

        discountPrice_view = (TextView) findViewById(R.id.discountPrice_view);
        discountTotalPrice_view = (TextView) findViewById(R.id.discountTotalPrice_view);
        customerName_view = (TextView) findViewById(R.id.customerName_view);
        zj_type = (TextView) findViewById(R.id.zj_type);
        documentNumber_view = (TextView) findViewById(R.id.documentNumber_view);
        mobile_view = (TextView) findViewById(R.id.mobile_view);
        mailPost_views = (TextView) findViewById(R.id.mailPost_views);
        postcode_view = (TextView) findViewById(R.id.postcode_view);
        kehuxinxi = (MyListView) findViewById(R.id.kehuxinxi);
        discountAmount_view = (TextView) findViewById(R.id.discountAmount_view);
        discountRate_view = (TextView) findViewById(R.id.discountRate_view);
        discountNote_view = (TextView) findViewById(R.id.discountNote_view);
        signPrice_view = (TextView) findViewById(R.id.signPrice_view);
        contractAmount_view = (TextView) findViewById(R.id.contractAmount_view);
        paymentMethod_view = (TextView) findViewById(R.id.paymentMethod_view);
        include_zuhedaikuan = findViewById(R.id.include_zuhedaikuan);
        shoufu_1 = (TextView) include_zuhedaikuan.findViewById(R.id.shoufu_1);
        shangye_1 = (TextView) include_zuhedaikuan.findViewById(R.id.shangye_1);
        gongjijin_1 = (TextView) include_zuhedaikuan.findViewById(R.id.gongjijin_1);
        zuhe_pay1s = (TextView) include_zuhedaikuan.findViewById(R.id.zuhe_pay1s);
        zuhe_pay2s = (TextView) include_zuhedaikuan.findViewById(R.id.zuhe_pay2s);
        zuhe_pay3s = (TextView) include_zuhedaikuan.findViewById(R.id.zuhe_pay3s);
        // 商业贷款
        include_shangyedaikuan = findViewById(R.id.include_shangyedaikuan);
        shoufu_2 = (TextView) include_shangyedaikuan.findViewById(R.id.shoufu_2);
        shangye_2 = (TextView) include_shangyedaikuan.findViewById(R.id.shangye_2);
        s_first_pay2 = (TextView) include_shangyedaikuan.findViewById(R.id.s_first_pay2);
        work_pay2 = (TextView) include_shangyedaikuan.findViewById(R.id.work_pay2);
        //公积金贷款
        include_gongjijindaikuan = findViewById(R.id.include_gongjijindaikuan);
        shoufu_3 = (TextView) include_gongjijindaikuan.findViewById(R.id.shoufu_3);
        gongjijin_3 = (TextView) include_gongjijindaikuan.findViewById(R.id.gongjijin_3);
        //分期付款
        include_fenqifukuan = findViewById(R.id.include_fenqifukuan);
        fenqi_1 = (TextView) include_fenqifukuan.findViewById(R.id.fenqi_1);
        fenqi_2 = (TextView) include_fenqifukuan.findViewById(R.id.fenqi_2);
        fenqi_3 = (TextView) include_fenqifukuan.findViewById(R.id.fenqi_3);
        fenqi_4 = (TextView) include_fenqifukuan.findViewById(R.id.fenqi_4);
        fenqi_5 = (TextView) include_fenqifukuan.findViewById(R.id.fenqi_5);
        // 下面的付款时间
        pay_date_1 = (TextView) include_fenqifukuan.findViewById(R.id.pay_date_1);
        pay_date_2 = (TextView) include_fenqifukuan.findViewById(R.id.pay_date_2);
        pay_date_3 = (TextView) include_fenqifukuan.findViewById(R.id.pay_date_3);
        pay_date_4 = (TextView) include_fenqifukuan.findViewById(R.id.pay_date_4);
        pay_date_5 = (TextView) include_fenqifukuan.findViewById(R.id.pay_date_5);

        fenqi2 = (LinearLayout) include_fenqifukuan.findViewById(R.id.fenqi2);
        fenqi3 = (LinearLayout) include_fenqifukuan.findViewById(R.id.fenqi3);
        fenqi4 = (LinearLayout) include_fenqifukuan.findViewById(R.id.fenqi4);
        fenqi5 = (LinearLayout) include_fenqifukuan.findViewById(R.id.fenqi5);

        first_pay1 = (TextView) include_gongjijindaikuan.findViewById(R.id.first_pay1);
        ggj_pay1 = (TextView) include_gongjijindaikuan.findViewById(R.id.ggj_pay1);

        onest_pay = (LinearLayout) findViewById(R.id.onest_pay);
        is_getprice = (TextView) findViewById(R.id.is_getprice);
        p_jjrmine = (TextView) findViewById(R.id.p_jjrmine);
        discount_linear = (LinearLayout) findViewById(R.id.discount_linear);
        zekoutype_view = (TextView) findViewById(R.id.zekoutype_view);
        shenpi_p_view = (TextView) findViewById(R.id.shenpi_p_view);
        shenpi_time_view = (TextView) findViewById(R.id.shenpi_time_view);
        pad_type_fund = (TextView) findViewById(R.id.pad_type_fund);
        agentId_view = (TextView) findViewById(R.id.agentId_view);
        qianyue_time = (TextView) findViewById(R.id.qianyue_time);
        remark_view = (TextView) findViewById(R.id.remark_view);
        auditStatus_view = (TextView) findViewById(R.id.auditStatus_view);
        auditReason_view = (TextView) findViewById(R.id.auditReason_view);
        auditId_view = (TextView) findViewById(R.id.auditId_view);
        auditTime_view = (TextView) findViewById(R.id.auditTime_view);
        buttom_select = (LinearLayout) findViewById(R.id.buttom_select);
        reject_btn = (TextView) findViewById(R.id.reject_btn);
        is_sure = (TextView) findViewById(R.id.is_sure);
        v_lins = (TextView) findViewById(R.id.v_lins);
        phone_tel = (TextView) findViewById(R.id.phone_tel);
        payDepositCode_linear = (LinearLayout) findViewById(R.id.payDepositCode_linear);
        payDepositcode_lines = findViewById(R.id.payDepositcode_lines);
        payDepositMoney_linearl = (LinearLayout) findViewById(R.id.payDepositMoney_linear);

        subscribeCode_lieanr = (LinearLayout) findViewById(R.id.subscribeCode_lieanr);
        subscribeAmount_lieanr = (LinearLayout) findViewById(R.id.subscribeAmount_lieanr);

        payDepositMoney_lines = findViewById(R.id.payDepositMoney_lines);
        subscribeCode_lines = findViewById(R.id.subscribeCode_lines);
        subscribeAmount_lines = findViewById(R.id.subscribeAmount_lines);
        realAmount_linearlayout = (LinearLayout) findViewById(R.id.realAmount_linearlayout);
        realAmount_name_view = (TextView) findViewById(R.id.realAmount_name_view);
        realAmount_view = (TextView) findViewById(R.id.realAmount_view);
        discountAmount_all_view = (TextView) findViewById(R.id.discountAmount_all_view);
        jj_list = (MyListView) findViewById(R.id.jj_list);
        callphone_7 = (LinearLayout) findViewById(R.id.callphone_7);
        discountNote_linear = (LinearLayout) findViewById(R.id.discountNote_linear);
        discountAmount_all_view_linear = (LinearLayout) findViewById(R.id.discountAmount_all_view_linear);
        callphone_7.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // phone_tel stays empty until a detail response sets it to the customer phone, so
                // a tap before then, or on a record without a phone, does nothing.
                if (phone_tel.getText().toString() == null || "".equals(phone_tel.getText().toString()) || TextUtils.isEmpty(phone_tel.getText().toString())) {
                    return;
                } else {
                    EmmApplication.callPhone(phone_tel.getText().toString(), customerId);
                }
            }
        });
        reference_linear_layout = (LinearLayout) findViewById(R.id.reference_linear_layout);
        referenceName = (TextView) findViewById(R.id.referenceName);
        referenceProportion = (TextView) findViewById(R.id.referenceProportion);
        // The views declared after this method are bound here as well, so every field the response
        // handler touches is set before GetSignedDetail runs in onCreate.
        type_code = (TextView) findViewById(R.id.type_code);
        auditing_view = (LinearLayout) findViewById(R.id.auditing_view);
        rt3 = (ImageView) findViewById(R.id.rt3);
        auditing_c_layout = (LinearLayout) findViewById(R.id.auditing_c_layout);
        image_num = (TextView) findViewById(R.id.image_num);
        image_layout = (LinearLayout) findViewById(R.id.image_layout);
        annex_layout = (LinearLayout) findViewById(R.id.annex_layout);
        annexList_list = (MyListView) findViewById(R.id.annexList_list);
        annexNum_view = (TextView) findViewById(R.id.annexNum_view);
    }

    /**
     * ap holds every contract image as an AddpirModel. It is null until a response with images
     * arrives, and the grid click handler reads it to build the viewer list.
     */
    LinearLayout auditing_c_layout, image_layout;
    ImageView rt3;
    View view3;
    TextView type_code, annexNum_view;
    LinearLayout auditing_view, annex_layout;
    PopupWindow popu_call;
    /**
     * Open flag for the audit section, toggled by DoAuditing; like the other section flags it
     * starts expanded.
     */
    private boolean IsAuditing = true;
    MyListView annexList_list;
    TextView image_num;
    ArrayList<AddpirModel> ap;

    /**
     * Applies the initial open state to the five sections, then attaches the click handlers. Each
     * section header passes its current flag to its toggle method, which inverts the flag and
     * updates the layout and arrow.
     */
    private void initBtn() {
        IsOpenOrClose(fangyuan_layout, IsFangyuan, rt1);
        IsOpenOrClose(kehu_layout, IsKehu, rt2);
        IsOpenOrClose(phone_layout, IShtsm, rt1_p);
        IsOpenOrClose(yewu_linear, IsYEWU, rt0);
        IsOpenOrClose(auditing_c_layout, IsAuditing, rt3);
        yewu_type.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DoKehuYeWu(IsYEWU);
            }
        });
        auditing_view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                DoAuditing(IsAuditing);
            }
        });
        back_btn.setVisibility(View.VISIBLE);
        back_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fangyuan.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                DoOpenOrClose(IsFangyuan);
            }
        });

        phone.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                DoHTSMOpenOrClose(IShtsm);
            }
        });
        kehu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DoKehuOpenOrClose(IsKehu);
            }
        });
        // Created while ap is still null because no response has arrived yet. The detail handler
        // finds padapter already set and replaces its data through SetDate, so this instance is
        // kept for the screen's lifetime.
        padapter = new PhoneSelectAdapter(SigneDetailsdActivity.this, ap, 0);
        grid_phone.setAdapter(padapter);
        grid_phone.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Only items of type "1" open the viewer. The viewer list is rebuilt from all of
                // ap rather than from the adapter's single item: with three images, tapping the
                // thumbnail at position 0 opens ViewPagerActivity on three paths, starting at the
                // first.
                if ("1".equals(ap.get(position).getType())) {

                    ViewPagerActivity.postion = position;
                    ViewPagerActivity.sDrawables.clear();
                    for (int i = 0; i < ap.size(); i++) {
                        if ("1".equals(ap.get(i).getType())) {
                            ViewPagerActivity.sDrawables.add(ap.get(i).getPath());
                        }
                    }
                    Intent intent = new Intent(SigneDetailsdActivity.this, ViewPagerActivity.class);
                    startActivity(intent);

                }

            }
        });

        is_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Modes 1 and 3 (待提交 and 已退回) open the record for signing again. The parsed record
                // goes over through the static EmmApplication.getsigned, and the deposit,
                // subscription, sign and room ids go as extras with OpenType "12".
                if (opentype == 1 || opentype == 3) {
                    EmmApplication.getsigned = getsigned;

                    Intent intent = new Intent();
                    intent.putExtra("OpenType", "12");
                    intent.putExtra("payDepositId", getsigned.getPayDepositId());
                    intent.putExtra("subscribeId", getsigned.getSubscribeId());
                    intent.putExtra("signId", signId);
                    intent.putExtra("FrdID", getsigned.getRoomId());
                    intent.setClass(SigneDetailsdActivity.this, NewSignedActivity.class);
                    startActivity(intent);
                } else if (opentype == 2) {// 审核中
                } else if (opentype == 4) {// 已通过
                }
                // Checked separately from opentype. In audit mode opentype is 0, so showing this
                // popup is the only effect of the button.
                if ("1".equals(IsToExamine)) {
                    popu();
                }
            }
        });
        reject_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only audit mode reacts. RejectActivity gets businessType "3" and the task id,
                // and the sign id travels under the key payDepositId.
                if ("1".equals(IsToExamine)) {

                    Intent intent = new Intent();
                    intent.setClass(SigneDetailsdActivity.this, RejectActivity.class);
                    intent.putExtra("businessType", "3");
                    intent.putExtra("taskId", taskId);
                    intent.putExtra("payDepositId", signId);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Builds a full-screen confirmation popup from is_sure_popu each time it is called, replacing
     * view3 and popu_call. Cancel only closes it. Confirm closes it first and then posts
     * businessAudit with the typed remark trimmed, so a blank remark is sent as an empty string.
     */
    private void popu() {
        view3 = LayoutInflater.from(this).inflate(R.layout.is_sure_popu, null);
        popu_call = new PopupWindow(view3, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        popu_call.setFocusable(true);
        popu_call.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popu_call.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popu_call.showAtLocation(view3, Gravity.CENTER, 0, 0);
        popu_call.showAsDropDown(view3, 0, 0);
        popu_call.setFocusable(true);
        popu_call.setOutsideTouchable(true);
        view3.setFocusable(true);
        view3.setFocusableInTouchMode(true);

        // Returning false leaves every key event, back included, to the default handling.
        view3.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });

        final TextView dismissButton = (TextView) view3.findViewById(R.id.dismiss);
        final TextView confirmButton = (TextView) view3.findViewById(R.id.shuerbtn);
        final TextView content_ed = (TextView) view3.findViewById(R.id.content_ed);
        dismissButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popu_call.dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popu_call.dismiss();
                // This path starts from the button labelled 审核通过 in audit mode, and it sends
                // business type "签约" with audit status "1".
                businessAudit("签约", "1", content_ed.getText().toString().trim());
            }
        });
    }

    /**
     * Parsed resData of the most recent businessAudit response.
     */
    BusinessAudit businessaudit;

    /**
     * Posts an audit decision for this signing. The request is a form with a single "body" field
     * holding JSON of the shape {"params": {...}}, where params carries the session values from
     * EmmApplication plus businessId (the sign id), taskId, businessType, auditStatus and remark.
     * On result "1" it raises EmmApplication.IsReloadToExamine and closes the screen; otherwise it
     * shows the server's errorMsg as a toast.
     */
    private void businessAudit(String businessType, String auditStatus, String remark) {
        // Called with the method name before EmmApplication.urlStr is read for the log line and
        // the post.
        EmmApplication.updateUrl("businessAudit");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("version", EmmApplication.getPackageManager(5));
        params.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
        params.put("token", EmmApplication.getToken());
        params.put("userId", EmmApplication.getUserId_2());
        params.put("terminalCode", EmmApplication.getPackageManager(2));
        params.put("projectCode", EmmApplication.getProjectCode());
        params.put("businessId", signId);
        params.put("taskId", taskId);
        params.put("businessType", businessType);
        params.put("auditStatus", auditStatus);
        params.put("remark", remark);

        Map<String, Object> Bodyrequest = new HashMap<String, Object>();
        Bodyrequest.put("params", params);

        String body = new JSONObject(Bodyrequest).toString();
        RequestParams reqParams = new RequestParams();
        reqParams.put("body", body);
        // the body carries the session token, so only the url is logged
        Log.v("businessAudit-->post", EmmApplication.urlStr);
        AsyncHttpClient client = new AsyncHttpClient();
        // Loading dialog lifecycle: onStart hides any dialog still open before showing a new one,
        // and onFailure and onFinish both hide it, so the dialog closes on success and on failure
        // alike.
        client.post(EmmApplication.urlStr, reqParams, new AsyncHttpResponseHandler() {
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Loading.hideDialogForLoading();
                Log.v(TAG, "请求结束error:" + error + "==" + content);
            }

            public void onFinish() {
                Loading.hideDialogForLoading();
                Log.v(TAG, "请求结束");
                super.onFinish();
            }

            public void onStart() {
                super.onStart();
                Loading.hideDialogForLoading();
                Loading.showDialogForLoading(SigneDetailsdActivity.this, "正在加载...", false, true, 60000);
                Log.v(TAG, "请求开始");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // A null body, or a response without a resData object, ends the handler with at
                // most a log line; the screen stays open.
                if (content == null)
                    return;
                JSONObject jsonObject = (JSONObject) JSONObject.parseObject(content).get(
                        "resData");
                if (jsonObject == null) {
                    Log.v(TAG, "信息返回值为空");
                    return;
                }
                businessaudit = (BusinessAudit) JSONObject.parseObject(jsonObject.toString(), BusinessAudit.class);
                // Only the exact result "1" counts as success; any other value, null included,
                // goes to the error toast.
                if ("1".equals(businessaudit.getResult())) {
                    Log.v("获取成功", "");
                    EmmApplication.T("审核成功");
                    // Raised before finish, so the flag is already set by the time this screen
                    // closes.
                    EmmApplication.IsReloadToExamine = true;
                    finish();
                } else {
                    EmmApplication.T(businessaudit.getErrorMsg());
                    Log.v("获取失败", "errorCode:" + businessaudit.getErrorCode() + "errorMsg:"
                            + businessaudit.getErrorMsg());
                }
            }

        });

    }

    /**
     * Toggles the business section. The argument is the current flag: false expands the section
     * with the j_bottom arrow, true collapses it with j_top, and the field ends up as the opposite
     * of the argument.
     */
    private void DoKehuYeWu(boolean isYEWU2) {
        if (isYEWU2 == false) {
            IsYEWU = true;
            yewu_linear.setVisibility(View.VISIBLE);
            rt0.setImageResource(R.drawable.j_bottom);
        } else {
            IsYEWU = false;
            yewu_linear.setVisibility(View.GONE);
            rt0.setImageResource(R.drawable.j_top);
        }
    }

    /**
     * Same toggle pattern for the audit section: given the current IsAuditing, it stores the
     * inverse and shows or hides auditing_c_layout with the matching arrow.
     */
    private void DoAuditing(boolean isAuditing2) {
        if (isAuditing2 == false) {
            IsAuditing = true;
            auditing_c_layout.setVisibility(View.VISIBLE);
            rt3.setImageResource(R.drawable.j_bottom);
        } else {
            IsAuditing = false;
            auditing_c_layout.setVisibility(View.GONE);
            rt3.setImageResource(R.drawable.j_top);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseActivity.activity = this;
    }

    /**
     * The two checks are independent ifs. ON_CREATE_SIGNED_ACTIVITY refetches with the same
     * signId, refreshing every view and opentype; SIGNED_FI_NI_ACTIVITY raises IsReloadToExamine
     * and closes the screen.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(EmmApplication.ON_CREATE_SIGNED_ACTIVITY)) {
                Log.v(TAG, ":-------");
                GetSignedDetail(signId);
            }
            if (action.equals(EmmApplication.SIGNED_FI_NI_ACTIVITY)) {
                Log.v(TAG, ":-------关闭界面");
                EmmApplication.IsReloadToExamine = true;
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears EmmApplication.IsLoadingFromList whenever this screen is destroyed; the
        // unregister that follows pairs with both registerReceiver calls in onCreate.
        EmmApplication.IsLoadingFromList = false;
        unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Applies a state without changing any flag: true shows the view with j_bottom, false hides it
     * with j_top. initBtn calls it once per section to match the starting flags.
     */
    private void IsOpenOrClose(View view, boolean IsOpen, ImageView imageview) {
        if (IsOpen) {
            view.setVisibility(View.VISIBLE);
            imageview.setImageResource(R.drawable.j_bottom);
        } else {
            view.setVisibility(View.GONE);
            imageview.setImageResource(R.drawable.j_top);
        }
    }

    // 房源
    private void DoOpenOrClose(boolean isFangyuan2) {
        // false means the house section is collapsed, so it is expanded. Because the caller passes
        // the current field, each tap flips it.
        if (isFangyuan2 == false) {
            IsFangyuan = true;
            fangyuan_layout.setVisibility(View.VISIBLE);
            rt1.setImageResource(R.drawable.j_bottom);
        } else {
            IsFangyuan = false;
            fangyuan_layout.setVisibility(View.GONE);
            rt1.setImageResource(R.drawable.j_top);
        }
    }

    private void DoKehuOpenOrClose(boolean isKehu2) {
        // Customer section toggle with the same rule: the stored IsKehu becomes the inverse of the
        // argument, and kehu_layout and rt2 follow it.
        if (isKehu2 == false) {
            IsKehu = true;
            kehu_layout.setVisibility(View.VISIBLE);
            rt2.setImageResource(R.drawable.j_bottom);
        } else {
            IsKehu = false;
            kehu_layout.setVisibility(View.GONE);
            rt2.setImageResource(R.drawable.j_top);
        }
    }

    private void DoHTSMOpenOrClose(boolean iShtsm) {
        // Contract-image section toggle: it inverts IShtsm and shows or hides phone_layout with
        // the rt1_p arrow.
        if (iShtsm == false) {
            IShtsm = true;
            phone_layout.setVisibility(View.VISIBLE);
            rt1_p.setImageResource(R.drawable.j_bottom);
        } else {
            IShtsm = false;
            phone_layout.setVisibility(View.GONE);
            rt1_p.setImageResource(R.drawable.j_top);
        }
    }

    private static final String TAG = "SigneDetailsdActivity";
    /**
     * Parsed resData of the latest detail response, replaced on every reload. is_sure reads it in
     * modes 1 and 3, which are only set after this field has been assigned.
     */
    GetSignedDetail getsigned;

    /**
     * Fetches the signing record and renders it. The request is built like businessAudit's, with
     * isAudit and signId as its own parameters. On result "1" the handler fills the header,
     * amounts, images, agents, annexes, family members, payment plan, discount approval, remarks
     * and audit fields, and finally sets the bottom buttons and opentype. Any other result shows
     * errorMsg as a toast and leaves the views as they were.
     */
    private void GetSignedDetail(String signId) {

        EmmApplication.updateUrl("getSignedDetail");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("version", EmmApplication.getPackageManager(5));
        params.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
        params.put("token", EmmApplication.getToken());
        params.put("userId", EmmApplication.getUserId_2());
        params.put("terminalCode", EmmApplication.getPackageManager(2));
        params.put("projectCode", EmmApplication.getProjectCode());
        params.put("isAudit", IsToExamine);
        params.put("signId", signId);

        Map<String, Object> Bodyrequest = new HashMap<String, Object>();
        Bodyrequest.put("params", params);

        // fastjson serializes the nested map into a string like {"params":{"signId":...}}, which
        // is sent as the single form field "body".
        String body = new JSONObject(Bodyrequest).toString();
        RequestParams reqParams = new RequestParams();
        reqParams.put("body", body);
        // the body carries the session token, so only the url is logged
        Log.v("getSignedDetail-->post", EmmApplication.urlStr);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(EmmApplication.urlStr, reqParams, new AsyncHttpResponseHandler() {

            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Loading.hideDialogForLoading();
                Log.v(TAG, "请求结束error:" + error + "==" + content);

            }

            // Hides the loading dialog whether the request succeeded or failed.
            public void onFinish() {
                Loading.hideDialogForLoading();
                Log.v(TAG, "请求结束");
                super.onFinish();
            }

            public void onStart() {
                super.onStart();
                Loading.showDialogForLoading(SigneDetailsdActivity.this, "正在加载...", false, true, 60000);
                Log.v(TAG, "请求开始");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (content == null)
                    return;
                Log.v(TAG, content);
                JSONObject jsonObject = (JSONObject) JSONObject.parseObject(content).get(
                        "resData");
                if (jsonObject == null) {
                    Log.v(TAG, "信息返回值为空");
                    return;
                }
                getsigned = (GetSignedDetail) JSONObject.parseObject(jsonObject.toString(), GetSignedDetail.class);
                // Only result "1" renders the record; every other value goes to the error toast at
                // the end of this handler.
                if ("1".equals(getsigned.getResult())) {
                    Log.v("获取成功", "");
                    String busReturnType = "0";
                    // A null busReturnType does not throw here; the local simply becomes null, and
                    // the checks below treat null like "0" by hiding the received-amount row.
                    try {
                        busReturnType = getsigned.getBusReturnType();
                    } catch (NullPointerException e) {
                        busReturnType = "0";
                    }
                    String discountAfterAmount = getsigned.getDiscountAfterAmount();
                    // When EmmApplication.isNull returns true for the value, the raw text is shown
                    // and its row made visible; otherwise the row is hidden.
                    if (EmmApplication.isNull(discountAfterAmount)) {
                        discountAmount_all_view.setText(discountAfterAmount);
                        discountAmount_all_view_linear.setVisibility(View.VISIBLE);
                    } else {
                        discountAmount_all_view_linear.setVisibility(View.GONE);
                    }
                    // Type "1" labels the row 已收认筹金 and type "2" 已收认购金, both showing realAmount;
                    // any other value, null included, hides the row.
                    if ("1".equals(busReturnType)) {
                        realAmount_linearlayout.setVisibility(View.VISIBLE);
                        realAmount_name_view.setText("已收认筹金");
                        realAmount_view.setText(getsigned.getRealAmount());
                    } else if ("2".equals(busReturnType)) {
                        realAmount_linearlayout.setVisibility(View.VISIBLE);
                        realAmount_name_view.setText("已收认购金");
                        realAmount_view.setText(getsigned.getRealAmount());

                    } else {
                        realAmount_linearlayout.setVisibility(View.GONE);
                    }
                    // Normalizes the stored amount after it has already been shown above, so this
                    // rewrite changes only getsigned, which is later handed to NewSignedActivity.
                    // For example "1200" parses to 1200.0, becomes "1200.0" and then goes through
                    // drop2; text that does not parse stays unchanged and is logged.
                    if (!"".equals(getsigned.getDiscountAfterAmount()) && getsigned.getDiscountAfterAmount() != null && !TextUtils.isEmpty(getsigned.getDiscountAfterAmount())) {
                        String sss = getsigned.getDiscountAfterAmount();
                        try {
                            getsigned.setDiscountAfterAmount(EmmApplication.drop2("" + Double.valueOf(sss)));
                        } catch (NumberFormatException e) {
                            Log.v(TAG, "discountAfterAmount: " + sss);
                        }
                    }

                    // Every image becomes an AddpirModel of type "1" holding its small url, and ap
                    // keeps them all. Only the first goes to the one-column grid, and image_num
                    // shows the count, for example " (3)" for three images.
                    if (getsigned.getImageList() != null && getsigned.getImageList().size() > 0) {
                        image_layout.setVisibility(View.GONE);
                        ap = new ArrayList<>();
                        for (int i = 0; i < getsigned.getImageList().size(); i++) {
                            AddpirModel apmodel = new AddpirModel();
                            apmodel.setIsnet("2");
                            apmodel.setType("1");
                            apmodel.setPath(getsigned.getImageList().get(i).getSmallUrl());
                            ap.add(apmodel);
                        }
                        image_num.setVisibility(View.VISIBLE);
                        image_num.setText(" (" + getsigned.getImageList().size() + ")");
                        grid_phone.setNumColumns(1);
                        ArrayList<AddpirModel> list = new ArrayList<>();
                        list.add(ap.get(0));

                        if (padapter == null) {
                            padapter = new PhoneSelectAdapter(SigneDetailsdActivity.this, list, 0);
                            grid_phone.setAdapter(padapter);
                        } else {
                            padapter.SetDate(list);
                        }
                    } else {
                        // Without images the grid gets an empty list, while ap keeps whatever it
                        // held before.
                        image_num.setVisibility(View.GONE);

                        ArrayList<AddpirModel> list = new ArrayList<>();
                        if (padapter == null) {
                            padapter = new PhoneSelectAdapter(SigneDetailsdActivity.this, list, 0);
                            grid_phone.setAdapter(padapter);
                        } else {
                            padapter.SetDate(list);
                        }

                    }
                    //处理合作代理逻辑
                    jjlist.clear();//先清空
                    // jjlist was cleared just above so that a reload does not append to earlier
                    // entries. Each deal category becomes a JJInfo holding agent name, commission
                    // proportion and agent id.
                    if (getsigned.getDealCategoryList() != null && getsigned.getDealCategoryList().size() > 0) {
                        for (int j = 0; j < getsigned.getDealCategoryList().size(); j++) {
                            NewSignedActivity.JJInfo jjinfo = new NewSignedActivity.JJInfo();
                            jjinfo.setName(getsigned.getDealCategoryList().get(j).getRelationAgentName());
                            jjinfo.setNumber(getsigned.getDealCategoryList().get(j).getProportionCommission());
                            jjinfo.setPid(getsigned.getDealCategoryList().get(j).getRelationAgentId());
                            jjlist.add(jjinfo);
                        }
                        ArrayList<GetConsultantList.ConsultantList> dagentlist = new ArrayList<GetConsultantList.ConsultantList>();

                        // The adapter receives an empty consultant list and is switched to type 1.
                        // When the record has no deal categories this block is skipped and jj_list
                        // keeps its earlier adapter.
                        jjadapter = new JJAdapter(jjlist, SigneDetailsdActivity.this, dagentlist);
                        jj_list.setAdapter(jjadapter);
                        jjadapter.SetType(1);

                    }
                    //附件相关逻辑
                    if (getsigned.getAnnexNum() != null && !"0".equals(getsigned.getAnnexNum()) && !"null".equals(getsigned.getAnnexNum())) {
                        // An annex count other than null, "0" or the text "null" shows the count
                        // message and the annex list. In that case the image placeholder is
                        // hidden.
                        image_layout.setVisibility(View.GONE);
                        annexNum_view.setText("存在以下" + getsigned.getAnnexNum() + "个非图片附件，请通过电脑端查看");
                        annex_layout.setVisibility(View.VISIBLE);
                        AnnexAdapter annexAdapter = new AnnexAdapter(SigneDetailsdActivity.this, getsigned.getAnnexList());
                        annexList_list.setAdapter(annexAdapter);
                    } else {
                        // Without annexes the image placeholder appears only when the record has
                        // no images either, so at most one of annex_layout and image_layout is
                        // visible.
                        annex_layout.setVisibility(View.GONE);
                        image_layout.setVisibility(View.GONE);
                        if (getsigned.getImageList() != null && getsigned.getImageList().size() > 0) {

                        } else {
                            image_layout.setVisibility(View.VISIBLE);
                        }
                    }

                    yewu_view.setText(getsigned.getBusinessStatus());
                    user_name.setText(getsigned.getCustomerName());
                    // INVISIBLE rather than GONE keeps the star's space in the header row; only
                    // the exact value "是" shows it.
                    user_star.setVisibility("是".equals(getsigned.getCustomerStar()) ? View.VISIBLE : View.INVISIBLE);
                    user_sex.setText(getsigned.getCustomerSex());
                    user_number.setText(getsigned.getIntentionLevel());
                    customerOrigin_view.setText(getsigned.getCustomerOrigin());
                    customerStatus_view.setText(getsigned.getCustomerStatus());
                    phone_tel.setText(getsigned.getCustomerPhone());
                    // The same rule holds for each of the four optional rows here: an empty value,
                    // null, or the literal text "null" hides the row and its divider; anything
                    // else shows both and sets the text.
                    if ("".equals(getsigned.getPayDepositCode()) || "null".equals(getsigned.getPayDepositCode()) || TextUtils.isEmpty(getsigned.getPayDepositCode())) {
                        payDepositCode_linear.setVisibility(View.GONE);
                        payDepositcode_lines.setVisibility(View.GONE);
                    } else {
                        payDepositcode_lines.setVisibility(View.VISIBLE);
                        payDepositCode_linear.setVisibility(View.VISIBLE);
                        payDepositCode_view.setText(getsigned.getPayDepositCode());
                    }
                    if ("".equals(getsigned.getPayDepositMoney()) || "null".equals(getsigned.getPayDepositMoney()) || TextUtils.isEmpty(getsigned.getPayDepositMoney())) {
                        payDepositMoney_linearl.setVisibility(View.GONE);
                        payDepositMoney_lines.setVisibility(View.GONE);
                    } else {
                        payDepositMoney_linearl.setVisibility(View.VISIBLE);
                        payDepositMoney_lines.setVisibility(View.VISIBLE);
                        payDepositMoney_view.setText(getsigned.getPayDepositMoney());
                    }
                    if ("".equals(getsigned.getSubscribeCode()) || "null".equals(getsigned.getSubscribeCode()) || TextUtils.isEmpty(getsigned.getSubscribeCode())) {
                        subscribeCode_lieanr.setVisibility(View.GONE);
                        subscribeCode_lines.setVisibility(View.GONE);
                    } else {
                        subscribeCode_lieanr.setVisibility(View.VISIBLE);
                        subscribeCode_lines.setVisibility(View.VISIBLE);
                        subscribeCode_view.setText(getsigned.getSubscribeCode());
                    }
                    if ("".equals(getsigned.getSubscribeAmount()) || "null".equals(getsigned.getSubscribeAmount()) || TextUtils.isEmpty(getsigned.getSubscribeAmount())) {
                        subscribeAmount_lieanr.setVisibility(View.GONE);
                        subscribeAmount_lines.setVisibility(View.GONE);
                    } else {
                        subscribeAmount_lieanr.setVisibility(View.VISIBLE);
                        subscribeAmount_lines.setVisibility(View.VISIBLE);
                        subscribeAmount_view.setText(getsigned.getSubscribeAmount());
                    }
                    signedCode_view.setText(getsigned.getSignedCode());
                    signedHouses_view.setText(getsigned.getSignedHouses());
                    calculateArea_view.setText(getsigned.getCalculateArea());
                    discountPrice_view.setText(getsigned.getDiscountPrice());
                    discountTotalPrice_view.setText(getsigned.getDiscountTotalPrice());
                    customerName_view.setText(getsigned.getCustomerName());
                    zj_type.setText(getsigned.getDocumentType());
                    documentNumber_view.setText(getsigned.getDocumentNumber());
                    mobile_view.setText(getsigned.getMobile());
                    mailPost_views.setText(getsigned.getMailPost());
                    postcode_view.setText(getsigned.getPostcode());
                    // Family members are numbered from 1 in list order, so index 0 shows "1". An
                    // empty or null list leaves the previous adapter in place.
                    if (getsigned.getCustomerFamilyList() != null && getsigned.getCustomerFamilyList().size() > 0) {
                        ArrayList<NewClassKehuModel> list = new ArrayList<>();
                        for (int i = 0; i < getsigned.getCustomerFamilyList().size(); i++) {
                            NewClassKehuModel m = new NewClassKehuModel();

                            m.setCode(getsigned.getCustomerFamilyList().get(i).getDocumentNumber());
                            m.setName(getsigned.getCustomerFamilyList().get(i).getMemberName());
                            m.setNumber("" + (i + 1));
                            m.setType(getsigned.getCustomerFamilyList().get(i).getDocumentType());
                            list.add(m);
                        }
                        adapter = new NewFromAdapter(SigneDetailsdActivity.this, list);
                        kehuxinxi.setAdapter(adapter);
                        adapter.SetType(1);
                    }
                    discountAmount_view.setText(getsigned.getDiscountAmount());
                    // When EmmApplication.isNull returns true for the rate it is shown as is;
                    // otherwise "0" is shown.
                    discountRate_view.setText(EmmApplication.isNull(getsigned.getAddDiscountRate()) ? getsigned.getAddDiscountRate() : "0");
                    // The note row is hidden for an empty value, the text "null" or null. Each
                    // comparison calls equals on the literal, so a null note cannot throw here.
                    if (!"".equals(getsigned.getDiscountNote()) && !"null".equals(getsigned.getDiscountNote()) && getsigned.getDiscountNote() != null) {
                        discountNote_view.setVisibility(View.VISIBLE);
                        discountNote_linear.setVisibility(View.VISIBLE);
                        discountNote_view.setText(getsigned.getDiscountNote());

                    } else {
                        discountNote_view.setVisibility(View.GONE);
                        discountNote_linear.setVisibility(View.GONE);
                    }
                    signPrice_view.setText(getsigned.getSignPrice());
                    contractAmount_view.setText(getsigned.getContractAmount());
                    String paymentMethod = getsigned.getPaymentMethod();
                    paymentMethod_view.setText(paymentMethod);
                    // Each payment section is shown only on an exact text match, and the one-off
                    // section accepts either of two spellings. A method matching none of them
                    // hides all five sections, and the fill code below then does nothing.
                    onest_pay.setVisibility("一次性付款".equals(paymentMethod) || "一次性全款".equals(paymentMethod) ? View.VISIBLE : View.GONE);
                    include_zuhedaikuan.setVisibility("组合贷款".equals(paymentMethod) ? View.VISIBLE : View.GONE);
                    include_shangyedaikuan.setVisibility("商业按揭".equals(paymentMethod) ? View.VISIBLE : View.GONE);
                    include_gongjijindaikuan.setVisibility("公积金按揭".equals(paymentMethod) ? View.VISIBLE : View.GONE);
                    include_fenqifukuan.setVisibility("分期付款".equals(paymentMethod) ? View.VISIBLE : View.GONE);
                    if ("组合贷款".equals(paymentMethod)) {//组合贷款
                        if (getsigned.getPaymentMethodList() != null) {
                            for (int i = 0; i < getsigned.getPaymentMethodList().size(); i++) {
                                // Entries are matched by payContent against aliases for each part.
                                // The receivable goes to the amount label, the receivable date to
                                // the date label, and the real and outstanding amounts get "元"
                                // appended, so a null amount shows as "null元". When several
                                // entries match the same part, the last one wins; entries matching
                                // no alias are ignored.
                                if ("首付".equals(getsigned.getPaymentMethodList().get(i).getPayContent()) || "组合贷款首付款".equals(getsigned.getPaymentMethodList().get(i).getPayContent()) || "首付款".equals(getsigned.getPaymentMethodList().get(i).getPayContent())) {
                                    //第一期个人赋值
                                    zuhe_pay1s.setText(getsigned.getPaymentMethodList().get(i).getReceivable());
                                    shoufu_1.setText(getsigned.getPaymentMethodList().get(i).getReceivableDate());
                                    zuhe_w_1.setText(getsigned.getPaymentMethodList().get(i).getRealAmount() + "元");
                                    zuhe_w_2.setText(getsigned.getPaymentMethodList().get(i).getNotRealAmount() + "元");
                                }
                                if ("银行按揭".equals(getsigned.getPaymentMethodList().get(i).getPayContent()) || "商业按揭".equals(getsigned.getPaymentMethodList().get(i).getPayContent()) || "组合贷款银行按揭".equals(getsigned.getPaymentMethodList().get(i).getPayContent()) || "组合贷款按揭银行".equals(getsigned.getPaymentMethodList().get(i).getPayContent())) {
                                    //第一期银行赋值
                                    zuhe_pay2s.setText(getsigned.getPaymentMethodList().get(i).getReceivable());
                                    shangye_1.setText(getsigned.getPaymentMethodList().get(i).getReceivableDate());
                                    zuhe_w_3.setText(getsigned.getPaymentMethodList().get(i).getRealAmount() + "元");
                                    zuhe_w_4.setText(getsigned.getPaymentMethodList().get(i).getNotRealAmount() + "元");
                                }
                                if ("组合贷款公积金按揭".equals(getsigned.getPaymentMethodList().get(i).getPayContent()) || "公积金".equals(getsigned.getPaymentMethodList().get(i).getPayContent())) {
                                    //工积金赋值
                                    zuhe_pay3s.setText(getsigned.getPaymentMethodList().get(i).getReceivable());
                                    gongjijin_1.setText(getsigned.getPaymentMethodList().get(i).getReceivableDate());
                                    zuhe_w_5.setText(getsigned.getPaymentMethodList().get(i).getRealAmount() + "元");
                                    zuhe_w_6.setText(getsigned.getPaymentMethodList().get(i).getNotRealAmount() + "元");
                                }
                            }
                        } else {
                            Log.v(TAG, "组合贷款  支付list为空");
                        }
                    } else if ("一次性付款".equals(paymentMethod) || "一次性全款".equals(paymentMethod)) {//一次性
                        // The one-off plan reads only the first entry of the payment list, and any
                        // further entries are not shown.
                        if (getsigned.getPaymentMethodList() != null && getsigned.getPaymentMethodList().size() > 0) {
                            is_getprice.setText(getsigned.getPaymentMethodList().get(0).getReceivable());
                            String getp_str = getsigned.getPaymentMethodList().get(0).getReceivableDate();
                            p_jjrmine.setText(getp_str);
                            yc_x_1.setText(getsigned.getPaymentMethodList().get(0).getRealAmount() + "元");
                            yc_x_2.setText(getsigned.getPaymentMethodList().get(0).getNotRealAmount() + "元");
                        } else {
                            Log.v(TAG, "一次性付款  支付list为空");
                        }
                    } else if ("商业按揭".equals(paymentMethod)) {//商业贷款
                        if (getsigned.getPaymentMethodList() != null) {
                            //定义商业贷款并赋值
                            for (int i = 0; i < getsigned.getPaymentMethodList().size(); i++) {
                                // The commercial plan has two parts, matched the same way as
                                // above. Here a payContent of "商业按揭" counts as the bank part, the
                                // same text that selected this payment method.
                                if ("首付".equals(getsigned.getPaymentMethodList().get(i).getPayContent()) || "商业按揭首付款".equals(getsigned.getPaymentMethodList().get(i).getPayContent()) || "商业贷款首付款".equals(getsigned.getPaymentMethodList().get(i).getPayContent()) || "首付款".equals(getsigned.getPaymentMethodList().get(i).getPayContent())) {
                                    //第一期个人赋值
                                    s_first_pay2.setText(getsigned.getPaymentMethodList().get(i).getReceivable());
                                    shoufu_2.setText(getsigned.getPaymentMethodList().get(i).getReceivableDate());
                                    sy_x_1.setText(getsigned.getPaymentMethodList().get(i).getRealAmount() + "元");
                                    sy_x_2.setText(getsigned.getPaymentMethodList().get(i).getNotRealAmount() + "元");
                                }
                                if ("银行按揭".equals(getsigned.getPaymentMethodList().get(i).getPayContent()) || "商业按揭".equals(getsigned.getPaymentMethodList().get(i).getPayContent()) || "商业按揭按揭银行".equals(getsigned.getPaymentMethodList().get(i).getPayContent()) || "商业按揭银行按揭".equals(getsigned.getPaymentMethodList().get(i).getPayContent()) || "商业贷款按揭款".equals(getsigned.getPaymentMethodList().get(i).getPayContent())) {
                                    //第一期银行赋值
                                    work_pay2.setText(getsigned.getPaymentMethodList().get(i).getReceivable());
                                    shangye_2.setText(getsigned.getPaymentMethodList().get(i).getReceivableDate());
                                    sy_x_3.setText(getsigned.getPaymentMethodList().get(i).getRealAmount() + "元");
                                    sy_x_4.setText(getsigned.getPaymentMethodList().get(i).getNotRealAmount() + "元");
                                }
                            }
                        } else {
                            Log.v(TAG, "商业贷款  支付list为空");
                        }
                    } else if ("公积金按揭".equals(paymentMethod)) {//公积金按揭
                        if (getsigned.getPaymentMethodList() != null) {
                            for (int i = 0; i < getsigned.getPaymentMethodList().size(); i++) {
                                if ("首付".equals(getsigned.getPaymentMethodList().get(i).getPayContent()) || "公积金按揭首付款".equals(getsigned.getPaymentMethodList().get(i).getPayContent()) || "公积金首付款".equals(getsigned.getPaymentMethodList().get(i).getPayContent()) || "首付款".equals(getsigned.getPaymentMethodList().get(i).getPayContent())) {
                                    //第一期个人赋值
                                    first_pay1.setText(getsigned.getPaymentMethodList().get(i).getReceivable());
                                    shoufu_3.setText(getsigned.getPaymentMethodList().get(i).getReceivableDate());
                                    gjj_x_1.setText(getsigned.getPaymentMethodList().get(i).getRealAmount() + "元");
                                    gjj_x_2.setText(getsigned.getPaymentMethodList().get(i).getNotRealAmount() + "元");
                                }
                                if ("公积金按揭公积金按揭".equals(getsigned.getPaymentMethodList().get(i).getPayContent()) || "公积金".equals(getsigned.getPaymentMethodList().get(i).getPayContent()) || "公积金按揭款".equals(getsigned.getPaymentMethodList().get(i).getPayContent())) {
                                    //第一期银行赋值
                                    ggj_pay1.setText(getsigned.getPaymentMethodList().get(i).getReceivable());
                                    gongjijin_3.setText(getsigned.getPaymentMethodList().get(i).getReceivableDate());
                                    gjj_x_3.setText(getsigned.getPaymentMethodList().get(i).getRealAmount() + "元");
                                    gjj_x_4.setText(getsigned.getPaymentMethodList().get(i).getNotRealAmount() + "元");
                                }
                            }
                        } else {
                            Log.v(TAG, "公积金贷款  支付list为空");
                        }
                    } else if ("分期付款".equals(paymentMethod)) {
                        if (getsigned.getPaymentMethodList() != null) {
                            // Hides the period rows beyond the list size: three entries hide
                            // fenqi4 and fenqi5. A size of 0, or 5 and more, hides none. Rows are
                            // never set back to visible here, so a row hidden by an earlier load
                            // stays hidden on reload.
                            if (getsigned.getPaymentMethodList().size() == 1) {
                                fenqi2.setVisibility(View.GONE);
                                fenqi3.setVisibility(View.GONE);
                                fenqi4.setVisibility(View.GONE);
                                fenqi5.setVisibility(View.GONE);
                            } else if (getsigned.getPaymentMethodList().size() == 2) {
                                fenqi3.setVisibility(View.GONE);
                                fenqi4.setVisibility(View.GONE);
                                fenqi5.setVisibility(View.GONE);
                            } else if (getsigned.getPaymentMethodList().size() == 3) {
                                fenqi4.setVisibility(View.GONE);
                                fenqi5.setVisibility(View.GONE);
                            } else if (getsigned.getPaymentMethodList().size() == 4) {
                                fenqi5.setVisibility(View.GONE);
                            }
                            // The else-if chain fills at most one period per entry, chosen by its
                            // payContent alias; entries that name no period 1 to 5 are skipped.
                            for (int i = 0; i < getsigned.getPaymentMethodList().size(); i++) {
                                if ("一期款".equals(getsigned.getPaymentMethodList().get(i).getPayContent()) || "分期付款一期款".equals(getsigned.getPaymentMethodList().get(i).getPayContent()) || "分期一期款".equals(getsigned.getPaymentMethodList().get(i).getPayContent())) {//一期
                                    pay_date_1.setText(getsigned.getPaymentMethodList().get(i).getReceivable());
                                    fenqi_1.setText(getsigned.getPaymentMethodList().get(i).getReceivableDate());
                                    fq_x_1.setText(getsigned.getPaymentMethodList().get(i).getRealAmount() + "元");
                                    fq_x_2.setText(getsigned.getPaymentMethodList().get(i).getNotRealAmount() + "元");
                                } else if ("二期款".equals(getsigned.getPaymentMethodList().get(i).getPayContent()) || "分期付款二期款".equals(getsigned.getPaymentMethodList().get(i).getPayContent()) || "分期二期款".equals(getsigned.getPaymentMethodList().get(i).getPayContent())) {//二期
                                    pay_date_2.setText(getsigned.getPaymentMethodList().get(i).getReceivable());
                                    fenqi_2.setText(getsigned.getPaymentMethodList().get(i).getReceivableDate());
                                    fq_x_3.setText(getsigned.getPaymentMethodList().get(i).getRealAmount() + "元");
                                    fq_x_4.setText(getsigned.getPaymentMethodList().get(i).getNotRealAmount() + "元");
                                } else if ("三期款".equals(getsigned.getPaymentMethodList().get(i).getPayContent()) || "分期付款三期款".equals(getsigned.getPaymentMethodList().get(i).getPayContent()) || "分期三期款".equals(getsigned.getPaymentMethodList().get(i).getPayContent())) {//三期
                                    pay_date_3.setText(getsigned.getPaymentMethodList().get(i).getReceivable());
                                    fenqi_3.setText(getsigned.getPaymentMethodList().get(i).getReceivableDate());
                                    fq_x_5.setText(getsigned.getPaymentMethodList().get(i).getRealAmount() + "元");
                                    fq_x_6.setText(getsigned.getPaymentMethodList().get(i).getNotRealAmount() + "元");
                                } else if ("四期款".equals(getsigned.getPaymentMethodList().get(i).getPayContent()) || "分期付款四期款".equals(getsigned.getPaymentMethodList().get(i).getPayContent()) || "分期四期款".equals(getsigned.getPaymentMethodList().get(i).getPayContent())) {//四期
                                    pay_date_4.setText(getsigned.getPaymentMethodList().get(i).getReceivable());
                                    fenqi_4.setText(getsigned.getPaymentMethodList().get(i).getReceivableDate());
                                    fq_x_7.setText(getsigned.getPaymentMethodList().get(i).getRealAmount() + "元");
                                    fq_x_8.setText(getsigned.getPaymentMethodList().get(i).getNotRealAmount() + "元");
                                } else if ("五期款".equals(getsigned.getPaymentMethodList().get(i).getPayContent()) || "分期付款五期款".equals(getsigned.getPaymentMethodList().get(i).getPayContent()) || "分期五期款".equals(getsigned.getPaymentMethodList().get(i).getPayContent())) {//五期
                                    pay_date_5.setText(getsigned.getPaymentMethodList().get(i).getReceivable());
                                    fenqi_5.setText(getsigned.getPaymentMethodList().get(i).getReceivableDate());
                                    fq_x_9.setText(getsigned.getPaymentMethodList().get(i).getRealAmount() + "元");
                                    fq_x_10.setText(getsigned.getPaymentMethodList().get(i).getNotRealAmount() + "元");
                                }
                            }
                        } else {
                            Log.v(TAG, "分期付款  支付list为空");
                        }
                    }

                    // The discount approval block is shown only when discountApproval is exactly
                    // "1".
                    if ("1".equals(getsigned.getDiscountApproval())) {
                        discount_linear.setVisibility(View.VISIBLE);
                        zekoutype_view.setText(getsigned.getDiscountApprovalStatus());
                        shenpi_p_view.setText(getsigned.getDiscountApprovalPeople());
                        shenpi_time_view.setText(getsigned.getDiscountApprovalTime());
                    } else {
                        discount_linear.setVisibility(View.GONE);
                    }
                    pad_type_fund.setText(getsigned.getDealCategory());
                    //添加推荐成交添加显示相关
                    if ("推荐成交".equals(pad_type_fund.getText().toString().trim())) {
                        // The referee block appears only when the deal category text, trimmed, is
                        // exactly 推荐成交; the proportion is passed through drop2 before it is shown.
                        reference_linear_layout.setVisibility(View.VISIBLE);
                        referenceName.setText(getsigned.getReferenceName());
                        referenceProportion.setText(EmmApplication.drop2(getsigned.getReferenceProportion()));
                    } else {
                        reference_linear_layout.setVisibility(View.GONE);
                    }


                    agentId_view.setText(getsigned.getAgent());
                    qianyue_time.setText(getsigned.getSignedDate());
                    // When EmmApplication.isNull returns true the remark is shown in the normal
                    // text colour; otherwise the placeholder 暂无备注 is shown in the hint colour.
                    if (EmmApplication.isNull(getsigned.getRemark())) {
                        remark_view.setTextColor(getResources().getColor(R.color.text_right));
                        remark_view.setText(getsigned.getRemark());
                    } else {
                        remark_view.setTextColor(getResources().getColor(R.color.edittext_hint_color));
                        remark_view.setText("暂无备注");
                    }
                    auditStatus_view.setText(getsigned.getAuditStatus());
                    auditReason_view.setText(getsigned.getAuditReason());
                    auditId_view.setText(getsigned.getAudit());
                    auditTime_view.setText(getsigned.getAuditTime());
                    // Audit mode always shows both buttons labelled for approving and returning,
                    // whatever the audit status, and it leaves opentype at 0.
                    if ("1".equals(IsToExamine)) {
                        buttom_select.setVisibility(View.VISIBLE);
                        is_sure.setVisibility(View.VISIBLE);
                        is_sure.setText("审核通过");
                        reject_btn.setVisibility(View.VISIBLE);
                        reject_btn.setText("审核退回");
                    } else {
                        // Outside audit mode the status picks the buttons: 待提交 and 已退回 show only
                        // is_sure labelled 签约 and make opentype 1 or 3, so a tap opens
                        // NewSignedActivity; 审核中, 已通过 and any other status hide the bar.
                        if ("待提交".equals(getsigned.getAuditStatus())) {
                            buttom_select.setVisibility(View.VISIBLE);
                            v_lins.setVisibility(View.GONE);
                            reject_btn.setVisibility(View.GONE);
                            is_sure.setVisibility(View.VISIBLE);
                            is_sure.setText("签约");
                            opentype = 1;
                        } else if ("审核中".equals(getsigned.getAuditStatus())) {
                            opentype = 2;
                            buttom_select.setVisibility(View.GONE);
                        } else if ("已退回".equals(getsigned.getAuditStatus()) || (getsigned.getDiscountApprovalStatus() != null && "已退回".equals(getsigned.getDiscountApprovalStatus()))) {
                            opentype = 3;
                            buttom_select.setVisibility(View.VISIBLE);
                            v_lins.setVisibility(View.GONE);
                            reject_btn.setVisibility(View.GONE);
                            is_sure.setVisibility(View.VISIBLE);
                            is_sure.setText("签约");
                        } else if ("已通过".equals(getsigned.getAuditStatus())) {
                            // Texts are still set on the hidden buttons, but the bar stays hidden,
                            // so they do not show.
                            opentype = 4;
                            buttom_select.setVisibility(View.GONE);
                            v_lins.setVisibility(View.GONE);
                            reject_btn.setVisibility(View.GONE);
                            is_sure.setVisibility(View.GONE);
                            is_sure.setText("认购");
                            reject_btn.setText("签约");
                        } else {
                            buttom_select.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // The toast shows the server's errorMsg; getsigned keeps this failed response,
                    // while opentype keeps its earlier value.
                    EmmApplication.T(getsigned.getErrorMsg());
                    Log.v("获取失败", "errorCode:" + getsigned.getErrorCode() + "errorMsg:"
                            + getsigned.getErrorMsg());
                }

            }

        });
    }

    /**
     * Agent rows for jj_list, rebuilt from the deal category list on each successful load.
     */
    ArrayList<NewSignedActivity.JJInfo> jjlist = new ArrayList<NewSignedActivity.JJInfo>();

    /**
     * Binds the received and outstanding amount labels of all five payment sections through the
     * activity's own findViewById, which searches the whole view hierarchy, included layouts too.
     */
    private void initView2() {
        zuhe_w_1 = (TextView) findViewById(R.id.zuhe_w_1);
        zuhe_w_2 = (TextView) findViewById(R.id.zuhe_w_2);
        zuhe_w_3 = (TextView) findViewById(R.id.zuhe_w_3);
        zuhe_w_4 = (TextView) findViewById(R.id.zuhe_w_4);
        zuhe_w_5 = (TextView) findViewById(R.id.zuhe_w_5);
        zuhe_w_6 = (TextView) findViewById(R.id.zuhe_w_6);

        yc_x_1 = (TextView) findViewById(R.id.yc_x_1);
        yc_x_2 = (TextView) findViewById(R.id.yc_x_2);

        sy_x_1 = (TextView) findViewById(R.id.sy_x_1);
        sy_x_2 = (TextView) findViewById(R.id.sy_x_2);
        sy_x_3 = (TextView) findViewById(R.id.sy_x_3);
        sy_x_4 = (TextView) findViewById(R.id.sy_x_4);

        gjj_x_1 = (TextView) findViewById(R.id.gjj_x_1);
        gjj_x_2 = (TextView) findViewById(R.id.gjj_x_2);
        gjj_x_3 = (TextView) findViewById(R.id.gjj_x_3);
        gjj_x_4 = (TextView) findViewById(R.id.gjj_x_4);

        fq_x_1 = (TextView) findViewById(R.id.fq_x_1);
        fq_x_2 = (TextView) findViewById(R.id.fq_x_2);
        fq_x_3 = (TextView) findViewById(R.id.fq_x_3);
        fq_x_4 = (TextView) findViewById(R.id.fq_x_4);
        fq_x_5 = (TextView) findViewById(R.id.fq_x_5);
        fq_x_6 = (TextView) findViewById(R.id.fq_x_6);
        fq_x_7 = (TextView) findViewById(R.id.fq_x_7);
        fq_x_8 = (TextView) findViewById(R.id.fq_x_8);
        fq_x_9 = (TextView) findViewById(R.id.fq_x_9);
        fq_x_10 = (TextView) findViewById(R.id.fq_x_10);
    }

}
