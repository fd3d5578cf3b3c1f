// Stand-in for the 1.x API of yanzhenjie's Album library (Maven Central serves only 2.x, whose API differs):
// Album.camera(activity).start(requestCode) takes one picture with the phone's camera and hands its path
// back to the activity's onActivityResult; Album.parseResult(data) reads the paths from that result.
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public final class Album {
	static final String KEY_PATHS = "com.yanzhenjie.album.PATHS";

	private Album() {
	}

	public static Camera camera(Activity activity) {
		return new Camera(activity);
	}

	/** The picture paths in a result from {@link Camera#start(int)}; empty when there are none. */
	public static ArrayList<String> parseResult(Intent data) {
		ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(KEY_PATHS);
		return paths == null ? new ArrayList<String>() : paths;
	}

	public static final class Camera {
		private final Activity activity;

		Camera(Activity activity) {
			this.activity = activity;
		}

		public void start(int requestCode) {
			activity.startActivityForResult(new Intent(activity, CameraActivity.class), requestCode);
		}
	}
}
