/*
 * Collects a customer's profile and either creates the customer or, when extra type_new is 99,
 * edits the one held in EmmApplication.details. onCreate binds views, wires pickers and
 * collapsible sections, fills five multi-select lists from EmmApplication, then requests the
 * project's dictionary lists; their arrival feeds the pickers and, in edit mode, setDetail.
 * FocusActivity and MultiInterfaceActivity hand selections back through the same EmmApplication
 * fields, which are read again in onResume and Refresh and cleared in onDestroy. Saving needs two
 * asynchronous phone checks to have passed; addCustomer then validates by intention level, maps
 * labels to dictionary ids and posts the body. Back navigation goes through ISSetDate, which asks
 * before discarding entered data.
 */
package com.lanretia.valnoto.mobile.ui.customer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.adapter.BirtchdayAdapter;
import com.lanretia.valnoto.mobile.adapter.FoucsAdapter;
import com.lanretia.valnoto.mobile.adapter.HousingAdapter;
import com.lanretia.valnoto.mobile.adapter.MultiInterfaceAdapter;
import com.lanretia.valnoto.mobile.api.firstContact.FirstContactService;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.http.RetrofitFactory;
import com.lanretia.valnoto.mobile.model.AddCustomer;
import com.lanretia.valnoto.mobile.model.CheckPhoneParams;
import com.lanretia.valnoto.mobile.model.GetCustomerDetail;
import com.lanretia.valnoto.mobile.model.GetDictionaryList;
import com.lanretia.valnoto.mobile.model.GetMemberInfo;
import com.lanretia.valnoto.mobile.model.MobileBean;
import com.lanretia.valnoto.mobile.model.NewCustomerModel;
import com.lanretia.valnoto.mobile.model.NewGetDictionaryList;
import com.lanretia.valnoto.mobile.model.Params;
import com.lanretia.valnoto.mobile.model.Result;
import com.lanretia.valnoto.mobile.model.ServerTimeBean;
import com.lanretia.valnoto.utils.ToastUtils;
import com.quavalor.product.tools.MyListView;
import com.quavalor.product.tools.PickerView;
import com.quavalor.product.tools.PopuContent;
import com.quavalor.product.tools.Time_SelectPicPopupWindow;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xf.tools.Loading;
import xf.tools.popu.SelectPicPopupWindow_Test;

/**
 * 新增客户
 */
public class NewCustomerActivity extends BaseActivity implements Refresh.RefreshIterface {

    private static final String TAG = "NewCustomerActivity";
    /**
     * Referrer labels inside the is_selecet_all block. The get_type_persong watcher makes them
     * INVISIBLE for 全员营销, so they keep their space, and VISIBLE for 外部推荐, the way for which
     * addCustomer insists on every referrer field.
     */
    TextView tvReferrerType;//推荐人类别
    TextView tvReferrerName;//推荐人姓名
    TextView tvReferrerPhone;//推荐人电话
    /**
     * llFirstContact wraps the first-contact fields and llFirstContact1 the et* fields of a second
     * contact. setDetail hides the first when the customer has no first contact way and shows the
     * second only when getFtContactWay1 is non-empty; addCustomer sends the et* values under keys
     * ending in 1.
     */
    LinearLayout llFirstContact;//添加首页填写后台获取到的
    LinearLayout llFirstContact1;//添加的时候进行初始化控件
    EditText etFirstContactWay;//新增首选接触方式
    EditText etFirstContactTime;//新增首次接触时间
    EditText etFirstContactContent;//新增首次沟通内容
    /**
     * Each collapsible section pairs a clickable header (openOrClose, lvFirstOpen, userPersonal,
     * lvHomeType, lvHomeHouse, lvTimePhoneOpen) with a content layout and an ImageView, rl1 to
     * rl6, whose drawable switches between j_bottom and j_top. The Do*OpenOrClose methods flip the
     * matching flag below, the content's visibility and the image together.
     */
    LinearLayout openOrClose;
    LinearLayout customerAll;
    ImageView rl1;
    /**
     * tvMore's text switches between 收起 and 更多 while lvMore is shown or hidden, driven by
     * IsOpenMore.
     */
    TextView tvMore;
    LinearLayout lvMore;
    LinearLayout lvFirstOpen;
    LinearLayout firstLayout;
    ImageView rl2;
    LinearLayout userPersonal;
    LinearLayout lvUserPersonal;
    ImageView rl3;
    LinearLayout lvHomeType;
    LinearLayout homeTypeLayout;
    ImageView rl4;
    LinearLayout lvHomeHouse;
    LinearLayout homeHouseLayout;
    ImageView rl5;
    LinearLayout lvTimePhoneOpen;
    LinearLayout timePhoneOpenLayout;
    ImageView rl6;

    /**
     * Family member list, backed by a BirtchdayAdapter over bl; each tap on ivAdd appends one
     * empty row.
     */
    MyListView homeList;
    /**
     * Save button. initBtn hides it while the keyboard appears to be open, and addCustomer's
     * request disables it from the start of the request until a response or failure.
     */
    TextView tvSave;
    ImageView ivAdd;

    /**
     * Launch mode from extra type_new, default 0. The value 99 means editing: a different title,
     * the customerId extra, operType 2, the editCustomer endpoint, setDetail and a locked
     * first-contact picker. The value 1 makes checkCustomerPhone send the number as customerPhone
     * instead of peMobile. Any other value is treated as a new customer.
     */
    private int openType = 0;
    /**
     * From extra isEditUserLv, default 1. The value 0 makes the intention-level picker do nothing;
     * the value is also forwarded to TipsActivity.
     */
    private int isEditUserLv = 1;

    /**
     * Expanded state of each collapsible section. initBtn applies these initial values, so the
     * main, More and first-contact sections start open and the rest start closed; the Do* methods
     * keep each flag in step with its view.
     */
    private boolean IsOpen = true;
    private boolean IsOpenMore = true;
    private boolean FirstOpen = true;
    private boolean UserPersonalOpen = false;
    private boolean HomeType = false;
    private boolean HomeHouseOpen = false;
    private boolean TimePhoneOpen = false;
    TextView tvTitleMain;
    ImageView ivBack;
    EditText set_sex;//性别
    EditText set_dj;//意向等级
    EditText first_do;//首次接触方式
    EditText first_time;//首次接触时间
    EditText set_papers;//证件类型
    EditText set_birtch;//出生日期
    EditText set_xm;//学历
    EditText set_addr;//户籍所在地
    EditText set_none1;//现居住地
    EditText set_works;//工作所在地
    EditText set_incentive;//置业动机
    EditText set_drop;//关注重点
    EditText set_m2_1;//需求面积
    EditText set_paytype;//付款方式
    EditText set_td2;//生活服务
    EditText customerName_view;//客户名称
    EditText customerPhone_view;//客户手机号码
    EditText ftContactContent_view;//首次沟通内容
    EditText pePlot_view;//现居小区
    EditText peDetailedAddress_view;//详细地址
    EditText peWorkaroundAddress_view;//工作区详细地址

    /**
     * Warning under the phone field. The phone watcher writes the format message into it for fewer
     * than 11 characters, and checkCustomerPhone writes the already-exists message when the server
     * rejects the number.
     */
    TextView tson_phone;
    /**
     * Star flag shown by start_view. addCustomer sends it as customerStar 1 or 0; setDetail sets
     * it from the detail, and ISSetDate treats a set star as entered data.
     */
    boolean start = false;
    /**
     * True only after the latest checkCustomerPhone reply with checktype 1 had result 1. It is
     * cleared when the number drops below 11 characters or the server rejects it. The save button
     * needs it together with isRightPhone.
     */
    private boolean IsWritePhone = false;
    /**
     * Set by checkPhoneNumber: true only when both result and flag in the reply are 1, false on
     * any other answer or on a request error.
     */
    private boolean isRightPhone = false;
    /**
     * Starts true and is changed only by checkCustomerPhone when checktype is not 1. The save path
     * that skips the intention check requires it.
     */
    private boolean IsWritePhone2 = true;
    TextView tson_phone2;

    ImageView start_view;

    // 推荐人信息
    EditText recommendedCategory_view;
    /**
     * Referrer fields. addCustomer reads them only when the way-of-learning text is 全员营销, where
     * each is optional, or 外部推荐, where each is required unless the call is the intention check.
     * The category label is mapped to 1, 2 or 3.
     */
    EditText recommendedName_view;
    EditText recommendedMobile_view;
    EditText recommendedUnit_view;
    // 工作信息
    View view;
    /**
     * Industry field, filled from the EngagediInTheIndustry picker. addCustomer sends the matching
     * dictionary id as industry and requires a value for levels A+ and A.
     */
    EditText set_works_type;

    /**
     * Section header hint fields. initView makes them non-focusable so one tap fires their click
     * listener, which toggles the same section as the header. The first set_dj watcher writes
     * required-field counts into tson_p1 and tson_p3 and blanks the others.
     */
    EditText tson_p1;
    EditText tson_p2;

    EditText tson_p3;

    EditText tson_p4;

    EditText tson_p5;

    EditText tson_p6;
    /**
     * Referrer block, shown by the get_type_persong watcher only for 全员营销 and 外部推荐, and hidden for
     * any other text.
     */
    LinearLayout is_selecet_all;

    /**
     * Read-only lists of the items picked for each of the five multi-select groups. The adapters
     * are passed to InitAdapter, which builds one when the passed reference is null and otherwise
     * refreshes it with NotifyData.
     */
    MyListView LifeService_list;
    MultiInterfaceAdapter LifeServiceadapter1;
    MyListView SupportingLife_list;
    MultiInterfaceAdapter SupportingLifeaceadapter2;
    MyListView ATypeOfActivityThatIsWillingToParticipate_list;
    MultiInterfaceAdapter ATypeOfActivityThatIsWillingToParticipateaceadapter3;
    MyListView HobbyList_list;
    MultiInterfaceAdapter HobbyListaceadapter4;
    MyListView DailyInformationLearningApproach_list;
    MultiInterfaceAdapter DailyInformationLearningApproachaceadapter5;

    /**
     * Per-field indicator views. SetVisibiliInVisibili shows or hides them according to the
     * intention level, so every one it touches must already be bound by initView or InitView3
     * before the first level is applied.
     */
    TextView customerName_view_drop;
    TextView set_sex_drop;
    TextView customerPhone_view_drop;
    TextView set_dj_drop;
    TextView set_incentive_drop;
    TextView set_drop_drop;
    TextView set_hrdop_drop;
    TextView set_m2_1_drop;
    TextView set_unit_drop;
    TextView set_paytype_drop;
    TextView set_td_drop;
    TextView set_wantdeam_drop;
    TextView set_lnumber_drop;
    TextView set_td2_drop;
    TextView first_do_drop;
    TextView first_time_drop;
    TextView ftContactContent_view_drop;
    TextView set_papers_drop;
    TextView peDocumentNumber_view_drop;
    TextView set_birtch_drop;
    TextView peAge_view_drop;
    TextView set_xm_drop;
    TextView set_addr_drop;
    TextView peContactAddress_view_drop;
    TextView set_none1_drop;
    TextView pePlot_view_drop;
    TextView set_works_drop;
    TextView set_cardtype_drop;
    TextView set_intersting_drop;
    TextView set_happy_drop;
    TextView reLocalPurchase_view_drop;
    TextView reCurrentHoldings_view_drop;
    TextView reResidentialMortgage_view_drop;
    TextView set_htype_drop;
    TextView set_m2s_drop;
    TextView set_htype1_drop;
    TextView set_hstacut_drop;

    // 现居地区域
    String peResidenceProvinceId;
    /**
     * Province, city and area ids of the residence and work-area selections, set by keyListener2
     * or by setDetail. addCustomer sends a group only when all three ids pass
     * EmmApplication.isNull; the work-area group is also sent on the intention check.
     */
    String peResidenceCityId;
    String peResidenceAreaId;
    // 工作区区域
    String peWorkaroundProvinceId;
    String peWorkaroundCityId;
    String peWorkaroundAreaId;

    /**
     * Last parsed checkCustomerPhone reply, replaced by each new reply. addCustomer stops when it
     * is null, and also when its result is not 1, showing its errorMsg in that case.
     */
    GetMemberInfo getInfo;
    /**
     * Labels for the picker about to open. Each click handler builds a new list before calling
     * SetZpPoPu, so no list is shared between pickers.
     */
    List<String> listName;
    /**
     * Picker window most recently built by SetZpPoPu. Its dismiss handlers act on this field,
     * which always holds the newest window.
     */
    PopupWindow popu;
    /**
     * EditText that keyListener writes the chosen birth date into. It is set just before the date
     * popup opens.
     */
    EditText time_ed;
    /**
     * Date popup built on each birth-date click, starting at the field's current date. keyListener
     * reads its year, month and day strings and clears its lists.
     */
    private Time_SelectPicPopupWindow time_SelectPicPopupWindow;
    /**
     * EditText that keyListener2 writes the chosen region into. It is set together with addr_type
     * when the region popup opens.
     */
    EditText addr_ed;
    // 1:现居住地 2:工作所在地
    String addr_type = "0";
    /**
     * Region popup, rebuilt on each residence or work-area click.
     */
    private SelectPicPopupWindow_Test popupWindow_Test;
    /**
     * Counts onResume calls only to skip the first one in edit mode, because the dictionary reply
     * builds the focus list there. In new-customer mode it stays 0, so every resume refreshes.
     */
    int resumeCount = 0;
    /**
     * Copies of the selected EmmApplication.RqFocus entries. They are rebuilt in onResume and in
     * the edit-mode dictionary reply, then handed to the focus adapter.
     */
    ArrayList<GetDictionaryList.RqBusNumList> list = new ArrayList<>();

    /**
     * Selected subsets of the five multi-select groups, rebuilt by InitAdapter from the
     * EmmApplication lists. addCustomer joins their ids. SetArrayLis copies their flags back into
     * the dictionary lists before MultiInterfaceActivity opens.
     */
    ArrayList<GetDictionaryList.RqBusNumList> LifeService_set = new ArrayList<>();
    ArrayList<GetDictionaryList.RqBusNumList> SupportingLife_set = new ArrayList<>();
    ArrayList<GetDictionaryList.RqBusNumList> ATypeOfActivityThatIsWillingToParticipate_set = new ArrayList<>();
    ArrayList<GetDictionaryList.RqBusNumList> HobbyList_set = new ArrayList<>();
    ArrayList<GetDictionaryList.RqBusNumList> DailyInformationLearningApproach_set = new ArrayList<>();

