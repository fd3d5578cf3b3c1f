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

/** Subscriptions (认购): new, checks, edit, detail, review, on to signing; the record lists. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeTest {
	static final String ID = "110101198001010010";
	private Phone p;

	@After
	public void stop() {
		p.stop();
	}

	static Phone home() {
		Phone p = Phone.signIn("zhangsan", "123456");
		if (p.shows("以后再说")) {
			p.tap("以后再说");
		}
		return p;
	}

	private void sees(String text) {
		assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " " + p.screen(), p.shows(text));
	}

	static String text(Phone p, String id) {
		return ((TextView) p.find(id)).getText().toString();
	}

	/** Picks in the open wheel the entry n rows below the one shown, and confirms. */
	static void pick(Phone p, int n) {
		p.tapAt("@select_pick", 0, n * 40);
		p.tap("@shuerbtn");
	}

	static void pickRoom(Phone p, int row) {
		p.tap("@housing_btn");
		p.tap("@select1");
		p.row("@want_list1", 0);
		p.row("@want_list2", 0);
		p.row("@want_list3", 0);
		p.row("@want_list4", row);
		p.tap("@sure_btnd");
	}

	static JSONObject record(Phone p, String table, String id) {
		JSONArray a = p.server.data.list(table);
		return id == null ? a.getJSONObject(a.size() - 1) : p.server.data.byId(table, table.equals("subscribes") ? "subscribeId" : "signedId", id);
	}

	private void customerList(String customerId) {
		p.open(new Intent(RuntimeEnvironment.getApplication(), FromListActivity.class).putExtra("Dotype", 2).putExtra("customerId", customerId));
	}

	@Test
	public void aNewSubscriptionForACustomerGoesForReviewWithItsPhotoAndShowsInTheLists() {
		p = home();
		customerList("C001");
		sees("蓝湾花园一期-1栋-1单元-202");
		p.tap("@more_btn");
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
		p.tap("@reject_btn");
		sees("请选择认购房源");
		pickRoom(p, 0);
		p.type("@discountAmount_view", "1330000");
		sees("1.01%");
		p.tap("@reject_btn");
		sees("请输入证件号码");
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
		for (int i = 0; i < 3; i++) {
			p.tap("@delete");
		}
		p.type("@youhui_view", "老业主介绍");
		p.tap("@reject_btn");
		sees("新增认购成功");
		JSONObject r = record(p, "subscribes", null);
		assertEquals("[C003, 1, 1, 老业主介绍, 0]", "[" + r.getString("customerId") + ", " + r.getString("floorType") + ", "
				+ r.getString("discountApproval") + ", " + r.getString("preferentialReasons") + ", " + r.getJSONArray("customerFamilyList").size() + "]");
	}
}
