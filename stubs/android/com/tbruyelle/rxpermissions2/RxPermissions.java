// Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions2.RxPermissions): asks Android for
// runtime permissions through a headless support Fragment and emits what Android answered in
// onRequestPermissionsResult. Permissions already granted are emitted as granted at once.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;

public class RxPermissions {
	private static final String TAG = "RxPermissions";
	private final FragmentActivity activity;

	public RxPermissions(FragmentActivity activity) {
		this.activity = activity;
	}

	/** Asks when subscribed; emits one Permission per name, in the order given. */
	public Observable<Permission> requestEach(final String... permissions) {
		return Observable.defer(() -> {
			final List<String> ask = new ArrayList<>();
			for (String p : permissions) {
				if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
					ask.add(p);
				}
			}
			final Observable<Permission> answers = ask.isEmpty() ? Observable.<Permission>empty()
					: fragment().ask(ask.toArray(new String[0]));
			return Observable.fromArray(permissions).concatMap(name -> ask.contains(name)
					? answers.filter(p -> p.name.equals(name))
					: Observable.just(new Permission(name, true, false)));
		});
	}

	/** Emits true only when every permission is granted. */
	public Observable<Boolean> request(final String... permissions) {
		return requestEach(permissions).toList().map(list -> {
			if (list.size() < permissions.length) {
				return false;
			}
			for (Permission p : list) {
				if (!p.granted) {
					return false;
				}
			}
			return true;
		}).toObservable();
	}

	private ResultFragment fragment() {
		FragmentManager fm = activity.getSupportFragmentManager();
		ResultFragment f = (ResultFragment) fm.findFragmentByTag(TAG);
		if (f == null) {
			f = new ResultFragment();
			fm.beginTransaction().add(f, TAG).commitNowAllowingStateLoss();
		}
		return f;
	}

	/** Headless fragment that makes the request and receives Android's answer. */
	public static class ResultFragment extends Fragment {
		private final SparseArray<ReplaySubject<Permission>> pending = new SparseArray<>();
		private int nextCode = 1;

		Observable<Permission> ask(String[] names) {
			ReplaySubject<Permission> answers = ReplaySubject.create();
			int code = nextCode;
			// Fragment request codes must fit in the lower 16 bits.
			nextCode = nextCode % 0xffff + 1;
			pending.put(code, answers);
			requestPermissions(names, code);
			return answers;
		}

		@Override
		public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
			ReplaySubject<Permission> answers = pending.get(requestCode);
			if (answers == null) {
				return;
			}
			pending.remove(requestCode);
			for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
				boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
				answers.onNext(new Permission(permissions[i], granted,
						!granted && shouldShowRequestPermissionRationale(permissions[i])));
			}
			answers.onComplete();
		}
	}
}
