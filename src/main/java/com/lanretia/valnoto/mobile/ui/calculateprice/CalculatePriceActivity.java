/*
 * Collects the inputs for a home-loan price calculation, checks them, and posts them to the server
 * as one JSON body. The inputs are the house total, the down payment, the loan type, the fund and
 * commercial loan amounts and rates, the term, and an optional customer. On a successful reply it
 * opens EndPriceActivity with the parsed result. Public static fields act as a hand-off: onResume
 * copies FirstPrice, the two rate prices and loanRate_name into their views each time the screen
 * returns, and onDestroy sets them to null. The static loantype_ is rewritten by the loan-type
 * text watcher. It decides which loan panels show and which over-limit check the amount watchers
 * run. Picking a customer through SelectcustomersActivity (request code 141) makes the calculate
 * button first ask whether to tag the house for that customer.
 */
package com.lanretia.valnoto.mobile.ui.calculateprice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.model.GetCalculatePrice;
import com.lanretia.valnoto.mobile.model.InfoDest;
import com.lanretia.valnoto.mobile.ui.selectcustomers.SelectcustomersActivity;
import com.quavalor.product.tools.PickerView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

import xf.tools.Loading;

/**
 * Listeners share state through fields. totalAmount_ is read by both loan-amount watchers. fidg is
 * set by the term picker and read by the calculate button. popu, view and selectName are replaced
 * on every picker call, so only the latest picker is reachable through them.
 */
public class CalculatePriceActivity extends BaseActivity {

    TextView pr_name;
    ImageView back_btn;
    /**
     * Hand-off values for the down-payment and rate fields. onResume writes them into the views,
     * so anything that sets them while this screen is in the background shows up when it comes
     * back.
     */
    public static String FirstPrice = "";
    public static String businessLoanRate_price = "";
    public static String fundLoanRate_price = "";
    public static String loanRate_name = "";
    private static final String TAG = "CalculatePriceActivity";
    /**
     * Loan type code used inside this screen: 1 fund loan, 2 commercial loan, 3 combined, 0 for
     * any other text. It is static, so onCreate resets it for each new screen. This numbering
     * differs from the loanType value sent to the server, where combined is 1, fund is 2 and
     * commercial is 3.
     */
    public static int loantype_ = 3;//组合贷款
    /**
     * Passed unchanged to EndPriceActivity as the Rate extra; apart from onDestroy, no code in
     * this class assigns it.
     */
    public static String Rate = "";

    /**
     * Of these fields, firstPay_view, loanRate_view, loanType_view and loanLife_view get click
     * listeners that open a picker or another screen. The loan amounts, customer fields and house
     * total are handled through text watchers.
     */
    EditText firstPay_view,
            loanType_view,
            fundLoan_view,
            loanRate_view,
            businessLoanRate_view,
            fundLoanRate_view,
            loanLife_view,
            businessLoan_view,
            customerName_view,
            customerPhone_view,
            housesSumPrice_view; //房源总价

    /**
     * Each loan kind has a p1 and a p2 row; IsVsiBle shows or hides both rows of a kind together.
     */
    LinearLayout fundLoan_p1;
    LinearLayout businessLoan_p1;
    LinearLayout fundLoan_p2;
    LinearLayout businessLoan_p2;
    LinearLayout buttom_select;

    ImageView
            open_select_activity;

    RelativeLayout
            background_key;

    Button calculatePrice_view;

    ArrayList<String> listname;
    ArrayList<InfoDest> listname2;

    /**
     * Text of the current picker choice, shared by SetzpPopu and SetzpPopu2. Each call resets it
     * to the first entry, so confirming without scrolling picks that entry.
     */
    String selectName;

    /**
     * Index reported by the picker; both pickers store it, but their confirm buttons act on
     * selectName instead.
     */
    int SelectID;

    PopupWindow popu;
    public PopupWindow popu_call;
    public View view3;
    View view;
    /**
     * House total as text. onCreate sets it from the totalAmount extra scaled by 10000. After
     * that, the house-total watcher overwrites it with whatever is typed, and the loan watchers
     * compare loan amounts against it.
     */
    private String totalAmount_ = "0", roomId = "";

    TextView title_main;
    GetCalculatePrice getcalculate;
    private SwipeBackLayout mSwipeBackLayout;

    /**
     * Runs after every return to this screen, including back from FirstPayActivity. It pushes the
     * static hand-off values into their fields and reapplies panel visibility, since loantype_ is
     * static and may have changed.
     */
    @Override
    protected void onResume() {
        activity = this;
        firstPay_view.setText(FirstPrice);
        businessLoanRate_view.setText(businessLoanRate_price);
        fundLoanRate_view.setText(fundLoanRate_price);
        loanRate_view.setText(loanRate_name);
        IsVsiBle();
        super.onResume();
    }

