/*
 * Robolectric tests for the native customer screens, driven through a Phone against its stub
 * server. signIn starts the session, and toP002 switches to the project that has no level check
 * and no questionnaire. Screens that nothing in the app launches are started directly by open.
 * Forms are filled with type, pick and row taps, and the saved records are read back from the
 * server's customers table to check every field sent.
 */
package com.lanretia.valnoto.mobile;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.ui.FromListActivity;
import com.lanretia.valnoto.mobile.ui.customer.AttentionActivity;
import com.lanretia.valnoto.mobile.ui.customer.CustomerDetailActivity;
import com.lanretia.valnoto.mobile.ui.customer.GroupActivity;
import com.lanretia.valnoto.mobile.ui.customer.InvestigationWebView;
import com.lanretia.valnoto.mobile.ui.customer.NewCustomerActivity;
import com.lanretia.valnoto.mobile.ui.customer.TipsActivity;
import com.lanretia.valnoto.mobile.ui.from.NewFromActivity;
import com.lanretia.valnoto.mobile.ui.web.WebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The native customer screens: detail, questionnaire and tags, add and edit, the level check with a remark, the pickers. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class CustomerDetailTest {
	/**
	 * Set by signIn in each test, and stopped after it.
	 */
	private Phone p;

	@After
	public void stop() {
		p.stop();
	}

	/** Signed in; project P002 (no level check, no questionnaire) when asked. */
	private void signIn(boolean p002) {
		p = Phone.signIn("zhangsan", "123456");
		// The wait lets the replies that follow login arrive before the first tap.
		p.waitMs(500);
		if (p002) {
			toP002();
		}
	}

	private void toP002() {
		// Dismisses the prompt shown after login, then picks 滨江一号 from the project list under the
		// title.
		p.tap("以后再说");
		p.tap("@title_main");
		p.tap("滨江一号");
	}

	/** The screens nothing in the app starts, as the host starts them. */
	private void open(Class<?> screen, String customerId) {
		// A null customerId opens the screen as a new customer.
		p.open(new Intent(EmmApplication.context, screen).putExtra("customerId", customerId));
	}

	/** Picks option n (from 0) in the wheel the field opens. */
	private void pick(String field, int n) {
		p.tap(field);
		if (n > 0) {
			// Each wheel option is 40 px, so option 3 needs a -120 drag; option 0 just confirms
			// the current one.
			p.dragBy("@select_pick", 0, -40 * n);
		}
		p.tap("@shuerbtn");
	}

	private String text(String id) {
		return ((TextView) p.find(id)).getText().toString();
	}

	private JSONObject customer(String phone) {
		for (Object o : p.server.data.list("customers")) {
			// Returns the first customer with this mobile, or null when none has it.
			if (phone.equals(((JSONObject) o).getString("mobile"))) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	/** Name, phone, first contact and informed way of a new customer. */
	private void fillBase(String name, String phone) {
		// Leaves the form open and unsaved, so each test can add its own fields before tapping
		// save.
		open(NewCustomerActivity.class, null);
		p.type("@customerName_view", name);
		pick("@set_sex", 1);
		p.type("@customerPhone_view", phone);
		pick("@get_type_persong", 0);
		pick("@first_do", 1);
		p.type("@ftContactContent_view", "周末带家人看房");
	}

	@Test
	public void theDetailShowsTheCustomerAndItsMenuAndButtonsAct() {
		signIn(false);
		open(CustomerDetailActivity.class, "C001");
		for (String t : new String[] {"刘洋", "13900010000", "问询", "来电咨询户型和价格", "外部推荐", "黄立", "安居中介", "价格", "改善居住", "90-120㎡",
				"蓝湾花园一期", "三室两厅一卫", "蓝湾花园一期-1栋-1单元-102", "浙江省杭州市西湖区", "西溪花园", "刘芳", "1992年05月06日", "浙江省杭州市上城区"}) {
			assertTrue(t, p.shows(t));
		}
		p.tap("@more_btn_include");
		p.tap("分配");
		// Two options down the assignee wheel is U003, 王五.
		p.dragBy("@select_pick", 0, -80);
		p.tap("@shuerbtn");
		assertTrue(p.shows("分配成功"));
		assertEquals("U003", p.server.data.byId("customers", "customerId", "C001").getString("ownerUserId"));
		assertEquals("王五", text("@attributionName"));
		p.tap("@more_btn_include");
		p.tap("添加到通讯录");
		// Counts the toasts on screen and expects exactly one, so a second add on the same tap
		// fails the test.
		assertEquals(p.screen(), 1, p.screen().split("已成功添加到通讯录", -1).length - 1);
		p.tap("@more_btn_include");
		p.tap("填表");
		assertTrue(p.top() instanceof NewFromActivity);
		p.back();
		p.tap("@CallPhone_1");
		assertTrue(p.shows("android.intent.action.DIAL tel:13900010000"));
		p.tap("认购");
		assertTrue(p.top() instanceof FromListActivity);
		// 认购 opens the form list with Dotype 2.
		assertEquals(2, p.top().getIntent().getIntExtra("Dotype", 0));
	}

	@Test
	public void questionnairesAndTagsOpenTheirPagesWhoseAnswersAreKept() {
		signIn(false);
		open(CustomerDetailActivity.class, "C001");
		p.tap("问卷调查");
		p.tap("购房需求调查");
		assertTrue(p.top() instanceof InvestigationWebView);
		assertTrue(p.page().contains("您最看重哪一点？"));
		// the survey's page keeps to its own server and plain-HTTP parts of a secure page stay out
		android.webkit.WebView web = (android.webkit.WebView) p.find("@wb_investigation");
		// Plain-HTTP content is never loaded into the survey page.
		assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
		String survey = web.getUrl();
		// A link off the survey is handed to the system as a VIEW intent, and the WebView keeps
		// its own URL.
		org.robolectric.Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.org/");
		p.settle();
		assertTrue(p.shows("android.intent.action.VIEW https://example.org/"));
		assertEquals(survey, web.getUrl());
		p.submit("a0=地段");
		assertTrue(p.page().contains("请回答第2题"));
		p.submit("a1=半年内");
		assertTrue(p.page().contains("提交成功"));
		// Each answer is submitted on its own, and the server keeps all of them as one JSON array,
		// in order.
		assertEquals("[\"地段\",\"半年内\"]", p.server.data.list("questionnaireAnswers").getJSONObject(0).getString("answers"));
		p.tap("@back_btn");
		p.tap("家庭结构");
		assertTrue(p.page().contains("家庭结构"));
		p.submit("value=三口之家");
		assertTrue(p.page().contains("保存成功"));
		assertEquals(2, p.server.data.list("customerTags").size());
		p.tap("@back_btn");
		p.back();
		// a project without questionnaires shows the tags alone
		toP002();
		open(CustomerDetailActivity.class, "C013");
		assertTrue(p.shows("家庭结构"));
		assertFalse(p.shows("问卷调查"));
	}

	@Test
	public void aCustomerAddedNativelyIsListedAndOnTheWebDetail() {
		signIn(false);
		fillBase("林晓", "13900010000");
		// 13900010000 already belongs to C001, so the form warns; after the warning is dismissed,
		// saving reports the phone as invalid.
		assertTrue(p.shows("该号码已存在，请重新输入"));
		p.tap("@shuerbtn");
		assertTrue(p.shows("请输入有效的联系电话"));
		p.tap("确定");
		// A fresh number lets the rest of the form be filled and saved.
		p.type("@customerPhone_view", "13912340000");
		p.tap("@start_view");
		p.tap("@user_personal");
		pick("@set_papers", 1);
		p.tap("@set_birtch");
		p.tap("@imageView1");
		pick("@set_xm", 2);
		pick("@set_addr", 0);
		p.tap("@set_none1");
		p.tap("@imageView1");
		p.type("@pePlot_view", "翠苑");
		p.tap("@hometype_btn");
		pick("@set_works_type", 1);
		p.tap("@homehouse_btn");
		p.tap("@addview");
		p.type("@name_bir_ed", "林母");
		p.tap("@bir_time");
		p.tap("@imageView1");
		p.tap("@shuerbtn");
		assertTrue(p.shows("新增成功"));
		JSONObject cu = customer("13912340000");
		// Every picked or typed field reaches the record as its code, such as CW02 or PT02, and
		// the family member is sent as a list.
		assertEquals("林晓 2 1 D 10 CW02 PT02 ED03 本地 440104 翠苑 IN02 林母", String.join(" ", cu.getString("customerName"), cu.getString("customerSex"),
				cu.getString("star"), cu.getString("level"), cu.getString("informedWay"), cu.getString("origin"), cu.getString("peDocumentType"),
				cu.getString("peAcademicQualifications"), cu.getString("peDomicilePlace"), cu.getString("peResidenceAreaId"), cu.getString("pePlot"),
				cu.getString("industry"), cu.getJSONArray("familyMembers").getJSONObject(0).getString("memberName")));
		p.tap("客户");
		p.waitMs(1500);
		p.row("@listView", 0);
		assertTrue(p.top() instanceof WebActivity);
		assertTrue(p.page().contains("林晓"));
	}

	@Test
	public void anEditFromTheDetailIsPrefilledSavedAndShown() {
		signIn(false);
		open(CustomerDetailActivity.class, "C001");
		p.tap("修改");
		p.tap("@hometype_btn");
		p.tap("@homehouse_btn");
		assertEquals("刘洋 13900010000 A 外部推荐 改善居住 90-120㎡ 商业按揭 金融 刘芳", String.join(" ", text("@customerName_view"),
				text("@customerPhone_view"), text("@set_dj"), text("@get_type_persong"), text("@set_incentive"), text("@set_m2_1"),
				text("@set_paytype"), text("@set_works_type"), text("@name_bir_ed")));
		p.type("@customerName_view", "刘洋洋");
		pick("@set_m2_1", 5);
		p.tap("@shuerbtn");
		assertTrue(p.shows("修改成功"));
		assertTrue(p.top() instanceof CustomerDetailActivity);
		assertTrue(p.shows("刘洋洋") && p.shows("140-160㎡"));
		JSONObject cu = p.server.data.byId("customers", "customerId", "C001");
		// The edited area is sent as 6 and house types and premises as JSON arrays; the birthday
		// turns back from 1992年05月06日 into an ISO date.
		assertEquals("刘洋洋 6 FO01,FO02 [\"HT01\"] [\"PR01\"] 刘芳 1992-05-06", String.join(" ", cu.getString("customerName"),
				cu.getString("rqDemandArea"), cu.getString("rqFocusId"), cu.getString("houseTypes"), cu.getString("premises"),
				cu.getJSONArray("familyMembers").getJSONObject(0).getString("memberName"), cu.getJSONArray("familyMembers").getJSONObject(0).getString("birthday")));
		// a detail that could not be loaded: 修改 waits for it, 跟进 opens the follow-ups all the same
		p.back();
		// From here on the detail request throws, so the screen opens with no loaded customer.
		p.server.on("getCustomerDetail", c -> {
			throw new IllegalStateException("the network is down");
		});
		open(CustomerDetailActivity.class, "C001");
		p.tap("修改");
		// Without a loaded detail 修改 stays on the detail, while 跟进 still opens the follow-ups.
		assertTrue(p.top() instanceof CustomerDetailActivity);
		p.tap("跟进");
		assertTrue(p.top() instanceof com.lanretia.valnoto.mobile.ui.customer.FollowUpActivity);
	}

	@Test
	public void belowItsLevelACustomerIsSavedWithARemarkAndAServerErrorIsNoSuccess() {
		signIn(false);
		fillBase("罗敏", "13912345001");
		pick("@set_dj", 0);
		p.tap("@shuerbtn");
		// Level A needs more than the form holds, so saving asks whether to keep it with a remark.
		assertTrue(p.shows("不满足意向等级【A】要求"));
		p.tap("保存");
		assertTrue(p.top() instanceof TipsActivity);
		p.tap("@bt_save");
		// An empty remark is refused before anything is sent.
		assertTrue(p.shows("请输入有效的备注内容"));
		p.type("@et_content", "客户暂不愿透露工作信息");
		JSONObject other = JSONObject.parseObject("{\"customerId\":\"C999\",\"projectCode\":\"P001\",\"customerName\":\"何平\",\"mobile\":\"13912345001\"}");
		// A customer of the same project with the same mobile makes the server refuse the save,
		// and TipsActivity stays open with the name it reports.
		p.server.data.list("customers").add(other);
		p.tap("@bt_save");
		assertTrue(p.shows("该手机号已是本项目客户：何平"));
		assertFalse(p.shows("新增成功"));
		assertTrue(p.top() instanceof TipsActivity);
		// With the duplicate gone, the same remark saves and closes both screens.
		p.server.data.list("customers").remove(other);
		p.tap("@bt_save");
		assertTrue(p.shows("新增成功"));
		assertFalse(p.top() instanceof TipsActivity || p.top() instanceof NewCustomerActivity);
		JSONObject cu = customer("13912345001");
		assertEquals("罗敏 A 客户暂不愿透露工作信息", cu.getString("customerName") + " " + cu.getString("level") + " " + cu.getString("intentionLevelRemark"));
	}

	@Test
	public void pickedChoicesCarryBackToTheFormAndAreSentAndCancelRestores() {
		signIn(false);
		fillBase("钱进", "13912345002");
		p.tap("@set_drop");
		p.tap("价格");
		p.tap("地段");
		p.tap("@sure_btn");
		p.tap("@set_drop");
		p.tap("户型");
		// Cancel leaves 户型 out, so only the choices confirmed earlier are kept.
		p.tap("@cancel_btn");
		p.tap("@set_td2");
		p.row("@listView_s", 1);
		p.tap("@sure_btn");
		assertTrue(p.screen(), p.shows("价格") && p.shows("地段") && p.shows("社区医疗"));
		p.tap("@homehouse_btn");
		p.tap("生活配套");
		p.row("@listView_s", 0);
		p.tap("@sure_btn");
		p.tap("@timephoneopen_btn");
		p.tap("乐于参加的活动类型");
		p.row("@listView_s", 2);
		p.tap("@sure_btn");
		p.tap("兴趣爱好");
		p.row("@listView_s", 0);
		p.tap("@sure_btn");
		p.tap("日常信息获取途径");
		p.row("@listView_s", 1);
		p.row("@listView_s", 2);
		p.tap("@sure_btn");
		p.tap("日常信息获取途径");
		p.row("@listView_s", 0);
		// Cancelling the second round of 日常信息获取途径 keeps the earlier picks, so 微信 is never shown.
		p.tap("@cancel_btn");
		for (String t : new String[] {"商场超市", "讲座沙龙", "运动健身", "电视"}) {
			assertTrue(t + p.screen(), p.shows(t));
		}
		assertFalse(p.shows("微信"));
		// AttentionActivity and GroupActivity are started directly; a confirmed pick carries back
		// to the form, and the cancelled one changes nothing.
		p.open(new Intent(EmmApplication.context, AttentionActivity.class));
		p.row("@listView_s", 1);
		p.tap("@sure_btn");
		p.open(new Intent(EmmApplication.context, AttentionActivity.class));
		p.row("@listView_s", 0);
		p.tap("@cancel_btn");
		p.open(new Intent(EmmApplication.context, GroupActivity.class));
		p.row("@listView_s", 1);
		p.tap("@sure_btn");
		p.tap("@shuerbtn");
		assertTrue(p.shows("新增成功"));
		JSONObject cu = customer("13912345002");
		// Multiple picks are sent as comma-joined codes, and house types and premises as JSON
		// arrays.
		assertEquals("FO01,FO03 LS02 SL01 AT03 HB01 DI02,DI03 [\"HT02\"] [\"PR02\"]", String.join(" ", cu.getString("rqFocusId"), cu.getString("rqServicesId"),
				cu.getString("rqLifeSupport"), cu.getString("peActivityType"), cu.getString("peHobbyId"), cu.getString("dailyInformation"),
				cu.getString("houseTypes"), cu.getString("premises")));
	}

	@Test
	public void withoutTheLevelCheckTheFormAsksForWhatItsLevelNeeds() {
		signIn(true);
		open(NewCustomerActivity.class, null);
		// An empty form fails first on the phone number.
		p.tap("@shuerbtn");
		assertTrue(p.shows("请输入有效的联系电话"));
		p.tap("确定");
		p.back();
		fillBase("", "13912345003");
		p.tap("@shuerbtn");
		assertTrue(p.shows("请输入客户姓名"));
		p.type("@customerName_view", "孔亮");
		p.back();
		assertTrue(p.shows("您的信息尚未保存，是否确认放弃？"));
		p.tap("取消");
		assertTrue(p.top() instanceof NewCustomerActivity);
		pick("@set_dj", 0);
		p.tap("@shuerbtn");
		// Level A without the level check asks for 置业动机 instead; moving to level D instead leads
		// only to the family-member check.
		assertTrue(p.screen(), p.shows("请选择置业动机"));
		pick("@set_dj", 3);
		p.tap("@homehouse_btn");
		p.tap("@addview");
		p.tap("@shuerbtn");
		// An added family member without a name or birthday blocks the save.
		assertTrue(p.shows("家庭成员信息未完善"));
		p.type("@name_bir_ed", "孔父");
		p.tap("@bir_time");
		p.tap("@imageView1");
		p.tap("@shuerbtn");
		assertTrue(p.shows("新增成功"));
		// The customer is saved under P002 with level D and its family member.
		assertEquals("P002 D 孔父", customer("13912345003").getString("projectCode") + " " + customer("13912345003").getString("level") + " "
				+ customer("13912345003").getJSONArray("familyMembers").getJSONObject(0).getString("memberName"));
	}
}
