/*
 * Shows a multi-select checklist for one of five shared dictionary lists held as static fields on
 * EmmApplication, chosen by the "InterfaceType" intent extra. onCreate points its fields at the
 * same list objects the application holds and stores the ids already selected in IdList. Tapping a
 * row flips that item's select flag in the shared list and refreshes the adapter. The confirm
 * button copies flags back by dictionary id and closes. Cancel and the back key instead rebuild
 * the flags from IdList, so the application list returns to its state when the screen opened.
 */
package com.lanretia.valnoto.mobile.ui.customer;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.adapter.MultiInterfaceAdapter;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.model.GetDictionaryList;
import com.lanretia.valnoto.mobile.model.GetDictionaryList.RqBusNumList;

import java.util.ArrayList;
import java.util.List;

public class MultiInterfaceActivity extends BaseActivity {
    TextView title_main;
    ImageView back_btn;
    Button sure_btn,cancel_btn;
    ListView MultInterfaceList;
    private static final String TAG = "MultiInterfaceActivity";
    MultiInterfaceAdapter adapter;
    /**
     * These five fields refer to the same list objects as the EmmApplication statics of the same
     * names, so every setSelect call on their items changes the application-wide state at once.
     */
    ArrayList<GetDictionaryList.RqBusNumList> LifeService,SupportingLife,ATypeOfActivityThatIsWillingToParticipate,DailyInformationLearningApproach,HobbyList;
    /**
     * Chooses the list, title and adapter data: 1 life service, 2 life support, 3 activity types,
     * 4 hobbies, 5 daily information access; set once in onCreate.
     */
    int InterfaceType;
    /**
     * Dictionary ids that were selected on entry; Cancel rebuilds the select flags from this list.
     */
    List<String> IdList=new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multiinterfaceactivity);
        activity = this;
        // Must be read before initView, because the title is chosen from it; a missing extra gives
        // type 1.
        InterfaceType=getIntent().getIntExtra("InterfaceType", 1);
        // initView has to run before initBtn, which attaches listeners to the views that initView
        // finds.
        initView();
        SetRelativiLayoutPadding(R.id.header_main_RL);
        IdList.clear();
        LifeService=EmmApplication.LifeService;
        SupportingLife=EmmApplication.SupportingLife;
        ATypeOfActivityThatIsWillingToParticipate=EmmApplication.ATypeOfActivityThatIsWillingToParticipate;
        HobbyList=EmmApplication.HobbyList;
        DailyInformationLearningApproach=EmmApplication.DailyInformationLearningApproach;
        initBtn();
        // The snapshot is taken here, before any tap can change a flag, so IdList records the
        // selection as it stood when the screen opened.
        switch (InterfaceType) {
        case 1:
            adapter = new MultiInterfaceAdapter(this,LifeService ,InterfaceType );
            SetIdList(EmmApplication.LifeService);
            break;
        case 2:
            adapter = new MultiInterfaceAdapter(this,SupportingLife ,InterfaceType );
            SetIdList(EmmApplication.SupportingLife);
            break;
        case 3:
            adapter = new MultiInterfaceAdapter(this,ATypeOfActivityThatIsWillingToParticipate ,InterfaceType);
            SetIdList(EmmApplication.ATypeOfActivityThatIsWillingToParticipate);
            break;
        case 4:
            adapter = new MultiInterfaceAdapter(this,HobbyList ,InterfaceType );
            SetIdList(EmmApplication.HobbyList);
            break;
        case 5:
            adapter = new MultiInterfaceAdapter(this,DailyInformationLearningApproach ,InterfaceType );
            SetIdList(EmmApplication.DailyInformationLearningApproach);
            break;
        default:
            break;
        }
        adapter.SetIsVisible(1);
        MultInterfaceList.setAdapter(adapter);
    }
    /**
     * Finds the header, buttons and list, and sets the title text for the current type; the back
     * image is hidden, so the screen is left through confirm, cancel or the back key.
     */
    private void initView() {
        title_main=(TextView)findViewById(R.id.title_main);
        switch (InterfaceType) {
        case 1:
            title_main.setText(getResources().getString(R.string.Life_service));
            break;
        case 2:
            title_main.setText(getResources().getString(R.string.Life_support));
            break;
        case 3:
            title_main.setText(getResources().getString(R.string.Types_of_activities_to_attend));
            break;
        case 4:
            title_main.setText(getResources().getString(R.string.Hobby));
            break;
        case 5:
            title_main.setText(getResources().getString(R.string.Daily_information_access));
            break;
        default:
            break;
        }
        back_btn = (ImageView) findViewById(R.id.back_btn);
        back_btn.setVisibility(View.GONE);
        cancel_btn=(Button) findViewById(R.id.cancel_btn);
        sure_btn=(Button) findViewById(R.id.sure_btn);
        MultInterfaceList=  (ListView) findViewById(R.id.listView_s);
    }
    private void initBtn(){
        sure_btn.setVisibility(View.VISIBLE);
        // Confirm: for each item of the application list, looks for items in this screen's list
        // with an equal dictionary id and copies their select flag. It then finishes without
        // touching IdList, so the current selection is kept.
        sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (InterfaceType) {
                case 1:
                    for(int i=0;i<EmmApplication.LifeService.size();i++){
                        for(int k=0;k<LifeService.size();k++){
                            if(EmmApplication.LifeService.get(i).getDictionaryId().equals(LifeService.get(k).getDictionaryId())){
                                EmmApplication.LifeService.get(i).setSelect(LifeService.get(k).isSelect());
                            }
                        }
                    }
                    break;
                case 2:
                    for(int i=0;i<EmmApplication.SupportingLife.size();i++){
                        for(int k=0;k<SupportingLife.size();k++){
                            if(EmmApplication.SupportingLife.get(i).getDictionaryId().equals(SupportingLife.get(k).getDictionaryId())){
                                EmmApplication.SupportingLife.get(i).setSelect(SupportingLife.get(k).isSelect());
                            }
                        }
                    }
                    break;
                case 3:
                    for(int i=0;i<EmmApplication.ATypeOfActivityThatIsWillingToParticipate.size();i++){
                        for(int k=0;k<ATypeOfActivityThatIsWillingToParticipate.size();k++){
                            if(EmmApplication.ATypeOfActivityThatIsWillingToParticipate.get(i).getDictionaryId().equals(ATypeOfActivityThatIsWillingToParticipate.get(k).getDictionaryId())){
                                EmmApplication.ATypeOfActivityThatIsWillingToParticipate.get(i).setSelect(ATypeOfActivityThatIsWillingToParticipate.get(k).isSelect());
                            }   
                        }
                    }
                    break;
                case 4:
                    for(int i=0;i<EmmApplication.HobbyList.size();i++){
                        for(int k=0;k<HobbyList.size();k++){
                            if(EmmApplication.HobbyList.get(i).getDictionaryId().equals(HobbyList.get(k).getDictionaryId())){
                                EmmApplication.HobbyList.get(i).setSelect(HobbyList.get(k).isSelect());
                            }
                        }
                    }
                    break;
                case 5:
                    for(int i=0;i<EmmApplication.DailyInformationLearningApproach.size();i++){
                        for(int k=0;k<DailyInformationLearningApproach.size();k++){
                            if(EmmApplication.DailyInformationLearningApproach.get(i).getDictionaryId().equals(DailyInformationLearningApproach.get(k).getDictionaryId())){
                                EmmApplication.DailyInformationLearningApproach.get(i).setSelect(DailyInformationLearningApproach.get(k).isSelect());
                            }
                        }
                    }
                    break;
                default:
                    break;
                }
                finish();
            }
        });
        cancel_btn.setVisibility(View.VISIBLE);
        // Cancel: restores the flags from the snapshot first, then closes the screen.
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                Cancel();
                finish();
                
            }
        });
        // Row tap: asks the adapter for the dictionary id at the tapped position and flips select
        // on every item in the current list carrying that id. It then passes the list to
        // NotifyData to redraw. Example: an unselected row with id "7" becomes selected, and a
        // second tap clears it again.
        MultInterfaceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                    long arg3) {
                String DictionaryId = adapter.GetID(InterfaceType, arg2);
                // Stays empty for a type outside 1 to 5, and that empty list is what the adapter
                // receives.
                ArrayList<GetDictionaryList.RqBusNumList> newLifeService=new ArrayList<GetDictionaryList.RqBusNumList>();
                switch (InterfaceType) {
                case 1:
                    for(int i=0;i<LifeService.size();i++){
                        if(DictionaryId.equals(LifeService.get(i).getDictionaryId())){
                            LifeService.get(i).setSelect(!LifeService.get(i).isSelect());
                        }
                    }
                    newLifeService = LifeService;
                    break;
                case 2:
                    for(int i=0;i<SupportingLife.size();i++){
                        if(DictionaryId.equals(SupportingLife.get(i).getDictionaryId())){
                            SupportingLife.get(i).setSelect(!SupportingLife.get(i).isSelect());
                        }
                    }
                    newLifeService = SupportingLife;
                    break;
                case 3:
                    for(int i=0;i<ATypeOfActivityThatIsWillingToParticipate.size();i++){
                        if(DictionaryId.equals(ATypeOfActivityThatIsWillingToParticipate.get(i).getDictionaryId())){
                            ATypeOfActivityThatIsWillingToParticipate.get(i).setSelect(!ATypeOfActivityThatIsWillingToParticipate.get(i).isSelect());
                        }
                    }
                    newLifeService = ATypeOfActivityThatIsWillingToParticipate;
                    break;
                case 4:
                    for(int i=0;i<HobbyList.size();i++){
                        if(DictionaryId.equals(HobbyList.get(i).getDictionaryId())){
                            HobbyList.get(i).setSelect(!HobbyList.get(i).isSelect());
                        }
                    }
                    newLifeService = HobbyList;
                    break;
                case 5:
                    for(int i=0;i<DailyInformationLearningApproach.size();i++){
                        if(DictionaryId.equals(DailyInformationLearningApproach.get(i).getDictionaryId())){
                            DailyInformationLearningApproach.get(i).setSelect(!DailyInformationLearningApproach.get(i).isSelect());
                        }
                    }
                    newLifeService = DailyInformationLearningApproach;
                    break;
                default:
                    break;
                }
                adapter.NotifyData(newLifeService);
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Sets the activity field inherited from BaseActivity again each time this screen comes to
        // the front.
        activity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * Back key restores the snapshot and finishes, then still passes the event to the base class;
     * other keys go straight to it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Cancel();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Appends the dictionary id of every selected item to IdList in list order; an id that appears
     * more than once is added once for each selected copy.
     */
    private void SetIdList(ArrayList<RqBusNumList> appList){
        for(int j=0;j<appList.size();j++){
            if(appList.get(j).isSelect()){
                IdList.add(appList.get(j).getDictionaryId());
            }
        }
    }
    /**
     * Clears every select flag, then sets true on each item whose id appears in IdList, and
     * returns the same list object it was given, changed in place. Example: items a, b and c with
     * a and b selected and IdList ["a"] end with only a selected; an empty IdList leaves all
     * unselected.
     */
    private  ArrayList<RqBusNumList> SetApplication(ArrayList<RqBusNumList> AllList,List<String> IdList){
        for(int i=0;i<AllList.size();i++){
            AllList.get(i).setSelect(false);
        }
        for(int k=0;k<IdList.size();k++){
            for(int j=0;j<AllList.size();j++){
                if(IdList.get(k).equals(AllList.get(j).getDictionaryId())){
                    AllList.get(j).setSelect(true);
                }
            }
        }
        ArrayList<RqBusNumList> list=AllList;
        return list;
    }
    /**
     * Reassigns the application field for the current type to the result of SetApplication; that
     * result is the same list object, so this activity's fields still refer to it. Types outside 1
     * to 5 change nothing.
     */
    private void Cancel(){
        switch (InterfaceType) {
        case 1:
            EmmApplication.LifeService = SetApplication(EmmApplication.LifeService, IdList);
            break;
        case 2:
            EmmApplication.SupportingLife = SetApplication(EmmApplication.SupportingLife, IdList);
            break;
        case 3:
            EmmApplication.ATypeOfActivityThatIsWillingToParticipate = SetApplication(EmmApplication.ATypeOfActivityThatIsWillingToParticipate, IdList); 
            break;
        case 4:
            EmmApplication.HobbyList = SetApplication(EmmApplication.HobbyList, IdList);
            break;
        case 5:
            EmmApplication.DailyInformationLearningApproach = SetApplication(EmmApplication.DailyInformationLearningApproach, IdList);
            break;
        default:
            break;
        }
    }
}
