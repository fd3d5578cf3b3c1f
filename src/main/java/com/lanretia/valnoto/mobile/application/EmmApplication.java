package com.lanretia.valnoto.mobile.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lanretia.valnoto.mobile.R;
import com.lanretia.valnoto.mobile.model.GetCalculatePrice;
import com.lanretia.valnoto.mobile.model.GetCustomerDetail;
import com.lanretia.valnoto.mobile.model.GetDictionaryList;
import com.lanretia.valnoto.mobile.model.GetHouseTypeList;
import com.lanretia.valnoto.mobile.model.GetPayDepositDetail;
import com.lanretia.valnoto.mobile.model.GetPremisesList;
import com.lanretia.valnoto.mobile.model.GetRoomList;
import com.lanretia.valnoto.mobile.model.GetSignedDetail;
import com.lanretia.valnoto.mobile.model.GetSubscribeDetail;
import com.lanretia.valnoto.mobile.ui.powertochoose.SelectPhoneActivity;
import com.lanretia.valnoto.utils.CommonUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nui.multiphotopicker.model.ImageItem;

import org.afinal.simplecache.ACache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import xf.tools.CustomToast;
import xf.tools.Other;
import xf.tools.popu.City_provinceCityDistrict;

/**
 * The application object. Everything the screens share is static here: the stored settings and
 * session (SharedPreferences), the server address, toasts, formatting helpers, reload flags,
 * broadcast action names and the objects handed from one screen to the next.
 */
public class EmmApplication extends Application {
	private static final String TAG = "EmmApplication";
	private static final String PREFS = "EmmApplication";

	public static Context context;

	/** Server base address (ends with '/'), from R.string.server_url; may be reassigned. */
	public static String urlString;
	/** urlString + the method last passed to updateUrl. */
	public static String urlStr;

	// Keys of stored settings
	public static final String merchantId = "merchantId";
	public static final String ProjectName_content = "ProjectName_content";
	public static final String Project_LoginCode = "Project_LoginCode";
	public static final String FistSrcPatch = "FistSrcPatch";
	public static final String NEWCUSTOMERDATE = "NEWCUSTOMERDATE";
	public static final String ProjectCode = "ProjectCode";
	public static String ProjectID = "ProjectID";

	// Broadcast actions
	public static final String logout = "com.lanretia.valnoto.mobile.logout";
	public static final String newdown = "com.lanretia.valnoto.mobile.newdown";
	public static final String MAIN_ON_RESUME_TOBE = "com.lanretia.valnoto.mobile.MAIN_ON_RESUME_TOBE";
	public static final String NEW_CUSTOMER_DETAILS = "com.lanretia.valnoto.mobile.NEW_CUSTOMER_DETAILS";
	public static final String NEW_CUSTOMER_DETAILS_LIST = "com.lanretia.valnoto.mobile.NEW_CUSTOMER_DETAILS_LIST";
	public static final String NEW_ON_CREATE_FROM = "com.lanretia.valnoto.mobile.NEW_ON_CREATE_FROM";
	public static final String NEW_ON_CREATE_FROM_LIST = "com.lanretia.valnoto.mobile.NEW_ON_CREATE_FROM_LIST";
	public static final String NEW_ON_CS_UB_SC_RI_DETAILS = "com.lanretia.valnoto.mobile.NEW_ON_CS_UB_SC_RI_DETAILS";
	public static final String SUB_SC_RI_DETAILS_FI_NI_ACTIVITY = "com.lanretia.valnoto.mobile.SUB_SC_RI_DETAILS_FI_NI_ACTIVITY";
	public static final String FROM_LIST_DETAILS_FI_NI_ACTIVITY = "com.lanretia.valnoto.mobile.FROM_LIST_DETAILS_FI_NI_ACTIVITY";
	public static final String SIGNED_FI_NI_ACTIVITY = "com.lanretia.valnoto.mobile.SIGNED_FI_NI_ACTIVITY";
	public static final String ON_CREATE_SIGNED_ACTIVITY = "com.lanretia.valnoto.mobile.ON_CREATE_SIGNED_ACTIVITY";
	public static final String NEWHousing = "com.lanretia.valnoto.mobile.NEWHousing";
	public static final String SendBroadcastContent = "com.lanretia.valnoto.mobile.SendBroadcastContent";
	public static final String SendOpenVideo = "com.lanretia.valnoto.mobile.SendOpenVideo";
	public static final String SendOpenVideo2 = "com.lanretia.valnoto.mobile.SendOpenVideo2";

