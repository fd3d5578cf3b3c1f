// Stand-in for ACache (org.afinal.simplecache), the small file cache behind EmmApplication.aCache:
// only get(Context) and clear(), which the app calls; the cache is a directory under the app's
// cache dir.
package org.afinal.simplecache;

import android.content.Context;

import java.io.File;

public class ACache {
	private final File cacheDir;

	private ACache(File cacheDir) {
		this.cacheDir = cacheDir;
		cacheDir.mkdirs();
	}

	public static ACache get(Context context) {
		return new ACache(new File(context.getCacheDir(), "ACache"));
	}

	/** Deletes every file the cache holds. */
	public void clear() {
		File[] files = cacheDir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}
}
