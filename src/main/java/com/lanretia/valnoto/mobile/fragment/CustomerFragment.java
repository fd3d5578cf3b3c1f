/*
 * Shows a paged list of customers and lets the user sort, filter, search, text or reassign them.
 * Every customer fetch goes through getCustomerList. It posts a JSON body, then either replaces
 * the shared getcustomer model (opentype 1) or appends the next page to it (opentype 2), and
 * pushes the rows into CustomerAdapter. The fields setSelect, itemid1, itemid2, pageNumber and
 * pageSize are the query state that every fetch reads. Consultants and first-contact modes load
 * alongside into getconsultan and FirstContactMode, which the filter popup and the distribution
 * picker read later, so those offer fuller choices only after their replies have arrived. A
 * multi-select mode (select_bl false) collects rows for shure; when the fragment is opened with
 * IS_SELECT, a tap instead hands one customer back to the calling activity.
 */
package com.lanretia.valnoto.mobile.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.swu.pulltorefresh.PullToRefreshSwipeMenuListView;
import cn.swu.swipemenulistview.SwipeMenu;
import cn.swu.swipemenulistview.SwipeMenuCreator;
import cn.swu.swipemenulistview.SwipeMenuItem;

import com.alibaba.fastjson.JSONObject;
import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.adapter.CustomerAdapter;
import com.lanretia.valnoto.mobile.adapter.ScreenONEAdapter;
import com.lanretia.valnoto.mobile.adapter.ScreenTWOAdapter;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.model.DistributionConsultant;
import com.lanretia.valnoto.mobile.model.GetConsultantList;
import com.lanretia.valnoto.mobile.model.GetConsultantList.ConsultantList;
import com.lanretia.valnoto.mobile.model.GetCustomerList;
import com.lanretia.valnoto.mobile.model.GetCustomerList.CustomerList;
import com.lanretia.valnoto.mobile.model.GetDictionaryList;
import com.lanretia.valnoto.mobile.model.ScreenOneModel;
import com.lanretia.valnoto.mobile.model.ScreenOneModel.Info;
import com.lanretia.valnoto.mobile.ui.FirstContactActivity;
import com.lanretia.valnoto.mobile.ui.customer.FollowUpActivity;
import com.lanretia.valnoto.mobile.ui.customer.SearchCustomerActivity;
import com.lanretia.valnoto.mobile.ui.web.WebActivity;
import com.lanretia.valnoto.utils.ToastUtils;
import com.quavalor.product.tools.PickerView;
import com.quavalor.product.tools.PopuContent;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xf.tointinataface.FlyprintInataface;
import xf.tools.Loading;

/**
 * Implements the pull list's refresh and load-more callbacks. onRefresh and onLoadMore only queue
 * a message on handler, and handler performs the actual fetch.
 */
public class CustomerFragment extends Fragment implements PullToRefreshSwipeMenuListView.IXListViewListener {


    /**
     * Created lazily by whichever path first needs it: Reload, onresumevoid, clearlist or a fetch
     * reply. Every one of those paths checks for null first and otherwise passes new rows through
     * SetDate, so only one adapter is ever set on swipeList.
     */
    CustomerAdapter adapter;

    LinearLayout llSearch, tvSort, select_fs, tvScreen;
    View view, viewSort, viewScreen, viewZp;
    FragmentActivity root;
    TextView title_main, colors_text, colors_text2;
    ImageView icon1, icon2;


    /**
     * Each popup is rebuilt from its layout every time it opens. The field keeps the latest
     * instance so that its own listeners can dismiss it.
     */
    PopupWindow morePoPu, poPuSort, poPuScreen, poPuZp;


    /**
     * 置业顾问列表
     */
    GetConsultantList getconsultan;

    /**
     * 客户列表
     */
    GetCustomerList getcustomer;

    /**
     * 字典列表（首次接触方式）
     */
    GetDictionaryList getdiction;

    /**
     * Filled only by a successful getDictionaryList reply and null until then. The filter popup
     * reads it at the moment it is built, so opening the popup earlier shows only the 全部 option
     * for contact mode.
     */
    ArrayList<GetDictionaryList.RqBusNumList> FirstContactMode;

    /**
     * Last parsed reply of distributionConsultant; it is read only for its result and error
     * fields.
     */
    DistributionConsultant distribution;
    PullToRefreshSwipeMenuListView swipeList;


    /**
     * Full restart. It refetches consultants and contact modes as well as page 1 of customers,
     * using the current sort and filter. The adapter is emptied and getcustomer is replaced before
     * the request is sent, so the list stays blank until the reply arrives.
     */
    public void Reload() {
        //置业顾问
        getConsultantList();
        if (adapter == null) {
            adapter = new CustomerAdapter(root, null);
            swipeList.setAdapter(adapter);
        } else {
            adapter.SetDate(null);
        }
        getcustomer = new GetCustomerList();
        Log.v(TAG, "清空list");
        Loading.showDialogForLoading(root, "正在加载...", false, true, 60000);
        // pageNumber must be back at 1 before the fetch, because the reply compares the total row
        // count against pageNumber * pageSize to decide whether more pages exist.
        pageNumber = 1;
        getCustomerList("" + setSelect, itemid1, itemid2, "1", "" + pageSize, 1);

        //首次接触方式
        getDictionaryList();
    }


    /**
     * Called when a fragment transaction hides or shows this fragment. Showing it again reloads
     * page 1, but only outside multi-select mode, so a selection in progress is not wiped out.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            Log.v(TAG, "Fragment的onPause");
        } else {
            Log.v(TAG, "Fragment的onResume");
            if (select_bl) {
                onresumevoid();
            }
        }
    }

    /**
     * Lighter than Reload: it fetches only page 1 of customers with the current sort and filter,
     * and keeps the consultants and contact modes already loaded.
     */
    public void onresumevoid() {
        if (adapter == null) {
            adapter = new CustomerAdapter(root, null);
            swipeList.setAdapter(adapter);
        } else {
            adapter.SetDate(null);
        }
        // getcustomer is replaced only when it already exists, so a fragment that never received a
        // reply still holds null here.
        if (getcustomer != null) {
            getcustomer = new GetCustomerList();
        }
        Log.v(TAG, "清空list->");
        Loading.showDialogForLoading(root, "正在加载...", false, true, 60000);
        pageNumber = 1;
        getCustomerList("" + setSelect, itemid1, itemid2, "1", "" + pageSize, 1);
    }


    /**
     * Set from the IS_SELECT argument. It switches row taps to returning a customer and hides the
     * title include.
     */
    private boolean isSelect = false;// 是否进入选择客户页面，而非客户管理页面