	/** "10010" once the project list has loaded; otherwise the server's error code from it. */
	public static String ErrorCode = "10010";
	/** Re-login prompts since the last login screen. */
	public static int count;

	// Reload flags
	public static boolean IS_RELOAD, IsReloadMain, IsReloadProject, IS_RELOAD_ANALYSIS, IS_RELOAD_DETAILS,
			IS_FINISH_DETAILS, IsReloadToExamine, IsGet, IsNewSelect, IsCreate, IsLoadingFromList,
			IsLoadingCustomer, IsMoreSelect, isDownLoadApk;
	/** True while no app update is downloading. */
	public static boolean IsUpdate = true;
	/** 1 = nothing pending; 2 / 3 = a deposit / subscription was saved. */
	public static int IsReload = 1;
	public static int SelectNumber, Select_position, Month;
	/** Mode of Time_SelectPicPopupWindow for year-month (0 = full date). */
	public static int monthCode = 1;

	// Objects handed between screens
	public static ArrayList<ImageItem> pir = new ArrayList<ImageItem>();
	public static Bitmap bitmap;
	public static ArrayList<GetRoomList.RoomList> housinglist = new ArrayList<GetRoomList.RoomList>();
	public static GetRoomList.RoomList room;
	public static GetCustomerDetail details;
	public static Map<String, Object> maps;
	public static ArrayList<GetHouseTypeList.HouseTypeList> attentionlist = new ArrayList<GetHouseTypeList.HouseTypeList>();
	public static ArrayList<GetPremisesList.PremisesList> grouplist = new ArrayList<GetPremisesList.PremisesList>();
	public static ArrayList<GetDictionaryList.RqBusNumList> RqFocus = new ArrayList<GetDictionaryList.RqBusNumList>(),
			LifeService = new ArrayList<GetDictionaryList.RqBusNumList>(),
			SupportingLife = new ArrayList<GetDictionaryList.RqBusNumList>(),
			ATypeOfActivityThatIsWillingToParticipate = new ArrayList<GetDictionaryList.RqBusNumList>(),
			HobbyList = new ArrayList<GetDictionaryList.RqBusNumList>(),
			DailyInformationLearningApproach = new ArrayList<GetDictionaryList.RqBusNumList>();
	public static GetCalculatePrice getcalculate;
	public static GetPayDepositDetail getpaydepositdetail;
	public static GetSubscribeDetail getsubscribe;
	public static GetSignedDetail getsigned;
	public static ArrayList<GetSubscribeDetail.dealCategoryList> dealCategoryList;
	public static ArrayList<City_provinceCityDistrict.ProvinceCityDistrict> city_provinceCityDistricts;
	public static String provinceId, cityId, areaId, areaIds;
	public static String DownLoadingUrl;
	public static File OpenPath;
	/** Media volume read by getVideo. */
	public static int current, max;

	public static ImageLoader imageLoader;
	public static DisplayImageOptions options;
	public static ACache aCache;

