/*
 * Checks the housing tab, a building's sales-control board, a room's detail and photos, the room
 * picker of a new subscription and the mortgage calculator, often after editing the stub server's
 * rows first. The helpers build on each other: signIn waits for the project title, housingTab
 * opens the 楼盘 tab, room opens a room of building 1 and fillCalculator fills the calculator from
 * room 102. eventually polls for text that arrives after the phone has settled, last reads the
 * newest row of a server table, and background reports which drawable resource a room cell was
 * drawn from.
 */
package com.lanretia.valnoto.mobile;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanretia.valnoto.mobile.application.EmmApplication;
import com.lanretia.valnoto.mobile.model.GetHousesDetail;
import com.lanretia.valnoto.mobile.ui.calculateprice.EndPriceActivity;
import com.lanretia.valnoto.mobile.ui.housing.HouSingResourcesDetailsActivity;
import com.lanretia.valnoto.mobile.ui.housing.MarketingControlActivity;
import com.lanretia.valnoto.mobile.ui.signed.NewSignedActivity;
import com.lanretia.valnoto.mobile.ui.subscribe.NewSubscribeActivity;
import com.valnoto.app.viewpagerandimag.sample.ViewPagerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;

import host.Phone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The housing tab, the sales-control board, a room's detail and photos, the room picker, the mortgage calculator. */
@RunWith(RobolectricTestRunner.class)
public class HousingTest {
	private Phone p;

	@After
	public void stop() {
		p.stop();
	}

	/** Signs in and waits for the current project's name in the title. */
	private void signIn(String user, String password) {
		p = Phone.signIn(user, password);
		assertTrue(eventually("蓝湾花园"));
	}

	/** True once the screen shows the text; a loaded machine can answer after the phone has settled. */
	private boolean eventually(String text) {
		// At most 40 polls of 100 ms, about four seconds, then one final check gives the answer.
		for (int i = 0; i < 40 && !p.shows(text); i++) {
			p.waitMs(100);
		}
		return p.shows(text);
	}

	private void housingTab(String user, String password) {
		signIn(user, password);
		p.tap("楼盘");
	}

	/** zhangsan's room detail of a room in 蓝湾花园一期 1栋 1单元. */
	private void room(String name) {
		housingTab("zhangsan", "123456");
		p.tap("1栋");
		p.tap(name);
	}

	private String text(String id) {
		return ((TextView) p.find(id)).getText().toString();
	}

	private JSONObject last(String table) {
		JSONArray a = p.server.data.list(table);
		return a.getJSONObject(a.size() - 1);
	}

	@Test
	public void theHousingTabListsPremisesWithTheirCountsAndOpensTheMasterPlans() {
		housingTab("zhangsan", "123456");
		assertTrue(p.screen().contains("蓝湾花园一期\n已售\n8\n未售\n16\n1栋\n2栋\n蓝湾花园二期"));
		p.tap("@more_btn");
		assertTrue(p.top() instanceof ViewPagerActivity);
		assertTrue(p.shows("总平图(1/2)"));
		p.back();
		p.tap("切换");
		p.row("@popu_list", 1);
		assertTrue(p.shows("A座"));
		assertFalse(p.shows("1栋"));
		p.tap("@more_btn");
		assertTrue(p.shows("当前没有总平图"));
	}

	@Test
	public void aBuildingsBoardShowsTheStatusSharesAndEachRoomInItsStatusColour() {
		housingTab("zhangsan", "123456");
		p.tap("1栋");
		assertTrue(p.top() instanceof MarketingControlActivity);
		// The shares are of 16 rooms: 8 available give 50% and 2 in each other status give 12.5%.
		assertTrue(p.screen().contains("可售\n50%\n认筹\n12.5%\n认购\n12.5%\n签约\n12.5%\n销控\n12.5%\n1单元\n401\n402\n301"));
		assertEquals(R.drawable.select_housing_bg_lines3, background("202"));
		assertEquals(R.drawable.select_housing_bg_lines1, background("102"));
		p.back();
		// Putting room 102 in status 4 leaves 7 of 16 available, 43.75%, and redraws its cell with
		// the status-4 background.
		p.server.data.byId("rooms", "roomId", "PR01-B1-U1-102").put("status", "4");
		p.tap("1栋");
		assertTrue(p.screen().contains("可售\n43.75%"));
		assertEquals(R.drawable.select_housing_bg_lines4, background("102"));
	}

