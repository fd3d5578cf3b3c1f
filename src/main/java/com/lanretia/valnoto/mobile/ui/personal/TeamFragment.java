/*
 * Shows a team results board: a list of three sections (认筹, 认购, 签约), each holding per-group rows
 * with a customer count and an amount, fetched from the server for a chosen time range and sort
 * mode. Two header buttons open a full-screen picker popup. A pick stores its index in
 * SelectPostion (time) or SelectPostion2 (sort), then requests again with both indexes plus one as
 * the server codes. The request posts a JSON body and shows a loading dialog while in flight; on
 * success it rebuilds the list adapter from the response. Every view, the list included, is looked
 * up in the host activity rather than in this fragment's own inflated layout.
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
import com.lanretia.valnoto.mobile.adapter.ArmoryTeamAdapter;
import com.lanretia.valnoto.mobile.adapter.MainProjectAdapter;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.model.ArmorTeamModel;
import com.lanretia.valnoto.mobile.model.GetGroupHeroList;
import com.lanretia.valnoto.mobile.model.GetProjectList;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import xf.tools.Loading;

public class TeamFragment extends Fragment{

    private static final String TAG = "TeamFragment";

    /**
     * Host activity, set in onActivityCreated. Every view lookup, popup inflation and the loading
     * dialog go through it, so it must be set before initView or SetsortPopu run.
     */
    FragmentActivity root = null;

    ArmoryTeamAdapter adapter;
    ArrayList<ArmorTeamModel> list_team;

    /**
     * Last parsed response. It is replaced on each reply that has resData, and its errorMsg is
     * read when result is not "1".
     */
    GetGroupHeroList getgrop;

    /**
     * Team list, found in the activity's layout by R.id.team_listview. Its adapter is replaced
     * wholesale on every successful reply.
     */
    ListView armory;

    /**
     * Header views of the time picker (icon2, screen_textview, colors_text2) and of the sort
     * picker (icon1, sort_textview, colors_text). They are fetched again from the activity each
     * time initView runs.
     */
    ImageView icon2;
    LinearLayout screen_textview;
    TextView colors_text2;
    ImageView icon1;
    LinearLayout sort_textview;
    TextView colors_text;
    /**弹框下拉*/
    View viewproject;
    /**
     * Recreated on every header tap; the back key and a tap on its background both dismiss it.
     */
    PopupWindow popuproject;
    /**
     * Index of the chosen time range, 0 to 7, matching the eight picker rows. It is sent as
     * timeType = index + 1, so 0 ("今日") goes out as "1".
     */
    private int SelectPostion = 0;
    /**
     * Index of the chosen sort mode: 0 for "按数量", 1 for "按金额". It is sent as cusType = index + 1
     * and is also passed, plus one, to the list adapter's SetType.
     */
    private int SelectPostion2 = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout params are not applied; nothing in
        // this class looks up views from this returned view.
        return  inflater.inflate(R.layout.team_frg,null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        root = getActivity();
        // Needs the activity's view tree to be in place, which is why it runs here and not in
        // onCreateView.
        initView();
        // The first load uses the default indexes, so it asks for timeType "1" and cusType "1".
        getGroupHeroList((SelectPostion2+1)+"",(SelectPostion+1)+"");
    }

    // The sort and time headers belong to ArmoryActivity and both fragments bind them, so the
    // fragment shown takes them back.
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs only when the fragment becomes visible.
        if (!hidden) initView();
    }
    /**
     * Finds the views again and rebinds their listeners on each call, so header taps reach this
     * fragment's handlers again after it is shown.
     */
    private void initView(){
        armory = (ListView)root.findViewById(R.id.team_listview);
        screen_textview = (LinearLayout)root.findViewById(R.id.screen_textview);
        colors_text2 = (TextView)root.findViewById(R.id.colors_text2);
        icon2= (ImageView)root.findViewById(R.id.icon2);

        sort_textview = (LinearLayout)root.findViewById(R.id.sort_textview);
        colors_text= (TextView)root.findViewById(R.id.colors_text);
        icon1= (ImageView)root.findViewById(R.id.icon1);
        // Must follow the lookups above, because the listeners read these fields.
        initBtn();
        // the header is shared with the personal board: it shows this board's own choice
        colors_text.setText(SelectPostion2 == 0 ? "按数量" : "按金额");
        // TIME_NAMES is indexed with the same 0-based time index as the picker rows.
        colors_text2.setText(PersonalFragment.TIME_NAMES[SelectPostion]);
    }
    /**
     * Each header tap highlights its own label in the accent color and greys the other. It swaps
     * both arrow icons, then opens the picker with type 0 (sort) or 1 (time).
     */
    private void initBtn(){
        sort_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //按数量、按金额
                colors_text.setTextColor(Color.parseColor("#FD593E"));
                colors_text2.setTextColor(Color.parseColor("#3E3C3D"));
                icon1.setImageResource(R.drawable.paixu_down);
                icon2.setImageResource(R.drawable.shaixuan_up);
                SetsortPopu(0);
            }
        });
        screen_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //今日、昨日、本周
                colors_text.setTextColor(Color.parseColor("#3E3C3D"));
                colors_text2.setTextColor(Color.parseColor("#FD593E"));
                icon1.setImageResource(R.drawable.paixu_up);
                icon2.setImageResource(R.drawable.shaixuan_down);
                SetsortPopu(1);
            }
        });
    }
    /**
     * Builds a fresh full-screen popup each call. It lists eight time ranges for type 1, or two
     * sort modes for any other value, marks the stored choice, and on a pick saves the new index
     * and reloads. The header label is set from the stored index as soon as the popup opens, and
     * again on a pick.
     */
    public void SetsortPopu(int type) {
        viewproject = LayoutInflater.from(root).inflate(
                R.layout.mainproject_popu, null);
        popuproject = new PopupWindow(viewproject,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popuproject.setFocusable(true);
        popuproject.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popuproject.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The popup fills the screen, so a tap on its root view outside the list is what closes
        // it, through the click listener below.
        popuproject.showAtLocation(sort_textview, Gravity.TOP, 0, 0);
        popuproject.setFocusable(true);
        popuproject.setOutsideTouchable(true);
        viewproject.setFocusable(true);
        viewproject.setFocusableInTouchMode(true);
        viewproject.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popuproject.dismiss();
                    EmmApplication.setLog(root);
                }
                // Returning false lets the back event continue after the popup is dismissed.
                return false;
            }
        });
        viewproject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popuproject.dismiss();
                EmmApplication.setLog(root);
            }
        });
        ListView popu_list_withdraw = (ListView) viewproject
                .findViewById(R.id.popu_list);
        RelativeLayout r1= (RelativeLayout)viewproject.findViewById(R.id.top_relativelayout);
        BaseActivity.SetViewPaddingHeight(r1, 95);
        // The option rows are built afresh on each open. Their codes ("1" to "8", or "1" and "2")
        // equal position + 1, but the request sends position + 1 and never reads getProjectCode.
        final ArrayList<GetProjectList.ProjectList> list1 = new ArrayList<GetProjectList.ProjectList>();
        if(type == 1){
            GetProjectList.ProjectList l2 = new GetProjectList.ProjectList();//今日、昨日、本周、上周、本月、上月、三月内、全部
            l2.setProjectCode("1");
            l2.setProjectName("今日");
            list1.add(l2);
            GetProjectList.ProjectList l3 = new GetProjectList.ProjectList();
            l3.setProjectCode("2");
            l3.setProjectName("昨日");
            list1.add(l3);
            GetProjectList.ProjectList l4 = new GetProjectList.ProjectList();
            l4.setProjectCode("3");
            l4.setProjectName("本周");
            list1.add(l4);
            GetProjectList.ProjectList l5 = new GetProjectList.ProjectList();
            l5.setProjectCode("4");
            l5.setProjectName("上周");
            list1.add(l5);
            GetProjectList.ProjectList l6 = new GetProjectList.ProjectList();
            l6.setProjectCode("5");
            l6.setProjectName("本月");
            list1.add(l6);
            GetProjectList.ProjectList l7 = new GetProjectList.ProjectList();
            l7.setProjectCode("6");
            l7.setProjectName("上月");
            list1.add(l7);
            GetProjectList.ProjectList l8 = new GetProjectList.ProjectList();
            l8.setProjectCode("7");
            l8.setProjectName("三月内");
            list1.add(l8);
            GetProjectList.ProjectList l9 = new GetProjectList.ProjectList();
            l9.setProjectCode("8");
            l9.setProjectName("全部");
            list1.add(l9);

            final GetProjectList list = new GetProjectList();
            list.setProjectList(list1);
            final MainProjectAdapter adapter3 = new MainProjectAdapter(root, list);
            popu_list_withdraw.setAdapter(adapter3);
            adapter3.SetType(1);
            // With eight rows, any SelectPostion from 0 to 7 passes. An index out of range falls
            // back to row 0 for the highlight and label, while SelectPostion itself is left
            // unchanged.
            if(list.getProjectList().size()>=SelectPostion+1){
                adapter3.SeleCt(SelectPostion);
                colors_text2.setText(list.getProjectList().get(SelectPostion).getProjectName());
            }else{
                adapter3.SeleCt(0);
                colors_text2.setText(list.getProjectList().get(0).getProjectName());
            }
            popu_list_withdraw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    popuproject.dismiss();
                    SelectPostion = position;
                    EmmApplication.setLog(root);
                    colors_text2.setText(list.getProjectList().get(position).getProjectName());
                    // Example: picking "本月" (position 4) while the sort index is 1 sends timeType
                    // "5" and cusType "2".
                    int number = SelectPostion+1;
                    Log.v(TAG,"numbertype:==>"+number);
                    getGroupHeroList((SelectPostion2+1)+"",number+"");
                }
            });
        }else{
            GetProjectList.ProjectList l4 = new GetProjectList.ProjectList();//按数量、按金额
            l4.setProjectCode("1");
            l4.setProjectName("按数量");
            list1.add(l4);
            GetProjectList.ProjectList l5 = new GetProjectList.ProjectList();
            l5.setProjectCode("2");
            l5.setProjectName("按金额");
            list1.add(l5);
            final GetProjectList list = new GetProjectList();
            list.setProjectList(list1);
            final MainProjectAdapter adapter3 = new MainProjectAdapter(root, list);
            popu_list_withdraw.setAdapter(adapter3);
            adapter3.SetType(1);
            // The same guard as in the time branch, over the two sort rows.
            if(list.getProjectList().size()>=SelectPostion2+1){
                adapter3.SeleCt(SelectPostion2);
                colors_text.setText(list.getProjectList().get(SelectPostion2).getProjectName());
            }else{
                adapter3.SeleCt(0);
                colors_text.setText(list.getProjectList().get(0).getProjectName());
            }
            popu_list_withdraw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    popuproject.dismiss();
                    SelectPostion2 = position;
                    EmmApplication.setLog(root);
                    colors_text.setText(list.getProjectList().get(position).getProjectName());
                    int number = SelectPostion2+1;
                    Log.v(TAG,"numbertype2:==>"+number);
                    // A sort change keeps the current time range; picking "按金额" with time index 2
                    // sends cusType "2" and timeType "3".
                    getGroupHeroList(number+"",(SelectPostion+1)+"");
                }
            });
        }

    }
    /**
     * 团队战绩
     */
    ArrayList<ArmorTeamModel> list = new ArrayList<ArmorTeamModel>();
    /**
     * Posts one request and, on result "1", replaces the three-section list. Both arguments are
     * 1-based codes passed as strings. The list field is cleared only when a success reply
     * arrives, so a failed or empty reply leaves the previous rows on screen.
     */
    private void getGroupHeroList(String cusType,String timetype) {
        // Called before urlStr is read below, both for the log and for the post.
        EmmApplication.updateUrl("getGroupHeroList");
        Map<String, String> params = new HashMap<String, String>();
        params.put("version", EmmApplication.getPackageManager(5));
        params.put("merchantId", EmmApplication.getData(EmmApplication.merchantId));
        params.put("token", EmmApplication.getToken());
        params.put("userId", EmmApplication.getUserId_2());
        params.put("terminalCode", EmmApplication.getPackageManager(2));
        params.put("projectCode", EmmApplication.getProjectCode());
        params.put("timeType",timetype);//1今日 2昨日 3本周 4上周 5本月 6上月 7三月内 8全部
        params.put("cusType", cusType);//1按客户数  2按客户额
        Map<String, Object> params2 = new HashMap<String, Object>();
        // All fields are nested under one "params" key. That JSON text is then sent as the single
        // form field "body".
        params2.put("params", params);
        String str = new JSONObject(params2).toString();

        RequestParams params3 = new RequestParams();
        params3.put("body",str);
        Log.v("getGroupHeroList-->post", EmmApplication.urlStr+"?body="+ str);
        // A new client is made per call. Quick successive picks can leave several requests in
        // flight, and whichever success reply is handled last sets the list.
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(EmmApplication.urlStr, params3, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // The dialog is hidden here and again in onFinish.
                Loading.hideDialogForLoading();
                Log.v(TAG, "请求结束error:"+error+"=="+content);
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
                // A loading dialog is shown for each request, with a limit argument of 60000.
                Loading.showDialogForLoading(root, "正在加载...", false, true, 60000);
                Log.v(TAG,"请求开始");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // A null body or a missing resData ends quietly, leaving the current list
                // untouched.
                if(null == content){
                    return;
                }
                Log.v(TAG, content);
                JSONObject obj = JSONObject.parseObject(content);
                JSONObject resData = (JSONObject) obj.get("resData");
                if(resData ==null){
                    Log.v(TAG, "信息返回值为空");
                    return;
                }
                getgrop = JSONObject.parseObject(resData.toString(),GetGroupHeroList.class);
                // Only result "1" counts as success. Any other value passes errorMsg to
                // EmmApplication.T and logs the error code.
                if ("1".equals(getgrop.getResult())) {
                    Log.v("获取成功", "");
                    //认筹
                    list.clear();
                    ArmorTeamModel model = new ArmorTeamModel();
                    model.setTitle("认筹");
                    ArrayList<ArmorTeamModel.Messag> list_mess = new ArrayList<ArmorTeamModel.Messag>();
                    if(null!=getgrop.getGroupHeroList()&&getgrop.getGroupHeroList().size()>0){
                        for (int i = 0; i < getgrop.getGroupHeroList().size(); i++) {
                            ArmorTeamModel.Messag message = new ArmorTeamModel.Messag();
                            message.setName(getgrop.getGroupHeroList().get(i).getGroupName());
                            message.setNumber(getgrop.getGroupHeroList().get(i).getCusNum());
                            message.setPrice(getgrop.getGroupHeroList().get(i).getCusAmount());
                            list_mess.add(message);
                        }
                        model.setMessag(list_mess);
                        list.add(model);
                    }else{
                        // 无数据时用三条占位
                        for (int i = 0; i < 3; i++) {
                            ArmorTeamModel.Messag message = new ArmorTeamModel.Messag();
                            message.setName("???");
                            message.setNumber("0");
                            message.setPrice("0");
                            list_mess.add(message);
                        }
                        model.setMessag(list_mess);
                        list.add(model);
                    }
                    //认购
                    ArmorTeamModel model2 = new ArmorTeamModel();
                    model2.setTitle("认购");
                    ArrayList<ArmorTeamModel.Messag> list_mess2 = new ArrayList<ArmorTeamModel.Messag>();
                    // Same pattern as the first section, reading the _sub fields of the second
                    // list.
                    if(null!=getgrop.getGroupHeroSubList()&&getgrop.getGroupHeroSubList().size()>0){
                        for (int i = 0; i < getgrop.getGroupHeroSubList().size(); i++){
                            ArmorTeamModel.Messag message2 = new ArmorTeamModel.Messag();
                            message2.setName(getgrop.getGroupHeroSubList().get(i).getGroupName_sub());
                            message2.setNumber(getgrop.getGroupHeroSubList().get(i).getCusNum_sub());
                            message2.setPrice(getgrop.getGroupHeroSubList().get(i).getCusAmount_sub());
                            list_mess2.add(message2);
                        }
                        model2.setMessag(list_mess2);
                        list.add(model2);
                    }else{
                        for (int i = 0; i < 3; i++){
                            ArmorTeamModel.Messag message2 = new ArmorTeamModel.Messag();
                            message2.setName("???");
                            message2.setNumber("0");
                            message2.setPrice("0");
                            list_mess2.add(message2);
                        }
                        model2.setMessag(list_mess2);
                        list.add(model2);
                    }
                    //签约
                    ArmorTeamModel model3 = new ArmorTeamModel();
                    model3.setTitle("签约");
                    ArrayList<ArmorTeamModel.Messag> list_mess3 = new ArrayList<ArmorTeamModel.Messag>();
                    // Same pattern again, reading the _sig fields of the third list.
                    if(null!=getgrop.getGroupHeroSignedList()&&getgrop.getGroupHeroSignedList().size()>0){
                        for (int i = 0; i < getgrop.getGroupHeroSignedList().size(); i++){
                            ArmorTeamModel.Messag message3 = new ArmorTeamModel.Messag();
                            message3.setName(getgrop.getGroupHeroSignedList().get(i).getGroupName_sig());
                            message3.setNumber(getgrop.getGroupHeroSignedList().get(i).getCusNum_sig());
                            message3.setPrice(getgrop.getGroupHeroSignedList().get(i).getCusAmount_sig());
                            list_mess3.add(message3);
                        }
                        model3.setMessag(list_mess3);
                        list.add(model3);
                    }else{
                        for (int i = 0; i < 3; i++){
                            ArmorTeamModel.Messag message3 = new ArmorTeamModel.Messag();
                            message3.setName("???");
                            message3.setNumber("0");
                            message3.setPrice("0");
                            list_mess3.add(message3);
                        }
                        model3.setMessag(list_mess3);
                        list.add(model3);
                    }

                    // A new adapter is built on each reply instead of updating the old one.
                    // SetType gets the same 1-based sort code that was sent as cusType.
                    adapter = new ArmoryTeamAdapter(root,list);
                    armory.setAdapter(adapter);
                    adapter.SetType(SelectPostion2+1);//1数量,2 金额

                }else{
                    EmmApplication.T(getgrop.getErrorMsg());
                    Log.v("获取失败","errorCode:"+getgrop.getErrorCode()+"errorMsg:"+getgrop.getErrorMsg());
                }
            }
        });
    }
}
