// Stand-in for yanzhenjie Album's camera screen: asks the phone's camera for one picture into a file in
// the app's cache and returns that file's path (see Album.parseResult).
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import com.demo.utils.PathUtils;

import java.io.File;
import java.util.ArrayList;

public class CameraActivity extends Activity {
	private File file;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		file = savedInstanceState == null ? PathUtils.Companion.getImageFile(this, "camera_" + System.currentTimeMillis() + ".jpg")
				: new File(savedInstanceState.getString("file"));
		if (savedInstanceState == null) {
			Intent take = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
					.putExtra(MediaStore.EXTRA_OUTPUT, PathUtils.Companion.getUri(this, file))
					.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			startActivityForResult(take, 1);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("file", file.getPath());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && file.length() > 0) {
			ArrayList<String> paths = new ArrayList<String>();
			paths.add(file.getPath());
			setResult(RESULT_OK, new Intent().putStringArrayListExtra(Album.KEY_PATHS, paths));
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