	private int background(String room) {
		// The room number's view sits in a cell whose background Robolectric's shadow reports by
		// the resource id it was created from.
		return shadowOf(((View) p.find(room).getParent()).getBackground()).getCreatedFromResId();
	}

	@Test
	public void aRoomShowsItsFieldsAndOnlyAnAvailableOneOpensSubscribingAndSigningWithIt() {
		room("202");
		assertTrue(p.top() instanceof HouSingResourcesDetailsActivity);
		assertTrue(p.screen().contains("蓝湾花园一期-1栋-1单元-202\n客户\n王磊\n置业顾问\n张三\n房源状态\n认购"));
		assertTrue(p.screen().contains("118.00\n套内面积(㎡)\n96.30\n公摊面积(㎡)\n21.70"));
		assertTrue(p.screen().contains("总价(万元)\n154.58"));
		// A room already in 认购 status offers no 算价.
		assertFalse(p.shows("算价"));
		p.back();
		p.tap("102");
		assertFalse(p.shows("置业顾问"));
		p.tap("认购");
		assertTrue(p.top() instanceof NewSubscribeActivity);
		assertEquals("PR01-B1-U1-102", p.top().getIntent().getStringExtra(NewSubscribeActivity.ROOM_ID));
		// The total is handed on in 万元 as shown on the detail: 152.81, the 1528100 the calculator
		// later starts from.
		assertEquals("152.81", ((GetHousesDetail) p.top().getIntent().getSerializableExtra(NewSubscribeActivity.HOUSE_DETAIL)).getTotalAmount());
		p.back();
		p.tap("签约");
		assertTrue(p.top() instanceof NewSignedActivity);
		assertEquals("PR01-B1-U1-102", p.top().getIntent().getStringExtra("FrdID"));
	}

	@Test
	public void withoutTheDealFlagsAnAvailableRoomOffersOnlyTheCalculator() {
		housingTab("lisi01", "654321");
		p.tap("1栋");
		p.tap("102");
		assertTrue(p.shows("算价"));
		assertFalse(p.shows("认购"));
		assertFalse(p.shows("签约"));
	}

	@Test
	public void photosFromTheCameraAndTheAlbumAreUploadedForTheProject() throws Exception {
		room("102");
		File picture = p.pictures(1).get(0);
		// The count in the 实景图 label rises with each upload: 2, then 3 from the camera, then 4
		// from the album.
		assertTrue(p.shows("实景图\n(2)"));
		p.tap("@open_view");
		p.tap("拍照");
		p.photo();
		assertTrue(eventually("实景图\n(3)"));
		byte[] shot = Base64.getDecoder().decode(last("realMaps").getString("content"));
		assertEquals("P001", last("realMaps").getString("projectCode"));
		assertEquals((byte) 0xFF, shot[0]);
		assertEquals((byte) 0xD8, shot[1]);
		p.tap("@open_view");
		p.tap("从相册中选择");
		p.tap("picture-1.jpg");
		p.tap("完成(1/9)");
		assertTrue(eventually("实景图\n(4)"));
		assertArrayEquals(Files.readAllBytes(picture.toPath()), Base64.getDecoder().decode(last("realMaps").getString("content")));
	}

	@Test
	public void aPhotoIsBrowsedFullScreenAndDeletedOnce() {
		room("102");
		p.tap("@open_grid");
		p.tap("@p_image");
		assertTrue(p.top() instanceof ViewPagerActivity);
		assertTrue(p.shows("1/2"));
		p.back();
		p.tap("@p_image");
		p.tap("@view_delete");
		assertTrue(p.shows("是否删除该图片？"));
		p.tap("@shuerbtn");
		assertTrue(p.shows("删除成功"));
		assertFalse(p.shows("记录不存在"));
		// Deleting RM01 removes its server row; back on the detail the count drops to 1.
		assertNull(p.server.data.byId("realMaps", "realMapId", "RM01"));
		p.back();
		assertTrue(eventually("实景图\n(1)"));
	}

