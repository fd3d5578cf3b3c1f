/*
 * Shows two customer analyses for the current project: a pie chart of how customers split across
 * one category, and a line chart of visit counts over a chosen period. Two tabs open full-screen
 * list popups (category or time range), and each pick is sent to getCustomerAnalysisList as a
 * 1-based code. A third control opens a wheel picker whose label is mapped to a code for
 * getCustomerVisitAnalysisList. On success each request refills shared lists: list and list2 feed
 * setData for the pie, while mt and pageperature feed getMax_forMax, which sets the Y ceiling and
 * rebuilds the line chart through lineView, initViewRenderer and SetView. Views must be bound in
 * initView before initBtn fires the first two requests, because their callbacks write to those
 * views.
 */
package com.lanretia.valnoto.mobile.ui.analysis;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.lanretia.valnoto.mobile.model.GetCustomerAnalysisList;
import com.lanretia.valnoto.mobile.model.GetCustomerVisitAnalysisList;
import com.lanretia.valnoto.mobile.model.GetProjectList;
import com.lanretia.valnoto.mobile.model.GetProjectList.ProjectList;
import com.quavalor.product.tools.PickerView;
import com.quavalor.product.tools.PickerView.onSelectListener;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.Legend.LegendPosition;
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
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import org.achartengine.ChartFactory;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer.Orientation;
import org.achartengine.renderer.XYSeriesRenderer;

import xf.tools.Loading;

/**
 * Registers itself as the pie chart's selection listener; the two callbacks below only log.
 */