    /**
     * Intent extra key under which a whole CustomerList object travels, both back to the caller in
     * pick mode and to FirstContactActivity from the swipe menu.
     */
    public static final String CUSTOMER = "CUSTOMER";
    public static final String IS_SELECT = "IS_SELECT";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Arguments are read here, before initView runs in onActivityCreated, because initView
        // needs isSelect to decide whether to hide the title include.
        Bundle extras = getArguments();
        if (extras != null) {
            isSelect = extras.getBoolean(IS_SELECT, false);
        }
        return inflater.inflate(R.layout.customer_frg, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //获取启动activity
        root = getActivity();

        // When isTips is true, the first load uses sort code 1 (creation time). The sort popup
        // then labels that option as the default.
        if (EmmApplication.isTips() == true) {
            setSelect = 1;
        }
        initView();
        initBtn();

        // The first load passes empty filter values instead of itemid1 and itemid2, so it is
        // unfiltered even though itemid1 starts as "1". It uses pageNumber, which is still 1 at
        // this point.
        Loading.showDialogForLoading(root, "正在加载...", false, true, 60000);
        getCustomerList("" + setSelect, "", "", "" + pageNumber, "" + pageSize, 1);

        //置业顾问
        getConsultantList();
        //首次接触方式
        getDictionaryList();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Looks up every view through the host activity rather than through the inflated fragment
     * view, then configures the pull list and its swipe menu.
     */
    private void initView() {
        llSearch = (LinearLayout) root.findViewById(R.id.ll_search);
        tvSort = (LinearLayout) root.findViewById(R.id.sort_textview);
        colors_text = (TextView) root.findViewById(R.id.colors_text);
        colors_text2 = (TextView) root.findViewById(R.id.colors_text2);
        icon1 = (ImageView) root.findViewById(R.id.icon1);
        icon2 = (ImageView) root.findViewById(R.id.icon2);
        tvScreen = (LinearLayout) root.findViewById(R.id.screen_textview);
        swipeList = (PullToRefreshSwipeMenuListView) root.findViewById(R.id.listView);
        select_fs = (LinearLayout) root.findViewById(R.id.select_fs);
        LinearLayout include = (LinearLayout) root.findViewById(R.id.customer_include);

        // In pick mode the whole title include is hidden. Otherwise its title bar height is
        // adjusted through BaseActivity.SetViewHeight.
        if (isSelect) {
            include.setVisibility(View.GONE);
        } else {
            BaseActivity.SetViewHeight((RelativeLayout) include.findViewById(R.id.title_main));
        }


        // Both pull gestures are enabled here. Load-more is later switched off by a fetch reply
        // once the last page has arrived, and switched back on by a refresh.
        swipeList.setPullRefreshEnable(true);
        // 设置可以上拉
        swipeList.setPullLoadEnable(true);
        // 设置监听接口
        swipeList.setXListViewListener(this);
        // Restores the last refresh time, which a fetch's onFinish or onFailure saved under the
        // same RefreshTime key.
        swipeList.setRefreshTime(EmmApplication.getData("RefreshTime"));
        try {
            // When isDistributionCustomer is "1", the menu gets a fourth 分配 button (type 1); any
            // other value gives the three-button menu. A NullPointerException raised here is only
            // printed.
            if ("1".equals(EmmApplication.getData("isDistributionCustomer"))) {
                initMenuListView(1);
            } else {
                initMenuListView(2);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }


    }

    /**
     * Binds the header buttons and row taps. It must run after initView, because it uses the views
     * that initView found.
     */
    private void initBtn() {
        llSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                searchset();
            }
        });


