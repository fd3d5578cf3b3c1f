package com.lanretia.valnoto.mobile;

import android.app.NotificationManager;

import com.example.xf.MainActivity;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.ui.NextUpDateActivity;
import com.lanretia.valnoto.mobile.ui.RemindContentActivity;
import com.lanretia.valnoto.mobile.ui.from.FromDetailsActivity;
import com.lanretia.valnoto.mobile.ui.notice.NoticeFragmentActivity;
import com.lanretia.valnoto.mobile.ui.web.WebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Push messages: a tapped notification opens the screen its pushType/tempType names; a project-group change asks to reload. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private static final String RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	private static final String OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	private Phone p;

	@After
	public void stop() {
		p.stop();
	}

	/** The notification is tapped: the screen it opens is on top, showing these texts; then back. */
	private void tapped(String extras, Class<?> screen, String... texts) {
		p.push(OPENED, "通知", extras);
		assertEquals(extras, screen, p.top().getClass());
		for (String t : texts) {
			assertTrue(p.screen(), p.shows(t));
		}
		p.top().finish();
		p.settle();
	}

	private int notifications() {
		return RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class).getActiveNotifications().length;
	}

	@Test
	public void aTappedNotificationOpensItsScreenAndAProjectChangeAsksToReload() {
		p = Phone.signIn("zhangsan", "123456");
		p.tap("以后再说");
		tapped("{\"pushType\":\"NT11\",\"tempType\":\"2\",\"remindCategory\":\"认购提醒\",\"remindCategoryId\":\"RC02\"}",
				RemindContentActivity.class, "认购提醒", "客户王磊的认购将于3天后到期");
		tapped("{\"pushType\":\"NT03\",\"tempType\":\"1\",\"customerId\":\"C003\",\"businessId\":\"PD04\"}",
				FromDetailsActivity.class, "王磊", "审核通过", "审核退回");
		tapped("{\"pushType\":\"NT03\",\"tempType\":\"4\"}", WebActivity.class, "逾期未签约");
		tapped("{\"pushType\":\"NT07\",\"tempType\":\"7\"}", NextUpDateActivity.class, "邀约看样板间");
		// a push for another project switches to it first
		tapped("{\"pushType\":\"NC\",\"projectCode\":\"P002\",\"projectName\":\"滨江一号\"}",
				NoticeFragmentActivity.class, "滨江一号开盘准备");
		assertEquals("P002", EmmApplication.getProjectCode());
		assertTrue(p.top() instanceof MainActivity);
		assertTrue(p.screen(), p.shows("滨江一号"));
		// the project group changed: the main screen asks, and the project list is loaded again
		p.push(RECEIVED, "存在项目组发生变更，请更新数据", "{\"pushType\":\"xmzbg\",\"Data\":{\"projectId\":\"102\"}}");
		assertTrue(p.screen(), p.shows("存在项目组发生变更，请更新数据"));
		p.tap("@shuerbtn");
		assertEquals("P001", EmmApplication.getProjectCode());
		assertTrue(p.screen(), p.shows("蓝湾花园"));
	}

	@Test
	public void loggedOutNothingIsLeftToTapAndATapWithoutExtrasOrMainScreenDoesNotFail() {
		// logged out: the notification is taken away at once
		p = Phone.launch();
		p.push(RECEIVED, "新公告", "{\"pushType\":\"NC\"}");
		assertEquals(0, notifications());
		assertTrue(p.top() instanceof com.lanretia.valnoto.mobile.MainActivity);
		p.stop();
		// logged in it stays; tapped without extras it goes and nothing opens
		p = Phone.signIn("zhangsan", "123456");
		p.push(RECEIVED, "新公告", "{\"pushType\":\"NC\"}");
		assertEquals(1, notifications());
		p.push(OPENED, "新公告", null);
		assertEquals(0, notifications());
		assertTrue(p.top() instanceof MainActivity);
		// tapped while the app is not running: the screen opens before any main screen exists
		p.stop();
		p = Phone.notRunning();
		p.server.data.byId("users", "userId", "U001").put("token", EmmApplication.getToken());
		p.push(OPENED, "新公告", "{\"pushType\":\"NC\",\"projectCode\":\"P002\",\"projectName\":\"滨江一号\"}");
		assertTrue(p.screen(), p.top() instanceof NoticeFragmentActivity);
		assertTrue(p.screen(), p.shows("滨江一号开盘准备"));
	}
}
