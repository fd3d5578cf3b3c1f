/*
 * Drives the pay-deposit screens through a simulated phone under Robolectric by signing in,
 * tapping, typing, dragging and scrolling as a user would. It then checks both what the screen
 * shows and the records held in the phone's fake server tables. Each test builds its own Phone on
 * its first line, and the shared @After hook stops it. The helpers wrap view lookup by id,
 * data-row counting, record lookup in payDeposits and wheel picking. Tests reach screens either
 * through the app's navigation or by opening an activity directly with the extras the list reads.
 */
package com.lanretia.valnoto.mobile;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.ui.FromListActivity;
import com.lanretia.valnoto.mobile.ui.RejectActivity;
import com.lanretia.valnoto.mobile.ui.ToExamineActivity;
import com.lanretia.valnoto.mobile.ui.from.FromDetailsActivity;
import com.lanretia.valnoto.mobile.ui.from.NewFromActivity;
import com.lanretia.valnoto.mobile.ui.signed.NewSignedActivity;
import com.lanretia.valnoto.mobile.ui.subscribe.NewSubscribeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Pay-deposit records (认筹): a customer's list, new and edit, the detail, approvals, going on to 认购 / 签约. */
@RunWith(RobolectricTestRunner.class)
public class PayDepositTest {
	/**
	 * Session of the running test, shared by every helper; assigned at the start of each test and
	 * stopped after it.
	 */
	private Phone p;

	@After
	public void stop() {
		// Ends the session of the test that just ran; each test signs in again with a fresh Phone.
		p.stop();
	}

	/** The customer's 认筹 list, opened as the link of the customer's detail page opens it (see the first test). */
	private void openList(String customerId, String name) {
		// Starts FromListActivity on top of the signed-in session and skips the customer search;
		// the three extras are what the list reads.
		p.open(new Intent(RuntimeEnvironment.getApplication(), FromListActivity.class).putExtra("Dotype", 1)
				.putExtra("customerId", customerId).putExtra("USERDATA", name));
	}

