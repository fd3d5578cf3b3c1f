/*
 * Binds a list of NewSignedActivity.JJInfo entries to numbered form rows, each pairing a broker
 * name picked from consultantList with a typed number, plus a delete button. The name field opens
 * a PickerView popup listing every consultant name. Confirming stores the name and the matching
 * consultant's user id as pid on the item, but refuses a name that any entry already holds. Typed
 * numbers reach the item through MyTextWatcher2, which finds its row from the position in the
 * field's tag. The type field switches rows between editable (0) and read-only, and SetzpPopu
 * keeps its popup and current selection in shared fields.
 */
package com.lanretia.valnoto.mobile.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.model.GetConsultantList;
import com.lanretia.valnoto.mobile.ui.signed.NewSignedActivity;
import com.quavalor.product.tools.PickerView;

import java.util.ArrayList;
import java.util.List;

public class NewFromAdaptertwo extends BaseAdapter {
    private Integer index = -1;
    private Integer index2 = -1;
    /**
     * getView only tests type != 0, so any nonzero value gives the read-only layout.
     */
    int type = 0;// 1表示非编辑状态，0表示编辑状态，默认是0
    /**
     * Edited in place: deletes, picks and typed numbers change the caller's list directly.
     */
    ArrayList<NewSignedActivity.JJInfo> list;
    Activity context;
    /**
     * Supplies the picker's names and the user id copied into pid; it is read on every tap, so
     * changes made to this same list show up in the next popup.
     */
    ArrayList<GetConsultantList.ConsultantList> consultantList;

    public NewFromAdaptertwo(Activity context, ArrayList<NewSignedActivity.JJInfo> list, ArrayList<GetConsultantList.ConsultantList> consultantList) {
        this.list = list;
        this.context = context;
        this.consultantList = consultantList;
    }

