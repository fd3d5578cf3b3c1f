/*
 * Displays price-calculation counts for the current project as two bar charts: one grouped by
 * house type and one by property type, for a chosen time range. onCreate wires the views and
 * immediately requests range "1". Tapping the selector row opens a full-screen popup listing eight
 * ranges; picking one stores its position in SelectPostion, updates the label and sends a new
 * request with that range's code. getPriceRecordList posts the JSON-wrapped parameters
 * asynchronously and shows a loading dialog while the request runs. On a successful reply it turns
 * each returned list into GetPaymentNotSignedList entries, which the shared BarCharts helper
 * converts into chart data.
 */
package com.lanretia.valnoto.mobile.ui.analysis;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.adapter.MainProjectAdapter;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.customview.BarCharts;
import com.lanretia.valnoto.mobile.model.GetPaymentNotSignedList;
import com.lanretia.valnoto.mobile.model.GetPriceRecordList;
import com.lanretia.valnoto.mobile.model.GetProjectList;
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

public class CalculatePriceAnalysisActivity  extends SwipeBackActivity {
    private static final String TAG = "CalculatePriceAnalysisActivity";
    TextView title_main;
    ImageView back_btn;
    private BarChart spreadBarChart_1;
    private BarChart spreadBarChart_2;
    LinearLayout open_layout_analysis;//选择项目与时间的布局
    TextView name_time_analysis;//选择的项目与时间条件显示的文字
    PopupWindow popuproject;
    View viewproject;
    /**
     * Index into the eight-entry range list of the last range picked. It starts at 0, matching the
     * range "1" requested in onCreate, and survives popup reopenings so the adapter can highlight
     * the current choice.
     */
    private int SelectPostion=0;


    private SwipeBackLayout mSwipeBackLayout;

    private BarCharts mBarCharts;
    /**
     * One field serves both charts, so after a reply is drawn it holds only the data of the chart
     * drawn last.
     */
    private BarData mBarData;
    /**
     * Latest parsed response, replaced on each reply that reaches the parse step and read only
     * inside onSuccess.
     */
    GetPriceRecordList getpricerecord;



    @Override
    protected void onResume() {
        // Stores this activity in the static BaseActivity.activity on every resume, so the
        // reference points back here after returning from another screen, not only after onCreate.
        BaseActivity.activity = this;
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calculateprice_analysis_activity);
        SetSwipeBackLayout(mSwipeBackLayout);

        BaseActivity.activity = this;

        // initView must run before initBtn, because initBtn attaches listeners to back_btn and
        // open_layout_analysis, which stay null until findViewById assigns them.
        initView();
        initBtn();

