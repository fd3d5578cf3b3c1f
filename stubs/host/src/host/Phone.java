/*
 * The phone, for the start command and the tests: the app's host here is Robolectric, and this class
 * does the part a phone's system does and nothing of the app's. It launches the launcher activity,
 * starts what the app starts (activities, services), delivers activity results, answers permission
 * requests and the camera, delivers pushes as the push SDK's broadcasts, lets time pass while drawing
 * frames (so animations run and end), waits for the app's network calls to the stub server, and
 * reports what the screen shows (its visible texts and a picture; popups and dialogs are screens too).
 */
package host;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanretia.valnoto.mobile.application.EmmApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

public final class Phone {
	public final StubServer server;
	private final Application app;
	private final List<Screen> stack = new ArrayList<>();
	private final List<String> system = new ArrayList<>();
	private final List<String> toasts = new ArrayList<>();
	private Asked camera;
	private int toastCount;

	/** One activity on the back stack, with who asked for its result. */
	private static final class Screen {
		final ActivityController<? extends Activity> controller;
		final Screen requester;
		final int requestCode;

		Screen(ActivityController<? extends Activity> controller, Screen requester, int requestCode) {
			this.controller = controller;
			this.requester = requester;
			this.requestCode = requestCode;
		}
	}

	/** Classes of the app (and its stand-ins) that keep state in static fields, which a new process starts afresh. */
	private static final String[] STATEFUL = {"com.lanretia.valnoto.mobile.application.EmmApplication",
			"me.imid.swipebacklayout.lib.app.SwipeBackActivity", "com.example.xf.DownloadInterface",
			"com.lanretia.valnoto.mobile.ui.calculateprice.CalculatePriceActivity", "com.lanretia.valnoto.mobile.ui.customer.Refresh",
			"com.lanretia.valnoto.mobile.ui.housing.HouSingResourcesDetailsActivity",
			"com.lanretia.valnoto.mobile.ui.housing.MarketingControlActivity", "com.quavalor.product.tools.PopuContent",
			"com.quavalor.product.tools.UpdateAppService", "com.valnoto.app.viewpagerandimag.sample.ViewPagerActivity",
			"xf.tointinataface.FlyprintInataface", "xf.tointinataface.MydateInataface", "xf.tools.CustomToast",
			"xf.tools.Loading", "xf.tools.Loading2", "xf.tools.Other", "android.support.v4.content.FileProvider"};
	private static final java.util.Map<java.lang.reflect.Field, Object> FIRST = new java.util.HashMap<>();