        tvSort.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sort and filter tabs swap text colours and arrow icons so that only the
                // tapped tab is highlighted, then open their popup.
                colors_text.setTextColor(Color.parseColor("#FD593E"));
                colors_text2.setTextColor(Color.parseColor("#3E3C3D"));
                icon1.setImageResource(R.drawable.paixu_down);
                icon2.setImageResource(R.drawable.shaixuan_up);
                setSortPoPu();
            }
        });
        tvScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                colors_text.setTextColor(Color.parseColor("#3E3C3D"));
                colors_text2.setTextColor(Color.parseColor("#FD593E"));
                icon1.setImageResource(R.drawable.paixu_up);
                icon2.setImageResource(R.drawable.shaixuan_down);
                Setscreen_create();
            }
        });


        // Row taps act differently in three modes: pick mode, browse mode (select_bl true) and
        // multi-select mode (select_bl false).
        swipeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Log.w(TAG, "a--" + position);
                // In pick mode, the tapped row's customer is returned to the caller with RESULT_OK
                // and the host activity finishes. position-1 converts the list position to a data
                // index, because the pull header occupies list position 0.
                if (isSelect) {
                    CustomerList customer = getcustomer.getCustomerList().get(position-1);
                    Intent intent = new Intent();
                    intent.putExtra(CUSTOMER, customer);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    if (position != 0) {
                        // 第0项是下拉刷新的头部
                        position--;
                        // In browse mode, the row opens the customer detail page only when its
                        // dataAuthority is "1". In multi-select mode the tap toggles the row and
                        // the new selected count is reported; for example, tapping list position 3
                        // toggles customer index 2.
                        if (select_bl == true) {
                            if ("1".equals(getcustomer.getCustomerList().get(position).getDataAuthority())) {
                                String customerId = getcustomer.getCustomerList().get(position).getCustomerId();
                                WebActivity.Companion.jump2CustomerDetail(getActivity(), customerId);
                            } else {
                                ToastUtils.INSTANCE.showToast("无权限查看当前客户详情");
                            }
                        } else {
                            adapter.select(position);
                            FlyprintInataface.size(adapter.getSize());
                        }
                    }
                }
                Log.w(TAG, "b--" + position);
            }
        });
    }

    /**
     * Selects or clears every row through the adapter, then reports both the all-selected state
     * and the selected count to FlyprintInataface. When no adapter exists yet, it only shows a
     * notice.
     */
    public void SelectOrCancelAll(boolean bl) {
        if (adapter != null) {
            adapter.SelectAll(bl);
            FlyprintInataface.select(adapter.IsSelect());
            FlyprintInataface.size(adapter.getSize());
        } else {
            PopuContent.poPu(root, "当前没有客户", false, 0);
        }
    }


    /**
     * Customer ids sent by distributionConsultant. shure fills it with every selected row, and the
     * swipe 分配 button fills it with one row. Both paths clear it first, so ids never carry over
     * from one distribution to the next.
     */
    ArrayList<CustomerListinfo> customerList = new ArrayList<CustomerListinfo>();


    /**
     * Set by smsset (0) and allotset (1) to tell shure what to do with the selected rows.
     */
    private int sureType = 0;
    /**
     * True while browsing and false while picking rows for SMS or distribution. It also decides
     * whether onHiddenChanged reloads the list.
     */
    public boolean select_bl = true;

    /**
     * Confirms multi-select mode. It walks the loaded rows and, for each selected row, gathers its
     * mobile into change for SMS and its id into customerList for distribution.
     */
    public void shure() {
        List<String> change = new ArrayList<String>();
        customerList.clear();
        if (getcustomer != null && getcustomer.getCustomerList() != null) {
            for (int i = 0; i < getcustomer.getCustomerList().size(); i++) {
                if (getcustomer.getCustomerList().get(i).isIsselect()) {
                    change.add((getcustomer.getCustomerList().get(i).getMobile()));
                    CustomerListinfo info = new CustomerListinfo();
                    info.setCustomerId(getcustomer.getCustomerList().get(i).getCustomerId());
                    customerList.add(info);
                }
            }
            // With nothing selected, it shows a notice and leaves multi-select mode, so the user
            // has to start the action again.
            if (change.size() < 1) {
                PopuContent.poPu(root, "还未选择客户", false, 0);
                adapter.GetIsv(false);
                adapter.notifyDataSetChanged();
                select_fs.setVisibility(View.VISIBLE);
                select_bl = true;
            } else {
                // disselect runs before acting, so the list returns to browse mode whatever the
                // action does. customerList was already filled above and is not touched by
                // disselect.
                disselect();
                if (sureType == 0) {
                    // sureType 0: the collected mobiles go to EmmApplication.sendMMS; for example,
                    // three ticked rows send three numbers.
                    EmmApplication.sendMMS(change);
                } else if (sureType == 1) {
                    // sureType 1: the picker opens only when consultants have loaded and at least
                    // one exists. SetzpPopu relies on this, because it takes the first consultant
                    // as its default.
                    if (getconsultan != null && getconsultan.getConsultantList() != null) {
                        if (getconsultan.getConsultantList().size() > 0) {
                            SetzpPopu(getconsultan.getConsultantList());
                        } else {
                            PopuContent.poPu(root, "当前没有置业顾问", false, 0);
                        }
                    } else {
                        PopuContent.poPu(root, "当前没有置业顾问", false, 0);
                    }
                }
            }
        } else {
            // No customers are loaded, so it still leaves multi-select mode to bring the filter
            // bar back.
            PopuContent.poPu(root, "当前没有客户", false, 0);
            select_fs.setVisibility(View.VISIBLE);
            select_bl = true;
        }
    }


    /**
     * Leaves multi-select mode. It hides the checkboxes, clears every row's isselect flag, redraws
     * the list and shows select_fs again. Nothing happens when no adapter exists, and a null row
     * list is caught and logged.
     */
    public void disselect() {
        if (adapter != null) {
            adapter.GetIsv(false);
            if (getcustomer != null) {
                try {
                    for (int i = 0; i < getcustomer.getCustomerList().size(); i++) {
                        if (getcustomer.getCustomerList().get(i).isIsselect()) {
                            getcustomer.getCustomerList().get(i).setIsselect(false);
                        }
                    }
                } catch (NullPointerException e) {
                    Log.v("CustomerFragment", "getcustomer   null ");
                }
            }
            adapter.notifyDataSetChanged();
            select_fs.setVisibility(View.VISIBLE);
            select_bl = true;
        }
    }


    /**
     * Builds the swipe buttons and their actions. The index passed to the click listener follows
     * the order in which the items are added: 0 call, 1 first contact, 2 follow-up, 3 distribute.
     */
    private void initMenuListView(final int type) {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {

                // create "call" item
                SwipeMenuItem item1 = new SwipeMenuItem(
                        root);
                // set item background
                item1.setBackground(new ColorDrawable(Color.parseColor("#F82B49")));
                // set item width
                item1.setWidth(dp2px(70));
                // set item title
                item1.setTitle("打电话");
                // set item title fontsize
                item1.setTitleSize(14);
                // set item title font color
                item1.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(item1);

                // create "first contact" item
                SwipeMenuItem item2 = new SwipeMenuItem(
                        root);
                // set item background
                item2.setBackground(new ColorDrawable(Color.parseColor("#FF6253")));
                // set item width
                item2.setWidth(dp2px(70));
                // set item title
                item2.setTitle("首触");
                // set item title fontsize
                item2.setTitleSize(14);
                // set item title font color
                item2.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(item2);

                // create "follow up" item
                SwipeMenuItem item3 = new SwipeMenuItem(
                        root);
                // set item background
                item3.setBackground(new ColorDrawable(Color.parseColor("#FF7200")));
                // set item width
                item3.setWidth(dp2px(70));
                // set item title
                item3.setTitle("写跟进");
                // set item title fontsize
                item3.setTitleSize(14);
                // set item title font color
                item3.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(item3);

                // Only type 1 adds the fourth button, so index 3 can arrive only when
                // isDistributionCustomer is "1".
                if (type == 1) {
                    // create "distribute" item
                    SwipeMenuItem item4 = new SwipeMenuItem(
                            root);
                    // set item background
                    item4.setBackground(new ColorDrawable(Color.parseColor("#ffb527")));
                    // set item width
                    item4.setWidth(dp2px(70));
                    // set item title
                    item4.setTitle("分配");
                    // set item title fontsize
                    item4.setTitleSize(14);
                    // set item title font color
                    item4.setTitleColor(Color.WHITE);
                    // add to menu
                    menu.addMenuItem(item4);
                }

            }
        };

// set creator
        swipeList.setMenuCreator(creator);

