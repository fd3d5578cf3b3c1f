/*
 * Part of the stand-in back end (see StubServer): the calls of the personal centre: profile and avatar,
 * password, feedback, my scores and the rankings. Scores and rankings are counted from the deal records
 * (tables payDeposits, subscribes, signeds), read defensively since other areas write them; amounts are
 * given in 万元. Teams and the profile fields the login table lacks are in seed/personal.json.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

final class PersonalCalls {
	private PersonalCalls() {
	}

	/** Deal tables in the order 认筹, 认购, 签约, with the fields that may hold a record's amount and date. */
	static final String[] TABLES = {"payDeposits", "subscribes", "signeds"};
	static final String[][] AMOUNTS = {{"payDepositMoney", "amount"},
			{"contractAmount", "discountTotalPrice", "subscribeAmount", "amount"},
			{"contractAmount", "signPrice", "discountTotalPrice", "amount"}};
	static final String[][] DATES = {{"payDepositDate", "payDepositTime", "createTime"},
			{"subscribeDate", "subscribeTime", "createTime"}, {"signedDate", "signedTime", "createTime"}};

	static void register(StubServer s) {
		s.on("getMemberInfo", c -> {
			JSONObject u = c.user();
			JSONObject m = profile(c, u);
			return Call.obj("name", u.getString("userName"), "mobile", u.getString("mobile"),
					"headPic", m.getString("headPic") == null ? "" : c.server.baseUrl() + m.getString("headPic"),
					"birthday", m.getString("birthday"), "entryTime", m.getString("entryTime"));
		});
		s.on("editMemberInfo", c -> {
			JSONObject u = c.user();
			profile(c, u).put("headPic", store(c, "head_" + u.getString("userId"), c.str("headPic"), c.str("headType")));
			return new JSONObject();
		});
		s.on("editPwd", c -> {
			JSONObject u = c.user();
			if (!u.getString("loginPwd").equals(c.str("loginPwd"))) {
				throw new StubServer.Fail("10003", "当前密码不正确");
			}
			if (c.str("newPwd").length() < 6 || c.str("newPwd").length() > 20) {
				throw new StubServer.Fail("10004", "密码长度在6~20位之间");
			}
			u.put("loginPwd", c.str("newPwd"));
			u.put("token", "");
			return new JSONObject();
		});
		s.on("addProblemFeedback", c -> {
			JSONObject u = c.user();
			if (c.str("problemContent").trim().isEmpty()) {
				throw new StubServer.Fail("20002", "反馈内容不可为空");
			}
			String id = c.data.nextId("FB");
			JSONArray pics = new JSONArray();
			JSONArray list = c.params.getJSONArray("problemImageList");
			for (int i = 0; list != null && i < list.size(); i++) {
				JSONObject p = list.getJSONObject(i);
				pics.add(c.server.baseUrl() + store(c, id + "_" + i, p.getString("problemImage"), p.getString("problemImageType")));
			}
			c.data.list("feedbacks").add(Call.obj("feedbackId", id, "userId", u.getString("userId"),
					"projectCode", c.str("projectCode"), "problemContent", c.str("problemContent"),
					"problemImageList", pics, "createTime", Data.now("yyyy-MM-dd HH:mm:ss")));
			return new JSONObject();
		});
		s.on("getMemberScoreList", c -> {
			JSONObject u = c.user();
			String pc = c.project().getString("projectCode");
			LocalDate[] w = window(c.str("timeType"), true);
			// scoreCategory 1: the user's own records; 2: the whole project's
			String who = "2".equals(c.str("scoreCategory")) ? null : u.getString("userId");
			BigDecimal[] n = new BigDecimal[3], a = new BigDecimal[3];
			BigDecimal back = BigDecimal.ZERO;
			for (int t = 0; t < 3; t++) {
				n[t] = BigDecimal.ZERO;
				a[t] = BigDecimal.ZERO;
				for (JSONObject r : deals(c, t, pc, w)) {
					if (who == null || who.equals(owner(c, r))) {
						n[t] = n[t].add(BigDecimal.ONE);
						a[t] = a[t].add(amount(r, AMOUNTS[t]));
						if (t == 2) {
							back = back.add(AnalysisCalls.received(r, null));
						}
					}
				}
			}
			return Call.obj("rcScoreNum", n[0].toString(), "rgScoreNum", n[1].toString(), "qyScoreNum", n[2].toString(),
					"subscribeAmount", wan(a[1]), "signedAmount", wan(a[2]), "paymentAmount", wan(back), "returnAmount", wan(back));
		});
		s.on("getHeroList", c -> {
			c.user();
			String pc = c.project().getString("projectCode");
			int t = c.num("cusType", 1) - 1;
			if (t < 0 || t > 2) {
				throw new StubServer.Fail("20003", "cusType不正确");
			}
			List<JSONObject> rows = new ArrayList<>();
			for (Object o : c.data.list("users")) {
				JSONObject u = (JSONObject) o;
				if (u.getJSONArray("projects") == null || !u.getJSONArray("projects").contains(pc)) {
					continue;
				}
				BigDecimal[] na = tally(c, t, pc, c.str("timeType"), List.of(u.getString("userId")));
				if (na[0].signum() > 0) {
					String head = profile(c, u).getString("headPic");
					rows.add(Call.obj("agent", u.getString("userName"), "headPic", head == null ? "" : c.server.baseUrl() + head,
							"cusNum", na[0].toString(), "cusAmount", wan(na[1]), "n", na[0], "a", na[1]));
				}
			}
			return Call.obj("heroList", rank(rows, "2".equals(c.str("cusSort")), "ranking", ""));
		});
		s.on("getGroupHeroList", c -> {
			c.user();
			String pc = c.project().getString("projectCode");
			boolean byAmount = "2".equals(c.str("cusType"));
			String[] lists = {"groupHeroList", "groupHeroSubList", "groupHeroSignedList"}, ends = {"", "_sub", "_sig"};
			JSONObject out = new JSONObject(true);
			for (int t = 0; t < 3; t++) {
				List<JSONObject> rows = new ArrayList<>();
				for (Object o : c.data.list("teams")) {
					JSONObject team = (JSONObject) o;
					BigDecimal[] na = tally(c, t, pc, c.str("timeType"), team.getJSONArray("members").toJavaList(String.class));
					if (na[0].signum() > 0) {
						rows.add(Call.obj("groupName" + ends[t], team.getString("teamName"), "cusTypeName" + ends[t],
								new String[]{"认筹", "认购", "签约"}[t], "cusNum" + ends[t], na[0].toString(),
								"cusAmount" + ends[t], wan(na[1]), "n", na[0], "a", na[1]));
					}
				}
				out.put(lists[t], rank(rows, byAmount, "ranking", ends[t]));
			}
			return out;
		});
	}

	/** Count and amount of the records of deal table t in the project and time window owned by these users. */
	static BigDecimal[] tally(Call c, int t, String pc, String timeType, List<String> userIds) {
		BigDecimal[] na = {BigDecimal.ZERO, BigDecimal.ZERO};
		for (JSONObject r : deals(c, t, pc, window(timeType, false))) {
			if (userIds.contains(owner(c, r))) {
				na[0] = na[0].add(BigDecimal.ONE);
				na[1] = na[1].add(amount(r, AMOUNTS[t]));
			}
		}
		return na;
	}

	/** Sorts rows by count (or amount) descending, numbers them and drops the sort keys. */
	static JSONArray rank(List<JSONObject> rows, boolean byAmount, String key, String end) {
		rows.sort((x, y) -> ((BigDecimal) y.get(byAmount ? "a" : "n")).compareTo((BigDecimal) x.get(byAmount ? "a" : "n")));
		JSONArray out = new JSONArray();
		for (JSONObject r : rows) {
			r.remove("n");
			r.remove("a");
			r.put(key + end, String.valueOf(out.size() + 1));
			out.add(r);
		}
		return out;
	}

	/** The counted records of deal table t: of the project (when the record names one), in the window, not draft or returned. */
	static List<JSONObject> deals(Call c, int t, String pc, LocalDate[] w) {
		List<JSONObject> out = new ArrayList<>();
		for (Object o : c.data.list(TABLES[t])) {
			JSONObject r = (JSONObject) o;
			String rpc = r.getString("projectCode");
			if (rpc != null && !rpc.isEmpty() && !rpc.equals(pc)) {
				continue;
			}
			if (List.of("0", "3", "待提交", "已退回").contains(String.valueOf(r.get("auditStatus")))) {
				continue;
			}
			LocalDate d = date(r, DATES[t]);
			if (w == null || d != null && !d.isBefore(w[0]) && d.isBefore(w[1])) {
				out.add(r);
			}
		}
		return out;
	}

	/** The user a record is credited to: its agent, else the user who entered it. */
	static String owner(Call c, JSONObject r) {
		for (String k : new String[]{"agentId", "userId"}) {
			if (r.getString(k) != null && !r.getString(k).isEmpty()) {
				return r.getString(k);
			}
		}
		JSONObject u = c.data.byId("users", "userName", r.getString("agent"));
		return u == null ? null : u.getString("userId");
	}

	/** [from, to) of a timeType: 1 today, 2 yesterday, 3 this week, 4 last week, 5 this month, 6 last month,
	 * 7 the last three months, 8 this year (scores) or everything (rankings: null). */
	static LocalDate[] window(String timeType, boolean eightIsYear) {
		LocalDate today = LocalDate.now(), monday = today.with(DayOfWeek.MONDAY), first = today.withDayOfMonth(1);
		switch (timeType) {
			case "2": return new LocalDate[]{today.minusDays(1), today};
			case "3": return new LocalDate[]{monday, monday.plusDays(7)};
			case "4": return new LocalDate[]{monday.minusDays(7), monday};
			case "5": return new LocalDate[]{first, first.plusMonths(1)};
			case "6": return new LocalDate[]{first.minusMonths(1), first};
			case "7": return new LocalDate[]{today.minusMonths(3), today.plusDays(1)};
			case "8": return eightIsYear ? new LocalDate[]{today.withDayOfYear(1), today.withDayOfYear(1).plusYears(1)} : null;
			default: return new LocalDate[]{today, today.plusDays(1)};
		}
	}

	static LocalDate date(JSONObject r, String[] keys) {
		for (String k : keys) {
			String v = r.getString(k);
			if (v != null && v.length() >= 10) {
				try {
					return LocalDate.parse(v.substring(0, 10).replace('/', '-').replace('年', '-').replace('月', '-'));
				} catch (RuntimeException e) {
					// try the next field
				}
			}
		}
		return null;
	}

	/** The first of these fields that holds a number (元), else 0. */
	static BigDecimal amount(JSONObject r, String[] keys) {
		for (String k : keys) {
			try {
				return new BigDecimal(r.getString(k).replace(",", "").replace("元", "").trim());
			} catch (RuntimeException e) {
				// absent or not a number: try the next field
			}
		}
		return BigDecimal.ZERO;
	}

	/** 元 as 万元, at most two decimals. */
	static String wan(BigDecimal yuan) {
		BigDecimal w = yuan.divide(BigDecimal.valueOf(10000), 2, RoundingMode.HALF_UP).stripTrailingZeros();
		return w.signum() == 0 ? "0" : w.toPlainString();
	}

	/** The profile fields of a user the login table lacks (birthday, entry date, avatar), made when missing. */
	static JSONObject profile(Call c, JSONObject u) {
		JSONObject m = c.data.byId("profiles", "userId", u.getString("userId"));
		if (m == null) {
			m = Call.obj("userId", u.getString("userId"));
			c.data.list("profiles").add(m);
		}
		return m;
	}

	/** Stores an uploaded Base64 picture and serves it; returns its path under the base address. */
	static String store(Call c, String name, String base64, String type) {
		byte[] bytes;
		try {
			bytes = Base64.getMimeDecoder().decode(base64 == null ? "" : base64);
		} catch (IllegalArgumentException e) {
			bytes = new byte[0];
		}
		if (bytes.length == 0) {
			throw new StubServer.Fail("20002", "图片不可为空");
		}
		String path = "file/" + name + "_" + c.data.nextId("") + (type == null || type.isEmpty() ? ".jpg" : type);
		c.data.list("uploads").add(Call.obj("path", path, "data", Base64.getEncoder().encodeToString(bytes)));
		c.server.on(path, f -> Base64.getDecoder().decode(f.data.byId("uploads", "path", path).getString("data")));
		return path;
	}
}
