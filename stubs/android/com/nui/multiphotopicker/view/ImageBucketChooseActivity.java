// Stand-in for multiphotopicker's ImageBucketChooseActivity (com.nui.multiphotopicker.view): lists the
// device's pictures (MediaStore) and lets the user pick them. With EmmApplication.IsMoreSelect the
// user ticks up to EmmApplication.SelectNumber pictures in all, 9 while it is unset (those already in
// EmmApplication.pir count and show ticked); 完成 appends them to EmmApplication.pir, broadcasts
// EmmApplication.SendBroadcastContent and finishes. Otherwise a tap picks one picture, which is put
// into EmmApplication.bitmap.
package com.nui.multiphotopicker.view;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.nui.multiphotopicker.model.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageBucketChooseActivity extends Activity {
	/** {MediaStore id, file path}, newest first. */
	private final List<String[]> images = new ArrayList<>();
	/** Positions ticked here, in the order ticked. */
	private final List<Integer> chosen = new ArrayList<>();
	private static final int DEFAULT_MAX = 9;
	private boolean multi;
	private int max;
	private int limit;
	private Button done;
	private BaseAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("选择图片");
		multi = EmmApplication.IsMoreSelect;
		max = EmmApplication.SelectNumber > 0 ? EmmApplication.SelectNumber : DEFAULT_MAX;
		limit = multi ? max - EmmApplication.pir.size() : 1;
		loadImages();

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		done = new Button(this);
		done.setOnClickListener(v -> finishWithChoice());
		if (multi) {
			root.addView(done, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		TextView empty = new TextView(this);
		empty.setText("没有图片");
		empty.setGravity(Gravity.CENTER);
		root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		ListView list = new ListView(this);
		list.setEmptyView(empty);
		adapter = new ImageAdapter();
		list.setAdapter(adapter);
		list.setOnItemClickListener((parent, view, position, id) -> pick(position));
		root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
		updateDone();
	}

	private void loadImages() {
		Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (c == null) {
			return;
		}
		try {
			int idCol = c.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
			int dataCol = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			while (c.moveToNext()) {
				String path = c.getString(dataCol);
				if (path != null && new File(path).isFile()) {
					images.add(new String[] { c.getString(idCol), path });
				}
			}
		} finally {
			c.close();
		}
	}

	private boolean inPir(String path) {
		for (ImageItem item : EmmApplication.pir) {
			if (path.equals(item.sourcePath)) {
				return true;
			}
		}
		return false;
	}

	private void pick(int position) {
		String path = images.get(position)[1];
		if (!multi) {
			EmmApplication.bitmap = decode(path, 1024);
			finish();
			return;
		}
		if (inPir(path)) {
			return;
		}
		if (!chosen.remove(Integer.valueOf(position))) {
			if (chosen.size() >= limit) {
				Toast.makeText(this, "最多选择" + max + "张图片", Toast.LENGTH_SHORT).show();
				return;
			}
			chosen.add(position);
		}
		adapter.notifyDataSetChanged();
		updateDone();
	}

	private void updateDone() {
		done.setText("完成(" + chosen.size() + "/" + Math.max(limit, 0) + ")");
	}

	private void finishWithChoice() {
		for (int position : chosen) {
			ImageItem item = new ImageItem();
			item.imageId = images.get(position)[0];
			item.sourcePath = images.get(position)[1];
			EmmApplication.pir.add(item);
		}
		if (!chosen.isEmpty()) {
			sendBroadcast(new Intent(EmmApplication.SendBroadcastContent));
		}
		finish();
	}

	/** Decodes the file scaled down by powers of two until its longer side is at most max pixels. */
	private static Bitmap decode(String path, int max) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, o);
		int sample = 1;
		while (Math.max(o.outWidth, o.outHeight) / sample > max) {
			sample *= 2;
		}
		o = new BitmapFactory.Options();
		o.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, o);
	}

	private class ImageAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object getItem(int position) {
			return images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LinearLayout row = (LinearLayout) convertView;
			if (row == null) {
				int size = (int) (72 * getResources().getDisplayMetrics().density);
				row = new LinearLayout(ImageBucketChooseActivity.this);
				row.setGravity(Gravity.CENTER_VERTICAL);
				row.setPadding(size / 8, size / 8, size / 8, size / 8);
				ImageView thumb = new ImageView(ImageBucketChooseActivity.this);
				thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
				row.addView(thumb, new LinearLayout.LayoutParams(size, size));
				TextView name = new TextView(ImageBucketChooseActivity.this);
				name.setPadding(size / 6, 0, size / 6, 0);
				row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
				CheckBox box = new CheckBox(ImageBucketChooseActivity.this);
				box.setClickable(false);
				box.setFocusable(false);
				row.addView(box);
				if (!multi) {
					box.setVisibility(View.GONE);
				}
			}
			String path = images.get(position)[1];
			((ImageView) row.getChildAt(0)).setImageBitmap(decode(path, 128));
			((TextView) row.getChildAt(1)).setText(new File(path).getName());
			((CheckBox) row.getChildAt(2)).setChecked(chosen.contains(position) || inPir(path));
			return row;
		}
	}
}
