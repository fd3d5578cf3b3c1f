/*
 * Drives the app's start under Robolectric through the host.Phone helper: the splash screen's
 * permission requests, the login form's checks, the stored session across relaunches, the project
 * picker, a logout forced by a push, and the tabs a user may see. Each test launches or signs in a
 * phone, taps and types by view id (an "@" prefix) or by visible text, and asserts on the top
 * activity, the screen text and the session values that EmmApplication holds. The phone is kept in
 * one field so the @After hook can stop it.
 */
package com.lanretia.valnoto.mobile;

import com.example.xf.MainActivity;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.login.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import host.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The start: splash and its permissions, login, the session. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private Phone p;

	@After
	public void stop() {
		p.stop();
	}

	@Test
	public void splashAsksSevenPermissionsInTurnThenFadesIntoLogin() {
		p = Phone.launch();
		List<String> asked = new ArrayList<>();
		// This MainActivity is the splash screen in this package, not the com.example.xf one that
		// appears after login. Each pass records the pending permission without its prefix and
		// grants it, so the loop ends when the splash hands over.
		while (p.top() instanceof com.lanretia.valnoto.mobile.MainActivity) {
			asked.add(p.permissionAsked().replace("android.permission.", ""));
			p.grant();
		}
		assertEquals("[CALL_PHONE, READ_CONTACTS, CAMERA, READ_EXTERNAL_STORAGE, READ_PHONE_STATE, RECORD_AUDIO, WRITE_CONTACTS]",
				asked.toString());
		assertTrue(p.top() instanceof LoginActivity);
	}

	@Test
	public void aDeniedPermissionShowsTheNoticeWhoseConfirmClosesTheApp() {
		p = Phone.launch();
		// The first request is granted and the second is denied, so the notice names
		// READ_CONTACTS, the second in the order the first test asserts.
		p.grant();
		p.deny();
		assertTrue(p.screen(), p.shows("您已拒绝app的android.permission.READ_CONTACTS权限申请"));
		p.tap("@shuerbtn");
		// A null top activity means the app has closed.
		assertNull(p.top());
	}

	@Test
	public void loginChecksInOrderThenTheServerAnswers() {
		p = Phone.signIn("", "");
		// The checks fire one at a time in a fixed order: name, password present, at least 6
		// characters (5 fails), at most 20 (21 fails), then the server, which rejects "1234567"
		// and accepts "123456".
		p.tap("@btn_y");
		assertTrue(p.screen(), p.shows("用户名不能为空"));
		p.type("@ed_code", "zhangsan");
		p.tap("@btn_y");
		assertTrue(p.screen(), p.shows("密码不能为空"));
		p.type("@ed_pwd", "12345");
		p.tap("@btn_y");
		assertTrue(p.screen(), p.shows("密码至少6位"));
		p.type("@ed_pwd", "123456789012345678901");
		p.tap("@btn_y");
		assertTrue(p.screen(), p.shows("密码最多20位"));
		p.type("@ed_pwd", "1234567");
		p.tap("@btn_y");
		assertTrue(p.screen(), p.shows("用户名或密码错误"));
		assertTrue(p.top() instanceof LoginActivity);
		p.type("@ed_pwd", "123456");
		p.tap("@btn_y");
		assertTrue(p.top() instanceof MainActivity);
		assertEquals("1", EmmApplication.getIsLogin());
		assertEquals("U001", EmmApplication.getUserId_2());
		assertEquals("1", EmmApplication.getData("isAddSubscribe"));
	}

	@Test
	public void theNameIsPrefilledNextTimeAndALoggedInUserSkipsLogin() {
		p = Phone.signIn("lisi01", "654321");
		// A relaunch after login skips the form once the 2500 ms splash is over. Setting isLogin
		// to "2" marks the session as logged out, so the next relaunch lands on login with the
		// name prefilled.
		p.stop();
		p = Phone.launch();
		p.waitMs(2500);
		assertTrue(p.top() instanceof MainActivity);
		EmmApplication.setIsLogin("2");
		p.stop();
		p = Phone.launch();
		p.waitMs(2500);
		assertTrue(p.screen(), p.shows("lisi01"));
	}

	@Test
	public void theProjectPickerSwitchesTheCurrentProjectAndBackTwiceLeaves() {
		p = Phone.signIn("zhangsan", "123456");
		// The update offer opens first after login and has to be dismissed before the main screen
		// can be tapped.
		assertTrue(p.screen(), p.shows("更新版本：1.1"));
		p.tap("以后再说");
		assertTrue(p.screen(), p.shows("蓝湾花园"));
		p.tap("@title_main");
		assertTrue(p.screen(), p.shows("滨江一号"));
		p.tap("滨江一号");
		// Switching the project updates its code and id together and clears the tips flag.
		assertEquals("P002", EmmApplication.getProjectCode());
		assertEquals("102", EmmApplication.getProjectID());
		assertFalse(EmmApplication.isTips());
		assertTrue(p.screen(), p.shows("滨江一号"));
		// The first back stays on the main screen; only the second one closes the app.
		p.back();
		assertTrue(p.top() instanceof MainActivity);
		p.back();
		assertNull(p.top());
	}

	@Test
	public void aLoginElsewhereAsksToLogInAgainAndBackThenGoesHome() {
		p = Phone.signIn("zhangsan", "123456");
		p.tap("以后再说");
		// Giving U001 another device token in the server data makes the session belong to another
		// phone, and the push with pushType "yddl" then reports the login elsewhere.
		p.server.data.byId("users", "userId", "U001").put("deviceToken", "another-phone");
		p.push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "您的账号已在其他设备登录", "{\"pushType\":\"yddl\"}");
		assertTrue(p.screen(), p.shows("您的账号已在其他设备登录"));
		p.tap("@shuerbtn");
		assertTrue(p.top() instanceof LoginActivity);
		assertEquals("2", EmmApplication.getIsLogin());
		p.back();
		// On the login screen back does not close the app; it sends the home (MAIN) intent, so
		// LoginActivity is still on top.
		assertTrue(p.screen(), p.shows("system: android.intent.action.MAIN"));
		assertTrue(p.top() instanceof LoginActivity);
	}

	@Test
	public void theMainScreenShowsOnlyTheAllowedTabsAndTheCurrentProject() {
		p = Phone.signIn("lisi01", "654321");
		// lisi01 is not allowed the home or statistics tabs; only the customer tab shows.
		assertFalse(p.screen(), p.shows("首页"));
		assertFalse(p.screen(), p.shows("统计"));
		assertTrue(p.screen(), p.shows("客户"));
		assertTrue(p.screen(), p.shows("蓝湾花园"));
		assertEquals("P001", EmmApplication.getProjectCode());
		// the customer tab, opened before the project came, shows the project's customers
		p.waitMs(1000);
		assertTrue(p.screen(), p.shows("曹芳"));
	}
}
