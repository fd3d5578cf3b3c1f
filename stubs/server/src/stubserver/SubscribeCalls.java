/*
 * Part of the stand-in back end (see StubServer): subscriptions (认购, table subscribes, id subscribeId) and
 * signings (签约, table signeds, id signedId): add and edit, details, the record lists of the home tiles and
 * of a customer, the overdue payments of signings, and the recommenders offered on the new-deal screens.
 * A record keeps what the app sent (codes for payment method, deal category, document type), plus projectCode,
 * userId (who entered it), auditStatus ("0" 待提交, "1" 审核中, "2" 已通过, "3" 已退回) and the money received
 * (paidAmount on a subscription, realAmount on a payment-plan row); replies give the texts the screens compare.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static stubserver.DealCalls.dict;
import static stubserver.DealCalls.family;
import static stubserver.DealCalls.images;
import static stubserver.DealCalls.num;
import static stubserver.DealCalls.status;
import static stubserver.DealCalls.userName;

final class SubscribeCalls {
	private SubscribeCalls() {
	}

	static final List<String> PAYMENT = Arrays.asList("", "一次性付款", "分期付款", "商业按揭", "公积金按揭", "组合贷款");
	static final List<String> DEAL = Arrays.asList("", "推荐成交", "单独成交", "共同成交");
	/** Parameters every call carries; not part of a record. */
	static final List<String> COMMON = Arrays.asList("version", "merchantId", "token", "terminalCode", "userId", "signId", "imageList");

	static void register(StubServer s) {
		s.on("addSubscribe", c -> save(c, "subscribes", "subscribeId", null));
		s.on("editSubscribe", c -> save(c, "subscribes", "subscribeId", c.str("subscribeId")));
		s.on("addSigned", c -> save(c, "signeds", "signedId", null));
		s.on("editSigned", c -> save(c, "signeds", "signedId", c.str("signId")));
		s.on("getSubscribeDetail", c -> {
			c.user();
			return subscribeDetail(c, c.must("subscribes", "subscribeId", c.str("subscribeId")));
		});
		s.on("getSignedDetail", c -> {
			c.user();
			return signedDetail(c, c.must("signeds", "signedId", c.str("signId")));
		});
		// the record lists of the home tiles (Retrofit): the project's records, newest first, searched by customer, phone or room
		s.on("getSubscribePage", c -> {
			JSONArray rows = new JSONArray();
			for (JSONObject r : records(c, "subscribes", null)) {
				rows.add(Call.obj("customerName", name(c, r), "customerPhone", phone(c, r), "subscribeHouses", house(c, r),
						"subscribeDate", r.getString("subscribeDate"), "auditStatus", status(r), "userName", userName(c, r.getString("userId")),
						"subscribeId", r.getString("subscribeId"), "recordBusiness", business(c, r), "customerId", r.getString("customerId")));
			}
			return paged(c, "subscribeList", search(c, rows, "subscribeHouses"));
		});
		s.on("getSignedPage", c -> {
			JSONArray rows = new JSONArray();
			for (JSONObject r : records(c, "signeds", null)) {
				rows.add(Call.obj("customerName", name(c, r), "customerPhone", phone(c, r), "signedHouses", house(c, r),
						"signedDate", r.getString("signedDate"), "auditStatus", status(r), "userName", userName(c, r.getString("userId")),
						"signedId", r.getString("signedId"), "recordBusiness", "签约"));
			}
			return paged(c, "signedList", search(c, rows, "signedHouses"));
		});
		// what approved signings still have to collect, the earliest due first
		s.on("getNonpaymentPage", c -> paged(c, "nonpaymentList", search(c, nonpayments(c), "combinedName")));
		// a customer's records (FromListActivity)
		s.on("getSubscribeList", c -> {
			JSONObject cu = c.must("customers", "customerId", c.str("customerId"));
			JSONArray rows = new JSONArray();
			for (JSONObject r : records(c, "subscribes", cu.getString("customerId"))) {
				rows.add(Call.obj("subscribeId", r.getString("subscribeId"), "auditStatus", status(r), "recordBusiness", business(c, r),
						"subscribeHouses", house(c, r), "subscribeTime", r.getString("subscribeDate")));
			}
			return Call.obj("customerName", cu.getString("customerName"), "customerPhone", cu.getString("mobile"), "subscribeList", c.page(rows));
		});
		s.on("getSignedList", c -> {
			JSONObject cu = c.must("customers", "customerId", c.str("customerId"));
			JSONArray rows = new JSONArray();
			for (JSONObject r : records(c, "signeds", cu.getString("customerId"))) {
				rows.add(Call.obj("signedId", r.getString("signedId"), "auditStatus", status(r), "recordBusiness", "签约",
						"signedHouses", house(c, r), "signedTime", r.getString("signedDate")));
			}
			return Call.obj("customerName", cu.getString("customerName"), "customerPhone", cu.getString("mobile"), "signedList", c.page(rows));
		});
		// who may be named as the recommender of a deal: the project's customers
		s.on("getRecommendCustomerListHander", c -> {
			c.user();
			String project = c.project().getString("projectCode");
			JSONArray out = new JSONArray();
			for (Object o : c.data.list("customers")) {
				JSONObject cu = (JSONObject) o;
				if (project.equals(cu.getString("projectCode"))) {
					out.add(Call.obj("customerId", cu.getString("customerId"), "customerName", cu.getString("customerName")));
				}
			}
			return Call.obj("recommendCustomerList", out);
		});
	}

	/** Adds a record (id null) or edits one: what the app sent replaces what was there; pictures are stored and served. */
	private static JSONObject save(Call c, String table, String idField, String id) {
		JSONObject u = c.user();
		String project = c.project().getString("projectCode");
		JSONObject r = id == null ? new JSONObject(true) : c.must(table, idField, id);
		if ("1".equals(r.getString("auditStatus")) || "2".equals(r.getString("auditStatus"))) {
			throw new StubServer.Fail("20002", "该单据" + status(r) + "，不能修改");
		}
		c.must("rooms", "roomId", c.str("roomId"));
		// the customer: as sent, else the record's own, else that of the 认购 or 认筹 it comes from
		JSONObject from = c.data.byId("subscribes", "subscribeId", c.str("subscribeId"));
		from = from != null ? from : c.data.byId("payDeposits", "payDepositId", c.str("payDepositId"));
		String customer = c.params.containsKey("customerId") ? c.str("customerId") : r.containsKey("customerId") ? r.getString("customerId")
				: from != null ? from.getString("customerId") : "";
		if (c.data.byId("customers", "customerId", customer) == null) {
			throw new StubServer.Fail("20003", "请选择客户");
		}
		r.put("customerId", customer);
		for (String k : c.params.keySet()) {
			if (!COMMON.contains(k)) {
				r.put(k, c.params.get(k));
			}
		}
		r.put("images", images(c));
		if (id == null) {
			boolean sub = "subscribes".equals(table);
			r.put(idField, c.data.nextId(sub ? "S" : "Q"));
			r.put("projectCode", project);
			r.put("userId", u.getString("userId"));
			r.put("createTime", Data.now("yyyy-MM-dd HH:mm:ss"));
			if (c.str(sub ? "subscribeCode" : "signedCode").isEmpty()) {
				r.put(sub ? "subscribeCode" : "signedCode", (sub ? "RG" : "QY") + Data.now("yyyyMMdd") + r.getString(idField).substring(1));
			}
			c.data.list(table).add(r);
		}
		return Call.obj(idField, r.getString(idField));
	}

	/** The fields a subscription's and a signing's details share: customer, room, prices, co-buyers, brokers, audit. */
	private static JSONObject detail(Call c, JSONObject r) {
		JSONObject cu = c.data.byId("customers", "customerId", r.getString("customerId"));
		JSONObject room = c.data.byId("rooms", "roomId", r.getString("roomId"));
		JSONObject d = new JSONObject(true);
		d.put("customerName", name(c, r));
		d.put("customerPhone", phone(c, r));
		if (cu != null) {
			d.put("customerStar", "1".equals(cu.getString("star")) ? "是" : "否");
			d.put("customerSex", "1".equals(cu.getString("customerSex")) ? "男" : "女");
			d.put("intentionLevel", cu.getString("level"));
			d.put("customerOrigin", dict(c, cu.getString("origin")));
			String st = cu.getString("status");
			d.put("customerStatus", st != null && st.matches("[1-6]") ? CustomerCalls.STATUS[Integer.parseInt(st)] : st);
		}
		for (String k : new String[] {"roomId", "payDepositId", "payDepositCode", "payDepositMoney", "calculateArea", "discountPrice",
				"discountTotalPrice", "discountAfterAmount", "documentNumber", "mobile", "mailPost", "postcode", "discountAmount",
				"discountNote", "contractAmount", "referenceName", "referenceProportion", "remark", "preferentialReasons",
				"discountApproval", "auditReason", "auditTime"}) {
			d.put(k, r.getString(k));
		}
		d.put("floorType", r.getString("floorType"));
		// the room's floor (its own or its premises'): a lowest rate in percent, or a lowest total
		JSONObject premises = room == null ? null : c.data.byId("premises", "premisesId", room.getString("premisesId"));
		String floor = room == null ? null : room.containsKey("discountRate") ? room.getString("discountRate") : premises.getString("discountRate");
		d.put("discountRate", floor == null ? "0" : "1".equals(r.getString("floorType")) ? num(floor).movePointRight(2).stripTrailingZeros().toPlainString() : floor);
		d.put("addDiscountRate", r.getString("discountRate"));
		d.put("documentType", dict(c, r.getString("documentType")));
		d.put("customerFamilyList", family(c, r));
		JSONArray brokers = new JSONArray();
		JSONArray deal = r.getJSONArray("dealCategoryList");
		for (int i = 0; deal != null && i < deal.size(); i++) {
			JSONObject b = deal.getJSONObject(i);
			brokers.add(Call.obj("relationAgentId", b.getString("relationAgentId"), "relationAgentName", userName(c, b.getString("relationAgentId")),
					"proportionCommission", b.getString("proportionCommission")));
		}
		d.put("dealCategoryList", brokers);
		d.put("paymentMethod", text(PAYMENT, r.getString("paymentMethod")));
		d.put("dealCategory", text(DEAL, r.getString("dealCategory")));
		d.put("auditStatus", status(r));
		d.put("auditId", userName(c, r.getString("auditId")));
		if ("1".equals(r.getString("discountApproval"))) {
			d.put("discountApprovalStatus", status(r));
			d.put("discountApprovalPeople", userName(c, r.getString("auditId")));
			d.put("discountApprovalTime", r.getString("auditTime"));
		}
		JSONArray images = new JSONArray();
		for (Object im : r.getJSONArray("images") == null ? new JSONArray() : r.getJSONArray("images")) {
			images.add(Call.obj("smallUrl", c.server.baseUrl() + im));
		}
		d.put("imageList", images);
		d.put("annexNum", "0");
		return d;
	}

	private static JSONObject subscribeDetail(Call c, JSONObject r) {
		JSONObject d = detail(c, r);
		for (String k : new String[] {"subscribeId", "subscribeCode", "contractPrice", "depositReceivable", "dueTime", "subscribeDate"}) {
			d.put(k, r.getString(k));
		}
		d.put("subscribeHouses", house(c, r));
		d.put("agentId", userName(c, r.getString("userId")));
		d.put("businessStatus", business(c, r));
		// money received: the subscription's own, else what its 认筹 collected
		JSONObject pay = c.data.byId("payDeposits", "payDepositId", r.getString("payDepositId"));
		BigDecimal paid = num(r.getString("paidAmount"));
		if (paid.signum() > 0 || pay == null) {
			d.put("busReturnType", paid.signum() > 0 ? "2" : "0");
		} else {
			paid = num(pay.getString("realAmount"));
			d.put("busReturnType", "1");
		}
		d.put("realAmount", paid.toPlainString());
		d.put("enough", paid.compareTo(num(r.getString("depositReceivable"))) >= 0 ? "1" : "0");
		JSONObject signed = signedRoom(c, r.getString("roomId"));
		d.put("subRoomType", signed == null ? "1" : "0");
		d.put("subRoomeMsg", signed == null ? "" : "该房源已签约（" + signed.getString("signedCode") + "），不能重复签约");
		return d;
	}

	private static JSONObject signedDetail(Call c, JSONObject r) {
		JSONObject d = detail(c, r);
		for (String k : new String[] {"signedCode", "signPrice", "signedDate", "subscribeId", "subscribeCode", "subscribeAmount"}) {
			d.put(k, r.getString(k));
		}
		d.put("signedHouses", house(c, r));
		d.put("agent", userName(c, r.getString("userId")));
		d.put("audit", d.getString("auditId"));
		d.put("businessStatus", "签约");
		JSONObject sub = c.data.byId("subscribes", "subscribeId", r.getString("subscribeId"));
		if (sub != null) {
			JSONObject sd = subscribeDetail(c, sub);
			d.put("busReturnType", "2");
			d.put("realAmount", sd.getString("realAmount"));
		} else {
			JSONObject pay = c.data.byId("payDeposits", "payDepositId", r.getString("payDepositId"));
			d.put("busReturnType", pay == null ? "0" : "1");
			d.put("realAmount", pay == null ? "" : num(pay.getString("realAmount")).toPlainString());
		}
		JSONArray plan = new JSONArray();
		JSONArray sent = r.getJSONArray("paymentMethodList");
		for (int i = 0; sent != null && i < sent.size(); i++) {
			JSONObject p = sent.getJSONObject(i);
			BigDecimal real = num(p.getString("realAmount"));
			plan.add(Call.obj("payContent", p.getString("payContent"), "receivable", p.getString("receivable"),
					"receivableDate", p.getString("receivableDate"), "realAmount", real.toPlainString(),
					"notRealAmount", num(p.getString("receivable")).subtract(real).toPlainString()));
		}
		d.put("paymentMethodList", plan);
		return d;
	}

	/** The project's records (of one customer when given), newest first. */
	/** What approved signings still have to collect, a row per payment owed, the earliest due first (the list and the home tiles' counts). */
	static JSONArray nonpayments(Call c) {
		JSONArray rows = new JSONArray();
		for (JSONObject r : records(c, "signeds", null)) {
			JSONArray plan = r.getJSONArray("paymentMethodList");
			for (int i = 0; "2".equals(r.getString("auditStatus")) && plan != null && i < plan.size(); i++) {
				JSONObject p = plan.getJSONObject(i);
				BigDecimal left = num(p.getString("receivable")).subtract(num(p.getString("realAmount")));
				if (left.signum() > 0) {
					long days = days(p.getString("receivableDate"));
					rows.add(Call.obj("customerName", name(c, r), "customerPhone", phone(c, r), "combinedName", house(c, r),
							"receivablesDate", p.getString("receivableDate"), "receivablesDay", days < 0 ? "逾期" + -days + "天" : days + "天",
							"uncollectedAmount", left.toPlainString(), "userName", userName(c, r.getString("userId"))));
				}
			}
		}
		rows.sort((a, b) -> ((JSONObject) a).getString("receivablesDate").compareTo(((JSONObject) b).getString("receivablesDate")));
		return rows;
	}

	private static List<JSONObject> records(Call c, String table, String customerId) {
		c.user();
		String project = c.project().getString("projectCode");
		JSONArray out = new JSONArray();
		for (Object o : c.data.list(table)) {
			JSONObject r = (JSONObject) o;
			if (project.equals(r.getString("projectCode")) && (customerId == null || customerId.equals(r.getString("customerId")))) {
				out.add(r);
			}
		}
		out.sort((a, b) -> ((JSONObject) b).getString("createTime").compareTo(((JSONObject) a).getString("createTime")));
		return out.toJavaList(JSONObject.class);
	}

	/** The rows whose customer, phone, room or consultant holds the search text (queryConditions). */
	private static JSONArray search(Call c, JSONArray rows, String houseField) {
		String q = c.str("queryConditions").trim();
		JSONArray out = new JSONArray();
		for (Object o : rows) {
			JSONObject r = (JSONObject) o;
			if (q.isEmpty() || (r.getString("customerName") + " " + r.getString("customerPhone") + " " + r.getString(houseField) + " " + r.getString("userName")).contains(q)) {
				out.add(r);
			}
		}
		return out;
	}

	private static JSONObject paged(Call c, String listName, JSONArray rows) {
		int size = c.num("pageSize", 10);
		return Call.obj("pageNumber", "" + c.num("pageNumber", 1), "pageSize", "" + size,
				"totalPage", "" + (rows.size() + size - 1) / size, "totalCount", "" + rows.size(), listName, c.page(rows));
	}

	/** An approved or pending signing of the room, or null. */
	private static JSONObject signedRoom(Call c, String roomId) {
		for (Object o : c.data.list("signeds")) {
			JSONObject q = (JSONObject) o;
			if (roomId != null && roomId.equals(q.getString("roomId")) && ("1".equals(q.getString("auditStatus")) || "2".equals(q.getString("auditStatus")))) {
				return q;
			}
		}
		return null;
	}

	/** 认购, or 已签约 once a signing was made from it. */
	private static String business(Call c, JSONObject sub) {
		for (Object o : c.data.list("signeds")) {
			if (sub.getString("subscribeId").equals(((JSONObject) o).getString("subscribeId"))) {
				return "已签约";
			}
		}
		return "认购";
	}

	/** Room name as the room picker builds it: 组团-楼栋-单元-房号. */
	static String house(Call c, JSONObject r) {
		JSONObject room = c.data.byId("rooms", "roomId", r.getString("roomId"));
		if (room == null) {
			return "";
		}
		return c.data.byId("premises", "premisesId", room.getString("premisesId")).getString("premisesName") + "-"
				+ c.data.byId("buildings", "buildingId", room.getString("buildingId")).getString("buildingName") + "-"
				+ c.data.byId("units", "unitId", room.getString("unitId")).getString("unitName") + "-" + room.getString("roomName");
	}

	private static String name(Call c, JSONObject r) {
		JSONObject cu = c.data.byId("customers", "customerId", r.getString("customerId"));
		return r.getString("memberName") != null ? r.getString("memberName") : cu == null ? "" : cu.getString("customerName");
	}

	private static String phone(Call c, JSONObject r) {
		JSONObject cu = c.data.byId("customers", "customerId", r.getString("customerId"));
		return cu != null ? cu.getString("mobile") : r.getString("mobile") == null ? "" : r.getString("mobile");
	}

	/** The text of a code ("1" is the second entry), or the value itself when it is no code. */
	private static String text(List<String> texts, String code) {
		try {
			return texts.get(Integer.parseInt(code));
		} catch (RuntimeException e) {
			return code;
		}
	}

	/** Days from today to the date (yyyy-MM-dd); negative when past. */
	private static long days(String date) {
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
			return TimeUnit.MILLISECONDS.toDays(f.parse(date).getTime() - f.parse(Data.now("yyyy-MM-dd")).getTime());
		} catch (ParseException | NullPointerException e) {
			return 0;
		}
	}
}