	private void openRoomPicker() {
		signIn("zhangsan", "123456");
		p.open(new Intent(RuntimeEnvironment.getApplication(), NewSubscribeActivity.class)
				.putExtra("customerId", "C001").putExtra("OpenType", "1"));
		p.tap("@housing_btn");
	}

	@Test
	public void theRoomPickerGoesGroupBuildingUnitRoomAndHandsTheRoomBackWithItsDiscount() {
		openRoomPicker();
		p.tap("@select1");
		p.row("@want_list1", 0);
		p.row("@want_list2", 0);
		p.row("@want_list3", 1);
		assertTrue(p.screen().contains("2单元\n选择房号\n101\n102\n302\n402\n确定"));
		p.row("@want_list4", 0);
		p.tap("@sure_btnd");
		assertTrue(p.top() instanceof NewSubscribeActivity);
		assertTrue(p.screen().contains("蓝湾花园一期-1栋-2单元-101\n计价面积(㎡)\n103.75\n折前单价(元)\n12950\n折前总价(元)\n1343562.50\n折扣浮动\n2%"));
	}

	@Test
	public void thePickerKeepsTheOrderFillsEmptyLevelsAndTakesANonNumericRateAsNone() {
		openRoomPicker();
		// A third premises with no buildings is added before the picker loads, so picking it shows
		// 无 for building and unit and an empty room list.
		p.server.data.list("premises").add(stubserver.Call.obj("premisesId", "PR09", "projectCode", "P001", "premisesName", "蓝湾花园三期"));
		// A non-numeric discount rate is shown as 0%.
		p.server.data.byId("rooms", "roomId", "PR01-B1-U1-102").put("discountRate", "待定");
		p.tap("@sure_btnd");
		assertTrue(p.shows("请选择组团"));
		p.tap("@select2");
		assertTrue(p.shows("请先选择组团"));
		p.tap("@select1");
		p.row("@want_list1", 2);
		assertTrue(p.screen().contains("蓝湾花园三期\n无\n无\n选择房号"));
		assertTrue(p.shows("房号列表为空"));
		p.tap("@shuerbtn");
		p.tap("@sure_btnd");
		assertTrue(p.shows("请选择房号"));
		p.tap("@select1");
		p.row("@want_list1", 0);
		p.row("@want_list2", 0);
		p.row("@want_list3", 0);
		p.row("@want_list4", 1);
		p.tap("@sure_btnd");
		assertTrue(p.screen().contains("蓝湾花园一期-1栋-1单元-102"));
		assertTrue(p.screen().contains("折扣浮动\n0%"));
	}

	/** From room 102's detail into the calculator, a 3成 down payment, both loans, the 15年6月28 base rates, one year. */
	private void fillCalculator() {
		room("102");
		p.tap("算价");
		// The total price starts from the room's 152.81 万元 as 1528100 yuan.
		assertEquals("1528100", text("@housesSumPrice_view"));
		p.tap("@firstPay_view");
		p.tap("3成");
		p.type("@fundLoan_view", "300000");
		p.type("@businessLoan_view", "769670");
		p.tap("@loanRate_view");
		p.tap("15年6月28基准利率");
		p.tap("@sure_btn_firstpay");
		p.tap("@loanLife_view");
		p.tap("@shuerbtn");
	}

