/* Part of the stand-in back end (see StubServer): the customers tab: list, search, assignment, first contact, calls. */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

final class CustomerCalls {
	private CustomerCalls() {
	}

	/** Customer status codes as the list shows them (filter ids 1..6). */
	static final String[] STATUS = {"", "问询", "来访", "认筹", "认购", "签约", "无意向"};
	/** Intention levels by filter id 1..5; the sort by level follows this order. */
	static final List<String> LEVELS = Arrays.asList("A+", "A", "B", "C", "D");
	/** Days without a follow-up for the follow-up time filter (ids 1..5). */
	static final int[] DAYS = {0, 3, 7, 14, 30, 60};

	static void register(StubServer s) {
		s.on("getCustomerList", c -> {
			JSONObject u = c.user();
			JSONArray all = customers(c, u);
			all.removeIf(o -> !screened(c, (JSONObject) o));
			sort(all, c.num("sort", 1));
			return listReply(c, c.page(all), u);
		});
		s.on("getSearchList", c -> {
			JSONObject u = c.user();
			String q = c.str("searchContent").trim();
			JSONArray all = customers(c, u);
			all.removeIf(o -> q.isEmpty() || !typed(c, (JSONObject) o, c.str("cusType")) || !(((JSONObject) o).getString("customerName").contains(q)
					|| ((JSONObject) o).getString("mobile").contains(q)));
			sort(all, 1);
			return listReply(c, all, u);
		});
		s.on("getConsultantList", c -> {
			c.user();
			String project = c.project().getString("projectCode");
			JSONArray out = new JSONArray();
			for (Object o : c.data.list("users")) {
				JSONObject u = (JSONObject) o;
				if (u.getJSONArray("projects").contains(project)) {
					out.add(Call.obj("consultantUserId", u.getString("userId"), "consultantUserName", u.getString("userName")));
				}
			}
			return Call.obj("consultantList", out);
		});
		s.on("distributionConsultant", c -> {
			JSONObject u = c.user();
			if (!"1".equals(u.getString("isDistributionCustomer"))) {
				throw new StubServer.Fail("20003", "您没有分配客户的权限");
			}
			String project = c.project().getString("projectCode");
			JSONObject to = c.data.byId("users", "userId", c.str("consultantUserId"));
			if (to == null || !to.getJSONArray("projects").contains(project)) {
				throw new StubServer.Fail("20004", "请选择当前项目的置业顾问");
			}
			JSONArray list = c.params.getJSONArray("customerList");
			if (list == null || list.isEmpty()) {
				throw new StubServer.Fail("20005", "请选择客户");
			}
			List<JSONObject> picked = new ArrayList<>();
			for (Object o : list) {
				JSONObject cu = c.must("customers", "customerId", ((JSONObject) o).getString("customerId"));
				if (!project.equals(cu.getString("projectCode"))) {
					throw new StubServer.Fail("20001", "记录不存在");
				}
				picked.add(cu);
			}
			String now = Data.now("yyyy-MM-dd HH:mm");
			for (JSONObject cu : picked) {
				cu.put("ownerUserId", to.getString("userId"));
				cu.put("assignTime", now);
				cu.put("updateTime", now);
			}
			return new JSONObject();
		});
		// dictionaries by type; "contactWay" is the other name the first-contact list is asked by
		s.on("getDictionaryList", c -> {
			String type = c.str("busNumType");
			JSONArray out = new JSONArray();
			for (Object o : c.data.list("dictionaries")) {
				JSONObject d = (JSONObject) o;
				if (!type.isEmpty() && (type.equals(d.getString("busNumType")) || type.equals(d.getString("alias")))) {
					out.add(Call.obj("dictionaryId", d.getString("dictionaryId"), "dictionaryName", d.getString("dictionaryName")));
				}
			}
			return Call.obj("rqBusNumList", out);
		});
		s.on("getServerTime", c -> Call.obj("serverTime", Data.now("yyyy-MM-dd HH:mm:ss")));
		s.on("verifyingMobile", c -> {
			String phone = c.str("phone").trim();
			return Call.obj("flag", phone.matches("1[3-9]\\d{9}") ? "1" : "0", "carrier", "");
		});
		s.on("getContactWay", c -> {
			c.user();
			JSONObject cu = c.must("customers", "customerId", c.str("customerId"));
			return Call.obj("ftContactWay", cu.getString("origin"), "ftContactWayName", dictName(c, cu.getString("origin")),
					"ftContactTime", cu.getString("ftContactTime"), "ftContactContent", cu.getString("ftContactContent"),
					"ftContactWay1", cu.getString("ftContactWay1"), "ftContactWayName1", dictName(c, cu.getString("ftContactWay1")),
					"ftContactTime1", cu.getString("ftContactTime1"), "ftContactContent1", cu.getString("ftContactContent1"));
		});
		s.on("addContactWay", c -> {
			c.user();
			JSONObject cu = c.must("customers", "customerId", c.str("customerId"));
			for (String suffix : new String[] {"", "1"}) {
				String way = c.str("ftContactWay" + suffix);
				if (way.isEmpty()) {
					continue;
				}
				if (dictName(c, way).isEmpty()) {
					throw new StubServer.Fail("20006", "接触方式不存在");
				}
				if (c.str("ftContactContent" + suffix).trim().isEmpty()) {
					throw new StubServer.Fail("20007", "请输入沟通内容");
				}
				cu.put(suffix.isEmpty() ? "origin" : "ftContactWay1", way);
				cu.put("ftContactTime" + suffix, c.str("ftContactTime" + suffix));
				cu.put("ftContactContent" + suffix, c.str("ftContactContent" + suffix));
			}
			cu.put("updateTime", Data.now("yyyy-MM-dd HH:mm"));
			return new JSONObject();
		});
		s.on("getUserCallList", c -> {
			JSONObject u = c.user();
			JSONArray out = new JSONArray();
			for (Object o : c.data.list("userCalls")) {
				JSONObject n = (JSONObject) o;
				if (u.getString("userId").equals(n.getString("userId"))) {
					out.add(Call.obj("telePhone", n.getString("telePhone"), "telePhoneType", n.getString("telePhoneType")));
				}
			}
			return Call.obj("isPhoneInformation", u.getString("isPhoneInformation"), "userCallList", out);
		});
		// a call placed through the company's number: the switchboard rings the caller, then the customer
		s.on("getCallBack", c -> {
			JSONObject u = c.user();
			boolean own = false;
			for (Object o : c.data.list("userCalls")) {
				JSONObject n = (JSONObject) o;
				own |= u.getString("userId").equals(n.getString("userId")) && n.getString("telePhone").equals(c.str("caller"));
			}
			if (!own) {
				throw new StubServer.Fail("20008", "主叫号码不可用");
			}
			JSONObject cu = c.must("customers", "customerId", c.str("customerId"));
			String id = c.data.nextId("CB");
			c.data.list("calls").add(Call.obj("followId", id, "userId", u.getString("userId"), "customerId", cu.getString("customerId"),
					"caller", c.str("caller"), "called", c.str("called"), "callTime", Data.now("yyyy-MM-dd HH:mm:ss")));
			return Call.obj("followId", id);
		});
	}