// listener item click event
        swipeList.setOnMenuItemClickListener(new PullToRefreshSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Every swipe action requires the row's dataAuthority to be "1". Otherwise only a
                // no-permission toast is shown and no button acts.
                if ("1".equals(getcustomer.getCustomerList().get(position).getDataAuthority())) {
                    Intent intent;
                    switch (index) {
                        case 0:
                            // call
                            Log.w("侧滑菜单的相应事件1", "被点击");
                            // Dials through EmmApplication, passing both the customer's mobile and
                            // the customer id.
                            EmmApplication.callPhone(getcustomer.getCustomerList().get(position).getMobile(), getcustomer.getCustomerList().get(position).getCustomerId());
                            break;
                        case 1:
                            // first contact
                            Log.w("侧滑菜单的相应事件2", "被点击");
                            intent = new Intent(getContext(), FirstContactActivity.class);
                            // FirstContactActivity receives the whole CustomerList object under
                            // CUSTOMER.
                            intent.putExtra(CUSTOMER, getcustomer.getCustomerList().get(position));
                            startActivity(intent);
                            break;
                        case 2:
                            // follow up
                            Log.w("侧滑菜单的相应事件3", "被点击" + position);
                            intent = new Intent(root,
                                    FollowUpActivity.class);
                            // FollowUpActivity receives single fields under these keys rather than
                            // the whole object, so a new field must be added here explicitly.
                            intent.putExtra("customerId", getcustomer.getCustomerList().get(position).getCustomerId());
                            intent.putExtra("SEX", getcustomer.getCustomerList().get(position).getCustomerSex());
                            intent.putExtra("NUMBER", getcustomer.getCustomerList().get(position).getIntentionLevel());
                            intent.putExtra("CUSTOMERSTATUS", getcustomer.getCustomerList().get(position).getCustomerStatus());
                            intent.putExtra("CUSTOMERORIGIN", getcustomer.getCustomerList().get(position).getCustomerOrigin());
                            intent.putExtra("STAR", getcustomer.getCustomerList().get(position).getStar());
                            intent.putExtra("NAME", getcustomer.getCustomerList().get(position).getCustomerName());
                            intent.putExtra("TEL", getcustomer.getCustomerList().get(position).getMobile());
                            startActivity(intent);
                            break;
                        case 3:
                            // distribute
                            Log.w("侧滑菜单的相应事件4", "被点击");
                            // A swipe distribution covers just this row. The same consultant
                            // checks as in shure guard the picker.
                            customerList.clear();
                            CustomerListinfo info = new CustomerListinfo();
                            info.setCustomerId(getcustomer.getCustomerList().get(position).getCustomerId());
                            customerList.add(info);
                            if (getconsultan != null && getconsultan.getConsultantList() != null) {
                                if (getconsultan.getConsultantList().size() > 0) {
                                    SetzpPopu(getconsultan.getConsultantList());
                                } else {
                                    PopuContent.poPu(root, "当前没有置业顾问", false, 0);
                                }
                            } else {
                                PopuContent.poPu(root, "当前没有置业顾问", false, 0);
                            }
                            break;
                    }
                } else {
                    ToastUtils.INSTANCE.showToast("您没有操作权限");
                }
            }

        });


    }


    /**
     * Converts dp to pixels using the display density and truncates the result. For example, 70 dp
     * at density 2.0 gives 140 px, and at density 1.5 gives 105 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }


    private final static String TAG = "CustomerFragment";

    /**
     * A pull-down restarts from page 1. Any load-more in progress is stopped and load-more is
     * re-enabled, because reaching the end of the list earlier may have disabled it.
     */
    @Override
    public void onRefresh() {
        Log.v("loadListener", "refresh");
        swipeList.stopLoadMore();
        swipeList.setPullLoadEnable(true);
        handler.sendEmptyMessage(1);
    }


    /**
     * A pull-up stops any refresh animation and asks the handler to fetch and append the next
     * page.
     */
    @Override
    public void onLoadMore() {
        Log.v("loadListener", "loadMore");
        swipeList.stopRefresh();
        handler.sendEmptyMessage(2);
    }

    /**
     * Performs the fetches for the two pull gestures. Message 1 reloads page 1 and replaces the
     * list; message 2 raises pageNumber first and then appends. When a page after the first fails
     * or comes back empty, undoLoadMorePage lowers pageNumber again; for example, if page 3 fails
     * it returns to 2, so the next pull retries page 3.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                pageNumber = 1;
                getCustomerList("" + setSelect, itemid1, itemid2, "1", "" + pageSize, 1);
            } else if (msg.what == 2) {
                pageNumber++;
                getCustomerList("" + setSelect, itemid1, itemid2, "" + pageNumber, "" + pageSize, 2);
            }
        }
    };

    /**
     * Category and option last chosen in the filter popup, kept so that reopening the popup
     * highlights them. select_id indexes the category column and select_id2 indexes the options
     * inside that category.
     */
    private int select_id = 0, select_id2 = 0;

    /**
     * Opens customer search with TYPE "1"; no result is read back here.
     */
    public void searchset() {
        Intent intent = new Intent();
        intent.putExtra("TYPE", "1");
        intent.setClass(
                root,
                SearchCustomerActivity.class);
        startActivity(intent);
    }

    public void newcustomerset() {

        WebActivity.Companion.jump2AddCustomer(getActivity());
    }

    /**
     * Enters multi-select mode for SMS: it turns checkboxes on, hides select_fs and sets select_bl
     * false. shure later acts on the rows the user picks.
     */
    public void smsset() {
        sureType = 0;
        if (adapter != null) {
            adapter.GetIsv(true);
            adapter.notifyDataSetChanged();
            select_fs.setVisibility(View.GONE);
            select_bl = false;
        } else {
            EmmApplication.T("当前没有客户");
        }
    }

    /**
     * Enters multi-select mode for distribution. sureType is changed only when an adapter exists,
     * so without rows the previous mode stays.
     */
    public void allotset() {
        if (adapter != null) {
            sureType = 1;
            adapter.GetIsv(true);
            adapter.notifyDataSetChanged();
            select_fs.setVisibility(View.GONE);
            select_bl = false;
        } else {
            Log.v("CustomerFragment", "客户为空");
        }
    }


    /**
     * Current sort code, 1 to 5, sent as the sort parameter; the meaning of each code is listed
     * where the request is built. It survives popup openings and decides which option shows a
     * check mark.
     */
    private int setSelect = 1;

    /**
     * Builds a full-screen sort popup on each opening. The back key or a tap on the backdrop
     * dismisses it, and each dismissal is followed by EmmApplication.setLog.
     */
    public void setSortPoPu() {
        viewSort = LayoutInflater.from(root).inflate(R.layout.popu_sort, null);
        poPuSort = new PopupWindow(viewSort, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        poPuSort.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        poPuSort.showAtLocation(tvSort, Gravity.TOP, 0, 0);
        poPuSort.setFocusable(true);
        poPuSort.setOutsideTouchable(true);
        viewSort.setFocusable(true);
        viewSort.setFocusableInTouchMode(true);
        viewSort.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    poPuSort.dismiss();
                    EmmApplication.setLog(root);
                }
                return false;
            }
        });
        viewSort.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                poPuSort.dismiss();
                EmmApplication.setLog(root);
            }
        });


        TextView new_creaete = (TextView) viewSort.findViewById(R.id.new_creaete);
        TextView new_update = (TextView) viewSort.findViewById(R.id.new_update);
        TextView new_fgo = (TextView) viewSort.findViewById(R.id.new_fgo);
        TextView number_star = (TextView) viewSort.findViewById(R.id.number_star);
        TextView tv_customer_level = (TextView) viewSort.findViewById(R.id.tv_customer_level);

        if (EmmApplication.isTips() == true) {
            new_creaete.setText("最新创建(默认)");
        }

        ImageView g1 = (ImageView) viewSort.findViewById(R.id.g1);
        ImageView g2 = (ImageView) viewSort.findViewById(R.id.g2);
        ImageView g3 = (ImageView) viewSort.findViewById(R.id.g3);
        ImageView g4 = (ImageView) viewSort.findViewById(R.id.g4);
        ImageView g5 = (ImageView) viewSort.findViewById(R.id.g5);
        // Only the option matching setSelect shows its check mark and accent colour; for example,
        // setSelect 3 marks new_fgo.
        g1.setVisibility(setSelect == 1 ? View.VISIBLE : View.INVISIBLE);
        g2.setVisibility(setSelect == 2 ? View.VISIBLE : View.INVISIBLE);
        g3.setVisibility(setSelect == 3 ? View.VISIBLE : View.INVISIBLE);
        g4.setVisibility(setSelect == 4 ? View.VISIBLE : View.INVISIBLE);
        g5.setVisibility(setSelect == 5 ? View.VISIBLE : View.INVISIBLE);

        new_creaete.setTextColor(Color.parseColor(setSelect == 1 ? "#f87242" : "#494949"));
        new_update.setTextColor(Color.parseColor(setSelect == 2 ? "#f87242" : "#494949"));
        new_fgo.setTextColor(Color.parseColor(setSelect == 3 ? "#f87242" : "#494949"));
        number_star.setTextColor(Color.parseColor(setSelect == 4 ? "#f87242" : "#494949"));
        tv_customer_level.setTextColor(Color.parseColor(setSelect == 5 ? "#f87242" : "#494949"));
        // Each option stores its sort code, resets to page 1 and fetches a replacing list. The
        // current filter in itemid1 and itemid2 is kept.
        new_creaete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                poPuSort.dismiss();
                EmmApplication.setLog(root);
                setSelect = 1;
                pageNumber = 1;
                Loading.showDialogForLoading(root, "正在加载...", false, true, 60000);
                getCustomerList();
            }
        });

        new_update.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                poPuSort.dismiss();
                EmmApplication.setLog(root);
                setSelect = 2;
                pageNumber = 1;
                Loading.showDialogForLoading(root, "正在加载...", false, true, 60000);
                getCustomerList();
            }
        });
        new_fgo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                poPuSort.dismiss();
                EmmApplication.setLog(root);
                setSelect = 3;
                pageNumber = 1;
                Loading.showDialogForLoading(root, "正在加载...", false, true, 60000);
                getCustomerList();
            }
        });
        number_star.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                poPuSort.dismiss();
                EmmApplication.setLog(root);
                setSelect = 4;
                pageNumber = 1;
                Loading.showDialogForLoading(root, "正在加载...", false, true, 60000);
                getCustomerList();
            }
        });
        tv_customer_level.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                poPuSort.dismiss();
                EmmApplication.setLog(root);
                setSelect = 5;
                pageNumber = 1;
                Loading.showDialogForLoading(root, "正在加载...", false, true, 60000);
                getCustomerList();
            }
        });
    }

    /**
     * Shorthand for a replacing fetch (opentype 1) using the current sort, filter and pageNumber.
     * Its callers set pageNumber to 1 first.
     */
    private void getCustomerList() {
        getCustomerList("" + setSelect, itemid1, itemid2, "" + pageNumber, "" + pageSize, 1);
    }

    /**
     * Name currently chosen in the consultant picker, read when the user confirms.
     */
    private String selectName;

    /**
     * Builds the two-column filter popup. The left column lists five categories and the right
     * column lists the options of the chosen category. The category's nameid1 ("1" to "5") becomes
     * screenType, and the chosen option's nameid becomes screenValue.
     */
    public void Setscreen_create() {

        viewScreen = LayoutInflater.from(root).inflate(R.layout.popu_screen, null);
        poPuScreen = new PopupWindow(viewScreen, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        poPuScreen.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        poPuScreen.showAtLocation(tvSort, Gravity.TOP, 0, 0);
        poPuScreen.setFocusable(true);
        poPuScreen.setOutsideTouchable(true);
        viewScreen.setFocusable(true);
        viewScreen.setFocusableInTouchMode(true);
        viewScreen.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    poPuScreen.dismiss();
                    EmmApplication.setLog(root);
                }
                return false;
            }
        });
        viewScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                poPuScreen.dismiss();
                EmmApplication.setLog(root);
            }
        });
        ListView listview1 = (ListView) viewScreen.findViewById(R.id.screen_listview1);
        final ListView listview2 = (ListView) viewScreen.findViewById(R.id.screen_listview2);
        final List<ScreenOneModel> listm = new ArrayList<ScreenOneModel>();
        // The loop index decides which category is built. This order fixes the left column and is
        // what select_id indexes.
        for (int i = 0; i < 5; i++) {
            ScreenOneModel model = new ScreenOneModel();
            List<Info> list1 = new ArrayList<Info>();
            if (i == 0) {
                model.setName1("客户状态");
                model.setNameid1("1");
                Info info = new Info();
                info.setName2("全部");
                info.setNameid("0");
                list1.add(info);
                Info info1 = new Info();
                info1.setName2("问询");
                info1.setNameid("1");
                list1.add(info1);
                Info info2 = new Info();
                info2.setName2("来访");
                info2.setNameid("2");
                list1.add(info2);
                // The 认筹 option (id 3) is added only when FormDetailsType is "1". Otherwise the
                // status ids run 0, 1, 2, 4, 5, 6, which is why options are looked up by position
                // and their nameid is what gets sent.
                if ("1".equals(EmmApplication.getData("FormDetailsType"))) {
                    Info info3 = new Info();
                    info3.setName2("认筹");
                    info3.setNameid("3");
                    list1.add(info3);
                }
                Info info3 = new Info();
                info3.setName2("认购");
                info3.setNameid("4");
                list1.add(info3);
                Info info4 = new Info();
                info4.setName2("签约");
                info4.setNameid("5");
                list1.add(info4);
                Info info5 = new Info();
                info5.setName2("无意向");
                info5.setNameid("6");
                list1.add(info5);
                model.setInfo(list1);
                listm.add(model);
            } else if (i == 1) {

                model.setName1("意向等级");
                model.setNameid1("2");
                Info info = new Info();
                info.setName2("全部");
                info.setNameid("0");
                list1.add(info);
                Info info1 = new Info();
                info1.setName2("A");
                info1.setNameid("2");
                list1.add(info1);
                Info info2 = new Info();
                info2.setName2("B");
                info2.setNameid("3");
                list1.add(info2);
                Info info3 = new Info();
                info3.setName2("C");
                info3.setNameid("4");
                list1.add(info3);
                Info info4 = new Info();
                info4.setName2("D");
                info4.setNameid("5");
                list1.add(info4);
                model.setInfo(list1);
                listm.add(model);
            } else if (i == 2) {

                model.setName1("跟进时间");
                model.setNameid1("3");
                Info info = new Info();
                info.setName2("全部");
                info.setNameid("0");
                list1.add(info);
                Info info1 = new Info();
                info1.setName2("3天未跟进");
                info1.setNameid("1");
                list1.add(info1);
                Info info2 = new Info();
                info2.setName2("一周未跟进");
                info2.setNameid("2");
                list1.add(info2);
                Info info3 = new Info();
                info3.setName2("两周未跟进");
                info3.setNameid("3");
                list1.add(info3);
                Info info4 = new Info();
                info4.setName2("一月未跟进");
                info4.setNameid("4");
                list1.add(info4);
                Info info5 = new Info();
                info5.setName2("两月未跟进");
                info5.setNameid("5");
                list1.add(info5);
                model.setInfo(list1);
                listm.add(model);
            } else if (i == 3) {

                model.setName1("首次接触方式");
                model.setNameid1("4");
                Info info = new Info();
                info.setName2("全部");
                info.setNameid("0");
                list1.add(info);

                // Contact modes come from getDictionaryList. Until they load this category offers
                // only 全部.
                if (FirstContactMode != null && FirstContactMode.size() > 0) {
                    for (int y = 0; y < FirstContactMode.size(); y++) {
                        Info info1 = new Info();
                        info1.setName2(FirstContactMode.get(y).getDictionaryName());
                        info1.setNameid(FirstContactMode.get(y).getDictionaryId());
                        list1.add(info1);
                    }
                }
                model.setInfo(list1);
                listm.add(model);
            } else if (i == 4) {
                model.setName1("归属人");
                model.setNameid1("5");
                Info info = new Info();
                info.setName2("全部");
                info.setNameid("0");
                list1.add(info);
                // Owner options come from getconsultan, so they appear only after
                // getConsultantList has answered. Each option carries a consultant user id as its
                // value.
                if (getconsultan != null && getconsultan.getConsultantList() != null && getconsultan.getConsultantList().size() > 0) {
                    for (int x = 0; x < getconsultan.getConsultantList().size(); x++) {
                        Info info1 = new Info();
                        info1.setName2(getconsultan.getConsultantList().get(x).getConsultantUserName());
                        info1.setNameid(getconsultan.getConsultantList().get(x).getConsultantUserId());
                        list1.add(info1);
                    }
                    model.setInfo(list1);
                }
                listm.add(model);
            }
        }
        final ScreenONEAdapter Onsadepter = new ScreenONEAdapter(root, listm);
        // The right column starts on the options of the remembered category.
        final ScreenTWOAdapter adepter = new ScreenTWOAdapter(root, listm.get(select_id).getInfo());
        listview1.setAdapter(Onsadepter);
        listview2.setAdapter(adepter);

        listview1.setSelection(select_id);
        Onsadepter.SetSelect(select_id);
        adepter.SetSelect(select_id2);
        listview2.setSelection(select_id2);
        listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a category only switches the option list and resets it to 全部. itemid1
                // changes only when an option is tapped, which also fetches.
                adepter.getDate(listm.get(position).getInfo(), select_id2);
                select_id = position;
                select_id2 = 0;
                Onsadepter.SetSelect(select_id);
                adepter.SetSelect(select_id2);
            }
        });
        // Choosing an option commits the filter. Both ids are taken from the current category,
        // paging resets to 1, the list is emptied and any pull animation stops before the
        // replacing fetch. For example, choosing 意向等级 and then B sends screenType "2" and
        // screenValue "3".
        listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                poPuScreen.dismiss();
                EmmApplication.setLog(root);
                select_id2 = position;
                adepter.SetSelect(select_id2);
                itemid2 = listm.get(select_id).getInfo().get(position).getNameid();
                itemid1 = listm.get(select_id).getNameid1();
                pageNumber = 1;
                clearlist();
                swipeList.stopLoadMore();
                swipeList.stopRefresh();
                Loading.showDialogForLoading(root, "正在加载...", false, true, 60000);
                getCustomerList("" + setSelect, itemid1, itemid2, "" + pageNumber, "" + pageSize, 1);
            }
        });
    }


    /**
     * Current filter, sent as screenType and screenValue. itemid1 starts as "1" and itemid2 as
     * null; what is actually sent for them depends on EmmApplication.isNull.
     */
    String itemid1 = "1", itemid2;

    /**
     * Empties both the model and the adapter, so rows from the old filter disappear before the new
     * reply arrives.
     */
    private void clearlist() {
        getcustomer = new GetCustomerList();
        if (adapter == null) {
            adapter = new CustomerAdapter(root, null);
            swipeList.setAdapter(adapter);
        } else {
            adapter.SetDate(null);
        }
    }


    /**
     * One entry of the customerList array in the distribution request. It holds only a customer
     * id, which fastjson writes out through the getter.
     */
    public class CustomerListinfo {
        private String customerId;

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }
    }

    /**
     * Position of the chosen consultant, updated by the picker. On confirm it is resolved,
     * together with selectName, to a consultant id.
     */
    private int SelectID;

    /**
     * Opens a bottom picker of consultant names for the customers already in customerList. The
     * list must not be empty, because the first name is taken as the default; both callers check
     * this.
     */
    public void SetzpPopu(final ArrayList<ConsultantList> consultantList) {
        viewZp = LayoutInflater.from(root).inflate(R.layout.popu_zp, null);
        poPuZp = new PopupWindow(viewZp, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        poPuZp.setFocusable(true);
        poPuZp.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        poPuZp.showAtLocation(viewZp, Gravity.BOTTOM, 0, 0);
        poPuZp.showAsDropDown(viewZp, 0, 0);
        poPuZp.setFocusable(true);
        poPuZp.setOutsideTouchable(true);
        viewZp.setFocusable(true);
        viewZp.setFocusableInTouchMode(true);
        viewZp.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    poPuZp.dismiss();
                    EmmApplication.setLog(root);
                }
                return false;
            }
        });
        viewZp.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                poPuZp.dismiss();
                EmmApplication.setLog(root);
            }
        });
        PickerView select_pick = (PickerView) viewZp.findViewById(R.id.select_pick);
        ArrayList<String> nm = new ArrayList<>();
        for (int x = 0; x < consultantList.size(); x++) {
            nm.add(consultantList.get(x).getConsultantUserName());
        }
        // These defaults match the picker's initial selection set by setSelected(0), so confirming
        // without scrolling picks the first consultant.
        selectName = nm.get(0);
        SelectID = 0;
        TextView shuerbtn = (TextView) viewZp.findViewById(R.id.shuerbtn);
        TextView title_select = (TextView) viewZp.findViewById(R.id.title_select);
        ImageView imgv = (ImageView) viewZp.findViewById(R.id.dis_btn);
        imgv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                poPuZp.dismiss();
                EmmApplication.setLog(root);
            }
        });
        RelativeLayout relative_all = (RelativeLayout) viewZp.findViewById(R.id.relative_all);
        select_pick.setData(nm);
        select_pick.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text, int ID) {
                selectName = text;
                SelectID = ID;
            }
        });
        select_pick.setSelected(0);
        shuerbtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                poPuZp.dismiss();
                EmmApplication.setLog(root);
                FlyprintInataface.g();
                String state = null;
                // The picked position is used when it matches the picked name; otherwise the
                // consultant is found by display name. If no name matches, state stays null
                // and is sent as the consultant id.
                if (SelectID >= 0 && SelectID < consultantList.size()
                        && selectName.equals(consultantList.get(SelectID).getConsultantUserName())) {
                    state = consultantList.get(SelectID).getConsultantUserId();
                } else {
                    for (int i = 0; i < consultantList.size(); i++) {
                        if (selectName.equals(consultantList.get(i).getConsultantUserName())) {
                            state = consultantList.get(i).getConsultantUserId();
                            break;
                        }
                    }
                }
                // customerList was filled by shure or by the swipe button before the picker
                // opened.
                distributionConsultant(state, customerList);

            }
        });
        // 拦截点击，避免点到内容区域时关闭弹窗
        relative_all.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    /**
     * Core customer fetch. opentype 1 replaces getcustomer with the reply; any other value appends
     * the reply as a further page. The string arguments go into the request unchanged.
     */
    private void getCustomerList(String sort, String screenType, String screenValue, String pageNumber, String pageSize, final int opentype) {

        // When isErrorCode returns false, no request is made: the loading indicators are stopped
        // and EmmApplication.T is called.
        if (!EmmApplication.isErrorCode()) {
            Loading.hideDialogForLoading();
            swipeList.stopRefresh();
            swipeList.stopLoadMore();
            undoLoadMorePage(opentype);
            EmmApplication.T();
            return;
        }
        // updateUrl sets the shared EmmApplication.urlStr, which the post below reads, so it must
        // run before the post. Every request in this class calls it right before posting.
        EmmApplication.updateUrl("getCustomerList");
        // Parameters are wrapped under params, turned into JSON text and sent as the single form
        // field body.
        Map<String, String> para = new HashMap<String, String>();
        para.put("version", EmmApplication.getPackageManager(5));
        para.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
        para.put("token", EmmApplication.getToken());
        para.put("userId", EmmApplication.getUserId_2());
        para.put("terminalCode", EmmApplication.getPackageManager(2));
        para.put("projectCode", EmmApplication.getProjectCode());
        para.put("type", "");
        para.put("sort", sort);//排序方式(1:按创建时间 2:按最新修改时间 3:按跟进时间 排序4:按意向星级排序5:客户等级排序)
        // screenType and screenValue are sent only when EmmApplication.isNull accepts them;
        // otherwise an empty string is sent in their place.
        if (EmmApplication.isNull(screenType)) {
            para.put("screenType", screenType);//筛选类型(null：不筛选1：按客户状态筛选2：按意向等级筛选3：按跟进时间筛选4：按接触方式筛选5:按归属人筛选)
        } else {
            para.put("screenType", "");
        }
        if (EmmApplication.isNull(screenValue)) {
            para.put("screenValue", screenValue);
        } else {
            para.put("screenValue", "");
        }
        para.put("pageNumber", pageNumber);
        para.put("pageSize", pageSize);

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("params", para);

        String json = new JSONObject(map).toString();

        RequestParams params = new RequestParams();
        params.put("body", json);
        Log.v("getCustomerList-->post", EmmApplication.urlStr);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(EmmApplication.urlStr, params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        Log.v(TAG, "请求开始");
                    }

                    // A null body, a missing resData object or a failed result each roll back a
                    // load-more page, so the next pull asks for the same page again.
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        if (content == null) {
                            undoLoadMorePage(opentype);
                            return;
                        }
                        Log.v("content", content);
                        // Only the resData object of the reply is parsed into GetCustomerList.
                        JSONObject jsonObjectResData = (JSONObject) JSONObject.parseObject(content).get("resData");
                        if (jsonObjectResData == null) {
                            Log.v(TAG, "信息返回值为空");
                            undoLoadMorePage(opentype);
                            return;
                        } else {
                            GetCustomerList getcustomer1 = JSONObject.parseObject(jsonObjectResData.toString(), GetCustomerList.class);
                            // 相应数据为1
                            if ("1".equals(getcustomer1.getResult())) {
                                Log.v("获取成功", "");
                                if (getcustomer1.getCustomerList() != null) {
                                    // First loads and refreshes replace the model and re-enable
                                    // load-more. Later pages are added to the existing row list,
                                    // or to a new one when there is none to append to.
                                    if (opentype == 1) {
                                        getcustomer = getcustomer1;
                                        swipeList.setPullLoadEnable(true);
                                    } else {
                                        if (getcustomer != null && getcustomer.getCustomerList() != null) {
                                            getcustomer.getCustomerList().addAll(getcustomer1.getCustomerList());
                                        } else {
                                            getcustomer = new GetCustomerList();
                                            ArrayList<CustomerList> cs = new ArrayList<CustomerList>();
                                            getcustomer.setCustomerList(cs);
                                            getcustomer.getCustomerList().addAll(getcustomer1.getCustomerList());
                                        }
                                    }
                                    // The fields are qualified because the parameters pageNumber
                                    // and pageSize shadow them as strings. Fewer rows than
                                    // pageNumber * pageSize means the last page has arrived; for
                                    // example, 17 rows in total on page 2 at size 10 turns
                                    // load-more off.
                                    if (getcustomer.getCustomerList().size() < CustomerFragment.this.pageNumber * CustomerFragment.this.pageSize) {
                                        swipeList.setPullLoadEnable(false);
                                        ToastUtils.INSTANCE.showToast("没有更多客户");
                                        IsLoading = false;
                                    }
                                    if (adapter == null) {
                                        adapter = new CustomerAdapter(root, getcustomer.getCustomerList());
                                        swipeList.setAdapter(adapter);
                                    } else {
                                        adapter.SetDate(getcustomer.getCustomerList());
                                    }

                                } else {
                                    // A reply without a row list also ends paging. The message
                                    // differs for a first load and a further page, and any rows
                                    // already shown are kept.
                                    swipeList.setPullLoadEnable(false);
                                    if (opentype == 1) {
                                        EmmApplication.T2("没有查询到客户");
                                    } else {
                                        EmmApplication.T2("没有更多客户");
                                    }
                                    undoLoadMorePage(opentype);

                                    ArrayList<CustomerList> cs = new ArrayList<CustomerList>();
                                    if (getcustomer != null && getcustomer.getCustomerList() != null) {
                                        cs = getcustomer.getCustomerList();
                                    }
                                    if (adapter == null) {
                                        adapter = new CustomerAdapter(root, cs);
                                        swipeList.setAdapter(adapter);
                                    } else {
                                        adapter.SetDate(cs);
                                    }
                                }
                                if (adapter != null)
                                    adapter.SetType(2);
                            } else {
                                try {
                                    EmmApplication.T(getcustomer1.getErrorMsg().toString());
                                    Log.v("获取失败", "errorCode:"
                                            + getcustomer1.getErrorCode().toString() + "errorMsg:"
                                            + getcustomer1.getErrorMsg().toString());
                                } catch (NullPointerException e) {
                                    Log.v("客户列表，错误信息获取空指针异常", "");
                                }
                                undoLoadMorePage(opentype);
                            }
                            // After a reply that leaves rows in the adapter, its all-selected
                            // state and selected count are pushed to FlyprintInataface.
                            if (adapter != null && adapter.GetAllSize() > 0) {
                                FlyprintInataface.select(adapter.IsSelect());
                                FlyprintInataface.size(adapter.getSize());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        // On a network failure, the dialog and pull animations stop, a load-more
                        // page is rolled back and the refresh time is still stored.
                        Loading.hideDialogForLoading();
                        Log.v(TAG, "请求结束error:" + error + "==" + content);
                        undoLoadMorePage(opentype);
                        swipeList.stopRefresh();
                        String time = EmmApplication.dataTime(EmmApplication.geTime(), "yyyy-MM-dd HH:mm");
                        swipeList.setRefreshTime(time);
                        swipeList.stopLoadMore();
                        EmmApplication.setData("RefreshTime", time);
                        if (adapter != null) {
                            FlyprintInataface.select(adapter.IsSelect());
                            FlyprintInataface.size(adapter.getSize());
                        }

                    }

                    @Override
                    public void onFinish() {
                        // Runs after both success and failure. It stops the dialog and animations
                        // and stores the time under RefreshTime, which initView shows the next
                        // time the fragment is created.
                        Loading.hideDialogForLoading();
                        Log.v(TAG, "请求结束");
                        swipeList.stopRefresh();
                        swipeList.stopLoadMore();
                        String time = EmmApplication.dataTime(EmmApplication.geTime(), "yyyy-MM-dd HH:mm");
                        swipeList.setRefreshTime(time);
                        EmmApplication.setData("RefreshTime", time);
                        super.onFinish();
                    }
                });

    }