	@Test
	public void theCalculatorWorksOutBothRepaymentWaysAndSharesThePicture() {
		fillCalculator();
		// 3成 of 1528100 is 458430, and the two loans, 300000 + 769670 = 1069670, cover the rest,
		// shown below as 106.97万元.
		assertEquals("458430", text("@firstPay_view"));
		assertEquals("15年6月28基准利率", text("@loanRate_view"));
		assertEquals("3.50", text("@fundLoanRate_view"));
		assertEquals("5.40", text("@businessLoanRate_view"));
		p.tap("开始计算");
		assertTrue(p.top() instanceof EndPriceActivity);
		assertTrue(p.screen().contains("商业\n5.40%\n(1.00 倍),公积金\n3.50%"));
		// Over 12 months of equal payments the 1069670 loan costs 91507.17 a month; the second way
		// starts at 93477.68 and falls by 361.54 a month.
		assertTrue(p.screen().contains("等额本息\n贷款总额\n106.97万元\n还款总额\n109.81万元\n支付利息\n2.84万元\n贷款月数\n12月\n月均还款\n91507.17元"));
		assertTrue(p.screen().contains("首月还款\n93477.68元\n每月递减\n361.54元"));
		JSONObject record = last("priceRecords");
		assertEquals(Arrays.asList("PR01-B1-U1-102", "1", "3.50", "5.40", "12"), Arrays.asList(record.getString("roomId"),
				record.getString("loanType"), record.getString("fundLoanRate"), record.getString("businessLoanRate"), record.getString("loanLife")));
		p.tap("分享");
		assertTrue(p.shows("system: android.intent.action.CHOOSER"));
		File[] shots = new File(EmmApplication.getDatePatch()).listFiles((d, n) -> n.endsWith(".png"));
		assertEquals(1, shots.length);
		assertTrue(shots[0].length() > 0);
	}

	@Test
	public void theCalculatorCapsTheDownPaymentAndTheLoansAndAsksForWhatIsMissing() {
		room("102");
		p.tap("算价");
		p.tap("开始计算");
		assertTrue(p.shows("首付不能为空"));
		p.tap("@firstPay_view");
		// A down payment above the total is refused and the box goes back to 1528100.
		p.type("@housesSumPrice_view", "2000000");
		assertTrue(p.shows("不能超过总价"));
		assertEquals("1528100", text("@housesSumPrice_view"));
		p.type("@housesSumPrice_view", "500000");
		((TextView) p.find("@housesSumPrice_view")).onEditorAction(EditorInfo.IME_ACTION_DONE);
		p.waitMs(100);
		assertEquals("500000", text("@firstPay_view"));
		p.type("@fundLoan_view", "1000000");
		p.type("@businessLoan_view", "100000");
		// After 500000 down, 1028100 is unpaid; loans of 1000000 + 100000 exceed it, so the fund
		// loan is reset to 0.
		assertTrue(p.shows("贷款金额不能高于未付金额"));
		assertEquals("0", text("@fundLoan_view"));
		p.tap("@loanType_view");
		p.tap("@shuerbtn");
		assertEquals("公积金贷款", text("@loanType_view"));
		assertFalse(p.shows("商业贷款利率"));
		// A second decimal point is dropped as it is typed.
		p.type("@fundLoan_view", "1000.5.");
		assertEquals("1000.5", text("@fundLoan_view"));
		p.type("@fundLoan_view", "1000000");
		p.tap("开始计算");
		assertTrue(p.shows("贷款利率不能为空"));
		p.tap("@loanRate_view");
		// A bare point in the rate box does not stop picking a listed rate.
		p.type("@businessLoan_ed", ".");
		p.tap("15年6月28利率下限（85折）");
		p.tap("@sure_btn_firstpay");
		assertEquals("15年6月28利率下限（85折）", text("@loanRate_view"));
	}

	@Test
	public void aCustomerAttachedToTheCalculationGetsTheRoomAsAnIntendedHouse() {
		fillCalculator();
		p.tap("@open_select_activity");
		p.row("@listView", 0);
		p.tap("@sure_btn");
		String name = text("@customerName_view");
		assertFalse(p.find("@customerName_view").isEnabled());
		p.tap("开始计算");
		// With a customer attached, starting the calculation first asks whether to mark the room
		// as that customer's intended house; 是 adds the room id to the customer's roomIds.
		assertTrue(p.shows("是否将蓝湾花园一期-1栋-1单元-102标记为客户意向房源"));
		p.tap("是");
		assertTrue(p.top() instanceof EndPriceActivity);
		assertTrue(p.screen().contains("客户\n" + name + "\n客户电话\n1390001"));
		JSONObject customer = p.server.data.byId("customers", "customerId", last("priceRecords").getString("customerId"));
		assertEquals(name, customer.getString("customerName"));
		assertTrue(customer.getJSONArray("roomIds").contains("PR01-B1-U1-102"));
	}
}
