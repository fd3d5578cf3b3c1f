/*
 * Checks the home tab of zhangsan's current project: tile badges, the screen each tile opens,
 * notice and reminder lists with their read dots, paging, refresh and a failed reload. home signs
 * in and dismisses the update offer; sees and notSees check shown text and report the whole screen
 * when they fail. Screen text joins views with newlines, so a badge is matched as count, newline,
 * tile name, and a ● line marks an unread row.
 */
package com.lanretia.valnoto.mobile;

import android.app.Activity;

import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.ui.NextUpDateActivity;
import com.lanretia.valnoto.mobile.ui.NotSignedActivity;
import com.lanretia.valnoto.mobile.ui.RemindActivity;
import com.lanretia.valnoto.mobile.ui.RemindContentActivity;
import com.lanretia.valnoto.mobile.ui.SignRecordActivity;
import com.lanretia.valnoto.mobile.ui.SignReturnMoneyActivity;
import com.lanretia.valnoto.mobile.ui.SubscribeRecordActivity;
import com.lanretia.valnoto.mobile.ui.ToExamineActivity;
import com.lanretia.valnoto.mobile.ui.notice.NoticeFragmentActivity;
import com.lanretia.valnoto.mobile.ui.notice.NoticeTextContentActivity;
import com.lanretia.valnoto.mobile.ui.web.WebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Date;

import host.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The home tab: business tiles with their counts, notices, reminders, next follow-up reminders. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {
	private Phone p;

	@After
	public void stop() {
		p.stop();
	}

	/** Signed in as zhangsan on 蓝湾花园, the update offer put aside. */
	private void home() {
		p = Phone.signIn("zhangsan", "123456");
		p.tap("以后再说");
	}

	private void sees(String text) {
		assertTrue(p.screen(), p.shows(text));
	}

	private void notSees(String text) {
		assertFalse(p.screen(), p.shows(text));
	}

	private static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	@Test
	public void theTilesShowTheirCountsAndEachOpensItsScreen() {
		home();
		// a badge (count above its name) only where something is unread or waiting
		sees("2\n公告通知\n");
		sees("5\n提醒\n");
		sees("9\n下次跟进提醒\n");
		sees("5\n审核列表\n");
		sees("2\n未完善信息客户\n");
		sees("1\n逾期未付款\n");
		sees("4\n签约回款提醒\n");
		Object[][] tiles = {{"公告通知", NoticeFragmentActivity.class}, {"提醒", RemindActivity.class},
				{"下次跟进提醒", NextUpDateActivity.class}, {"审核列表", ToExamineActivity.class},
				{"待处理客户", NotSignedActivity.class}, {"未完善信息客户", NotSignedActivity.class},
				{"逾期未签约", WebActivity.class}, {"逾期未付款", WebActivity.class},
				{"签约回款提醒", SignReturnMoneyActivity.class}, {"签约", SignRecordActivity.class},
				{"认购", SubscribeRecordActivity.class}};
		// Each tile is tapped, the top activity's class checked, and that activity finished and
		// settled so the next tap lands on the home tab again.
		for (Object[] t : tiles) {
			p.tap((String) t[0]);
			Activity a = p.top();
			assertEquals((String) t[0], t[1], a.getClass());
			if (a instanceof NotSignedActivity) {
				// Both customer tiles open NotSignedActivity and differ only in the TYPED extra: 3
				// for 待处理客户, 4 for 未完善信息客户.
				assertEquals("待处理客户".equals(t[0]) ? "3" : "4", a.getIntent().getStringExtra("TYPED"));
			}
			if (a instanceof WebActivity) {
				sees((String) t[0]);
			}
			a.finish();
			p.settle();
		}
		// 滨江一号 has no tiles
		p.tap("@title_main");
		p.tap("滨江一号");
		sees("无业务列表数据");
		notSees("公告通知");
	}

	@Test
	public void noticesByCategoryAndAnOpenedNoticeShowsRead() {
		home();
		p.tap("公告通知");
		sees("全部分类\n项目动态\n销售政策\n行政通知\n");
		sees("●\n行政通知\n2026-12-10\n周例会时间调整\n");
		p.tap("行政通知");
		sees("周例会时间调整");
		notSees("样板间12月20日开放");
		p.tap("周例会时间调整");
		assertTrue(p.top() instanceof NoticeTextContentActivity);
		sees("行政通知\n周例会时间调整\n2026-12-10\n本周例会改为周五下午3点");
		p.back();
		sees("行政通知\n2026-12-10\n周例会时间调整\n");
		// Back from an opened notice, its dot is gone from the list.
		notSees("●\n行政通知");
		p.back();
		// the home tab is reloaded: one notice left unread
		sees("1\n公告通知\n");
		// the server holds it read: opened again, the list shows it read
		p.tap("公告通知");
		sees("周例会时间调整");
		notSees("●\n行政通知");
		sees("●\n项目动态\n2026-12-15\n样板间12月20日开放\n");
	}

	@Test
	public void remindersByCategoryWithRefreshAndPaging() {
		home();
		p.tap("提醒");
		sees("●\n认筹提醒\n2026-12-12 09:11\n客户许杰的认筹已到第12天，请跟进缴款\n●\n认购提醒\n");
		p.row("@notice_listview", 0);
		assertTrue(p.top() instanceof RemindContentActivity);
		sees("认筹提醒\n2026-12-12 09:11\n客户许杰的认筹已到第12天");
		notSees("第1天");
		// The first page holds the newest reminders; two more loads reach the oldest, 第1天, and a
		// pull returns to the first page alone.
		p.more("@listView_notice");
		p.more("@listView_notice");
		sees("2026-12-01 09:00\n客户刘洋的认筹已到第1天");
		p.pull("@listView_notice");
		sees("第12天");
		notSees("第1天");
		assertTrue(EmmApplication.getData("RefreshTime_notice_remind").startsWith(today()));
		p.back();
		// every reminder of 认筹提醒 has been seen; 认购提醒's one is still unread
		sees("\n认筹提醒\n");
		notSees("●\n认筹提醒");
		sees("●\n认购提醒");
		p.back();
		sees("1\n提醒\n");
	}

	@Test
	public void aFailedReloadOfTheRemindersKeepsTheirRowsWorking() {
		home();
		p.tap("提醒");
		p.row("@notice_listview", 1);
		// meanwhile the session ends (signed in elsewhere): the list's reload on return fails
		p.server.data.byId("users", "userId", "U001").put("token", "other");
		p.back();
		sees("登录已失效，请重新登录");
		p.row("@notice_listview", 0);
		assertTrue(p.top() instanceof RemindContentActivity);
		sees("认筹提醒");
	}

	@Test
	public void nextFollowUpsSoonestFirstWithPagingAndRefresh() {
		home();
		p.tap("下次跟进提醒");
		sees("●\n刘洋（13900010000）：邀约看样板间\n2026-12-18\n");
		// Sorted soonest first, the 2026-12-29 reminder only appears after two more pages.
		notSees("2026-12-29");
		p.more("@listView_notice2");
		p.more("@listView_notice2");
		sees("许杰（13900010370）：送达优惠政策\n2026-12-29\n");
		p.pull("@listView_notice2");
		// seen once, they come back read
		sees("刘洋（13900010000）：邀约看样板间\n2026-12-18\n");
		notSees("●");
		assertTrue(EmmApplication.getData("RefreshTime_notice_remind_next").startsWith(today()));
	}
}
