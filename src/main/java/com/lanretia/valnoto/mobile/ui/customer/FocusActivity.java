/*
 * Edits the selection flags of the shared EmmApplication.RqFocus list in place through
 * FoucsAdapter. Confirm keeps the edits, while cancel, the back arrow or the Back key roll them
 * back. On entry, the ids of the already selected dictionary entries are copied into listid, and
 * CanlcelData restores the flags from that snapshot. The snapshot is saved in the instance state
 * and restored from it, so a recreated screen can still roll back to the state on entry.
 */
package com.lanretia.valnoto.mobile.ui.customer;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.adapter.FoucsAdapter;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.base.BaseActivity;
import com.lanretia.valnoto.mobile.model.GetDictionaryList;

import java.util.ArrayList;
import java.util.List;

public class FocusActivity extends BaseActivity {

    TextView title_main;
    ImageView back_btn;
    ListView listView_s;
    FoucsAdapter adapter;
    Button cancel_btn, sure_btn;
    /**
     * Dictionary ids that were selected on entry; CanlcelData restores the flags to this set.
     */
    List<String> listid = new ArrayList<String>();

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guanzhu_activity);
        activity = this;
        InitView();
        SetRelativiLayoutPadding(R.id.common_actionbar_layout);
        InitBtn();
        if (savedInstanceState != null && savedInstanceState.getStringArrayList("listid") != null)
        {
            listid.clear();
            listid.addAll(savedInstanceState.getStringArrayList("listid"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("listid", new ArrayList<String>(listid));
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        activity = this;

    }

    /**
     * Appends ids without clearing listid first; it runs once per onCreate, while listid is still
     * empty.
     */
    private void getListId(ArrayList<GetDictionaryList.RqBusNumList> result)
    {
        for (int i = 0; i < result.size(); i++)
        {
            if (result.get(i).isSelect())
            {
                listid.add(result.get(i).getDictionaryId());
            }
        }
    }

    private void InitView()
    {
        title_main = (TextView) findViewById(R.id.title_main);
        title_main.setText("关注重点");
        back_btn = (ImageView) findViewById(R.id.back_btn);
        cancel_btn = (Button) findViewById(R.id.cancel_btn);
        listView_s = (ListView) findViewById(R.id.listView_s);

        sure_btn = (Button) findViewById(R.id.sure_btn);
    }

    private void InitBtn()
    {
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0)
            {
                CanlcelData();
                finish();
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0)
            {
                CanlcelData();
                finish();
            }
        });

        // The snapshot is taken before the adapter is attached, so it reflects the state on entry;
        // after recreation onCreate replaces it with the saved entry snapshot.
        getListId(EmmApplication.RqFocus);

        adapter = new FoucsAdapter(FocusActivity.this, EmmApplication.RqFocus);

        listView_s.setAdapter(adapter);

        sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0)
            {
                /*类似于缓存的效果 只有在用户选择后才会生效，返回时则还原初始*/
                finish();
            }
        });
    }

    /*
     * 不保存时恢复数据
     */
    private void CanlcelData()
    {
        // Clears every flag, then sets only the entries whose id is in listid. For example, with
        // entry ids {A, C}, if the user selects B and clears C, this restores A and C and clears
        // B. An id that matches several entries selects each of them.
        for (int i = 0; i < EmmApplication.RqFocus.size(); i++)
        {
            EmmApplication.RqFocus.get(i).setSelect(false);
        }
        for (int i = 0; i < listid.size(); i++)
        {
            for (int j = 0; j < EmmApplication.RqFocus.size(); j++)
            {
                if (listid.get(i).equals(EmmApplication.RqFocus.get(j).getDictionaryId()))
                {
                    EmmApplication.RqFocus.get(j).setSelect(true);
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Back restores the entry state before closing, the same as cancel.
            CanlcelData();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
