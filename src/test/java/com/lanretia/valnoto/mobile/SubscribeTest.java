/*
 * Tests subscriptions and signings by driving the app through host.Phone and then reading the
 * records that the server data holds after each submit. Most tests start from home(), which signs
 * in zhangsan and waits for the home tiles. They then open a list by tile or straight by intent,
 * fill a form through helpers that work the room picker and the wheel dialogs, and submit with
 * @reject_btn. record() fetches either the newest row of "subscribes" or "signeds" or a fixed-id
 * row, and several fields are joined into one string so a single assertEquals shows them all.
 * Across the tests, auditStatus 1 means in review, 2 approved and 3 returned.
 */
package com.lanretia.valnoto.mobile;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.ui.FromListActivity;
import com.lanretia.valnoto.mobile.ui.subscribe.NewSubscribeActivity;
import com.lanretia.valnoto.mobile.ui.subscribe.SubscriDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Subscriptions (认购) and signings (签约): new from each caller, checks, edit, details, review, on to signing; the record lists. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeTest {
	/**
	 * Used as a valid ID card number; the same number with its last digit changed to 1 is rejected
	 * as invalid.
	 */
	static final String ID = "110101198001010010";
	private Phone p;

	@After
	public void stop() {
		p.stop();
	}

	/** Signed in, on the home tab once its tiles show (they come with the project), the update offer put off. */
	static Phone home() {
		Phone p = Phone.signIn("zhangsan", "123456");
		// Waits at most 200 × 100 ms = 20 s for the tiles and returns anyway if they never show,
		// so a missing tile fails later in tile() or at a tap.
		for (int i = 0; i < 200 && !p.shows("审核列表"); i++) {
			p.waitMs(100);
		}
		// The update offer is dismissed only if it shows, so home() works with or without it.
		if (p.shows("以后再说")) {
			p.tap("以后再说");
		}
		return p;
	}

	private void sees(String text) {
		// The failure message carries the latest toast and a screen dump, because validation
		// errors in these forms show as toasts.
		assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " " + p.screen(), p.shows(text));
	}

	/** Opens a home tile once it shows; a tap that lands while the tiles reload is lost, and the user taps again. */
	static void tile(Phone p, String name) {
		// The loop runs while the home activity is on top. A tap that cannot find the name throws
		// AssertionError, and the loop waits 100 ms before trying again. The loop ends as soon as
		// a tap opens another activity, or after 200 tries.
		for (int i = 0; i < 200 && p.top() instanceof com.example.xf.MainActivity; i++) {
			try {
				p.tap(name);
			} catch (AssertionError notYet) {
				p.waitMs(100);
			}
		}
	}

	static String text(Phone p, String id) {
		// The view found must be a TextView, or the cast throws.
		return ((TextView) p.find(id)).getText().toString();
	}

	/** Picks in the open wheel the entry n rows below the one shown, and confirms. */
	static void pick(Phone p, int n) {
		// Dragging up by 40 pixels per row moves the wheel down n entries; n = 2 drags -80, and n
		// = 0 confirms the entry already shown.
		p.dragBy("@select_pick", 0, -n * 40);
		p.tap("@shuerbtn");
	}

	static void pickRoom(Phone p, int row) {
		pickRoom(p, 0, row);
	}

	/** Picks room n of the first unit of the first building of group g (蓝湾花园一期 0, 二期 1). */
	static void pickRoom(Phone p, int g, int row) {
		// The picker's four lists are tapped in order: group, building, unit, room.
		p.tap("@housing_btn");
		p.tap("@select1");
		p.row("@want_list1", g);
		p.row("@want_list2", 0);
		p.row("@want_list3", 0);
		p.row("@want_list4", row);
		p.tap("@sure_btnd");
	}

	static JSONObject record(Phone p, String table, String id) {
		JSONArray a = p.server.data.list(table);
		// A null id gives the last row of the table. Otherwise the row is looked up by subscribeId
		// in "subscribes" and by signedId in any other table.
		return id == null ? a.getJSONObject(a.size() - 1) : p.server.data.byId(table, table.equals("subscribes") ? "subscribeId" : "signedId", id);
	}

	/** A customer's 认筹 (1), 认购 (2) or 签约 (3) records, as the links of the customer's detail page open them. */
	private void customerList(String customerId, int type) {
		// Opens the record list straight by intent, with the type in "Dotype" and the customer in
		// "customerId".
		p.open(new Intent(RuntimeEnvironment.getApplication(), FromListActivity.class).putExtra("Dotype", type).putExtra("customerId", customerId));
	}

	private void customerList(String customerId) {
		customerList(customerId, 2);
	}

	/** The room's detail from the housing tab: 蓝湾花园一期 1栋 1单元. */
	private void room(String name) {
		p.tap("楼盘");
		p.tap("1栋");
		p.tap(name);
	}

	/** Picks the customer of a deal started from a room: the customer list in its pick mode. */
	private void pickCustomer(int row) {
		// The customer field may lie below the visible part of the form, so the test scrolls to it
		// before tapping.
		p.scrollTo("@customerName_view");
		p.tap("@customerName_view");
		p.row("@listView", row);
	}

	/** A one-off payment plan of a new signing. */
	private void payOnce(String amount) {
		p.tap("@pay_type");
		pick(p, 0);
		p.type("@pay_amount1", amount);
		p.tap("@pay_date1");
		p.tap("@imageView1");
	}

	@Test
	public void aNewSubscriptionForACustomerGoesForReviewWithItsPhotoAndShowsInTheLists() {
		p = home();
		customerList("C001");
		sees("蓝湾花园一期-1栋-1单元-202");
		p.tap("@more_btn");
		// Row 1 is room 102. Its total is 1528100, so a discount of 50000 gives 1528100 - 50000 =
		// 1478100 as the contract amount, and 1478100 / 1528100 ≈ 0.9673, shown as 96.73.
		pickRoom(p, 1);
		p.type("@discountAmount_view", "50000");
		assertEquals("96.73", text(p, "@discountRate_view"));
		assertEquals("1478100", text(p, "@contractAmount_view"));
		p.type("@depositReceivable_view", "50000");
		p.tap("@p_from_time");
		p.tap("@shuerbtn");
		p.type("@peDocumentNumber_view", ID);
		p.tap("@add");
		p.type("@name", "刘芳");
		p.tap("@type");
		p.tap("@shuerbtn");
		p.type("@code_type", "110101198505050024");
		p.tap("@addcontent");
		p.tap("@item_popupwindows_camera");
		p.photo();
		p.tap("@reject_btn");
		sees("新增认购成功");
		JSONObject r = record(p, "subscribes", null);
		assertEquals("[1, C001, PR01-B1-U1-102, 1, DT01]", "[" + r.getString("auditStatus") + ", " + r.getString("customerId") + ", "
				+ r.getString("roomId") + ", " + r.getJSONArray("images").size() + ", "
				+ r.getJSONArray("customerFamilyList").getJSONObject(0).getString("documentType") + "]");
		assertTrue(p.top() instanceof FromListActivity);
		sees("蓝湾花园一期-1栋-1单元-102");
		p.row("@listView_notice", 0);
		assertTrue(p.top() instanceof SubscriDetailsActivity);
		sees("审核中");
		sees("(1)");
	}

	@Test
	public void theFormStopsAtEachMissingFieldAndAsksWhyADiscountIsBelowTheFloor() {
		p = home();
		customerList("C003");
		p.tap("@more_btn");
		// An empty form fails first on the room. After that the checks come in order: document
		// number, a valid ID, deposit, expiry date, a reason for a discount below the floor, the
		// broker split and the family member names.
		p.tap("@reject_btn");
		sees("请选择认购房源");
		pickRoom(p, 0);
		// This discount leaves only 1.01% of the price, which is below the floor, so a discount
		// reason is required later.
		p.type("@discountAmount_view", "1330000");
		sees("1.01%");
		p.tap("@reject_btn");
		sees("请输入证件号码");
		p.tap("@zj_type");
		pick(p, 0);
		p.type("@peDocumentNumber_view", "110101198001010011");
		p.tap("@reject_btn");
		sees("请填写正确的身份证号码");
		p.type("@peDocumentNumber_view", ID);
		p.tap("@reject_btn");
		sees("应收定金为空");
		p.type("@depositReceivable_view", "50000");
		p.tap("@reject_btn");
		sees("认购转合同到期时间为空");
		p.tap("@p_from_time");
		p.tap("@shuerbtn");
		p.tap("@reject_btn");
		sees("请输入优惠说明");
		p.tap("@cj_type");
		// The entry two rows down asks for split commission and needs two brokers; the entry one
		// row down does not.
		pick(p, 2);
		p.tap("@reject_btn");
		sees("分佣至少需要两名经纪人");
		p.tap("@cj_type");
		pick(p, 1);
		for (int i = 0; i < 4; i++) {
			p.tap("@add");
		}
		sees("最多添加4位");
		p.tap("@reject_btn");
		sees("存在家庭成员名称未填");
		// Three deletes leave no family member, as the record's empty customerFamilyList shows,
		// even though four adds were tapped.
		for (int i = 0; i < 3; i++) {
			p.tap("@delete");
		}
		p.type("@youhui_view", "老业主介绍");
		p.tap("@reject_btn");
		sees("新增认购成功");
		JSONObject r = record(p, "subscribes", null);
		// floorType and discountApproval are both 1 here; in the test of the room priced by its
		// total, both are stored as 0.
		assertEquals("[C003, 1, 1, 老业主介绍, 0]", "[" + r.getString("customerId") + ", " + r.getString("floorType") + ", "
				+ r.getString("discountApproval") + ", " + r.getString("preferentialReasons") + ", " + r.getJSONArray("customerFamilyList").size() + "]");
	}

	@Test
	public void aDraftReopensWithItsCoBuyerAndIsSubmittedForReview() {
		p = home();
		tile(p, "认购");
		p.type("@et_search", "冯涛");
		p.row("@rv_main", 0);
		sees("待提交");
		sees("冯敏\n证件类型\n身份证");
		// @is_sure on a draft reopens it in the edit form with its co-buyer.
		p.tap("@is_sure");
		sees("修改认购");
		sees("冯敏");
		p.tap("@reject_btn");
		sees("修改认购成功");
		assertTrue(p.top() instanceof SubscriDetailsActivity);
		sees("审核中");
		JSONObject r = record(p, "subscribes", "S09");
		assertEquals("1", r.getString("auditStatus"));
		assertEquals("冯敏", r.getJSONArray("customerFamilyList").getJSONObject(0).getString("memberName"));
	}

	@Test
	public void theReviewerApprovesOneSubscriptionReturnsAnotherAndApprovesASigning() {
		p = home();
		tile(p, "审核列表");
		// S11 is approved, S12 is returned with a reason, and the signing Q05 is approved. The
		// statuses asserted afterwards are 2, 3 and 2.
		p.tap("蓝湾花园二期-5栋-1单元-202");
		p.tap("审核通过");
		p.type("@content_ed", "同意");
		p.tap("@shuerbtn");
		sees("审核成功");
		p.tap("蓝湾花园二期-5栋-2单元-202");
		p.tap("审核退回");
		p.type("@reject_content", "定金比例不足");
		p.tap("@sure_btn");
		sees("退回成功");
		p.tap("蓝湾花园二期-5栋-1单元-301");
		p.tap("审核通过");
		p.tap("@shuerbtn");
		sees("审核成功");
		assertEquals("[2, 3, 定金比例不足, 2]", "[" + record(p, "subscribes", "S11").getString("auditStatus") + ", "
				+ record(p, "subscribes", "S12").getString("auditStatus") + ", " + record(p, "subscribes", "S12").getString("auditReason")
				+ ", " + record(p, "signeds", "Q05").getString("auditStatus") + "]");
	}

	@Test
	public void anApprovedSubscriptionGoesOnToSigningOnlyWhenPaidAndItsRoomIsFree() {
		p = home();
		tile(p, "认购");
		p.type("@et_search", "郑丽");
		p.row("@rv_main", 0);
		// Three subscriptions are tried in turn: one not fully paid, one whose room is already
		// signed, and one that may go on to signing.
		p.tap("@reject_btn");
		sees("还未收完认购金");
		p.back();
		p.type("@et_search", "吴刚");
		p.row("@rv_main", 0);
		p.tap("@reject_btn");
		sees("该房源已签约（QY20260006），不能重复签约");
		p.back();
		p.type("@et_search", "刘洋");
		p.row("@rv_main", 0);
		p.tap("@reject_btn");
		sees("新增签约");
		sees("组合贷款");
		sees("共同成交");
		p.type("@peDocumentNumber_view", ID);
		// The combined-loan plan has three rows, each with an amount and a date; 400000 + 600000 +
		// 504400 = 1504400. The record then stores paymentMethod 5 with three entries.
		String[] amounts = {"400000", "600000", "504400"};
		for (int i = 1; i <= 3; i++) {
			p.type("@pay_amount" + i, amounts[i - 1]);
			p.tap("@pay_date" + i);
			p.tap("@imageView1");
		}
		p.tap("@reject_btn");
		sees("新增签约成功");
		sees("已签约");
		JSONObject q = record(p, "signeds", null);
		assertEquals("[S07, C001, 5, 3, 1]", "[" + q.getString("subscribeId") + ", " + q.getString("customerId") + ", "
				+ q.getString("paymentMethod") + ", " + q.getJSONArray("paymentMethodList").size() + ", " + q.getString("auditStatus") + "]");
	}

	@Test
	public void aSigningShowsItsPaymentScheduleAndADraftIsReopenedSubmittedAndReturned() {
		p = home();
		tile(p, "签约");
		p.type("@et_search", "陈静");
		p.row("@rv_main", 0);
		sees("分期付款");
		sees("2026-12-10");
		sees("500000元");
		p.back();
		p.type("@et_search", "赵敏");
		p.row("@rv_main", 0);
		sees("待提交");
		p.tap("@is_sure");
		sees("修改签约");
		p.tap("@reject_btn");
		sees("修改签约成功");
		sees("审核中");
		assertEquals("1", record(p, "signeds", "Q03").getString("auditStatus"));
		p.back();
		p.back();
		tile(p, "审核列表");
		p.tap("蓝湾花园一期-2栋-1单元-301");
		p.tap("审核退回");
		p.type("@reject_content", "付款日期有误");
		p.tap("@sure_btn");
		sees("退回成功");
		assertEquals("3", record(p, "signeds", "Q03").getString("auditStatus"));
	}

	@Test
	public void theRecordListsPageSearchAndListWhatSigningsStillOwe() {
		p = home();
		tile(p, "认购");
		// The first page shows 10 rows, and two load-more pulls bring the count only to 12.
		// Searching for 王五 narrows it to 3.
		assertEquals(10, ((android.support.v7.widget.RecyclerView) p.find("@rv_main")).getAdapter().getItemCount());
		p.more("@rv_main");
		p.more("@rv_main");
		assertEquals(12, ((android.support.v7.widget.RecyclerView) p.find("@rv_main")).getAdapter().getItemCount());
		p.type("@et_search", "王五");
		assertEquals(3, ((android.support.v7.widget.RecyclerView) p.find("@rv_main")).getAdapter().getItemCount());
		p.back();
		tile(p, "签约回款提醒");
		sees("蓝湾花园一期-1栋-1单元-301");
		sees("¥500000");
		sees("逾期");
		p.type("@et_search", "吴刚");
		// Searching for 吴刚 leaves that customer's single reminder, which shows the amount still
		// owed.
		sees("¥1347000");
		assertEquals(1, ((android.support.v7.widget.RecyclerView) p.find("@rv_main")).getAdapter().getItemCount());
	}

	@Test
	public void aSubscriptionFromARoomTakesThePickedCustomerAndARecommender() {
		p = home();
		room("102");
		p.tap("认购");
		pickCustomer(1);
		sees("周婷");
		// Entering the total after discount sets the discount itself: 1528100 - 1508100 = 20000.0,
		// and the contract amount equals the total entered.
		p.type("@discountAmount_all_view", "1508100");
		assertEquals("20000.0 1508100", text(p, "@discountAmount_view") + " " + text(p, "@contractAmount_view"));
		p.tap("@cj_type");
		pick(p, 0);
		p.tap("@more_referenceName");
		pick(p, 1);
		p.type("@referenceProportion", "10");
		sees("分佣比例总和不能大于100%");
		// A share that would push the split over 100% is refused and the field is cleared.
		assertEquals("", text(p, "@referenceProportion"));
		// the broker must keep 100 under 推荐成交 (check 109), so the recommender's share can only be 0
		p.type("@referenceProportion", "0");
		p.type("@depositReceivable_view", "50000");
		p.tap("@p_from_time");
		p.tap("@shuerbtn");
		p.type("@peDocumentNumber_view", ID);
		p.tap("@reject_btn");
		sees("新增认购成功");
		JSONObject r = record(p, "subscribes", null);
		// The first category entry is stored as dealCategory 1, and the recommender on the second
		// row is C002.
		assertEquals("[PR01-B1-U1-102, C006, 1, C002, 0, 1, 1508100]", "[" + r.getString("roomId") + ", " + r.getString("customerId") + ", "
				+ r.getString("dealCategory") + ", " + r.getString("referenceId") + ", " + r.getString("referenceProportion") + ", "
				+ r.getString("auditStatus") + ", " + r.getString("discountAfterAmount") + "]");
	}

	@Test
	public void aSigningFromACustomerOrARoomAsksForWhatIsMissingAndShowsInTheCustomersSignings() {
		p = home();
		customerList("C006", 3);
		// A signing started from the customer has the customer filled in but no room, so the room
		// is the first thing asked for.
		p.tap("@more_btn");
		sees("新增签约");
		sees("房源信息");
		sees("客户信息");
		sees("周婷");
		p.tap("@reject_btn");
		sees("请选择签约房源");
		p.back();
		// Two backs return from the signing form and the list to the home screen.
		p.back();
		room("102");
		p.tap("签约");
		p.tap("@reject_btn");
		sees("请输入姓名");
		pickCustomer(1);
		p.type("@peDocumentNumber_view", ID);
		p.tap("@reject_btn");
		sees("请选择付款方式");
		// The room's full total of 1528100 is paid once, which is stored as paymentMethod 1.
		payOnce("1528100");
		p.tap("@reject_btn");
		sees("新增签约成功");
		JSONObject q = record(p, "signeds", null);
		assertEquals("[PR01-B1-U1-102, C006, 1, 1]", "[" + q.getString("roomId") + ", " + q.getString("customerId") + ", "
				+ q.getString("paymentMethod") + ", " + q.getString("auditStatus") + "]");
		customerList("C006", 3);
		sees("蓝湾花园一期-1栋-1单元-102");
	}

	@Test
	public void anApprovedDepositGoesOnToASubscriptionAndASigning() {
		p = home();
		customerList("C001", 1);
		// The third row of C001's deposit records carries its room and its id, PD01, into both the
		// subscription and the signing.
		p.row("@listView_notice", 2);
		p.tap("认购");
		p.type("@depositReceivable_view", "50000");
		p.tap("@p_from_time");
		p.tap("@shuerbtn");
		p.type("@peDocumentNumber_view", ID);
		p.tap("@reject_btn");
		sees("新增认购成功");
		JSONObject r = record(p, "subscribes", null);
		assertEquals("[PD01, C001, PR01-B1-U1-201]", "[" + r.getString("payDepositId") + ", " + r.getString("customerId") + ", " + r.getString("roomId") + "]");
		// The signing is started from the subscription just saved, and the deposit already
		// received is shown on its form.
		p.tap("签约");
		sees("已收认筹金");
		p.type("@peDocumentNumber_view", ID);
		payOnce("1300000");
		p.tap("@reject_btn");
		sees("新增签约成功");
		JSONObject q = record(p, "signeds", null);
		assertEquals("[PD01, C001, PR01-B1-U1-201]", "[" + q.getString("payDepositId") + ", " + q.getString("customerId") + ", " + q.getString("roomId") + "]");
	}

	@Test
	public void aRoomPricedByItsTotalTakesTheTotalAfterDiscount() {
		p = home();
		customerList("C003");
		p.tap("@more_btn");
		pickRoom(p, 1, 0);
		p.type("@discountAmount_all_view", "1500000");
		double total = Double.parseDouble(text(p, "@discountTotalPrice_view"));
		// The room's total is read from the screen, and the discount must equal that total minus
		// the total entered.
		assertEquals(total - 1500000, Double.parseDouble(text(p, "@discountAmount_view")), 0.001);
		assertEquals("1500000", text(p, "@contractAmount_view"));
		p.type("@depositReceivable_view", "50000");
		p.tap("@p_from_time");
		p.tap("@shuerbtn");
		p.type("@peDocumentNumber_view", ID);
		p.tap("@reject_btn");
		sees("新增认购成功");
		JSONObject r = record(p, "subscribes", null);
		assertEquals("[0, 1500000, 0]", "[" + r.getString("floorType") + ", " + r.getString("discountAfterAmount") + ", " + r.getString("discountApproval") + "]");
	}
}