	/** Activities created and not yet destroyed, and the one in front (null when none is). */
	private static final List<Activity> liveActivities = new ArrayList<Activity>();
	private static Activity resumedActivity;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		CommonUtils.INSTANCE.setSContext(this);
		Other.context = this;
		urlString = getString(R.string.server_url);
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(options).build());
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity a, Bundle b) { liveActivities.add(a); }
			public void onActivityStarted(Activity a) { }
			public void onActivityResumed(Activity a) { resumedActivity = a; }
			public void onActivityPaused(Activity a) { if (resumedActivity == a) resumedActivity = null; }
			public void onActivityStopped(Activity a) { }
			public void onActivitySaveInstanceState(Activity a, Bundle b) { }
			public void onActivityDestroyed(Activity a) { liveActivities.remove(a); }
		});
	}

	// ---- stored settings and session ----

	private static SharedPreferences prefs() {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** The stored value, or null when the key was never set. */
	public static String getData(String key) {
		return prefs().getString(key, null);
	}

	public static void setData(String key, String value) {
		prefs().edit().putString(key, value).apply();
	}

	/** "1" = logged in, "2" = logged out. */
	public static void setIsLogin(String value) { setData("IsLogin", value); }
	public static String getIsLogin() { return getData("IsLogin"); }
	public static void setIsLoginToken(String value) { setData("Token", value); }
	public static String getToken() { return getData("Token"); }
	public static void setIsLoginUserId(String value) { setData("UserId", value); }
	public static String getUserId_2() { return getData("UserId"); }
	public static void setUserName(String value) { setData("UserName", value); }
	public static String getUserName() { return getData("UserName"); }
	public static void setProjectCode(String value) { setData(ProjectCode, value); }
	public static String getProjectCode() { return getData(ProjectCode); }
	public static void setProjectID(String value) { setData("ProjectID", value); }
	public static String getProjectID() { return getData("ProjectID"); }
	/** The merchant's "necessary" setting; "1" turns the tips on. */
	public static void setTips(String value) { setData("Tips", value); }
	public static boolean isTips() { return "1".equals(getData("Tips")); }

	/** False after the project list failed to load (see ErrorCode). */
	public static boolean isErrorCode() {
		return "10010".equals(ErrorCode);
	}

	public static void updateUrl(String method) {
		urlStr = urlString + method;
	}

	/** Device id sent as terminalCode: ANDROID_ID, or a UUID made once and stored. */
	private static String deviceId() {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (TextUtils.isEmpty(id)) {
			id = getData("terminalCode");
			if (id == null) {
				id = UUID.randomUUID().toString();
				setData("terminalCode", id);
			}
		}
		return id;
	}

	/** 2 = device id, 5 = version code (the "version" request field), 9 = version name. */
	public static String getPackageManager(int type) {
		if (type == 2) {
			return deviceId();
		}
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			if (type == 5) {
				return String.valueOf(info.versionCode);
			}
			if (type == 9) {
				return info.versionName;
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.w(TAG, e);
		}
		return "";
	}

	// ---- toasts (any thread) ----

	private static void onMain(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			new Handler(Looper.getMainLooper()).post(r);
		}
	}

	private static void toast(final String msg, final int duration) {
		onMain(new Runnable() {
			public void run() {
				Toast.makeText(context, msg, duration).show();
			}
		});
	}

	/** Shows the message through CustomToast, which words "projectCode不可为空" by the project-list state. */
	public static void T(final String msg) {
		onMain(new Runnable() {
			public void run() {
				CustomToast.showToast(context, msg, 2000);
			}
		});
	}

	/** The prompt when a request is skipped because the project list failed to load. */
	public static void T() {
		T("项目数据获取失败，请稍后重试（" + ErrorCode + "）");
	}

	public static void Ts(String msg) { toast(msg, Toast.LENGTH_SHORT); }
	public static void T2(String msg) { toast(msg, Toast.LENGTH_LONG); }
	public static void showTips(String msg) { toast(msg, Toast.LENGTH_SHORT); }

	// ---- text, number and date helpers ----

	/** True when the string has content (not null, blank or "null"). */
	public static boolean isNull(String s) {
		return s != null && s.trim().length() > 0 && !"null".equals(s.trim());
	}

	/** At most two decimals, trailing zeros dropped ("85" stays "85"); non-numbers are returned as given. */
	public static String drop2(String s) {
		try {
			return new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
		} catch (RuntimeException e) {
			return s;
		}
	}

	/** Exactly two decimals ("5" becomes "5.00"); non-numbers are returned as given. */
	public static String drop3(String s) {
		try {
			return new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
		} catch (RuntimeException e) {
			return s;
		}
	}

	/** Rounded to a whole number; non-numbers are returned as given. */
	public static String drop4(String s) {
		try {
			return new BigDecimal(s.trim()).setScale(0, RoundingMode.HALF_UP).toPlainString();
		} catch (RuntimeException e) {
			return s;
		}
	}

	/** "yyyy年MM月dd日" to "yyyy-MM-dd". */
	public static String replaceTime(String s) {
		return s.replace("年", "-").replace("月", "-").replace("日", "");
	}

	/** "yyyy年MM月" to "yyyy-MM". */
	public static String replaceTimeDay(String s) {
		return s.replace("年", "-").replace("月", "");
	}

	public static String replace(String target, String replacement, String s) {
		return s.replace(target, replacement);
	}

	/** Drops "%". */
	public static String removed(String s) {
		return s == null ? null : s.replace("%", "");
	}

	/** Drops "万元". */
	public static String removeWYuan(String s) {
		return s == null ? null : s.replace("万元", "");
	}

	/** "2.5成" to "2.5". */
	public static String removeFirst(String s) {
		return s.replace("成", "");
	}

	/** Full-width form of the text, so TextView wraps mixed Chinese and ASCII evenly. */
	public static String toDBC(String s) {
		if (s == null) {
			return null;
		}
		char[] c = s.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == ' ') {
				c[i] = '\u3000';
			} else if (c[i] > 32 && c[i] < 127) {
				c[i] = (char) (c[i] + 65248);
			}
		}
		return new String(c);
	}

	/** Chinese resident ID number: 18 digits with a valid check character, or the old 15 digits; the birth date must exist. */
	public static boolean isTrueCode(String id) {
		if (id == null) {
			return false;
		}
		String birth;
		if (id.matches("\\d{15}")) {
			birth = "19" + id.substring(6, 12);
		} else if (id.matches("\\d{17}[0-9Xx]")) {
			int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (id.charAt(i) - '0') * w[i];
			}
			if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(id.charAt(17))) {
				return false;
			}
			birth = id.substring(6, 14);
		} else {
			return false;
		}
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
		f.setLenient(false);
		try {
			return !f.parse(birth).after(new Date());
		} catch (ParseException e) {
			return false;
		}
	}

	public static int dip2px(float dp) {
		return (int) (dip2pxf(dp) + (dp < 0 ? -0.5f : 0.5f));
	}

	public static float dip2pxf(float dp) {
		return dp * context.getResources().getDisplayMetrics().density;
	}

	public static int sp2px(float sp) {
		return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}

	/** Now, in milliseconds. */
	public static long geTime() {
		return System.currentTimeMillis();
	}

	public static String dataTime(long time, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(time));
	}

	/** A timestamp for file and image names. */
	public static String geTimes() {
		return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
	}

	/** Directory for temporary pictures that other apps may read (shared images). */
	public static String getDatePatch() {
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		dir.mkdirs();
		return dir.getPath();
	}

	// ---- files, media, device ----

	/** Base64 of the file's bytes ("" when it cannot be read). */
	public static String setPatchRtString(String path) {
		try {
			return Base64.encodeToString(readAll(new FileInputStream(path)), Base64.DEFAULT);
		} catch (IOException e) {
			Log.w(TAG, e);
			return "";
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	/** Deletes the file, or the directory with its contents. */
	public static void deleteFile(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File f : children) {
				deleteFile(f);
			}
		}
		file.delete();
	}

	/** Reads the media volume into current and max. */
	public static void getVideo() {
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		current = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	public static void setVideo(int volume) {
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		am.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
	}

	/** Loads assets/province.json (an array of provinces with their cities and districts). */
	public static void initJsonData(Context ctx) {
		try {
			String json = new String(readAll(ctx.getAssets().open("province.json")), "UTF-8");
			city_provinceCityDistricts = new ArrayList<City_provinceCityDistrict.ProvinceCityDistrict>(
					JSON.parseArray(json, City_provinceCityDistrict.ProvinceCityDistrict.class));
		} catch (IOException e) {
			Log.w(TAG, e);
		}
	}

	public static void getCache() {
		aCache = ACache.get(context);
	}

	/** Opens the number chooser that places the call for this customer. */
	public static void callPhone(String phone, String customerId) {
		Intent intent = new Intent(context, SelectPhoneActivity.class);
		intent.putExtra("phonenumber", phone);
		intent.putExtra("customerId", customerId);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** Opens the SMS app addressed to all the numbers. */
	public static void sendMMS(List<String> numbers) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + TextUtils.join(";", numbers)));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** "topActivityName": the class of this app's screen in front ("" when none); "processName": the app's process. */
	public static Map<String, String> getTopActivityNameAndProcessName(Activity activity) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("topActivityName", resumedActivity == null ? "" : resumedActivity.getClass().getName());
		map.put("processName", context.getApplicationInfo().processName);
		return map;
	}

	/** Whether a screen of that class exists (created and not finished). */
	public static boolean getIsVisibleActivity(Context ctx, String className) {
		for (Activity a : liveActivities) {
			if (a.getClass().getName().equals(className) && !a.isFinishing()) {
				return true;
			}
		}
		return false;
	}

	// ---- screen helpers ----

	/** Placeholder and failure image for the next displayImage calls that pass options. */
	public static void image(int resId) {
		options = new DisplayImageOptions.Builder().cloneFrom(options).showImageOnLoading(resId)
				.showImageForEmptyUri(resId).showImageOnFail(resId).build();
	}

	/** Undoes the dimming of a popup: window alpha back to 1. */
	public static void setLog(Activity activity) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = 1f;
		activity.getWindow().setAttributes(lp);
	}

	/** Hides the soft keyboard. */
	public static void disKey(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
	}

	public static void startIntentAnim2(Activity activity) {
		activity.overridePendingTransition(R.anim.fade, R.anim.hold);
	}
}
