/*
 * Robolectric tests for the statistics tab, the dashboard and the analysis screens. Each test
 * starts a Phone and writes records into its stub server's tables through put, with dates relative
 * to today so the windows always match. It then taps through the screens and reads labels, list
 * rows and chart data back as strings. Because replies can arrive late, every such check goes
 * through is, which polls before it asserts. The @After hook stops the phone that the test
 * started.
 */
package com.lanretia.valnoto.mobile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.lanretia.valnoto.mobile.application.EmmApplication;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.LocalDate;
import java.time.YearMonth;

import host.Phone;
import stubserver.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The 统计 tab, the dashboard and the statistics screens, each counted by the stub server from its data. */
@RunWith(RobolectricTestRunner.class)
public class AnalysisTest {
	/**
	 * Set by each test's signIn, so every test must start a phone before stop runs.
	 */
	private Phone p;
	/**
	 * An ISO date such as 2024-05-01; tests append " 10:00" or " 09:00:00" to it to make times
	 * inside today's window.
	 */
	private final String today = LocalDate.now().toString();

	@After
	public void stop() {
		p.stop();
	}

	/** Adds a record to a table of the server's data. */
	private JSONObject put(String table, Object... kv) {
		// The record is added under the data's lock, so a reply being built on another thread
		// never sees the list halfway through a change.
		JSONObject r = Call.obj(kv);
		synchronized (p.server.data) {
			p.server.data.list(table).add(r);
		}
		return r;
	}

	/** Empties the deal tables and targets, so that only what a test adds is counted. */
	private void clearDeals() {
		// signed and the tests below expect totals built only from their own records, so these
		// four tables are emptied first; the other tables keep whatever records they already hold.
		for (String t : new String[]{"payDeposits", "subscribes", "signeds", "targets"}) {
			p.server.data.list(t).clear();
		}
	}

	private String text(String id) {
		return ((TextView) p.find(id)).getText().toString();
	}

	/** An MPAndroidChart's labels with their values: "a=1 b=2". */
	private String chart(String id) {
		// Works for any MPAndroidChart view, pie or bar, by reading the entries of its first data
		// set.
		ChartData<?> d = ((Chart<?>) p.find(id)).getData();
		StringBuilder b = new StringBuilder();
		for (Entry e : d.getDataSet().getEntries()) {
			// Each x label is trimmed and cut at the first space or '(', so "A级 (2)" becomes "A级",
			// and the value is rounded, so 66.7 becomes 67.
			b.append(b.length() > 0 ? " " : "").append(d.getXVal(e.getXIndex()).trim().split("[\\s(]")[0]).append('=').append(Math.round(e.getVal()));
		}
		return b.toString();
	}