	private int rows(String list) {
		ListView l = (ListView) p.find(list);
		// Counts records only, since getCount includes header and footer views: a list with one
		// header, one footer and 3 records reports 5, and this returns 3.
		return l.getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	private String text(String id) {
		// Fails with a ClassCastException if the id names a view that is not a TextView.
		return ((TextView) p.find(id)).getText().toString();
	}

	private JSONObject record(String id) {
		// Reads what the app actually saved, found by payDepositId in the fake server's
		// payDeposits table, rather than what the screen shows.
		return p.server.data.byId("payDeposits", "payDepositId", id);
	}

	/** The screen shows each text (toasts included). */
	private void see(String... texts) {
		String screen = p.screen();
		for (String t : texts) {
			// The failure message carries the whole screen dump, so a missing text can be traced.
			assertTrue(t + " not in:\n" + screen, screen.contains(t));
		}
	}

	private void on(Class<?> screen) {
		// Checks the activity on top of the stack; the message is the screen dump.
		assertTrue(p.screen(), screen.isInstance(p.top()));
	}

	/** Picks row n (from 0) of the wheel that a form field opens, and confirms. */
	private void pick(String field, int n) {
		p.tap(field);
		// Rows are treated as 40 pixels apart, so dragging up by 40*n moves from row 0 to row n
		// (n=2 drags -80); the field tap opens the wheel and shuerbtn confirms it.
		p.dragBy("@select_pick", 0, -40 * n);
		p.tap("@shuerbtn");
	}

	@Test
	public void theListShowsTheCustomersRecordsPagesOnAndARowOpensItsDetail() {
		p = Phone.signIn("zhangsan", "123456");
		p.tap("客户");
		p.tap("@ll_search");
		p.type("@search_edittext", "刘洋");
		p.row("@listView_search", 0);
		p.link("认筹记录");
		on(FromListActivity.class);
		assertEquals(3, rows("@listView_notice"));
		see("刘洋", "13900010000", "蓝湾花园一期-1栋-1单元-102", "无房认筹");
		// Adds ten copies of PD03 with new ids and createTime days 00 to 09; the server table is
		// changed directly, so the list shows them only after a refresh.
		for (int i = 0; i < 10; i++) {
			JSONObject r = (JSONObject) record("PD03").clone();
			r.put("payDepositId", "PX" + i);
			r.put("createTime", "2026-10-0" + i + " 09:00:00");
			p.server.data.list("payDeposits").add(r);
		}
		p.pull("@listView_notice");
		// The pull reloads only the first page: 10 rows out of 13 records.
		assertEquals(10, rows("@listView_notice"));
		// The pull stores its refresh time under RefreshTime_fromlist; only the yyyy-MM-dd date
		// part is compared, so the check does not hang on the exact time.
		assertTrue(EmmApplication.getData("RefreshTime_fromlist").startsWith(EmmApplication.dataTime(EmmApplication.geTime(), "yyyy-MM-dd")));
		p.more("@listView_notice");
		// Loading more fetches the remaining 3 (10+3=13).
		assertEquals(13, rows("@listView_notice"));
		p.tap("@more_btn");
		p.back();
		// After leaving for the new-record form and coming back, another load-more must not add
		// rows, because all 13 are already shown.
		p.more("@listView_notice");
		assertEquals(13, rows("@listView_notice"));

		// Row 0 opens the record whose detail is asserted below, including its co-buyer block and
		// its one non-image attachment.
		p.row("@listView_notice", 0);
		on(FromDetailsActivity.class);
		see("RC20261201", "否", "蓝湾花园一期-1栋-1单元-102", "118.00", "1528100", "30000", "张三", "护照", "E12345678",
				"刘强\n证件类型\n护照\n证件号码\nE87654321", "(1)", "存在以下1个非图片附件，请通过电脑端查看", "认筹协议.pdf", "待提交", "认筹");
	}

	@Test
	public void aNewRecordWithItsRoomCoBuyerAndPhotoIsSubmittedAndShowsInTheListAndDetail() {
		p = Phone.signIn("zhangsan", "123456");
		openList("C001", "刘洋");
		p.tap("@more_btn");
		on(NewFromActivity.class);
		// Wheel row 1 of the no-room field is 否, so a room must be chosen.
		pick("@wufangrc", 1);
		assertEquals("否", text("@wufangrc"));
		p.tap("@housing_btn");
		p.tap("@select1");
		// Four nested lists choose the room; row 1 of the fourth gives the room PR01-B1-U1-102
		// that the saved record carries.
		p.row("@want_list1", 0);
		p.row("@want_list2", 0);
		p.row("@want_list3", 0);
		p.row("@want_list4", 1);
		p.tap("@sure_btnd");
		assertEquals("蓝湾花园一期-1栋-1单元-102", text("@housing_btn"));
		// The area is filled in from the chosen room, so it is read back and compared with the
		// saved record instead of being hard-coded.
		String area = text("@calculateArea_view");
		assertFalse(area.isEmpty());
		p.type("@payDepositMoney_view", "50000");
		pick("@p_jjr", 2);
		p.type("@memberName_view", "刘洋");
		pick("@zj_type", 0);
		p.type("@documentNumber_vew", "110101199003078515");
		p.type("@peMobile_view", "13900010000");
		p.type("@select_address", "北京市朝阳区望京街1号");
		// Adds a co-buyer row; its type wheel is confirmed without dragging, so it keeps row 0,
		// which is saved as DT01.
		p.tap("@add");
		p.type("@name", "刘芳");
		p.tap("@type");
		p.tap("@shuerbtn");
		p.type("@code_type", "110101199205061228");
		p.tap("@image_select2");
		p.tap("拍照");
		p.photo();
		// On this form reject_btn submits: the record is stored with auditStatus 1 (shown as 审核中),
		// not the draft 0 that is_sure saves.
		p.tap("@reject_btn");
		see("新增成功");
		on(FromListActivity.class);
		assertEquals(4, rows("@listView_notice"));

		// The new record is appended last to the server table.
		JSONObject r = p.server.data.list("payDeposits").getJSONObject(p.server.data.list("payDeposits").size() - 1);
		assertEquals("1", r.getString("auditStatus"));
		assertEquals("PR01-B1-U1-102", r.getString("roomId"));
		assertEquals(area, r.getString("calculateArea"));
		assertEquals("DT01", r.getString("documentType"));
		// Agent wheel row 2 is stored as agentId U003.
		assertEquals("U003", r.getString("agentId"));
		JSONObject member = r.getJSONArray("customerFamilyList").getJSONObject(0);
		assertEquals("刘芳 DT01 110101199205061228", member.getString("memberName") + " " + member.getString("documentType") + " "
				+ member.getString("documentNumber"));
		assertEquals(1, r.getJSONArray("images").size());
		p.row("@listView_notice", 0);
		// Row 0 is the new record, so the list puts the newest first.
		see("50000", "王五", "审核中", "刘芳", "(1)");
	}

	@Test
	public void eachCheckStopsTheSaveWithItsMessageUntilANoRoomDraftIsSaved() {
		p = Phone.signIn("zhangsan", "123456");
		openList("C003", "王磊");
		p.tap("@more_btn");
		// Each step fills one more field, and the message is the one the next save shows, so the
		// checks must run in this order; values[i] is what step i types.
		String[][] steps = {{"", "请选择是否无房认筹"}, {"否", "请选择意向房源"}, {"是", "请输入认筹金额"},
				{"@payDepositMoney_view", "请输入姓名"}, {"@memberName_view", "请填写正确的身份证号码"},
				{"@documentNumber_vew", "请输入手机号码"}, {"@peMobile_view", "请选择邮寄地址"}, {"@select_address", "存在成员名称未填"},
				{"@name", "存在成员证件类型未选"}, {"@type", "存在成员证件号未填"}, {"@code_type", "新增成功"}};
		// Indexed like steps; blank entries belong to steps that pick or tap instead of typing.
		String[] values = {"", "", "", "8000", "王磊", "110101198807120032", "13900010074", "北京市海淀区", "王芳", "", "110101199001010023"};
		// These fields are emptied so that the checks for them can fire.
		p.type("@memberName_view", "");
		p.type("@peMobile_view", "");
		p.type("@select_address", "");
		for (int i = 0; i < steps.length; i++) {
			String step = steps[i][0];
			if (step.equals("否") || step.equals("是")) {
				// Row 1 is 否 and row 0 is 是: step 2 picks 否 and gets the room check, and step 3
				// switches to 是, which needs no room.
				pick("@wufangrc", step.equals("否") ? 1 : 0);
			} else if (step.equals("@memberName_view")) {
				p.type(step, values[i]);
				pick("@zj_type", 0);
				// Sets a type and a number the app rejects, so the next save reports the ID
				// number; step 5 then types a number it accepts.
				p.type("@documentNumber_vew", "110101198807120036");
			} else if (step.equals("@type")) {
				p.tap("@type");
				p.tap("@shuerbtn");
			} else if (!step.isEmpty()) {
				p.type(step, values[i]);
			}
			if (step.equals("@select_address")) {
				// Adds the co-buyer row whose three empty fields become the next three checks.
				p.tap("@add");
			}
			// is_sure saves a draft: the final record ends with auditStatus 0.
			p.tap("@is_sure");
			see(steps[i][1]);
		}
		JSONObject r = p.server.data.list("payDeposits").getJSONObject(p.server.data.list("payDeposits").size() - 1);
		assertEquals("0", r.getString("auditStatus"));
		// The 是 choice is stored as isPayDeposit 1, with the amount typed at step 3.
		assertEquals("1", r.getString("isPayDeposit"));
		assertEquals("8000", r.getString("payDepositMoney"));
	}

	@Test
	public void withoutDocumentTypesTheTypePickerAndTheSaveSayTheyFailed() {
		p = Phone.signIn("zhangsan", "123456");
		// Emptying dictionaries removes the document types, so both the picker and the save fail
		// to load them.
		p.server.data.list("dictionaries").clear();
		openList("C001", "刘洋");
		p.tap("@more_btn");
		p.tap("@zj_type");
		see("证件类型获取失败");
		on(NewFromActivity.class);
		p.tap("@shuerbtn");
		pick("@wufangrc", 0);
		p.type("@payDepositMoney_view", "8000");
		p.type("@memberName_view", "刘洋");
		// The type is typed straight into the field because the picker has nothing to choose.
		p.type("@zj_type", "身份证");
		p.tap("@is_sure");
		see("证件类型数据获取失败");
	}

	@Test
	public void aDraftIsEditedAndSubmittedKeepingItsRoomCoBuyerAndPhoto() {
		p = Phone.signIn("zhangsan", "123456");
		openList("C001", "刘洋");
		// Row 0 of this list is the draft PD02; is_sure on its detail opens the edit form.
		p.row("@listView_notice", 0);
		p.tap("@is_sure");
		on(NewFromActivity.class);
		assertEquals("蓝湾花园一期-1栋-1单元-102", text("@housing_btn"));
		assertEquals("118.00", text("@calculateArea_view"));
		see("刘强");
		// Only the amount changes; the asserts below show that room, area, price, co-buyer and
		// image are kept.
		p.type("@payDepositMoney_view", "35000");
		p.tap("@reject_btn");
		see("修改成功");
		on(FromDetailsActivity.class);
		see("35000", "审核中");

		JSONObject r = record("PD02");
		assertEquals("1", r.getString("auditStatus"));
		assertEquals("118.00", r.getString("calculateArea"));
		assertEquals("1528100", r.getString("discountTotalPrice"));
		assertEquals("刘强", r.getJSONArray("customerFamilyList").getJSONObject(0).getString("memberName"));
		assertEquals("DT02", r.getJSONArray("customerFamilyList").getJSONObject(0).getString("documentType"));
		assertEquals("[\"file/pd02.jpg\"]", r.getJSONArray("images").toJSONString());
	}

	@Test
	public void anAuditorApprovesOneRecordAndReturnsTheOtherWithAReason() {
		p = Phone.signIn("zhangsan", "123456");
		p.open(new Intent(RuntimeEnvironment.getApplication(), ToExamineActivity.class));
		// the list also holds the 认购 S12, S11 (newer) and the 签约 Q05 (older) waiting in the project
		assertEquals(5, rows("@listView_to_examine"));
		see("无房认筹", "蓝湾花园一期-1栋-2单元-101", "王五");
		// Row 3 is PD04, as its status after approval shows.
		p.row("@listView_to_examine", 3);
		see("王磊", "审核通过", "审核退回");
		p.tap("审核通过");
		p.type("@content_ed", "同意");
		p.tap("@shuerbtn");
		see("审核成功");
		on(ToExamineActivity.class);
		// An approved item leaves the list, so 5 rows become 4.
		assertEquals(4, rows("@listView_to_examine"));
		assertEquals("2", record("PD04").getString("auditStatus"));
		// Approval also sets the record's room to status 2.
		assertEquals("2", p.server.data.byId("rooms", "roomId", "PR01-B1-U2-101").getString("status"));

		// With PD04 gone, row 2 is PD05.
		p.row("@listView_to_examine", 2);
		p.tap("审核退回");
		// Submitting without a reason is refused, and the reject screen stays open.
		p.tap("@sure_btn");
		see("请输入退回原因");
		on(RejectActivity.class);
		p.type("@reject_content", "证件照片不清晰");
		p.tap("@sure_btn");
		see("退回成功");
		on(ToExamineActivity.class);
		assertEquals(3, rows("@listView_to_examine"));
		// A returned record gets auditStatus 3 and keeps the typed reason.
		assertEquals("3", record("PD05").getString("auditStatus"));
		assertEquals("证件照片不清晰", record("PD05").getString("auditReason"));
	}

	@Test
	public void anApprovedRecordGoesOnToSubscribeOrSignWithItsRoom() {
		p = Phone.signIn("zhangsan", "123456");
		openList("C001", "刘洋");
		// Row 2 is an approved record for room 201; both 认购 and 签约 carry that room into their new
		// forms.
		p.row("@listView_notice", 2);
		p.tap("认购");
		on(NewSubscribeActivity.class);
		assertEquals("蓝湾花园一期-1栋-1单元-201", text("@housing_btn"));
		// The area also comes from the room.
		assertEquals("103.75", text("@valuation_area"));
		// Going back returns to the detail, so 签约 is offered from the same record.
		p.back();
		p.tap("签约");
		on(NewSignedActivity.class);
		see("蓝湾花园一期-1栋-1单元-201");
	}

	@Test
	public void aDepositNotPaidInFullOrWhoseRoomWentToAnotherDealGoesNoFurther() {
		p = Phone.signIn("zhangsan", "123456");
		openList("C007", "吴刚");
		// This customer's record has not collected its full deposit, so both actions are refused
		// and the detail stays open.
		p.row("@listView_notice", 0);
		p.tap("认购");
		see("还未收完认筹金");
		p.tap("签约");
		see("还未收完认筹金");
		on(FromDetailsActivity.class);
		p.back();

		// An approved subscription by another customer on room PR01-B1-U1-201 makes that room
		// taken, so the approved record for it cannot go on to 认购.
		p.server.data.list("subscribes").add(JSONObject.parseObject("{\"subscribeId\":\"SX1\",\"projectCode\":\"P001\","
				+ "\"customerId\":\"C003\",\"roomId\":\"PR01-B1-U1-201\",\"auditStatus\":\"2\",\"createTime\":\"2026-12-10 10:00:00\"}"));
		openList("C001", "刘洋");
		p.row("@listView_notice", 2);
		p.tap("认购");
		see("该房源已被认购，请重新选择房源");
		on(FromDetailsActivity.class);
	}
}
