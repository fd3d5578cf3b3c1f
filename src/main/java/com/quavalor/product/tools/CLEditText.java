package com.quavalor.product.tools;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;

/**
 * EditText that remembers its TextWatchers, so a recycled list row can drop the ones of its
 * previous bind with clearTextChangedListeners().
 */
public class CLEditText extends EditText {
	private ArrayList<TextWatcher> mListeners;

	public CLEditText(Context context) {
		super(context);
	}

	public CLEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CLEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void addTextChangedListener(TextWatcher watcher) {
		if (mListeners == null) {
			mListeners = new ArrayList<TextWatcher>();
		}
		mListeners.add(watcher);
		super.addTextChangedListener(watcher);
	}

	@Override
	public void removeTextChangedListener(TextWatcher watcher) {
		if (mListeners != null) {
			mListeners.remove(watcher);
		}
		super.removeTextChangedListener(watcher);
	}

	/** 移除所有通过 addTextChangedListener 添加的监听 */
	public void clearTextChangedListeners() {
		if (mListeners != null) {
			for (TextWatcher watcher : mListeners) {
				super.removeTextChangedListener(watcher);
			}
			mListeners.clear();
		}
	}
}