        //网络请求
        getPriceRecordList("1");

    }
    //赋值控件
    @SuppressWarnings({ "deprecation", "static-access" })
    private void initView() {

        title_main=(TextView)findViewById(R.id.title_main);
        title_main.setText("算价分析");
        back_btn=(ImageView)findViewById(R.id.back_btn);

        open_layout_analysis=(LinearLayout)findViewById(R.id.open_layout_analysis);//选择项目与时间的布局
        name_time_analysis=(TextView)findViewById(R.id.name_time_analysis);//选择的项目与时间条件显示的文字

        spreadBarChart_1 = (BarChart) findViewById(R.id.spreadBarChart_1);
        spreadBarChart_2 = (BarChart) findViewById(R.id.spreadBarChart_2);

        SetRelativiLayoutPadding(R.id.common_actionbar_layout);

        // Chart helper shared by both charts; it must exist before the first response arrives,
        // since onSuccess calls it directly.
        mBarCharts = new BarCharts();
    }
    //按钮的点击事件
    private void initBtn() {
        back_btn.setVisibility(View.VISIBLE);

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        open_layout_analysis.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SetsortPopu();
            }
        });

    }

    //点击筛选按钮事件
    @SuppressLint("WrongConstant")
    public void SetsortPopu(){
        // A fresh view, popup, list and adapter are built on every tap of the selector; only
        // SelectPostion carries state from one opening to the next.
        viewproject=LayoutInflater.from(this).inflate(R.layout.mainproject_popu,null);
        popuproject=new PopupWindow(viewproject,LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        popuproject.setFocusable(true);
        popuproject.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popuproject.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popuproject.showAtLocation(open_layout_analysis, Gravity.TOP, 0, 0);
        popuproject.setFocusable(true);
        popuproject.setOutsideTouchable(true);


        // The content view is made focusable in touch mode so it can receive the key events that
        // the back-key listener below relies on.
        viewproject.setFocusable(true);
        viewproject.setFocusableInTouchMode(true);
        //点击屏幕返回
        viewproject.setOnKeyListener(new android.view.View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                    popuproject.dismiss();
                    EmmApplication.setLog(CalculatePriceAnalysisActivity.this);
                }
                // Returning false leaves the back key unconsumed, so it still reaches other
                // handlers after the popup is dismissed.
                return false;
            }
        });
        //点击空白外可以隐藏点击的内容
        viewproject.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Because the popup fills the screen, a click on its root view outside the list
                // items is treated as a request to close it.
                popuproject.dismiss();
                EmmApplication.setLog(CalculatePriceAnalysisActivity.this);
            }
        });
        ListView listView=(ListView)viewproject.findViewById(R.id.popu_list);
        RelativeLayout SelectLayout=(RelativeLayout)viewproject.findViewById(R.id.top_relativelayout);
        SetViewPaddingHeight(SelectLayout, 100);

        // ProjectList objects are reused as time-range entries: projectCode carries the
        // workloadTimeType value sent to the server, "1" to "8" in list order, and projectName is
        // the label shown.
        ArrayList<GetProjectList.ProjectList>projectlis=new ArrayList<GetProjectList.ProjectList>();
        GetProjectList.ProjectList pojcet1=new GetProjectList.ProjectList();
        pojcet1.setProjectCode("1");
        pojcet1.setProjectName("今天");
        projectlis.add(pojcet1);

        GetProjectList.ProjectList pojcet2=new GetProjectList.ProjectList();
        pojcet2.setProjectCode("2");
        pojcet2.setProjectName("昨天");
        projectlis.add(pojcet2);

        GetProjectList.ProjectList pojcet3=new GetProjectList.ProjectList();
        pojcet3.setProjectCode("3");
        pojcet3.setProjectName("本周");
        projectlis.add(pojcet3);

        GetProjectList.ProjectList pojcet4=new GetProjectList.ProjectList();
        pojcet4.setProjectCode("4");
        pojcet4.setProjectName("上周");
        projectlis.add(pojcet4);

        GetProjectList.ProjectList pojcet5=new GetProjectList.ProjectList();
        pojcet5.setProjectCode("5");
        pojcet5.setProjectName("本月");
        projectlis.add(pojcet5);

        GetProjectList.ProjectList pojcet6=new GetProjectList.ProjectList();
        pojcet6.setProjectCode("6");
        pojcet6.setProjectName("上月");
        projectlis.add(pojcet6);

        GetProjectList.ProjectList pojcet7=new GetProjectList.ProjectList();
        pojcet7.setProjectCode("7");
        pojcet7.setProjectName("近三月");
        projectlis.add(pojcet7);

        GetProjectList.ProjectList pojcet8=new GetProjectList.ProjectList();
        pojcet8.setProjectCode("8");
        pojcet8.setProjectName("今年");
        projectlis.add(pojcet8);
        final GetProjectList projectData=new GetProjectList();
        projectData.setProjectList(projectlis);



        final MainProjectAdapter  projectpopuadapter=new  MainProjectAdapter(this, projectData);

        listView.setAdapter(projectpopuadapter);

        projectpopuadapter.SetType(1);
        // Range check on the remembered index. With eight entries, any SelectPostion from 0 to 7
        // passes (7 gives 8 >= 8); otherwise the first entry is highlighted. Opening the popup
        // also rewrites the label from this selection without sending a request.
        if(projectData.getProjectList().size()>=SelectPostion+1)
        {
            projectpopuadapter.SeleCt(SelectPostion);
            name_time_analysis.setText(projectData.getProjectList().get(SelectPostion).getProjectName());
        }else{
            projectpopuadapter.SeleCt(0);//默认选择第一个设置
            name_time_analysis.setText(projectData.getProjectList().get(0).getProjectName());
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popuproject.dismiss();
                // Codes follow list order, so tapping position 2 (本周) sends code "3", the same
                // SelectPostion+1 value that is logged below.
                SelectPostion=position;
                EmmApplication.setLog(CalculatePriceAnalysisActivity.this);
                name_time_analysis.setText(projectData.getProjectList().get(position).getProjectName());

                Log.v(TAG,"numbertype:"+"==>"+(SelectPostion+1));
                getPriceRecordList(projectData.getProjectList().get(position).getProjectCode());

            }
        });
    }


    /**
     * 获取算价记录
     */
    private void getPriceRecordList(final String workloadTimeType){

        // updateUrl is called before EmmApplication.urlStr is read for the post further down.
        EmmApplication.updateUrl("getPriceRecordList");
        Map<String, String> map = new HashMap<>();
        map.put("version",EmmApplication.getPackageManager(5));
        map.put("merchantId",EmmApplication.getData(EmmApplication.merchantId));//商家ID
        map.put("token", EmmApplication.getToken());//登录TOKEN
        map.put("userId", EmmApplication.getUserId_2());//用户ID
        map.put("projectCode",EmmApplication.getProjectCode());//项目code
        map.put("terminalCode",EmmApplication.getPackageManager(2));//终端代码
        map.put("workloadTimeType",workloadTimeType);//时间类别 1：今天  2：昨天  3：本周 4：上周  5：本月  6：上月  7：近三月  8：今年* 默认传递1


        // Request shape: the flat parameter map is nested under a "params" key, serialized to JSON
        // with fastjson, and sent as the single form field "body".
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("params", map);

        String params = new JSONObject(paramsMap).toString();

        // A new client is created per call, so repeated selections can leave several requests in
        // flight. Each reply redraws the charts when it arrives, so the last reply to arrive wins,
        // not necessarily the last one sent.
        final AsyncHttpClient client = new AsyncHttpClient();
        final RequestParams requestParams = new RequestParams();
        requestParams.put("body", params);
        Log.v("getPriceRecordList-->post",EmmApplication.urlStr);
        client.post(EmmApplication.urlStr, requestParams, new AsyncHttpResponseHandler(){
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // The loading dialog is hidden here as well as in onFinish.
                Loading.hideDialogForLoading();
                Log.v(TAG,"请求结束error:"+error+"=="+content);
            }

            @Override
            public void onFinish() {
                Loading.hideDialogForLoading();
                Log.v(TAG,"请求结束");
                super.onFinish();
            }

            @Override
            public void onStart() {
                super.onStart();
                // Shown as the request starts, so the dialog covers the request until onFinish
                // hides it.
                Loading.showDialogForLoading(CalculatePriceAnalysisActivity.this, "正在加载...", false, true, 60000);
                Log.v(TAG,"请求开始");
            }

            @SuppressWarnings("rawtypes")
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // A null body ends handling without any message; the charts keep whatever they
                // last showed.
                if(content==null){
                    return;
                }
                Log.v(TAG,content);
                com.alibaba.fastjson.JSONObject json;
                try {
                    // Malformed JSON makes parseObject throw a RuntimeException, which is folded
                    // into the same null check as an empty reply.
                    json = com.alibaba.fastjson.JSONObject.parseObject(content);
                } catch (RuntimeException e) {
                    json = null;
                }
                if(json==null){
                    Log.v(TAG,"信息返回值为空");
                    return;
                }
                // The payload is read as a JSON object under resData; if the key is missing,
                // handling returns here without touching the charts.
                com.alibaba.fastjson.JSONObject res = (com.alibaba.fastjson.JSONObject) json.get("resData");
                if(res==null){
                    Log.v(TAG,"信息返回值为空");
                    return;
                }
                getpricerecord= com.alibaba.fastjson.JSONObject.parseObject(res.toString(),GetPriceRecordList.class);
                // Only a result of "1" counts as success; any other value shows the server's
                // errorMsg and leaves both charts unchanged.
                if("1".equals(getpricerecord.getResult())){
                    Log.v("获取成功", "");
                    //显示拿到的算价情况
                    GetPaymentNotSignedList spreadBarChartdatadi=new GetPaymentNotSignedList();

                    ArrayList<GetPaymentNotSignedList.PaymentModeList>supplyList = new ArrayList<GetPaymentNotSignedList.PaymentModeList>();
                    // Each house type becomes one bar, with its count string as the amount and its
                    // name as the label. A null or empty list is replaced by one bar with amount
                    // "0" and a blank name, so supplyList always has at least one entry when it
                    // reaches getBarData.
                    if(getpricerecord.getHouseTypeList()!=null&&getpricerecord.getHouseTypeList().size()>0){

                        for (int i = 0; i < getpricerecord.getHouseTypeList().size(); i++) {
                            GetPaymentNotSignedList.PaymentModeList bankLinem=new GetPaymentNotSignedList.PaymentModeList();
                            bankLinem.setPaymentModeAmount(getpricerecord.getHouseTypeList().get(i).getHouseTypeNum());
                            bankLinem.setPaymentModeName(getpricerecord.getHouseTypeList().get(i).getHouseTypeName());
                            supplyList.add(bankLinem);
                        }
                    }else{
                        GetPaymentNotSignedList.PaymentModeList bankLinem=new GetPaymentNotSignedList.PaymentModeList();
                        bankLinem.setPaymentModeAmount("0");
                        bankLinem.setPaymentModeName(" ");
                        supplyList.add(bankLinem);
                    }

                    spreadBarChartdatadi.setPaymentModeList(supplyList);
                    // The first argument is the bar count, equal to the list size: for example,
                    // three house types give three bars, and the placeholder case gives one.
                    mBarData = mBarCharts.getBarData(supplyList.size(), spreadBarChartdatadi,"算价次数");
                    mBarCharts.showBarChart(spreadBarChart_1, mBarData,"算价次数统计");

                    GetPaymentNotSignedList spreadBarChartdata_2di=new GetPaymentNotSignedList();

                    ArrayList<GetPaymentNotSignedList.PaymentModeList>modeList = new ArrayList<GetPaymentNotSignedList.PaymentModeList>();
                    // Same conversion for property types, feeding the second chart.
                    if(getpricerecord.getPropertyTypeList()!=null&&getpricerecord.getPropertyTypeList().size()>0){

                        for (int i = 0; i <getpricerecord.getPropertyTypeList().size(); i++) {
                            GetPaymentNotSignedList.PaymentModeList model=new GetPaymentNotSignedList.PaymentModeList();

                            model.setPaymentModeAmount(getpricerecord.getPropertyTypeList().get(i).getPropertyTypeNum());
                            model.setPaymentModeName(getpricerecord.getPropertyTypeList().get(i).getPropertyTypeName());
                            modeList.add(model);
                        }
                    }else{
                        // Only this branch shows the no-data message, so an empty property-type
                        // list triggers it whether or not house types were returned.
                        EmmApplication.T("当前没有统计数据");
                        GetPaymentNotSignedList.PaymentModeList model=new GetPaymentNotSignedList.PaymentModeList();
                        model.setPaymentModeAmount("0");
                        model.setPaymentModeName(" ");
                        modeList.add(model);
                    }

                    spreadBarChartdata_2di.setPaymentModeList(modeList);
                    // mBarData is overwritten here, so from this point on it holds the second
                    // chart's data.
                    mBarData = mBarCharts.getBarData(modeList.size(), spreadBarChartdata_2di,"算价次数");
                    mBarCharts.showBarChart(spreadBarChart_2, mBarData,"算价次数统计");
                }else{
                    // The server's errorMsg is shown to the user, while errorCode appears only in
                    // the log line below.
                    EmmApplication.T(getpricerecord.getErrorMsg());
                    Log.v("获取失败", "errorCode:"+getpricerecord.getErrorCode()+"errorMsg:"+getpricerecord.getErrorMsg());
                }

            }
        });
    }
}