	/** Static fields as a freshly started process has them: recorded at the first launch, restored at the next ones. */
	private static void newProcess() {
		try {
			for (String name : STATEFUL) {
				for (java.lang.reflect.Field f : Class.forName(name).getDeclaredFields()) {
					int m = f.getModifiers();
					// what Application.onCreate sets up (it has run for this process already) stays
					String type = f.getType().getName();
					if (!java.lang.reflect.Modifier.isStatic(m) || java.lang.reflect.Modifier.isFinal(m)
							|| android.content.Context.class.isAssignableFrom(f.getType()) && !Activity.class.isAssignableFrom(f.getType())
							|| type.endsWith("ImageLoader") || type.endsWith("DisplayImageOptions") || type.endsWith("ACache")) {
						continue;
					}
					f.setAccessible(true);
					if (!FIRST.containsKey(f)) {
						FIRST.put(f, copy(f.get(null)));
					} else {
						f.set(null, copy(FIRST.get(f)));
					}
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static Object copy(Object v) throws ReflectiveOperationException {
		if (v instanceof java.util.Collection) {
			java.util.Collection c = (java.util.Collection) v.getClass().getDeclaredConstructor().newInstance();
			c.addAll((java.util.Collection) v);
			return c;
		}
		if (v instanceof java.util.Map) {
			java.util.Map m = (java.util.Map) v.getClass().getDeclaredConstructor().newInstance();
			m.putAll((java.util.Map) v);
			return m;
		}
		return v;
	}

	private Phone(StubServer server) {
		newProcess();
		this.server = server;
		this.app = RuntimeEnvironment.getApplication();
		EmmApplication.urlString = server.baseUrl();
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		// the phone's player plays any audio file it is given (Robolectric's knows none): here each lasts 3 s
		org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
	}

	/** Starts the stub server on a free port, points the app at it and taps the app's icon. */
	public static Phone launch() {
		try {
			Phone p = new Phone(new StubServer(0));
			Intent launch = p.app.getPackageManager().getLaunchIntentForPackage(p.app.getPackageName());
			p.start(launch, null, -1);
			p.settle();
			return p;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** To the main screen: the app's permissions were granted before, launch, wait out the splash, log in. */
	public static Phone signIn(String loginName, String password) {
		Application app = RuntimeEnvironment.getApplication();
		try {
			shadowOf(app).grantPermissions(app.getPackageManager()
					.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException(e);
		}
		Phone p = launch();
		p.waitMs(2500);
		p.type("@ed_code", loginName);
		p.type("@ed_pwd", password);
		p.tap("@btn_y");
		return p;
	}

	/** The process ends: its screens close, what it left pending runs out, the stub server stops. */
	public void stop() {
		for (int i = stack.size() - 1; i >= 0; i--) {
			ActivityController<? extends Activity> c = stack.get(i).controller;
			if (i == stack.size() - 1) {
				c.pause();
			}
			c.stop().destroy();
		}
		stack.clear();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		server.stop();
	}

	// ---- what the screen shows ----

	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
	}

	/** The windows of the current screen, bottom first: the top activity and the popups/dialogs over it. */
	public List<View> windows() {
		List<View> all = WindowManagerGlobal.getInstance().getWindowViews();
		List<View> out = new ArrayList<>();
		Activity top = top();
		View decor = top == null ? null : top.getWindow().getDecorView();
		int from = decor == null ? all.size() : Math.max(0, all.indexOf(decor));
		for (int i = from; i < all.size(); i++) {
			if (all.get(i).isAttachedToWindow() && all.get(i).getVisibility() == View.VISIBLE) {
				out.add(all.get(i));
			}
		}
		return out;
	}

	/** The visible texts of the current screen, one a line, with the toasts and system screens since the last look. */
	public String screen() {
		StringBuilder b = new StringBuilder();
		Activity top = top();
		b.append("[").append(top == null ? "app closed" : top.getClass().getName()).append("]\n");
		for (View w : windows()) {
			if (top != null && w != top.getWindow().getDecorView()) {
				b.append("-- window --\n");
			}
			texts(w, b);
		}
		for (String t : toasts) {
			b.append("toast: ").append(t).append('\n');
		}
		for (String s : system) {
			b.append("system: ").append(s).append('\n');
		}
		String ask = permissionAsked();
		if (ask != null) {
			b.append("permission asked: ").append(ask).append('\n');
		}
		return b.toString();
	}

	/** True when the screen shows this text (or a toast/system line holds it). */
	public boolean shows(String text) {
		return screen().contains(text);
	}

	private static void texts(View v, StringBuilder b) {
		if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) {
			return;
		}
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			CharSequence s = t.getText();
			if (s != null && s.length() > 0) {
				b.append(s.toString().trim()).append('\n');
			} else if (t.getHint() != null && t.getHint().length() > 0) {
				b.append('(').append(t.getHint()).append(")\n");
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				texts(g.getChildAt(i), b);
			}
		}
	}

	/** Draws the current screen: the activity, dimmed where a popup lies over it, and the popups in place. */
	public void picture(File png) {
		List<View> ws = windows();
		if (ws.isEmpty()) {
			return;
		}
		View base = ws.get(0);
		Bitmap bmp = Bitmap.createBitmap(Math.max(base.getWidth(), 1), Math.max(base.getHeight(), 1), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmp);
		c.drawColor(Color.WHITE);
		base.draw(c);
		for (int i = 1; i < ws.size(); i++) {
			View w = ws.get(i);
			ViewGroup.LayoutParams lp = w.getLayoutParams();
			int x = 0, y = 0;
			if (lp instanceof WindowManager.LayoutParams) {
				WindowManager.LayoutParams wl = (WindowManager.LayoutParams) lp;
				if ((wl.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
					c.drawColor(Color.argb((int) (255 * wl.dimAmount), 0, 0, 0));
				}
				int g = wl.gravity;
				int hg = g & Gravity.HORIZONTAL_GRAVITY_MASK, vg = g & Gravity.VERTICAL_GRAVITY_MASK;
				x = hg == Gravity.CENTER_HORIZONTAL ? (bmp.getWidth() - w.getWidth()) / 2 + wl.x
						: hg == Gravity.RIGHT ? bmp.getWidth() - w.getWidth() - wl.x : wl.x;
				y = vg == Gravity.CENTER_VERTICAL ? (bmp.getHeight() - w.getHeight()) / 2 + wl.y
						: vg == Gravity.BOTTOM ? bmp.getHeight() - w.getHeight() - wl.y
						: vg == Gravity.TOP ? wl.y : (bmp.getHeight() - w.getHeight()) / 2 + wl.y;
			}
			c.save();
			c.translate(x, y);
			w.draw(c);
			c.restore();
		}
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	// ---- what the user does ----

	/** Taps a view named "@id" or the visible view showing this text: a touch at its middle, as a finger would. */
	public void tap(String target) {
		View v = find(target);
		v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
		settle();
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		View root = v.getRootView();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		settle();
	}

	/** Types text into a view (replacing what it holds), as a keyboard would. */
	public void type(String target, String text) {
		View v = find(target);
		v.requestFocus();
		((TextView) v).setText(text);
		settle();
	}

	/** Picks data row n (from 0) of a list or grid. */
	public void row(String target, int n) {
		View v = find(target);
		if (v instanceof RecyclerView) {
			RecyclerView r = (RecyclerView) v;
			r.scrollToPosition(n);
			settle();
			r.findViewHolderForAdapterPosition(n).itemView.performClick();
		} else {
			AdapterView<?> a = (AdapterView<?>) v;
			int pos = n + (a instanceof ListView ? ((ListView) a).getHeaderViewsCount() : 0);
			a.setSelection(pos);
			settle();
			View row = a.getChildAt(pos - a.getFirstVisiblePosition());
			a.performItemClick(row, pos, a.getItemIdAtPosition(pos));
		}
		settle();
	}

	/** Swipes data row n of a list to the left (opens a row's menu). */
	public void swipe(String target, int n) {
		AdapterView<?> a = (AdapterView<?>) find(target);
		int pos = n + (a instanceof ListView ? ((ListView) a).getHeaderViewsCount() : 0);
		View row = a.getChildAt(pos - a.getFirstVisiblePosition());
		int[] at = new int[2];
		row.getLocationInWindow(at);
		float y = at[1] + row.getHeight() / 2f;
		drag(a.getRootView(), at[0] + row.getWidth() * 0.9f, y, at[0] + row.getWidth() * 0.1f, y);
	}

	/** Pulls a list down from its top (refresh). */
	public void pull(String target) {
		View v = find(target);
		if (v instanceof AbsListView) {
			((AbsListView) v).setSelection(0);
			settle();
		}
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float x = at[0] + v.getWidth() / 2f;
		drag(v.getRootView(), x, at[1] + 20, x, at[1] + 20 + v.getRootView().getHeight() / 2f);
	}

	/** Scrolls a list to its end and pulls it up (load more). */
	public void more(String target) {
		View v = find(target);
		if (v instanceof AbsListView) {
			AbsListView l = (AbsListView) v;
			// the last data row: a footer a list adds without a selectable item can't be selected
			l.setSelection(l.getCount() - 1 - (l instanceof ListView ? ((ListView) l).getFooterViewsCount() : 0));
			settle();
		}
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float x = at[0] + v.getWidth() / 2f, bottom = at[1] + v.getHeight() - 20;
		drag(v.getRootView(), x, bottom, x, bottom - v.getRootView().getHeight() / 2f);
	}

	private void drag(View root, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 10; i++) {
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE,
					x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
		}
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x1, y1, 0));
		settle();
	}

	/** Presses the Back key on the top window. */
	public void back() {
		List<View> ws = windows();
		View w = ws.isEmpty() ? null : ws.get(ws.size() - 1);
		if (w != null) {
			w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
		settle();
	}

	private static final String ASK_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
	/** A request for a result that the system is answering: the permission screen or the camera. */
	private static final class Asked {
		final ShadowActivity.IntentForResult request;
		final Activity activity;

		Asked(ShadowActivity.IntentForResult request, Activity activity) {
			this.request = request;
			this.activity = activity;
		}
	}

	private final List<Asked> asked = new ArrayList<>();

	/** The permissions the system is asking about, or null. */
	public String permissionAsked() {
		asked.removeIf(a -> a.activity.isDestroyed());
		return asked.isEmpty() ? null
				: String.join(",", asked.get(0).request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
	}

	public void grant() {
		answer(true);
	}

	public void deny() {
		answer(false);
	}

	/** Answers the system's permission screen, as its result to the activity that asked. */
	private void answer(boolean yes) {
		permissionAsked();
		Asked a = asked.remove(0);
		ShadowActivity.IntentForResult r = a.request;
		String[] names = r.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
		int[] res = new int[names.length];
		for (int k = 0; k < res.length; k++) {
			res[k] = yes ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
		}
		if (yes) {
			shadowOf(app).grantPermissions(names);
		} else {
			shadowOf(app).denyPermissions(names);
		}
		shadowOf(a.activity).receiveResult(r.intent, Activity.RESULT_OK, new Intent()
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", res));
		settle();
	}

	/** Answers the open camera: a picture is taken and handed back. */
	public void photo() {
		Asked cam = camera;
		camera = null;
		system.removeIf(s -> s.startsWith(MediaStore.ACTION_IMAGE_CAPTURE));
		Bitmap pic = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
		pic.eraseColor(Color.rgb(90, 160, 220));
		Intent data = new Intent();
		Uri out = cam.request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try {
			if (out != null) {
				try (OutputStream os = "file".equals(out.getScheme()) ? new FileOutputStream(out.getPath())
						: app.getContentResolver().openOutputStream(out)) {
					pic.compress(Bitmap.CompressFormat.JPEG, 90, os);
				}
			} else {
				data.putExtra("data", pic);
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		shadowOf(cam.activity).receiveResult(cam.request.intent, Activity.RESULT_OK, data);
		settle();
	}

	/** A push reaches the device (the SDK shows a notification, id 1) or is tapped: the push SDK hands it to the app as its broadcast; extras null: the push has none. */
	public void push(String action, String alert, String extrasJson) {
		if (action.endsWith("NOTIFICATION_RECEIVED")) {
			app.getSystemService(android.app.NotificationManager.class).notify(1, new android.app.Notification.Builder(app, "jpush")
					.setSmallIcon(android.R.drawable.stat_notify_chat).setContentText(alert).build());
		}
		Intent i = new Intent(action);
		i.setPackage(app.getPackageName());
		i.putExtra("cn.jpush.android.ALERT", alert);
		if (extrasJson != null) {
			i.putExtra("cn.jpush.android.EXTRA", extrasJson);
		}
		i.putExtra("cn.jpush.android.NOTIFICATION_ID", 1);
		app.sendBroadcast(i);
		settle();
	}

	/** Lets time pass, frame by frame. */
	public void waitMs(long ms) {
		for (long t = 0; t < ms; t += 16) {
			frame();
		}
		settle();
	}

	/** Starts an activity of the app directly, as a launcher shortcut or another app would. */
	public void open(Intent intent) {
		start(intent, null, -1);
		settle();
	}

	public View find(String target) {
		List<View> ws = windows();
		for (int i = ws.size() - 1; i >= 0; i--) {
			View v = target.startsWith("@")
					? findById(ws.get(i), app.getResources().getIdentifier(target.substring(1), "id", app.getPackageName()))
					: findByText(ws.get(i), target);
			if (v != null) {
				return v;
			}
		}
		throw new AssertionError("no view " + target + " on screen:\n" + screen());
	}

	private static View findById(View v, int id) {
		if (id == 0 || !v.isShown()) {
			return null;
		}
		if (v.getId() == id) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View f = findById(g.getChildAt(i), id);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	private static View findByText(View v, String text) {
		if (!v.isShown()) {
			return null;
		}
		if (v instanceof TextView && ((TextView) v).getText() != null && text.equals(((TextView) v).getText().toString().trim())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View f = findByText(g.getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	// ---- the system's part ----

	/**
	 * Runs the app until it is quiet: nothing started or finished and no call to the stub server for a while.
	 * Half a second of the app's time passes (frames, short delays); longer waits are the user's (waitMs).
	 */
	public void settle() {
		toasts.clear();
		long quietSince = System.currentTimeMillis();
		long deadline = quietSince + 30000;
		int frames = 0;
		while (System.currentTimeMillis() < deadline) {
			// a reply is handled as soon as it arrives (the HTTP library keeps its handlers only weakly)
			pinReplyHandlers();
			shadowOf(Looper.getMainLooper()).idle();
			collectToasts();
			boolean wire = onTheWire();
			if (manage() || wire || server.busy(100)) {
				quietSince = System.currentTimeMillis();
			} else if (frames >= 32 && System.currentTimeMillis() - quietSince > 150) {
				// the app's time moves on by the same 32 frames however fast the machine
				break;
			}
			if (wire) {
				Thread.yield();
				continue;
			}
			if (frames++ < 32) {
				frame();
			}
			try {
				Thread.sleep(2);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		pinReplyHandlers();
		shadowOf(Looper.getMainLooper()).idle();
		pinned.clear();
		collectToasts();
		if (System.currentTimeMillis() >= deadline) {
			System.err.println("phone: the app did not settle in 30 s; network threads:");
			for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
				if (e.getKey() != Thread.currentThread() && onTheWire(e.getValue())) {
					System.err.println("  " + e.getKey().getName() + ": " + java.util.Arrays.toString(e.getValue()));
				}
			}
		}
	}

	private static final String[] NETWORK = {"com.loopj.android.http.AsyncHttpRequest", "okhttp3.RealCall",
			"com.nostra13.universalimageloader.core.LoadAndDisplayImageTask", "sun.net.www.protocol.http.HttpURLConnection",
			"android.os.AsyncTask$"};

	/** True while one of the app's threads is in a network call (its libraries' request code is on its stack) or in a background task that may lead to one. */
	private static boolean onTheWire() {
		for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			Thread t = e.getKey();
			if (t != Thread.currentThread() && (onTheWire(e.getValue())
					// a thread of the app's that is only starting (a call handed to a new pool thread, on a slow machine)
					|| e.getValue().length <= 1 && t.getThreadGroup() == Thread.currentThread().getThreadGroup())) {
				return true;
			}
		}
		return false;
	}

	private static boolean onTheWire(StackTraceElement[] stack) {
		boolean pooled = false, waitingForWork = false;
		for (StackTraceElement f : stack) {
			for (String n : NETWORK) {
				if (f.getClassName().startsWith(n)) {
					return true;
				}
			}
			pooled |= f.getClassName().equals("java.util.concurrent.ThreadPoolExecutor$Worker");
			waitingForWork |= f.getMethodName().equals("getTask") || f.getClassName().contains("ConnectionPool")
					|| f.getClassName().startsWith("org.robolectric");
		}
		// a worker of the app's thread pools that has taken a task: a call about to go out
		return pooled && !waitingForWork;
	}

	/** The app's loopj reply handlers whose messages were queued; kept until the app is quiet. */
	private final List<Object> pinned = new ArrayList<>();

	/**
	 * Keeps the loopj reply handler of each queued message strongly reachable: the library holds it only weakly, so a
	 * garbage collection between a call's start and its reply being handled would drop the reply (on a busy test JVM, not
	 * only in theory). The start message is queued while the call runs, so the handler is caught before the reply.
	 */
	private void pinReplyHandlers() {
		android.os.MessageQueue q = Looper.getMainLooper().getQueue();
		try {
			java.lang.reflect.Field first = android.os.MessageQueue.class.getDeclaredField("mMessages");
			java.lang.reflect.Field next = android.os.Message.class.getDeclaredField("next");
			first.setAccessible(true);
			next.setAccessible(true);
			synchronized (q) {
				for (android.os.Message m = (android.os.Message) first.get(q); m != null; m = (android.os.Message) next.get(m)) {
					android.os.Handler h = m.getTarget();
					if (h != null && h.getClass().getName().equals("com.loopj.android.http.AsyncHttpResponseHandler$ResponderHandler")) {
						java.lang.reflect.Field f = h.getClass().getDeclaredField("mResponder");
						f.setAccessible(true);
						Object handler = ((java.lang.ref.Reference<?>) f.get(h)).get();
						if (handler != null && !pinned.contains(handler)) {
							pinned.add(handler);
						}
					}
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** One frame: runs what is due, moves the clock on 16 ms, draws the windows that changed (so animations run). */
	private Bitmap scratch;

	private void frame() {
		pinReplyHandlers();
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		main.idle();
		main.idleFor(Duration.ofMillis(16));
		for (View w : windows()) {
			if (w.isDirty() && w.getWidth() > 0 && w.getHeight() > 0) {
				if (scratch == null || scratch.getWidth() < w.getWidth() || scratch.getHeight() < w.getHeight()) {
					scratch = Bitmap.createBitmap(Math.max(w.getWidth(), 720), Math.max(w.getHeight(), 1280), Bitmap.Config.ARGB_8888);
				}
				w.draw(new Canvas(scratch));
			}
		}
		collectToasts();
	}

	private void collectToasts() {
		int n = ShadowToast.shownToastCount();
		if (n > toastCount) {
			List<Toast> shown = shadowOf(app).getShownToasts();
			for (int i = Math.max(toastCount, shown.size() - (n - toastCount)); i < shown.size(); i++) {
				String t = ShadowToast.getTextOfLatestToast();
				View tv = shown.get(i).getView();
				toasts.add(tv instanceof TextView ? ((TextView) tv).getText().toString() : tv != null ? textOf(tv) : t);
			}
			toastCount = n;
		}
	}

	private static String textOf(View v) {
		StringBuilder b = new StringBuilder();
		texts(v, b);
		return b.toString().trim().replace('\n', ' ');
	}

	/** Starts what the app asked for and tears down what it finished. Returns true when anything changed. */
	private boolean manage() {
		boolean changed = false;
		dropRepeatedReceivers();
		ShadowApplication sa = shadowOf(app);
		List<ShadowActivity.IntentForResult> started = new ArrayList<>();
		for (ShadowActivity.IntentForResult r; (r = sa.getNextStartedActivityForResult()) != null; ) {
			started.add(0, r);
		}
		sa.clearNextStartedActivities();
		for (ShadowActivity.IntentForResult r : started) {
			// the activity on top asked (or one of its fragments)
			Screen from = stack.isEmpty() ? null : stack.get(stack.size() - 1);
			changed = true;
			if (ASK_PERMISSIONS.equals(r.intent.getAction())) {
				asked.add(new Asked(r, from.controller.get()));
				continue;
			}
			if (MediaStore.ACTION_IMAGE_CAPTURE.equals(r.intent.getAction())) {
				camera = new Asked(r, from.controller.get());
			}
			start(r.intent, from, r.requestCode);
		}
		for (Intent s; (s = sa.getNextStartedService()) != null; ) {
			startService(s);
			changed = true;
		}
		for (int i = stack.size() - 1; i >= 0; i--) {
			Screen s = stack.get(i);
			if (s.controller.get().isFinishing()) {
				boolean wasTop = i == stack.size() - 1;
				stack.remove(i);
				if (wasTop) {
					s.controller.pause();
				}
				s.controller.stop().destroy();
				if (s.requester != null && s.requestCode >= 0 && stack.contains(s.requester)) {
					ShadowActivity done = shadowOf(s.controller.get());
					shadowOf(s.requester.controller.get()).receiveResult(s.controller.getIntent(), done.getResultCode(), done.getResultIntent());
				}
				if (wasTop && !stack.isEmpty()) {
					stack.get(stack.size() - 1).controller.restart().resume();
				}
				changed = true;
			}
		}
		return changed;
	}

	private final List<Object> services = new ArrayList<>();

	@SuppressWarnings("unchecked")
	private void startService(Intent intent) {
		ComponentName c = intent.getComponent();
		if (c == null) {
			return;
		}
		try {
			Class<? extends Service> cls = (Class<? extends Service>) Class.forName(c.getClassName());
			services.add(Robolectric.buildService(cls, intent).create().startCommand(0, services.size() + 1).get());
		} catch (ClassNotFoundException e) {
			system.add("service " + c.getClassName());
		}
	}

	@SuppressWarnings("unchecked")
	private void start(Intent intent, Screen requester, int requestCode) {
		ComponentName c = intent.getComponent();
		if (c == null) {
			c = intent.resolveActivity(app.getPackageManager());
		}
		Class<? extends Activity> cls = null;
		if (c != null) {
			try {
				cls = (Class<? extends Activity>) Class.forName(c.getClassName());
			} catch (ClassNotFoundException e) {
				cls = null;
			}
		}
		if (cls == null) {
			// another app's screen (camera, dialer, messages, installer, share): the phone shows it over the app
			system.add(intent.getAction() + (intent.getData() != null ? " " + intent.getData() : ""));
			return;
		}
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
			for (int i = 0; i < stack.size(); i++) {
				if (stack.get(i).controller.get().getClass() == cls) {
					for (int k = i; k < stack.size(); k++) {
						stack.get(k).controller.get().finish();
					}
					break;
				}
			}
			manage();
		}
		if (!stack.isEmpty()) {
			stack.get(stack.size() - 1).controller.pause();
		}
		ActivityController<? extends Activity> ac = Robolectric.buildActivity(cls, intent);
		stack.add(new Screen(ac, requester, requestCode));
		ac.setup();
		for (int i = 0; i < stack.size() - 1; i++) {
			Activity a = stack.get(i).controller.get();
			if (!a.isFinishing()) {
				stack.get(i).controller.stop();
			}
		}
	}

	/** Drags a view from its middle by (dx, dy) dp and lets go, as a finger would (e.g. turns a wheel picker). */
	public void dragBy(String target, float dxDp, float dyDp) {
		View v = find(target);
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float d = app.getResources().getDisplayMetrics().density, x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		drag(v.getRootView(), x, y, x + dxDp * d, y + dyDp * d);
	}

	/** Taps button n (from 0) of the swipe menu that row r of a list shows after swipe(); for buttons with only an icon. */
	public void tapMenu(String list, int r, int n) {
		AdapterView<?> a = (AdapterView<?>) find(list);
		ViewGroup row = (ViewGroup) a.getChildAt(r + (a instanceof ListView ? ((ListView) a).getHeaderViewsCount() : 0) - a.getFirstVisiblePosition());
		View b = ((ViewGroup) row.getChildAt(row.getChildCount() - 1)).getChildAt(n);
		int[] at = new int[2];
		b.getLocationInWindow(at);
		float x = at[0] + b.getWidth() / 2f, y = at[1] + b.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		b.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		b.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		settle();
	}

	// ---- web pages: Robolectric's WebView neither fetches, shows nor runs a page, so the phone's browser part is here ----

	/** The WebView on screen. */
	private android.webkit.WebView webView() {
		List<View> ws = windows();
		for (int i = ws.size() - 1; i >= 0; i--) {
			List<View> todo = new ArrayList<>(List.of(ws.get(i)));
			while (!todo.isEmpty()) {
				View v = todo.remove(0);
				if (v instanceof android.webkit.WebView && v.isShown()) {
					return (android.webkit.WebView) v;
				}
				if (v instanceof ViewGroup) {
					for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
						todo.add(((ViewGroup) v).getChildAt(k));
					}
				}
			}
		}
		throw new AssertionError("no web page on screen:\n" + screen());
	}

	/** Each WebView's page as last fetched, {address, HTML}: a browser loads a page once, and each look reads what it holds. */
	private final java.util.Map<android.webkit.WebView, String[]> loaded = new java.util.WeakHashMap<>();

	/** The HTML of the page shown, fetched from its address as a browser would (characters a URL can't hold escaped). */
	private String html(android.webkit.WebView w) {
		String[] last = loaded.get(w);
		if (last != null && last[0].equals(w.getUrl())) {
			return last[1];
		}
		StringBuilder u = new StringBuilder();
		for (byte b : w.getUrl().getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
			char ch = (char) (b & 0xff);
			u.append(b > 32 && "\"{}|\\^`<> ".indexOf(ch) < 0 ? String.valueOf(ch) : String.format("%%%02X", b & 0xff));
		}
		try (java.io.InputStream in = new java.net.URL(u.toString()).openStream()) {
			String html = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
			loaded.put(w, new String[] {w.getUrl(), html});
			return html;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** The page on screen finishes loading: returns its HTML; the WebView's client hears the progress reach 100, as a browser tells it. */
	public String page() {
		android.webkit.WebView w = webView();
		String html = html(w);
		android.webkit.WebChromeClient chrome = shadowOf(w).getWebChromeClient();
		if (chrome != null) {
			chrome.onProgressChanged(w, 100);
		}
		settle();
		return html;
	}

	/** The visible text of the web page on screen, form fields as [name=value] and choices as [name: value=text ...] (* chosen); null when none is open. */
	public String pageText() {
		String h;
		try {
			android.webkit.WebView w = webView();
			if (w.getUrl() == null) {
				return null;
			}
			h = html(w);
		} catch (AssertionError e) {
			return null;
		} catch (RuntimeException e) {
			return "(the page did not load: " + e.getMessage() + ")";
		}
		h = h.replaceAll("(?s)<head>.*?</head>|<input[^>]*type=\"hidden\"[^>]*>", "").replace("</th>", " ")
				.replaceAll("<input[^>]*name=\"([^\"]*)\"[^>]*value=\"([^\"]*)\"[^>]*>", "[$1=$2]")
				.replaceAll("<select name=\"([^\"]*)\">", "[$1:").replaceAll("</select>", "]")
				.replaceAll("<option value=\"([^\"]*)\" selected>", " *$1=").replaceAll("<option value=\"([^\"]*)\">", " $1=");
		return unescape(h).replaceAll("[ \t]*\n\\s*", "\n");
	}

	private static String unescape(String s) {
		return s.replaceAll("<[^>]*>", "").replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&").trim();
	}

	/** Taps the link of the page shown whose text is this: the browser hands its address to the WebView's client. */
	public void link(String text) {
		android.webkit.WebView w = webView();
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("<a\\s[^>]*href=\"([^\"]*)\"[^>]*>(.*?)</a>", java.util.regex.Pattern.DOTALL).matcher(html(w));
		while (m.find()) {
			if (unescape(m.group(2)).equals(text)) {
				loaded.remove(w);
				shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, unescape(m.group(1)));
				settle();
				return;
			}
		}
		throw new AssertionError("no link " + text + " on the page " + w.getUrl());
	}

	/** Fills the page's form ("name=value" each; the others keep what the page put in them) and sends it, as a GET form goes. */
	public void submit(String... fields) {
		android.webkit.WebView w = webView();
		String html = html(w);
		java.util.regex.Matcher f = java.util.regex.Pattern.compile("<form[^>]*action=\"([^\"]*)\"").matcher(html);
		if (!f.find()) {
			throw new AssertionError("no form on the page " + w.getUrl());
		}
		java.util.Map<String, String> values = new java.util.LinkedHashMap<>();
		java.util.regex.Matcher in = java.util.regex.Pattern.compile("<input[^>]*name=\"([^\"]*)\"[^>]*value=\"([^\"]*)\"").matcher(html);
		while (in.find()) {
			values.put(in.group(1), unescape(in.group(2)));
		}
		java.util.regex.Matcher sel = java.util.regex.Pattern.compile("<select name=\"([^\"]*)\">(.*?)</select>", java.util.regex.Pattern.DOTALL).matcher(html);
		while (sel.find()) {
			java.util.regex.Matcher o = java.util.regex.Pattern.compile("<option value=\"([^\"]*)\"( selected)?").matcher(sel.group(2));
			String v = null;
			while (o.find()) {
				v = v == null || o.group(2) != null ? unescape(o.group(1)) : v;
			}
			values.put(sel.group(1), v);
		}
		for (String nv : fields) {
			values.put(nv.substring(0, nv.indexOf('=')), nv.substring(nv.indexOf('=') + 1));
		}
		StringBuilder q = new StringBuilder(unescape(f.group(1)));
		for (java.util.Map.Entry<String, String> e : values.entrySet()) {
			q.append(q.indexOf("?") < 0 ? '?' : '&').append(java.net.URLEncoder.encode(e.getKey(), java.nio.charset.StandardCharsets.UTF_8))
					.append('=').append(java.net.URLEncoder.encode(e.getValue(), java.nio.charset.StandardCharsets.UTF_8));
		}
		loaded.remove(w);
		shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, q.toString());
		settle();
	}

	/**
	 * The page runs the script the app last handed it (evaluateJavascript) and returns the value to the app. This browser
	 * knows only calls of the page's functions that return a literal: window.f = function () { return {...}; };
	 */
	public void script() {
		android.webkit.WebView w = webView();
		String js = shadowOf(w).getLastEvaluatedJavascript();
		java.util.regex.Matcher call = java.util.regex.Pattern.compile("window\\.(\\w+)\\(\\)").matcher(js == null ? "" : js);
		if (!call.find()) {
			throw new AssertionError("the page was given no script it can run: " + js);
		}
		java.util.regex.Matcher f = java.util.regex.Pattern.compile("window\\." + call.group(1)
				+ "\\s*=\\s*function\\s*\\(\\)\\s*\\{\\s*return\\s*(.*?);\\s*\\};", java.util.regex.Pattern.DOTALL).matcher(html(w));
		shadowOf(w).getLastEvaluatedJavascriptCallback().onReceiveValue(f.find() ? f.group(1).replace("<\\/", "</") : "null");
		settle();
	}

	/** Taps the view showing this text in data row n of a list, e.g. a button of the row's swipe menu once opened. */
	public void tapInRow(String list, int n, String text) {
		AdapterView<?> a = (AdapterView<?>) find(list);
		View v = findByText(a.getChildAt(n + (a instanceof ListView ? ((ListView) a).getHeaderViewsCount() : 0) - a.getFirstVisiblePosition()), text);
		if (v == null) {
			throw new AssertionError("no " + text + " in row " + n + " of " + list + ":\n" + screen());
		}
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		settle();
	}

	/** Drags the scrolling view that holds this view (a long form) until the view sits near its middle, as a finger would. */
	public void scrollTo(String target) {
		View v = find(target);
		View s = v;
		while (!(s instanceof android.widget.ScrollView) && s.getParent() instanceof View) {
			s = (View) s.getParent();
		}
		for (int i = 0; i < 6; i++) {
			int[] a = new int[2], b = new int[2];
			v.getLocationInWindow(a);
			s.getLocationInWindow(b);
			float mid = b[1] + s.getHeight() / 2f, off = a[1] + v.getHeight() / 2f - mid;
			if (Math.abs(off) < s.getHeight() / 4f) {
				break;
			}
			float dy = Math.max(-s.getHeight() / 3f, Math.min(s.getHeight() / 3f, off));
			drag(s.getRootView(), b[0] + s.getWidth() / 2f, mid + dy / 2, b[0] + s.getWidth() / 2f, mid - dy / 2);
		}
		for (int i = 0, still = 0; i < 600 && still < 5; i++) { // the fling runs out
			int y = s.getScrollY();
			frame();
			still = s.getScrollY() == y ? still + 1 : 0;
		}
		settle();
	}

	/** Presses a view at its middle, holds it while ms of the app's time pass (frame by frame) and lets go, as a finger would. */
	public void hold(String target, long ms) {
		View v = find(target);
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		View root = v.getRootView();
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		while (SystemClock.uptimeMillis() - t < ms) {
			frame();
		}
		root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		settle();
	}

	/** As the system does: a receiver registered again with an equal filter (e.g. in each onResume) is kept once. */
	@SuppressWarnings("unchecked")
	private static void dropRepeatedReceivers() {
		try {
			java.lang.reflect.Field f = org.robolectric.shadows.ShadowInstrumentation.class.getDeclaredField("registeredReceivers");
			f.setAccessible(true);
			List<ShadowApplication.Wrapper> all = (List<ShadowApplication.Wrapper>) f.get(
					org.robolectric.shadow.api.Shadow.extract(org.robolectric.shadows.ShadowInstrumentation.getInstrumentation()));
			for (int i = all.size() - 1; i > 0; i--) {
				for (int k = 0; k < i; k++) {
					ShadowApplication.Wrapper a = all.get(i), b = all.get(k);
					if (a.broadcastReceiver == b.broadcastReceiver && a.context == b.context && key(a.intentFilter).equals(key(b.intentFilter))) {
						all.remove(i);
						break;
					}
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	private static String key(android.content.IntentFilter f) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < f.countActions(); i++) {
			b.append(f.getAction(i)).append(';');
		}
		for (int i = 0; i < f.countCategories(); i++) {
			b.append(f.getCategory(i)).append(';');
		}
		for (int i = 0; i < f.countDataSchemes(); i++) {
			b.append(f.getDataScheme(i)).append(';');
		}
		return b.toString();
	}

	/** The paths of the pictures in the phone's gallery, oldest first. */
	private final List<String> gallery = new ArrayList<>();

	/** Puts n pictures into the phone's gallery (picture-1.jpg, ... in the app's cache folder, each its own colour) and returns their files. */
	public List<File> pictures(int n) {
		if (gallery.isEmpty()) {
			org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media", new Gallery(gallery));
		}
		List<File> out = new ArrayList<>();
		for (int i = 0; i < n; i++) {
			File f = new File(app.getCacheDir(), "picture-" + (gallery.size() + 1) + ".jpg");
			Bitmap pic = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
			pic.eraseColor(Color.HSVToColor(new float[] {gallery.size() * 47 % 360, 0.6f, 0.9f}));
			try (FileOutputStream os = new FileOutputStream(f)) {
				pic.compress(Bitmap.CompressFormat.JPEG, 90, os);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			gallery.add(f.getPath());
			out.add(f);
		}
		return out;
	}

	/** The gallery's picture store (MediaStore's images): id and file of each picture, newest first. */
	private static final class Gallery extends android.content.ContentProvider {
		private final List<String> paths;

		Gallery(List<String> paths) {
			this.paths = paths;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			android.database.MatrixCursor c = new android.database.MatrixCursor(new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
			for (int i = paths.size() - 1; i >= 0; i--) {
				c.addRow(new Object[] {i + 1, paths.get(i)});
			}
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, android.content.ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** The phone with the app installed but not running: its process starts for what comes next (a push, a launch). */
	public static Phone notRunning() {
		try {
			return new Phone(new StubServer(0));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
