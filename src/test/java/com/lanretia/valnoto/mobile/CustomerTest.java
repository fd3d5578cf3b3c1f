/*
 * Drives the customers tab end to end under Robolectric through the Phone harness, which taps
 * views by text or by "@id" and exposes the stub server's data tables. Each test signs in first,
 * through customersTab or Phone.signIn, and that sets the field p; the @After method stops that
 * same phone. names turns a customer ListView into one comma-joined string of names, so order,
 * paging and filtering are each checked with a single comparison. customer returns a row of the
 * server's customers table, which a test can edit before a refresh or read to see what an action
 * stored.
 */
package com.lanretia.valnoto.mobile;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.model.GetCustomerList.CustomerList;
import com.lanretia.valnoto.mobile.model.GetHousesDetail;
import com.lanretia.valnoto.mobile.ui.CustomerListActivity;
import com.lanretia.valnoto.mobile.ui.FirstContactActivity;
import com.lanretia.valnoto.mobile.ui.FromListActivity;
import com.lanretia.valnoto.mobile.ui.NotSignedActivity;
import com.lanretia.valnoto.mobile.ui.customer.FollowUpActivity;
import com.lanretia.valnoto.mobile.ui.customer.SearchCustomerActivity;
import com.lanretia.valnoto.mobile.ui.from.NewFromActivity;
import com.lanretia.valnoto.mobile.ui.powertochoose.SelectPhoneActivity;
import com.lanretia.valnoto.mobile.ui.subscribe.NewSubscribeActivity;
import com.lanretia.valnoto.mobile.ui.web.WebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import host.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The customers tab: list, search, web detail and add, assignment, SMS, calls, first contact, the filtered lists. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class CustomerTest {
	/**
	 * Set by each test's sign-in and used by every helper; stop needs it set, so each test assigns
	 * it before anything else.
	 */
	private Phone p;

	@After
	public void stop() {
		p.stop();
	}

	/**
	 * Signs in, opens the 客户 tab and polls until the main list has rows, at most 20 polls of 250
	 * ms, about five seconds, before a fixed extra wait.
	 */
	private void customersTab(String user, String pwd) {
		p = Phone.signIn(user, pwd);
		p.waitMs(500); // settle may end before the login request has left
		p.tap("客户");
		// the project list's reply reloads the customer list once more: the user waits for the rows
		for (int i = 0; i < 20 && names("@listView").isEmpty(); i++) {
			p.waitMs(250);
		}
		// Rows can appear from the first load; this pause lets the second load replace them before
		// any assertion reads the list.
		p.waitMs(1000);
	}

	/** The names of the rows a list holds, in order. */
	private String names(String list) {
		// Each item is cast to CustomerList, so this helper only suits the customer lists.
		ListView l = (ListView) p.find(list);
		List<String> out = new ArrayList<>();
		// getItemAtPosition counts header and footer views, so the loop skips them at both ends;
		// with 1 header, 10 customers and 1 footer, getCount is 12 and the loop reads positions 1
		// to 10.
		for (int i = l.getHeaderViewsCount(); i < l.getCount() - l.getFooterViewsCount(); i++) {
			out.add(((CustomerList) l.getItemAtPosition(i)).getCustomerName());
		}
		// An empty list gives an empty string, which is what customersTab's wait loop tests with
		// isEmpty.
		return String.join(",", out);
	}

	/**
	 * The returned object is the server's own row, so a put on it changes what the next request is
	 * served, as the refresh check below relies on.
	 */
	private JSONObject customer(String id) {
		return p.server.data.byId("customers", "customerId", id);
	}

	@Test
	public void theListPagesRefreshesSortsAndFilters() {
		customersTab("zhangsan", "123456");
		// The first page holds ten rows; loading more adds two, twelve in all, and the end marker
		// appears.
		assertEquals("曹芳,周婷,许杰,孙浩,何雪,赵敏,冯涛,王磊,郑丽,陈静", names("@listView"));
		p.more("@listView");
		assertTrue(p.shows("没有更多客户"));
		assertEquals(12, names("@listView").split(",").length);
		// Giving C001 the newest createTime and pulling to refresh moves 刘洋 to the top, so the
		// default order follows creation time.
		customer("C001").put("createTime", "2026-12-16 08:00");
		p.pull("@listView");
		assertTrue(names("@listView").startsWith("刘洋,曹芳"));
		// The pull stores RefreshTime, which begins with today's date in yyyy-MM-dd form.
		assertTrue(EmmApplication.getData("RefreshTime").startsWith(EmmApplication.dataTime(EmmApplication.geTime(), "yyyy-MM-dd")));
		p.tap("@sort_textview");
		p.tap("客户等级");
		assertTrue(names("@listView").startsWith("刘洋,孙浩,冯涛,周婷"));
		// Each row of @screen_listview1 opens one filter group, whose choice is then tapped by its
		// text.
		p.tap("@screen_textview");
		p.row("@screen_listview1", 4);
		p.tap("王五");
		assertEquals("周婷,何雪,陈静", names("@listView"));
		p.tap("@screen_textview");
		p.row("@screen_listview1", 3);
		p.tap("来访");
		assertEquals("孙浩,陈静,许杰", names("@listView"));
		p.tap("@screen_textview");
		p.row("@screen_listview1", 1);
		p.tap("D");
		assertEquals("赵敏,郑丽", names("@listView"));
		p.tap("@screen_textview");
		p.row("@screen_listview1", 0);
		p.tap("签约");
		assertEquals("孙浩,许杰", names("@listView"));
	}

	@Test
	public void searchFindsByNameOrNumberAndItsAssignSendsThePick() {
		customersTab("zhangsan", "123456");
		p.tap("@ll_search");
		// An empty query is refused with a prompt; after that, typing alone runs the search, and
		// both a number fragment and a name match.
		p.tap("@search_btn");
		assertTrue(p.shows("请输入搜索内容"));
		p.type("@search_edittext", "1390001003");
		assertEquals("陈静", names("@listView_search"));
		p.type("@search_edittext", "周婷");
		assertEquals("周婷", names("@listView_search"));
		// The swipe opens the row's menu; its 分配 asks for confirmation through @shuerbtn, then the
		// server holds U001 as C006's owner and the result row shows 张三.
		p.swipe("@listView_search", 0);
		p.tapInRow("@listView_search", 0, "分配");
		p.tap("@shuerbtn");
		assertTrue(p.shows("分配成功"));
		assertEquals("U001", customer("C006").getString("ownerUserId"));
		assertTrue(p.shows("张三"));
		p.type("@search_edittext", "无此人");
		assertTrue(p.shows("没有搜索到客户"));
	}

	@Test
	public void theDetailPageShowsTheCustomerAndItsLinksAndMoreMenuWork() {
		customersTab("zhangsan", "123456");
		// Row 1 is 周婷; the tap opens a WebActivity whose page carries her name, number and owner.
		p.row("@listView", 1);
		assertTrue(p.top() instanceof WebActivity);
		String html = p.page();
		assertTrue(html.contains("周婷") && html.contains("13900010185") && html.contains("王五"));
		p.link("写跟进");
		assertTrue(p.top() instanceof FollowUpActivity);
		p.back();
		// SMS and dial links are checked through the text the harness shows for the outgoing
		// intent, the smsto: or tel: address.
		p.link("发短信");
		assertTrue(p.shows("smsto:13900010185"));
		p.link("打电话");
		assertTrue(p.shows("android.intent.action.DIAL tel:13900010185"));
		p.link("认购记录");
		assertTrue(p.top() instanceof FromListActivity);
		p.back();
		p.page();
		p.tap("@more_btn");
		p.tap("分配");
		p.tap("@shuerbtn");
		p.script();
		assertTrue(p.shows("分配成功"));
		assertEquals("U001", customer("C006").getString("ownerUserId"));
		p.tap("@more_btn");
		p.tap("添加到通讯录");
		p.script();
		assertTrue(p.shows("已成功添加到通讯录"));
		p.tap("@more_btn");
		p.tap("新增认筹");
		p.script();
		assertTrue(p.top() instanceof NewFromActivity);
		p.back();
		// The page's own 返回 link closes the detail screen.
		p.link("返回");
		assertFalse(p.top() instanceof WebActivity);
	}

	@Test
	public void aCustomerAddedOnTheWebPageIsStoredAndListed() {
		customersTab("zhangsan", "123456");
		// On this tab @more_btn opens the web form for a new customer.
		p.tap("@more_btn");
		assertTrue(p.page().contains("首次接触方式"));
		// The seven-digit mobile is refused; the second submit only sends the mobile, yet 张伟 is
		// later listed, so the form keeps the fields from the first submit.
		p.submit("customerName=张伟", "mobile=1391234", "origin=CW04", "ftContactContent=朋友带来看房");
		assertTrue(p.page().contains("请输入正确的手机号"));
		p.submit("mobile=13912345678");
		assertTrue(p.page().contains("新增成功"));
		p.back();
		p.back();
		p.pull("@listView");
		// After two Backs and a refresh the new customer heads the list, and its origin code CW04
		// shows on its page as 朋友介绍.
		assertTrue(names("@listView").startsWith("张伟,"));
		p.row("@listView", 0);
		assertTrue(p.page().contains("朋友介绍"));
	}

	@Test
	public void batchAssignFromMoreAndFromARowShowsTheNewOwner() {
		customersTab("zhangsan", "123456");
		// 分配 from @iv_more puts the list in pick mode: tapped rows are picked and their count is
		// shown.
		p.tap("@iv_more");
		p.tap("分配");
		p.row("@listView", 0);
		p.row("@listView", 1);
		assertTrue(p.screen(), p.shows("已选2条"));
		p.tap("@sure_btn");
		p.tap("@shuerbtn");
		assertTrue(p.shows("分配成功"));
		// Rows 0 and 1 are C012 and C006, both owned by U001 after the confirmation.
		assertEquals("U001", customer("C012").getString("ownerUserId"));
		assertEquals("U001", customer("C006").getString("ownerUserId"));
		p.swipe("@listView", 4);
		p.tapInRow("@listView", 4, "分配");
		p.tap("@shuerbtn");
		p.pull("@listView");
		assertEquals("张三", ((CustomerList) ((ListView) p.find("@listView")).getItemAtPosition(5)).getAttributionName());
	}

	@Test
	public void bulkSmsGoesToThePickedNumbersAndNeedsAPick() {
		customersTab("zhangsan", "123456");
		p.tap("@iv_more");
		p.tap("群发短信");
		// Confirming with nothing picked is refused, so the mode is entered again for the real
		// pick.
		p.tap("@sure_btn");
		assertTrue(p.shows("还未选择客户"));
		p.tap("@iv_more");
		p.tap("群发短信");
		p.row("@listView", 0);
		p.row("@listView", 2);
		p.tap("@sure_btn");
		// The numbers of rows 0 and 2 go out as one smsto: address, joined by semicolons.
		assertTrue(p.shows("smsto:13900010407;13900010370"));
	}

	@Test
	public void aCallGoesThroughTheCompanyNumberThenTheFollowUpOpens() {
		// wangwu signs in here; row 1's call first opens SelectPhoneActivity with the company's
		// landline and mobile.
		customersTab("wangwu", "111111");
		p.swipe("@listView", 1);
		p.tapInRow("@listView", 1, "打电话");
		assertTrue(p.top() instanceof SelectPhoneActivity);
		assertTrue(p.shows("固话 【057188880003】") && p.shows("手机 【13800000003】"));
		// Picking row 1, the mobile, and confirming stores a call row and opens the follow-up
		// screen; that row names the mobile as caller, C006 and the customer's number as called.
		p.row("@phone_list", 1);
		p.tap("@sure_btn");
		assertTrue(p.screen(), p.top() instanceof FollowUpActivity);
		JSONObject call = p.server.data.list("calls").getJSONObject(0);
		assertEquals("13800000003 C006 13900010185", call.getString("caller") + " " + call.getString("customerId") + " " + call.getString("called"));
	}

	@Test
	public void theSecondContactIsPickedAndSavedOnceAndShownAfter() {
		customersTab("zhangsan", "123456");
		p.swipe("@listView", 1);
		p.tapInRow("@listView", 1, "首触");
		assertTrue(p.screen(), p.top() instanceof FirstContactActivity);
		assertTrue(p.shows("网络推广") && p.shows("网上留资，约看房"));
		// Saving with no way and no text picked is refused.
		p.tap("@btn_save");
		assertTrue(p.shows("请选择接触方式和沟通内容后再保存～"));
		p.tap("@rl_contact_way1");
		p.tap("来访");
		p.type("@et_come_content", "周末带父母来看样板间");
		p.tap("@btn_save");
		assertTrue(p.shows("保存成功"));
		// The picked 来访 is stored as code CW02 in ftContactWay1 and the text in ftContactContent1.
		assertEquals("CW02 周末带父母来看样板间", customer("C006").getString("ftContactWay1") + " " + customer("C006").getString("ftContactContent1"));
		p.back();
		p.swipe("@listView", 1);
		p.tapInRow("@listView", 1, "首触");
		assertTrue(p.shows("周末带父母来看样板间"));
		// Reopened after saving, the screen shows the stored text and hides the save button, so
		// this contact is saved once.
		assertEquals(View.GONE, p.top().findViewById(R.id.btn_save).getVisibility());
	}

	@Test
	public void thePendingListFromAPushSortsFiltersSearchesAndActs() {
		// This test enters through a push, not through the tab, so it signs in without
		// customersTab.
		p = Phone.signIn("zhangsan", "123456");
		p.waitMs(500);
		customer("C001").put("assignTime", "2026-12-16 08:00");
		// the first-contact modes fail to load: that group offers 全部 alone
		p.server.on("getDictionaryList", c -> {
			throw new stubserver.StubServer.Fail("0", "字典加载失败");
		});
		// A notification opened with pushType NT07 and tempType 6 lands on NotSignedActivity with
		// the pending customers.
		p.push("cn.jpush.android.intent.NOTIFICATION_OPENED", "您有待处理客户", "{\"pushType\":\"NT07\",\"tempType\":\"6\"}");
		assertTrue(p.top() instanceof NotSignedActivity);
		assertEquals("许杰,王磊,吴刚,刘洋", names("@listView"));
		p.tap("@sort_textview");
		p.tap("最后更新");
		assertEquals("许杰,吴刚,王磊,刘洋", names("@listView"));
		p.tap("@screen_textview");
		p.row("@screen_listview1", 1);
		p.tap("C");
		assertEquals("许杰,吴刚,王磊", names("@listView"));
		p.tap("@screen_textview");
		p.row("@screen_listview1", 2);
		// 全部 in the failed group brings back all four rows, 刘洋 included.
		p.tap("全部");
		assertEquals("许杰,吴刚,王磊,刘洋", names("@listView"));
		p.swipe("@listView", 0);
		p.tapInRow("@listView", 0, "发短信");
		assertTrue(p.shows("smsto:13900010370"));
		// The search reached from @add_btn matches all four on a shared number prefix, in the
		// pending list's first order.
		p.tap("@add_btn");
		p.tap("搜索");
		assertTrue(p.top() instanceof SearchCustomerActivity);
		p.type("@search_edittext", "13900010");
		assertEquals("许杰,王磊,吴刚,刘洋", names("@listView_search"));
	}

	@Test
	public void aPickedCustomerGoesBackToTheCaller() {
		customersTab("zhangsan", "123456");
		// The calculator asks for a customer through @open_select_activity; confirming with no
		// pick is refused.
		p.open(new Intent(EmmApplication.context, com.lanretia.valnoto.mobile.ui.calculateprice.CalculatePriceActivity.class));
		p.tap("@open_select_activity");
		p.tap("@sure_btn");
		assertTrue(p.shows("还未选择客户"));
		p.tap("@sort_textview");
		p.tap("最新创建");
		// Sorted newest created first and paged to twelve rows, row 11 is 刘洋, whose name and
		// number come back to the calculator.
		p.more("@listView");
		p.row("@listView", 11);
		p.tap("@sure_btn");
		assertTrue(p.shows("刘洋") && p.shows("13900010000"));
		// A GetHousesDetail carrying only a total amount, plus a room id, is enough to open
		// NewSubscribeActivity in OpenType 1.
		GetHousesDetail house = new GetHousesDetail();
		house.setTotalAmount("150");
		p.open(new Intent(EmmApplication.context, NewSubscribeActivity.class).putExtra("OpenType", "1")
				.putExtra(NewSubscribeActivity.HOUSE_DETAIL, house).putExtra(NewSubscribeActivity.ROOM_ID, "PR01-B1-U1-101"));
		p.waitMs(1000);
		p.scrollTo("@customerName_view");
		// The name field opens CustomerListActivity; a row tap there returns straight to the
		// subscription with that customer's name filled in.
		p.tap("@customerName_view");
		assertTrue(p.top() instanceof CustomerListActivity);
		p.row("@listView", 1);
		assertTrue(p.top() instanceof NewSubscribeActivity);
		assertEquals("周婷", ((TextView) p.find("@customerName_view")).getText().toString());
	}
}
