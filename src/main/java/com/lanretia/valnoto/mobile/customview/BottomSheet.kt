/*
 * Shows a list of strings in a bottom-sheet dialog and reports which row was tapped. Set data and
 * listener before showing it, because onCreateDialog reads data only once, when it builds the
 * adapter. Tapping a row passes its index to listener and then closes the sheet. The cancel text
 * only closes it.
 */
package com.lanretia.valnoto.mobile.customview

import android.app.Dialog
import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.support.v4.app.FragmentManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanretia.valnoto.mobile.R

class BottomSheet:BottomSheetDialogFragment(){
    var listener:((position:Int)->Unit)? = null
    var data = listOf<String>()
    override fun show(manager: FragmentManager?, tag: String?) {
        // Without this check, calling show again while the fragment is attached would add it twice
        // and throw IllegalStateException.
        if (!isAdded) {
            super.show(manager, tag)
        }
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val view = View.inflate(context, R.layout.list_bottom_sheet, null)
        val tvCancel:TextView =view.findViewById(R.id.tv_cancel)
        tvCancel.setOnClickListener { dismiss() }
        val rv:RecyclerView = view.findViewById(R.id.rv_bottom_sheet)
        rv.layoutManager = LinearLayoutManager(rv.context)
        // The adapter takes the current data list. Assigning a new list to data later does not
        // change the rows on screen.
        val rvAdapter = object :BaseQuickAdapter<String,BaseViewHolder>(R.layout.item_sheet_content,data){
            override fun convert(helper: BaseViewHolder?, item: String?) {
                helper?.setText(R.id.tv_sheet_content,item)
            }
        }
        // position is the adapter index, which matches the index in data because no header is
        // added. For example, tapping the third row calls listener(2).
        rvAdapter.setOnItemClickListener{_,_,position->listener?.invoke(position)
            dismiss() }
        rv.adapter = rvAdapter
        dialog.setContentView(view)
        return dialog
    }
}