	/** The customers of the request's project (a copy of the list, records shared). */
	static JSONArray customers(Call c, JSONObject u) {
		String project = c.project().getString("projectCode");
		JSONArray out = new JSONArray();
		for (Object o : c.data.list("customers")) {
			if (project.equals(((JSONObject) o).getString("projectCode"))) {
				out.add(o);
			}
		}
		return out;
	}

	/** "1" when the user may open and act on the customer: its owner, or one who assigns customers. */
	static String authority(JSONObject u, JSONObject cu) {
		return u.getString("userId").equals(cu.getString("ownerUserId")) || "1".equals(u.getString("isDistributionCustomer")) ? "1" : "0";
	}

	/** Whether the customer belongs to a list of this type: 1 pending (mine, not followed since assigned), 2 认筹 / 3 认购 not gone on, 4 information missing; "" all. */
	static boolean typed(Call c, JSONObject cu, String type) {
		String follow = cu.getString("lastFollowTime");
		return !("1".equals(type) && !(c.str("userId").equals(cu.getString("ownerUserId"))
				&& (follow.isEmpty() || follow.compareTo(cu.getString("assignTime")) < 0))
				|| "2".equals(type) && !"3".equals(cu.getString("status"))
				|| "3".equals(type) && !"4".equals(cu.getString("status"))
				|| "4".equals(type) && !(cu.getString("level").isEmpty() || cu.getString("origin").isEmpty() || cu.getString("customerSex").isEmpty()));
	}