    // 出生日期选择确认
    View.OnClickListener keyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Confirm of the birth-date popup; only the view with id imageView1 acts. The popup's
            // three getter strings are concatenated and parsed with the pattern yyyy年MM月dd日, then
            // formatted back, so a month or day parsed from one digit is written with two. On
            // ParseException the Calendar keeps the current date from Calendar.getInstance, so the
            // field receives today. The popup's Aprils, Years and Days lists are cleared after it
            // is dismissed.
            if (v.getId() == R.id.imageView1) {
                time_SelectPicPopupWindow.dismiss();
                time_SelectPicPopupWindow.Aprils.clear();
                time_SelectPicPopupWindow.Years.clear();
                time_SelectPicPopupWindow.Days.clear();
                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
                Calendar calendar = Calendar.getInstance();
                try {
                    calendar.setTime(format.parse(time_SelectPicPopupWindow.getLanguage()
                            + time_SelectPicPopupWindow.getType_One()
                            + time_SelectPicPopupWindow.getType()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String str = format.format(calendar.getTime());
                Log.w(TAG, "str:" + str);
                time_ed.setText(str);
            }
        }
    };

    // 地址选择确认
    View.OnClickListener keyListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Confirm of the region popup. A selection counts only when getType and getType_One
            // are both non-empty. The field then shows the three name parts joined without
            // separators, and EmmApplication.areaIds becomes the three ids joined by |, so ids a,
            // b and c give a|b|c. addr_type picks which id group is stored. An incomplete
            // selection only shows a message, yet the popup is dismissed either way.
            if (v.getId() == R.id.imageView1) {
                if (!TextUtils.isEmpty(popupWindow_Test.getType())
                        && !TextUtils.isEmpty(popupWindow_Test.getType_One())) {
                    addr_ed.setText(popupWindow_Test.getLanguage()
                            + popupWindow_Test.getType()
                            + popupWindow_Test.getType_One());
                    EmmApplication.areaIds = popupWindow_Test.getareaId_one() + "|"
                            + popupWindow_Test.getareaId_two() + "|"
                            + popupWindow_Test.getareaId_three();
                    if ("1".equals(addr_type)) {
                        peResidenceProvinceId = popupWindow_Test.getareaId_one();
                        peResidenceCityId = popupWindow_Test.getareaId_two();
                        peResidenceAreaId = popupWindow_Test.getareaId_three();
                    } else if ("2".equals(addr_type)) {
                        peWorkaroundProvinceId = popupWindow_Test.getareaId_one();
                        peWorkaroundCityId = popupWindow_Test.getareaId_two();
                        peWorkaroundAreaId = popupWindow_Test.getareaId_three();
                    }
                } else {
                    EmmApplication.T("亲，您选择的地址有误，请重新选择");
                }
                Log.w("areaIds:", EmmApplication.areaIds);
                popupWindow_Test.dismiss();
            }
        }
    };

    /**
     * The order matters. initView must come first because it binds views and reads openType from
     * the intent. InitView3 must precede initBtn, whose default level D calls
     * SetVisibiliInVisibili on the views InitView3 binds. The dictionary request starts last,
     * after every view and adapter it touches exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        IsVisibleStatusBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_customer);
        activity = this;
        initView();
        InitView3();
        findViewById(R.id.statusbar_bg).setVisibility(View.GONE);
        initBtn();
        // Registers this screen for Refresh callbacks, whose handler merges the multi-select
        // selections back into the dictionary lists.
        Refresh.setmLoginClick(this);
        initFoucsData();
        SetListData();
        getDictionaryList(1);
    }

    /**
     * Rebuilds all five selected subsets and their lists from the EmmApplication lists. It runs at
     * creation, on each resume and from Refresh, so a change made in MultiInterfaceActivity shows
     * here once this screen resumes.
     */
    private void SetListData() {
        InitAdapter(LifeServiceadapter1, 1, LifeService_list);
        InitAdapter(SupportingLifeaceadapter2, 2, SupportingLife_list);
        InitAdapter(ATypeOfActivityThatIsWillingToParticipateaceadapter3, 3, ATypeOfActivityThatIsWillingToParticipate_list);
        InitAdapter(HobbyListaceadapter4, 4, HobbyList_list);
        InitAdapter(DailyInformationLearningApproachaceadapter5, 5, DailyInformationLearningApproach_list);

    }

    /**
     * Puts each of the five adapter fields into display mode 2, the same call InitAdapter makes on
     * the adapter it handles.
     */
    private void InitVisible() {
        InitVisibleType(LifeServiceadapter1);
        InitVisibleType(SupportingLifeaceadapter2);
        InitVisibleType(ATypeOfActivityThatIsWillingToParticipateaceadapter3);
        InitVisibleType(HobbyListaceadapter4);
        InitVisibleType(DailyInformationLearningApproachaceadapter5);
    }

    /**
     * Returns a new list holding the same item objects whose isSelect is true, in their original
     * order. The items are not copied, so later flag changes show through both lists. An empty
     * input gives an empty list.
     */
    private ArrayList<GetDictionaryList.RqBusNumList> GetListData(ArrayList<GetDictionaryList.RqBusNumList> arrayList) {
        ArrayList<GetDictionaryList.RqBusNumList> instance = new ArrayList<GetDictionaryList.RqBusNumList>(0);
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).isSelect()) {
                instance.add(arrayList.get(i));
            }
        }
        return instance;
    }

    /**
     * Edit mode only. For every focus in the customer's detail, marks the EmmApplication.RqFocus
     * entry with the same dictionary id as selected, so RqFocus must already be loaded when this
     * screen opens. Entries already selected stay selected, since nothing is cleared. The
     * edit-mode dictionary reply later copies the marked entries into the focus list.
     */
    private void initFoucsData() {
        if (openType == 99) {
            GetCustomerDetail details = EmmApplication.details;
            if (details.getCustomerFocusList() != null && details.getCustomerFocusList().size() > 0) {
                for (int i = 0; i < details.getCustomerFocusList().size(); i++) {
                    for (int y = 0; y < EmmApplication.RqFocus.size(); y++) {
                        if (details.getCustomerFocusList().get(i).getFocusId().equals(EmmApplication.RqFocus.get(y).getDictionaryId())) {
                            EmmApplication.RqFocus.get(y).setSelect(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Collects the dictionary ids of selected items in list order. A null or empty input gives an
     * empty list.
     */
    private List<String> GetIdList(ArrayList<GetDictionaryList.RqBusNumList> arrayList) {
        List<String> stringList = new ArrayList<>();
        if (arrayList != null && arrayList.size() > 0) {
            for (int i = 0; i < arrayList.size(); i++) {
                if (arrayList.get(i).isSelect()) stringList.add(arrayList.get(i).getDictionaryId());
            }
        }
        return stringList;
    }

    /**
     * Joins ids with commas and no trailing comma. For example 3, 7 and 9 give 3,7,9; a single id
     * gives itself, and an empty list gives an empty string.
     */
    private String GetString(List<String> stringList) {
        String str = "";
        for (int i = 0; i < stringList.size(); i++) {
            if (i != stringList.size() - 1) {
                str += stringList.get(i) + ",";
            } else {
                str += stringList.get(i);
            }
        }
        return str;
    }

    /**
     * x picks the group: 1 LifeService, 2 SupportingLife, 3 activity types, 4 hobbies, 5 daily
     * information; StartActivity passes the same number as extra InterfaceType. The selected items
     * of that EmmApplication list become both the matching *_set field and the list's data. An x
     * outside 1 to 5 leaves both empty. A null adapter gets a new MultiInterfaceAdapter bound to
     * the list view; otherwise NotifyData swaps its data.
     */
    private void InitAdapter(MultiInterfaceAdapter multiInterfaceAdapter, int x, ListView listView) {
        ArrayList<GetDictionaryList.RqBusNumList> InterfaceArrayList = new ArrayList<>();
        switch (x) {
            case 1:
                InterfaceArrayList = GetListData(EmmApplication.LifeService);
                LifeService_set = InterfaceArrayList;
                break;
            case 2:
                InterfaceArrayList = GetListData(EmmApplication.SupportingLife);
                SupportingLife_set = InterfaceArrayList;
                break;
            case 3:
                InterfaceArrayList = GetListData(EmmApplication.ATypeOfActivityThatIsWillingToParticipate);
                ATypeOfActivityThatIsWillingToParticipate_set = InterfaceArrayList;
                break;
            case 4:
                InterfaceArrayList = GetListData(EmmApplication.HobbyList);
                HobbyList_set = InterfaceArrayList;
                break;
            case 5:
                InterfaceArrayList = GetListData(EmmApplication.DailyInformationLearningApproach);
                DailyInformationLearningApproach_set = InterfaceArrayList;
                break;
        }
        if (multiInterfaceAdapter == null) {
            multiInterfaceAdapter = new MultiInterfaceAdapter(NewCustomerActivity.this, InterfaceArrayList, x);
            listView.setAdapter(multiInterfaceAdapter);
        } else {
            multiInterfaceAdapter.NotifyData(InterfaceArrayList);
        }
        InitVisibleType(multiInterfaceAdapter);
    }

    /**
     * Sets display mode 2 on the adapter; the adapter passed in must not be null.
     */
    private void InitVisibleType(MultiInterfaceAdapter multiInterfaceAdapter) {
        multiInterfaceAdapter.SetIsVisible(2);
    }

    /**
     * Copies selection flags from Set onto the items of Adapter that have the same dictionary id.
     * It returns Adapter itself, changed in place, and items with no match keep their flag. For
     * example, with Adapter ids 1, 2 and 3 all unselected and Set holding id 2 selected, only 2
     * ends selected. Both lists must be non-null.
     */
    private ArrayList<GetDictionaryList.RqBusNumList> SetArrayLis(ArrayList<GetDictionaryList.RqBusNumList> Adapter, ArrayList<GetDictionaryList.RqBusNumList> Set) {
        for (int i = 0; i < Adapter.size(); i++) {
            for (int j = 0; j < Set.size(); j++) {
                if (Adapter.get(i).getDictionaryId().equals(Set.get(j).getDictionaryId())) {
                    Adapter.get(i).setSelect(Set.get(j).isSelect());
                }
            }
        }
        return Adapter;
    }

    /**
     * Publishes the merged list to the EmmApplication field for type so MultiInterfaceActivity can
     * show it, then opens that activity with the type as InterfaceType. Nothing comes back through
     * the intent; results return through those same EmmApplication fields and are read by
     * SetListData on resume or by Refresh.
     */
    private void StartActivity(ArrayList<GetDictionaryList.RqBusNumList> InterfaceArrayList, int type) {
        switch (type) {
            case 1:
                EmmApplication.LifeService = InterfaceArrayList;
                break;
            case 2:
                EmmApplication.SupportingLife = InterfaceArrayList;
                break;
            case 3:
                EmmApplication.ATypeOfActivityThatIsWillingToParticipate = InterfaceArrayList;
                break;
            case 4:
                EmmApplication.HobbyList = InterfaceArrayList;
                break;
            case 5:
                EmmApplication.DailyInformationLearningApproach = InterfaceArrayList;
                break;
        }
        Intent intent = new Intent(NewCustomerActivity.this, MultiInterfaceActivity.class);
        intent.putExtra("InterfaceType", type);
        startActivity(intent);
    }

    /**
     * Binds views and reads the launch extras. openType must be set here before anything below or
     * later branches on it. In new mode this method also starts getServerTime to prefill the
     * first-contact date.
     */
    private void initView() {
        tvReferrerType = (TextView) findViewById(R.id.tv_referrer_type);
        tvReferrerName = (TextView) findViewById(R.id.tv_referrer_name);
        tvReferrerPhone = (TextView) findViewById(R.id.tv_referrer_phone);
        llFirstContact = (LinearLayout) findViewById(R.id.ll_first_contact);
        llFirstContact1 = (LinearLayout) findViewById(R.id.ll_first_contact1);
        etFirstContactWay = (EditText) findViewById(R.id.et_first_contact_way);
        etFirstContactTime = (EditText) findViewById(R.id.et_first_contact_time);
        etFirstContactContent = (EditText) findViewById(R.id.et_first_contact_content);
        openOrClose = (LinearLayout) findViewById(R.id.open_or_close);
        customerAll = (LinearLayout) findViewById(R.id.cosut_all);
        rl1 = (ImageView) findViewById(R.id.rl1);
        tvMore = (TextView) findViewById(R.id.more_btn_t);
        lvMore = (LinearLayout) findViewById(R.id.more_layout);
        lvFirstOpen = (LinearLayout) findViewById(R.id.firstopen);
        firstLayout = (LinearLayout) findViewById(R.id.first_layout);
        rl2 = (ImageView) findViewById(R.id.rl2);
        userPersonal = (LinearLayout) findViewById(R.id.user_personal);
        lvUserPersonal = (LinearLayout) findViewById(R.id.user_personal_layout);
        rl3 = (ImageView) findViewById(R.id.rl3);
        lvHomeType = (LinearLayout) findViewById(R.id.hometype_btn);
        homeTypeLayout = (LinearLayout) findViewById(R.id.hometype_layout);
        rl4 = (ImageView) findViewById(R.id.rl4);
        lvHomeHouse = (LinearLayout) findViewById(R.id.homehouse_btn);
        homeHouseLayout = (LinearLayout) findViewById(R.id.homehouse_layout);
        rl5 = (ImageView) findViewById(R.id.rl5);
        lvTimePhoneOpen = (LinearLayout) findViewById(R.id.timephoneopen_btn);
        timePhoneOpenLayout = (LinearLayout) findViewById(R.id.timephoneopen_layout);
        rl6 = (ImageView) findViewById(R.id.rl6);
        homeList = (MyListView) findViewById(R.id.home_list);
        tvSave = (TextView) findViewById(R.id.shuerbtn);
        ivAdd = (ImageView) findViewById(R.id.addview);

        Intent intent = getIntent();
        openType = intent.getIntExtra("type_new", 0);
        isEditUserLv = intent.getIntExtra("isEditUserLv", 1);
        // Extra fromOpenType, default -1. In this class it is only forwarded to TipsActivity.
        fromOpenType = intent.getIntExtra("fromOpenType", -1);

        tvTitleMain = (TextView) findViewById(R.id.title_main);
        if (openType == 99) {
            tvTitleMain.setText(getString(R.string.update_cosutmoer));
            // customerId is read only in edit mode. It goes into checkCustomerPhone, the
            // editCustomer request and TipsActivity.
            customerId = getIntent().getStringExtra("customerId");
        } else {
            tvTitleMain.setText(getString(R.string.new_cosutmoer));
        }
        ivBack = (ImageView) findViewById(R.id.icon_back);
        set_sex = (EditText) findViewById(R.id.set_sex);
        set_dj = (EditText) findViewById(R.id.set_dj);
        first_do = (EditText) findViewById(R.id.first_do);
        first_time = (EditText) findViewById(R.id.first_time);
        // Only new customers get the server date; in edit mode first_time comes from the detail.
        if (openType != 99) {
            getServerTime();
        }

        set_papers = (EditText) findViewById(R.id.set_papers);
        set_birtch = (EditText) findViewById(R.id.set_birtch);
        set_xm = (EditText) findViewById(R.id.set_xm);
        set_addr = (EditText) findViewById(R.id.set_addr);
        set_none1 = (EditText) findViewById(R.id.set_none1);

        set_works = (EditText) findViewById(R.id.set_works);
        set_incentive = (EditText) findViewById(R.id.set_incentive);
        set_drop = (EditText) findViewById(R.id.set_drop);
        set_m2_1 = (EditText) findViewById(R.id.set_m2_1);
        set_paytype = (EditText) findViewById(R.id.set_paytype);
        set_td2 = (EditText) findViewById(R.id.set_td2);

        focus_list = (MyListView) findViewById(R.id.focus_list);
        want_list = (MyListView) findViewById(R.id.want_list);

        customerName_view = (EditText) findViewById(R.id.customerName_view);
        start_view = (ImageView) findViewById(R.id.start_view);
        customerPhone_view = (EditText) findViewById(R.id.customerPhone_view);
        tson_phone = (TextView) findViewById(R.id.tson_phone);
        tson_phone2 = (TextView) findViewById(R.id.tson_phone2);
        ftContactContent_view = (EditText) findViewById(R.id.ftContactContent_view);

        pePlot_view = (EditText) findViewById(R.id.pePlot_view);
        peDetailedAddress_view = (EditText) findViewById(R.id.peDetailedAddress_view);
        peWorkaroundAddress_view = (EditText) findViewById(R.id.peWorkaroundAddress_view);

        customerName_view_drop = (TextView) findViewById(R.id.customerName_view_drop);
        set_sex_drop = (TextView) findViewById(R.id.set_sex_drop);
        customerPhone_view_drop = (TextView) findViewById(R.id.customerPhone_view_drop);
        set_dj_drop = (TextView) findViewById(R.id.set_dj_drop);
        set_incentive_drop = (TextView) findViewById(R.id.set_incentive_drop);
        set_drop_drop = (TextView) findViewById(R.id.set_drop_drop);
        set_hrdop_drop = (TextView) findViewById(R.id.set_hrdop_drop);
        set_m2_1_drop = (TextView) findViewById(R.id.set_m2_1_drop);
        set_unit_drop = (TextView) findViewById(R.id.set_unit_drop);
        set_paytype_drop = (TextView) findViewById(R.id.set_paytype_drop);
        set_td_drop = (TextView) findViewById(R.id.set_td_drop);
        set_wantdeam_drop = (TextView) findViewById(R.id.set_wantdeam_drop);
        set_lnumber_drop = (TextView) findViewById(R.id.set_lnumber_drop);
        set_td2_drop = (TextView) findViewById(R.id.set_td2_drop);
        first_do_drop = (TextView) findViewById(R.id.first_do_drop);
        first_time_drop = (TextView) findViewById(R.id.first_time_drop);
        ftContactContent_view_drop = (TextView) findViewById(R.id.ftContactContent_view_drop);
        set_papers_drop = (TextView) findViewById(R.id.set_papers_drop);
        peDocumentNumber_view_drop = (TextView) findViewById(R.id.peDocumentNumber_view_drop);
        set_birtch_drop = (TextView) findViewById(R.id.set_birtch_drop);
        peAge_view_drop = (TextView) findViewById(R.id.peAge_view_drop);
        set_xm_drop = (TextView) findViewById(R.id.set_xm_drop);
        set_addr_drop = (TextView) findViewById(R.id.set_addr_drop);
        peContactAddress_view_drop = (TextView) findViewById(R.id.peContactAddress_view_drop);
        set_none1_drop = (TextView) findViewById(R.id.set_none1_drop);
        pePlot_view_drop = (TextView) findViewById(R.id.pePlot_view_drop);
        set_works_drop = (TextView) findViewById(R.id.set_works_drop);

        set_cardtype_drop = (TextView) findViewById(R.id.set_cardtype_drop);
        set_intersting_drop = (TextView) findViewById(R.id.set_intersting_drop);
        set_happy_drop = (TextView) findViewById(R.id.set_happy_drop);
        reLocalPurchase_view_drop = (TextView) findViewById(R.id.reLocalPurchase_view_drop);
        reCurrentHoldings_view_drop = (TextView) findViewById(R.id.reCurrentHoldings_view_drop);
        reResidentialMortgage_view_drop = (TextView) findViewById(R.id.reResidentialMortgage_view_drop);
        set_htype_drop = (TextView) findViewById(R.id.set_htype_drop);
        set_m2s_drop = (TextView) findViewById(R.id.set_m2s_drop);
        set_htype1_drop = (TextView) findViewById(R.id.set_htype1_drop);
        set_hstacut_drop = (TextView) findViewById(R.id.set_hstacut_drop);

        get_type_persong = (EditText) findViewById(R.id.get_type_persong);
        is_selecet_all = (LinearLayout) findViewById(R.id.is_selecet_all);
        recommendedCategory_view = (EditText) findViewById(R.id.recommendedCategory_view);
        recommendedName_view = (EditText) findViewById(R.id.recommendedName_view);
        recommendedMobile_view = (EditText) findViewById(R.id.recommendedMobile_view);
        recommendedUnit_view = (EditText) findViewById(R.id.recommendedUnit_view);
        set_works_type = (EditText) findViewById(R.id.set_works_type);
        tson_p1 = (EditText) findViewById(R.id.tson_p1);
        tson_p2 = (EditText) findViewById(R.id.tson_p2);
        tson_p3 = (EditText) findViewById(R.id.tson_p3);
        tson_p4 = (EditText) findViewById(R.id.tson_p4);
        tson_p5 = (EditText) findViewById(R.id.tson_p5);
        tson_p6 = (EditText) findViewById(R.id.tson_p6);

        // These EditTexts are non-focusable, so the first tap on them is delivered as a click to
        // the listeners added in initBtn instead of only taking focus.
        tson_p6.setFocusable(false);
        tson_p5.setFocusable(false);
        tson_p4.setFocusable(false);
        tson_p3.setFocusable(false);
        tson_p2.setFocusable(false);
        tson_p1.setFocusable(false);

        // 生活服务获取
        LifeService_list = (MyListView) findViewById(R.id.LifeService_list);
        // 生活配套获取
        SupportingLife_list = (MyListView) findViewById(R.id.SupportingLife_list);

        // 乐于参加的活动类型获取
        ATypeOfActivityThatIsWillingToParticipate_list = (MyListView) findViewById(R.id.ATypeOfActivityThatIsWillingToParticipate_list);

        // 兴趣爱好获取
        HobbyList_list = (MyListView) findViewById(R.id.HobbyList_list);

        // 日常信息学习途径获取
        DailyInformationLearningApproach_list = (MyListView) findViewById(R.id.DailyInformationLearningApproach_list);

        // Runs on every edit. Under 11 characters the warning shows and IsWritePhone drops. At 11
        // or more characters, longer input included, both the existence check and the format check
        // start again, and whichever reply arrives last decides each flag.
        customerPhone_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() < 11) {
                    tson_phone.setVisibility(View.VISIBLE);
                    tson_phone.setText("请输入正确的手机号");
                    IsWritePhone = false;
                } else {
                    tson_phone.setVisibility(View.GONE);
                    checkCustomerPhone(s.toString(), 1);

                    checkPhoneNumber(s.toString());
                }
            }
        });


    }

    /**
     * 获取服务器时间
     */
    @SuppressLint("CheckResult")
    private void getServerTime() {
        // Runs the request on the io scheduler and delivers the result on the Android main thread,
        // so the consumers may touch views. Result 1 puts the first ten characters of serverTime
        // into first_time; any other result shows errorMsg, and a request error shows the
        // throwable's message.
        RetrofitFactory.INSTANCE.createService(FirstContactService.class)
                .getServerTime()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<ServerTimeBean>>() {
                    @Override
                    public void accept(Result<ServerTimeBean> serverTimeBeanResult) {

                        if ("1".equals(serverTimeBeanResult.getResData().getResult())) {
                            first_time.setText(serverTimeBeanResult.getResData().getServerTime().substring(0, 10));
                        } else {
                            ToastUtils.INSTANCE.showToast("" + serverTimeBeanResult.getResData().getErrorMsg());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) {
                        ToastUtils.INSTANCE.showToast(throwable.getMessage());
                    }
                });

    }

    /**
     * 联网验证手机号是否存在
     *
     * @param phoneString
     */
    @SuppressLint("CheckResult")
    private void checkPhoneNumber(String phoneString) {
        // Sends the number wrapped as Params around CheckPhoneParams, serialised by Gson, to
        // verifyMobile. isRightPhone becomes true only when result and flag are both 1. A flag
        // other than 1 asks for a correct number, and any other result or a request error reports
        // the check failure; in all those cases the flag is false.
        RetrofitFactory.INSTANCE.createService(FirstContactService.class)
                .verifyMobile(new Gson().toJson(new Params(new CheckPhoneParams(phoneString))))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<MobileBean>>() {
                    @Override
                    public void accept(Result<MobileBean> mobileBeanResult) {
                        if ("1".equals(mobileBeanResult.getResData().getResult())) {
                            if ("1".equals(mobileBeanResult.getResData().getFlag())) {
                                isRightPhone = true;
                            } else {
                                isRightPhone = false;
                                ToastUtils.INSTANCE.showToast("请输入正确的手机号码");
                            }
                        } else {
                            isRightPhone = false;
                            ToastUtils.INSTANCE.showToast("手机号码校验失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable throwable) {
                        isRightPhone = false;
                        ToastUtils.INSTANCE.showToast("手机号码校验失败");
                    }
                });
    }

    String customerId;
    int fromOpenType;

    //判断手机号是否存在
    private void checkCustomerPhone(String phone, int checktype) {


        // updateUrl is called with the endpoint name before EmmApplication.urlStr is read for the
        // post. The parameters carry version, merchant, token, user, terminal and project codes
        // plus the number. operType is 2 with customerId in edit mode and 1 otherwise.
        EmmApplication.updateUrl("checkCustomerPhone");
        Map<String, Object> params = new HashMap<>();
        params.put("version", EmmApplication.getPackageManager(5));
        params.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
        params.put("token", EmmApplication.getToken());


        if (openType == 99) {
            params.put("operType", "2");
            params.put("customerId", customerId);
        } else {
            params.put("operType", "1");
        }
        params.put("userId", EmmApplication.getUserId_2());
        params.put("terminalCode", EmmApplication.getPackageManager(2));
        params.put("projectCode", EmmApplication.getProjectCode());

        // openType 1 sends the number as customerPhone; every other mode, edit included, sends it
        // as peMobile.
        if (openType == 1) {
            params.put("customerPhone", phone);
        } else {
            params.put("peMobile", phone);

        }
        // The map is nested under a params key, serialised by fastjson and posted as form field
        // body. addCustomer and getDictionaryList use the same envelope.
        Map<String, Object> params2 = new HashMap<>();
        params2.put("params", params);
        JSONObject json = new JSONObject(params2);
        String contents = json.toString();

        RequestParams params3 = new RequestParams();
        params3.put("body", contents);
        Log.v("getMemberInfo-->post", EmmApplication.urlStr);
        // A new AsyncHttpClient is built for each check; responses arrive through the handler
        // callbacks below.
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(EmmApplication.urlStr, params3,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        Log.v(TAG, "请求结束error:" + error + "==" + content);
                    }

                    @Override
                    public void onFinish() {
                        Log.v(TAG, "请求结束");
                        super.onFinish();

                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // This check starts no dialog of its own; onStart only hides one that may
                        // already be showing.
                        Loading.hideDialogForLoading();
                        Log.v(TAG, "请求开始");

                    }

                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        // A null body, or a body without resData, leaves both the flags and
                        // getInfo unchanged.
                        if (content == null)
                            return;
                        Log.v("content", "content=>" + content);
                        JSONObject obj = JSONObject.parseObject(content);
                        JSONObject resData = (JSONObject) obj.get("resData");
                        if (resData == null) {
                            Log.v(TAG, "信息返回值为空");
                            return;
                        }
                        // getInfo is replaced before its result is tested, so addCustomer later
                        // sees this reply even when it rejects the number.
                        getInfo = JSONObject.parseObject(resData.toString(),
                                GetMemberInfo.class);

                        // Result 1 means the number may be used: the warning for the checked field
                        // hides and its flag turns true. Any other result shows the already-exists
                        // text and turns the flag false. errorCode and errorMsg are then logged.
                        if ("1".equals(getInfo.getResult())) {
                            Log.v("获取成功", "");
                            if (checktype == 1) {
                                tson_phone.setVisibility(View.GONE);
                                IsWritePhone = true;
                            } else {
                                tson_phone2.setVisibility(View.GONE);
                                IsWritePhone2 = true;
                            }


                        } else {
                            if (checktype == 1) {
                                tson_phone.setVisibility(View.VISIBLE);
                                tson_phone.setText("该号码已存在，请重新输入");
                                IsWritePhone = false;
                            } else {
                                tson_phone2.setVisibility(View.VISIBLE);
                                tson_phone2.setText("该号码已存在，请重新输入");
                                IsWritePhone2 = false;
                            }

                            Log.v("获取失败", "errorCode:"
                                    + getInfo.getErrorCode().toString()
                                    + "errorMsg:" + getInfo.getErrorMsg().toString());
                        }

                    }

                });
    }

    /**
     * Keeps at most one decimal point in ed. When a second point appears, the last character is
     * removed, and setText fires this watcher again, so trimming repeats until one point is left.
     * Typing a point after 12.5 gives 12.5., which trims to 12.5. Inserting a point before 1.2
     * gives .1.2, which trims to .1. and then to .1. The cursor is finally moved to the end.
     */
    private void SetDropNumber(EditText ed) {
        ed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().indexOf(".") >= 0 && s.toString().indexOf(".", s.toString().indexOf(".") + 1) > 0) {
                    ed.setText(ed.getText().toString().substring(0, ed.getText().toString().length() - 1));
                    //setText后光标在1前面，setSelection将光标移动到最后面。
                    ed.setSelection(ed.getText().toString().length());
                }
            }
        });
    }

    TextView set_works_type_drop;
    TextView natureofcompany_drop;
    TextView yearTurnover_drop;
    TextView family_structure_drop;
    TextView living_oldman_drop;
    TextView ishavesoon_drop;
    TextView wantwuye_drop;
    TextView buycart_drop;
    TextView dailyInformation_drop;

    /**
     * Binds the nine indicators that initView does not bind. onCreate runs it before initBtn
     * because initBtn's default level calls SetVisibiliInVisibili on them.
     */
    private void InitView3() {
        set_works_type_drop = (TextView) findViewById(R.id.set_works_type_drop);
        natureofcompany_drop = (TextView) findViewById(R.id.natureofcompany_drop);
        yearTurnover_drop = (TextView) findViewById(R.id.yearTurnover_drop);
        family_structure_drop = (TextView) findViewById(R.id.family_structure_drop);
        living_oldman_drop = (TextView) findViewById(R.id.living_oldman_drop);
        ishavesoon_drop = (TextView) findViewById(R.id.ishavesoon_drop);
        wantwuye_drop = (TextView) findViewById(R.id.wantwuye_drop);
        buycart_drop = (TextView) findViewById(R.id.buycart_drop);
        dailyInformation_drop = (TextView) findViewById(R.id.dailyInformation_drop);
    }

    /**
     * Shows the indicators that apply to the given level and hides the rest. Seven base fields are
     * shown for every level: name, sex, phone, level, contact way, time and content. Eight further
     * indicators, among them document type and number, birth date and domicile, are shown only for
     * A+. Eight demand fields are shown for A+ or A: payment, area, focus, work area, life
     * service, industry, motive and residence. So A shows 15, A+ shows 23, and B, C, D, empty or
     * unknown text shows 7. Comparison is exact.
     */
    private void SetVisibiliInVisibili(String str) {
        GetVisibility(customerName_view_drop);
        GetVisibility(set_sex_drop);
        GetVisibility(customerPhone_view_drop);
        GetVisibility(set_dj_drop);
        GetVisibility(first_do_drop);
        GetVisibility(first_time_drop);
        GetVisibility(ftContactContent_view_drop);
        GetIGONE(set_htype_drop);
        GetIGONE(peAge_view_drop);
        GetIGONE(reCurrentHoldings_view_drop);
        GetIGONE(reResidentialMortgage_view_drop);
        GetIGONE(set_htype1_drop);
        GetIGONE(set_xm_drop);
        GetIGONE(living_oldman_drop);
        GetIGONE(ishavesoon_drop);
        GetIGONE(pePlot_view_drop);
        GetIGONE(buycart_drop);
        GetIGONE(set_unit_drop);
        GetIGONE(set_lnumber_drop);
        GetIGONE(reLocalPurchase_view_drop);
        GetIGONE(set_m2s_drop);
        GetIGONE(family_structure_drop);
        GetIGONE(wantwuye_drop);
        GetIGONE(set_cardtype_drop);
        if ("A+".equals(str)) {
            GetVisibility(dailyInformation_drop);
            GetVisibility(set_addr_drop);
            GetVisibility(set_happy_drop);
            GetVisibility(peContactAddress_view_drop);
            GetVisibility(set_papers_drop);
            GetVisibility(peDocumentNumber_view_drop);
            GetVisibility(set_birtch_drop);
            GetVisibility(set_intersting_drop);

        } else {
            GetIGONE(set_addr_drop);
            GetIGONE(set_happy_drop);
            GetIGONE(peContactAddress_view_drop);
            GetIGONE(set_papers_drop);
            GetIGONE(peDocumentNumber_view_drop);
            GetIGONE(set_birtch_drop);
            GetIGONE(dailyInformation_drop);
            GetIGONE(set_intersting_drop);

        }
        GetIGONE(set_hrdop_drop);
        GetIGONE(set_td_drop);
        if ("A+".equals(str) || "A".equals(str)) {
            GetVisibility(set_paytype_drop);
            GetVisibility(set_m2_1_drop);
            GetVisibility(set_drop_drop);
            GetVisibility(set_works_drop);
            GetVisibility(set_td2_drop);
            GetVisibility(set_works_type_drop);
            GetVisibility(set_incentive_drop);
            GetVisibility(set_none1_drop);
        } else {
            GetIGONE(set_paytype_drop);
            GetIGONE(set_m2_1_drop);
            GetIGONE(set_drop_drop);
            GetIGONE(set_works_drop);
            GetIGONE(set_td2_drop);
            GetIGONE(set_works_type_drop);
            GetIGONE(set_incentive_drop);
            GetIGONE(set_none1_drop);
        }
        if ("A".equals(str) || "B".equals(str) || "C".equals(str)) {
            GetIGONE(natureofcompany_drop);
            GetIGONE(yearTurnover_drop);
        } else {
            GetIGONE(natureofcompany_drop);
            GetIGONE(yearTurnover_drop);
        }
    }

    /**
     * GetVisibility and GetIGONE set VISIBLE and GONE; GONE also frees the view's layout space.
     */
    private void GetVisibility(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Resets every RqFocus flag, then re-marks the entries whose id appears in the focus adapter's
     * current list. RqFocus then mirrors what the focus list displays. Without an adapter,
     * everything stays unselected.
     */
    private void RqFocusSetSelect() {
        for (int i = 0; i < EmmApplication.RqFocus.size(); i++) {
            EmmApplication.RqFocus.get(i).setSelect(false);
        }
        if (foucsAdapter != null) {
            ArrayList<GetDictionaryList.RqBusNumList> data = foucsAdapter.getList();
            for (int i = 0; i < data.size(); i++) {
                for (int y = 0; y < EmmApplication.RqFocus.size(); y++) {
                    if (data.get(i).getDictionaryId().equals(EmmApplication.RqFocus.get(y).getDictionaryId())) {
                        EmmApplication.RqFocus.get(y).setSelect(true);
                    }
                }
            }
        }
    }

    private void GetIGONE(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Dictionary lists taken from the typeMap of getDictionaryList's reply. All stay null until
     * that reply succeeds, and the pickers that use them test for this before opening.
     */
    ArrayList<GetDictionaryList.RqBusNumList> CustomerNature, HomeMotivation, FocusOn, DemandFloor,
            LifeService,// 	生活服务
            SupportingLife,// 	生活配套
            CourtyardWithFunction,// 	庭院功能需求
            familyStructure,// 	家庭结构
            PropertyType,// 当前物业类型
            FirstContactMode,// 首选接触方式
            DocumentType,// 证件类别
            CarBrand,// 车辆品牌
            ATypeOfActivityThatIsWillingToParticipate,// 	乐于参加的活动类型
            HobbyList,// 兴趣爱好
            DailyInformationLearningApproach,//日常信息学习途径
            CurrentlyLivingApartmentStructure,  // 当前居住公寓户型
            Education, // 教育程度
            EngagediInTheIndustry, // 从事的行业
            CompanyType,// 企业性质
            ContactInformation,// 联系方式
            CurrentlyOfficeProperty,//当前办公物业
            Wayoflearning;// 	获知途径


    NewGetDictionaryList newGetDictionaryList;
    /**
     * Adapter of homeList over bl. setDetail replaces it when the detail carries family members.
     */
    BirtchdayAdapter adapter;
    MyListView focus_list;
    /**
     * Focus adapter. It is created on demand in onResume or by the edit-mode dictionary reply, and
     * setDetail replaces it when the customer has focuses.
     */
    FoucsAdapter foucsAdapter;
    MyListView want_list;
    /**
     * Housing adapter. In edit mode setDetail builds one over the detail's rooms, then the
     * dictionary reply replaces it with one over EmmApplication.housinglist.
     */
    HousingAdapter hgadapter;
    EditText get_type_persong;

    /**
     * Shows star when the flag is true and star2 when it is false. GetStatus flips the flag and
     * the image together.
     */
    private void SetStatus() {
        if (start) {
            start_view.setImageResource(R.drawable.star);
        } else {
            start_view.setImageResource(R.drawable.star2);
        }
    }

    private void GetStatus() {
        if (start) {
            start = false;
            start_view.setImageResource(R.drawable.star2);
        } else {
            start = true;
            start_view.setImageResource(R.drawable.star);
        }
    }

    RelativeLayout ceshibg;

    private void initBtn() {
        ceshibg = (RelativeLayout) findViewById(R.id.ceshibg);

        // Treats a gap of more than 100 pixels between the root view height and the layout height
        // as an open keyboard and hides the save button meanwhile. A root of 1920 and a layout of
        // 1100 differ by 820, so the button hides; a 60 pixel gap shows it again.
        ceshibg.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override public void onGlobalLayout() {
                        int RootsH = ceshibg.getRootView().getHeight();//获取手机屏幕的高度
                        int layoutH = ceshibg.getHeight();//获取布局的高度
                        int heightDiff = RootsH - layoutH;//计算手机屏幕高度与布局的差值
                        if (heightDiff > 100) {//大于100表示键盘被打开
                            Log.v(TAG, "---------大于一百--键盘打开");
                            tvSave.setVisibility(View.GONE);
                        } else {//表示键盘被关闭
                            Log.v(TAG, "---------小于一百--键盘关闭");
                            tvSave.setVisibility(View.VISIBLE);
                        }
                    }
                }
        );

        // Applies the initial open flags to the sections. These calls only set views and do not
        // flip the flags.
        IsOpenOrClose(customerAll, IsOpen, rl1);
        IsOpenORcloseMore(IsOpenMore);
        IsOpenOrClose(firstLayout, FirstOpen, rl2);
        IsOpenOrClose(lvUserPersonal, UserPersonalOpen, rl3);
        IsOpenOrClose(homeTypeLayout, HomeType, rl4);
        IsOpenOrClose(homeHouseLayout, HomeHouseOpen, rl5);
        IsOpenOrClose(timePhoneOpenLayout, TimePhoneOpen, rl6);

        SetStatus();
        customerName_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String STR = s.toString();

            }
        });
        // A tap on the star flips start and its image through GetStatus.
        start_view.setOnClickListener(new OnClickListener() {

            @Override public void onClick(View arg0) {
                GetStatus();
            }
        });
        openOrClose.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                DoOpenOrClose(IsOpen);
            }
        });
        // Each header hint field toggles the same section as its header, passing that section's
        // current flag.
        tson_p1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                DoOpenOrClose(IsOpen);
            }
        });
        tvMore.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                DoOpenORcloseMore(IsOpenMore);
            }
        });
        lvFirstOpen.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                DoFirtOpenOrClose(FirstOpen);
            }
        });

        tson_p2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                DoFirtOpenOrClose(FirstOpen);
            }
        });
        userPersonal.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                DoUserOpenOrClose(UserPersonalOpen);
            }
        });

        tson_p3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                DoUserOpenOrClose(UserPersonalOpen);
            }
        });
        lvHomeType.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                DoHomeTypeOpenOrClose(HomeType);
            }
        });

        tson_p4.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                DoHomeTypeOpenOrClose(HomeType);
            }
        });
        lvHomeHouse.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                DoHomeHouseTypeOpenOrClose(HomeHouseOpen);
            }
        });
        tson_p5.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                DoHomeHouseTypeOpenOrClose(HomeHouseOpen);
            }
        });
        lvTimePhoneOpen.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                DoTimePhoneOpenOrClose(TimePhoneOpen);
            }
        });

        tson_p6.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                DoTimePhoneOpenOrClose(TimePhoneOpen);
            }
        });
        tvSave.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Both the existence check and the format check must have passed. When
                // EmmApplication.isTips() is true, the form first goes to the intention check,
                // addCustomer(3), whose success calls addCustomer with 0 or 1 itself. Otherwise
                // IsWritePhone2 must hold, and the save is an edit for openType 99 or an add.
                if (IsWritePhone && isRightPhone) {
                    if (EmmApplication.isTips()) {
                        addCustomer(3);
                    } else {
                        if (IsWritePhone2) {
                            if (openType == 99) {
                                addCustomer(1);
                            } else {
                                addCustomer(0);
                            }
                        } else {
                            PopuContent.poPu(NewCustomerActivity.this, "请输入有效的手机号", false, 1);
                        }
                    }

                } else {
                    PopuContent.poPu(NewCustomerActivity.this, "请输入有效的联系电话", false, 1);
                }

            }
        });

        ivAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addData();
            }
        });
        // The back icon uses ISSetDate like the hardware back key, so leaving with data asks
        // first.
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                ISSetDate();
            }
        });
        // bl starts empty; setDetail may later replace both the list and this adapter.
        SetDate();
        adapter = new BirtchdayAdapter(NewCustomerActivity.this, bl, tvTitleMain);
        homeList.setAdapter(adapter);
        set_sex.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                listName = new ArrayList<String>();
                listName.add("男");
                listName.add("女");
                SetZpPoPu(listName, "选择性别", set_sex);
            }
        });
        //选择意向等级
        set_dj.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // With isEditUserLv 0, the level stays as loaded. The picker offers only A to D;
                // A+ reaches the field only from the customer detail.
                if (isEditUserLv == 0) {
                    return;
                }
                listName = new ArrayList<String>();
                listName.add("A");
                listName.add("B");
                listName.add("C");
                listName.add("D");
                SetZpPoPu(listName, "选择意向等级", set_dj);
            }
        });
        //从事行业
        set_works_type.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                listName = new ArrayList<String>();
                // Dictionary-backed pickers check their list first, so SetZpPoPu, which reads the
                // first label as its default, does not receive an empty list. Before the
                // dictionary reply arrives, they show the no-options popup instead.
                if (EngagediInTheIndustry != null && EngagediInTheIndustry.size() > 0) {
                    for (int i = 0; i < EngagediInTheIndustry.size(); i++) {
                        listName.add(EngagediInTheIndustry.get(i).getDictionaryName());
                    }
                    SetZpPoPu(listName, "从事行业", set_works_type);
                } else {
                    showPopuContent();
                }

            }
        });

        get_type_persong.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The referrer block appears only for the 全员营销 or 外部推荐 way, and any other text,
                // empty included, hides it. setDetail's setText also passes through here.
                if (s.toString() != null) {
                    String str = s.toString();
                    if ("全员营销".equals(str) || "外部推荐".equals(str)) {
                        is_selecet_all.setVisibility(View.VISIBLE);
                        if ("全员营销".equals(str)) {
                            tvReferrerType.setVisibility(View.INVISIBLE);
                            tvReferrerName.setVisibility(View.INVISIBLE);
                            tvReferrerPhone.setVisibility(View.INVISIBLE);
                        } else {
                            tvReferrerType.setVisibility(View.VISIBLE);
                            tvReferrerName.setVisibility(View.VISIBLE);
                            tvReferrerPhone.setVisibility(View.VISIBLE);
                        }
                    } else {
                        is_selecet_all.setVisibility(View.GONE);

                    }
                }
            }
        });

        // 推荐人类别
        recommendedCategory_view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // addCustomer maps these three labels to recommendedCategory 1, 2 and 3 in this
                // order.
                listName = new ArrayList<String>();
                listName.add("分销/中介");
                listName.add("老客户(未成交客户)");
                listName.add("老业主");
                SetZpPoPu(listName, "选择推荐人类别", recommendedCategory_view);
            }
        });

        //获知途径
        get_type_persong.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                listName = new ArrayList<String>();
                if (Wayoflearning != null && Wayoflearning.size() > 0) {
                    for (int i = 0; i < Wayoflearning.size(); i++) {
                        listName.add(Wayoflearning.get(i).getDictionaryName());
                    }
                    // The chosen label is later matched by name against Wayoflearning in
                    // addCustomer to find its dictionary id.
                    SetZpPoPu(listName, "选择获知途径", get_type_persong);
                } else {
                    showPopuContent();
                }

            }
        });
        // This watcher is registered before the default D is set below, so that default already
        // blanks the hint fields. A+ shows 7 and 10 required, A shows 6 and 3, and B to D blank
        // tson_p1 and tson_p3 to tson_p6. Any other text leaves the hints as they were.
        set_dj.addTextChangedListener(new TextWatcher() {
            //意向等级
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString() != null) {
                    if ("A+".equals(set_dj.getText().toString().trim())) {
                        tson_p1.setText("7项必填");
                        tson_p3.setText("10项必填");
                        tson_p4.setText(" ");
                        tson_p5.setText(" ");
                        tson_p6.setText(" ");
                    } else if ("A".equals(set_dj.getText().toString().trim())) {
                        tson_p1.setText("6项必填");
                        tson_p3.setText("3项必填");
                        tson_p4.setText(" ");
                        tson_p5.setText(" ");
                        tson_p6.setText(" ");
                    } else if ("B".equals(set_dj.getText().toString().trim())) {
                        tson_p1.setText(" ");
                        tson_p3.setText(" ");
                        tson_p4.setText(" ");
                        tson_p5.setText(" ");
                        tson_p6.setText(" ");
                    } else if ("C".equals(set_dj.getText().toString().trim())) {
                        tson_p1.setText(" ");
                        tson_p3.setText(" ");
                        tson_p4.setText(" ");
                        tson_p5.setText(" ");
                        tson_p6.setText(" ");
                    } else if ("D".equals(set_dj.getText().toString().trim())) {
                        tson_p1.setText(" ");
                        tson_p3.setText(" ");
                        tson_p4.setText(" ");
                        tson_p5.setText(" ");
                        tson_p6.setText(" ");
                    }
                }
            }
        });

        //首次接触方式
        first_do.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // In edit mode the first contact way is fixed, and the picker does not open.
                if (openType != 99) {
                    listName = new ArrayList<String>();
                    if (FirstContactMode != null && FirstContactMode.size() > 0) {
                        for (int i = 0; i < FirstContactMode.size(); i++) {
                            listName.add(FirstContactMode.get(i).getDictionaryName());
                        }
                        SetZpPoPu(listName, "首次接触方式", first_do);
                    } else {
                        showPopuContent();
                    }
                }

            }
        });

        //首次接触时间
        first_time.setOnClickListener(new OnClickListener() {

            // Does nothing: the date comes from getServerTime in new mode or from the detail in
            // edit mode.
            @Override
            public void onClick(View arg0) {
            }
        });

        //证件类型
        set_papers.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                listName = new ArrayList<String>();
                if (DocumentType != null && DocumentType.size() > 0) {
                    for (int i = 0; i < DocumentType.size(); i++) {
                        listName.add(DocumentType.get(i).getDictionaryName());
                    }
                    SetZpPoPu(listName, "证件类型", set_papers);
                } else {
                    showPopuContent();
                }

            }
        });
        //出生日期
        set_birtch.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                time_ed = set_birtch;
                // The popup starts at the field's date, or at today when GetDate finds the field
                // empty, null or not parsable.
                time_SelectPicPopupWindow = new Time_SelectPicPopupWindow(NewCustomerActivity.this, keyListener, 0, GetDate(set_birtch));
                time_SelectPicPopupWindow.showAtLocation(tvTitleMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }

        });
        //学历
        set_xm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                listName = new ArrayList<String>();
                if (Education != null && Education.size() > 0) {
                    for (int i = 0; i < Education.size(); i++) {
                        listName.add(Education.get(i).getDictionaryName());
                    }
                    SetZpPoPu(listName, "学历", set_xm);
                } else {
                    showPopuContent();
                }

            }
        });

        //户籍所在地
        set_addr.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                listName = new ArrayList<String>();

                // These labels are sent unchanged as peDomicilePlace; no dictionary lookup
                // applies.
                listName.add("本地");
                listName.add("省外");
                listName.add("省内");
                listName.add("境外");
                SetZpPoPu(listName, "户籍所在地", set_addr);
            }
        });
        //现居住地
        set_none1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                addr_ed = set_none1;
                // addr_type 1 routes keyListener2's ids to the residence group; the work-area
                // handler below uses 2.
                addr_type = "1";
                popupWindow_Test = new SelectPicPopupWindow_Test(
                        NewCustomerActivity.this, keyListener2);
                popupWindow_Test.showAtLocation(tvTitleMain,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);


            }
        });
        //工作所在地
        set_works.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                addr_ed = set_works;
                addr_type = "2";
                popupWindow_Test = new SelectPicPopupWindow_Test(
                        NewCustomerActivity.this, keyListener2);
                popupWindow_Test.showAtLocation(tvTitleMain,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            }
        });
        //置业动机
        set_incentive.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                listName = new ArrayList<String>();
                if (HomeMotivation != null && HomeMotivation.size() > 0) {
                    for (int i = 0; i < HomeMotivation.size(); i++) {
                        listName.add(HomeMotivation.get(i).getDictionaryName());
                    }
                    SetZpPoPu(listName, "置业动机", set_incentive);
                } else {
                    showPopuContent();
                }

            }
        });

        //关注重点
        set_drop.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                listName = new ArrayList<String>();

                // FocusOn must have arrived. The ids selected in the current RqFocus are saved,
                // RqFocus is pointed at the FocusOn list itself, and those ids are re-marked
                // there. Earlier picks therefore survive the swap, and FocusOn's own flags change
                // too. FocusActivity then edits RqFocus, and onResume copies its selected entries
                // into the focus list.
                if (FocusOn != null) {
                    List<String> ljm = new ArrayList<>();
                    for (int i = 0; i < EmmApplication.RqFocus.size(); i++) {
                        if (EmmApplication.RqFocus.get(i).isSelect()) {
                            ljm.add(EmmApplication.RqFocus.get(i).getDictionaryId());
                        }
                    }
                    EmmApplication.RqFocus = FocusOn;
                    for (int i = 0; i < EmmApplication.RqFocus.size(); i++) {
                        for (int y = 0; y < ljm.size(); y++) {
                            if (EmmApplication.RqFocus.get(i).getDictionaryId().equals(ljm.get(y))) {
                                EmmApplication.RqFocus.get(i).setSelect(true);
                            }
                        }
                    }
                    startActivity(new Intent(NewCustomerActivity.this, FocusActivity.class));
                } else {
                    EmmApplication.T("关注重点信息获取失败");
                }
            }
        });
        //需求面积
        set_m2_1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // addCustomer maps these area labels to rqDemandArea 1 for the first through 9 for
                // the last.
                listName = new ArrayList<String>();
                listName.add("50㎡以下");
                listName.add("50-70㎡");
                listName.add("70-90㎡");
                listName.add("90-120㎡");
                listName.add("120-140㎡");
                listName.add("140-160㎡");
                listName.add("160-180㎡");
                listName.add("180-200㎡");
                listName.add("200㎡以上");
                SetZpPoPu(listName, "需求面积", set_m2_1);
            }
        });
        //付款方式
        set_paytype.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // addCustomer maps these payment labels to rqPaymentMethod 1 to 5 in this order.
                listName = new ArrayList<String>();
                listName.add("一次性付款");
                listName.add("分期付款");
                listName.add("商业按揭");
                listName.add("公积金按揭");
                listName.add("组合贷款");
                SetZpPoPu(listName, "付款方式", set_paytype);
            }
        });
        //生活服务
        set_td2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                listName = new ArrayList<String>();
                // The life-service dictionary is merged with the current selection and handed to
                // MultiInterfaceActivity as type 1.
                if (LifeService != null) {
                    StartActivity(SetArrayLis(LifeService, LifeService_set), 1);
                } else {

                    showPopuContent();
                }

            }
        });

        // 生活配套、乐于参加的活动类型、兴趣爱好、日常信息获知途径: the rows of types 2 to 5, as set_td2 is type 1's
        final View[] rows = {(View) set_td_drop.getParent(), (View) set_intersting_drop.getParent(), (View) set_happy_drop.getParent(), (View) dailyInformation_drop.getParent()};
        for (int i = 0; i < rows.length; i++) {
            final int type = i + 2;
            rows[i].setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // The values are read at click time, so the subset from the latest SetListData
                    // is merged. Any type other than 2, 3 or 4, which here can only be 5, takes
                    // the daily-information pair.
                    ArrayList<GetDictionaryList.RqBusNumList> all = type == 2 ? SupportingLife : type == 3 ? ATypeOfActivityThatIsWillingToParticipate : type == 4 ? HobbyList : DailyInformationLearningApproach;
                    ArrayList<GetDictionaryList.RqBusNumList> set = type == 2 ? SupportingLife_set : type == 3 ? ATypeOfActivityThatIsWillingToParticipate_set : type == 4 ? HobbyList_set : DailyInformationLearningApproach_set;
                    if (all != null) {
                        StartActivity(SetArrayLis(all, set), type);
                    } else {
                        showPopuContent();
                    }
                }
            });
        }

        // New customers default to D. The second set_dj watcher is attached only after this, so
        // SetVisibiliInVisibili is called directly; in edit mode setDetail sets the level instead.
        if (openType != 99) {
            set_dj.setText("D");
            SetVisibiliInVisibili(set_dj.getText().toString().trim());
        }
        // Re-applies indicator visibility on each level change, passing the text untrimmed.
        set_dj.addTextChangedListener(new TextWatcher() {
            //意向等级

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    Log.v(TAG, "选择意向等级完成:" + s.toString());
                    SetVisibiliInVisibili(s.toString());

                }

            }
        });
    }

    /**
     * 没有可选项时提示
     */
    private void showPopuContent() {
        // Shown by pickers whose dictionary list is not loaded or is empty.
        PopuContent.poPu(NewCustomerActivity.this, "暂无可选项", false, 0);
    }

    private Date GetDate(EditText view) {
        // Empty text, blank text or the text null yields the current time, as does text that does
        // not match yyyy年MM月dd日. Matching text yields that day at midnight.
        if (view.getText().toString().trim() == null || "".equals(view.getText().toString().trim()) || "null".equals(view.getText().toString().trim())) {
            return new Date(System.currentTimeMillis());
        } else {

            DateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
            Date da;
            try {
                String STRING = view.getText().toString().trim();
                Log.v(TAG, "view.getText().toString().trim()->" + STRING);
                da = df.parse(STRING);
            } catch (ParseException e) {
                da = new Date(System.currentTimeMillis());
                e.printStackTrace();
            }
            return da;

        }
    }

    ArrayList<GetCustomerDetail.FamilyMemberList> bl;

    private void SetDate() {
        bl = new ArrayList<GetCustomerDetail.FamilyMemberList>();
    }

    private void addData() {
        GetCustomerDetail.FamilyMemberList model;
        if (bl == null) {
            bl = new ArrayList<GetCustomerDetail.FamilyMemberList>();
        }
        model = new GetCustomerDetail.FamilyMemberList();
        // Counts are one-based and follow the list size, so with two members the new one gets
        // count 3. notifylist then shows the new empty row.
        model.setCount(bl.size() + 1 + "");
        bl.add(model);
        adapter.notifylist(bl);
    }

    private void IsOpenOrClose(View view, boolean open, ImageView RL) {
        // Sets visibility and image from the flag without changing the flag: open uses j_bottom,
        // closed uses j_top.
        if (open) {
            view.setVisibility(View.VISIBLE);
            RL.setImageResource(R.drawable.j_bottom);
        } else {
            view.setVisibility(View.GONE);
            RL.setImageResource(R.drawable.j_top);
        }
    }

    private void DoOpenOrClose(boolean open) {
        // Receives the current flag and flips it: a closed section opens and an open one closes,
        // with the view and the j_bottom or j_top image updated alongside. The other
        // Do*OpenOrClose methods below follow the same pattern for their own section.
        if (!open) {
            IsOpen = true;
            customerAll.setVisibility(View.VISIBLE);
            rl1.setImageResource(R.drawable.j_bottom);
        } else {
            IsOpen = false;
            customerAll.setVisibility(View.GONE);
            rl1.setImageResource(R.drawable.j_top);
        }
    }

    private void IsOpenORcloseMore(boolean more) {
        if (more) {
            tvMore.setText("收起");
            lvMore.setVisibility(View.VISIBLE);
        } else {
            tvMore.setText("更多");
            lvMore.setVisibility(View.GONE);
        }
    }

    private void DoOpenORcloseMore(boolean more) {
        // Flips IsOpenMore, showing 收起 while the More layout is open and 更多 while it is closed.
        if (!more) {
            tvMore.setText("收起");
            IsOpenMore = true;
            lvMore.setVisibility(View.VISIBLE);
        } else {
            tvMore.setText("更多");
            IsOpenMore = false;
            lvMore.setVisibility(View.GONE);
        }
    }

    private void DoFirtOpenOrClose(boolean open) {
        if (!open) {
            FirstOpen = true;
            firstLayout.setVisibility(View.VISIBLE);
            rl2.setImageResource(R.drawable.j_bottom);
        } else {
            FirstOpen = false;
            firstLayout.setVisibility(View.GONE);
            rl2.setImageResource(R.drawable.j_top);
        }
    }

    private void DoUserOpenOrClose(boolean open) {
        if (!open) {
            UserPersonalOpen = true;
            lvUserPersonal.setVisibility(View.VISIBLE);
            rl3.setImageResource(R.drawable.j_bottom);
        } else {
            UserPersonalOpen = false;
            lvUserPersonal.setVisibility(View.GONE);
            rl3.setImageResource(R.drawable.j_top);
        }
    }

    private void DoHomeTypeOpenOrClose(boolean open) {
        if (!open) {
            HomeType = true;
            homeTypeLayout.setVisibility(View.VISIBLE);
            rl4.setImageResource(R.drawable.j_bottom);
        } else {
            HomeType = false;
            homeTypeLayout.setVisibility(View.GONE);
            rl4.setImageResource(R.drawable.j_top);
        }
    }

    private void DoHomeHouseTypeOpenOrClose(boolean open) {
        if (!open) {
            HomeHouseOpen = true;
            homeHouseLayout.setVisibility(View.VISIBLE);
            rl5.setImageResource(R.drawable.j_bottom);
        } else {
            HomeHouseOpen = false;
            homeHouseLayout.setVisibility(View.GONE);
            rl5.setImageResource(R.drawable.j_top);
        }
    }

    private void DoTimePhoneOpenOrClose(boolean open) {
        if (!open) {
            TimePhoneOpen = true;
            timePhoneOpenLayout.setVisibility(View.VISIBLE);
            rl6.setImageResource(R.drawable.j_bottom);
        } else {
            TimePhoneOpen = false;
            timePhoneOpenLayout.setVisibility(View.GONE);
            rl6.setImageResource(R.drawable.j_top);
        }
    }

    /**
     * Picker state. selectName starts as the first label and follows the wheel's onSelect;
     * SelectID keeps the index that onSelect reports.
     */
    int SelectID;
    String selectName;

    public void SetZpPoPu(List<String> names,
                          String tip, EditText ed) {
        // Opens a full-screen picker over names with tip as its title. Confirming writes the
        // current selectName into ed. The back key, a tap on the surrounding area and the close
        // icon all dismiss without writing. names must hold at least one entry, since its first
        // label is the default.
        view = LayoutInflater.from(NewCustomerActivity.this).inflate(
                R.layout.popu_zp, null);
        //获取PopupWindow实例

        popu = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // The window is focusable and outside-touchable, so it receives the back key and taps
        // outside its content.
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
                // The back key closes the picker; returning false lets the event continue to other
                // handlers.
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    popu.dismiss();

                    EmmApplication.setLog(NewCustomerActivity.this);
                }
                return false;
            }
        });
        // A tap on the root area outside the panel closes the picker.
        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popu.dismiss();

                EmmApplication.setLog(NewCustomerActivity.this);
            }
        });
        PickerView mPickerView = view.findViewById(R.id.select_pick);
        selectName = names.get(0);
        TextView SHUER = view.findViewById(R.id.shuerbtn);
        RelativeLayout All = view.findViewById(R.id.relative_all);
        ImageView imageView = view.findViewById(R.id.dis_btn);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popu.dismiss();
                EmmApplication.setLog(NewCustomerActivity.this);
            }
        });
        TextView title_select = view.findViewById(R.id.title_select);
        title_select.setText(tip);
        mPickerView.setData(names);
        mPickerView.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text, int ADID) {
                selectName = text;
                SelectID = ADID;
            }
        });
        // The listener is set before setSelected(0), and selectName already holds the first label,
        // so confirming without moving the wheel writes the first entry of names.
        mPickerView.setSelected(0);
        SHUER.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popu.dismiss();
                EmmApplication.setLog(NewCustomerActivity.this);
                ed.setText(selectName);
            }
        });
        // This empty listener makes the panel consume its own taps, so they do not reach the root
        // view's close handler.
        All.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the shared lists so the next screen does not inherit this form's picks. clear()
        // empties the list objects themselves, so any other holder of the same objects, such as
        // the dictionary lists stored there by StartActivity or by the focus swap, sees them empty
        // too.
        EmmApplication.housinglist.clear();
        EmmApplication.attentionlist.clear();
        EmmApplication.grouplist.clear();
        EmmApplication.RqFocus.clear();
        EmmApplication.LifeService.clear();
        EmmApplication.SupportingLife.clear();
        EmmApplication.ATypeOfActivityThatIsWillingToParticipate.clear();
        EmmApplication.HobbyList.clear();
        EmmApplication.DailyInformationLearningApproach.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // IS_FINISH_DETAILS, when set, closes this screen on return and is then reset. finish()
        // does not leave the method, so the refresh below still runs.
        if (EmmApplication.IS_FINISH_DETAILS) {
            EmmApplication.IS_FINISH_DETAILS = false;
            finish();
        }
        activity = this;
        // The first resume in edit mode is skipped because the dictionary reply builds the focus
        // list there. Later resumes, and every resume for a new customer, refresh the housing list
        // and rebuild the focus list from the selected RqFocus entries, creating the adapter on
        // first use.
        if (resumeCount == 0&&openType==99) {
            resumeCount++;
        } else {
            // The housing adapter is refreshed only once it exists; the dictionary reply creates
            // it.
            if (EmmApplication.housinglist != null && hgadapter != null) {
                hgadapter.SetDateNotify(EmmApplication.housinglist);
            }

            if (EmmApplication.RqFocus != null && EmmApplication.RqFocus.size() > 0) {
                list = new ArrayList<>();
                for (int i = 0; i < EmmApplication.RqFocus.size(); i++) {
                    if (EmmApplication.RqFocus.get(i).isSelect()) {
                        // Fresh objects are built, so the focus list holds its own copies, and
                        // later flag changes in RqFocus do not alter it.
                        GetDictionaryList.RqBusNumList rq = new GetDictionaryList.RqBusNumList();
                        rq.setDictionaryId(EmmApplication.RqFocus.get(i).getDictionaryId());
                        rq.setDictionaryName(EmmApplication.RqFocus.get(i).getDictionaryName());
                        rq.setSelect(EmmApplication.RqFocus.get(i).isSelect());
                        list.add(rq);
                    }
                }
                if (foucsAdapter != null) {
                    foucsAdapter.GetDate(list);
                    foucsAdapter.SetType(2);
                } else {
                    foucsAdapter = new FoucsAdapter(NewCustomerActivity.this, list);
                    focus_list.setAdapter(foucsAdapter);
                    foucsAdapter.SetType(2);
                }
            }
        }
        // The multi-select groups are rebuilt on every resume, reading what MultiInterfaceActivity
        // left in EmmApplication.
        SetListData();

    }

    AddCustomer getAddCustomer;
    public PopupWindow popu_call;

    /**
     * type 0 adds a customer, 1 edits customerId and 3 asks checkCustomerIntention whether the
     * form meets its level. Fields are checked in screen order, and the first failure shows a
     * message and returns without posting. Throughout, a true result from EmmApplication.isNull is
     * treated as the text being present: true branches use the value, false branches ask for it.
     * Requirements tighten with the level, with A+ and A needing more fields, while type 3 skips
     * most of them and still sends what is there.
     */
    private void addCustomer(int type) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("version", EmmApplication.getPackageManager(5));
        params.put("merchantId",
                EmmApplication.getData(EmmApplication.merchantId));
        params.put("token", EmmApplication.getToken());
        params.put("userId", EmmApplication.getUserId_2());
        params.put("terminalCode", EmmApplication.getPackageManager(2));
        params.put("projectCode", EmmApplication.getProjectCode());

        // The endpoint name goes to updateUrl before urlStr is read for the post. Add and the
        // intention check send projectId; edit sends customerId.
        if (type == 0) {
            EmmApplication.updateUrl("addCustomer");
            params.put("projectId", EmmApplication.getProjectID());
        } else if (type == 3) {
            EmmApplication.updateUrl("checkCustomerIntention");
            params.put("projectId", EmmApplication.getProjectID());
        } else {
            EmmApplication.updateUrl("editCustomer");
            params.put("customerId", customerId);
        }

        if (EmmApplication.isNull(customerName_view.getText().toString().trim())) {
            params.put("customerName", customerName_view.getText().toString());
        } else {
            EmmApplication.T("请输入客户姓名");
            return;
        }

        params.put("customerStar", start ? "1" : "0");

        // Sex 男 is sent as 1, and any other chosen label as 2.
        if (EmmApplication.isNull(set_sex.getText().toString().trim())) {
            String sex = EmmApplication.isNull(set_sex.getText().toString().trim()) ? ("男".equals(set_sex.getText().toString().trim()) ? "1" : "2") : "";
            params.put("customerSex", sex);
        } else {
            EmmApplication.T("请选择性别");
            return;
        }

        // Relies on the last checkCustomerPhone reply; without one, the save asks for a correct
        // number.
        if (getInfo == null) {
            EmmApplication.Ts("请输入正确的手机号");
            return;
        }
        // The phone is sent only when the last existence check passed; otherwise the server's own
        // errorMsg is shown.
        if ("1".equals(getInfo.getResult())) {
            if (EmmApplication.isNull(customerPhone_view.getText().toString().trim())) {
                params.put("customerPhone", customerPhone_view.getText()
                        .toString().trim());
            } else {
                EmmApplication.Ts("请输入手机号");
                return;
            }
        } else {
            EmmApplication.Ts(getInfo.getErrorMsg());
            return;
        }

        //意向等级
        if (!EmmApplication.isNull(set_dj.getText().toString().trim())) {
            // Reached when the level field is empty, which stops every type.
            EmmApplication.T("请选择意向等级");
            return;
        }

        // DJ keeps the untrimmed level text, and the level rules below compare against it.
        String DJ = set_dj.getText().toString();

        // Level labels map to intentionLevel 1 for A+ through 5 for D; any other text sends an
        // empty value.
        if ("A+".equals(set_dj.getText().toString().trim())) {
            params.put("intentionLevel", "1");
        } else if ("A".equals(set_dj.getText().toString().trim())) {
            params.put("intentionLevel", "2");
        } else if ("B".equals(set_dj.getText().toString().trim())) {
            params.put("intentionLevel", "3");
        } else if ("C".equals(set_dj.getText().toString().trim())) {
            params.put("intentionLevel", "4");
        } else if ("D".equals(set_dj.getText().toString().trim())) {
            params.put("intentionLevel", "5");
        } else {
            params.put("intentionLevel", "");
        }


        // Everything from here to the post runs only when a way of learning is entered; otherwise
        // the final else asks for it and nothing is sent.
        if (EmmApplication.isNull(get_type_persong.getText().toString()
                .trim())) {
            //获知途径
            if (Wayoflearning != null) {
                // The entered label is matched against Wayoflearning by name, and its id is sent
                // as informedWay. A label not in the list sends neither informedWay nor referrer
                // fields, and the rest of the form still goes ahead.
                for (int i = 0; i < Wayoflearning.size(); i++) {
                    if (get_type_persong.getText().toString().trim()
                            .equals(Wayoflearning.get(i).getDictionaryName())) {
                        params.put("informedWay", Wayoflearning.get(i).getDictionaryId());
                        // For 全员营销, each referrer field is optional and sent only when present. On
                        // the intention check, category, name and mobile are sent even when empty,
                        // and a category text outside the three labels sends no category.
                        if ("全员营销".equals(get_type_persong.getText().toString().trim())) {
                            //推荐人类别
                            if (EmmApplication.isNull(recommendedCategory_view
                                    .getText().toString().trim()) || type == 3) {

                                if ("分销/中介".equals(recommendedCategory_view.getText().toString().trim())) {
                                    params.put("recommendedCategory", "1");
                                } else if ("老客户(未成交客户)".equals(recommendedCategory_view.getText().toString().trim())) {
                                    params.put("recommendedCategory", "2");
                                } else if ("老业主".equals(recommendedCategory_view.getText().toString().trim())) {
                                    params.put("recommendedCategory", "3");
                                }

                            }
                            //推荐人姓名
                            if (EmmApplication.isNull(recommendedName_view
                                    .getText().toString().trim()) || type == 3) {
                                params.put("recommendedName",
                                        recommendedName_view.getText().toString().trim());
                            }
                            //推荐人手机
                            if (EmmApplication.isNull(recommendedMobile_view
                                    .getText().toString().trim()) || type == 3) {
                                params.put("recommendedMobile",
                                        recommendedMobile_view.getText().toString().trim());
                            }
                            //推荐人单位
                            if (EmmApplication.isNull(recommendedUnit_view
                                    .getText().toString().trim())
                                    ) {
                                params.put("recommendedUnit",
                                        recommendedUnit_view.getText().toString().trim());
                            }
                            break;
                        } else if ("外部推荐".equals(get_type_persong.getText().toString().trim())) {
                            // For 外部推荐, informedWay is overwritten with 13. Category, name, mobile
                            // and unit are each required unless this is the intention check, and
                            // they are then sent as entered, empty values included on the check.
                            params.put("informedWay", "13");
                            //推荐人类别
                            if (!EmmApplication.isNull(recommendedCategory_view
                                    .getText().toString().trim()) && type != 3) {
                                EmmApplication.Ts("请选择推荐人类别");
                                return;
                            }
                            if ("分销/中介".equals(recommendedCategory_view.getText().toString().trim())) {
                                params.put("recommendedCategory", "1");
                            } else if ("老客户(未成交客户)".equals(recommendedCategory_view.getText().toString().trim())) {
                                params.put("recommendedCategory", "2");
                            } else if ("老业主".equals(recommendedCategory_view.getText().toString().trim())) {
                                params.put("recommendedCategory", "3");
                            }
                            //推荐人姓名
                            if (!EmmApplication.isNull(recommendedName_view
                                    .getText().toString().trim()) && type != 3) {
                                EmmApplication.Ts("请填写推荐人姓名");
                                return;
                            }
                            params.put("recommendedName",
                                    recommendedName_view.getText().toString().trim());
                            //推荐人手机
                            if (!EmmApplication.isNull(recommendedMobile_view
                                    .getText().toString().trim()) && type != 3) {
                                EmmApplication.Ts("请填写推荐人手机");
                                return;
                            }
                            params.put("recommendedMobile",
                                    recommendedMobile_view.getText().toString().trim());
                            //推荐人单位
                            if (!EmmApplication.isNull(recommendedUnit_view
                                    .getText().toString().trim()) && type != 3
                                    ) {
                                EmmApplication.Ts("请填写推荐人单位");
                                return;
                            }
                            params.put("recommendedUnit",
                                    recommendedUnit_view.getText().toString().trim());

                        }
                        // Any matched way ends the search once its referrer handling is done.
                        break;
                    }
                }
            }
            //置业动机 rqTheirmotives
            if (EmmApplication.isNull(set_incentive.getText().toString()
                    .trim()) || type == 3) {
                // A motive that is present, or any motive on the intention check, is mapped by
                // name to its dictionary id. A missing motive blocks only levels A+ and A.
                if (HomeMotivation != null) {
                    for (int i = 0; i < HomeMotivation.size(); i++) {
                        if (set_incentive
                                .getText().toString().trim()
                                .equals(HomeMotivation.get(i).getDictionaryName())) {
                            params.put("rqTheirMotives", HomeMotivation
                                    .get(i).getDictionaryId());
                            break;
                        }

                    }
                }
            } else {
                if ("A+".equals(DJ) || "A".equals(DJ)) {
                    EmmApplication.T("请选择置业动机");
                    return;
                }
            }
            //关注重点
            if (EmmApplication.RqFocus != null && EmmApplication.RqFocus.size() > 0) {
                // Counts the selected RqFocus entries. With none selected, levels A+ and A are
                // blocked except on the intention check. rqFocusId holds the comma-joined ids of
                // the selected entries, such as 4,9, or an empty string when none is selected;
                // when RqFocus itself is empty, the key is left out.
                int aaa = 0;
                for (int i = 0; i < EmmApplication.RqFocus.size(); i++) {
                    if (EmmApplication.RqFocus.get(i).isSelect()) {
                        aaa++;
                    }
                }

                if (aaa <= 0) {
                    if (("A+".equals(DJ) || "A".equals(DJ))) {

                        if (type != 3) {
                            EmmApplication.T("请选择关注重点 ");
                            return;
                        }

                    }
                }
                params.put("rqFocusId", GetString(GetIdList(EmmApplication.RqFocus)));
            } else {
                if (("A+".equals(DJ) || "A".equals(DJ))) {

                    if (type != 3) {
                        EmmApplication.T("请选择关注重点 ");
                        return;
                    }

                }
            }
            //需求面积
            if (EmmApplication.isNull(set_m2_1.getText().toString().trim()) || type == 3) {
                // The nine area labels map to 1 to 9, so 90-120㎡ sends 4. Unknown text sends
                // nothing.
                if ("50㎡以下".equals(set_m2_1.getText().toString().trim())) {
                    params.put("rqDemandArea", "1");
                } else if ("50-70㎡".equals(set_m2_1.getText().toString().trim())) {
                    params.put("rqDemandArea", "2");
                } else if ("70-90㎡".equals(set_m2_1.getText().toString().trim())) {
                    params.put("rqDemandArea", "3");
                } else if ("90-120㎡".equals(set_m2_1.getText().toString().trim())) {
                    params.put("rqDemandArea", "4");
                } else if ("120-140㎡".equals(set_m2_1.getText().toString().trim())) {
                    params.put("rqDemandArea", "5");
                } else if ("140-160㎡".equals(set_m2_1.getText().toString().trim())) {
                    params.put("rqDemandArea", "6");
                } else if ("160-180㎡".equals(set_m2_1.getText().toString().trim())) {
                    params.put("rqDemandArea", "7");
                } else if ("180-200㎡".equals(set_m2_1.getText().toString().trim())) {
                    params.put("rqDemandArea", "8");
                } else if ("200㎡以上".equals(set_m2_1.getText().toString().trim())) {
                    params.put("rqDemandArea", "9");
                }

            } else {
                if ("A+".equals(DJ) || "A".equals(DJ)) {
                    EmmApplication.T("请选择需求面积");
                    return;
                }
            }
            //付款方式
            if (EmmApplication.isNull(set_paytype.getText().toString().trim()) || type == 3) {
                // Payment labels map to 1 to 5 in picker order. A missing method blocks only A+
                // and A.
                if ("一次性付款".equals(set_paytype.getText().toString().trim())) {
                    params.put("rqPaymentMethod", "1");
                } else if ("分期付款".equals(set_paytype
                        .getText().toString().trim())) {
                    params.put("rqPaymentMethod", "2");
                } else if ("商业按揭".equals(set_paytype
                        .getText().toString().trim())) {
                    params.put("rqPaymentMethod", "3");
                } else if ("公积金按揭".equals(set_paytype
                        .getText().toString().trim())) {
                    params.put("rqPaymentMethod", "4");
                } else if ("组合贷款".equals(set_paytype
                        .getText().toString().trim())) {
                    params.put("rqPaymentMethod", "5");
                }
            } else {
                if ("A+".equals(DJ) || "A".equals(DJ)) {
                    EmmApplication.T("请选择付款方式");
                    return;
                }
            }
            //生活配套
            if (SupportingLife_set != null && SupportingLife_set.size() > 0) {
                // Life support is optional at every level and is sent as an empty string when
                // nothing is chosen.
                params.put("rqLifeSupport", GetString(GetIdList(SupportingLife_set)));
            } else {
                params.put("rqLifeSupport", "");
            }
            // 服务需求rqServicesId(生活服务)
            if (LifeService_set != null && LifeService_set.size() > 0) {
                // Life service is required for A+ and A except on the intention check; in the
                // remaining cases an empty string is sent.
                params.put("rqServicesId", GetString(GetIdList(LifeService_set)));
            } else {
                if (("A+".equals(DJ) || "A".equals(DJ)) && type != 3) {
                    EmmApplication.T("请选择生活服务");
                    return;
                }
                params.put("rqServicesId", "");
            }

            // 关注户型
            List<HouseTypeListinfo> hou = new ArrayList<HouseTypeListinfo>();
            // House types come from EmmApplication.attentionlist, which setDetail fills in edit
            // mode. The key is added only when at least one exists, while premisesList below is
            // always sent, possibly empty.
            for (int i = 0; i < EmmApplication.attentionlist.size(); i++) {
                HouseTypeListinfo TypeListinfo = new HouseTypeListinfo();
                TypeListinfo.setHouseTypeId(EmmApplication.attentionlist
                        .get(i).getHouseTypeId());
                hou.add(TypeListinfo);
            }
            if (hou != null && hou.size() > 0) {
                params.put("houseTypeList", hou);
            }
            // 关注小区
            List<PremisesListinfo> pli = new ArrayList<PremisesListinfo>();
            for (int i = 0; i < EmmApplication.grouplist.size(); i++) {
                PremisesListinfo pl = new PremisesListinfo();
                pl.setPremisesId(EmmApplication.grouplist.get(i)
                        .getPremisesId());
                pli.add(pl);
            }
            params.put("premisesList", pli);

            // 日常信息获知途径
            if (DailyInformationLearningApproach_set != null && DailyInformationLearningApproach_set.size() > 0) {
                // Daily information is required only for A+, except on the intention check.
                params.put("dailyInformation", GetString(GetIdList(DailyInformationLearningApproach_set)));
            } else {
                if ("A+".equals(DJ) && type != 3) {
                    EmmApplication.T("请选择日常信息获知途径");
                    return;
                }
                params.put("dailyInformation", "");
            }


            //首次接触方式
            if (openType == 99) {
                //首次接触方式
                if (!TextUtils.isEmpty(first_do.getText().toString())) {
                    // In edit mode the first-contact group is checked only when its way is filled:
                    // the way's label is mapped to an id when found, and time and content then
                    // become required. The second group, from the et* fields, follows the same
                    // rule with keys ending in 1. Messages here go through ToastUtils.
                    if (FirstContactMode != null) {
                        for (int i = 0; i < FirstContactMode.size(); i++) {
                            if (first_do.getText().toString()
                                    .equals(FirstContactMode.get(i).getDictionaryName())) {
                                params.put("ftContactWay",
                                        FirstContactMode.get(i).getDictionaryId());
                                break;
                            }
                        }
                    }
                    //首次接触时间
                    if (TextUtils.isEmpty(first_time.getText().toString())) {
                        ToastUtils.INSTANCE.showToast("请选择首次接触时间");
                        return;
                    } else {
                        params.put("ftContactTime",
                                EmmApplication.replaceTime(first_time.getText().toString()));
                    }

                    //首次沟通内容
                    if (TextUtils.isEmpty(ftContactContent_view.getText().toString())) {
                        ToastUtils.INSTANCE.showToast("请输入首次沟通内容");
                        return;
                    } else {
                        params.put("ftContactContent", ftContactContent_view.getText().toString());
                    }
                }
                if (!TextUtils.isEmpty(etFirstContactWay.getText().toString())) {
                    if (FirstContactMode != null) {
                        for (int i = 0; i < FirstContactMode.size(); i++) {
                            if (etFirstContactWay.getText().toString()
                                    .equals(FirstContactMode.get(i).getDictionaryName())) {
                                params.put("ftContactWay1",
                                        FirstContactMode.get(i).getDictionaryId());
                                break;
                            }
                        }
                    }
                    //首次接触时间
                    if (TextUtils.isEmpty(etFirstContactTime.getText().toString())) {
                        ToastUtils.INSTANCE.showToast("请选择首次接触时间");
                        return;
                    } else {
                        params.put("ftContactTime1",
                                EmmApplication.replaceTime(etFirstContactTime.getText().toString()));
                    }

                    //首次沟通内容
                    if (TextUtils.isEmpty(etFirstContactContent.getText().toString())) {
                        ToastUtils.INSTANCE.showToast("请输入首次沟通内容");
                        return;
                    } else {
                        params.put("ftContactContent1", etFirstContactContent.getText().toString());
                    }
                }
            } else {
                //首次接触方式
                if (!EmmApplication.isNull(first_do.getText().toString()
                        .trim())) {
                    // New customers must give all three first-contact values; an empty way stops
                    // the save here.
                    EmmApplication.T("请选择首次接触方式");
                    return;
                }
                // An unmatched way label sends no ftContactWay but does not stop the save.
                if (FirstContactMode != null) {
                    for (int i = 0; i < FirstContactMode.size(); i++) {
                        if (first_do.getText().toString().trim()
                                .equals(FirstContactMode.get(i).getDictionaryName())) {
                            params.put("ftContactWay",
                                    FirstContactMode.get(i).getDictionaryId());
                            break;
                        }
                    }
                }
                //首次接触时间
                if (!EmmApplication.isNull(first_time.getText().toString()
                        .trim())) {
                    EmmApplication.T("请选择首次接触时间");
                    return;
                }
                // Dates pass through EmmApplication.replaceTime before sending, as do birth dates
                // and family-member birthdays below.
                params.put("ftContactTime",
                        EmmApplication.replaceTime(first_time.getText()
                                .toString()
                                .trim()));

                //首次沟通内容
                if (!EmmApplication.isNull(ftContactContent_view.getText().toString()
                        .trim())) {
                    EmmApplication.T("请输入沟通内容");
                    return;
                }
                params.put("ftContactContent", ftContactContent_view.getText().toString().trim());

            }


            //证件类型 peDocumentType
            if (EmmApplication.isNull(set_papers.getText().toString()
                    .trim()) || type == 3) {
                // Document type, birth date and domicile are required only for A+, except on the
                // intention check. Present values are sent, with the document type mapped by name
                // to its dictionary id.
                if (DocumentType != null) {
                    for (int i = 0; i < DocumentType.size(); i++) {
                        if (set_papers.getText().toString().trim()
                                .equals(DocumentType.get(i).getDictionaryName())) {
                            params.put("peDocumentType",
                                    DocumentType.get(i).getDictionaryId());
                            break;
                        }
                    }
                }
            } else {
                if ("A+".equals(DJ)) {
                    EmmApplication.T("请选择证件类型");
                    return;
                }
            }
            //出生日期
            if (EmmApplication.isNull(set_birtch.getText().toString()
                    .trim()) || type == 3) {
                params.put("peBirth",
                        EmmApplication.replaceTime(set_birtch.getText()
                                .toString()
                                .trim()));
            } else {
                if ("A+".equals(DJ)) {
                    EmmApplication.T("请选择出生日期");
                    return;
                }
            }

            //学历peAcademicQualifications
            if (EmmApplication.isNull(set_xm.getText().toString()
                    .trim())) {
                // Education is optional at every level, and an unmatched label sends nothing.
                if (Education != null) {
                    for (int i = 0; i < Education.size(); i++) {
                        if (set_xm.getText().toString().trim()
                                .equals(Education.get(i).getDictionaryName())) {
                            params.put("peAcademicQualifications",
                                    Education.get(i).getDictionaryId());
                            break;
                        }
                    }
                }
            }
            Log.v(TAG, "");
            if (EmmApplication.isNull(set_addr.getText().toString()
                    .trim()) || type == 3) {
                params.put("peDomicilePlace",
                        set_addr.getText()
                                .toString().trim());
            } else {
                if ("A+".equals(DJ)) {
                    EmmApplication.T("请选择户籍所在地");
                    return;
                }
            }

            // The residence ids are sent only when all three are present; a partial or empty
            // residence does not block the save at any level.
            if (EmmApplication.isNull(peResidenceProvinceId)
                    && EmmApplication.isNull(peResidenceCityId)
                    && EmmApplication.isNull(peResidenceAreaId)
            ) {
                params.put("peResidenceProvinceId", peResidenceProvinceId);
                params.put("peResidenceCityId", peResidenceCityId);
                params.put("peResidenceAreaId", peResidenceAreaId);
            }
            // The plot is sent only when filled, while the detailed address is always sent, even
            // when empty.
            if (EmmApplication.isNull(pePlot_view.getText().toString().trim())) {
                params.put("pePlot", pePlot_view.getText()
                        .toString().trim());
            }
            params.put("peDetailedAddress", peDetailedAddress_view.getText()
                    .toString().trim());
            // The work-area ids must all be present for A+ and A. The intention check sends them
            // as they are, null included, and other levels leave them out when incomplete.
            if ((EmmApplication.isNull(peWorkaroundProvinceId)
                    && EmmApplication.isNull(peWorkaroundCityId)
                    && EmmApplication.isNull(peWorkaroundAreaId)
            ) || type == 3) {
                params.put("peWorkaroundProvinceId", peWorkaroundProvinceId);
                params.put("peWorkaroundCityId", peWorkaroundCityId);
                params.put("peWorkaroundAreaId", peWorkaroundAreaId);
            } else {
                if ("A+".equals(DJ) || "A".equals(DJ)) {
                    EmmApplication.T("请选择工作区");
                    return;
                }
            }
            params.put("peWorkaroundAddress", peWorkaroundAddress_view.getText()
                    .toString().trim());

            //兴趣爱好
            if (HobbyList_set != null && HobbyList_set.size() > 0) {
                // Hobbies and activity types are required only for A+, except on the intention
                // check; with none chosen, an empty string is sent.
                params.put("peHobbyId", GetString(GetIdList(HobbyList_set)));
            } else {
                if ("A+".equals(DJ) && type != 3) {
                    EmmApplication.T("请选择兴趣爱好");
                    return;
                }
                params.put("peHobbyId", "");
            }


            //活动类型
            if (ATypeOfActivityThatIsWillingToParticipate_set != null && ATypeOfActivityThatIsWillingToParticipate_set.size() > 0) {
                params.put("peActivityType", GetString(GetIdList(ATypeOfActivityThatIsWillingToParticipate_set)));
            } else {
                if ("A+".equals(DJ) && type != 3) {
                    EmmApplication.Ts("请选择乐于参加的活动类型");
                    return;
                }
                params.put("peActivityType", "");
            }

            // 家庭成员信息
            List<FamilyMemberListinfo> data = new ArrayList<FamilyMemberListinfo>();
            // Each member needs a name and a birthday unless this is the intention check. The
            // first incomplete member reports its position and stops the loop, so data ends
            // shorter than bl and the save stops below. With three members and the second unnamed,
            // data holds one entry, 1 differs from 3, and the incomplete message follows. On the
            // intention check, every member is sent as entered.
            for (int i = 0; i < bl.size(); i++) {
                FamilyMemberListinfo info = new FamilyMemberListinfo();
                if (!EmmApplication.isNull(bl.get(i).getMemberName()) && type != 3) {
                    EmmApplication.T("第" + (i + 1) + "位成员名称未填");
                    break;
                }
                if (!EmmApplication.isNull(bl.get(i).getBirthday()) && type != 3) {
                    EmmApplication.T("第" + (i + 1) + "位成员生日未选");
                    break;
                }
                info.setBirthday(EmmApplication.replaceTime(bl.get(i).getBirthday()));
                info.setMemberName(bl.get(i).getMemberName());
                info.setMerchantId(EmmApplication.getData(EmmApplication.merchantId));
                info.setProjectCode(EmmApplication.getProjectCode());
                info.setType("1");
                data.add(info);
            }
            if (data.size() != bl.size() && type != 3) {
                EmmApplication.Ts("家庭成员信息未完善");
                return;
            } else {
                params.put("familyMemberList", data);
            }
            //从事行业
            if (EmmApplication.isNull(set_works_type.getText().toString().trim())) {
                // Industry is mapped by name to its id. A missing industry blocks A+ and A except
                // on the intention check.
                if (EngagediInTheIndustry != null) {
                    for (int i = 0; i < EngagediInTheIndustry.size(); i++) {
                        if (set_works_type.getText().toString().trim().equals(EngagediInTheIndustry.get(i).getDictionaryName())) {
                            params.put("industry",
                                    EngagediInTheIndustry.get(i).getDictionaryId());
                            break;
                        }
                    }
                }
            } else {
                if (("A+".equals(DJ)) || "A".equals(DJ)) {
                    if (type != 3) {
                        EmmApplication.T("请选择从事行业");
                        return;
                    }
                }
            }
            // The finished map is wrapped under params and posted as form field body, the envelope
            // shared with the other requests here.
            Map<String, Object> params2 = new HashMap<String, Object>();
            params2.put("params", params);
            JSONObject json = new JSONObject(params2);
            String contents = json.toString();
            RequestParams params3 = new RequestParams();
            params3.put("body", contents);
            // Only the log tag differs between add and the other types.
            if (type == 0) {
                Log.v("addCustomer-->post", EmmApplication.urlStr);
            } else {
                Log.v("editCustomer-->post", EmmApplication.urlStr);
            }
            AsyncHttpClient client = new AsyncHttpClient();
            client.post(EmmApplication.urlStr, params3, new AsyncHttpResponseHandler() {
                @Override public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    tvSave.setEnabled(true);
                    // After a response, type 3 keeps the loading dialog up when the check request
                    // finishes. A passing check goes straight into addCustomer(0 or 1), whose
                    // onStart shows the dialog again. The failing branch in onSuccess hides the
                    // dialog itself before showing the tips popup. A failed request hides it for
                    // every type.
                    Loading.hideDialogForLoading();
                    Log.v(TAG, "请求结束error:" + error + "==" + content);
                }

                @Override public void onFinish() {
                    tvSave.setEnabled(true);
                    if (type != 3) {
                        Loading.hideDialogForLoading();
                    }
                    Log.v(TAG, "请求结束");
                    super.onFinish();
                }

                @Override public void onStart() {
                    super.onStart();
                    // The save button is disabled and a loading dialog with a 60000 ms limit is
                    // shown until a response or failure arrives, so a second tap cannot post again
                    // while waiting.
                    tvSave.setEnabled(false);
                    Loading.showDialogForLoading(NewCustomerActivity.this, "正在加载...", false, true, 60000L);
                    Log.v(TAG, "请求开始");
                }

                @Override
                public void onSuccess(String content) {
                    super.onSuccess(content);
                    tvSave.setEnabled(true);
                    // An empty reply, or one without resData, ends handling with the button
                    // re-enabled and no message.
                    if (!EmmApplication.isNull(content)) {
                        return;
                    }
                    Log.v(TAG, content);
                    JSONObject obj = JSONObject.parseObject(content);
                    JSONObject resData = (JSONObject) obj.get("resData");
                    if (resData == null) {
                        Log.v(TAG, "信息返回值为空");
                        return;
                    }
                    getAddCustomer = JSONObject.parseObject(resData.toString(), AddCustomer.class);
                    // On result 1, an add sets IS_RELOAD and closes the screen, and an edit sets
                    // IS_RELOAD_DETAILS and closes it. Any other result hides the dialog and shows
                    // errorMsg, or a generic message when errorMsg is empty.
                    if ("1".equals(getAddCustomer.getResult())) {
                        Log.v("获取成功", "");
                        if (type == 0) {
                            EmmApplication.T("新增成功");
                            EmmApplication.IS_RELOAD = true;
                            finish();
                        } else if (type == 3) {
                            // On the intention check, intentionResult 0 means the form falls short
                            // of the chosen level. The request map is then kept in
                            // EmmApplication.maps, the detail's level is cleared, and errorTips
                            // offers to keep editing or to save anyway through TipsActivity. Any
                            // other value stores the level on the detail and runs addCustomer
                            // again as an edit or an add, whose own validation and request then
                            // follow.
                            if ("0".equals(getAddCustomer.getIntentionResult())) {
                                Loading.hideDialogForLoading();
                                EmmApplication.maps = params;
                                if (EmmApplication.details != null) EmmApplication.details.setIntentionLevel("");
                                errorTips(set_dj.getText().toString().trim());
                            } else {
                                if (EmmApplication.details != null) EmmApplication.details.setIntentionLevel(set_dj.getText().toString().trim());
                                if (openType == 99) {
                                    addCustomer(1);
                                } else {
                                    addCustomer(0);
                                }
                            }
                        } else {
                            EmmApplication.T("修改成功");
                            EmmApplication.IS_RELOAD_DETAILS = true;
                            finish();
                        }
                    } else {
                        Loading.hideDialogForLoading();
                        EmmApplication.T(EmmApplication.isNull(getAddCustomer.getErrorMsg()) ? getAddCustomer.getErrorMsg() : "接口请求错误");
                    }
                }
            });
        } else {
            EmmApplication.T("请选择获知途径");
        }
    }

    public View view3;

    /**
     * Fetches every dictionary list for the current project in one request, sending busNumType 1
     * and busNum 01. The form's pickers stay empty until this reply succeeds.
     */
    private void getDictionaryList(int i) {
        EmmApplication.updateUrl("getDictionaryListByProjectId");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("version", EmmApplication.getPackageManager(5));
        params.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
        params.put("projectId", EmmApplication.getProjectID());
        params.put("token", EmmApplication.getToken());
        params.put("userId", EmmApplication.getUserId_2());
        params.put("terminalCode", EmmApplication.getPackageManager(2));
        params.put("busNumType", "1");
        params.put("busNum", "01");
        Map<String, Object> params2 = new HashMap<String, Object>();
        params2.put("params", params);
        JSONObject json = new JSONObject(params2);
        String contents = json.toString();
        /** json格式数据 */
        RequestParams params3 = new RequestParams();
        // 以表单的方式提交
        params3.put("body", contents);
        /** 创建请求客户端 */
        Log.v("post", EmmApplication.urlStr);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(EmmApplication.urlStr, params3, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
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
                // The loading dialog's limit is 600 * 1000 ms, ten minutes; onFinish, onFailure
                // and a successful reply all hide it.
                Loading.showDialogForLoading(NewCustomerActivity.this, "正在加载...", false, true, 600 * 1000L);
                Log.v(TAG, "请求开始");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (content == null)
                    return;
                // Hides the dialog as soon as a body arrives, before parsing.
                Loading.hideDialogForLoading();
                Log.v(TAG, "content==:" + content);
                JSONObject obj = JSONObject.parseObject(content);
                JSONObject resData = (JSONObject) obj.get("resData");
                if (resData == null) {
                    Log.v(TAG, "信息返回值为空");
                    return;
                }
                // On result 1, each typeMap getter fills the matching field above. A group missing
                // from the reply leaves its field null, which most pickers report as having no
                // options.
                newGetDictionaryList = JSONObject.parseObject(resData.toString(), NewGetDictionaryList.class);
                if ("1".equals(newGetDictionaryList.getResult())) {
                    NewGetDictionaryList.TypeMapBean typeMap = newGetDictionaryList.getTypeMap();

                    Wayoflearning = typeMap.getInformedWay();
                    CustomerNature = typeMap.getCustomerNature();
                    HomeMotivation = typeMap.getTheirMotives();
                    FocusOn = typeMap.getFocus();
                    DemandFloor = typeMap.getFloor();
                    LifeService = typeMap.getLifeService();
                    SupportingLife = typeMap.getLifeSupport();
                    CourtyardWithFunction = typeMap.getCourtyardFunction();
                    familyStructure = typeMap.getFamilyJie();
                    PropertyType = typeMap.getCurrentlyProperty();
                    FirstContactMode = typeMap.getContactWay();
                    DocumentType = typeMap.getDocumentType();
                    CarBrand = typeMap.getFrameBrand();
                    ATypeOfActivityThatIsWillingToParticipate = typeMap.getActivityType();
                    HobbyList = typeMap.getHobby();
                    DailyInformationLearningApproach = typeMap.getRichangxinxi();
                    CurrentlyLivingApartmentStructure = typeMap.getCurrentlyStructure();
                    Education = typeMap.getAcademicQualifications();
                    EngagediInTheIndustry = typeMap.getCongshihangye();
                    CompanyType = typeMap.getCompanyXingzhi();
                    ContactInformation = typeMap.getContactInformation();
                    CurrentlyOfficeProperty = typeMap.getCurrentlyHouse();

                    // In edit mode, the focus list is built from the RqFocus entries that
                    // initFoucsData marked, then setDetail fills the form. setDetail may replace
                    // this focus adapter with one built from the detail's own focus list.
                    if (openType == 99) {
                        list = new ArrayList<>();
                        for (int i = 0; i < EmmApplication.RqFocus.size(); i++) {
                            if (EmmApplication.RqFocus.get(i).isSelect()) {
                                GetDictionaryList.RqBusNumList rq = new GetDictionaryList.RqBusNumList();
                                rq.setDictionaryId(EmmApplication.RqFocus.get(i).getDictionaryId());
                                rq.setDictionaryName(EmmApplication.RqFocus.get(i).getDictionaryName());
                                rq.setSelect(EmmApplication.RqFocus.get(i).isSelect());
                                list.add(rq);
                            }
                        }
                        foucsAdapter = new FoucsAdapter(NewCustomerActivity.this, list);
                        focus_list.setAdapter(foucsAdapter);
                        foucsAdapter.SetType(2);
                        setDetail();
                    }
                    // This adapter is created after setDetail, so in edit mode it replaces the one
                    // over the detail's rooms with one over EmmApplication.housinglist, to which
                    // setDetail has just added those rooms.
                    hgadapter = new HousingAdapter(NewCustomerActivity.this, EmmApplication.housinglist);
                    want_list.setAdapter(hgadapter);
                } else {
                    EmmApplication.T(newGetDictionaryList.getErrorMsg());
                }
            }
        });
    }

    /**
     * Copies EmmApplication.details into the fields. Several setText calls fire watchers: the way
     * of learning shows or hides the referrer block before that block is read below, and the level
     * triggers both set_dj watchers. A NullPointerException in the first two calls or in the id
     * block is caught and skipped.
     */
    private void setDetail() {
        GetCustomerDetail details = EmmApplication.details;
        try {
            customerName_view.setText(details.getCustomerName());
            get_type_persong.setText(details.getInformedWay());//获知途径
        } catch (NullPointerException e) {
        }
        //推荐人信息
        if ("全员营销".equals(get_type_persong.getText().toString().trim())
                || "外部推荐".equals(get_type_persong.getText().toString().trim())) {
            recommendedCategory_view.setText(details.getRecommendedCategory());
            recommendedName_view.setText(details.getRecommendedName());
            recommendedMobile_view.setText(details.getRecommendedMobile());
            recommendedUnit_view.setText(details.getRecommendedUnit());
        }
        set_works_type.setText(details.getIndustry());//从事行业
        //现居地详细信息
        try {
            peResidenceProvinceId = details.getPeResidenceProvinceId();
            peResidenceCityId = details.getPeResidenceCityId();
            peResidenceAreaId = details.getPeResidenceAreaId();
            peWorkaroundProvinceId = details.getPeWorkaroundProvinceId();

            peWorkaroundCityId = details.getPeWorkaroundCityId();
            peWorkaroundAreaId = details.getPeWorkaroundAreaId();
        } catch (NullPointerException e) {
        }
        // The detail sends the star as text, and only 是 turns it on.
        if ("是".equals(details.getCustomerStar())) {
            start = true;
        } else {
            start = false;
        }
        start_view.setImageResource(start ? R.drawable.star : R.drawable.star2);

        set_sex.setText(details.getCustomerSex());//客户性别
        customerPhone_view.setText(details.getCustomerPhone());//客户手机

        set_dj.setText(details.getIntentionLevel());//意向等级
        // An empty level, or the text null, is shown with D's indicators, while the field text
        // itself stays empty.
        if (set_dj.getText().toString().trim() == null || TextUtils.isEmpty(set_dj.getText().toString().trim()) || "".equals(set_dj.getText().toString().trim()) || "null".equals(set_dj.getText().toString().trim())) {
            SetVisibiliInVisibili("D");
        } else {
            SetVisibiliInVisibili(set_dj.getText().toString().trim());
        }
        set_incentive.setText(details.getRqTheirMotives());//置业动机

        //关注重点回显
        if (details.getCustomerFocusList() != null && details.getCustomerFocusList().size() > 0) {
            // When the customer has focuses, a list built from them, all selected, replaces the
            // adapter made from RqFocus and uses display mode 1.
            ArrayList<GetDictionaryList.RqBusNumList> list = new ArrayList<>();
            for (int i = 0; i < details.getCustomerFocusList().size(); i++) {
                GetDictionaryList.RqBusNumList rq = new GetDictionaryList.RqBusNumList();
                rq.setDictionaryId(details.getCustomerFocusList().get(i).getFocusId());
                rq.setDictionaryName(details.getCustomerFocusList().get(i).getFocusName());
                rq.setSelect(true);
                list.add(rq);
            }

            foucsAdapter = new FoucsAdapter(NewCustomerActivity.this, list);
            focus_list.setAdapter(foucsAdapter);
            foucsAdapter.SetType(1);
        }

        set_m2_1.setText(details.getRqDemandArea());
        set_paytype.setText(details.getRqPaymentMethod());
        // Rooms, house types and premises are appended to the shared EmmApplication lists, which
        // addCustomer and ISSetDate read and onDestroy clears.
        if (details.getRoomList() != null) {
            EmmApplication.housinglist.addAll(details.getRoomList());
            hgadapter = new HousingAdapter(NewCustomerActivity.this, details.getRoomList());
            want_list.setAdapter(hgadapter);
            hgadapter.SetType(0);
        }
        if (details.getHouseTypeList() != null) {
            EmmApplication.attentionlist.addAll(details.getHouseTypeList());
        }
        if (details.getPremisesList() != null) {
            EmmApplication.grouplist.addAll(details.getPremisesList());
        }
        set_td2.setText(details.getRqServicesId());//生活服务
        // Without a first contact way, the first-contact block is hidden and addCustomer skips
        // that group in edit mode. The second block appears only when a second way exists.
        if (TextUtils.isEmpty(details.getFtContactWay())) {
            llFirstContact.setVisibility(View.GONE);
        } else {
            first_do.setText(details.getFtContactWay());
            first_time.setText(details.getFtContactTime());
            ftContactContent_view.setText(details.getFtContactContent());
        }
        if (!TextUtils.isEmpty(details.getFtContactWay1())) {
            llFirstContact1.setVisibility(View.VISIBLE);
            etFirstContactWay.setText(details.getFtContactWay1());
            etFirstContactTime.setText(details.getFtContactTime1());
            etFirstContactContent.setText(details.getFtContactContent1());
        }

        set_papers.setText(details.getPeDocumentType());
        set_birtch.setText(details.getPeBirth());
        set_xm.setText(details.getPeAcademicQualifications());
        set_addr.setText(details.getPeDomicilePlace());
        set_none1.setText(details.getPeResidence());
        pePlot_view.setText(details.getPePlot());
        peDetailedAddress_view.setText(details.getPeDetailedAddress());
        set_works.setText(details.getPeWorkaround());
        peWorkaroundAddress_view.setText(details.getPeWorkaroundAddress());

        // Members are renumbered 1 to n before the detail's own list becomes bl, so addData
        // continues from n+1.
        if (details.getFamilyMemberList() != null) {
            for (int i = 0; i < details.getFamilyMemberList().size(); i++) {
                details.getFamilyMemberList().get(i).setCount((i + 1) + "");
            }
            bl = details.getFamilyMemberList();
            adapter = new BirtchdayAdapter(NewCustomerActivity.this, bl, tvTitleMain);
            homeList.setAdapter(adapter);
            adapter.SetType(0);
        }
    }

    private void ShowPopu() {
        tips("您的信息尚未保存，是否确认放弃？");
    }

    /**
     * Asks before leaving when any checked field holds data, stopping at the first one found. The
     * checks cover name, star on, sex, phone, motive, focus, area, payment and life service. They
     * also cover any house type, premises or room, the three first-contact fields, document type,
     * birth date, education and domicile. Last come a complete residence, plot, detailed address,
     * a complete work area, the work address, and any family row, even a blank one. Only when all
     * are empty does it clear the detail's level and close the screen.
     */
    private void ISSetDate() {
        Map<String, Object> params = new HashMap<String, Object>();
        if (EmmApplication.isNull(customerName_view.getText().toString().trim())) {
            ShowPopu();
            return;
        }
        if (start) {
            ShowPopu();
            return;
        }
        if (EmmApplication.isNull(set_sex.getText().toString().trim())) {
            ShowPopu();
            return;
        }

        if (EmmApplication.isNull(customerPhone_view.getText().toString().trim())) {
            ShowPopu();
            return;
        }

        if (EmmApplication.isNull(set_incentive.getText().toString().trim())) {
            ShowPopu();
            return;
        }
        if (EmmApplication.isNull(set_drop.getText().toString().trim())) {
            ShowPopu();
            return;
        }
        if (EmmApplication.isNull(set_m2_1.getText().toString().trim())) {
            ShowPopu();
            return;
        }
        if (EmmApplication.isNull(set_paytype.getText().toString().trim())) {
            ShowPopu();
            return;
        }
        if (EmmApplication.isNull(set_td2.getText().toString().trim())) {
            ShowPopu();
            return;
        }
        // 关注户型
        List<HouseTypeListinfo> hou = new ArrayList<HouseTypeListinfo>();
        for (int i = 0; i < EmmApplication.attentionlist.size(); i++) {
            HouseTypeListinfo TypeListinfo = new HouseTypeListinfo();
            TypeListinfo.setHouseTypeId(EmmApplication.attentionlist
                    .get(i).getHouseTypeId());
            hou.add(TypeListinfo);
        }
        if (hou != null && hou.size() > 0) {
            ShowPopu();
            return;
        }
        // 关注小区
        List<PremisesListinfo> pli = new ArrayList<PremisesListinfo>();
        for (int i = 0; i < EmmApplication.grouplist.size(); i++) {
            PremisesListinfo pl = new PremisesListinfo();
            pl.setPremisesId(EmmApplication.grouplist.get(i)
                    .getPremisesId());
            pli.add(pl);
        }
        if (pli != null && pli.size() > 0) {
            ShowPopu();
            return;
        }

        // 关注房号
        List<RoomListinfo> rol = new ArrayList<RoomListinfo>();
        for (int i = 0; i < EmmApplication.housinglist.size(); i++) {
            RoomListinfo rl = new RoomListinfo();
            rl.setRoomId(EmmApplication.housinglist.get(i).getRoomId());
            rol.add(rl);
        }
        if (rol != null && rol.size() > 0) {
            ShowPopu();
            return;
        }
        //首次接触方式
        if (EmmApplication.isNull(first_do.getText().toString()
                .trim())) {
            ShowPopu();
            return;
        }
        //首次接触时间
        if (EmmApplication.isNull(first_time.getText().toString()
                .trim())) {
            ShowPopu();
            return;
        }

        //首次沟通内容
        if (EmmApplication.isNull(ftContactContent_view.getText().toString()
                .trim())) {
            ShowPopu();
            return;
        }
        //证件类型
        if (EmmApplication.isNull(set_papers.getText().toString()
                .trim())) {
            ShowPopu();
            return;
        }
        //出生日期
        if (EmmApplication.isNull(set_birtch.getText().toString()
                .trim())) {
            ShowPopu();
            return;
        }

        //学历
        if (EmmApplication.isNull(set_xm.getText().toString()
                .trim())) {
            ShowPopu();
            return;
        }

        if (EmmApplication.isNull(set_addr.getText().toString()
                .trim())) {
            ShowPopu();
            return;
        }

        if (EmmApplication.isNull(peResidenceProvinceId)
                && EmmApplication.isNull(peResidenceCityId)
                && EmmApplication.isNull(peResidenceAreaId)
        ) {
            ShowPopu();
            return;
        }
        if (EmmApplication.isNull(pePlot_view.getText().toString().trim())) {
            ShowPopu();
            return;
        }
        if (EmmApplication.isNull(peDetailedAddress_view.getText()
                .toString().trim())) {
            ShowPopu();
            return;
        }
        if (EmmApplication.isNull(peWorkaroundProvinceId)
                && EmmApplication.isNull(peWorkaroundCityId)
                && EmmApplication.isNull(peWorkaroundAreaId)
        ) {
            ShowPopu();
            return;
        }
        if (EmmApplication.isNull(peWorkaroundAddress_view.getText()
                .toString().trim())) {
            ShowPopu();
            return;
        }


        // 家庭成员信息
        List<FamilyMemberListinfo> data = new ArrayList<FamilyMemberListinfo>();
        for (int i = 0; i < bl.size(); i++) {
            FamilyMemberListinfo info = new FamilyMemberListinfo();
            info.setBirthday(EmmApplication.replaceTime(bl.get(i).getBirthday()));
            info.setMemberName(bl.get(i).getMemberName());
            info.setMerchantId(EmmApplication.getData(EmmApplication.merchantId));
            info.setProjectCode(EmmApplication.getProjectCode());
            info.setType("1");
            data.add(info);
        }
        if (data.size() > 0) {
            ShowPopu();
            return;
        }
        if (EmmApplication.details != null) EmmApplication.details.setIntentionLevel("");
        finish();
    }

    /**
     * Confirm dialog with the default button labels; its confirm clears the detail's level and
     * closes the screen.
     */
    private void tips(String tips) {
        tips(tips, null, null);
    }

    /**
     * Names the level that was not met: for A the message reads 填写信息不全 followed by 不满足意向等级【A】要求.
     * The buttons read 继续填写 and 保存, and saving opens TipsActivity.
     */
    private void errorTips(String ditem) {
        tips(String.format("填写信息不全\n不满足意向等级【%s】要求", ditem), "继续填写", "保存");
    }

    /**
     * Shows a centred full-screen dialog. The cancel label is Dismiss when given and 取消 otherwise;
     * the confirm label is save when given and 确定 otherwise. Cancel only closes the dialog and
     * restores the window alpha to 1. Confirm closes it, then opens TipsActivity with the launch
     * extras when save is given, or clears the detail's level and finishes when it is not.
     */
    public void tips(String message, String Dismiss, final String save) {
        //获取PopupWindow实例
        view3 = LayoutInflater.from(NewCustomerActivity.this).inflate(
                R.layout.popu_shuerdp, null);
        popu_call = new PopupWindow(view3, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        popu_call.setFocusable(true);
        popu_call.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popu_call.showAtLocation(view3, Gravity.CENTER, 0, 0);
        popu_call.showAsDropDown(view3, 0, 0);
        popu_call.setFocusable(true);

        popu_call.setOutsideTouchable(true);
        view3.setFocusable(true);
        view3.setFocusableInTouchMode(true);
        view3.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false leaves key handling to the popup window.
                return false;
            }
        });
        TextView CANCLE_BTN = (TextView) view3.findViewById(R.id.dismiss);
        TextView SHUER = (TextView) view3.findViewById(R.id.shuerbtn);
        CANCLE_BTN.setText(!EmmApplication.isNull(Dismiss) ? "取消" : Dismiss);
        SHUER.setText(EmmApplication.isNull(save) ? save : "确定");
        TextView ts_message = (TextView) view3.findViewById(R.id.ts_message);
        ts_message.setText(message);
        CANCLE_BTN.setVisibility(View.VISIBLE);

        CANCLE_BTN.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popu_call.dismiss();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        SHUER.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popu_call.dismiss();
                EmmApplication.setLog(NewCustomerActivity.this);
                if (EmmApplication.isNull(save)) {
                    Intent intent = new Intent(NewCustomerActivity.this, TipsActivity.class);
                    intent.putExtra("openType", openType);
                    intent.putExtra("customerId", customerId);
                    intent.putExtra("isEditUserLv", isEditUserLv);
                    intent.putExtra("fromOpenType", fromOpenType);
                    startActivity(intent);

                } else {
                    if (EmmApplication.details != null) EmmApplication.details.setIntentionLevel("");
                    finish();
                }
            }
        });
    }

    /**
     * Closes the dialog from tips. Before any dialog exists popu_call is null, and the resulting
     * NullPointerException is swallowed.
     */
    public void Popuhind() {
        try {
            popu_call.dismiss();
        } catch (NullPointerException e) {
        }
    }

    /**
     * Saves a draft of the form under EmmApplication.NEWCUSTOMERDATE in the same params JSON
     * envelope. It stores the displayed labels rather than dictionary ids, adds names to the house
     * types, premises and rooms, and validates nothing. Region ids and their address texts are
     * stored only when all three ids are present.
     */
    private void ISSetforstring() {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("customerName", customerName_view.getText().toString());

        params.put("customerStar", start ? "1" : "0");

        // In this draft, any sex other than 男 is stored as 0.
        params.put("customerSex", "男".equals(set_sex.getText().toString().trim()) ? "1" : "0");

        params.put("customerPhone", customerPhone_view.getText()
                .toString().trim());

        if (EmmApplication.isNull(set_dj.getText().toString()
                .trim())) {

            params.put("intentionLevel", set_dj.getText()
                    .toString().trim());
        }

        // 置业动机 rqTheirmotives
        if (EmmApplication.isNull(set_incentive.getText().toString()
                .trim())) {

            params.put("rqTheirMotives", set_incentive
                    .getText().toString().trim());
        }
        //关注重点rqFocusId
        if (EmmApplication.isNull(set_drop.getText().toString()
                .trim())) {

            params.put("rqFocusId", set_drop
                    .getText().toString().trim());
        }
        //需求面积
        if (EmmApplication.isNull(set_m2_1.getText().toString()
                .trim())
                ) {

            params.put("rqDemandArea", set_m2_1
                    .getText().toString().trim());
        }
        //付款方式
        if (EmmApplication.isNull(set_paytype.getText().toString()
                .trim())) {

            params.put("rqPaymentMethod", set_paytype
                    .getText().toString().trim());
        }
        // 服务需求rqServicesId(生活服务)
        if (EmmApplication.isNull(set_td2.getText().toString()
                .trim())) {

            params.put("rqServicesId", set_td2
                    .getText().toString().trim());
        }

        // 关注户型
        List<NewCustomerModel.HouseTypeList> hou = new ArrayList<NewCustomerModel.HouseTypeList>();
        for (int i = 0; i < EmmApplication.attentionlist.size(); i++) {
            NewCustomerModel.HouseTypeList TypeListinfo = new NewCustomerModel.HouseTypeList();
            TypeListinfo.setHouseTypeId(EmmApplication.attentionlist
                    .get(i).getHouseTypeId());
            TypeListinfo.setHouseTypeName(EmmApplication.attentionlist
                    .get(i).getHouseTypeName());
            hou.add(TypeListinfo);
        }
        if (hou != null && hou.size() > 0) {
            params.put("houseTypeList", hou);
        }
        // 关注小区
        List<NewCustomerModel.PremisesList> pli = new ArrayList<NewCustomerModel.PremisesList>();
        for (int i = 0; i < EmmApplication.grouplist.size(); i++) {
            NewCustomerModel.PremisesList pl = new NewCustomerModel.PremisesList();
            pl.setPremisesId(EmmApplication.grouplist.get(i)
                    .getPremisesId());
            pl.setPremisesname(EmmApplication.grouplist.get(i)
                    .getPremisesName());
            pli.add(pl);
        }
        params.put("premisesList", pli);
        // 关注房号
        List<NewCustomerModel.RoomList> rol = new ArrayList<NewCustomerModel.RoomList>();
        for (int i = 0; i < EmmApplication.housinglist.size(); i++) {
            NewCustomerModel.RoomList rl = new NewCustomerModel.RoomList();
            rl.setRoomId(EmmApplication.housinglist.get(i).getRoomId());
            rl.setRoomname(EmmApplication.housinglist.get(i)
                    .getRoomName());
            rol.add(rl);
        }
        if (rol != null && rol.size() > 0) {
            params.put("roomList", rol);
        }
        //首次接触方式
        if (EmmApplication.isNull(first_do.getText().toString()
                .trim())) {

            params.put("ftContactWay", first_do.getText()
                    .toString().trim());
        }
        //首次接触时间
        if (EmmApplication.isNull(first_time.getText().toString()
                .trim())) {

            params.put("ftContactTime", first_time.getText()
                    .toString().trim());
        }

        //首次沟通内容
        if (EmmApplication.isNull(ftContactContent_view.getText().toString()
                .trim())) {

            params.put("ftContactContent", ftContactContent_view.getText()
                    .toString().trim());
        }

        //证件类型 peDocumentType
        if (EmmApplication.isNull(set_papers.getText().toString()
                .trim())) {

            params.put("peDocumentType", set_papers.getText()
                    .toString().trim());
        }
        //出生日期
        if (EmmApplication.isNull(set_birtch.getText().toString()
                .trim())) {

            params.put("peBirth", set_birtch.getText()
                    .toString().trim());
        }
        //学历
        if (EmmApplication.isNull(set_xm.getText().toString()
                .trim())) {

            params.put("peAcademicQualifications",
                    (set_xm.getText().toString().trim()));
        }

        if (EmmApplication.isNull(set_addr.getText().toString()
                .trim())) {

            params.put("peDomicilePlace",
                    set_addr.getText()
                            .toString().trim());
        }

        if (EmmApplication.isNull(peResidenceProvinceId)
                && EmmApplication.isNull(peResidenceCityId)
                && EmmApplication.isNull(peResidenceAreaId)
        ) {
            params.put("peResidenceProvinceId", peResidenceProvinceId);
            params.put("peResidenceCityId", peResidenceCityId);
            params.put("peResidenceAreaId", peResidenceAreaId);
            params.put("peResidenceaddr",
                    set_none1.getText().toString().trim());
        }

        if (EmmApplication.isNull(pePlot_view.getText().toString().trim())) {

            params.put("pePlot", pePlot_view.getText()
                    .toString().trim());
        }

        params.put("peDetailedAddress", peDetailedAddress_view.getText()
                .toString().trim());

        if (EmmApplication.isNull(peWorkaroundProvinceId)
                && EmmApplication.isNull(peWorkaroundCityId)
                && EmmApplication.isNull(peWorkaroundAreaId)
        ) {
            params.put("peWorkaroundProvinceId", peWorkaroundProvinceId);
            params.put("peWorkaroundCityId", peWorkaroundCityId);
            params.put("peWorkaroundAreaId", peWorkaroundAreaId);
            params.put("peWorkaroundaddr", set_works.getText().toString().trim());
        }

        params.put("peWorkaroundAddress",
                peWorkaroundAddress_view.getText().toString()
                        .trim());


        // 家庭成员信息
        List<FamilyMemberListinfo> data = new ArrayList<FamilyMemberListinfo>();
        for (int i = 0; i < bl.size(); i++) {
            FamilyMemberListinfo info = new FamilyMemberListinfo();
            info.setBirthday(EmmApplication.replaceTime(bl.get(i).getBirthday()));
            info.setMemberName(bl.get(i).getMemberName());
            info.setMerchantId(EmmApplication.getData(EmmApplication.merchantId));
            info.setProjectCode(EmmApplication.getProjectCode());
            info.setType("1");
            data.add(info);
        }
        // The loop adds one entry per member, so the sizes always match and the list is always
        // stored.
        if (data.size() == bl.size()) {
            params.put("familyMemberList", data);
        }
        Map<String, Object> params2 = new HashMap<String, Object>();
        params2.put("params", params);
        JSONObject json = new JSONObject(params2);
        String contents = json.toString();
        EmmApplication.setData(EmmApplication.NEWCUSTOMERDATE, contents);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed to ISSetDate, so the activity closes only when that method
        // decides to close it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ISSetDate();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Callback registered in onCreate. It writes each subset's flags back into its dictionary
     * list, publishes the lists to EmmApplication and rebuilds the five subsets and adapters. The
     * dictionary fields must be loaded, since SetArrayLis reads both lists.
     */
    @Override
    public void Refresh() {
        EmmApplication.DailyInformationLearningApproach = SetArrayLis(DailyInformationLearningApproach, DailyInformationLearningApproach_set);
        EmmApplication.HobbyList = SetArrayLis(HobbyList, HobbyList_set);
        EmmApplication.ATypeOfActivityThatIsWillingToParticipate = SetArrayLis(ATypeOfActivityThatIsWillingToParticipate, ATypeOfActivityThatIsWillingToParticipate_set);
        EmmApplication.SupportingLife = SetArrayLis(SupportingLife, SupportingLife_set);
        EmmApplication.LifeService = SetArrayLis(LifeService, LifeService_set);
        SetListData();
    }

}