//======================================置业顾问列表 getConsultantList===========================================================================================================


    private void getConsultantList() {
        // Fetches the consultants the user may assign. The reply is stored in getconsultan even
        // when result is not "1", so readers check getConsultantList() for null and size. Nothing
        // on screen updates when it arrives.
        EmmApplication.updateUrl("getConsultantList");
        Map<String, String> para = new HashMap<String, String>();
        para.put("resourcesCode", "menu_0006_0001");
        para.put("searchType", "0");
        para.put("version", EmmApplication.getPackageManager(5));
        para.put("merchantId",
                EmmApplication.getData(EmmApplication.merchantId));
        para.put("token", EmmApplication.getToken());
        para.put("userId", EmmApplication.getUserId_2());
        para.put("terminalCode", EmmApplication.getPackageManager(2));
        para.put("projectId", EmmApplication.getProjectID());
        para.put("projectCode", EmmApplication.getProjectCode());

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("params", para);

        String json = new JSONObject(map).toString();
        RequestParams params = new RequestParams();
        params.put("body", json);
        Log.v("CustomerFragment", "getConsultantList-->post" + EmmApplication.urlStr);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(EmmApplication.urlStr, params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        Log.v("CustomerFragment", "请求开始");
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        if (content == null) {
                            return;
                        }
                        Log.v("置业顾问content", content);
                        JSONObject jsonObjectResData = (JSONObject) JSONObject.parseObject(content).get("resData");
                        if (jsonObjectResData == null) {
                            Log.v("CustomerFragment", "信息返回值为空");
                            return;
                        } else {
                            // This assignment is the only place getconsultan is set. shure, the
                            // swipe 分配 button and the owner filter category all read it.
                            getconsultan = JSONObject.parseObject(jsonObjectResData.toString(), GetConsultantList.class);
                            // 相应数据为1
                            if ("1".equals(getconsultan.getResult())) {
                                Log.v("获取成功", "");
                            } else {
                                EmmApplication.T(getconsultan.getErrorMsg());
                                try {
                                    Log.v("获取失败", "errorCode:"
                                            + getconsultan.getErrorCode().toString() + "errorMsg:"
                                            + getconsultan.getErrorMsg().toString());
                                } catch (NullPointerException e) {
                                    Log.v("查询置业顾问", "错误信息获取空指针异常");
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        Log.v("CustomerFragment", "请求结束error:" + error + "==" + content);
                    }

                    @Override
                    public void onFinish() {
                        Log.v("CustomerFragment", "请求结束");
                        super.onFinish();
                    }
                });

    }

    //============================================分配置业顾问接口distributionConsultant===========================================================================================================
    private void distributionConsultant(String consultantUserId, ArrayList<CustomerListinfo> customerList) {
        // Assigns every customer in customerList to one consultant. The loading dialog appears in
        // onStart and is hidden in onFailure and onFinish; the customer list on screen is not
        // reloaded afterwards.
        EmmApplication.updateUrl("distributionConsultant");
        // The map holds Objects rather than Strings, because customerList goes in as an array of
        // objects that each carry one customerId.
        Map<String, Object> para = new HashMap<String, Object>();
        para.put("version", EmmApplication.getPackageManager(5));
        para.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
        para.put("token", EmmApplication.getToken());
        para.put("userId", EmmApplication.getUserId_2());
        para.put("terminalCode", EmmApplication.getPackageManager(2));
        para.put("projectCode", EmmApplication.getProjectCode());
        para.put("consultantUserId", consultantUserId);
        para.put("customerList", customerList);
        para.put("projectId", EmmApplication.getProjectID());


        Map<String, Object> map = new HashMap<String, Object>();
        map.put("params", para);

        String json = new JSONObject(map).toString();
        RequestParams params = new RequestParams();
        params.put("body", json);
        Log.v("CustomerFragment", "distributionConsultant-->post" + EmmApplication.urlStr);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(EmmApplication.urlStr, params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        Loading.showDialogForLoading(root, "正在加载...", false, true, 60000);
                        Log.v("CustomerFragment", "请求开始");
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        if (content == null) {
                            return;
                        }
                        Log.v("置业顾问content", content);
                        JSONObject jsonObjectResData = (JSONObject) JSONObject.parseObject(content).get("resData");
                        if (jsonObjectResData == null) {
                            Log.v("CustomerFragment", "信息返回值为空");
                            return;
                        } else {
                            distribution = JSONObject.parseObject(jsonObjectResData.toString(), DistributionConsultant.class);
                            // 相应数据为1
                            if ("1".equals(distribution.getResult())) {
                                Log.v("获取成功", "");
                                PopuContent.poPu(root, "分配成功", false, 0);
                            } else {

                                PopuContent.poPu(root, distribution.getErrorMsg().toString(), false, 0);
                                try {
                                    Log.v("获取失败", "errorCode:"
                                            + distribution.getErrorCode().toString() + "errorMsg:"
                                            + distribution.getErrorMsg().toString());
                                } catch (NullPointerException e) {
                                    Log.v("distribution", "错误信息获取空指针异常");
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        Loading.hideDialogForLoading();
                        Log.v("CustomerFragment", "请求结束error:" + error + "==" + content);
                    }

                    @Override
                    public void onFinish() {
                        Loading.hideDialogForLoading();
                        Log.v("CustomerFragment", "请求结束");
                        super.onFinish();
                    }
                });
    }

//======================================获取字典列表接口getDictionaryList===========================================================================================================


    private void getDictionaryList() {
        // Loads the contact-mode dictionary that fills the 首次接触方式 category of the filter popup;
        // busNumType and busNum choose which dictionary is returned.
        EmmApplication.updateUrl("getDictionaryList");
        Map<String, String> para = new HashMap<String, String>();
        para.put("version", EmmApplication.getPackageManager(5));
        para.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
        para.put("projectId", EmmApplication.getProjectID());
        para.put("token", EmmApplication.getToken());
        para.put("userId", EmmApplication.getUserId_2());
        para.put("terminalCode", EmmApplication.getPackageManager(2));

        para.put("busNumType", "contactWay");//首次接触方式
        para.put("busNum", "01");

        Map<String, Object> map = new HashMap<>();
        map.put("params", para);

        String json = new JSONObject(map).toString();
        RequestParams params = new RequestParams();
        params.put("body", json);
        Log.v("CustomerFragment", "getDictionaryList-->post" + EmmApplication.urlStr);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(EmmApplication.urlStr, params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        Log.v("CustomerFragment", "请求开始");
                    }

                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        if (content == null) {
                            return;
                        }
                        Log.v("CustomerFragment", "content==:" + content);

                        JSONObject jsonObjectResData = (JSONObject) JSONObject.parseObject(content).get("resData");
                        if (jsonObjectResData == null) {
                            Log.v("CustomerFragment", "信息返回值为空");
                            return;
                        } else {
                            getdiction = JSONObject.parseObject(jsonObjectResData.toString(), GetDictionaryList.class);
                            // 相应数据为1
                            if ("1".equals(getdiction.getResult())) {
                                // Only a successful reply replaces FirstContactMode, so a failure
                                // keeps whatever list was loaded before.
                                FirstContactMode = getdiction.getRqBusNumList();
                            } else {
                                EmmApplication.T(getdiction.getErrorMsg());
                                Log.v("获取失败", "errorCode:"
                                        + getdiction.getErrorCode() + "errorMsg:"
                                        + getdiction.getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        Log.v("CustomerFragment", "请求结束error:" + error + "==" + content);
                    }

                    @Override
                    public void onFinish() {
                        Log.v("CustomerFragment", "请求结束");
                        super.onFinish();
                    }
                });

    }

    /**
     * 1-based number of the last page requested, sent as a string. pageSize is the number of rows
     * per page, and the end-of-list check multiplies the two.
     */
    int pageNumber = 1;
    int pageSize = 10;
    boolean IsLoading = true;

    /**
     * Rolls back the increment that handler message 2 made when that page fails or brings no rows.
     * Replacing fetches (opentype 1) and page 1 are left alone, so pageNumber never drops below 1.
     */
    private void undoLoadMorePage(int opentype) {
        if (opentype != 1 && pageNumber > 1) {
            pageNumber--;
        }
    }


}
