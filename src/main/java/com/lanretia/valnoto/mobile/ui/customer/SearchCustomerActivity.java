/*
 * Searches customers as the user types, shows the matches in a swipe-menu list and lets the user
 * act on a row. onCreate reads the "TYPE" and "TYPED" extras, initView picks the swipe-menu
 * variant and initBtn wires the listeners. Each edit or search tap runs getSearchList, whose reply
 * is parsed into the shared getcustomer field and shown by openList. The row-click and menu
 * handlers read getcustomer by position. The assign path runs in order: menu index 3 stores
 * allotCustomerId, getConsultantList fills consultants, SetzpPopu shows a picker, and its confirm
 * button calls distributionConsultant, which re-runs the search on success.
 */
package com.lanretia.valnoto.mobile.ui.customer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.adapter.CustomerAdapter;
import com.lanretia.valnoto.mobile.adapter.NotSignedAdapter;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.model.DistributionConsultant;
import com.lanretia.valnoto.mobile.model.GetConsultantList;
import com.lanretia.valnoto.mobile.model.GetCustomerList;
import com.lanretia.valnoto.mobile.ui.FirstContactActivity;
import com.lanretia.valnoto.mobile.ui.web.WebActivity;
import com.lanretia.valnoto.mobile.ui.web.helper.HttpHelper;
import com.lanretia.valnoto.utils.ToastUtils;
import com.quavalor.product.tools.PickerView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.vgo.app.swipemenulistview.SwipeMenu;
import com.vgo.app.swipemenulistview.SwipeMenuCreator;
import com.vgo.app.swipemenulistview.SwipeMenuItem;
import com.vgo.app.swipemenulistview.SwipeMenuListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class SearchCustomerActivity extends SwipeBackActivity {
    private static final String TAG = "SearchCustomerActivity";
    /** 显示模块:1 客户过来的搜索,2 逾期未签约过来的搜索 */
    private String TYPE = "1";
    /**
     * 筛选条件,TYPE 为 2 时作为 searchlist 中 cusType 字段
     */
    private String TYPED = "";
    /** 返回按钮 */
    private ImageView back_btn;
    /** 返回按钮 */
    private ImageView ivBack;
    /** 获取客户信息 */
    GetCustomerList getcustomer;
    private TextView title_main;
    private SwipeBackLayout mSwipeBackLayout;
    /** 搜索输入框 */
    private EditText search_edittext;
    /** 搜索按钮 */
    private TextView search_btn;
    /** 搜索结果列表 */
    SwipeMenuListView swip_list;
    /**
     * Created by SetzpPopu and dismissed by its back-key, backdrop, close and confirm handlers.
     */
    PopupWindow popuzp;
    View viewzp;
    private int SelectID;
    /**
     * Starts as the first picker name and follows the picker's selection. The confirm handler maps
     * it to a consultant id by name, so when two consultants share a name the first one in
     * consultants wins.
     */
    private String selectName;
    TextView tsons;
    /** 搜索内容 */
    private String SearchContent = "";

    @Override
    protected void onResume() {
        // Resetting the static reference on every resume keeps it pointing at the foreground
        // screen, and the row-click handler hands it to jump2CustomerDetail.
        BaseActivity.activity = this;
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_customer_activity);
        SetSwipeBackLayout(mSwipeBackLayout);
        BaseActivity.activity = this;
        // 获取显示模块
        TYPE = getIntent().getStringExtra("TYPE");
        // 条件搜索 , 获取点击 条件
        TYPED = getIntent().getStringExtra("TYPED");

        Log.w("跳转过来的方式", "1 客户过来的搜索 2 逾期未签约过来的搜索 =====" + TYPE);
        // 初始化控件
        initView();
        // 设置无状态栏时的padding值
        SetRelativiLayoutPadding(R.id.relative);
        initBtn();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setVisibility(View.VISIBLE);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        search_edittext = (EditText) findViewById(R.id.search_edittext);
        search_btn = (TextView) findViewById(R.id.search_btn);
        tsons = (TextView) findViewById(R.id.tsons);
        swip_list = (SwipeMenuListView) findViewById(R.id.listView_search);
        // The fourth "assign" swipe item is added only when TYPE is "1" and the stored
        // isDistributionCustomer flag is "1". Otherwise rows get three items, so menu index 3 can
        // never be clicked.
        if (TYPE.equals("1") && "1".equals(EmmApplication.getData("isDistributionCustomer"))) {
            initMenuListView(1);
        } else {
            initMenuListView(2);

        }
    }

    /**
     * Builds a fresh adapter over getcustomer's list for each accepted reply, so the rows and the
     * positions used by the click handlers always refer to the same list.
     */
    private void openList() {
        if (TYPE.equals("1")) {
            swip_list.setDividerHeight(1);
            ctadapter = new CustomerAdapter(this, getcustomer.getCustomerList());
            swip_list.setAdapter(ctadapter);

        } else {
            swip_list.setDividerHeight(0);
            ntadapter = new NotSignedAdapter(this, getcustomer.getCustomerList());
            swip_list.setAdapter(ntadapter);

        }
    }

    private void initBtn() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 当输入框的 内容 变化时操作方法
        search_edittext.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Every edit fires a request, so several can be in flight at once, and onSuccess drops
            // any reply whose query no longer matches the field. Text made only of spaces has a
            // length above zero, so it is sent as an empty search string rather than hiding the
            // list.
            @Override
            public void afterTextChanged(Editable s) {
                // 当输入框中的内容不为空时 就获取搜索的内容
                if (s.length() > 0) {
                    swip_list.setVisibility(View.VISIBLE);
                    SearchContent = s.toString().trim();
                    getSearchList(SearchContent);
                } else {
                    dismissList();
                }

            }
        });
        // 搜索按钮点击事件
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the text watcher, the button rejects blank or whitespace-only input and
                // hides the keyboard before searching.
                if (TextUtils.isEmpty(search_edittext.getText().toString().trim())) {
                    EmmApplication.T("请输入搜索内容");
                } else {
                    diskey();// 隐藏软件键盘
                    getSearchList(search_edittext.getText().toString().trim());
                }
            }
        });

        // 列表中的项目点击后的操作
        swip_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the list from the last accepted reply. Only rows whose data
                // authority is "1" open the detail screen, and the IsLoadingCustomer flag stops a
                // second tap from starting another jump while one is in progress.
                if ("1".equals(getcustomer.getCustomerList().get(position).getDataAuthority()))
                {
                    if (EmmApplication.IsLoadingCustomer) {
                        Log.v(TAG, "正在跳转客户详情，该次操作无效");
                    } else {
                        String customerId = getcustomer.getCustomerList().get(position).getCustomerId();

                        WebActivity.Companion.jump2CustomerDetail(BaseActivity.activity, customerId);
                    }
                } else {
                    ToastUtils.INSTANCE.showToast("无权限查看当前客户详情");
                }

            }
        });
    }

    /**
     * 初始化ListView的侧滑菜单,type为1时额外加载分配菜单
     */
    private void initMenuListView(int type) {
        // 侧滑菜单赋值实例
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            // Items are added in the order call, first contact, follow-up, assign, and that order
            // is the index switched on in onMenuItemClick below.
            @Override
            // create方法内部就是加载侧滑菜单,然后创建SwipeMenuItem响应菜单项
            public void create(SwipeMenu menu) {
                // 创建打电话侧滑菜单
                SwipeMenuItem callItem = new SwipeMenuItem(SearchCustomerActivity.this);
                // 设置菜单背景色
                callItem.setBackground(new ColorDrawable(Color.parseColor("#F82B49")));
                // 设置菜单宽度
                callItem.setWidth(dp2px(70));
                // 设置菜单标题
                callItem.setTitle("打电话");
                // 设置标题尺寸
                callItem.setTitleSize(16);
                // 设置标题颜色为白色
                callItem.setTitleColor(Color.WHITE);
                // 响应添加侧滑菜单到列表中
                menu.addMenuItem(callItem);

                // 创建首触侧滑菜单
                SwipeMenuItem foucherItem = new SwipeMenuItem(SearchCustomerActivity.this);
                foucherItem.setBackground(new ColorDrawable(Color.parseColor("#FF6253")));
                foucherItem.setWidth(dp2px(70));
                foucherItem.setTitle("首触");
                foucherItem.setTitleSize(16);
                foucherItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(foucherItem);

                // 创建Follow侧滑菜单
                SwipeMenuItem followItem = new SwipeMenuItem(SearchCustomerActivity.this);
                followItem.setBackground(new ColorDrawable(Color.parseColor("#FF7200")));
                followItem.setWidth(dp2px(70));
                followItem.setTitle("写跟进");
                followItem.setTitleSize(16);
                followItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(followItem);

                // type is the argument captured from initMenuListView, so the choice made in
                // initView fixes the menu for this screen.
                if (type == 1) {
                    // 创建Appoint侧滑菜单
                    SwipeMenuItem appointItem = new SwipeMenuItem(SearchCustomerActivity.this);
                    appointItem.setBackground(new ColorDrawable(Color.parseColor("#ffb527")));
                    appointItem.setWidth(dp2px(70));
                    appointItem.setTitle("分配");
                    appointItem.setTitleSize(16);
                    appointItem.setTitleColor(Color.WHITE);
                    menu.addMenuItem(appointItem);
                }

            }
        };
        // set creator
        swip_list.setMenuCreator(creator);

        // 响应点击侧滑菜单
        swip_list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            // 根据position和index获取列表中item项位置和item菜单响应位置
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // 判断是否有客户数据权限
                if ("1".equals(getcustomer.getCustomerList().get(position).getDataAuthority())) {
                    switch (index) {
                        case 0:
                            Log.w("侧滑菜单的相应事件1", "被点击");
                            // 调用打电话方法
                            EmmApplication.callPhone(getcustomer.getCustomerList().get(position).getMobile(), getcustomer.getCustomerList()
                                    .get(position).getCustomerId());

                            break;
                        case 1:
                            Log.w("侧滑菜单的相应事件2", "被点击");
                            Intent firstIntent = new Intent(SearchCustomerActivity.this,FirstContactActivity.class);
                            firstIntent.putExtra("CUSTOMER", (Serializable)getcustomer.getCustomerList().get(position));
                            startActivity(firstIntent);
                            break;
                        case 2:
                            Log.w("侧滑菜单的相应事件3", "被点击" + position);
                            Intent followIntent = new Intent(SearchCustomerActivity.this, FollowUpActivity.class);
                            followIntent.putExtra("customerId",
                                    getcustomer.getCustomerList().get(position).getCustomerId());
                            startActivity(followIntent);
                            break;
                        case 3:
                            Log.w("侧滑菜单的相应事件4", "被点击");
                            // 先取置业顾问,再弹出指派器
                            allotCustomerId = getcustomer.getCustomerList().get(position).getCustomerId();
                            getConsultantList();
                            break;
                        default:
                            break;
                    }
                } else {
                    ToastUtils.INSTANCE.showToast("您没有操作权限");
                }

                return true;
            }
        });
    }

    /**
     * 指派器初始化
     *
     * @param name 名字列表
     */
    @SuppressLint("InflateParams")
    @SuppressWarnings("deprecation")
    public void SetzpPopu(List<String> name) {
        // Inflated without a parent, which is why the InflateParams lint warning is suppressed.
        viewzp = LayoutInflater.from(this).inflate(R.layout.popu_zp, null);
        popuzp = new PopupWindow(viewzp, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        popuzp.setFocusable(true); // 可聚焦
        popuzp.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        // This call replaces the input mode set on the line above, so ADJUST_RESIZE is the mode
        // that takes effect.
        popuzp.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popuzp.showAtLocation(viewzp, Gravity.BOTTOM, 0, 0);
        popuzp.showAsDropDown(viewzp, 0, 0);
        popuzp.setFocusable(true);
        popuzp.setOutsideTouchable(true);
        viewzp.setFocusable(true);
        viewzp.setFocusableInTouchMode(true);
        // Returning false after dismissing on Back lets the key event continue to other handlers.
        viewzp.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popuzp.dismiss();
                    EmmApplication.setLog(SearchCustomerActivity.this);
                    // 退出操作
                }
                return false;
            }
        });
        // A tap on the backdrop closes the popup. The content layout set up further down consumes
        // its own clicks, so taps inside the content do not close it.
        viewzp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popuzp.dismiss();
                EmmApplication.setLog(SearchCustomerActivity.this);
                // 取消操作
            }
        });
        PickerView pickerView = (PickerView) viewzp.findViewById(R.id.select_pick);
        // Needs at least one name, because an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        selectName = name.get(0);
        TextView tt = (TextView) viewzp.findViewById(R.id.shuerbtn);
        ImageView dis_btn = (ImageView) viewzp.findViewById(R.id.dis_btn);
        dis_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popuzp.dismiss();
                EmmApplication.setLog(SearchCustomerActivity.this);
            }
        });
        RelativeLayout relativeLayout = (RelativeLayout) viewzp.findViewById(R.id.relative_all);
        pickerView.setData(name);
        pickerView.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text, int number) // text:点击的内容,number:点击的位数
            {
                selectName = text;
                SelectID = number;
            }
        });
        // Selecting index 0 keeps the picker in step with the default selectName set above.
        pickerView.setSelected(0);

        tt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popuzp.dismiss();
                EmmApplication.setLog(SearchCustomerActivity.this);
                // Linear scan by display name. If nothing matches, consultantUserId stays null and
                // is still sent in the request.
                String consultantUserId = null;
                for (GetConsultantList.ConsultantList consultant : consultants) {
                    if (selectName.equals(consultant.getConsultantUserName())) {
                        consultantUserId = consultant.getConsultantUserId();
                        break;
                    }
                }
                distributionConsultant(consultantUserId, allotCustomerId);
            }
        });
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拦截内容区域的点击,避免弹窗关闭
            }
        });
    }

    /**
     * 列表去除相同项目方法
     */
    public static List<String> removeDuplicate(List<String> list) {
        // 列表去除相同值
        Set<String> set = new LinkedHashSet<String>();
        // LinkedHashSet keeps the first occurrence of each value in its original order. For
        // example [a, b, a] becomes [a, b]. The given list is changed in place and returned.
        set.addAll(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    /**
     * 隐藏键盘
     */
    public void diskey() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus returns null when no view has focus. The NullPointerException that
        // follows is swallowed, so the call simply does nothing.
        try {
            imm.hideSoftInputFromWindow(
                    SearchCustomerActivity.this.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (NullPointerException e) {
        }
    }

    /**
     * 转换像素点
     */
    private int dp2px(int dp) {
        // The cast truncates, so 70 dp at density 2.75 (192.5) becomes 192 px.
        return (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /*************************
     * 
     * ************************************************ 搜索请求数据模块 *************************
     */

    CustomerAdapter ctadapter;
    /**
     * Only one of the two adapters is assigned, chosen by TYPE in openList.
     */
    NotSignedAdapter ntadapter;

    /**
     * 模糊搜索客户信息请求方法
     */
    private void getSearchList(String con) {
        // The post below goes to EmmApplication.urlStr, which is read after this updateUrl call,
        // so the two must stay in this order.
        EmmApplication.updateUrl("getSearchList");
        Map<String, String> params = new HashMap<String, String>();
        params.put("version", EmmApplication.getPackageManager(5));
        params.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
        params.put("token", EmmApplication.getToken());
        params.put("userId", EmmApplication.getUserId_2());
        params.put("terminalCode", EmmApplication.getPackageManager(2));
        params.put("projectCode", EmmApplication.getProjectCode()); // 项目编码
        params.put("searchContent", con);
        // In mode "2" the filter passed in as TYPED narrows the search.
        if ("2".equals(TYPE))
            params.put("cusType", TYPED);
        // The fields are wrapped as {"params":{...}}, serialized by fastjson and sent as a single
        // form field named "body".
        Map<String, Object> arrayparams = new HashMap<String, Object>();
        arrayparams.put("params", params);
        JSONObject json = new JSONObject(arrayparams);
        String body = json.toString();
        RequestParams r = new RequestParams();
        r.put("body", body);
        // 请求体含 token,不写入日志
        Log.v("getSearchList-->post", EmmApplication.urlStr);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(EmmApplication.urlStr, r, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String msg) {
                super.onFailure(error, msg);
                Log.v(TAG, "请求结束error:" + error + "==" + msg);
            }

            @Override
            public void onFinish() {
                Log.v(TAG, "请求结束");
                super.onFinish();
            }

            @Override
            public void onStart() {
                super.onStart();
                Log.v(TAG, "请求开始");
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // A reply for text that no longer matches the field, or arriving after the field
                // was cleared, is ignored.
                if (search_edittext.length() == 0
                        || !con.equals(search_edittext.getText().toString().trim())) {
                    return;
                }
                // A null body, a missing resData or a non-"1" result all hide the list instead of
                // leaving stale rows visible.
                if (s == null) {
                    dismissList();
                    return;
                } else {
                    JSONObject jsob = JSONObject.parseObject(s);
                    JSONObject json = (JSONObject) jsob.get("resData");
                    if (json == null) {
                        dismissList();
                        Log.v(TAG, "信息返回值为空");
                        return;
                    } else {
                        // Overwrites the shared getcustomer before the result is checked. After a
                        // failure the list is hidden, so its old rows cannot be clicked.
                        getcustomer = JSONObject.parseObject(json.toString(),
                                GetCustomerList.class);
                        if ("1".equals(getcustomer.getResult())) {
                            Log.v("获取成功", "");
                            // A null list shows a "no customers" message, while an empty but
                            // non-null list goes to openList and shows an empty list.
                            if (getcustomer.getCustomerList() != null) {
                                openList();
                            } else {
                                EmmApplication.Ts("没有搜索到客户");
                                dismissList();
                                return;
                            }
                        } else {
                            EmmApplication.Ts(getcustomer.getErrorMsg());
                            dismissList();
                            Log.v("获取失败", "errorCode:" + getcustomer.getErrorCode().toString()

                                    + "errorMsg:"
                                    + getcustomer.getErrorMsg().toString());
                        }
                    }
                }
            }
        });
    }


    /** 分配的置业顾问列表 */
    List<? extends GetConsultantList.ConsultantList> consultants;
    /** 要分配的客户 */
    private String allotCustomerId;

    /**
     * 获取置业顾问,成功后弹出指派器
     */
    private void getConsultantList() {
        // The names are added in the same order as the list, so picker entries line up with
        // consultants. The lambda returns Unit.INSTANCE because the callback is a Kotlin function
        // type.
        HttpHelper.INSTANCE.getConsultantList(this, list -> {
            consultants = list;
            List<String> nameList = new ArrayList<String>();// 名字列表
            for (GetConsultantList.ConsultantList consultant : list) {
                nameList.add(consultant.getConsultantUserName());
            }
            SetzpPopu(nameList);
            return Unit.INSTANCE;
        });
    }

    /**
     * 分配置业顾问,成功后重新搜索以显示新的归属人
     */
    private void distributionConsultant(String consultantUserId, String customerId) {
        // Uses the same {"params":{...}} body envelope as getSearchList, plus projectId, the
        // chosen consultant id and a customerList holding a single {customerId} entry.
        EmmApplication.updateUrl("distributionConsultant");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("version", EmmApplication.getPackageManager(5));
        params.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
        params.put("token", EmmApplication.getToken());
        params.put("userId", EmmApplication.getUserId_2());
        params.put("terminalCode", EmmApplication.getPackageManager(2));
        params.put("projectCode", EmmApplication.getProjectCode());
        params.put("projectId", EmmApplication.getProjectID());
        params.put("consultantUserId", consultantUserId);
        List<Map<String, String>> customerList = new ArrayList<Map<String, String>>();
        Map<String, String> customer = new HashMap<String, String>();
        customer.put("customerId", customerId);
        customerList.add(customer);
        params.put("customerList", customerList);
        Map<String, Object> arrayparams = new HashMap<String, Object>();
        arrayparams.put("params", params);
        RequestParams r = new RequestParams();
        r.put("body", new JSONObject(arrayparams).toString());
        Log.v("distributionConsultant-->post", EmmApplication.urlStr);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(EmmApplication.urlStr, r, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                if (s == null) {
                    return;
                }
                JSONObject json = (JSONObject) JSONObject.parseObject(s).get("resData");
                if (json == null) {
                    Log.v(TAG, "信息返回值为空");
                    return;
                }
                DistributionConsultant distribution = JSONObject.parseObject(json.toString(), DistributionConsultant.class);
                if ("1".equals(distribution.getResult())) {
                    EmmApplication.T("分配成功");
                    // After a successful assignment the current text is searched again so the row
                    // shows its new owner. A blank field skips the refresh.
                    if (!TextUtils.isEmpty(search_edittext.getText().toString().trim())) {
                        getSearchList(search_edittext.getText().toString().trim());
                    }
                } else {
                    EmmApplication.T(distribution.getErrorMsg());
                }
            }
        });
    }

    /**
     * 隐藏列表
     */
    private void dismissList() {
        // Only hides the view. The adapter and getcustomer are kept and replaced by the next
        // accepted reply.
        swip_list.setVisibility(View.GONE);
    }

}
