/*
 * Shows a sales leaderboard of nine avatar-and-label slots in three groups, and lets the user
 * change its time range and its sort (by count or by amount) through popup lists.
 * onActivityCreated looks up views in the host activity and wires the two header buttons. It then
 * starts a load for group 1 with time code "1" and sort 1. getHeroList posts one request per
 * group, fills that group's three slots on success, and then calls itself for the next group, so
 * groups 1, 2 and 3 load strictly one after another. Its open argument tracks the position in that
 * chain and decides when the loading dialog shows and hides. The indexes SelectPostion and
 * SelectPostion2 are the shared state: the popups write them, and every reload and header refresh
 * reads them.
 */
package com.lanretia.valnoto.mobile.ui.personal;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.lanretia.valnoto.mobile.model.GetHeroList;
import com.lanretia.valnoto.mobile.model.GetProjectList;
import com.lanretia.valnoto.mobile.model.GetProjectList.ProjectList;
import com.quavalor.product.tools.PickerView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xf.tools.Loading;
import xf.tools.RoundImageView;

/**
 * Every view is looked up through the host activity (root), not through the layout this fragment
 * inflates. The headers and slots must therefore exist in the activity's view hierarchy when
 * initView runs, which is why nothing is bound before onActivityCreated.
 */
public class PersonalFragment extends Fragment{
    /**
     * Stays null until onActivityCreated. After that, every popup, adapter, loading dialog and
     * view lookup uses it as its Context.
     */
    FragmentActivity root=null;
    private static final String TAG = "PersonalFragment";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the inflated view is not attached here, and the layout's root width
        // and height are not resolved against container. The fragment system attaches the returned
        // view itself.
        return inflater.inflate(R.layout.personal_frg, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be set before initView and getHeroList, because both read root at once.
        root=getActivity();
        initView();
        // The open value 1 starts the full three-group chain, so the loading dialog appears once
        // and groups 2 and 3 follow on their own. The time code "1" and sort 1 match the initial
        // SelectPostion 0 and SelectPostion2 0 (0 + 1 = 1 each).
        getHeroList(1,"1",1,1);//第一组排行，今日，按数量

    }
    // The sort and time headers belong to ArmoryActivity and both fragments bind them, so the
    // fragment shown takes them back.
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Rebinding puts new click listeners on the same header views, replacing whichever
        // fragment's listeners were there. It also rewrites both header labels from this
        // fragment's own indexes.
        if (!hidden) initView();
    }
    //初始化 UI
    private void initView() {
        // Group 1 fills slots 1–3, group 2 slots 4–6 and group 3 slots 7–9, in rank order inside
        // each group. getHeroList picks the triple from its type argument.
        rd_touxiang1=(RoundImageView) root.findViewById(R.id.rd_touxiang1);
        rd_touxiang2=(RoundImageView) root.findViewById(R.id.rd_touxiang2);
        rd_touxiang3=(RoundImageView) root.findViewById(R.id.rd_touxiang3);
        rd_touxiang4=(RoundImageView) root.findViewById(R.id.rd_touxiang4);
        rd_touxiang5=(RoundImageView) root.findViewById(R.id.rd_touxiang5);
        rd_touxiang6=(RoundImageView) root.findViewById(R.id.rd_touxiang6);
        rd_touxiang7=(RoundImageView) root.findViewById(R.id.rd_touxiang7);
        rd_touxiang8=(RoundImageView) root.findViewById(R.id.rd_touxiang8);
        rd_touxiang9=(RoundImageView) root.findViewById(R.id.rd_touxiang9);

        // Each label pairs with the avatar of the same number and shows the agent plus a count or
        // an amount, or "???" when the slot has no entry.
        name_count1=(TextView) root.findViewById(R.id.name_count1);
        name_count2=(TextView) root.findViewById(R.id.name_count2);
        name_count3=(TextView) root.findViewById(R.id.name_count3);
        name_count4=(TextView) root.findViewById(R.id.name_count4) ;
        name_count5=(TextView) root.findViewById(R.id.name_count5);
        name_count6=(TextView) root.findViewById(R.id.name_count6);
        name_count7=(TextView) root.findViewById(R.id.name_count7);
        name_count8=(TextView) root.findViewById(R.id.name_count8);
        name_count9=(TextView) root.findViewById(R.id.name_count9);

        // screen_textview is the time header and opens popup type 1. sort_textview is the sort
        // header and opens the sort list.
        screen_textview = (LinearLayout) root.findViewById(R.id.screen_textview);
        colors_text2 = (TextView) root.findViewById(R.id.colors_text2);
        icon2=(ImageView)root.findViewById(R.id.icon2);

        sort_textview = (LinearLayout) root.findViewById(R.id.sort_textview);
        colors_text = (TextView) root.findViewById(R.id.colors_text);
        icon1=(ImageView)root.findViewById(R.id.icon1);

       //排序监听
        sort_textview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Highlights the sort header and greys the time header, and flips both arrow
                // icons. The time header's handler below does the exact reverse, so only one
                // header looks active at a time.
                colors_text.setTextColor(Color.parseColor("#FD593E"));
                colors_text2.setTextColor(Color.parseColor("#3E3C3D"));

                icon1.setImageResource(R.drawable.paixu_down);
                icon2.setImageResource(R.drawable.shaixuan_up);
                // Any value other than 1 takes the sort-list branch of SetsortPopu.
                SetsortPopu(0);
            }
        });
        //筛选监听
        screen_textview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                colors_text.setTextColor(Color.parseColor("#3E3C3D"));
                colors_text2.setTextColor(Color.parseColor("#FD593E"));

                icon1.setImageResource(R.drawable.paixu_up);
                icon2.setImageResource(R.drawable.shaixuan_down);
                // 1 takes the time-list branch of SetsortPopu.
                SetsortPopu(1);
            }
        });
        // the header is shared with the team board: it shows this board's own choice
        colors_text.setText(SelectPostion2 == 0 ? "按数量" : "按金额");
        // SelectPostion is only ever set from a position in the eight-entry time popup, so it
        // stays within 0–7 and always indexes TIME_NAMES inside its bounds.
        colors_text2.setText(TIME_NAMES[SelectPostion]);

    }

    /** The time ranges of the time popup, by SelectPostion. */
    static final String[] TIME_NAMES = {"今日", "昨日", "本周", "上周", "本月", "上月", "三月内", "全部"};

    /**
     * Opens a full-screen popup listing either the eight time ranges (popuType 1) or the two sort
     * modes (any other value), and marks the current choice. On a tap it stores the new index,
     * updates the header label and reloads all three groups. Each call builds a new PopupWindow
     * and content view and stores them in popuproject and viewproject, so the listeners below
     * always dismiss the most recent popup.
     */
    public void SetsortPopu(int popuType){
        viewproject = LayoutInflater.from(root).inflate(
                R.layout.mainproject_popu, null);
        popuproject = new PopupWindow(viewproject, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popuproject.setFocusable(true);
        popuproject.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popuproject.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Shown in the window of the sort header at the top of the screen. Being MATCH_PARENT both
        // ways, it covers the screen, and taps outside the list reach viewproject.
        popuproject.showAtLocation(sort_textview, Gravity.TOP, 0, 0);
        popuproject.setFocusable(true);
        popuproject.setOutsideTouchable(true);
        // 使其聚焦
        viewproject.setFocusable(true);
        viewproject.setFocusableInTouchMode(true);
        // 设置监听
        viewproject.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back dismisses the popup without changing any selection. Returning false leaves
                // the key event for any later handler.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popuproject.dismiss();
                    EmmApplication.setLog(root);
                }
                return false;
            }
        });
        // A tap on the backdrop (the popup's root view) closes it and keeps the current choice, so
        // no reload happens.
        viewproject.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popuproject.dismiss();
                EmmApplication.setLog(root);
            }
        });
        // This local ListView hides the field named view for the rest of the method. The field
        // belongs to SetzpPopu.
        final ListView view = (ListView) viewproject
                .findViewById(R.id.popu_list);
        RelativeLayout layout = (RelativeLayout) viewproject
                .findViewById(R.id.top_relativelayout);
        BaseActivity.SetViewPaddingHeight(layout, 95);
        final ArrayList<ProjectList> items = new ArrayList<ProjectList>();
        if(popuType==1) {
            // Codes "1" to "8" follow list order, so each item's code equals its position + 1.
            // That is the same number the click handler sends as timeType, although the handler
            // computes it from the position and never reads the code.
            ProjectList x = new ProjectList();
            x.setProjectCode("1");
            x.setProjectName("今日");
            items.add(x);
            ProjectList y = new ProjectList();
            y.setProjectCode("2");
            y.setProjectName("昨日");
            items.add(y);
            ProjectList a4 = new ProjectList();
            a4.setProjectCode("3");
            a4.setProjectName("本周");
            items.add(a4);
            ProjectList a5 = new ProjectList();
            a5.setProjectCode("4");
            a5.setProjectName("上周");
            items.add(a5);
            ProjectList a6 = new ProjectList();
            a6.setProjectCode("5");
            a6.setProjectName("本月");
            items.add(a6);
            ProjectList a7 = new ProjectList();
            a7.setProjectCode("6");
            a7.setProjectName("上月");
            items.add(a7);
            ProjectList a8 = new ProjectList();
            a8.setProjectCode("7");
            a8.setProjectName("三月内");
            items.add(a8);
            ProjectList a9 = new ProjectList();
            a9.setProjectCode("8");
            a9.setProjectName("全部");
            items.add(a9);
            final GetProjectList list = new GetProjectList();
            list.setProjectList(items);
            final MainProjectAdapter adapter = new MainProjectAdapter(root,
                    list);
            view.setAdapter(adapter);
            adapter.SetType(1);
            // size >= index + 1 is the in-range test. With eight entries, index 7 passes (8 >= 8),
            // while an index of 8 would fall back to entry 0.
            if (list.getProjectList().size() >= SelectPostion + 1) {
                adapter.SeleCt(SelectPostion);
                // Also rewrites the header label when the popup opens, so the label always matches
                // the highlighted entry.
                colors_text2.setText(list.getProjectList()
                        .get(SelectPostion).getProjectName());
            } else {
                adapter.SeleCt(0);
                colors_text2.setText(list.getProjectList().get(0)
                        .getProjectName());
            }

            view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent,
                                        View itemView, int position, long id) {
                    popuproject.dismiss();
                    // Stored before the reload, so initView and the sort popup's reload read the
                    // new time range.
                    SelectPostion = position;
                    EmmApplication.setLog(root);
                    colors_text2.setText(list
                            .getProjectList().get(position)
                            .getProjectName());

                    // Positions 0–7 map to time codes 1–8; for example, 上周 at position 3 sends
                    // "4".
                    int timeType=SelectPostion+1;

                    Log.v(TAG,"numbertype:==>"+timeType);
                    // Restarts the chain from group 1 with open 1 and keeps the current sort mode
                    // (SelectPostion2 + 1). A chain already running is not cancelled: both chains
                    // then write the same slots, and the last response to arrive for a group stays
                    // on screen.
                    getHeroList(1,""+timeType,1,SelectPostion2 + 1);

                }
            });
        }else{
            // Position 0 is by count and position 1 by amount, which become cusSort 1 and 2 in the
            // click handler below.
            ProjectList x = new ProjectList();
            x.setProjectCode("1");
            x.setProjectName("按数量");
            items.add(x);
            ProjectList y = new ProjectList();
            y.setProjectCode("2");
            y.setProjectName("按金额");
            items.add(y);
            final GetProjectList list = new GetProjectList();
            list.setProjectList(items);
            final MainProjectAdapter adapter = new MainProjectAdapter(root,
                    list);
            view.setAdapter(adapter);
            adapter.SetType(1);
            // Same range test as the time list. With two entries, index 1 passes (2 >= 2) and
            // anything larger falls back to entry 0.
            if (list.getProjectList().size() >= SelectPostion2 + 1) {
                adapter.SeleCt(SelectPostion2);
                colors_text.setText(list.getProjectList()
                        .get(SelectPostion2).getProjectName());
            } else {
                adapter.SeleCt(0);
                colors_text.setText(list.getProjectList().get(0)
                        .getProjectName());
            }
            view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent,
                                        View itemView, int position, long id) {
                    popuproject.dismiss();
                    // Stored first so that initView and later time-range reloads use the new sort.
                    SelectPostion2 = position;
                    EmmApplication.setLog(root);
                    colors_text.setText(list
                            .getProjectList().get(position)
                            .getProjectName());
                    int sortType=SelectPostion2+1;
                    Log.v(TAG,"numbertype2:==>"+sortType);

                    // Keeps the current time range (SelectPostion + 1) and applies the new sort,
                    // reloading all three groups from group 1.
                    getHeroList(1,""+(SelectPostion+1),1,sortType);
                }
            });
        }
    }


    /**
     * Popup, view and header references shared between SetsortPopu, its listeners and initView. A
     * new SetsortPopu call replaces popuproject and viewproject.
     */
    PopupWindow popuproject;
    View viewproject;
    ImageView icon1;
    ImageView icon2;
    LinearLayout sort_textview;
    TextView colors_text;
    LinearLayout screen_textview;
    TextView colors_text2;
    /**
     * Popup and content view used only by SetzpPopu and its listeners.
     */
    PopupWindow popu;
    View view;
    //弹框的确定按钮监听
    public void SetzpPopu(final List<String> sexPartType, String title, final TextView
            editText, int SelectPostion) {
        // Shows a popup headed by title with a picker over sexPartType, and on confirm writes the
        // picked entry into editText. sexPartType must have at least one entry, because its first
        // entry is read as the starting choice.
        view = LayoutInflater.from(root).inflate(R.layout.popu_zp, null);
        popu = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popu.setFocusable(true);
        popu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        popu.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popu.showAsDropDown(view, 0, 0);
        popu.setFocusable(true);
        popu.setOutsideTouchable(true);
        // 使其聚焦
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // 设置监听
        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back closes the picker without touching editText. Returning false lets the
                    // event continue.
                    popu.dismiss();

                    EmmApplication.setLog(root);
                }
                return false;
            }
        });
        // A tap on the backdrop closes the picker without writing a value.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popu.dismiss();

                EmmApplication.setLog(root);
            }
        });
        final PickerView pic = (PickerView) view.findViewById(R.id.select_pick);
        // Starts as the first entry, so confirming without scrolling writes that entry.
        // setSelected(0) below puts the picker on the same item, keeping the two in step.
        selectName = sexPartType.get(0);
        final TextView btn = (TextView) view.findViewById(R.id.shuerbtn);
        RelativeLayout hyh = (RelativeLayout) view.findViewById(R.id.relative_all);

        // Close button: dismisses exactly like back or a backdrop tap, with no value written.
        ImageView dis_btn = (ImageView) view.findViewById(R.id.dis_btn);
        dis_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popu.dismiss();

                EmmApplication.setLog(root);
            }
        });
        TextView text = (TextView) view.findViewById(R.id.title_select);
        text.setText(title);
        pic.setData(sexPartType);
        // Each scroll-selection overwrites selectName and SelectID, so confirm writes whatever
        // item was last selected.
        pic.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text, int id) {
                selectName = text;
                SelectID = id;
                Log.v("SelectID--><", id + "-/text:" + text);
            }
        });


        pic.setSelected(0);
        // Confirm dismisses first, then copies selectName into the target text view.
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popu.dismiss();

                EmmApplication.setLog(root);
                editText.setText(selectName);
                if ("今日" .equals(selectName.subSequence(0, 2))) {

                }else if ("昨日" .equals(selectName.subSequence(0, 2))) {

                }else if ("本周" .equals(selectName.subSequence(0, 2))) {

                }else if ("上周" .equals(selectName.subSequence(0, 2))) {

                }  else if ("本月" .equals(selectName.subSequence(0, 2))) {

                } else if ("上月" .equals(selectName.subSequence(0, 2))) {

                }  else if ("三月内" .equals(selectName.subSequence(0, 3))) {

                }  else if ("全部" .equals(selectName.subSequence(0, 2))) {

                }
            }
        });
        // The empty listener makes the content area consume its own clicks. Taps on the dialog
        // body then don't fall through to the backdrop listener that dismisses the popup.
        hyh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
    }
    /**
     * SelectPostion is the time-list index (0–7) and SelectPostion2 the sort-list index (0–1).
     * Both start at 0 to match the first load in onActivityCreated, and each is sent to the server
     * as index + 1.
     */
    private int SelectPostion=0;
    private int SelectPostion2=0;
    /**
     * Last item reported by the picker in SetzpPopu; selectName is what confirm writes out.
     */
    int SelectID;
    String selectName;

    /**
     * Avatar slots in rank order: 1–3 for group 1, 4–6 for group 2, 7–9 for group 3.
     */
    RoundImageView rd_touxiang1;
    RoundImageView rd_touxiang2;
    RoundImageView rd_touxiang3;
    RoundImageView rd_touxiang4;
    RoundImageView rd_touxiang5;
    RoundImageView rd_touxiang6;
    RoundImageView rd_touxiang7;
    RoundImageView rd_touxiang8;
    RoundImageView rd_touxiang9;

    /**
     * Text slots paired by number with the avatars above.
     */
    TextView name_count1;
    TextView name_count2;
    TextView name_count3;
    TextView name_count4;
    TextView name_count5;
    TextView name_count6;
    TextView name_count7;
    TextView name_count8;
    TextView name_count9;

    /**
     * Response of the latest successful request. It is replaced on each success and then cleared
     * before the chain moves on.
     */
    GetHeroList gethero;
    ArrayList<String> listname ;//名称
    //销售排行 type:排行组 1-3 timetype：1今日 2昨日 3本周 4上周 5本月 6上月 7三月内 8全部
    //open:1显示加载框并继续请求第二组 2继续请求第三组 0结束时隐藏加载框 cusSort：排序类型1数量2金额
    private void getHeroList(final int type, String timetype, final int open, final int cusSort) {
        // Builds the request for one group, sends it asynchronously, and in the callbacks fills
        // that group's slots and chains on to the next group. updateUrl is called before urlStr is
        // read for the post.
        EmmApplication.updateUrl("getHeroList");
        Log.v(TAG,"type:"+type+"/timeType:"+timetype+"/open:"+open+"/cusSort:"+cusSort);
        // Every field goes into an inner map under the key "params" as a string. fastjson then
        // serialises the outer map, giving for example
        // {"params":{...,"cusType":"2","timeType":"3","cusSort":"1"}}, and that whole JSON is sent
        // as the single form field body.
        Map<String, String> params = new HashMap<String, String>();
        Map<String, Object> parent = new HashMap<String, Object>();
        params.put("version", EmmApplication.getPackageManager(5));
        params.put("merchantId", EmmApplication
                .getData(EmmApplication.merchantId));
        params.put("token", EmmApplication.getToken());
        params.put("userId", EmmApplication.getUserId_2());
        params.put("terminalCode", EmmApplication.getPackageManager(2));
        params.put("projectCode", EmmApplication.getProjectCode());
        Log.v(TAG,"timeType"+timetype);
        params.put("timeType", timetype);
        params.put("cusType", type+"");
        params.put("cusSort", ""+cusSort);
        parent.put("params", params);
        JSONObject jsonObject = new JSONObject(parent);
        String json = jsonObject.toString();
        RequestParams params1 = new RequestParams();
        params1.put("body", json);
        Log.v("getHeroList-->post", EmmApplication.urlStr + "?body=" + json);
        // A new client per request. The handler's callbacks are delivered on the thread that
        // created it, here the UI thread, which is why they can update views directly.
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(EmmApplication.urlStr, params1,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        // A null body hides the dialog and returns before any chaining, so later
                        // groups are not requested.
                        if (s == null) {
                            Loading.hideDialogForLoading();
                            return;
                        }
                        Log.v("PersonalFragment", "content->" + s);
                        JSONObject obj = JSONObject.parseObject(s);
                        // resData holds the object that maps onto GetHeroList. When it is missing,
                        // the dialog is hidden and the chain stops in the same way.
                        JSONObject info = (JSONObject) obj.get("resData");
                        if (info == null) {
                            Log.v(TAG, "信息返回值为空");
                            Loading.hideDialogForLoading();
                            return;
                        }
                        gethero = JSONObject.parseObject(info
                                        .toString(),
                                GetHeroList.class);
                        // A result of "1" means success. Any other value hides the dialog, reports
                        // errorMsg through EmmApplication.T and stops the chain, so later groups
                        // keep whatever they showed before.
                        if ("1".equals(gethero.getResult())) {
                            Log.v("获取成功", "");
                            EmmApplication.image(R.drawable.touxiang);//默认头像

                            // cusSort 1 labels each slot with the agent and the customer count; an
                            // entry with cusNum 12 reads "Agent(12)". Any other value uses
                            // cusAmount with the 万元 suffix, as in "Agent(3.5万元)".
                            if(cusSort==1){
                                // type picks the slot triple: 1 → slots 1–3, 2 → 4–6, 3 → 7–9. Any
                                // other type writes no slot.
                                if(type==1){
                                    // One entry fills the first slot and resets the other two to
                                    // "???" and the "111" image. No leftover from an earlier
                                    // filter then stays visible.
                                    if(gethero.getHeroList()!=null&&gethero.getHeroList().size()==1){
                                        playimage(gethero.getHeroList().get(0).getHeadPic(), rd_touxiang1);//昵称(放默认头像)
                                        name_count1.setText(gethero.getHeroList().get(0)
                                                .getAgent()+"("+gethero.getHeroList().get(0).getCusNum()+")");
                                        name_count2.setText("???");
                                        name_count3.setText("???");
                                        playimage("111",  rd_touxiang2);
                                        playimage("111",  rd_touxiang3);
                                    }else if(gethero.getHeroList()!=null&&gethero.getHeroList().size()==2){
                                        // Two entries fill the first two slots in list order and
                                        // reset only the third.
                                        playimage(gethero.getHeroList().get(0).getHeadPic(), rd_touxiang1);//昵称(放默认头像)
                                        name_count1.setText(gethero.getHeroList().get(0)
                                                .getAgent()+"("+gethero.getHeroList().get(0).getCusNum()+")");
                                        playimage(gethero.getHeroList().get(1).getHeadPic(),  rd_touxiang2);
                                        name_count2.setText(gethero.getHeroList().get(1)
                                                .getAgent()+"("+gethero.getHeroList().get(1).getCusNum()+")");
                                        name_count3.setText("???");
                                        playimage("111",  rd_touxiang3);
                                    }else if(gethero.getHeroList()!=null&&gethero.getHeroList().size()>2){
                                        //昵称(放默认头像)
                                        playimage(gethero.getHeroList().get(0).getHeadPic(), rd_touxiang1);
                                        // With more than two entries only the first three are
                                        // shown, and any further entries are ignored.
                                        name_count1.setText(gethero.getHeroList().get(0)
                                                .getAgent()+"("+gethero.getHeroList().get(0).getCusNum()+")");

                                        playimage(gethero.getHeroList().get(1).getHeadPic(),  rd_touxiang2);
                                        name_count2.setText(gethero.getHeroList().get(1)
                                                .getAgent()+"("+gethero.getHeroList().get(1).getCusNum()+")");

                                        playimage(gethero.getHeroList().get(2).getHeadPic(),  rd_touxiang3);
                                        name_count3.setText(gethero.getHeroList().get(2)
                                                .getAgent()+"("+gethero.getHeroList().get(2).getCusNum()+")");

                                    }
                                    // A null or empty list blanks all three slots of the group.
                                    if(gethero.getHeroList()==null||gethero.getHeroList().size()==0){
                                        name_count1.setText("???");
                                        name_count2.setText("???");
                                        name_count3.setText("???");
                                        playimage("111",  rd_touxiang1);
                                        playimage("111",  rd_touxiang2);
                                        playimage("111",  rd_touxiang3);
                                    }

                                }else if(type==2){
                                    // Same size rules as group 1, shifted to slots 4–6.
                                    if(gethero.getHeroList()!=null&&gethero.getHeroList().size()==1){
                                        playimage(gethero.getHeroList().get(0).getHeadPic(), rd_touxiang4);//昵称(放默认头像)
                                        name_count4.setText(gethero.getHeroList().get(0)
                                                .getAgent()+"("+gethero.getHeroList().get(0).getCusNum()+")");
                                        name_count5.setText("???");
                                        name_count6.setText("???");
                                        playimage("111",  rd_touxiang5);
                                        playimage("111",  rd_touxiang6);
                                    }else if(gethero.getHeroList()!=null&&gethero.getHeroList().size()==2){
                                        playimage(gethero.getHeroList().get(0).getHeadPic(), rd_touxiang4);//昵称(放默认头像)
                                        name_count4.setText(gethero.getHeroList().get(0)
                                                .getAgent()+"("+gethero.getHeroList().get(0).getCusNum()+")");

                                        playimage(gethero.getHeroList().get(1).getHeadPic(),  rd_touxiang5);
                                        name_count5.setText(gethero.getHeroList().get(1)
                                                .getAgent()+"("+gethero.getHeroList().get(1).getCusNum()+")");

                                        name_count6.setText("???");
                                        playimage("111",  rd_touxiang6);
                                    }else if(gethero.getHeroList()!=null&&gethero.getHeroList().size()>2){
                                        //昵称(放默认头像)
                                        playimage(gethero.getHeroList().get(0).getHeadPic(), rd_touxiang4);
                                        name_count4.setText(gethero.getHeroList().get(0)
                                                .getAgent()+"("+gethero.getHeroList().get(0).getCusNum()+")");

                                        playimage(gethero.getHeroList().get(1).getHeadPic(),  rd_touxiang5);
                                        name_count5.setText(gethero.getHeroList().get(1)
                                                .getAgent()+"("+gethero.getHeroList().get(1).getCusNum()+")");

                                        playimage(gethero.getHeroList().get(2).getHeadPic(),  rd_touxiang6);
                                        name_count6.setText(gethero.getHeroList().get(2)
                                                .getAgent()+"("+gethero.getHeroList().get(2).getCusNum()+")");

                                    }
                                    if(gethero.getHeroList()==null||gethero.getHeroList().size()==0){
                                        name_count4.setText("???");
                                        name_count5.setText("???");
                                        name_count6.setText("???");
                                        playimage("111",  rd_touxiang4);
                                        playimage("111",  rd_touxiang5);
                                        playimage("111",  rd_touxiang6);
                                    }
                                }else if(type==3){
                                    // Same size rules again, for slots 7–9 of the last group.
                                    if(gethero.getHeroList()!=null&&gethero.getHeroList().size()==1){

                                        playimage(gethero.getHeroList().get(0).getHeadPic(), rd_touxiang7);//昵称(放默认头像)
                                        name_count7.setText(gethero.getHeroList().get(0)
                                                .getAgent()+"("+gethero.getHeroList().get(0).getCusNum()+")");
                                        name_count8.setText("???");
                                        name_count9.setText("???");

                                        playimage("111",  rd_touxiang8);
                                        playimage("111",  rd_touxiang9);
                                    }else if(gethero.getHeroList()!=null&&gethero.getHeroList().size()==2){

                                        playimage(gethero.getHeroList().get(0).getHeadPic(), rd_touxiang7);//昵称(放默认头像)
                                        name_count7.setText(gethero.getHeroList().get(0)
                                                .getAgent()+"("+gethero.getHeroList().get(0).getCusNum()+")");

                                        playimage(gethero.getHeroList().get(1).getHeadPic(),  rd_touxiang8);
                                        name_count8.setText(gethero.getHeroList().get(1)
                                                .getAgent()+"("+gethero.getHeroList().get(1).getCusNum()+")");

                                        name_count9.setText("???");
                                        playimage("111",  rd_touxiang9);
                                    }else if(gethero.getHeroList()!=null&&gethero.getHeroList().size()>2){
                                        //昵称(放默认头像)

                                        playimage(gethero.getHeroList().get(0).getHeadPic(), rd_touxiang7);
                                        name_count7.setText(gethero.getHeroList().get(0)
                                                .getAgent()+"("+gethero.getHeroList().get(0).getCusNum()+")");

                                        playimage(gethero.getHeroList().get(1).getHeadPic(),  rd_touxiang8);
                                        name_count8.setText(gethero.getHeroList().get(1)
                                                .getAgent()+"("+gethero.getHeroList().get(1).getCusNum()+")");

                                        playimage(gethero.getHeroList().get(2).getHeadPic(),  rd_touxiang9);
                                        name_count9.setText(gethero.getHeroList().get(2)
                                                .getAgent()+"("+gethero.getHeroList().get(2).getCusNum()+")");

                                    }

                                    if(gethero.getHeroList()==null||gethero.getHeroList().size()==0){
                                        name_count7.setText("???");
                                        name_count8.setText("???");
                                        name_count9.setText("???");
                                        playimage("111",  rd_touxiang7);
                                        playimage("111",  rd_touxiang8);
                                        playimage("111",  rd_touxiang9);
                                    }

                                }
                            }else {
                                // Amount branch: the slot choice and the size rules match the
                                // count branch above. Only the figure after the agent name
                                // differs.
                                if(type==1){
                                    if(gethero.getHeroList()!=null&&gethero.getHeroList().size()==1){
                                        playimage(gethero.getHeroList().get(0).getHeadPic(), rd_touxiang1);//昵称(放默认头像)
                                        name_count1.setText(gethero.getHeroList().get(0)
                                                .getAgent()+"("+gethero.getHeroList().get(0).getCusAmount()+"万元)");
                                        name_count2.setText("???");
                                        name_count3.setText("???");
                                        playimage("111",  rd_touxiang2);
                                        playimage("111",  rd_touxiang3);
                                    }else if(gethero.getHeroList()!=null&&gethero.getHeroList().size()==2){
                                        playimage(gethero.getHeroList().get(0).getHeadPic(), rd_touxiang1);//昵称(放默认头像)
                                        name_count1.setText(gethero.getHeroList().get(0)
                                                .getAgent()+"("+gethero.getHeroList().get(0).getCusAmount()+"万元)");

                                        playimage(gethero.getHeroList().get(1).getHeadPic(),  rd_touxiang2);
                                        name_count2.setText(gethero.getHeroList().get(1)
                                                .getAgent()+"("+gethero.getHeroList().get(1).getCusAmount()+"万元)");

                                        name_count3.setText("???");
                                        playimage("111",  rd_touxiang3);
                                    }else if(gethero.getHeroList()!=null&&gethero.getHeroList().size()>2){
                                        //昵称(放默认头像)
                                        playimage(gethero.getHeroList().get(0).getHeadPic(), rd_touxiang1);
                                        name_count1.setText(gethero.getHeroList().get(0)
                                                .getAgent()+"("+gethero.getHeroList().get(0).getCusAmount()+"万元)");

                                        playimage(gethero.getHeroList().get(1).getHeadPic(),  rd_touxiang2);
                                        name_count2.setText(gethero.getHeroList().get(1)
                                                .getAgent()+"("+gethero.getHeroList().get(1).getCusAmount()+"万元)");

                                        playimage(gethero.getHeroList().get(2).getHeadPic(),  rd_touxiang3);
                                        name_count3.setText(gethero.getHeroList().get(2)
                                                .getAgent()+"("+gethero.getHeroList().get(2).getCusAmount()+"万元)");

                                    }
                                    if(gethero.getHeroList()==null||gethero.getHeroList().size()==0){
                                        name_count1.setText("???");
                                        name_count2.setText("???");
                                        name_count3.setText("???");
                                        playimage("111",  rd_touxiang1);
                                        playimage("111",  rd_touxiang2);
                                        playimage("111",  rd_touxiang3);
                                    }

                                }else if(type==2){
                                    // Group 2 by amount, slots 4–6.
                                    if(gethero.getHeroList()!=null&&gethero.getHeroList().size()==1){
                                        playimage(gethero.getHeroList().get(0).getHeadPic(), rd_touxiang4);//昵称(放默认头像)
                                        name_count4.setText(gethero.getHeroList().get(0)
                                                .getAgent()+"("+gethero.getHeroList().get(0).getCusAmount()+"万元)");
                                        name_count5.setText("???");
                                        name_count6.setText("???");
                                        playimage("111",  rd_touxiang5);
                                        playimage("111",  rd_touxiang6);
                                    }else if(gethero.getHeroList()!=null&&gethero.getHeroList().size()==2){
                                        playimage(gethero.getHeroList().get(0).getHeadPic(), rd_touxiang4);//昵称(放默认头像)
                                        name_count4.setText(gethero.getHeroList().get(0)
                                                .getAgent()+"("+gethero.getHeroList().get(0).getCusAmount()+"万元)");

                                        playimage(gethero.getHeroList().get(1).getHeadPic(),  rd_touxiang5);
                                        name_count5.setText(gethero.getHeroList().get(1)
                                                .getAgent()+"("+gethero.getHeroList().get(1).getCusAmount()+"万元)");

                                        name_count6.setText("???");
                                        playimage("111",  rd_touxiang6);
                                    }else if(gethero.getHeroList()!=null&&gethero.getHeroList().size()>2){
                                        //昵称(放默认头像)
                                        playimage(gethero.getHeroList().get(0).getHeadPic(), rd_touxiang4);
                                        name_count4.setText(gethero.getHeroList().get(0)
                                                .getAgent()+"("+gethero.getHeroList().get(0).getCusAmount()+"万元)");

                                        playimage(gethero.getHeroList().get(1).getHeadPic(),  rd_touxiang5);
                                        name_count5.setText(gethero.getHeroList().get(1)
                                                .getAgent()+"("+gethero.getHeroList().get(1).getCusAmount()+"万元)");

                                        playimage(gethero.getHeroList().get(2).getHeadPic(),  rd_touxiang6);
                                        name_count6.setText(gethero.getHeroList().get(2)
                                                .getAgent()+"("+gethero.getHeroList().get(2).getCusAmount()+"万元)");

                                    }
                                    if(gethero.getHeroList()==null||gethero.getHeroList().size()==0){
                                        name_count4.setText("???");
                                        name_count5.setText("???");
                                        name_count6.setText("???");
                                        playimage("111",  rd_touxiang4);
                                        playimage("111",  rd_touxiang5);
                                        playimage("111",  rd_touxiang6);
                                    }

                                }else if(type==3){
                                    // Group 3 by amount, slots 7–9.
                                    if(gethero.getHeroList()!=null&&gethero.getHeroList().size()==1){
                                        playimage(gethero.getHeroList().get(0).getHeadPic(), rd_touxiang7);//昵称(放默认头像)
                                        name_count7.setText(gethero.getHeroList().get(0)
                                                .getAgent()+"("+gethero.getHeroList().get(0).getCusAmount()+"万元)");
                                        name_count8.setText("???");
                                        name_count9.setText("???");
                                        playimage("111",  rd_touxiang8);
                                        playimage("111",  rd_touxiang9);
                                    }else if(gethero.getHeroList()!=null&&gethero.getHeroList().size()==2){
                                        playimage(gethero.getHeroList().get(0).getHeadPic(), rd_touxiang7);//昵称(放默认头像)
                                        name_count7.setText(gethero.getHeroList().get(0)
                                                .getAgent()+"("+gethero.getHeroList().get(0).getCusAmount()+"万元)");

                                        playimage(gethero.getHeroList().get(1).getHeadPic(),  rd_touxiang8);
                                        name_count8.setText(gethero.getHeroList().get(1)
                                                .getAgent()+"("+gethero.getHeroList().get(1).getCusAmount()+"万元)");

                                        name_count9.setText("???");
                                        playimage("111",  rd_touxiang9);
                                    }else if(gethero.getHeroList()!=null&&gethero.getHeroList().size()>2){
                                        //昵称(放默认头像)
                                        playimage(gethero.getHeroList().get(0).getHeadPic(), rd_touxiang7);
                                        name_count7.setText(gethero.getHeroList().get(0)
                                                .getAgent()+"("+gethero.getHeroList().get(0).getCusAmount()+"万元)");

                                        playimage(gethero.getHeroList().get(1).getHeadPic(),  rd_touxiang8);
                                        name_count8.setText(gethero.getHeroList().get(1)
                                                .getAgent()+"("+gethero.getHeroList().get(1).getCusAmount()+"万元)");

                                        playimage(gethero.getHeroList().get(2).getHeadPic(),  rd_touxiang9);
                                        name_count9.setText(gethero.getHeroList().get(2)
                                                .getAgent()+"("+gethero.getHeroList().get(2).getCusAmount()+"万元)");

                                    }
                                    if(gethero.getHeroList()==null||gethero.getHeroList().size()==0){
                                        name_count7.setText("???");
                                        name_count8.setText("???");
                                        name_count9.setText("???");
                                        playimage("111",  rd_touxiang7);
                                        playimage("111",  rd_touxiang8);
                                        playimage("111",  rd_touxiang9);
                                    }

                                }
                            }
                            // Clears the parsed response before the next request in the chain
                            // starts.
                            gethero = new GetHeroList();
                            // Group 1 (open 1) chains to group 2 with open 2, which chains to
                            // group 3 with open 0, which ends the chain. timetype and cusSort pass
                            // on unchanged, so all three groups share one filter.
                            if(open==1){
                                getHeroList(2,timetype,2,cusSort);
                            }else if(open==2){
                                getHeroList(3,timetype,0,cusSort);

                            }
                        } else {
                            // Needed because the chain stops here, and onFinish hides the dialog
                            // only for the open 0 request.
                            Loading.hideDialogForLoading();
                            EmmApplication.T(gethero.getErrorMsg());
                            Log.v("获取失败", "errorCode:"
                                    + gethero.getErrorCode()
                                    + "errorMsg:"
                                    + gethero.getErrorMsg());

                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        // Any failed request hides the dialog. Only onSuccess starts the next
                        // group, so a failure also ends the chain.
                        Loading.hideDialogForLoading();
                        Log.v(TAG, "请求结束error:" + error + "==" + content);
                    }

                    @Override
                    public void onFinish() {
                        // Only the last group's request hides the dialog here. Groups 1 and 2
                        // finish after already starting the next request, so hiding on their
                        // finish would remove the dialog while group 3 is still loading.
                        if (open == 0) {
                            Loading.hideDialogForLoading();
                        }
                        Log.v(TAG, "请求结束");
                        super.onFinish();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Only the first request of a chain (open 1) shows the dialog, so one full
                        // load shows it once.
                        if (open == 1) {
                            Loading.showDialogForLoading(root, "正在加载...", false,
                                    true, 60000);
                        }
                        Log.v(TAG, "请求开始");
                    }
                });

    }
    /**
     * Hands the URL string and slot to the shared imageLoader with the shared options. Empty slots
     * go through the same path with the string "111".
     */
    private void playimage(String data, RoundImageView view) {
        EmmApplication.imageLoader.displayImage(data, view,
                EmmApplication.options);
    }

}