	/** The series of the line chart in a container: each as its y values. */
	private String lines(String id) {
		XYMultipleSeriesDataset d;
		try {
			// The achartengine view keeps its dataset in the private field mDataset, so it is read
			// through reflection; the chart is taken to be the container's first child.
			java.lang.reflect.Field f = GraphicalView.class.getDeclaredField("mDataset");
			f.setAccessible(true);
			d = (XYMultipleSeriesDataset) f.get(((ViewGroup) p.find(id)).getChildAt(0));
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		StringBuilder b = new StringBuilder();
		for (int s = 0; s < d.getSeriesCount(); s++) {
			b.append(s > 0 ? " | " : "");
			for (int i = 0; i < d.getSeriesAt(s).getItemCount(); i++) {
				// Series are joined by " | " and points by spaces, so two series give, for
				// example, "200 100 | 100 30".
				b.append(i > 0 ? " " : "").append(Math.round(d.getSeriesAt(s).getY(i)));
			}
		}
		return b.toString();
	}

	/** Asserts what the screen shows, letting time pass while a late reply may still change it. */
	private void is(String expected, java.util.function.Supplier<String> actual) {
		// Polls up to 30 times at 100 ms, about 3 s in all, then asserts once more with the screen
		// dump as the failure message.
		for (int i = 0; i < 30 && !expected.equals(shown(actual)); i++) {
			p.waitMs(100);
		}
		assertEquals(p.screen(), expected, shown(actual));
	}

	private static String shown(java.util.function.Supplier<String> actual) {
		try {
			// A view that is not there yet or a chart without data throws here, and its string is
			// returned in place of a value, so is keeps waiting instead of failing at once.
			return actual.get();
		} catch (RuntimeException e) {
			return String.valueOf(e);
		}
	}

	/** The y values at point i of both series of the line chart in a container. */
	private String at(String id, int i) {
		// Needs at least two series and a point i in each; otherwise indexing throws, and shown
		// turns that into a mismatch.
		String[] s = lines(id).split(" \\| ");
		return s[0].split(" ")[i] + " " + s[1].split(" ")[i];
	}

	private String row(String list, int n) {
		StringBuilder b = new StringBuilder();
		// Only rows the ListView has laid out can be read, because getChildAt counts visible
		// children.
		collect(((ListView) p.find(list)).getChildAt(n), b);
		return b.toString().trim();
	}

	private static void collect(View v, StringBuilder b) {
		// Walks the row depth first and joins every TextView's text with spaces, so a row reads
		// as, for example, "张三 0 1 1 0 0".
		if (v instanceof TextView) {
			b.append(((TextView) v).getText()).append(' ');
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), b);
			}
		}
	}

	private JSONObject signed(String yuan, String mode, String paid) {
		// A signing by U001 in P001 on today's date with auditStatus 1; amounts are passed in yuan
		// as strings, and paid may be null.
		return put("signeds", "projectCode", "P001", "userId", "U001", "auditStatus", "1", "signedDate", today,
				"contractAmount", yuan, "paymentMethod", mode, "realAmount", paid);
	}

	@Test
	public void statisticsTabCountsTheDayAndTheTargetsThenFiltersAndShares() {
		p = Phone.signIn("zhangsan", "123456");
		clearDeals();
		put("targets", "projectCode", "P001", "month", YearMonth.now().toString(), "salesTarget", "200", "paymentTarget", "100");
		put("visits", "customerId", "C001", "visitTime", today + " 10:00");
		put("visits", "customerId", "C003", "visitTime", today + " 11:00");
		put("follows", "followId", "FX1", "customerId", "C001", "userId", "U001", "followMode", "1", "followTime", today + " 09:00:00");
		put("calls", "followId", "CBX", "customerId", "C001", "userId", "U001", "callTime", today + " 09:30:00");
		put("payDeposits", "projectCode", "P001", "userId", "U001", "auditStatus", "1", "payDepositDate", today, "payDepositMoney", "20000");
		signed("1000000", "3", "300000");
		p.tap("@btn3_q");
		// One signing of 1000000 yuan shows as 100 (万) and its 300000 paid as 30.
		is("2 1 2 1 1 1 1 100 30", () -> text("@Call_num") + " " + text("@valid_call") + " " + text("@visit_num") + " "
				+ text("@newvisit_num") + " " + text("@oldvisit_num") + " " + text("@from_num") + " " + text("@signed_num") + " "
				+ text("@signed_amount") + " " + text("@payment_amount"));
		// The month target is 200 for sales and 100 for payment, giving 100/200 = 50% and 30/100 =
		// 30%; the general rate is (100+30)/(200+100) = 43%.
		is("(50%) (100/200万) (30%) (30/100万) (43%) (130/300万)", () -> text("@monthlySalesRate") + " " + text("@monthlySalesTarget")
				+ " " + text("@monthlyPaymentRate") + " " + text("@monthlyPaymentTarget") + " " + text("@monthlyGeneralRate") + " "
				+ text("@monthlyGeneralTarget"));
		is("(50%) (100/200万)", () -> text("@yearSalesRate") + " " + text("@yearSalesTarget"));

		p.tap("@open_selection");
		// Ending before a start is picked is refused with a prompt.
		p.tap("@tiem_end");
		assertTrue(p.screen(), p.shows("请先选择开始时间"));
		p.tap("@tiem_start");
		p.tap("@imageView1");
		p.tap("@sure");
		assertTrue(p.screen(), p.shows("请选择成绩结束时间"));
		p.tap("@tiem_end");
		// A 40 px drag of the year wheel moves the end a year earlier, so the end falls before the
		// start and is rejected.
		p.dragBy("@year_pick", 0, 40);
		p.tap("@imageView1");
		assertTrue(p.screen(), p.shows("结束时间不能早于开始时间"));
		p.tap("@shuerbtn");
		p.row("@time_gridview2", 1);
		p.tap("@year_index_time_start");
		p.dragBy("@select_pick", 0, -40);
		p.tap("@shuerbtn");
		p.tap("@sure");
		// The chosen window is today's results against last month's and last year's targets;
		// neither has a target, so the rates and targets below read 0.
		int year = LocalDate.now().getYear() - 1;
		is(today + " - " + today + "成绩 + 上月指标 + " + year + "指标", () -> text("@selection_type"));
		is("2 100 (0%) (0/0万) (0/0万)", () -> text("@visit_num") + " " + text("@signed_amount") + " " + text("@monthlySalesRate")
				+ " " + text("@monthlySalesTarget") + " " + text("@yearSalesTarget"));

		p.tap("@more_btn");
		assertTrue(p.screen(), p.shows("android.intent.action.CHOOSER"));
		// Sharing renders the screen to a PNG in the app's data directory before the chooser
		// opens; the test needs a non-empty one there.
		File[] shared = new File(EmmApplication.getDatePatch()).listFiles((d, n) -> n.endsWith(".png"));
		assertTrue(shared.length > 0 && shared[0].length() > 0);
	}

	@Test
	public void dashboardIsTheFirstTabWithoutHomeCustomersAndHousesAndCountsItsWindow() {
		// Signs in with empty credentials so the login screen stays up after the user's menu flags
		// are cleared; the real login follows below.
		p = Phone.signIn("", "");
		JSONObject u = p.server.data.byId("users", "userId", "U001");
		u.put("isHomePage", "0");
		u.put("isCustomer", "0");
		u.put("isHouses", "0");
		clearDeals();
		// Filed under U003, yet the expected count of 1 shows this deposit is counted for the
		// project as a whole.
		put("payDeposits", "projectCode", "P001", "userId", "U003", "auditStatus", "1", "payDepositDate", today, "payDepositMoney", "20000");
		// With paymentMethodList, what has been paid is the sum of its realAmount values, 500000 +
		// 0, which shows as 50 beside the 150 signed.
		signed("1500000", "2", null).put("paymentMethodList", com.alibaba.fastjson.JSON.parseArray(
				"[{\"receivable\":\"1000000\",\"realAmount\":\"500000\"},{\"receivable\":\"500000\",\"realAmount\":\"0\"}]"));
		// Forty days back, this subscription is outside the first window (count 0) but inside 近三月,
		// where its 900000 shows as 90.
		put("subscribes", "projectCode", "P001", "userId", "U001", "auditStatus", "1", "subscribeDate",
				LocalDate.now().minusDays(40).toString(), "contractAmount", "900000");
		p.type("@ed_code", "zhangsan");
		p.type("@ed_pwd", "123456");
		p.tap("@btn_y");
		is("1 0 1 150 50", () -> text("@count_rencou") + " " + text("@count_rengou") + " " + text("@count_qianyue") + " "
				+ text("@count_qianyue_price") + " " + text("@count_huikuan_price"));
		p.tap("@open_layout_analysis");
		// At 40 px per option, -240 moves the wheel six options down, to 近三月.
		p.dragBy("@select_pick", 0, -240);
		p.tap("@shuerbtn");
		is("近三月 1 1 90", () -> text("@name_time_analysis") + " " + text("@count_rencou") + " " + text("@count_rengou") + " "
				+ text("@count_rengou_price"));
	}

	@Test
	public void workloadListsEachUserOfTheProjectWithATotalsRow() {
		p = Phone.signIn("zhangsan", "123456");
		clearDeals();
		put("follows", "followId", "FX1", "customerId", "C002", "userId", "U003", "followMode", "4", "followTime", today + " 09:00:00");
		put("customers", "customerId", "CX1", "projectCode", "P001", "customerName", "新客", "status", "1", "ownerUserId", "U001",
				"createTime", today + " 08:00");
		put("payDeposits", "projectCode", "P001", "userId", "U001", "auditStatus", "1", "payDepositDate", today, "payDepositMoney", "20000");
		p.tap("@btn3_q");
		p.row("@menu_gridview", 2);
		// Rows hold one line per user and a 总计 line that sums the columns: U001's customer and
		// deposit, and U003's follow-up, in row 2.
		is("张三 0 1 1 0 0", () -> row("@analysis_listview", 0));
		is("王五 1 0 0 0 0", () -> row("@analysis_listview", 2));
		is("总计 1 1 1 0 0", () -> row("@analysis_listview", 3));
		// A token the server no longer matches makes the next query answer with the
		// session-expired message.
		p.server.data.byId("users", "userId", "U001").put("token", "stale");
		p.tap("@select_1");
		p.tap("@shuerbtn");
		assertTrue(p.screen(), p.shows("登录已失效，请重新登录"));
	}

	@Test
	public void customerAnalysisPiesTheCustomersAddedInTheWindowAndTracesTheVisits() {
		p = Phone.signIn("zhangsan", "123456");
		put("customers", "customerId", "CX1", "projectCode", "P001", "level", "A", "status", "2", "createTime", today + " 08:00",
				"houseTypes", com.alibaba.fastjson.JSON.parseArray("[\"HT03\"]"));
		put("customers", "customerId", "CX2", "projectCode", "P001", "level", "A", "status", "3", "createTime", today + " 08:10");
		put("customers", "customerId", "CX3", "projectCode", "P001", "level", "C", "status", "3", "createTime", today + " 08:20");
		put("customers", "customerId", "CX4", "projectCode", "P001", "level", "", "status", "3", "createTime", today + " 08:30");
		p.server.data.list("visits").clear();
		put("visits", "customerId", "CX1", "visitTime", today + " 10:00");
		put("visits", "customerId", "CX2", "visitTime", today + " 11:00");
		put("visits", "customerId", "CX3", "visitTime", LocalDate.now().minusDays(2) + " 11:00");
		p.tap("@btn3_q");
		p.row("@menu_gridview", 0);
		// Of the four customers created today, two at level A make 50%, and one at C and one with
		// an empty level make 25% each.
		is("A级=50 C级=25 未定级=25", () -> chart("@chart1"));
		// Seven daily points end with today: two visits today and one two days back; visits was
		// emptied first so that only these count.
		is("0 0 0 0 1 0 2", () -> lines("@linear"));
		p.tap("@sort_textview");
		p.row("@popu_list", 1);
		// Only CX1 carries a house type, so the other three fall under 未填写.
		is("四室两厅两卫=25 未填写=75", () -> chart("@chart1"));
		p.tap("@sort_textview");
		p.row("@popu_list", 5);
		// One customer of status 2 and three of status 3 split the pie 25 and 75.
		is("来访=25 认筹=75", () -> chart("@chart1"));
		p.tap("@screen_textview");
		p.row("@popu_list", 1);
		assertTrue(p.screen(), p.shows("获取数据为空"));
	}

	@Test
	public void dealAndStockHousesArePiedByAreaAndTotalPerPropertyType() {
		p = Phone.signIn("zhangsan", "123456");
		// Room 101 is changed to a parking type and 102 to a villa with status 4, so that each pie
		// below holds just one room.
		p.server.data.byId("rooms", "roomId", "PR01-B1-U1-101").put("propertyType", "车位");
		JSONObject villa = p.server.data.byId("rooms", "roomId", "PR01-B1-U1-102");
		villa.put("propertyType", "别墅");
		villa.put("status", "4");
		p.tap("@btn3_q");
		p.row("@menu_gridview", 7);
		p.tap("@open_layout_analysis");
		p.row("@popu_list", 1);
		is("90-120㎡=100", () -> chart("@chart1_1"));
		is("150-200万=100", () -> chart("@chart1_2"));
		p.back();
		p.row("@menu_gridview", 8);
		p.tap("@open_layout_analysis");
		p.row("@popu_list", 2);
		is("90-120㎡=100", () -> chart("@chart1_1"));
		is("100-150万=100", () -> chart("@chart1_2"));
	}

	@Test
	public void stockTimeSplitsTheUntakenRoomsAtTheMonthLimit() {
		p = Phone.signIn("zhangsan", "123456");
		p.server.data.list("openings").clear();
		put("openings", "buildingId", "PR01-B1", "openTime", LocalDate.now().minusMonths(2).toString());
		put("openings", "buildingId", "PR01-B2", "openTime", today);
		p.tap("@btn3_q");
		p.row("@menu_gridview", 5);
		// PR01-B1 opened two months ago falls past the one-month limit and PR01-B2, opened today,
		// falls within it.
		is("1个月以内=50 1个月以上=50", () -> chart("@chart1"));
		p.tap("@sort_textview");
		p.row("@popu_list", 2);
		// With the three-month limit, both openings fall within it.
		is("3个月以内=100 3个月以上=0", () -> chart("@chart1"));
		p.tap("@screen_textview");
		p.row("@popu_list", 2);
		assertTrue(p.screen(), p.shows("获取数据为空"));
	}

	@Test
	public void priceCalculationsAreCountedByHouseTypeAndPropertyType() {
		p = Phone.signIn("zhangsan", "123456");
		put("priceRecords", "projectCode", "P001", "houseType", "三室两厅一卫", "propertyType", "住宅", "createTime", today + " 09:00");
		put("priceRecords", "projectCode", "P001", "houseType", "三室两厅一卫", "propertyType", "住宅", "createTime", today + " 10:00");
		put("priceRecords", "projectCode", "P001", "houseType", "", "propertyType", "别墅", "createTime", today + " 11:00");
		// A P002 record is left out of P001's charts; the record with an empty houseType is
		// counted as 未选房源.
		put("priceRecords", "projectCode", "P002", "houseType", "两室", "propertyType", "住宅", "createTime", today + " 11:00");
		p.tap("@btn3_q");
		p.row("@menu_gridview", 6);
		is("三室两厅一卫=2 未选房源=1", () -> chart("@spreadBarChart_1"));
		is("住宅=2 别墅=1", () -> chart("@spreadBarChart_2"));
		p.tap("@open_layout_analysis");
		p.row("@popu_list", 1);
		assertTrue(p.screen(), p.shows("当前没有统计数据"));
	}

	@Test
	public void signedButUnpaidSumsWhatEachSigningStillOwesByPaymentMode() {
		p = Phone.signIn("zhangsan", "123456");
		clearDeals();
		signed("1000000", "3", "300000");
		signed("500000", "3", "500000");
		// What is still owed is contract minus paid: 70 from the first signing, 0 from the fully
		// paid one and 80 from this one, whose auditStatus is 2; the signings with statuses 0 and
		// 3 add nothing, so the total is 150万.
		signed("800000", "1", "0").put("auditStatus", "2");
		signed("900000", "1", "0").put("auditStatus", "0");
		signed("700000", "1", "0").put("auditStatus", "3");
		p.tap("@btn3_q");
		p.row("@menu_gridview", 1);
		is("150万", () -> text("@all_price"));
		is("商业按揭=70 一次性付款=80", () -> chart("@spreadBarChart"));
	}

	@Test
	public void salesTargetsDrawEachMonthAndTheSumsSoFar() {
		p = Phone.signIn("zhangsan", "123456");
		clearDeals();
		int m = LocalDate.now().getMonthValue();
		put("targets", "projectCode", "P001", "month", YearMonth.now().toString(), "salesTarget", "200", "paymentTarget", "100");
		signed("1000000", "3", "300000");
		p.tap("@btn3_q");
		p.row("@menu_gridview", 3);
		// Point m-1 of the monthly chart is this month's targets, and the last point of the second
		// chart, the sums so far, is the same because only this month has one.
		is("200 100", () -> at("@linear", m - 1));
		is("200 100", () -> at("@linear2", 11));
		p.tap("@screen_textview");
		// The screen toggle switches the chart to actual results: 100 signed and 30 paid.
		is("100 30", () -> at("@linear", m - 1));
	}

	@Test
	public void dealtHouseTypesArePiedForTheWindow() {
		p = Phone.signIn("zhangsan", "123456");
		clearDeals();
		put("subscribes", "projectCode", "P001", "userId", "U001", "auditStatus", "1", "subscribeDate", today, "roomId", "PR01-B1-U1-101");
		put("subscribes", "projectCode", "P001", "userId", "U001", "auditStatus", "1", "subscribeDate", today, "roomId", "PR01-B1-U1-102");
		put("subscribes", "projectCode", "P001", "userId", "U001", "auditStatus", "1", "subscribeDate", today, "roomId", "PR01-B1-U2-101");
		p.tap("@btn3_q");
		p.row("@menu_gridview", 4);
		// Two of the three rooms share one house type: 2/3 rounds to 67 and 1/3 to 33.
		is("三室两厅一卫=67 三室两厅两卫=33", () -> chart("@chart1"));
	}
}
