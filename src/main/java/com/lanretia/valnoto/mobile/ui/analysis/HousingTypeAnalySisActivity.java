/*
 * Shows a pie chart of closed deals split by housing type for a chosen time range. On creation it
 * fills a colour palette and binds the views, then posts a request for range code "1". Tapping the
 * range bar opens a full-screen popup of eight ranges, and the chosen position plus one is sent as
 * the next range code. Each successful response refills three parallel lists (type names,
 * percentage shares and raw counts), which SetSettingChart and setData turn into slices and legend
 * labels. SelectPostion carries the last chosen range from one popup opening to the next.
 */
package com.lanretia.valnoto.mobile.ui.analysis;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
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
import com.lanretia.valnoto.mobile.model.GetDealHouseTypeList;
import com.lanretia.valnoto.mobile.model.GetProjectList;
import com.lanretia.valnoto.mobile.model.GetProjectList.ProjectList;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.PercentFormatter;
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
 * 成交房产类型分析
 */
public class HousingTypeAnalySisActivity extends SwipeBackActivity implements OnChartValueSelectedListener {

    /**
     * Log tag for the request lifecycle and the range code sent after a popup pick.
     */
    private static final String TAG = "HousingTypeAnalySisActivity";
    private SwipeBackLayout mSwipeBackLayout;
    /**
     * 成交房产类型分析图
     */
    private PieChart mChart;
    /**
     * 标题
     */
    TextView title_main;
    /**
     * 返回按钮
     */
    ImageView back_btn;
    /**
     * Holds the latest parsed response body; it is replaced on each successful call before its
     * result code is checked.
     */
    GetDealHouseTypeList getdealhouse;
    LinearLayout open_layout_analysis;
    TextView name_time_analysis,null_date3;
    PopupWindow popuproject;
    View viewproject;
    /**
     * Type names from the response, one per slice; setData reads list, list2 and list3 at the same
     * index, so the three are always cleared and filled together.
     */
    private ArrayList<String> list = new ArrayList<>();
    /**
     * Raw deal counts as strings, copied unchanged from the response and shown in each legend
     * label beside the name.
     */
    private ArrayList<String> list3 = new ArrayList<>();
    /**
     * Each type's share of the total as a percentage from 0 to 100, used as the slice value.
     */
    private ArrayList<Float> list2 = new ArrayList<>();
    /**
     * 下拉列表选中项
     */
    private int SelectPostion = 0;
    /**
     * Slice palette filled once by SetColor; setData gives slice j the colour at index j.
     */
    ArrayList<Integer> bgcolor=new ArrayList<Integer>();
    @Override
    protected void onResume() {
        // Registers this screen as the shared current activity on every return to the foreground,
        // before super runs.
        BaseActivity.activity = this;
        super.onResume();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.housing_type_activity);
        SetSwipeBackLayout(mSwipeBackLayout);
        BaseActivity.activity=this;
        // SetColor runs before the first request so bgcolor is already filled when setData reads
        // it.
        SetColor();
        initView();
        SetRelativiLayoutPadding(R.id.title_big_house);
        initBtn();
        // Range code "1" matches the first popup entry and SelectPostion's starting value 0, so
        // the label and the data agree on first display.
        getDealHouseTypeList("1");// 默认从今日 开始 调接口
    }

    private void initView() {
        title_main = (TextView) findViewById(R.id.title_main);
        title_main.setText("成交房产类型分析");
        back_btn = (ImageView) findViewById(R.id.backBtn);
        open_layout_analysis = (LinearLayout) findViewById(R.id.open_layout_analysis);
        name_time_analysis=(TextView) findViewById(R.id.name_time_analysis);
        null_date3=(TextView) findViewById(R.id.null_date3);
        mChart = (PieChart) findViewById(R.id.chart1);

        // A blank no-data text keeps the chart area empty, rather than showing a message, until
        // the first response is drawn.
        mChart.setNoDataText(" ");
    }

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
                // The popup, its list and its adapter are rebuilt from scratch on every tap.
                SetsortPopu();
            }
        });
    }

    /**
     * 设置数据项
     */
    private void MarkChart(){
        // Replaces names and shares with four sample slices; (i + 1) * 3 / 2 is integer division
        // before the float cast, so i from 0 to 3 gives 1, 3, 4 and 6.
        list.clear();
        list2.clear();
        for (int i = 0; i < 4; i++) {
            list.add("第" + i + "个");
            list2.add((float) ((i + 1) * 3 / 2));
        }
        SetSettingChart(0);
        animate();
    }
    public void SetsortPopu() {
        LayoutInflater inflater = LayoutInflater.from(this);
        viewproject = inflater.inflate(R.layout.mainproject_popu, null);
        // The popup covers the whole window and is focusable, so it receives the back key handled
        // below.
        popuproject = new PopupWindow(viewproject, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        popuproject.setFocusable(true);
        popuproject.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popuproject.setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popuproject.showAtLocation(open_layout_analysis, Gravity.TOP, 0, 0);
        popuproject.setFocusable(true);
        popuproject.setOutsideTouchable(true);
        viewproject.setFocusable(true);
        viewproject.setFocusableInTouchMode(true);
        // Back closes the popup; returning false leaves the key event unconsumed.
        viewproject.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popuproject.dismiss();
                    EmmApplication.setLog(HousingTypeAnalySisActivity.this);
                }
                return false;
            }
        });
        // A tap on the popup background outside the list closes it without changing the range.
        viewproject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popuproject.dismiss();
                EmmApplication.setLog(HousingTypeAnalySisActivity.this);
            }
        });
        ListView view = (ListView) viewproject.findViewById(R.id.popu_list);
        RelativeLayout topLayout = (RelativeLayout) viewproject.findViewById(R.id.top_relativelayout);
        SetViewPaddingHeight(topLayout, 100);
        // Eight fixed ranges; each code is the entry's list position plus one, which the item
        // click below relies on when it turns a position into workloadTimeType.
        final ArrayList<ProjectList> list1 = new ArrayList<>();
        ProjectList data = new ProjectList();
        data.setProjectCode("1");
        data.setProjectName("今天");
        list1.add(data);
        ProjectList data2 = new ProjectList();
        data2.setProjectCode("2");
        data2.setProjectName("昨天");
        list1.add(data2);
        ProjectList data3 = new ProjectList();
        data3.setProjectCode("3");
        data3.setProjectName("本周");
        list1.add(data3);
        ProjectList data4 = new ProjectList();
        data4.setProjectCode("4");
        data4.setProjectName("上周");
        list1.add(data4);
        ProjectList data5 = new ProjectList();
        data5.setProjectCode("5");
        data5.setProjectName("本月");
        list1.add(data5);
        ProjectList data6 = new ProjectList();
        data6.setProjectCode("6");
        data6.setProjectName("上月");
        list1.add(data6);
        ProjectList data7 = new ProjectList();
        data7.setProjectCode("7");
        data7.setProjectName("近三月");
        list1.add(data7);
        ProjectList data8 = new ProjectList();
        data8.setProjectCode("8");
        data8.setProjectName("今年");
        list1.add(data8);

        final GetProjectList list = new GetProjectList();
        // 设置列表
        list.setProjectList(list1);

        final MainProjectAdapter adapter = new MainProjectAdapter(this, list);
        view.setAdapter(adapter);
        adapter.SetType(1);
        // 设置选中的列表名
        if (list.getProjectList().size() >= (SelectPostion + 1)) {
            adapter.SeleCt(SelectPostion);
            name_time_analysis.setText(list.getProjectList().get(SelectPostion).getProjectName());
        } else{
            adapter.SeleCt(0);
            name_time_analysis.setText(list.getProjectList().get(0).getProjectName());
        }
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popuproject.dismiss();
                SelectPostion = position;
                EmmApplication.setLog(HousingTypeAnalySisActivity.this);
                name_time_analysis.setText(list.getProjectList().get(position).getProjectName());
                // Example: tapping "本周" at position 2 gives numbertype 3, the code set for that
                // entry above.
                int numbertype = SelectPostion+1;
                Log.v(TAG, "numbertype:==>"+numbertype);
                getDealHouseTypeList(numbertype +"");
            }
        });

    }

    /**
     * 获取成交房产类型数据
     *
     * @param numbertype 时间类型
     */
    private void getDealHouseTypeList(final String numbertype) {
        // Points EmmApplication.urlStr at this endpoint; the post below reads urlStr afterwards,
        // so this call must come first.
        EmmApplication.updateUrl("getDealHouseTypeList");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("version", EmmApplication.getPackageManager(5));
        map.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
        map.put("token", EmmApplication.getToken());
        map.put("userId", EmmApplication.getUserId_2());
        map.put("workloadTimeType", numbertype);
        map.put("projectCode", EmmApplication.getProjectCode());
        map.put("terminalCode", EmmApplication.getPackageManager(2));

        // The fields are nested under "params", serialized as one JSON string and sent as the
        // single form field "body".
        Map<String, Object> maptMessage = new HashMap<String, Object>();
        maptMessage.put("params", map);

        JSONObject user_jsonObject = new JSONObject(maptMessage);

        String str = user_jsonObject.toString();

        RequestParams params = new RequestParams();
        params.put("body", str);
        Log.v("getDealHouseTypeList-->post", EmmApplication.urlStr);
        AsyncHttpClient clients = new AsyncHttpClient();
        // The loading dialog opens in onStart and is hidden in both onFailure and onFinish.
        clients.post(EmmApplication.urlStr, params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable e, String content) {
                super.onFailure(e, content);
                Loading.hideDialogForLoading();
                Log.v(TAG, "请求结束error:" + e + "==" + content);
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
                // Any loading dialog still showing is hidden before a new one is opened for this
                // request.
                Loading.hideDialogForLoading();
                Loading.showDialogForLoading(HousingTypeAnalySisActivity.this, "正在加载...", false, true, 60000);
                Log.v(TAG, "请求开始");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // A null body returns at once and leaves the chart as it was.
                if (content == null) {
                    return;
                }
                Log.v(TAG, "content===>" + content);
                JSONObject obj = JSONObject.parseObject(content);
                JSONObject resData = (JSONObject) obj.get("resData");
                // A body without resData is only logged; the chart keeps its earlier data.
                if (resData == null) {
                    Log.v(TAG, "信息返回值为空");
                    return;
                }
                getdealhouse = JSONObject.parseObject(resData.toString(), GetDealHouseTypeList.class);
                // Result "1" marks success; any other value shows the server's errorMsg as a
                // toast, logs the error code and keeps the current chart.
                if ("1".equals(getdealhouse.getResult())) {
                    Log.v("获取成功", "");
                    if (getdealhouse.getDealHouseTypeList() != null) {
                        list.clear();
                        list2.clear();
                        list3.clear();
                        // The first pass sums all counts so the second pass can take each type's
                        // share of the total.
                        double  numtype3=0;
                        for (int i = 0; i < getdealhouse.getDealHouseTypeList().size(); i++) {
                            numtype3 +=Double.valueOf(getdealhouse.getDealHouseTypeList().get(i).getDealHouseTypeNum());
                         }

                        for (int i = 0; i < getdealhouse.getDealHouseTypeList().size(); i++) {
                            list.add(getdealhouse.getDealHouseTypeList().get(i).getDealHouseTypeName());
                            // The share is the count over the total: counts "3" and "1" give a
                            // total of 4, so 0.75 and 0.25 are stored as 75.0 and 25.0. A zero
                            // total gives 0 for every type instead of dividing by zero.
                            double numtype4 = numtype3 == 0 ? 0 : Double.valueOf(getdealhouse.getDealHouseTypeList().get(i).getDealHouseTypeNum()) / numtype3;
                            Float floNum =  (float) numtype4 * 100.0F;
                            list2.add(floNum);
                            list3.add(getdealhouse.getDealHouseTypeList().get(i).getDealHouseTypeNum());
                        }
                        // An empty list from the server shows the empty label and redraws the
                        // chart empty.
                        if(list.size()<=0){
                            null_date3.setVisibility(View.VISIBLE);
                            SetSettingChart(1);
                            animate();
                        }else{
                            null_date3.setVisibility(View.GONE);
                            SetSettingChart(0);
                            animate();
                        }
                    }else{
                        // A null type list counts as no data: it shows a toast and the empty
                        // label, clears all three lists and redraws the chart empty.
                        null_date3.setVisibility(View.VISIBLE);
                        EmmApplication.T("获取数据为空");
                        list.clear();
                        list3.clear();
                        list2.clear();
                        SetSettingChart(1);
                        animate();
                    }

                } else {
                    EmmApplication.T(getdealhouse.getErrorMsg());
                    Log.v("获取失败", "errorCode:" + getdealhouse.getErrorCode() + "errorMsg:"
                            + getdealhouse.getErrorMsg());
                }
            }
        });
    }

    /**
     * 初始化 饼状图的设置
     *
     * @param onedata 0-有数据，其他-无数据
     */
    private void SetSettingChart(int onedata) {
        // Percent mode makes the chart draw each slice by its share of the sum of entry values.
        mChart.setUsePercentValues(true);
        mChart.setHoleColorTransparent(true);
        mChart.setHoleRadius(55);

        // With data the hole is white and reads "100%"; without it the hole is transparent and the
        // centre text is blank.
        if(onedata==0) {
            mChart.setHoleColor(Color.parseColor("#ffffff"));
            mChart.setCenterText("100%");
        }else {
            mChart.setHoleColor(Color.parseColor("#00ffffff"));
            mChart.setCenterText(" ");
        }

        mChart.setDescription("");
        mChart.setDrawCenterText(true);
        mChart.setDrawHoleEnabled(true);
        mChart.setRotationAngle(0);
        // 触摸旋转
        mChart.setRotationEnabled(true);
        // 图表点击事件
        mChart.setOnChartValueSelectedListener(this);
        // Moves the chart left by 50 dp converted to pixels, which leaves room for the legend
        // placed to the right of the chart below.
        mChart.setX(EmmApplication.dip2px(-50));//饼状图水平位置
        // The data is set before animateXY, so the 1000 ms animation on each axis runs over the
        // new slices.
        setData();

        mChart.animateXY(1000, 1000);

        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setXEntrySpace(20f);
        l.setYEntrySpace(4f);
    }

    /**
     * Only requests a redraw; SetSettingChart has already set the data and started the animation.
     */
    private void animate() {
        mChart.invalidate();
    }

    /**
     * 图表项选中回调
     */
    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        // A selection only logs the slice value and indexes; nothing on screen changes.
        if (e == null)
            return;
        Log.i("VAL SELECTED", "Value: " + e.getVal() + ", xIndex: " + e.getXIndex() + ", DataSet index: " + dataSetIndex);
    }

    /**
     * 未选中任何项时回调
     */
    @Override
    public void onNothingSelected() {
        Log.i("PieChart", "nothing selected");
    }

    /**
     * 设置饼状图数据
     */
    private void setData() {
        // An entry with x index i ties slice i to label i in xVals and to colour i in the palette.
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        int i = 0;
        for (i = 0; i < list2.size(); i++) {
            yVals1.add(new Entry(list2.get(i), i));
        }
        ArrayList<String> xVals = new ArrayList<String>();
        // 饼状的第一项 块
        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(3f);//饼状的第一项 块的厚薄及缝隙
        for (i = 0; i < list.size(); i++) {
            // Each legend label is the type name, its raw count and its percentage passed through
            // EmmApplication.drop2, joined by double tabs and with the percentage in parentheses.
            xVals.add(list.get(i)+"\t\t"+list3.get(i)+"\t\t"+"("+EmmApplication.drop2(""+String.valueOf(list2.get(i)))+"%)");
        }

        // Slice values and slice labels are both turned off, so names, counts and percentages
        // appear only in the legend.
        dataSet.setDrawValues(false);// 数据的开关
        mChart.setDrawSliceText(false);
        // 数据的颜色
        ArrayList<Integer> list=new ArrayList<Integer>();
        // Takes palette colours in order, one per type, so a given slice position always gets the
        // same colour.
        for(int j=0;j<this.list.size();j++){
            list.add(bgcolor.get(j));
        }
        dataSet.setColors(list);
        PieData data = new PieData(xVals, dataSet);
        // 添加 百分比符号
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        mChart.setData(data);
        // undo all highlights
        mChart.highlightValues(null);
        mChart.setNoDataTextDescription(" ");
        mChart.invalidate();
    }
    /**
     * Twenty fixed colours; their order decides which slice position gets which colour.
     */
    private void SetColor(){
        bgcolor.add(Color.parseColor("#FFE76E"));
        bgcolor.add(Color.parseColor("#FFC499"));
        bgcolor.add(Color.parseColor("#FFB468"));
        bgcolor.add(Color.parseColor("#FF9048"));
        bgcolor.add(Color.parseColor("#F64A2A"));
        bgcolor.add(Color.parseColor("#FA7388"));
        bgcolor.add(Color.parseColor("#F63C7F"));
        bgcolor.add(Color.parseColor("#F43560"));
        bgcolor.add(Color.parseColor("#CC1F1A"));
        bgcolor.add(Color.parseColor("#740D0C"));
        bgcolor.add(Color.parseColor("#C6F4FF"));
        bgcolor.add(Color.parseColor("#67C3D5"));
        bgcolor.add(Color.parseColor("#5199AA"));
        bgcolor.add(Color.parseColor("#009796"));
        bgcolor.add(Color.parseColor("#009868"));
        bgcolor.add(Color.parseColor("#8CD3E7"));
        bgcolor.add(Color.parseColor("#1FBBD3"));
        bgcolor.add(Color.parseColor("#006EA8"));
        bgcolor.add(Color.parseColor("#005AA6"));
        bgcolor.add(Color.parseColor("#5B5377"));
    }
}
