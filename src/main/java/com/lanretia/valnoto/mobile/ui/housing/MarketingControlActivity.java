/*
 * Shows the marketing control view for one building. onCreate reads building and premises ids and
 * names from the intent, builds the header and a collapsible top section, and then posts one
 * request. Its response fills a grid with the building status list and a list with the unit list.
 * The request goes to EmmApplication's current URL with the shared session ids, and a loading
 * dialog covers it from start to finish. A static helper sizes a GridView to a fixed column count
 * using the screen density.
 */
package com.lanretia.valnoto.mobile.ui.housing;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.adapter.BuildingStatusListAdapter;
import com.lanretia.valnoto.mobile.adapter.MarKetingAdapter;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.model.GetMarketingControlList;
import com.quavalor.product.tools.MyListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import xf.tools.Loading;

//营销管控主界面
public class MarketingControlActivity extends SwipeBackActivity {
    private static final String TAG = "MarketingControlActivity";

    public static int position_;

    BuildingStatusListAdapter T1adapter;
    MarKetingAdapter T2adapter;
    //标题栏
    ImageView back_btn;//返回键
    TextView title_main;//页面标题
    ImageView rl7;

    GridView gridview_marketing;
    MyListView marketing_list;
    private String buildingId = "";
    private String premisesId = "";
    private boolean IsOpenTop = true;//默认打开上面布局
    LinearLayout top_linear;
    RelativeLayout user_linean1;

    TextView name_title;
    private String buildingName = "";
    private String premisesNam = "";

    private SwipeBackLayout mSwipeBackLayout;
    GetMarketingControlList getmark;

