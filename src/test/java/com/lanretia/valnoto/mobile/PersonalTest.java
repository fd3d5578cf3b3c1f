/*
 * Exercises the personal tab and the screens behind it through the simulated phone. It checks
 * rendered text, the fake server's tables, stored preferences, notifications and files on external
 * storage. Scores and rankings come from deal rows written straight into payDeposits, subscribes
 * and signeds. noDeals empties those tables first, and deal adds rows dated relative to today, so
 * the expected counts and amounts follow only from each test's own rows. One test runs a local
 * HTTP server to serve the update package, without its length.
 */
package com.lanretia.valnoto.mobile;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.xf.MainActivity;
import com.example.xf.test.ListActivity;
import com.example.xf.test.PopuActivity;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.login.LoginActivity;
import com.lanretia.valnoto.mobile.ui.personal.AboutActivty;
import com.lanretia.valnoto.mobile.ui.personal.PersonalDateActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Base64;

import host.Phone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The personal centre (我的): scores, profile and avatar, password, update, feedback, rankings, log out. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {
	/**
	 * Session of the running test; set by the test or by zhangsanOnMyTab and stopped after each
	 * test.
	 */
	private Phone p;

	@After
	public void stop() {
		p.stop();
	}

	private void see(String... texts) {
		String screen = p.screen();
		for (String t : texts) {
			// The assertion message is the whole screen.
			assertTrue(screen, screen.contains(t));
		}
	}

	private String text(String id) {
		return ((TextView) p.find(id)).getText().toString();
	}

	/** A submitted deal record (table payDeposits, subscribes or signeds) of a user in P001, dated days ago. */
	private JSONObject deal(String table, String userId, String yuan, int daysAgo) {
		// An ISO date counted back from today: daysAgo 0 falls in the app's today window and 1 in
		// yesterday.
		String date = LocalDate.now().minusDays(daysAgo).toString();
		// Deposits carry payDepositMoney and payDepositDate; subscribes and signeds carry
		// contractAmount plus subscribeDate or signedDate.
		JSONObject r = table.equals("payDeposits") ? JSONObject.parseObject("{\"payDepositMoney\":\"" + yuan + "\",\"payDepositDate\":\"" + date + "\"}")
				: JSONObject.parseObject("{\"contractAmount\":\"" + yuan + "\",\"" + (table.equals("subscribes") ? "subscribeDate" : "signedDate") + "\":\"" + date + "\"}");
		r.put("userId", userId);
		r.put("projectCode", "P001");
		// Each added deal is submitted in P001; the returned object is the stored row, so a
		// caller's later put overrides a field to make a row the app must skip.
		r.put("auditStatus", "1");
		synchronized (p.server.data) {
			p.server.data.list(table).add(r);
		}
		return r;
	}

	/** Only the deals the test adds count (the deal areas seed their own). */
	private void noDeals() {
		// Clears all three deal tables under the data lock, so seeded rows do not add to the
		// counts.
		synchronized (p.server.data) {
			for (String t : new String[]{"payDeposits", "subscribes", "signeds"}) {
				p.server.data.list(t).clear();
			}
		}
	}

	private Phone zhangsanOnMyTab() {
		// Returns p so that a tap can be chained onto the sign-in.
		p = Phone.signIn("zhangsan", "123456");
		p.tap("我的");
		return p;
	}

	@Test
	public void myTabShowsMyCountsAndAmountsOfTheChosenWindow() {
		p = Phone.signIn("zhangsan", "123456");
		// Of the seven rows, U003's deal, the one with auditStatus 0 and the P002 one are not
		// counted, which leaves one of each kind today plus a subscription yesterday.
		noDeals();
		deal("payDeposits", "U001", "20000", 0);
		deal("subscribes", "U001", "1500000", 0);
		deal("subscribes", "U001", "900000", 1);
		deal("signeds", "U001", "2000000", 0).put("realAmount", "600000");
		deal("payDeposits", "U003", "50000", 0);
		deal("payDeposits", "U001", "30000", 0).put("auditStatus", "0");
		deal("payDeposits", "U001", "30000", 0).put("projectCode", "P002");
		p.tap("我的");
		see("张三", "13800000001");
		// Counts are one of each kind today; amounts are in 10,000 yuan: the subscription's
		// 1,500,000 gives 150, the signing's contract 2,000,000 gives 200 and its realAmount
		// 600,000 gives 60.
		assertEquals("1 1 1 150 200 60", text("@count_1") + " " + text("@count_2") + " " + text("@count_3") + " "
				+ text("@price_1") + " " + text("@price_2") + " " + text("@price_3"));
		p.tap("@open_layout");
		// One wheel row up switches the window to 昨天, where only the 900,000 subscription falls,
		// giving 0 1 0 and 90.
		p.dragBy("@select_pick", 0, -40);
		p.tap("@shuerbtn");
		assertEquals("昨天", text("@name_time"));
		assertEquals("0 1 0 90", text("@count_1") + " " + text("@count_2") + " " + text("@count_3") + " " + text("@price_1"));
	}

	@Test
	public void aUserWithoutTheRankingFlagsSeesOnlyTheScores() {
		p = Phone.signIn("lisi01", "654321");
		p.tap("我的");
		see("我的成绩", "李四");
		assertFalse(p.shows("英雄榜"));
		assertFalse(p.shows("团队排名"));
	}

	/** The view shows the camera's 4:3 picture (the placeholder head is square). */
	private void assertShowsThePhoto(String id) {
		Bitmap b = ((BitmapDrawable) ((ImageView) p.find(id)).getDrawable()).getBitmap();
		// w*3 equals h*4 only for a 4:3 picture, e.g. 640x480 gives 1920 = 1920; a square
		// placeholder fails it.
		assertEquals(b.getWidth() * 3, b.getHeight() * 4);
	}

	@Test
	public void aPhotoTakenForTheAvatarIsStoredAndShownInTheProfileAndOnTheTab() {
		zhangsanOnMyTab().tap("@personal_mydate");
		see("1990-05-12", "2018-03-01");
		p.tap("@image_menu");
		p.tap("拍照");
		p.photo();
		// The photo is uploaded first, and the profile's headPic is set to the upload's path.
		JSONObject file = p.server.data.list("uploads").getJSONObject(0);
		assertEquals(file.getString("path"), p.server.data.byId("profiles", "userId", "U001").getString("headPic"));
		assertShowsThePhoto("@personal_image");
		p.back();
		// Back on the tab, the avatar shows the same photo that the profile set.
		assertShowsThePhoto("@rdimageview_mydate");
	}

	@Test
	public void logOutFromTheProfileEndsTheSessionAndOpensLogin() {
		zhangsanOnMyTab().tap("@personal_mydate");
		p.tap("退出登录");
		see("确认退出?");
		p.tap("@shuerbtn");
		assertTrue(p.top() instanceof LoginActivity);
		// Logout blanks the token on the server and stores login state 2.
		assertEquals("", p.server.data.byId("users", "userId", "U001").getString("token"));
		assertEquals("2", EmmApplication.getIsLogin());
		p.back();
		// Login is the only screen left, so back closes the app.
		assertNull(p.top());
	}

	@Test
	public void aboutOpensFromTheProfileAndGoesBackToIt() {
		zhangsanOnMyTab().tap("@personal_mydate");
		p.tap("@about_view");
		assertTrue(p.top() instanceof AboutActivty);
		see("关于我们", "置业销售助手");
		p.tap("@back_btn");
		assertTrue(p.top() instanceof PersonalDateActivity);
	}

	@Test
	public void clearingTheCacheClosesTheAppButKeepsTheLogin() {
		zhangsanOnMyTab().tap("@personal_mydate");
		p.tap("清除缓存并退出");
		assertNull(p.top());
		p.stop();
		// A new launch lands on the main screen, not login, so the saved login outlives the cache
		// clear; the wait lets the launch sequence finish first.
		p = Phone.launch();
		p.waitMs(2500);
		assertTrue(p.top() instanceof MainActivity);
	}

	@Test
	public void passwordChecksRunInOrderAndTheNewPasswordReplacesTheOld() {
		zhangsanOnMyTab().tap("@personal_mydate");
		p.tap("修改密码");
		// Checks fire in this order: current empty, its length, new empty, its length, confirm
		// empty, its length (21 characters is over 20), mismatch, then a wrong current password;
		// each is shown as a toast.
		String[][] steps = {{"", "", "", "请输入当前密码"}, {"12345", "", "", "密码长度在6~20位之间"},
				{"123456", "", "", "请输入新密码"}, {"123456", "abc", "", "密码长度在6~20位之间"},
				{"123456", "abcdef", "", "请输入确认新密码"}, {"123456", "abcdef", "abcdefghijklmnopqrstu", "密码长度在6~20位之间"},
				{"123456", "abcdef", "abcdeg", "新密码不一致"}, {"654321", "abcdef", "abcdef", "当前密码不正确"}};
		for (String[] s : steps) {
			p.type("@search_edittext1", s[0]);
			p.type("@search_edittext2", s[1]);
			p.type("@search_edittext3", s[2]);
			p.tap("确定");
			see("toast: " + s[3]);
		}
		// Only the current password changes; the new fields still hold abcdef from the last step.
		p.type("@search_edittext1", "123456");
		p.tap("确定");
		see("修改成功");
		assertTrue(p.top() instanceof LoginActivity);
		p.type("@ed_code", "zhangsan");
		p.type("@ed_pwd", "123456");
		p.tap("@btn_y");
		// After the change the old password fails and the new one logs in.
		see("用户名或密码错误");
		p.type("@ed_pwd", "abcdef");
		p.tap("@btn_y");
		assertTrue(p.top() instanceof MainActivity);
	}

	private File apk() {
		// Download target of the update package on external storage.
		return new File(Environment.getExternalStorageDirectory(), "xinfang/app/emm.apk");
	}

	@Test
	public void theMainScreenOffersTheNewerVersionAndDownloadsIt() {
		p = Phone.signIn("zhangsan", "123456");
		see("更新版本：1.1", "当前版本：1.0");
		p.tap("立即更新");
		String screen = p.screen();
		// split with limit -1 keeps trailing empty pieces, so the pieces minus one count the
		// occurrences: the done message appears exactly once.
		assertEquals(1, screen.split("下载完成~", -1).length - 1);
		// The downloaded file is handed to the system with a VIEW intent so it can be installed.
		assertTrue(screen.contains("system: android.intent.action.VIEW file://" + apk()));
		assertFalse(p.shows("立即更新"));
		// The whole 64 KiB package is written.
		assertEquals(64 * 1024, apk().length());
	}

	@Test
	public void theUpdateScreenShowsBothVersionsAndDownloadsWithProgressOnlyWhenNewer() {
		zhangsanOnMyTab().tap("@personal_mydate");
		p.tap("版本更新");
		see("当前版本：1.0", "新版本：1.1", "优化客户列表加载速度");
		p.tap("@update_btn");
		see("system: android.intent.action.VIEW file://" + apk());
		assertEquals(64 * 1024, apk().length());
		Context app = RuntimeEnvironment.getApplication();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Inflates the download notification's custom view to read its progress text.
		TextView progress = (TextView) nm.getActiveNotifications()[0].getNotification().contentView.apply(app, null)
				.findViewById(R.id.tv_progress);
		assertEquals("已经下载成功、点击安装", progress.getText().toString());
		p.back();
		// With the server's version equal to the installed 1.0, the update button is disabled.
		p.server.data.root.getJSONObject("version").put("versionName", "1.0");
		p.tap("版本更新");
		assertFalse(p.find("@update_btn").isEnabled());
	}

	@Test
	public void aFailedUpdateCanBeStartedAgainAndOneWithoutALengthInstallsOnce() throws Exception {
		// a download server that sends the package without its length, and none for another address
		com.sun.net.httpserver.HttpServer web = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
		web.createContext("/", ex -> {
			// A length of 0 makes HttpServer use chunked encoding, so no Content-Length is sent;
			// only /emm.apk gets 200, and any other path gets a 404 with an empty body.
			ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/emm.apk") ? 200 : 404, 0);
			// The code just sent is read back to size the body.
			ex.getResponseBody().write(new byte[ex.getResponseCode() == 200 ? 64 * 1024 : 0]);
			ex.close();
		});
		web.start();
		try {
			zhangsanOnMyTab().tap("@personal_mydate");
			p.tap("版本更新");
			Context app = RuntimeEnvironment.getApplication();
			String base = "http://localhost:" + web.getAddress().getPort() + "/";
			// The download URL comes from this preference, so overriding it points the update at
			// the local server; first at a path that returns 404.
			app.getSharedPreferences("User_preservation", 0).edit().putString("UpdateApp_url", base + "old.apk").commit();
			p.tap("@update_btn");
			// The failed download leaves no notification, and the button can be used again.
			assertEquals(0, ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications().length);
			app.getSharedPreferences("User_preservation", 0).edit().putString("UpdateApp_url", base + "emm.apk").commit();
			p.tap("@update_btn");
			// Without a length the download still finishes: no in-progress text remains, and the
			// install intent fires exactly once.
			assertFalse(p.shows("下载正在进行~"));
			assertEquals(1, p.screen().split("system: android.intent.action.VIEW file://" + apk(), -1).length - 1);
			assertEquals(64 * 1024, apk().length());
		} finally {
			// Stops at once so the port is freed even when an assertion fails.
			web.stop(0);
		}
	}

	@Test
	public void feedbackNeedsTextAndIsStoredWithItsPicture() throws Exception {
		zhangsanOnMyTab().tap("@personal_mydate");
		p.tap("意见反馈");
		p.tap("提交");
		see("还没有填写反馈内容");
		p.tap("@image_select2");
		p.tap("拍照");
		p.photo();
		// The file the app recorded for the taken photo; read before submitting.
		String taken = EmmApplication.pir.get(0).sourcePath;
		p.type("@feed_content", "客户列表加载慢");
		p.tap("提交");
		see("您的反馈提交成功");
		assertTrue(p.top() instanceof PersonalDateActivity);
		JSONObject fb = p.server.data.list("feedbacks").getJSONObject(0);
		assertEquals("客户列表加载慢", fb.getString("problemContent"));
		// The stored image URL is the server base plus the upload path; removing the base gives
		// the key into uploads.
		String path = fb.getJSONArray("problemImageList").getString(0).replace(p.server.baseUrl(), "");
		// The upload's data is Base64 and must decode to the photo file's exact bytes.
		assertArrayEquals(Files.readAllBytes(new File(taken).toPath()),
				Base64.getDecoder().decode(p.server.data.byId("uploads", "path", path).getString("data")));
	}

	@Test
	public void rankingsByCountAndAmountPerPersonAndTeamFollowTheirPopups() {
		p = Phone.signIn("zhangsan", "123456");
		noDeals();
		// Today U001 has two deposits totalling 20,000 and U003 one of 50,000; U002's 30,000 is
		// dated yesterday.
		deal("payDeposits", "U001", "10000", 0);
		deal("payDeposits", "U001", "10000", 0);
		deal("payDeposits", "U003", "50000", 0);
		deal("payDeposits", "U002", "30000", 1);
		p.tap("我的");
		p.tap("英雄榜");
		// By count today the ranks are 2 then 1; the empty third place shows ???.
		assertEquals(p.screen(), "张三(2) 王五(1) ???", text("@name_count1") + " " + text("@name_count2") + " " + text("@name_count3"));
		assertFalse(p.shows("正在加载..."));
		p.tap("@sort_textview");
		p.row("@popu_list", 1);
		// Popup row 1 switches to amount in 万元: 50,000 gives 5 and 20,000 gives 2.
		assertEquals("王五(5万元) 张三(2万元)", text("@name_count1") + " " + text("@name_count2"));
		p.tap("@screen_textview");
		p.row("@popu_list", 1);
		// Window row 1 is yesterday, where only U002's 30,000 counts.
		assertEquals("李四(3万元) ???", text("@name_count1") + " " + text("@name_count2"));
		p.tap("团队排行");
		see("销售一组", "（2）", "销售二组");
		// The team tab keeps its own sort and window, still by count and today.
		assertEquals("按数量 今日", text("@colors_text") + " " + text("@colors_text2"));
		p.tap("个人排行");
		// Returning to the person tab restores its own choices: amount and yesterday.
		assertEquals("按金额 昨日", text("@colors_text") + " " + text("@colors_text2"));
		p.tap("@screen_textview");
		p.row("@popu_list", 0);
		// Row 0 switches the window back to today.
		assertEquals("王五(5万元) 张三(2万元)", text("@name_count1") + " " + text("@name_count2"));
	}

	@Test
	public void aRankingErrorIsToldAndTheLoadingDialogCloses() {
		zhangsanOnMyTab();
		// A token that no longer matches the server's makes the ranking request fail with the
		// session-expired message.
		p.server.data.byId("users", "userId", "U001").put("token", "stale");
		p.tap("英雄榜");
		see("登录已失效");
		assertFalse(p.shows("正在加载..."));
	}

	@Test
	public void theListDemoOpensThePopupScreenFromItsSwipeMenu() {
		// Launches without signing in; the demo list is opened directly.
		p = Phone.launch();
		p.open(new Intent(RuntimeEnvironment.getApplication(), ListActivity.class));
		see("第一");
		p.swipe("@swip_list", 0);
		// Opens row 0's swipe menu, then taps its first item.
		p.tapMenu("@swip_list", 0, 0);
		assertTrue(p.top() instanceof PopuActivity);
		see("弹窗测试");
		p.tap("@shuerbtn");
		assertTrue(p.top() instanceof ListActivity);
	}
}
