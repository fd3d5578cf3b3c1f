/*
 * Part of the stand-in back end (see StubServer): the calls of the analysis screens. Every figure is counted from
 * the stored data of the request's project: customers (with their intents from seed/analysis.json), follow-ups and
 * visits, company calls, the deal tables (payDeposits, subscribes, signeds; read as PersonalCalls reads them),
 * rooms by status, price records, building openings and monthly targets (万元). Amounts are given in 万元.
 * Property types: 1 住宅 (the 公寓 of the stock-time screen), 2 别墅, 3 车位; a room without one is 住宅.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AnalysisCalls {
	private AnalysisCalls() {
	}

	static final String[] PROPERTY = {"", "住宅", "别墅", "车位"};
	static final String[] PAYMENT = {"", "一次性付款", "分期付款", "商业按揭", "公积金按揭", "组合贷款"};
	static final BigDecimal WAN = BigDecimal.valueOf(10000);

	static void register(StubServer s) {
		s.on("getTimeConditionAnalysis", c -> {
			c.user();
			String pc = c.project().getString("projectCode");
			LocalDate[] g = c.str("gradesTimeType").isEmpty() ? days(c.str("gradesStartTime"), c.str("gradesEndTime"))
					: PersonalCalls.window(c.str("gradesTimeType"), true);
			JSONObject out = new JSONObject(true);
			int calls = 0, valid = 0, fresh = 0, old = 0;
			for (JSONObject f : follows(c, pc)) {
				String m = f.getString("followMode");
				if (in(f.getString("followTime"), g) && ("1".equals(m) || "4".equals(m))) {
					calls++;
					valid++;
				}
			}
			for (Object o : c.data.list("calls")) {
				JSONObject call = (JSONObject) o;
				if (in(call.getString("callTime"), g) && ofProject(c, call.getString("customerId"), pc) && !recorded(c, call)) {
					calls++;
				}
			}
			for (JSONObject v : visits(c, pc)) {
				if (in(v.getString("visitTime"), g)) {
					if (firstVisit(c, pc, v)) {
						fresh++;
					} else {
						old++;
					}
				}
			}
			out.put("callNum", String.valueOf(calls));
			out.put("callValidNum", String.valueOf(valid));
			out.put("visitNum", String.valueOf(fresh + old));
			out.put("freshCusVisitNum", String.valueOf(fresh));
			out.put("oldCusVisitNum", String.valueOf(old));
			out.put("depositNum", String.valueOf(PersonalCalls.deals(c, 0, pc, g).size()));
			out.put("subscribeNum", String.valueOf(PersonalCalls.deals(c, 1, pc, g).size()));
			out.put("subscribeAmount", PersonalCalls.wan(sum(PersonalCalls.deals(c, 1, pc, g), 1)));
			out.put("signedNum", String.valueOf(PersonalCalls.deals(c, 2, pc, g).size()));
			out.put("signedAmount", PersonalCalls.wan(sum(PersonalCalls.deals(c, 2, pc, g), 2)));
			out.put("paymentAmount", PersonalCalls.wan(paid(c, pc, g)));
			YearMonth now = YearMonth.now();
			YearMonth[] m;
			switch (c.str("monthlyType")) {
				case "": m = new YearMonth[]{month(c.str("monthlyStartTime")), month(c.str("monthlyEndTime"))}; break;
				case "2": m = new YearMonth[]{now.minusMonths(1), now.minusMonths(1)}; break;
				case "3": m = new YearMonth[]{now.minusMonths(2), now}; break;
				case "4": m = new YearMonth[]{now.minusMonths(5), now}; break;
				default: m = new YearMonth[]{now, now};
			}
			rates(c, pc, m, "monthly", out);
			int year = c.num("yearTime", now.getYear());
			rates(c, pc, new YearMonth[]{YearMonth.of(year, 1), YearMonth.of(year, 12)}, "year", out);
			return out;
		});

		s.on("getWorkloadStatisticsList", c -> {
			c.user();
			String pc = c.project().getString("projectCode");
			LocalDate[] w = PersonalCalls.window(c.str("workloadTimeType"), true);
			JSONArray rows = new JSONArray();
			for (Object o : c.data.list("users")) {
				JSONObject u = (JSONObject) o;
				if (u.getJSONArray("projects") == null || !u.getJSONArray("projects").contains(pc)) {
					continue;
				}
				String id = u.getString("userId");
				int follow = 0, added = 0;
				for (JSONObject f : follows(c, pc)) {
					follow += id.equals(f.getString("userId")) && in(f.getString("followTime"), w) ? 1 : 0;
				}
				for (JSONObject cu : customers(c, pc)) {
					added += id.equals(cu.getString("ownerUserId")) && in(cu.getString("createTime"), w) ? 1 : 0;
				}
				int[] n = new int[3];
				for (int t = 0; t < 3; t++) {
					for (JSONObject r : PersonalCalls.deals(c, t, pc, w)) {
						n[t] += id.equals(PersonalCalls.owner(c, r)) ? 1 : 0;
					}
				}
				rows.add(Call.obj("userName", u.getString("userName"), "followNum", String.valueOf(follow), "addCustomerNum", String.valueOf(added),
						"payDepositNum", String.valueOf(n[0]), "subscribeNum", String.valueOf(n[1]), "signedNum", String.valueOf(n[2])));
			}
			return Call.obj("workloadStatisticsList", rows);
		});

		// categoryType 1 意向等级, 2 关注户型, 3 需求面积, 4 预算总价, 5 客户年龄, 6 客户状态; of the customers added in the window
		s.on("getCustomerAnalysisList", c -> {
			c.user();
			String pc = c.project().getString("projectCode");
			LocalDate[] w = PersonalCalls.window(c.str("timeType"), true);
			int type = c.num("categoryType", 1);
			Map<String, Integer> n = new LinkedHashMap<>();
			int all = 0;
			for (JSONObject cu : customers(c, pc)) {
				if (in(cu.getString("createTime"), w)) {
					n.merge(category(c, cu, type), 1, Integer::sum);
					all++;
				}
			}
			JSONArray out = new JSONArray();
			for (Map.Entry<String, Integer> e : n.entrySet()) {
				out.add(Call.obj("analysisValue", e.getKey(), "analysisValuePercentage",
						BigDecimal.valueOf(e.getValue() * 100L).divide(BigDecimal.valueOf(all), 2, RoundingMode.HALF_UP).toPlainString()));
			}
			return Call.obj("cusAnalysisList", out.isEmpty() ? null : out);
		});

		// visitTimeType 1 近7天 and 2 近15天 by day, 3 近一月 by five days, 4 近三月 and 5 近半年 by month
		s.on("getCustomerVisitAnalysisList", c -> {
			c.user();
			String pc = c.project().getString("projectCode");
			int type = c.num("visitTimeType", 1);
			LocalDate today = LocalDate.now();
			List<LocalDate[]> bins = new ArrayList<>();
			List<String> names = new ArrayList<>();
			if (type >= 4) {
				for (int i = type == 4 ? 2 : 5; i >= 0; i--) {
					LocalDate first = today.withDayOfMonth(1).minusMonths(i);
					bins.add(new LocalDate[]{first, first.plusMonths(1)});
					names.add(first.getMonthValue() + "月");
				}
			} else {
				int step = type == 3 ? 5 : 1, count = type == 3 ? 6 : type == 2 ? 15 : 7;
				for (int i = count - 1; i >= 0; i--) {
					LocalDate from = today.minusDays((long) i * step + step - 1);
					bins.add(new LocalDate[]{from, from.plusDays(step)});
					names.add(from.getMonthValue() + "-" + from.getDayOfMonth());
				}
			}
			JSONArray out = new JSONArray();
			for (int i = 0; i < bins.size(); i++) {
				int n = 0;
				for (JSONObject v : visits(c, pc)) {
					n += in(v.getString("visitTime"), bins.get(i)) ? 1 : 0;
				}
				out.add(Call.obj("visitAnalysisValue", names.get(i), "visitAnalysisValueNum", String.valueOf(n)));
			}
			return Call.obj("cusVisitAnalysisList", out);
		});

		// 成交: rooms subscribed or signed (status 3, 4); 存量: rooms not taken (neither 认筹, 认购 nor 签约)
		s.on("getDealHouseList", c -> houses(c, true));
		s.on("getStockHouseList", c -> houses(c, false));

		s.on("getStockTimeList", c -> {
			c.user();
			String pc = c.project().getString("projectCode");
			int limit = c.num("monthlyLimit", 1), within = 0, over = 0;
			for (JSONObject r : rooms(c, pc)) {
				LocalDate open = opened(c, r);
				if (taken(r) || open == null || !PROPERTY[Math.max(0, Math.min(3, c.num("propertyType", 1)))].equals(property(c, r))) {
					continue;
				}
				if (ChronoUnit.MONTHS.between(open, LocalDate.now()) < limit) {
					within++;
				} else {
					over++;
				}
			}
			return Call.obj("stockTimeList", List.of(Call.obj("stockTimeName", limit + "个月以内", "stockTimeNum", String.valueOf(within)),
					Call.obj("stockTimeName", limit + "个月以上", "stockTimeNum", String.valueOf(over))));
		});

		s.on("getPriceRecordList", c -> {
			c.user();
			String pc = c.project().getString("projectCode");
			LocalDate[] w = PersonalCalls.window(c.str("workloadTimeType"), true);
			Map<String, Integer> house = new LinkedHashMap<>(), property = new LinkedHashMap<>();
			for (Object o : c.data.list("priceRecords")) {
				JSONObject r = (JSONObject) o;
				if (pc.equals(r.getString("projectCode")) && in(r.getString("createTime"), w)) {
					house.merge(or(r.getString("houseType"), "未选房源"), 1, Integer::sum);
					property.merge(or(r.getString("propertyType"), PROPERTY[1]), 1, Integer::sum);
				}
			}
			return Call.obj("houseTypeList", counts(house, "houseTypeName", "houseTypeNum"),
					"propertyTypeList", counts(property, "propertyTypeName", "propertyTypeNum"));
		});

		// what the counted signings still owe (contract amount less what was received), by payment mode
		s.on("getPaymentNotSignedList", c -> {
			c.user();
			String pc = c.project().getString("projectCode");
			Map<String, BigDecimal> owed = new LinkedHashMap<>();
			BigDecimal total = BigDecimal.ZERO;
			for (JSONObject r : PersonalCalls.deals(c, 2, pc, null)) {
				BigDecimal left = PersonalCalls.amount(r, PersonalCalls.AMOUNTS[2]).subtract(received(r, null));
				if (left.signum() > 0) {
					String mode = r.getString("paymentMethod") == null ? "" : r.getString("paymentMethod");
					mode = mode.matches("[1-5]") ? PAYMENT[Integer.parseInt(mode)] : or(mode, "未定");
					owed.merge(mode, left, BigDecimal::add);
					total = total.add(left);
				}
			}
			JSONArray out = new JSONArray();
			for (Map.Entry<String, BigDecimal> e : owed.entrySet()) {
				out.add(Call.obj("paymentModeName", e.getKey(), "paymentModeAmount", PersonalCalls.wan(e.getValue())));
			}
			return Call.obj("totalAmount", PersonalCalls.wan(total), "paymentModeList", out);
		});

		// targetType 1 sales (signed amounts), 2 payments received; the months of this year, each and cumulated
		s.on("getSalesTargetList", c -> {
			c.user();
			String pc = c.project().getString("projectCode");
			boolean sales = !"2".equals(c.str("targetType"));
			JSONArray target = new JSONArray(), done = new JSONArray(), totalTarget = new JSONArray(), totalDone = new JSONArray();
			BigDecimal tt = BigDecimal.ZERO, td = BigDecimal.ZERO;
			for (int i = 1; i <= 12; i++) {
				YearMonth m = YearMonth.of(LocalDate.now().getYear(), i);
				BigDecimal t = target(c, pc, m, m, sales ? "salesTarget" : "paymentTarget");
				BigDecimal d = completed(c, pc, m, m, sales).divide(WAN, 2, RoundingMode.HALF_UP);
				tt = tt.add(t);
				td = td.add(d);
				target.add(Call.obj("targetNum", t.stripTrailingZeros().toPlainString()));
				done.add(Call.obj("completeNum", d.stripTrailingZeros().toPlainString()));
				totalTarget.add(Call.obj("mt_targetNum", tt.stripTrailingZeros().toPlainString()));
				totalDone.add(Call.obj("mt_completeNum", td.stripTrailingZeros().toPlainString()));
			}
			return Call.obj("monthTargetList", target, "targetCompleteList", done, "monthTotalTargetList", totalTarget,
					"monthTotalCompletetList", totalDone);
		});

		// the rooms subscribed in the window, by house type
		s.on("getDealHouseTypeList", c -> {
			c.user();
			String pc = c.project().getString("projectCode");
			Map<String, Integer> n = new LinkedHashMap<>();
			for (JSONObject r : PersonalCalls.deals(c, 1, pc, PersonalCalls.window(c.str("workloadTimeType"), true))) {
				JSONObject room = c.data.byId("rooms", "roomId", r.getString("roomId"));
				n.merge(room == null ? "未知户型" : or(room.getString("houseType"), "未知户型"), 1, Integer::sum);
			}
			return Call.obj("dealHouseTypeList", counts(n, "dealHouseTypeName", "dealHouseTypeNum"));
		});
	}

	private static JSONObject houses(Call c, boolean deal) {
		c.user();
		String pc = c.project().getString("projectCode");
		String type = PROPERTY[Math.max(0, Math.min(3, c.num("houseType", 1)))];
		String[] areas = {"90㎡以下", "90-120㎡", "120-144㎡", "144㎡以上"}, sums = {"100万以下", "100-150万", "150-200万", "200万以上"};
		Map<String, Integer> a = new LinkedHashMap<>(), t = new LinkedHashMap<>();
		for (JSONObject r : rooms(c, pc)) {
			String st = r.getString("status");
			if ((deal ? "3".equals(st) || "4".equals(st) : !taken(r)) && type.equals(property(c, r))) {
				double area = num(r.getString("area")), wan = area * num(r.getString("price")) / 10000;
				a.merge(areas[area < 90 ? 0 : area < 120 ? 1 : area < 144 ? 2 : 3], 1, Integer::sum);
				t.merge(sums[wan < 100 ? 0 : wan < 150 ? 1 : wan < 200 ? 2 : 3], 1, Integer::sum);
			}
		}
		return Call.obj("areaSegmentList", counts(a, "areaSegment", "areaSegmentNum"), "lumpSumList", counts(t, "lumpSum", "lumpSumNum"));
	}

	/** Fills rate and target (done/target 万) of sales, payments and both together over the months [m0, m1]. */
	private static void rates(Call c, String pc, YearMonth[] m, String prefix, JSONObject out) {
		BigDecimal st = target(c, pc, m[0], m[1], "salesTarget"), pt = target(c, pc, m[0], m[1], "paymentTarget");
		BigDecimal sd = completed(c, pc, m[0], m[1], true), pd = completed(c, pc, m[0], m[1], false);
		rate(out, prefix + "Sales", sd, st);
		rate(out, prefix + "Payment", pd, pt);
		rate(out, prefix + "General", sd.add(pd), st.add(pt));
	}

	private static void rate(JSONObject out, String key, BigDecimal doneYuan, BigDecimal targetWan) {
		BigDecimal done = doneYuan.divide(WAN, 2, RoundingMode.HALF_UP);
		out.put(key + "Rate", targetWan.signum() == 0 ? "0" : done.multiply(BigDecimal.valueOf(100)).divide(targetWan, 0, RoundingMode.HALF_UP).toPlainString());
		out.put(key + "Target", PersonalCalls.wan(doneYuan) + "/" + targetWan.stripTrailingZeros().toPlainString());
	}

	/** The target (万元) of the project over the months [from, to]. */
	private static BigDecimal target(Call c, String pc, YearMonth from, YearMonth to, String field) {
		BigDecimal t = BigDecimal.ZERO;
		for (Object o : c.data.list("targets")) {
			JSONObject r = (JSONObject) o;
			YearMonth m = month(r.getString("month"));
			if (pc.equals(r.getString("projectCode")) && m != null && from != null && to != null && !m.isBefore(from) && !m.isAfter(to)) {
				t = t.add(PersonalCalls.amount(r, new String[]{field}));
			}
		}
		return t;
	}

	/** Signed amounts (sales) or payments received (元) in the months [from, to]. */
	private static BigDecimal completed(Call c, String pc, YearMonth from, YearMonth to, boolean sales) {
		if (from == null || to == null) {
			return BigDecimal.ZERO;
		}
		LocalDate[] w = {from.atDay(1), to.plusMonths(1).atDay(1)};
		return sales ? sum(PersonalCalls.deals(c, 2, pc, w), 2) : paid(c, pc, w);
	}

	private static BigDecimal sum(List<JSONObject> deals, int t) {
		BigDecimal s = BigDecimal.ZERO;
		for (JSONObject r : deals) {
			s = s.add(PersonalCalls.amount(r, PersonalCalls.AMOUNTS[t]));
		}
		return s;
	}

	/** Payments received on the project's counted signings in the window. */
	private static BigDecimal paid(Call c, String pc, LocalDate[] w) {
		BigDecimal s = BigDecimal.ZERO;
		for (JSONObject r : PersonalCalls.deals(c, 2, pc, null)) {
			s = s.add(received(r, w));
		}
		return s;
	}

	/** What a signing received in the window (null: ever): its payment plan's received sums by their dates, else its realAmount by its date. */
	static BigDecimal received(JSONObject r, LocalDate[] w) {
		JSONArray plan = r.getJSONArray("paymentMethodList");
		BigDecimal s = BigDecimal.ZERO;
		if (plan == null || plan.isEmpty()) {
			return w == null || in(PersonalCalls.date(r, PersonalCalls.DATES[2]), w) ? PersonalCalls.amount(r, new String[]{"realAmount"}) : s;
		}
		for (int i = 0; i < plan.size(); i++) {
			JSONObject p = plan.getJSONObject(i);
			if (w == null || in(p.getString("receivableDate"), w)) {
				s = s.add(PersonalCalls.amount(p, new String[]{"realAmount"}));
			}
		}
		return s;
	}

	private static List<JSONObject> customers(Call c, String pc) {
		List<JSONObject> out = new ArrayList<>();
		for (Object o : c.data.list("customers")) {
			if (pc.equals(((JSONObject) o).getString("projectCode"))) {
				out.add((JSONObject) o);
			}
		}
		return out;
	}

	private static boolean ofProject(Call c, String customerId, String pc) {
		JSONObject cu = c.data.byId("customers", "customerId", customerId);
		return cu != null && pc.equals(cu.getString("projectCode"));
	}

	private static List<JSONObject> follows(Call c, String pc) {
		List<JSONObject> out = new ArrayList<>();
		for (Object o : c.data.list("follows")) {
			if (ofProject(c, ((JSONObject) o).getString("customerId"), pc)) {
				out.add((JSONObject) o);
			}
		}
		return out;
	}

	/** A company call whose follow-up was written (editFollow) is counted with the follow-ups. */
	private static boolean recorded(Call c, JSONObject call) {
		for (Object o : c.data.list("follows")) {
			if (call.getString("followId").equals(((JSONObject) o).getString("callId"))) {
				return true;
			}
		}
		return false;
	}

	/** The visits to the sales office: the visits table and the follow-ups of mode 2 (来访), each with its visitTime. */
	private static List<JSONObject> visits(Call c, String pc) {
		List<JSONObject> out = new ArrayList<>();
		for (Object o : c.data.list("visits")) {
			if (ofProject(c, ((JSONObject) o).getString("customerId"), pc)) {
				out.add((JSONObject) o);
			}
		}
		for (JSONObject f : follows(c, pc)) {
			if ("2".equals(f.getString("followMode"))) {
				out.add(Call.obj("customerId", f.getString("customerId"), "visitTime", f.getString("followTime")));
			}
		}
		return out;
	}

	private static boolean firstVisit(Call c, String pc, JSONObject v) {
		for (JSONObject e : visits(c, pc)) {
			if (e.getString("customerId").equals(v.getString("customerId")) && e.getString("visitTime").compareTo(v.getString("visitTime")) < 0) {
				return false;
			}
		}
		return true;
	}

	/** A customer's value for the pie: its own fields (as the customer detail stores them), else its seeded intents. */
	private static String category(Call c, JSONObject cu, int type) {
		JSONObject intent = c.data.byId("customerIntents", "customerId", cu.getString("customerId"));
		JSONObject src = intent == null || cu.containsKey(new String[]{"", "", "houseTypes", "rqDemandArea", "budget", "peBirth"}[Math.min(type, 5)]) ? cu : intent;
		switch (type) {
			case 1: return cu.getString("level") == null || cu.getString("level").isEmpty() ? "未定级" : cu.getString("level") + "级";
			case 2:
				JSONArray ids = src.getJSONArray("houseTypes");
				JSONObject ht = ids == null || ids.isEmpty() ? null : c.data.byId("houseTypes", "houseTypeId", ids.getString(0));
				return ht == null ? "未填写" : ht.getString("houseTypeName");
			case 3:
				String a = src.getString("rqDemandArea");
				return a != null && a.matches("[1-9]") ? CustomerDetailCalls.AREAS[Integer.parseInt(a)] : "未填写";
			case 4: return bucket(src.getString("budget"), new double[]{100, 150, 200}, "万");
			case 5:
				LocalDate birth = PersonalCalls.date(src, new String[]{"peBirth"});
				return bucket(birth == null ? null : String.valueOf(ChronoUnit.YEARS.between(birth, LocalDate.now())), new double[]{25, 35, 45}, "岁");
			default: return cu.getString("status") == null ? "未填写" : CustomerCalls.STATUS[Integer.parseInt(cu.getString("status"))];
		}
	}

	private static String bucket(String value, double[] edges, String unit) {
		if (value == null || value.isEmpty()) {
			return "未填写";
		}
		double v = num(value);
		String e0 = fmt(edges[0]), e1 = fmt(edges[1]), e2 = fmt(edges[2]);
		return v < edges[0] ? e0 + unit + "以下" : v < edges[1] ? e0 + "-" + e1 + unit : v < edges[2] ? e1 + "-" + e2 + unit : e2 + unit + "以上";
	}

	private static String fmt(double d) {
		return String.valueOf((long) d);
	}

	private static List<JSONObject> rooms(Call c, String pc) {
		List<JSONObject> out = new ArrayList<>();
		for (Object o : c.data.list("rooms")) {
			JSONObject r = (JSONObject) o;
			JSONObject p = c.data.byId("premises", "premisesId", r.getString("premisesId"));
			if (p != null && pc.equals(p.getString("projectCode"))) {
				out.add(r);
			}
		}
		return out;
	}

	/** Taken: under 认筹, 认购 or 签约. */
	private static boolean taken(JSONObject r) {
		return List.of("2", "3", "4").contains(r.getString("status"));
	}

	private static String property(Call c, JSONObject r) {
		if (r.getString("propertyType") != null) {
			return r.getString("propertyType");
		}
		JSONObject p = c.data.byId("premises", "premisesId", r.getString("premisesId"));
		return p != null && p.getString("propertyType") != null ? p.getString("propertyType") : PROPERTY[1];
	}

	/** When the room's building (else its premises) went on sale (seed table openings). */
	private static LocalDate opened(Call c, JSONObject r) {
		JSONObject o = c.data.byId("openings", "buildingId", r.getString("buildingId"));
		if (o == null) {
			o = c.data.byId("openings", "premisesId", r.getString("premisesId"));
		}
		return o == null ? null : PersonalCalls.date(o, new String[]{"openTime"});
	}

	private static JSONArray counts(Map<String, Integer> n, String name, String num) {
		JSONArray out = new JSONArray();
		for (Map.Entry<String, Integer> e : n.entrySet()) {
			out.add(Call.obj(name, e.getKey(), num, String.valueOf(e.getValue())));
		}
		return out.isEmpty() ? null : out;
	}

	/** [from, to] of two "yyyy-MM-dd" days as a window [from, to + 1). */
	private static LocalDate[] days(String from, String to) {
		try {
			return new LocalDate[]{LocalDate.parse(from), LocalDate.parse(to).plusDays(1)};
		} catch (RuntimeException e) {
			throw new StubServer.Fail("20003", "时间格式不正确");
		}
	}

	private static YearMonth month(String s) {
		try {
			return YearMonth.parse(s.trim().substring(0, 7));
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static boolean in(String date, LocalDate[] w) {
		return in(PersonalCalls.date(Call.obj("d", date), new String[]{"d"}), w);
	}

	private static boolean in(LocalDate d, LocalDate[] w) {
		return w == null || d != null && !d.isBefore(w[0]) && d.isBefore(w[1]);
	}

	private static double num(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static String or(String s, String dflt) {
		return s == null || s.isEmpty() ? dflt : s;
	}
}