	/** The list's type and its screen (screenType 1 status, 2 level, 3 days not followed, 4 first-contact way, 5 owner). */
	private static boolean screened(Call c, JSONObject cu) {
		String v = c.str("screenValue"), follow = cu.getString("lastFollowTime");
		if (!typed(c, cu, c.str("type"))) {
			return false;
		}
		if (v.isEmpty() || "0".equals(v)) {
			return true;
		}
		switch (c.str("screenType")) {
		case "1":
			return v.equals(cu.getString("status"));
		case "2":
			int i = LEVELS.indexOf(cu.getString("level")) + 1;
			return v.equals(String.valueOf(i));
		case "3":
			int n = Math.min(Math.max(c.num("screenValue", 0), 0), DAYS.length - 1);
			return follow.isEmpty() || follow.compareTo(daysAgo(DAYS[n])) < 0;
		case "4":
			return v.equals(cu.getString("origin"));
		case "5":
			return v.equals(cu.getString("ownerUserId"));
		default:
			return true;
		}
	}

	private static String daysAgo(int days) {
		return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() - days * 86400000L));
	}

	/** The five orders: 1 newest created, 2 last updated, 3 longest not followed, 4 starred first, 5 by level. */
	private static void sort(JSONArray all, int sort) {
		Comparator<Object> created = Comparator.comparing(o -> ((JSONObject) o).getString("createTime"));
		Comparator<Object> by;
		switch (sort) {
		case 2:
			by = Comparator.comparing((Object o) -> ((JSONObject) o).getString("updateTime")).reversed();
			break;
		case 3:
			by = Comparator.comparing((Object o) -> ((JSONObject) o).getString("lastFollowTime"));
			break;
		case 4:
			by = Comparator.comparing((Object o) -> !"1".equals(((JSONObject) o).getString("star")));
			break;
		case 5:
			by = Comparator.comparing((Object o) -> {
				int i = LEVELS.indexOf(((JSONObject) o).getString("level"));
				return i < 0 ? LEVELS.size() : i;
			});
			break;
		default:
			by = (a, b) -> 0;
		}
		all.sort(by.thenComparing(created.reversed()));
	}

	/** A GetCustomerList reply; no customerList at all when there is no row (the app's "none found"). */
	private static JSONObject listReply(Call c, JSONArray rows, JSONObject u) {
		JSONObject r = new JSONObject(true);
		if (rows.isEmpty()) {
			return r;
		}
		JSONArray out = new JSONArray();
		for (Object o : rows) {
			out.add(row(c, (JSONObject) o, u));
		}
		r.put("customerList", out);
		return r;
	}

	static JSONObject row(Call c, JSONObject cu, JSONObject u) {
		JSONObject owner = c.data.byId("users", "userId", cu.getString("ownerUserId"));
		return Call.obj("customerId", cu.getString("customerId"), "customerName", cu.getString("customerName"),
				"customerSex", cu.getString("customerSex"), "customerStatus", STATUS[Integer.parseInt(cu.getString("status"))],
				"customerOrigin", dictName(c, cu.getString("origin")), "intentionLevel", cu.getString("level"),
				"mobile", cu.getString("mobile"), "star", cu.getString("star"),
				"attributionName", owner == null ? "" : owner.getString("userName"), "createTime", cu.getString("createTime"),
				"dataAuthority", authority(u, cu));
	}

	static String dictName(Call c, String id) {
		JSONObject d = c.data.byId("dictionaries", "dictionaryId", id);
		return d == null ? "" : d.getString("dictionaryName");
	}
}
