// Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter: a RecyclerView.Adapter over a
// list that inflates one row layout, hands each row and its item to convert(), and reports row
// taps to an OnItemClickListener. Only BaseViewHolder itself is used as the holder type.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
	protected int mLayoutResId;
	protected List<T> mData;
	private OnItemClickListener mOnItemClickListener;

	public interface OnItemClickListener {
		void onItemClick(BaseQuickAdapter adapter, View view, int position);
	}

	/** The given list is used as it is: replaceData and addData change it. */
	public BaseQuickAdapter(int layoutResId, List<T> data) {
		mLayoutResId = layoutResId;
		mData = data == null ? new ArrayList<T>() : data;
	}

	public BaseQuickAdapter(int layoutResId) {
		this(layoutResId, null);
	}

	protected abstract void convert(K helper, T item);

	public List<T> getData() {
		return mData;
	}

	public void replaceData(Collection<? extends T> data) {
		if (data != mData) {
			mData.clear();
			mData.addAll(data);
		}
		notifyDataSetChanged();
	}

	public void addData(Collection<? extends T> newData) {
		int start = mData.size();
		mData.addAll(newData);
		notifyItemRangeInserted(start, newData.size());
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	@Override
	public int getItemCount() {
		return mData.size();
	}

	@SuppressWarnings("unchecked")
	@Override
	public K onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false);
		final K holder = (K) new BaseViewHolder(view);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int position = holder.getAdapterPosition();
				if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
					mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
				}
			}
		});
		return holder;
	}

	@Override
	public void onBindViewHolder(K holder, int position) {
		convert(holder, mData.get(position));
	}
}
