/*
 * Binds a list of NewClassKehuModel items to repeated form rows, each with a numbered title, an
 * editable name, a document type chosen from a popup picker, a document code and a delete button.
 * The type field puts every row in editable (0) or read-only (any other value) mode, and SetType
 * and SetDate change that state or the data and redraw through notifyDataSetChanged. Edits flow
 * back into the shared list. The text watchers find their item through the position stored in each
 * field's tag, while the delete button and the type picker use the position captured when the row
 * was bound. SetzpPopu keeps its popup, root view and current selection in fields, so each call
 * replaces what the previous call left there.
 */
package com.lanretia.valnoto.mobile.adapter;

import android.app.Activity;
import android.text.Editable;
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
import com.lanretia.valnoto.mobile.model.NewClassKehuModel;
import com.quavalor.product.tools.CLEditText;
import com.quavalor.product.tools.PickerView;

import java.util.ArrayList;
import java.util.List;

public class NewFromAdapter extends BaseAdapter {
    /**
     * Set by the name field's touch listener to the tapped row's position on finger-up; it stays
     * -1 until the first such tap.
     */
    private Integer index = -1;
    /**
     * Set the same way as index, but by the code field's touch listener.
     */
    private Integer index2 = -1;
    /**
     * getView only tests type != 0, so any nonzero value gives the read-only layout, not just 1.
     */
    int type = 0;// /1表示非编辑状态，0表示编辑状态，默认是0
    /**
     * Held by reference, not copied: deletions, picker choices and typed text change the caller's
     * list in place.
     */
    ArrayList<NewClassKehuModel> list;
    Activity context;

    public NewFromAdapter(Activity context, ArrayList<NewClassKehuModel> list) {
        this.list = list;
        this.context = context;
    }