    @Override
    protected void onResume() {
        BaseActivity.activity = this;
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.marketing_control_activity);
        SetSwipeBackLayout(mSwipeBackLayout);
        BaseActivity.activity = this;
        //接收上个页面传值
        buildingId = getIntent().getStringExtra("buildingId");
        premisesId = getIntent().getStringExtra("premisesId");
        premisesNam = getIntent().getStringExtra("premisesName");
        buildingName = getIntent().getStringExtra("buildingName");
        Log.v(TAG, "buildingId:" + buildingId + "----------premisesId:" + premisesId);
        // initView must run before initBtn, which uses the views it finds. The request is sent
        // last, so the grid and list exist when its callback sets their adapters.
        initView();
        SetRelativiLayoutPadding(R.id.rl_title);
        initBtn();
        GetMarketingControlList();


    }

    private void initView() {

        back_btn = (ImageView) findViewById(R.id.back_btn);
        title_main = (TextView) findViewById(R.id.title_main);//标题
        title_main.setText(EmmApplication.getData(EmmApplication.ProjectName_content));//项目名称

        user_linean1 = (RelativeLayout) findViewById(R.id.user_linean1);//隐藏显示
        top_linear = (LinearLayout) findViewById(R.id.top_linear);
        rl7 = (ImageView) findViewById(R.id.rl7);
        gridview_marketing = (GridView) findViewById(R.id.gridview_marketing);
        marketing_list = (MyListView) findViewById(R.id.marketing_list);
        name_title = (TextView) findViewById(R.id.name_title);
        // The header reads project-premises-building, e.g. "P-Tower-3".
        name_title.setText(EmmApplication.getData(EmmApplication.ProjectName_content) + "-" + premisesNam + "-" + buildingName);
    }

    private void initBtn() {
        back_btn.setVisibility(View.VISIBLE);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Applies the initial IsOpenTop, which starts true, so the section is shown with the
        // j_bottom icon. The click handler below flips the flag and updates the same two views
        // together.
        if (IsOpenTop) {
            top_linear.setVisibility(View.VISIBLE);
            rl7.setImageResource(R.drawable.j_bottom);
        } else {
            top_linear.setVisibility(View.GONE);
            rl7.setImageResource(R.drawable.j_top);

        }
        user_linean1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (true == IsOpenTop) {
                    IsOpenTop = false;
                    top_linear.setVisibility(View.GONE);
                    rl7.setImageResource(R.drawable.j_top);
                } else {
                    IsOpenTop = true;
                    top_linear.setVisibility(View.VISIBLE);
                    rl7.setImageResource(R.drawable.j_bottom);
                }
            }
        });
    }

    private void GetMarketingControlList() {
        // updateUrl sets EmmApplication.urlStr, which both the log line and client.post read
        // below, so it must come first.
        EmmApplication.updateUrl("getMarketingControlList");
        Map<String, Object> map = new HashMap<String, Object>();
        // version and terminalCode both come from EmmApplication.getPackageManager with different
        // arguments; the other entries are session, project and location ids.
        map.put("version", EmmApplication.getPackageManager(5));
        map.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
        map.put("token", EmmApplication.getToken());
        map.put("userId", EmmApplication.getUserId_2());
        map.put("projectId", EmmApplication.getProjectID());
        map.put("projectCode", EmmApplication.getProjectCode());
        map.put("premisesId", premisesId);
        map.put("buildingId", buildingId);
        map.put("terminalCode", EmmApplication.getPackageManager(2));

        Map<String, Object> data = new HashMap<>();
        data.put("params", map);
        // The body has the shape {"params": {...}} and is sent as the single form field "body".
        String json = new JSONObject(data).toString();
        RequestParams params = new RequestParams();
        params.put("body", json);
        Log.v("getMarketingControlList-->post", EmmApplication.urlStr + "?body=" + json);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(EmmApplication.urlStr, params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                Loading.showDialogForLoading(MarketingControlActivity.this, "正在加载...", false, true, 1000 * 60);
                Log.v(TAG, "请求开始");
            }

            @Override
            public void onFinish() {
                // The dialog is hidden here and again in onFailure; a failed request is only
                // logged, with no message to the user.
                Loading.hideDialogForLoading();
                Log.v(TAG, "请求结束");
                super.onFinish();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Loading.hideDialogForLoading();
                Log.v(TAG, "请求结束error:" + error + "==" + content);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                // A null body is ignored, and a body without resData is only logged. Either way
                // the grid and list stay empty.
                if (null == content) {

                } else {
                    Log.v(TAG, content);
                    JSONObject data = (JSONObject) JSONObject.parseObject(content).get("resData");
                    if (null == data) {
                        Log.v(TAG, "信息返回值为空");
                    } else {
                        // Re-parses resData into the model to read result, errorMsg and both
                        // lists.
                        getmark = JSONObject.parseObject(data.toString(), GetMarketingControlList.class);
                        // A result of "1" means success. Any other result shows getErrorMsg().
                        if ("1".equals(getmark.getResult())) {
                            Log.v("获取成功", "");
                            //图例显示
                            T1adapter = new BuildingStatusListAdapter(MarketingControlActivity.this, getmark.getBuildingStatusList());
                            gridview_marketing.setAdapter(T1adapter);
                            //列表显示
                            T2adapter = new MarKetingAdapter(MarketingControlActivity.this, getmark.getUnitList());
                            marketing_list.setAdapter(T2adapter);
                        } else {
                            // Failure shows errorMsg through T2 and logs it together with
                            // errorCode.
                            EmmApplication.T2(getmark.getErrorMsg());
                            Log.v("获取失败", "errorCode:" + getmark.getErrorCode() + "errorMsg:" + getmark.getErrorMsg());
                        }
                    }
                }
            }
        });
    }


    /**
     * 给GridView设置宽度和列数，宽度按屏幕像素密度换算
     */
    public static void setGridView(Activity context, GridView gridView, int child_wight, int column_num) {

        //获取屏幕的尺寸
        DisplayMetrics metric = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metric);
        // density converts the dp-style sizes passed in to pixels.
        float den = metric.density;//像素比例缩放比

        //设置差距以及列数

        int gridWidth = (int) (column_num * (child_wight + 4) * den);//实际转化为像素px
        gridView.setLayoutParams(new LinearLayout.LayoutParams(gridWidth, LinearLayout.LayoutParams.MATCH_PARENT));
        gridView.setColumnWidth((int) (child_wight * den));//表格单元的宽度
        // The 5 px spacings are not scaled by density, unlike the widths.
        gridView.setHorizontalSpacing(5); // 各自之间的间隙
        gridView.setVerticalSpacing(5);
        // NO_STRETCH keeps the columns at the set width instead of spreading them to fill extra
        // space.
        gridView.setStretchMode(GridView.NO_STRETCH); // 不拉伸
        gridView.setNumColumns(column_num);//列数
    }


}