public class CustomerAnalysisActivity extends SwipeBackActivity implements
        OnChartValueSelectedListener {
    private static final String TAG = "CustomerAnalysisActivity";
    private PieChart mChart;
    /**
     * Slice labels for the pie, kept parallel to list2. The analysis callback clears and refills
     * both in one loop, so index i in one always matches index i in the other.
     */
    private ArrayList<String> list = new ArrayList<String>();
    /**
     * Slice shares in percent, rescaled so they add up to about 100. setData uses them both as
     * entry values and inside the legend labels.
     */
    private ArrayList<Float> list2 = new ArrayList<Float>();

    private int SelectPostion = 0;

    /**
     * Index reported by the wheel picker; it is only logged when the choice is confirmed, while
     * the request code comes from the label.
     */
    int SelectID;
    /**
     * Holds the twenty colours added by SetColor. setData gives slice i colour i, so it relies on
     * list holding at most twenty entries.
     */
    ArrayList<Integer> bgcolor = new ArrayList<Integer>();

    TextView set_type, colors_text2, title_main, set_content,
            null_date1, null_date2;
    ImageView icon1, icon2, back_btn;
    LinearLayout sort_textview, screen_textview, open_layout, linear;

    /**
     * Popup for the category and time lists. Each SetsortPopu call replaces it with a new
     * instance, and the listeners dismiss whichever instance the field holds.
     */
    PopupWindow popuproject;
    View viewproject;

    /**
     * view is shared between the wheel-picker popup and the line chart. SetzpPopu stores the
     * inflated popup layout here and SetView later overwrites it with the chart view, so it holds
     * whichever was set last.
     */
    PopupWindow popu;
    View view;

    // 选择类别
    int timeTypeCount = 0;
    /**
     * Zero-based positions last chosen in the time list (timeTypeCount) and in the category list
     * (categoryTypeCount). Requests send each value plus one, so position 0 becomes code "1".
     * SetsortPopu also reads them to restore the highlighted row.
     */
    int categoryTypeCount = 0;

    /**
     * Last parsed replies of the two requests; each successful response overwrites them.
     */
    GetCustomerAnalysisList getcustomer;
    GetCustomerVisitAnalysisList getcustomervisit;

    // 曲线图数据刷新

    XYSeriesRenderer r;
    /**
     * The line chart's series and renderers are rebuilt from scratch on every lineView call rather
     * than updated in place.
     */
    XYSeries series;
    XYMultipleSeriesRenderer mRenderer;
    XYMultipleSeriesDataset mDataset;
    String selectName;
    ArrayList<String> listname;
    /**
     * Visit counts kept as strings, one per point. lineView parses them with Double.valueOf, and
     * getMax_forMax compares them.
     */
    ArrayList<String> pageperature = new ArrayList<String>();
    /**
     * X-axis text labels, parallel to pageperature; label i is drawn at x = i + 1.
     */
    ArrayList<String> mt = new ArrayList<>();
    /**
     * Y-axis bounds for the line chart. Max starts at 10 and getMax_forMax recomputes it from the
     * data before each redraw.
     */
    int Min = 0;
    int Max = 10;
    int XMax = 6;
    int year = 2016;
    int Month = 5;

    private SwipeBackLayout mSwipeBackLayout;

    @Override
    protected void onResume() {
        // onCreate and onResume both store this activity in BaseActivity's static field, so the
        // field points back here after another screen has replaced it.
        BaseActivity.activity = this;
        super.onResume();
    }

    /**
     * Appends the palette to bgcolor. onCreate calls it once, before any reply can arrive, because
     * setData reads colours by slice index.
     */
    private void SetColor() {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cutomer_analysis_activity);

        SetSwipeBackLayout(mSwipeBackLayout);
        BaseActivity.activity = CustomerAnalysisActivity.this;
        SetColor();
        // The order matters. The layout is set before initView looks up its views, and initView
        // runs before initBtn. initBtn starts the two requests whose callbacks touch null_date1,
        // null_date2, mChart and linear.
        initView();
        initBtn();
    }

    /**
     * Binds every widget field, and all later methods assume these are non-null. The blank no-data
     * text keeps the pie area empty until the first reply is drawn.
     */
    private void initView() {
        mChart = (PieChart) findViewById(R.id.chart1);
        mChart.setNoDataText(" ");
        set_type = (TextView) findViewById(R.id.set_type);
        sort_textview = (LinearLayout) findViewById(R.id.sort_textview);
        icon1 = (ImageView) findViewById(R.id.icon1);
        screen_textview = (LinearLayout) findViewById(R.id.screen_textview);
        colors_text2 = (TextView) findViewById(R.id.colors_text2);
        icon2 = (ImageView) findViewById(R.id.icon2);
        title_main = (TextView) findViewById(R.id.title_textview);
        title_main.setText(getString(R.string.analysis_title));
        back_btn = (ImageView) findViewById(R.id.back_btn);
        set_content = (TextView) findViewById(R.id.set_content);
        open_layout = (LinearLayout) findViewById(R.id.open_layout);
        linear = (LinearLayout) findViewById(R.id.linear);
        null_date1 = (TextView) findViewById(R.id.null_date1);
        null_date2 = (TextView) findViewById(R.id.null_date2);
        SetRelativiLayoutPadding(R.id.headnoticationall);

    }

    private void initBtn() {
        // Initial load sends code "1" for time, category and visit period, which is the first
        // entry of each list. This matches timeTypeCount and categoryTypeCount starting at 0.
        getCustomerAnalysisList("1","1");
        getCustomerVisitAnalysisList("1");

        // Category tab: highlights its own label and arrow, dims the time tab, then opens the list
        // popup in category mode (0).
        sort_textview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                set_type.setTextColor(Color.parseColor("#FD593E"));
                colors_text2.setTextColor(Color.parseColor("#3E3C3D"));
                icon1.setImageResource(R.drawable.paixu_down);
                icon2.setImageResource(R.drawable.paixu_up);
                SetsortPopu(set_type, 0);
            }
        });
        // Time tab: the mirror of the category tab, opening the popup in time mode (1).
        screen_textview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                set_type.setTextColor(Color.parseColor("#3E3C3D"));
                colors_text2.setTextColor(Color.parseColor("#FD593E"));
                icon1.setImageResource(R.drawable.paixu_up);
                icon2.setImageResource(R.drawable.paixu_down);
                SetsortPopu(colors_text2, 1);
            }
        });

        back_btn.setVisibility(View.VISIBLE);
        back_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Builds the five period labels fresh on each tap. Their text must match the label-to-code
        // chain in SetzpPopu's confirm handler, or the request is sent with an empty code.
        open_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listname = new ArrayList<String>();
                listname.add("近7天");
                listname.add("近15天");
                listname.add("近一月");
                listname.add("近三月");
                listname.add("近半年");
                SetzpPopu(listname, "时间筛选", set_content);
            }
        });
    }

    /**
     * Configures the pie and then loads data through setData. It runs on every analysis reply, so
     * all settings are reapplied each time.
     */
    private void SetSettingChart(int type) {
        mChart.setUsePercentValues(true);
        mChart.setHoleColorTransparent(true);
        mChart.setHoleRadius(EmmApplication.dip2px(25f));//设置中间圆的大小
        mChart.setTransparentCircleRadius(EmmApplication.dip2px(27f));//设置圆环间的大小

        // type 0 is passed when there is data and gives a white hole with "100%" in the centre.
        // Any other value is passed for the empty case and gives a transparent hole with a blank
        // centre.
        if (type == 0) {
            mChart.setHoleColor(Color.parseColor("#ffffff"));
            mChart.setCenterText("100%");
        } else {
            mChart.setHoleColor(Color.parseColor("#00ffffff"));
            mChart.setCenterText(" ");
        }
        mChart.setDescription("");
        mChart.setDrawCenterText(true);
        mChart.setDrawHoleEnabled(true);
        mChart.setRotationAngle(0);

        // enable rotation of the chart by touch
        mChart.setRotationEnabled(true);
        mChart.setOnChartValueSelectedListener(this);

        // Shifts the chart 50 dp to the left and adds 50 of extra offset on the right, making room
        // for the legend placed to the right of the chart.
        mChart.setX(EmmApplication.dip2px(-50));

        mChart.setExtraOffsets(0, 0, 50, 0);

        // Data is set before animateXY so that the new slices are the ones animated.
        setData();

        mChart.animateXY(1000, 1000);

        Legend l = mChart.getLegend();
        l.setPosition(LegendPosition.RIGHT_OF_CHART);
        // Legend entries carry the name-and-percent labels built in setData, because slice text
        // and values are switched off there.
        l.setXEntrySpace(200f);
        l.setYEntrySpace(1);
    }

    /**
     * Reloads the pie from list and list2 without reapplying the chart settings.
     */
    private void SetChartDate() {
        setData();
    }

    /**
     * Only forces a redraw. Callers run it after SetSettingChart, which has already invalidated
     * once through setData.
     */
    private void animate() {
        mChart.invalidate();
    }

    /**
     * Turns the parallel lists into pie data. Each list2 value becomes an entry with xIndex i, so
     * no two slices share an xIndex. With both lists empty, the chart gets a data set with no
     * entries.
     */
    private void setData() {

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        for (int i = 0; i < list2.size(); i++) {
            yVals1.add(new Entry(list2.get(i), i));
        }

        ArrayList<String> xVals = new ArrayList<String>();

        // IMPORTANT: In a PieChart, no values (Entry) should have the same
        // xIndex (even if from different DataSets), since no values can be
        // drawn above each other.
        PieDataSet dataSet = new PieDataSet(yVals1, "");
        dataSet.setSliceSpace(3f);
        // Builds legend text from name and share; for example, a name A with a share of 37.5
        // becomes "A(37.5%)". It reads list2 at every index of list, which works because both
        // lists are filled together.
        for (int i = 0; i < list.size(); i++) {
            xVals.add(list.get(i) + "(" + list2.get(i) + "%)");
        }
        // Values and slice text are hidden, so the percentages appear only in the legend labels.
        dataSet.setDrawValues(false);
        mChart.setDrawSliceText(false);
        ArrayList<Integer> colors = new ArrayList<Integer>();

        // One colour per slice, taken in palette order: slice 0 gets the first colour, slice 1 the
        // second, and so on.
        for (int i = 0; i < list.size(); i++)
            colors.add(bgcolor.get(i));

        dataSet.setColors(colors);

        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);
        // Clears any earlier highlight and redraws so a fresh reply never keeps a slice selected
        // from old data.
        mChart.setNoDataTextDescription(" ");
        mChart.invalidate();
    }

    /**
     * Only logs the picked slice; a null entry is ignored.
     */
    @Override
    public void onValueSelected(Entry e, int dataSetIndex,
                                Highlight h) {

        if (e == null)
            return;
        Log.i("VAL SELECTED",
                "Value: " + e.getVal() + ", xIndex: " + e.getXIndex()
                        + ", DataSet index: " + dataSetIndex);
    }

    @Override
    public void onNothingSelected() {
        Log.i("PieChart", "nothing selected");
    }

    /**
     * Opens a full-screen list popup anchored at the top. i chooses the list: 0 gives six category
     * options, and any other value gives eight time options. Each option's code is its 1-based
     * position. tv is the tab label; it is set at once to the remembered choice and updated on
     * each pick.
     */
    public void SetsortPopu(final TextView tv, final int i) {

        viewproject = LayoutInflater.from(this).inflate(
                R.layout.mainproject_popu, null);
        popuproject = new PopupWindow(viewproject, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        popuproject.setFocusable(true);
        popuproject.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popuproject.setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popuproject.showAtLocation(sort_textview, Gravity.TOP, 0, 0);
        popuproject.setFocusable(true);
        popuproject.setOutsideTouchable(true);
        viewproject.setFocusable(true);
        viewproject.setFocusableInTouchMode(true);
        // The back key and a tap on the backdrop both dismiss the popup. onKey returns false, so
        // the back key event is not consumed here.
        viewproject.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popuproject.dismiss();
                    EmmApplication.setLog(CustomerAnalysisActivity.this);
                }
                return false;
            }
        });
        viewproject.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popuproject.dismiss();
                EmmApplication.setLog(CustomerAnalysisActivity.this);
            }
        });
        ListView listView = (ListView) viewproject
                .findViewById(R.id.popu_list);
        final RelativeLayout paddingHeight = (RelativeLayout) viewproject
                .findViewById(R.id.top_relativelayout);
        SetViewPaddingHeight(paddingHeight, 95);
        // Options reuse the project model: the project code carries the option code and the
        // project name the label shown in the list.
        final GetProjectList projectList = new GetProjectList();
        ArrayList<ProjectList> list = new ArrayList<ProjectList>();
        if (i == 0) {
            ProjectList projectListview = new GetProjectList.ProjectList();
            projectListview.setProjectCode("1");
            projectListview.setProjectName("意向等级");
            list.add(projectListview);

            projectListview = new GetProjectList.ProjectList();
            projectListview.setProjectCode("2");
            projectListview.setProjectName("关注户型");
            list.add(projectListview);

            projectListview = new GetProjectList.ProjectList();
            projectListview.setProjectCode("3");
            projectListview.setProjectName("需求面积");
            list.add(projectListview);

            projectListview = new GetProjectList.ProjectList();
            projectListview.setProjectCode("4");
            projectListview.setProjectName("预算总价");
            list.add(projectListview);

            projectListview = new GetProjectList.ProjectList();
            projectListview.setProjectCode("5");
            projectListview.setProjectName("客户年龄");
            list.add(projectListview);

            projectListview = new GetProjectList.ProjectList();
            projectListview.setProjectCode("6");
            projectListview.setProjectName("客户状态");
            list.add(projectListview);
        } else {

            ProjectList projectListview = new GetProjectList.ProjectList();
            projectListview.setProjectCode("1");
            projectListview.setProjectName("今天");
            list.add(projectListview);

            projectListview = new GetProjectList.ProjectList();
            projectListview.setProjectCode("2");
            projectListview.setProjectName("昨天");
            list.add(projectListview);

            projectListview = new GetProjectList.ProjectList();
            projectListview.setProjectCode("3");
            projectListview.setProjectName("本周");
            list.add(projectListview);

            projectListview = new GetProjectList.ProjectList();
            projectListview.setProjectCode("4");
            projectListview.setProjectName("上周");
            list.add(projectListview);

            projectListview = new GetProjectList.ProjectList();
            projectListview.setProjectCode("5");
            projectListview.setProjectName("本月");
            list.add(projectListview);

            projectListview = new GetProjectList.ProjectList();
            projectListview.setProjectCode("6");
            projectListview.setProjectName("上月");
            list.add(projectListview);

            projectListview = new GetProjectList.ProjectList();
            projectListview.setProjectCode("7");
            projectListview.setProjectName("近三月");
            list.add(projectListview);

            projectListview = new GetProjectList.ProjectList();
            projectListview.setProjectCode("8");
            projectListview.setProjectName("今年");
            list.add(projectListview);

        }
        projectList.setProjectList(list);
        final MainProjectAdapter adapter = new MainProjectAdapter(this,
                projectList);
        listView.setAdapter(adapter);
        // Restores this mode's remembered position. If the position is past the end, the size >=
        // count + 1 check fails and row 0 is highlighted and shown instead. For example,
        // categoryTypeCount 2 with six rows passes the check and shows "需求面积".
        if (i == 0) {
            if (projectList.getProjectList().size() >= categoryTypeCount + 1) {
                adapter.SeleCt(categoryTypeCount);
                listView.setSelection(categoryTypeCount);
                tv.setText(projectList.getProjectList().get(categoryTypeCount).getProjectName());
            } else {
                adapter.SeleCt(0);
                listView.setSelection(0);
                tv.setText(projectList.getProjectList().get(0).getProjectName());
            }
        } else {
            if (projectList.getProjectList().size() >= timeTypeCount + 1) {
                adapter.SeleCt(timeTypeCount);
                listView.setSelection(timeTypeCount);
                tv.setText(projectList.getProjectList().get(timeTypeCount).getProjectName());
            } else {
                adapter.SeleCt(0);
                listView.setSelection(0);
                tv.setText(projectList.getProjectList().get(0).getProjectName());
            }
        }

        adapter.SetType(1);
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Only the counter for this mode changes. The request then sends both counters
                // plus one: choosing "本周" (position 2) while category position is 0 sends timeType
                // "3" and categoryType "1".
                SelectPostion = position;
                popuproject.dismiss();
                EmmApplication.setLog(CustomerAnalysisActivity.this);
                tv.setText(projectList.getProjectList().get(position).getProjectName());
                if (i == 0) {
                    categoryTypeCount = position;

                } else {

                    timeTypeCount = position;
                }
                Log.v(TAG, "timeTypeCount:" + timeTypeCount + "/-->categoryTypeCount:" + categoryTypeCount);
                getCustomerAnalysisList((timeTypeCount+1) + "",(categoryTypeCount+1) + "");

            }
        });

    }

    /**
     * Opens a bottom wheel picker over list, titled with text. On confirm it writes the chosen
     * label into textView and reloads the visit chart, and the label, not the index, decides the
     * request code.
     */
    @SuppressLint("WrongConstant")
    public void SetzpPopu(List<String> list, String text,
                          final TextView textView) {

        view = LayoutInflater.from(this).inflate(R.layout.popu_zp, null);
        popu = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        popu.setFocusable(true);
        popu.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popu.setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popu.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popu.showAsDropDown(view, 0, 0);
        popu.setFocusable(true);
        popu.setOutsideTouchable(true);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popu.dismiss();
                    EmmApplication.setLog(CustomerAnalysisActivity.this);
                }
                return false;
            }
        });
        // Tapping the backdrop dismisses the picker; taps on the inner panel are caught by
        // relative_all below.
        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popu.dismiss();
                EmmApplication.setLog(CustomerAnalysisActivity.this);
            }
        });
        PickerView select_pick = (PickerView) view
                .findViewById(R.id.select_pick);
        // Starts at the first label to match setSelected(0), so confirming without scrolling
        // requests the first period.
        selectName = list.get(0);
        TextView shuerbtn = (TextView) view.findViewById(R.id.shuerbtn);
        RelativeLayout relative_all = (RelativeLayout) view
                .findViewById(R.id.relative_all);
        ImageView dis_btn = (ImageView) view.findViewById(R.id.dis_btn);
        dis_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popu.dismiss();
                EmmApplication.setLog(CustomerAnalysisActivity.this);
            }
        });
        TextView title_select = (TextView) view
                .findViewById(R.id.title_select);
        title_select.setText(text);
        select_pick.setData(list);
        // Scrolling only updates the pending choice; nothing is sent until the confirm button is
        // tapped.
        select_pick.setOnSelectListener(new onSelectListener() {

            @Override
            public void onSelect(String text, int id) {
                selectName = text;
                SelectID = id;
            }
        });
        select_pick.setSelected(0);
        shuerbtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popu.dismiss();
                EmmApplication.setLog(CustomerAnalysisActivity.this);
                textView.setText(selectName);

                Log.v(TAG, "SelectID-->" + SelectID);
                // Maps the label to a code, from "近7天" → "1" through "近半年" → "5". A label outside
                // these five leaves the code empty, and the empty string is sent.
                String selectNum = "";
                if (selectName.equals("近7天")) {
                    selectNum = "1";
                } else if (selectName.equals("近15天")) {
                    selectNum = "2";
                } else if (selectName.equals("近一月")) {
                    selectNum = "3";
                } else if (selectName.equals("近三月")) {
                    selectNum = "4";
                } else if (selectName.equals("近半年")) {
                    selectNum = "5";
                }
                getCustomerVisitAnalysisList(selectNum);

            }
        });
        // The empty click listener makes the panel clickable, so taps inside it do not reach the
        // backdrop's dismiss listener.
        relative_all.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * Rebuilds the dataset and renderer from pageperature and mt on each call. Point i is plotted
     * at x = i + 1 with its count parsed as a double, so every entry must be numeric. SetView then
     * swaps the new chart into linear.
     */
    private void lineView() {

        mDataset = new XYMultipleSeriesDataset();
        series = new XYSeries("客户来访统计趋势");

        for (int i = 0; i < pageperature.size(); i++) {
            series.add(i + 1, Double.valueOf(pageperature.get(i)));
        }

        mDataset.addSeries(series);
        initViewRenderer();

        SetView();

    }

    /**
     * Removes whatever linear held and adds the new chart, so only the latest one is on screen. It
     * also overwrites the shared view field.
     */
    private void SetView() {
        view = ChartFactory.getLineChartView(this, mDataset, mRenderer);
        view.setBackgroundColor(Color.parseColor("#ffffff"));
        view.setPadding(10, 20, 10, 10);
        linear.removeAllViews();
        linear.addView(view);
    }

    /**
     * Reads array[0] before looping, so an empty array throws ArrayIndexOutOfBoundsException. For
     * {3, 1, 2} it returns 1.
     */
    public static double getMin(double[] array) {
        double min = array[0]; // 定义第一个元素为最小值
        for (int i = 1; i < array.length; i++) // 从第二个元素开始循环比较
        {
            if (min > array[i]) // 如果min大于当前值
            {
                min = array[i]; // 则把当前值赋值给min
            }
        }
        return min; // 返回最终的最小值
    }

    /**
     * Same precondition as getMin: the array must have at least one element. For {3, 1, 2} it
     * returns 3.
     */
    public static double getMax(double[] array) {
        double max = array[0]; // 定义第一个元素为最大值
        for (int i = 1; i < array.length; i++) // 从第二个元素开始循环比较
        {
            if (max < array[i]) // 如果max小于当前值
            {
                max = array[i]; // 则把当前值赋值给max
            }
        }
        return max; // 返回最终的最大值
    }

    /**
     * Divides the sum by the length; for {2, 4, 9} that gives 15 / 3 = 5. An empty array gives 0.0
     * / 0, which is NaN for doubles rather than an exception.
     */
    public static double getMean(double[] array) {
        double mean = 0f; // 定义变量用于保存
        double sum = 0; // 定义变量用于保存数组的总和
        for (int i = 0; i < array.length; i++) // 循环变量数组，累计求和
        {
            sum += array[i];
        }
        mean = sum / array.length; // 求出平均数
        return mean; // 返回平均数结果
    }

    /**
     * Sets up the axes. Y runs from Min to Max with 10 labels. X is fixed to 0.5..5, so roughly
     * the first five points are visible and horizontal panning (vertical pan is off) reveals the
     * rest.
     */
    private void initViewRenderer() {
        mRenderer = new XYMultipleSeriesRenderer();
        mRenderer.setOrientation(Orientation.HORIZONTAL);
        mRenderer.setAxisTitleTextSize(EmmApplication.sp2px(11));
        mRenderer.setChartTitleTextSize(EmmApplication.sp2px(11));
        mRenderer.setLabelsTextSize(EmmApplication.sp2px(10));
        mRenderer.setLegendTextSize(EmmApplication.sp2px(10));
        mRenderer.setPointSize(8f);
        mRenderer.setYAxisMin(Min);
        mRenderer.setYAxisMax(Max);
        mRenderer.setYLabels(10);
        mRenderer.setXAxisMax(5);
        mRenderer.setXAxisMin(0 + 0.5);

        mRenderer.setShowGrid(true);
        mRenderer.setZoomButtonsVisible(false);

        mRenderer.setXLabelsColor(Color.parseColor("#D3D3D3"));
        mRenderer.setYLabelsColor(0, Color.parseColor("#D3D3D3"));
        mRenderer.setGridColor(Color.parseColor("#F6F7F6"));
        // The alpha byte of this colour is 00, so the axis lines are drawn fully transparent and
        // only the grid shows.
        mRenderer.setAxesColor(Color.parseColor("#00767676"));

        for (int x = 0; x < mt.size(); x++) {
            mRenderer.addXTextLabel(x + 1, mt.get(x));
        }


        // Turning off numeric X labels leaves only the text labels from mt at x = 1, 2, and so on.
        mRenderer.setXLabels(0);

        mRenderer.setMargins(new int[]{EmmApplication.dip2px(10),
                EmmApplication.dip2px(15), EmmApplication.dip2px(10),
                EmmApplication.dip2px(10)});
        // This second point-size call replaces the 8f set above, so points are drawn at size 6.
        mRenderer.setPointSize(6f);
        mRenderer.setApplyBackgroundColor(true);
        mRenderer.setBackgroundColor(Color.parseColor("#ffffff"));
        mRenderer.setMarginsColor(Color.parseColor("#ffffff"));
        mRenderer.setPanEnabled(true, false);

        r = new XYSeriesRenderer();
        // 设置颜色
        r.setColor(Color.parseColor("#54ACEC"));
        r.setPointStyle(PointStyle.CIRCLE);
        r.setFillPoints(false);
        // Draws each count above its point, offset by the spacing set on the next line.
        r.setDisplayChartValues(true);
        r.setChartValuesSpacing(10);
        r.setChartValuesTextSize(EmmApplication.sp2px(10));
        // 设置线的宽度
        r.setLineWidth(2f);
        mRenderer.addSeriesRenderer(r);
    }




    /**
     * Returns the number of days in the current month by the device clock; for example, 29 in a
     * leap-year February.
     */
    public static int getDayOfMonth() {
        Calendar aCalendar = Calendar.getInstance(Locale.CHINA);
        int day = aCalendar.getActualMaximum(Calendar.DATE);
        return day;
    }


    /**
     * Both arguments are 1-based codes as strings. updateUrl runs before EmmApplication.urlStr is
     * read because the post goes to that shared static field. The body is the JSON {"params":
     * {...}} sent as the form field "body".
     */
    private void getCustomerAnalysisList(String timeType, String categoryType) {

        EmmApplication.updateUrl("getCustomerAnalysisList");
        Map<String, Object> parameter_t = new HashMap<String, Object>();
        parameter_t.put("version",
                EmmApplication.getPackageManager(5));
        parameter_t.put("merchantId",
                EmmApplication.getData(EmmApplication.merchantId));
        parameter_t.put("token", EmmApplication.getToken());
        parameter_t.put("userId", EmmApplication.getUserId_2());
        parameter_t.put("terminalCode",
                EmmApplication.getPackageManager(2));
        parameter_t.put("projectCode", EmmApplication.getProjectCode());
        parameter_t.put("timeType", timeType);
        parameter_t.put("categoryType", categoryType);
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("params", parameter_t);
        final String json = new JSONObject(parameter).toString();
        RequestParams params = new RequestParams();
        params.put("body", json);
        Log.v("getCustomerAnalysisList-->post", EmmApplication.urlStr);
        AsyncHttpClient client = new AsyncHttpClient();
        // The client and handler are created on the UI thread, so loopj delivers these callbacks
        // there and they update views directly.
        client.post(EmmApplication.urlStr, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // 开始执行前
                Loading.hideDialogForLoading();
                Loading.showDialogForLoading(CustomerAnalysisActivity.this,
                        "正在加载...", false, true, 60 * 1000);
                Log.v(TAG, "请求开始");

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);

                // 请求失败
                Loading.hideDialogForLoading();
                Log.v(TAG, "请求结束error:" + error + "==" + content);
            }

            @Override
            public void onFinish() {
                // 执行后
                Loading.hideDialogForLoading();
                Log.v(TAG, "请求结束");
                super.onFinish();

            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // 请求成功,返回成功的数据内容
                if (content == null) {
                    return;
                }
                Log.v("content", "content=>" + content);
                JSONObject jsonObj = JSONObject.parseObject(content);
                // The payload is under "resData"; if it is missing, handling ends and the current
                // pie stays as it is.
                JSONObject data = (JSONObject) jsonObj.get("resData");
                if (data == null) {
                    Log.v(TAG, "信息返回值为空");
                    return;
                }
                getcustomer = JSONObject.parseObject(data.toString(),
                        GetCustomerAnalysisList.class);
                // A result of "1" means success. Any other value shows errorMsg as a toast and
                // leaves the current pie unchanged.
                if ("1".equals(getcustomer.getResult())) {
                    Log.v("获取成功", "");
                    // A missing list clears both lists and draws the empty style (type 1) with the
                    // no-data note and a toast.
                    if (getcustomer == null || getcustomer.getCusAnalysisList() == null) {
                        null_date1.setVisibility(View.VISIBLE);
                        EmmApplication.T("获取数据为空");
                        list.clear();
                        list2.clear();
                        SetSettingChart(1);
                        animate();
                        return;
                    }
                    list.clear();
                    list2.clear();
                    // Works in two passes: the first sums all shares, and the second scales each
                    // to share / sum * 100 so the slices add up to about 100 whatever the server's
                    // totals are. For example, shares 30 and 10 give a sum of 40, then 75 and 25.
                    // A zero sum gives 0 for every slice and avoids dividing by zero.
                    float allcount = 0.0f;
                    for (int i = 0; i < getcustomer.getCusAnalysisList().size(); i++) {
                        allcount = allcount + Float.valueOf(EmmApplication.removed(getcustomer.getCusAnalysisList().get(i).getAnalysisValuePercentage()));
                    }
                    for (int i = 0; i < getcustomer.getCusAnalysisList().size(); i++) {
                        // Keeps the label when EmmApplication.isNull returns true and adds an
                        // empty string otherwise. Either way, exactly one label is added per
                        // entry, so list stays as long as list2.
                        list.add(EmmApplication.isNull(getcustomer.getCusAnalysisList().get(i).getAnalysisValue()) ? getcustomer.getCusAnalysisList().get(i).getAnalysisValue() : "");
                        list2.add(allcount == 0 ? 0f : Float.valueOf(EmmApplication.drop2(Float.valueOf(EmmApplication.removed(getcustomer.getCusAnalysisList().get(i).getAnalysisValuePercentage())) / allcount * 100 + "")));
                    }

                    // An empty list from the server takes the same no-data path as a missing one,
                    // but without the toast.
                    if (list.size() <= 0) {
                        null_date1.setVisibility(View.VISIBLE);
                        SetSettingChart(1);
                        animate();
                        return;
                    }
                    null_date1.setVisibility(View.INVISIBLE);
                    SetSettingChart(0);
                    animate();


                } else {
                    EmmApplication.T(getcustomer.getErrorMsg());
                    Log.v("获取失败", "errorCode:" + getcustomer.getErrorCode() + "errorMsg:" + getcustomer.getErrorMsg());
                }
            }
        });

    }


    /**
     * Builds the same request shape as getCustomerAnalysisList but sends only visitTimeType: the
     * picker's code, or "1" on the first load.
     */
    private void getCustomerVisitAnalysisList(String visitTimeType) {

        EmmApplication.updateUrl("getCustomerVisitAnalysisList");
        Map<String, Object> parameter_t = new HashMap<String, Object>();
        parameter_t.put("version",
                EmmApplication.getPackageManager(5));
        parameter_t.put("merchantId",
                EmmApplication.getData(EmmApplication.merchantId));
        parameter_t.put("token", EmmApplication.getToken());
        parameter_t.put("userId", EmmApplication.getUserId_2());
        parameter_t.put("terminalCode",
                EmmApplication.getPackageManager(2));
        parameter_t.put("projectCode", EmmApplication.getProjectCode());
        parameter_t.put("visitTimeType", visitTimeType);
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("params", parameter_t);
        final String json = new JSONObject(parameter).toString();
        RequestParams params = new RequestParams();
        params.put("body", json);
        Log.v("getCustomerVisitAnalysisList-->post", EmmApplication.urlStr);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(EmmApplication.urlStr, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // 开始执行前
                Loading.hideDialogForLoading();
                Loading.showDialogForLoading(CustomerAnalysisActivity.this,
                        "正在加载...", false, true, 60 * 1000);
                Log.v(TAG, "请求开始");

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);

                // 请求失败
                Loading.hideDialogForLoading();
                Log.v(TAG, "请求结束error:" + error + "==" + content);
            }

            @Override
            public void onFinish() {
                // 执行后
                Loading.hideDialogForLoading();
                Log.v(TAG, "请求结束");
                super.onFinish();

            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // 请求成功,返回成功的数据内容
                if (content == null) {
                    return;
                }
                Log.v("content", "content=>" + content);
                JSONObject jsonObj = JSONObject.parseObject(content);
                JSONObject data = (JSONObject) jsonObj.get("resData");
                if (data == null) {
                    Log.v(TAG, "信息返回值为空");
                    return;
                }
                getcustomervisit = JSONObject.parseObject(data.toString(),
                        GetCustomerVisitAnalysisList.class);
                if ("1".equals(getcustomervisit.getResult())) {
                    Log.v("获取成功", "");
                    // With no rows, the lists get one placeholder point (label "", count "0") and
                    // Max resets to 10. Only linear is cleared, so no chart is drawn until a later
                    // reply.
                    if (getcustomervisit == null || getcustomervisit.getCusVisitAnalysisList() == null
                            || getcustomervisit.getCusVisitAnalysisList().size() <= 0) {
                        null_date2.setVisibility(View.VISIBLE);
                        mt.clear();
                        pageperature.clear();
                        mt.add("");
                        pageperature.add("0");
                        Max = 10;
                        linear.removeAllViews();
                        return;
                    }

                    null_date2.setVisibility(View.INVISIBLE);
                    mt.clear();
                    pageperature.clear();
                    // Counts and labels are filled in the same loop, so mt at index i labels
                    // pageperature at index i.
                    for (int i = 0; i < getcustomervisit.getCusVisitAnalysisList().size(); i++) {
                        pageperature.add(getcustomervisit.getCusVisitAnalysisList().get(i).getVisitAnalysisValueNum());
                        mt.add(getcustomervisit.getCusVisitAnalysisList().get(i).getVisitAnalysisValue());
                    }


                    // Sets the Y ceiling and then redraws through lineView.
                    getMax_forMax(pageperature);


                } else {
                    // On a failed result the lists get the placeholder point, but linear is not
                    // cleared, so the previous chart stays visible next to the no-data note.
                    null_date2.setVisibility(View.VISIBLE);
                    mt.clear();
                    pageperature.clear();
                    mt.add("");
                    pageperature.add("0");

                    EmmApplication.T(getcustomervisit.getErrorMsg());
                    Log.v("获取失败", "errorCode:" + getcustomervisit.getErrorCode() + "errorMsg:" + getcustomervisit.getErrorMsg());
                }
            }
        });

    }

    /**
     * Finds the largest count by numeric comparison, then sets Max. Below 10 it is 10; otherwise
     * it is the value plus 30% truncated, so 20 gives 20 + 6 = 26 and 15 gives 15 + 4 = 19. The
     * list must be non-empty, and the largest entry must parse with Integer.valueOf.
     */
    public void getMax_forMax(ArrayList<String> list) { // 求最大值
        String max = list.get(0);
        for (int i = 1; i < list.size(); i++) {
            if (Double.valueOf(max) < Double.valueOf(list.get(i))) { // 循环判断数组每个元素中的值
                max = list.get(i);
            }
        }
        if (Integer.valueOf(max) < 10) {
            Max = 10;
        } else {
            Max = Integer.valueOf(max) + (int) (Integer.valueOf(max) * 0.3);
        }
        lineView();//刷新曲线图
        Log.v(TAG, "最大值：" + Max);

    }


}