    /**
     * Replaces the backing list and redraws; passing null makes getCount return 0, so no rows are
     * shown.
     */
    public void SetDate(ArrayList<NewClassKehuModel> list) {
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
        // With no list this returns null; otherwise ArrayList.get throws for a position outside
        // 0..size-1.
        if (list == null) {
            return null;
        } else {
            return (NewClassKehuModel) list.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a new row inflates kehu_item and caches its child views in a holder
        // stored as the view's tag, and a recycled row takes that holder back.
        ViewHoudler_for houdler;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.kehu_item, null);
            houdler = new ViewHoudler_for();
            houdler.delete = (ImageView) convertView.findViewById(R.id.delete);
            houdler.name = (CLEditText) convertView.findViewById(R.id.name);
            houdler.type = (CLEditText) convertView.findViewById(R.id.type);
            houdler.code_type = (CLEditText) convertView.findViewById(R.id.code_type);
            houdler.title_name = (TextView) convertView.findViewById(R.id.title_name);
            houdler.icon_right_arrow = (ImageView) convertView.findViewById(R.id.icon_right_arrow);
            convertView.setTag(houdler);
        } else {
            houdler = (ViewHoudler_for) convertView.getTag();
            // clearTextChangedListeners runs before any text is set below, and the new watchers
            // are attached only after the refill, so filling the fields for this bind does not
            // write back into the list.
            houdler.name.clearTextChangedListeners();
            houdler.type.clearTextChangedListeners();
            houdler.code_type.clearTextChangedListeners();
        }
        // Read-only mode hides the arrow, hides the delete button while keeping its space
        // (INVISIBLE), and removes focus from all three fields; the type field is also disabled,
        // so a tap does not reach its picker listener.
        if (type != 0) {
            houdler.icon_right_arrow.setVisibility(View.GONE);
            houdler.delete.setVisibility(View.INVISIBLE);
            houdler.name.setFocusable(false);
            houdler.name.setFocusableInTouchMode(false);
            houdler.type.setFocusable(false);
            houdler.type.setFocusableInTouchMode(false);
            houdler.type.setEnabled(false);
            houdler.code_type.setFocusable(false);
            houdler.code_type.setFocusableInTouchMode(false);
            // When EmmApplication.isNull returns true the stored type is shown; otherwise
            // read-only mode shows a single space, while edit mode below shows an empty string.
            houdler.type.setText(EmmApplication.isNull(list.get(position).getType()) ? list.get(position).getType() : " ");
        } else {
            houdler.icon_right_arrow.setVisibility(View.VISIBLE);
            houdler.delete.setVisibility(View.VISIBLE);
            houdler.name.setFocusable(true);
            houdler.name.setFocusableInTouchMode(true);
            // The type field stays unfocusable even in edit mode, so a tap goes to its click
            // listener and opens the picker instead of the keyboard.
            houdler.type.setFocusable(false);
            houdler.type.setFocusableInTouchMode(false);
            houdler.type.setEnabled(true);
            houdler.code_type.setFocusable(true);
            houdler.code_type.setFocusableInTouchMode(true);
            houdler.type.setText(EmmApplication.isNull(list.get(position).getType()) ? list.get(position).getType() : "");
        }
        houdler.name.setText(list.get(position).getName());
        houdler.code_type.setText(list.get(position).getCode());
        // The listener captures this bind's position. Removing it shifts later items down by one,
        // and notifyDataSetChanged rebinds the visible rows so each gets its new position: with
        // three items, deleting position 1 moves the former item 2 to position 1.
        houdler.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.remove(position);
                notifyDataSetChanged();
            }
        });
        // The title is the fixed "family member" prefix plus the item's own number field, not its
        // position, so titles do not renumber after a delete.
        houdler.title_name.setText("家庭成员" + list.get(position).getNumber());
        // Captured so the picker's confirm button writes into the type field of the row that was
        // tapped.
        final CLEditText ed_ = houdler.type;
        houdler.type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The twelve document type labels are rebuilt on every tap and passed to the
                // picker in this order.
                ArrayList<String> list2 = new ArrayList<String>();
                list2.add("身份证");
                list2.add("护照");
                list2.add("营业执照");
                list2.add("户口薄");
                list2.add("军官证");
                list2.add("临时身份证");
                list2.add("港澳台同胞来往通行证");
                list2.add("边民出入境通行证");
                list2.add("外国人永久居留证");
                list2.add("警官证");
                list2.add("士兵证");
                list2.add("其他");
                SetzpPopu(list2, "证件类型", ed_, position);
            }
        });
        // MyTextWatcher reads this tag on every edit; it is reset on each bind, so a recycled
        // field writes to the item it now shows.
        houdler.name.setTag(position);
        houdler.name.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the field still handle the touch (focus, cursor); the
                // listener only records which row was touched.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    index = (Integer) v.getTag();
                }
                return false;
            }
        });
        houdler.name.addTextChangedListener(new MyTextWatcher(houdler));
        houdler.code_type.setTag(position);
        houdler.code_type.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    index2 = (Integer) v.getTag();
                }
                return false;
            }
        });
        houdler.code_type.addTextChangedListener(new MyTextWatcher2(houdler));
        return convertView;
    }

    /**
     * Popup state shared by SetzpPopu and the listeners it creates; each call overwrites these
     * fields, and those listeners read the fields when they run, not values captured when they
     * were created.
     */
    String selectName;
    PopupWindow popu;
    View view;
    /**
     * Index from the picker's last onSelect; confirming stores only selectName.
     */
    int SelectID;

    /**
     * Opens a full-screen popup with a PickerView over data under the given title; confirming
     * writes the chosen text into ed and into the type of the item at position. data must hold at
     * least one entry, since its first entry is read as the default choice.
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
        // Back dismisses the popup, and returning false leaves the key event unconsumed.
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
        // Default choice before any scroll, matching setSelected(0) below, so confirming at once
        // stores the first entry; onSelect replaces it as the user scrolls.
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
                // The choice is written both to the visible field and to the item, so it survives
                // the row being rebound.
                popu.dismiss();
                EmmApplication.setLog(context);
                ed.setText(selectName);
                list.get(position).setType(selectName);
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
     * Copies the code field's text into the item whose position is in that field's tag.
     */
    private class MyTextWatcher2 implements TextWatcher {
        private ViewHoudler_for mHolder;

        public MyTextWatcher2(ViewHoudler_for holder) {
            mHolder = holder;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text is skipped, so clearing the field keeps the item's earlier code: if the
            // field held 123 and is cleared, the model still holds 123.
            if (s == null || "".equals(s.toString())) {
                return;
            }
            int position = (Integer) mHolder.code_type.getTag();
            list.get(position).setCode(s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    /**
     * Copies the name field's text into the item whose position is in that field's tag.
     */
    private class MyTextWatcher implements TextWatcher {
        private ViewHoudler_for mHolder;

        public MyTextWatcher(ViewHoudler_for holder) {
            mHolder = holder;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text is skipped, so clearing the name keeps the previous name in the item.
            if (s == null || "".equals(s.toString())) {
                return;
            }
            int position = (Integer) mHolder.name.getTag();
            list.get(position).setName(s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /**
     * Caches the child views of one kehu_item row so that a recycled row needs no findViewById
     * calls.
     */
    public static class ViewHoudler_for {
        CLEditText type;
        CLEditText name;
        CLEditText code_type;
        ImageView delete;
        TextView title_name;
        ImageView icon_right_arrow;
    }
}