    /**
     * Reads the project name, house total and room id from the launching intent, normalises the
     * total, then binds views before wiring listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        IsVisibleStatusBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calculateprice_activity);
        activity = this;
        // Reset here because a static value would otherwise carry over from an earlier screen; it
        // matches the "组合贷款" text that initBtn puts into loanType_view.
        loantype_ = 3;//组合贷款
        pr_namea = getIntent().getStringExtra("pr_name");
        totalAmount_ = getIntent().getStringExtra("totalAmount");
        // "".equals comes first, so a null extra reaches the null test without throwing; null and
        // empty both become "0".
        if ("".equals(totalAmount_) || totalAmount_ == null) {
            totalAmount_ = "0";
        }

        // Also treats the literal text "null" as missing, so the next line only ever parses a
        // non-empty value.
        if ("null".equals(totalAmount_) || TextUtils.isEmpty(totalAmount_)) totalAmount_ = "0";
        // Scales the intent value by 10000 before formatting. For example, "125.5" gives 125.5 *
        // 10000 = 1255000.0, and "1255000.0" is what reaches drop2.
        totalAmount_ = EmmApplication.drop2(Double.valueOf(totalAmount_) * 10000 + "");
        roomId = getIntent().getStringExtra("roomId");
        Log.v(TAG, "totalAmount_:" + totalAmount_ + "-/-" + "roomId:" + roomId);
        // initView must run first, because initBtn attaches listeners to the views it finds.
        initView();
        initBtn();
    }

    /**
     * Clears the static hand-off values after this screen is torn down, so a later screen does not
     * start with them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        FirstPrice = null;
        businessLoanRate_price = null;
        fundLoanRate_price = null;
        loanRate_name = null;
        Rate = null;
    }

    /**
     * housesSumPrice_view is filled here, before initBtn adds its SetDropNumber2 watcher, so this
     * first setText does not overwrite totalAmount_.
     */
    private void initView() {

        pr_name = (TextView) findViewById(R.id.pr_name);
        pr_name.setText(pr_namea);
        firstPay_view = (EditText) findViewById(R.id.firstPay_view);
        loanType_view = (EditText) findViewById(R.id.loanType_view);
        fundLoan_view = (EditText) findViewById(R.id.fundLoan_view);
        loanRate_view = (EditText) findViewById(R.id.loanRate_view);
        businessLoanRate_view = (EditText) findViewById(R.id.businessLoanRate_view);
        fundLoanRate_view = (EditText) findViewById(R.id.fundLoanRate_view);
        calculatePrice_view = (Button) findViewById(R.id.calculatePrice_view);
        title_main = (TextView) findViewById(R.id.title_main);
        title_main.setText(getString(R.string.ui_ppo));
        back_btn = (ImageView) findViewById(R.id.back_btn);
        loanLife_view = (EditText) findViewById(R.id.loanLife_view);
        fundLoan_p1 = (LinearLayout) findViewById(R.id.fundLoan_p1);
        businessLoan_p1 = (LinearLayout) findViewById(R.id.businessLoan_p1);
        fundLoan_p2 = (LinearLayout) findViewById(R.id.fundLoan_p2);
        businessLoan_p2 = (LinearLayout) findViewById(R.id.businessLoan_p2);
        businessLoan_view = (EditText) findViewById(R.id.businessLoan_view);
        housesSumPrice_view = (EditText) findViewById(R.id.housesSumPrice_view);
        housesSumPrice_view.setText(totalAmount_);
        open_select_activity = (ImageView) findViewById(R.id.open_select_activity);
        customerName_view = (EditText) findViewById(R.id.customerName_view);
        customerPhone_view = (EditText) findViewById(R.id.customerPhone_view);
        // The status-bar background view in this layout is hidden here, in line with
        // IsVisibleStatusBar being set to false in onCreate.
        findViewById(R.id.statusbar_bg).setVisibility(View.GONE);
        background_key = (RelativeLayout) findViewById(R.id.calculate_background_key);
        buttom_select = (LinearLayout) findViewById(R.id.btn);
    }

    private String pr_namea = "";

    /**
     * Handles the customer picker's reply. Only request code 141 with result code 141 is acted on;
     * any other reply is left to the base class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.i(TAG, "onActivityResultrequestCode" + requestCode + "\n resultCode="
                + resultCode);
        if (requestCode == 141 && resultCode == 141) {
            // Kept for the confirmation popup, where a "yes" answer adds it to the request as
            // customerId.
            customerId = data.getStringExtra("customerId");
            String customerName = data.getStringExtra("customerName");
            String customerPhone = data.getStringExtra("customerPhone");
            Log.v(TAG, "customerId:" + customerId + "-----" + "customerName:" + customerName + "-----" + "customerPhone:" + customerPhone);

            customerName_view.setText(customerName);
            // Both fields are locked while a picked customer is in use; a tap on the icon unlocks
            // and clears them again.
            customerName_view.setEnabled(false);
            customerPhone_view.setText(customerPhone);
            customerPhone_view.setEnabled(false);
            // isPrompt makes the calculate button ask about tagging the house. isOpenBtn turns the
            // next icon tap into a clear instead of another pick.
            isPrompt = true;
            isOpenBtn = true;
            open_select_activity.setImageResource(R.drawable.icon_03);

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * True only after a customer comes back from the picker; typing a name by hand never sets it,
     * so the tagging question appears only for picked customers.
     */
    boolean isPrompt = false;
    /**
     * Mode of the customer icon: true means the next tap clears the customer fields (icon_03),
     * false means it opens the picker (icon_05).
     */
    boolean isOpenBtn = false;