    /**
     * Replaces the backing list and redraws; a null list shows no rows.
     */
    public void SetDate(ArrayList<NewSignedActivity.JJInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void SetType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (list == null) {
            return null;
        } else {
            return (NewSignedActivity.JJInfo) list.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row inflates kehu_item2 and caches its views in a holder stored as the view's tag,
        // and a recycled row reuses that holder.
        ViewHoudler_for houdler;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.kehu_item2, null);
            houdler = new ViewHoudler_for();
            houdler.delete = (ImageView) convertView.findViewById(R.id.delete);
            houdler.type = (EditText) convertView.findViewById(R.id.type);
            houdler.code_type = (EditText) convertView.findViewById(R.id.code_type);
            houdler.title_name = (TextView) convertView.findViewById(R.id.title_name);
            convertView.setTag(houdler);
        } else {
            houdler = (ViewHoudler_for) convertView.getTag();
        }
        // Read-only mode hides the delete button while keeping its space and removes focus from
        // the number field; the name field's enabled state is not changed here.
        if (type != 0) {
            houdler.delete.setVisibility(View.INVISIBLE);
            houdler.type.setFocusable(false);
            houdler.type.setFocusableInTouchMode(false);
            houdler.code_type.setFocusable(false);
            houdler.code_type.setFocusableInTouchMode(false);
        } else {
            houdler.delete.setVisibility(View.VISIBLE);
            // The name field is never focusable, so a tap reaches its click listener and opens the
            // picker instead of the keyboard.
            houdler.type.setFocusable(false);
            houdler.type.setFocusableInTouchMode(false);
            houdler.code_type.setFocusable(true);
            houdler.code_type.setFocusableInTouchMode(true);
        }
        // The listener captures this bind's position. Because titles are built from position + 1,
        // the redraw renumbers them: deleting the second of three rows makes the former third row
        // show as broker 2.
        houdler.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.remove(position);
                notifyDataSetChanged();
            }
        });
        houdler.title_name.setText("经纪人" + (position + 1));
        // The tag is reset on every bind, and the watchers read it whenever the number changes to
        // find its item. It is set before the number below, so a recycled row's watchers write
        // that number to this row's item.
        houdler.code_type.setTag(position);
        // Both fields stay blank until a consultant has been picked and pid is set; after that, a
        // null or empty name or number is shown as empty text.
        if (list.get(position).getPid() != null) {
            if (TextUtils.isEmpty(list.get(position).getName()) || "".equals(list.get(position).getName()) || list.get(position).getName() == null) {
                houdler.type.setText("");
            } else {
                houdler.type.setText(list.get(position).getName());
            }
            if (TextUtils.isEmpty(list.get(position).getNumber()) || "".equals(list.get(position).getNumber()) || list.get(position).getNumber() == null) {
                houdler.code_type.setText("");
            } else {
                houdler.code_type.setText(list.get(position).getNumber());
            }
        } else {
            houdler.type.setText("");
            houdler.code_type.setText("");
        }
        final EditText ed_ = houdler.type;
        houdler.type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> list2 = new ArrayList<String>();
                // Names are collected in consultantList order, so the picker shows them in that
                // order and preselects the first.
                for (int i = 0; i < consultantList.size(); i++) {
                    list2.add(consultantList.get(i).getConsultantUserName());
                }
                // An empty consultant list shows a toast instead of a popup, so SetzpPopu never
                // reads the first entry of an empty list.
                if (list2.size() > 0) {
                    SetzpPopu(list2, "经纪人", ed_, position);
                } else {
                    EmmApplication.Ts("当前没有经纪人");
                }
            }
        });
        // Records the touched row's position on finger-up; returning false lets the field still
        // take focus and place the cursor.
        houdler.code_type.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    index2 = (Integer) v.getTag();
                }
                return false;
            }
        });
        // Each bind adds one more watcher to this field; all of them read the same tag, so they
        // write the same value to the same item.
        houdler.code_type.addTextChangedListener(new MyTextWatcher2(houdler));
        return convertView;
    }

    /**
     * Popup state shared by SetzpPopu and its listeners; each call overwrites these fields.
     */
    String selectName;
    PopupWindow popu;
    View view;
    int SelectID;

    /**
     * Opens a full-screen popup with a PickerView over data under the given title; confirming
     * stores the choice in ed and in the item at position. data must hold at least one entry,
     * because its first entry is the default choice.
     */
    public void SetzpPopu(List<String> data, String title, final EditText ed, final int position) {
        view = LayoutInflater.from(context).inflate(R.layout.popu_zp, null);
        popu = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        popu.setFocusable(true);
        popu.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popu.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popu.showAsDropDown(view, 0, 0);
        popu.setFocusable(true);
        popu.setOutsideTouchable(true);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // Back dismisses the popup without consuming the key event.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(android.view.View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popu.dismiss();
                    EmmApplication.setLog(context);
                }
                return false;
            }
        });
        // A tap on the full-screen backdrop dismisses the popup.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popu.dismiss();
                EmmApplication.setLog(context);
            }
        });
        PickerView picker = (PickerView) view.findViewById(R.id.select_pick);
        // Default before any scroll, matching setSelected(0) below, so confirming at once picks
        // the first consultant.
        selectName = data.get(0);
        TextView shuerbtn = (TextView) view.findViewById(R.id.shuerbtn);
        RelativeLayout relative_all = (RelativeLayout) view.findViewById(R.id.relative_all);
        ImageView dis_btn = (ImageView) view.findViewById(R.id.dis_btn);
        dis_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popu.dismiss();
                EmmApplication.setLog(context);
            }
        });
        TextView title_select = (TextView) view.findViewById(R.id.title_select);
        title_select.setText(title);
        picker.setData(data);
        picker.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text, int ID) {
                selectName = text;
                SelectID = ID;
            }
        });
        picker.setSelected(0);
        shuerbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popu.dismiss();
                EmmApplication.setLog(context);
                // The duplicate check covers every entry, including the row being edited, so
                // picking the name this row already holds also shows the toast and changes
                // nothing. For example, with entries A and B, choosing B for the first row is
                // refused.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getName().equals(selectName)) {
                        EmmApplication.Ts("该经纪人已在分佣列表内");
                        return;
                    }
                }
                ed.setText(selectName);
                list.get(position).setName(selectName);
                // pid is taken from the consultant whose name matches; if several consultants
                // share that name, the loop keeps the last one's id.
                for (int i = 0; i < consultantList.size(); i++) {
                    if (consultantList.get(i).getConsultantUserName().equals(selectName)) {
                        list.get(position).setPid(consultantList.get(i).getConsultantUserId());
                    }
                }
            }
        });
        relative_all.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 拦截内容区域的点击，避免关闭弹窗
            }
        });
    }

    /**
     * Copies typed text into the number of the item at the tagged position; empty text is skipped,
     * so clearing the field keeps the item's earlier number.
     */
    private class MyTextWatcher2 implements TextWatcher {
        private ViewHoudler_for mHolder;

        public MyTextWatcher2(ViewHoudler_for holder) {
            mHolder = holder;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s == null || "".equals(s.toString())) {
                return;
            }
            int position = (Integer) mHolder.code_type.getTag();
            list.get(position).setNumber(s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /**
     * Caches the views of one kehu_item2 row for reuse when the row is recycled.
     */
    public static class ViewHoudler_for {
        EditText type;
        EditText code_type;
        ImageView delete;
        TextView title_name;
    }
}