    private void initBtn() {

        // Detects the soft keyboard by comparing the root view's height with this layout's height,
        // and hides the bottom bar while the keyboard is up. For example, a root of 1920, a layout
        // of 1100 and a statusBarHeight of 60 give a difference of 820, which is above 160, so the
        // bar is hidden.
        background_key.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                int heightDiff = background_key.getRootView().getHeight() -
                        background_key.getHeight();
                Log.v(TAG, "heightDiff:" + (heightDiff + statusBarHeight));

                if (heightDiff > statusBarHeight + 100) {
                    Log.v(TAG, "---------大于一百--键盘打开");
                    buttom_select.setVisibility(View.GONE);
                } else {
                    Log.v(TAG, "---------小于一百--键盘关闭");
                    buttom_select.setVisibility(View.VISIBLE);
                }
            }

        });

        open_select_activity.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //打开客户选择。如果选择客户成功，手动输入不可用
                if (isOpenBtn) {
                    // This is overwritten at once by the text watchers that fire on the
                    // setText("") calls below; the final state still ends up false.
                    isOpenBtn = false;
                    open_select_activity.setImageResource(R.drawable.icon_05);
                    //置空选择的客户
                    isPrompt = false;
                    // Trace of the clear: emptying the name fires its watcher while the phone
                    // still has text, which sets isOpenBtn true. Emptying the phone then fires its
                    // watcher with an empty name, which sets isOpenBtn false and shows icon_05.
                    customerName_view.setText("");
                    customerName_view.setEnabled(true);
                    customerPhone_view.setText("");
                    customerPhone_view.setEnabled(true);
                } else {
                    Intent i_intent = new Intent(CalculatePriceActivity.this,
                            SelectcustomersActivity.class);
                    startActivityForResult(i_intent, 141);
                }
            }
        });

        // Any typed name switches the icon to clear mode. When the name is emptied, the mode
        // depends on the phone field, using isNull's true branch as "has text", the same way the
        // calculate handler uses it.
        customerName_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.toString().length() > 0) {
                    isOpenBtn = true;
                    open_select_activity.setImageResource(R.drawable.icon_03);
                } else {
                    if (EmmApplication.isNull(customerPhone_view.getText().toString().trim())) {
                        isOpenBtn = true;
                        open_select_activity.setImageResource(R.drawable.icon_03);
                    } else {
                        isOpenBtn = false;
                        open_select_activity.setImageResource(R.drawable.icon_05);
                    }
                }
            }
        });
        // Mirror of the name watcher with the roles swapped: the icon leaves clear mode only when
        // both fields are empty.
        customerPhone_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.toString().length() > 0) {
                    open_select_activity.setImageResource(R.drawable.icon_03);
                    isOpenBtn = true;
                } else {
                    if (EmmApplication.isNull(customerName_view.getText().toString().trim())) {
                        open_select_activity.setImageResource(R.drawable.icon_03);
                        isOpenBtn = true;
                    } else {
                        isOpenBtn = false;
                        open_select_activity.setImageResource(R.drawable.icon_05);
                    }
                }

            }
        });

        // Set before the loanType_view watcher is registered below, so this text does not reach
        // that watcher; loantype_ keeps the 3 set in onCreate.
        loanType_view.setText("组合贷款");
        // 计算价格
        calculatePrice_view.setOnClickListener(new View.OnClickListener() {
                                                   @Override
                                                   public void onClick(View arg0) {

                                                       // Builds the request in a fixed order of checks. The
                                                       // first failing check shows a message and returns,
                                                       // so nothing is sent until every required field is
                                                       // present.
                                                       EmmApplication.updateUrl("getCalculatePrice");
                                                       final Map<String, String> params = new HashMap<String, String>();

                                                       // The total must be present and above zero, so a
                                                       // typed "0" or "0.0" is rejected with its own
                                                       // message.
                                                       if (EmmApplication.isNull(housesSumPrice_view.getText().toString().trim())) {
                                                           if (Double.valueOf(housesSumPrice_view.getText().toString().trim()) > 0) {
                                                               params.put("housesSumPrice", housesSumPrice_view.getText().toString().trim());
                                                           } else {
                                                               EmmApplication.Ts("房源总价不能为0");
                                                               return;
                                                           }
                                                       } else {
                                                           EmmApplication.Ts("房源总价不能为空");
                                                           return;
                                                       }
                                                       if (EmmApplication
                                                               .isNull(firstPay_view.getText().toString().trim())) {
                                                           params.put("firstPay", firstPay_view.getText()
                                                                   .toString().trim());
                                                       } else {
                                                           EmmApplication.Ts("首付不能为空");
                                                           return;
                                                       }

                                                       // type_select holds the server code for the chosen
                                                       // type and defaults to 1. Text matching none of the
                                                       // three names therefore gets the combined-loan
                                                       // checks but no loanType parameter.
                                                       if (!TextUtils.isEmpty(loanType_view.getText().toString()) && loanType_view.getText().toString() != null) {
                                                           int type_select = 1;
                                                           if ("公积金贷款".equals(loanType_view.getText().toString())) {
                                                               params.put("loanType", "2");
                                                               type_select = 2;

                                                           } else if ("商业贷款".equals(loanType_view.getText().toString())) {
                                                               params.put("loanType", "3");
                                                               type_select = 3;
                                                           } else if ("组合贷款".equals(loanType_view.getText().toString())) {
                                                               params.put("loanType", "1");
                                                               type_select = 1;
                                                           }
                                                           //公积金贷款
                                                           if (EmmApplication.isNull(fundLoan_view.getText().toString().trim())) {
                                                               // A filled fund amount is sent for every type. It is
                                                               // required only for combined (1) and fund (2).
                                                               params.put("fundLoan", fundLoan_view.getText().toString().trim());
                                                           } else {
                                                               if (type_select == 1 || type_select == 2) {
                                                                   EmmApplication.Ts("公积金贷款不能为空");
                                                                   return;
                                                               }
                                                           }

                                                           //商业贷款
                                                           if (EmmApplication.isNull(businessLoan_view.getText().toString().trim())) {
                                                               // Same rule for the commercial amount, which is
                                                               // required only for combined (1) and commercial (3).
                                                               params.put("businessLoan", businessLoan_view.getText().toString().trim());
                                                           } else {
                                                               if (type_select == 1 || type_select == 3) {
                                                                   EmmApplication.Ts("商业贷款不能为空");
                                                                   return;
                                                               }
                                                           }
                                                           //贷款利率
                                                           if (EmmApplication.isNull(loanRate_view.getText().toString().trim())) {
                                                               // The general loan rate is required whatever the
                                                               // type.
                                                               params.put("loanRate", loanRate_view.getText().toString().trim());
                                                           } else {
                                                               EmmApplication.Ts("贷款利率不能为空");
                                                               return;
                                                           }
                                                           //公积金贷款利率
                                                           if (EmmApplication.isNull(fundLoanRate_view.getText().toString().trim())) {
                                                               // Unlike the amounts, the fund rate is sent only
                                                               // when the type includes a fund loan, even if the
                                                               // field has text.
                                                               if (type_select == 1 || type_select == 2) {
                                                                   params.put("fundLoanRate", fundLoanRate_view.getText().toString().trim());
                                                               }
                                                           } else {
                                                               if (type_select == 1 || type_select == 2) {
                                                                   EmmApplication.Ts("公积金贷款利率不能为空");
                                                                   return;
                                                               }
                                                           }

                                                           //商业贷款利率
                                                           if (EmmApplication.isNull(businessLoanRate_view.getText().toString().trim())) {
                                                               // The commercial rate is sent only for combined (1)
                                                               // or commercial (3).
                                                               if (type_select == 1 || type_select == 3) {
                                                                   params.put("businessLoanRate", businessLoanRate_view.getText().toString().trim());
                                                               }
                                                           } else {
                                                               if (type_select == 1 || type_select == 3) {
                                                                   EmmApplication.Ts("商业贷款利率不能为空");
                                                                   return;
                                                               }
                                                           }
                                                           //贷款年限
                                                           Log.v(TAG, "fidg:==>" + fidg);
                                                           // fidg is set only when a term is confirmed in
                                                           // SetzpPopu2, and it holds the month count (for
                                                           // example "240"), not the text shown in
                                                           // loanLife_view.
                                                           if (fidg == null || "".equals(fidg) || TextUtils.isEmpty(fidg)) {
                                                               EmmApplication.Ts("请选择贷款年限");
                                                               return;
                                                           } else {
                                                               params.put("loanLife", fidg);
                                                           }
                                                           // Fields common to every request, taken from
                                                           // application-wide state.
                                                           params.put("version", EmmApplication
                                                                   .getPackageManager(5));//版本
                                                           params.put("merchantId", EmmApplication
                                                                   .getData(EmmApplication.merchantId));
                                                           params.put("token", EmmApplication.getToken());
                                                           params.put("userId", EmmApplication.getUserId_2());
                                                           params.put("projectCode", EmmApplication.getProjectCode());

                                                           params.put("projectId", EmmApplication.getProjectID());
                                                           params.put("terminalCode", EmmApplication
                                                                   .getPackageManager(2));  //客户端编码

                                                           params.put("roomId", roomId);  //房源ID

                                                           // With a picked customer, sending waits for the
                                                           // yes/no popup; both answers send the request, and
                                                           // only "yes" adds customerId.
                                                           if (isPrompt) {
                                                               popu("是否将" + pr_namea + "标记为客户意向房源", params);
                                                           } else {
                                                               GetCalculatePrice(params);
                                                           }
                                                       } else {
                                                           EmmApplication.Ts("请选择贷款类型 ");
                                                       }

                                                   }
                                               }
        );

        back_btn.setVisibility(View.VISIBLE);

        back_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        firstPay_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //首付
                Intent intent = new Intent();
                // Passes the current house total as typed. The trim() result is never null, so the
                // "0" fallback is not taken. Nothing is read back here: onResume picks up the
                // static fields on return.
                intent.setClass(CalculatePriceActivity.this,
                        FirstPayActivity.class);
                intent.putExtra("totalAmount_", housesSumPrice_view.getText().toString().trim() == null ? "0" : housesSumPrice_view.getText().toString().trim());
                intent.putExtra("TYPE", "1");
                startActivity(intent);
            }
        });

        // Guards the fund loan amount. It clears both loan fields when there is no positive house
        // total or down payment, strips a second decimal point, and posts message 121 when the
        // loan exceeds the unpaid amount (total minus down payment).
        fundLoan_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && !"".equals(s.toString())) {
                    // totalAmount_ follows the house-total field through SetDropNumber2, so
                    // clearing that field also blocks loan entry here.
                    if (TextUtils.isEmpty(totalAmount_) || Double.valueOf(totalAmount_) <= 0) {
                        EmmApplication.T2("房源总价不能为0");
                        // Setting "" re-enters this watcher with empty text, which fails the outer
                        // test and does nothing further.
                        fundLoan_view.setText("");
                        businessLoan_view.setText("");
                        return;
                    }

                    if (firstPay_view.getText().toString().trim() == null || "".equals(firstPay_view.getText().toString().trim()) || Double.valueOf(firstPay_view.getText().toString().trim()) <= 0) {
                        EmmApplication.T2("请填写首付金额");
                        fundLoan_view.setText("");
                        businessLoan_view.setText("");
                        return;
                    }

                    if (s.toString().indexOf(".") >= 0) {
                        if (s.toString().indexOf(".", s.toString().indexOf(".") + 1) > 0) {
                            // Drops the last character; when the second dot was typed at the end,
                            // that character is the dot. The shortened text re-enters the watcher
                            // and runs the full checks.
                            fundLoan_view.setText(fundLoan_view.getText().toString().substring(0, fundLoan_view.getText().toString().length() - 1));
                            fundLoan_view.setSelection(fundLoan_view.getText().toString().length());
                            return;
                        }
                    }
                    String fundText = s.toString().trim();

                    // Fund-only type: the fund amount alone must not exceed total minus down
                    // payment.
                    if (loantype_ == 1) {//判断最大值
                        if (Double.valueOf(fundText) > (Double.valueOf(totalAmount_) - Double.valueOf(firstPay_view.getText().toString().trim()))) {
                            Log.v(TAG, "totalAmount_:" + totalAmount_ + "-------" + fundText);
                            // The reset goes through the handler, so it runs after this callback
                            // returns rather than editing the fields from inside it.
                            handler.sendEmptyMessage(121);
                        }
                    } else if (loantype_ == 3) {
                        // Combined type: the two loans together must fit. For example, a total of
                        // 1000000, a down payment of 300000, a commercial amount of 500000 and a
                        // typed fund amount of 250000 give 750000 > 700000, so message 121 is
                        // sent.
                        Double f_fp = Double.valueOf(fundText);
                        Double s_fp = Double.valueOf(totalAmount_) - Double.valueOf(firstPay_view.getText().toString().trim());
                        Double s_bp;
                        try {
                            // An empty commercial field makes Double.valueOf throw, and the catch
                            // counts it as 0.0.
                            s_bp = Double.valueOf(businessLoan_view.getText().toString().trim() == null ? "0" : businessLoan_view.getText().toString().trim());
                        } catch (NumberFormatException ex) {
                            s_bp = 0.0;
                        }
                        if (f_fp + s_bp > s_fp) {
                            handler.sendEmptyMessage(121);
                        }
                    }

                }
            }
        });

        // Same guards as the fund watcher, applied to the commercial amount.
        businessLoan_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s != null && !"".equals(s.toString())) {
                    if (TextUtils.isEmpty(totalAmount_) || Double.valueOf(totalAmount_) <= 0) {
                        EmmApplication.T2("房源总价不能为0");
                        fundLoan_view.setText("");
                        businessLoan_view.setText("");
                        return;
                    }

                    if (firstPay_view.getText().toString().trim() == null || "".equals(firstPay_view.getText().toString().trim()) || Double.valueOf(firstPay_view.getText().toString().trim()) <= 0) {
                        EmmApplication.T2("请填写首付金额");
                        fundLoan_view.setText("");
                        businessLoan_view.setText("");
                        return;
                    }

                    if (s.toString().indexOf(".") >= 0) {
                        if (s.toString().indexOf(".", s.toString().indexOf(".") + 1) > 0) {
                            businessLoan_view.setText(businessLoan_view.getText().toString().substring(0, businessLoan_view.getText().toString().length() - 1));
                            businessLoan_view.setSelection(businessLoan_view.getText().toString().length());
                            return;
                        }
                    }

                    String businessText = s.toString().trim();

                    // Fund-only type: the commercial panels are hidden, so no limit is checked
                    // here.
                    if (loantype_ == 1) {
                    } else if (loantype_ == 2) { //商业贷款
                        if (Double.valueOf(businessText) > (Double.valueOf(totalAmount_) - Double.valueOf(firstPay_view.getText().toString().trim()))) {
                            handler.sendEmptyMessage(121);
                        }
                    } else if (loantype_ == 3) {
                        // Combined type: the sum of both loans is checked against the unpaid
                        // amount. An empty fund field counts as 0.0 through the catch below.
                        Double f_fp1 = Double.valueOf(businessText);
                        Double s_fp1 = Double.valueOf(totalAmount_) - Double.valueOf(firstPay_view.getText().toString().trim());
                        Double s_bp1;
                        try {
                            s_bp1 = Double.valueOf(fundLoan_view.getText().toString().trim() == null ? "0" : fundLoan_view.getText().toString().trim());
                        } catch (NumberFormatException ex) {
                            s_bp1 = 0.0;
                        }
                        if (f_fp1 + s_bp1 > s_fp1) {
                            handler.sendEmptyMessage(121);
                        }
                    }

                }
            }
        });

        loanRate_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //贷款利率
                Intent intent = new Intent();
                // TYPE "2" opens the same screen used for the down payment; unlike that call, no
                // total is passed.
                intent.setClass(CalculatePriceActivity.this,
                        FirstPayActivity.class);
                intent.putExtra("TYPE", "2");
                startActivity(intent);
            }
        });

        // Builds the three loan type names on each tap. Confirming writes the chosen name into
        // loanType_view, which fires the watcher below.
        loanType_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listname = new ArrayList<String>();

                listname.add("公积金贷款");
                listname.add("商业贷款");
                listname.add("组合贷款");

                SetzpPopu(listname, "贷款类型", loanType_view);

            }
        });

        // Maps the chosen name to loantype_ and refreshes the panels. Text matching none of the
        // names gives 0, which IsVsiBle leaves unhandled, so the panels keep their last
        // visibility.
        loanType_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    if ("公积金贷款".equals(s.toString().trim())) {
                        loantype_ = 1;
                    } else if ("商业贷款".equals(s.toString().trim())) {
                        loantype_ = 2;
                    } else if ("组合贷款".equals(s.toString().trim())) {
                        loantype_ = 3;
                    } else {
                        loantype_ = 0;
                    }
                    IsVsiBle();
                }
            }
        });

        // Offers terms of 1 to 30 years. Each entry shows years and monthly periods, and its fid
        // is the month count. For example, i = 19 gives "20年(240期)" with fid "240".
        loanLife_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listname2 = new ArrayList<InfoDest>();
                for (int i = 0; i < 30; i++) {
                    InfoDest infodest = new InfoDest();
                    infodest.setName((i + 1) + "年" + "(" + ((i + 1) * 12) + "期" + ")");
                    infodest.setFid(((i + 1) * 12) + "");
                    listname2.add(infodest);
                }

                SetzpPopu2(listname2, "贷款年限", loanLife_view);
            }
        });

        // Only the house total records its value into totalAmount_; the down payment just gets the
        // decimal-point limit.
        SetDropNumber2(housesSumPrice_view);
        SetDropNumber(firstPay_view);

    }

    /**
     * Limits the house total to one decimal point and records each accepted text in totalAmount_.
     * The field already shows the scaled value from onCreate, so the recorded text is in the same
     * units the loan watchers compare against.
     */
    private void SetDropNumber2(final EditText ed) {
        ed.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //限制小数点并记录总价
                if (s.toString().indexOf(".") >= 0) {
                    // The second search starts after the first dot. "12.5." has dots at 2 and 4,
                    // so the last character is removed, giving "12.5".
                    if (s.toString().indexOf(".", s.toString().indexOf(".") + 1) > 0) {
                        ed.setText(ed.getText().toString().substring(0, ed.getText().toString().length() - 1));
                        ed.setSelection(ed.getText().toString().length());
                        // The return skips recording the rejected text; the setText above
                        // re-enters the watcher with the shortened text, which is then recorded.
                        return;
                    }
                }
                if (s != null) {
                    totalAmount_ = s.toString().trim();
                }

            }
        });

    }

    /**
     * Decimal-point limit only, used for the down payment. There is no return after trimming, so
     * the re-entered call does the remaining work.
     */
    private void SetDropNumber(final EditText ed) {

        ed.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //限制小数点
                if (s.toString().indexOf(".") >= 0) {
                    if (s.toString().indexOf(".", s.toString().indexOf(".") + 1) > 0) {
                        ed.setText(ed.getText().toString().substring(0, ed.getText().toString().length() - 1));
                        ed.setSelection(ed.getText().toString().length());
                    }
                }
            }
        });
    }

    /**
     * Shows the fund rows for 1, the commercial rows for 2 and both kinds for 3. Any other value
     * leaves visibility unchanged.
     */
    private void IsVsiBle() {
        if (loantype_ == 1) {
            fundLoan_p1.setVisibility(View.VISIBLE);
            businessLoan_p1.setVisibility(View.GONE);
            fundLoan_p2.setVisibility(View.VISIBLE);
            businessLoan_p2.setVisibility(View.GONE);
        } else if (loantype_ == 2) {
            fundLoan_p1.setVisibility(View.GONE);
            businessLoan_p1.setVisibility(View.VISIBLE);
            fundLoan_p2.setVisibility(View.GONE);
            businessLoan_p2.setVisibility(View.VISIBLE);
        } else if (loantype_ == 3) {
            fundLoan_p1.setVisibility(View.VISIBLE);
            businessLoan_p1.setVisibility(View.VISIBLE);
            fundLoan_p2.setVisibility(View.VISIBLE);
            businessLoan_p2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wraps the parameters under a "params" key, serialises that map to JSON and sends it as the
     * single form field "body" in a POST to EmmApplication.urlStr. A new client is created for
     * each call.
     */
    private void GetCalculatePrice(Map<String, String> params) {
        AsyncHttpClient client = new AsyncHttpClient();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("params", params);
        final JSONObject json = new JSONObject(map);
        RequestParams p = new RequestParams();
        p.put("body", json.toString());
        Log.v("getCalculatePrice-->post", EmmApplication.urlStr + "?body=" + json.toString());
        client.post(EmmApplication.urlStr, p, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(Throwable error, String content) {
                // The loading dialog is hidden here and again in onFinish, so it is removed on
                // both success and failure paths.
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
                // Shown when the request starts and hidden by onFailure or onFinish.
                Loading.showDialogForLoading(CalculatePriceActivity.this,
                        "正在加载...", false, true, 60000L);
                Log.v(TAG, "请求开始");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (content == null) {
                    return;
                }

                Log.v(TAG, content);

                // The useful data sits under "resData". If that key is absent, the reply is only
                // logged and the screen stays as it is.
                JSONObject jsonObj = JSONObject.parseObject(content);
                JSONObject jsonObject = (JSONObject) jsonObj.get("resData");
                if (jsonObject == null) {
                    Log.v(TAG, "信息返回值为空");

                    return;
                }
                getcalculate = JSONObject.parseObject(
                        jsonObject.toString(), GetCalculatePrice.class);

                // A result of "1" means success. Any other result shows the server's error message
                // and keeps the user on this screen.
                if ("1".equals(getcalculate.getResult())) { //返回成功
                    Log.v("获取成功", "");
                    // The parsed result is stored application-wide rather than put in the intent;
                    // only the names, phone, rates, Rate and loantype_ travel as extras.
                    EmmApplication.getcalculate = getcalculate;
                    Intent intent = new Intent();
                    intent.putExtra("pr_namestr", pr_namea);
                    intent.putExtra("customerName", customerName_view.getText().toString().trim());
                    intent.putExtra("customerPhone", customerPhone_view.getText().toString().trim());
                    intent.putExtra("businessLoanRate", businessLoanRate_view.getText().toString().trim());
                    intent.putExtra("fundLoanRate", fundLoanRate_view.getText().toString().trim());
                    intent.putExtra("Rate", Rate);
                    intent.putExtra("loantype_", loantype_);
                    intent.setClass(CalculatePriceActivity.this,
                            EndPriceActivity.class);
                    startActivity(intent);
                } else {
                    EmmApplication.T(getcalculate.getErrorMsg());
                    Log.v("获取失败",
                            "errorCode:"
                                    + getcalculate.getErrorCode()
                                    + "errorMsg:"
                                    + getcalculate
                                    .getErrorMsg());
                }
            }

        });

    }

    /**
     * Shows a full-screen picker popup over a non-empty list of names; confirming writes the
     * chosen text into ed. The back key, a tap on the outer area and the close icon all dismiss it
     * without changing ed.
     */
    public void SetzpPopu(
            List<String> listname, String name, final EditText ed
    ) {
        view = LayoutInflater.from(this).inflate(
                R.layout.popu_zp, null);
        popu = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        popu.setFocusable(true);
        popu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The popup and its view are new objects on each call and replace the previous ones in
        // popu and view.
        popu.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popu.showAsDropDown(view, 0, 0);
        popu.setFocusable(true);
        popu.setOutsideTouchable(true);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popu.dismiss();
                    EmmApplication.setLog(CalculatePriceActivity.this);
                }
                return false;
            }
        });
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                popu.dismiss();
                EmmApplication.setLog(CalculatePriceActivity.this);
            }
        });

        final PickerView pickview_select = (PickerView) view
                .findViewById(R.id.select_pick);

        // listname must hold at least one entry, since get(0) supplies the default choice.
        selectName = listname.get(0);
        TextView shuerbtn = (TextView) view.findViewById(R.id.shuerbtn);
        RelativeLayout relative_all = (RelativeLayout) view
                .findViewById(R.id.relative_all);
        ImageView dis_btn = (ImageView) view.findViewById(R.id.dis_btn);
        dis_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                popu.dismiss();
                EmmApplication.setLog(CalculatePriceActivity.this);
            }
        });

        TextView title_select = (TextView) view
                .findViewById(R.id.title_select);
        title_select.setText(name);
        pickview_select.setData(listname);
        pickview_select.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text, int id) {
                selectName = text;
                SelectID = id;
            }

        });
        // Puts the picker on the first entry, matching the default held in selectName.
        pickview_select.setSelected(0);

        shuerbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Setting the text fires any watcher on ed; for the loan type field, that updates
                // loantype_ and the panels.
                popu.dismiss();
                EmmApplication.setLog(CalculatePriceActivity.this);
                ed.setText(selectName);
            }
        });

        // 拦截内容区域的点击，避免关闭弹窗
        relative_all.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

    }

    private String fidg = "";

    /**
     * Same popup as SetzpPopu, but for InfoDest entries. It shows their names, and on confirm it
     * also stores the matching fid in fidg for the calculate request.
     */
    public void SetzpPopu2(
            final ArrayList<InfoDest> listname, String name,
            final EditText ed) {

        view = LayoutInflater.from(this).inflate(
                R.layout.popu_zp, null);
        popu = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        popu.setFocusable(true);
        popu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popu.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popu.showAsDropDown(view, 0, 0);
        popu.setFocusable(true);
        popu.setOutsideTouchable(true);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popu.dismiss();
                    EmmApplication.setLog(CalculatePriceActivity.this);
                }
                return false;
            }
        });
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                popu.dismiss();
                EmmApplication.setLog(CalculatePriceActivity.this);
            }
        });

        final PickerView pickview_select = (PickerView) view
                .findViewById(R.id.select_pick);

        selectName = listname.get(0).getName();
        TextView shuerbtn = (TextView) view.findViewById(R.id.shuerbtn);
        RelativeLayout relative_all = (RelativeLayout) view
                .findViewById(R.id.relative_all);
        ImageView dis_btn = (ImageView) view.findViewById(R.id.dis_btn);
        dis_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                popu.dismiss();
                EmmApplication.setLog(CalculatePriceActivity.this);
            }
        });

        TextView title_select = (TextView) view
                .findViewById(R.id.title_select);
        title_select.setText(name);
        // The picker only takes strings, so the names are copied out; the entries are kept to look
        // up the fid afterwards.
        List<String> listName = new ArrayList<String>();
        for (int i = 0; i < listname.size(); i++) {
            listName.add(listname.get(i).getName());
        }
        pickview_select.setData(listName);
        pickview_select.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text, int id) {
                selectName = text;
                SelectID = id;
            }

        });
        pickview_select.setSelected(0);

        shuerbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popu.dismiss();
                EmmApplication.setLog(CalculatePriceActivity.this);
                ed.setText(selectName);
                // Finds the fid by name; the term names are distinct, so exactly one entry
                // matches.
                for (int i = 0; i < listname.size(); i++) {
                    if (selectName.equals(listname.get(i).getName())) {
                        fidg = listname.get(i).getFid();
                    }
                }
            }
        });

        // 拦截内容区域的点击，避免关闭弹窗
        relative_all.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * Yes/no popup shown before sending when a customer was picked; params is the map already
     * built by the calculate handler.
     */
    public void popu(String ts_message, final Map<String, String> params) {
        view3 = LayoutInflater.from(this)
                .inflate(R.layout.popu_shuerdp, null);

        popu_call = new PopupWindow(view3, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        popu_call.setFocusable(true);
        popu_call
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popu_call.showAtLocation(view3, Gravity.CENTER, 0, 0);
        popu_call.showAsDropDown(view3, 0, 0);
        popu_call.setFocusable(true);
        popu_call.setOutsideTouchable(true);
        view3.setFocusable(true);
        view3.setFocusableInTouchMode(true);
        view3.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                return false;
            }
        });
        final TextView dismiss = (TextView) view3
                .findViewById(R.id.dismiss);
        TextView shuerbtn = (TextView) view3
                .findViewById(R.id.shuerbtn);
        dismiss.setText("否");
        shuerbtn.setText("是");
        TextView ts_messageview = (TextView) view3
                .findViewById(R.id.ts_message);

        ts_messageview.setText(ts_message);
        dismiss.setVisibility(View.VISIBLE);

        // "否" (no) sends the calculation without customerId.
        dismiss.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popu_call.dismiss();
                EmmApplication.setLog(CalculatePriceActivity.this);
                GetCalculatePrice(params);
            }
        });
        shuerbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popu_call.dismiss();
                //标记为客户意向房源
                params.put("customerId", customerId);
                // customerId was put into params just above, so the server receives it only on
                // this branch.
                GetCalculatePrice(params);
                EmmApplication.setLog(CalculatePriceActivity.this);
            }
        });
    }

    /**
     * Filled from the customer picker's result and sent only when the tagging question is answered
     * "是" (yes).
     */
    private String customerId = "";
    /**
     * Created on the thread that builds this screen, so its messages run on that thread's looper.
     * Message 121 resets both loan amounts to "0" and tells the user the loan cannot exceed the
     * unpaid amount.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 121:
                    fundLoan_view.setText("0");
                    businessLoan_view.setText("0");
                    EmmApplication.T2("贷款金额不能高于未付金额");
                    break;
            }
        }
    };
}
