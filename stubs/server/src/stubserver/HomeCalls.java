/*
 * Part of the stand-in back end (see StubServer): the calls of the home tab: its business tiles with their
 * counts, notices, reminders and next follow-up reminders.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Comparator;

final class HomeCalls {
	private HomeCalls() {
	}

	static void register(StubServer s) {
		// the tiles configured for the project (table homePages), each with its count computed from the data
		s.on("getProjectBusinessList", c -> {
			JSONObject u = c.user();
			String pc = c.project().getString("projectCode");
			JSONArray out = new JSONArray();
			for (Object o : c.data.list("homePages")) {
				JSONObject t = (JSONObject) o;
				if (pc.equals(t.getString("projectCode"))) {
					String name = t.getString("homePageName");
					out.add(Call.obj("homePageName", name, "homePageNoReadNum", String.valueOf(count(c, name, pc, u.getString("userId")))));
				}
			}
			// a project without tiles has no list at all
			return out.isEmpty() ? new JSONObject() : Call.obj("homePageList", out);
		});

		s.on("getNoticeCategoryList", c -> {
			c.user();
			String pc = c.project().getString("projectCode");
			JSONArray out = new JSONArray();
			for (JSONObject k : of(c.data.list("noticeCategories"), "projectCode", pc)) {
				out.add(Call.obj("noticeCategoryId", k.getString("noticeCategoryId"), "noticeCategory", k.getString("noticeCategory")));
			}
			return Call.obj("noticeCategoryList", out);
		});
		// the notices of the project, newest first; an empty noticeCategoryId means all categories
		s.on("getNoticeList", c -> {
			String uid = c.user().getString("userId");
			String pc = c.project().getString("projectCode");
			JSONArray out = new JSONArray();
			for (JSONObject n : notices(c, pc)) {
				if (c.str("noticeCategoryId").isEmpty() || c.str("noticeCategoryId").equals(n.getString("noticeCategoryId"))) {
					JSONObject k = c.data.byId("noticeCategories", "noticeCategoryId", n.getString("noticeCategoryId"));
					out.add(Call.obj("noticeId", n.getString("noticeId"), "noticeTitle", n.getString("noticeTitle"),
							"noticeDate", n.getString("noticeDate"), "noticeCategory", k == null ? "" : k.getString("noticeCategory"),
							"isRead", read(n, uid) ? "已读" : "未读"));
				}
			}
			return Call.obj("noticeList", out);
		});
		// reading a notice marks it read for the user
		s.on("getNoticeDetail", c -> {
			String uid = c.user().getString("userId");
			JSONObject n = c.must("notices", "noticeId", c.str("noticeId"));
			if (!read(n, uid)) {
				n.getJSONArray("readBy").add(uid);
			}
			return Call.obj("noticeTitle", n.getString("noticeTitle"), "noticeDate", n.getString("noticeDate"),
					"noticeContent", n.getString("noticeContent"));
		});

		// the reminder categories with the newest reminder of each; read when none of the category is unread
		s.on("getRemindList", c -> {
			String uid = c.user().getString("userId");
			String pc = c.project().getString("projectCode");
			JSONArray out = new JSONArray();
			for (Object o : c.data.list("remindCategories")) {
				JSONObject k = (JSONObject) o;
				JSONArray rs = reminds(c, pc, uid, k.getString("remindCategoryId"));
				JSONObject last = rs.isEmpty() ? new JSONObject() : rs.getJSONObject(0);
				boolean unread = rs.stream().anyMatch(r -> !"1".equals(((JSONObject) r).getString("isRead")));
				out.add(Call.obj("remindCategoryId", k.getString("remindCategoryId"), "remindCategory", k.getString("remindCategory"),
						"remindContent", last.getString("remindContent"), "remindDate", last.getString("remindDate"),
						"isRead", unread ? "未读" : "已读"));
			}
			return Call.obj("remindList", out);
		});
		// one page of a category's reminders, newest first; the page shown becomes read
		s.on("getRemindCategoryList", c -> {
			String uid = c.user().getString("userId");
			String pc = c.project().getString("projectCode");
			c.must("remindCategories", "remindCategoryId", c.str("remindCategoryId"));
			JSONArray out = new JSONArray();
			for (Object o : c.page(reminds(c, pc, uid, c.str("remindCategoryId")))) {
				JSONObject r = (JSONObject) o;
				out.add(Call.obj("remindDate", r.getString("remindDate"), "remindContent", r.getString("remindContent")));
				r.put("isRead", "1");
			}
			return Call.obj("remindCategoryList", out);
		});

		// one page of the user's next follow-ups in the project, soonest first; the page shown becomes read
		s.on("getNextReminderList", c -> {
			String uid = c.user().getString("userId");
			String pc = c.project().getString("projectCode");
			JSONArray out = new JSONArray();
			for (Object o : c.page(nextReminders(c, pc, uid))) {
				JSONObject r = (JSONObject) o;
				JSONObject cu = c.data.byId("customers", "customerId", r.getString("customerId"));
				out.add(Call.obj("nextReminderDate", r.getString("nextReminderDate"),
						"nextRemindContent", cu.getString("customerName") + "（" + cu.getString("mobile") + "）：" + r.getString("nextFollowContent"),
						"isRead", r.getString("isRead")));
				r.put("isRead", "1");
			}
			return Call.obj("nextReminderList", out);
		});
	}

	/**
	 * A tile's count, by the rule of the list the tile opens where the stand-in serves that list (approvals,
	 * customers missing information, payments owed); a subscribe's dueTime for signing, with no signed of its
	 * subscribeId.
	 */
	static int count(Call c, String name, String pc, String uid) {
		String today = Data.now("yyyy-MM-dd");
		int n = 0;
		switch (name) {
			case "公告通知":
			case "公告":
				for (JSONObject o : notices(c, pc)) {
					n += read(o, uid) ? 0 : 1;
				}
				return n;
			case "提醒":
				for (Object o : reminds(c, pc, uid, null)) {
					n += "1".equals(((JSONObject) o).getString("isRead")) ? 0 : 1;
				}
				return n;
			case "下次跟进提醒":
				for (Object o : nextReminders(c, pc, uid)) {
					n += "1".equals(((JSONObject) o).getString("isRead")) ? 0 : 1;
				}
				return n;
			case "审核列表":
			case "审核申请":
				return DealCalls.audits(c, c.user()).size();
			case "待处理客户":
				// the user's customers not followed yet
				for (JSONObject o : customers(c, pc, uid)) {
					n += empty(o.getString("lastFollowTime")) ? 1 : 0;
				}
				return n;
			case "未完善信息客户":
				for (Object o : CustomerCalls.customers(c, c.user())) {
					n += CustomerCalls.typed(c, (JSONObject) o, "4") ? 1 : 0;
				}
				return n;
			case "逾期未签约":
				for (JSONObject o : of(c.data.list("subscribes"), "projectCode", pc)) {
					boolean late = !empty(o.getString("dueTime")) && o.getString("dueTime").compareTo(today) < 0;
					n += late && of(c.data.list("signeds"), "subscribeId", o.getString("subscribeId")).length == 0 ? 1 : 0;
				}
				return n;
			case "逾期未付款":
			case "签约回款提醒":
				// a payment reminder: each payment still owed; overdue: those past their date
				for (Object o : SubscribeCalls.nonpayments(c)) {
					n += "签约回款提醒".equals(name) || ((JSONObject) o).getString("receivablesDay").startsWith("逾期") ? 1 : 0;
				}
				return n;
			case "签约":
				return of(c.data.list("signeds"), "projectCode", pc).length;
			case "认购":
				return of(c.data.list("subscribes"), "projectCode", pc).length;
			default:
				return 0;
		}
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	private static JSONObject[] of(JSONArray table, String field, String value) {
		return table.stream().map(o -> (JSONObject) o).filter(o -> value != null && value.equals(o.getString(field)))
				.toArray(JSONObject[]::new);
	}

	private static boolean read(JSONObject notice, String uid) {
		JSONArray by = notice.getJSONArray("readBy");
		if (by == null) {
			notice.put("readBy", by = new JSONArray());
		}
		return by.contains(uid);
	}

	private static JSONObject[] notices(Call c, String pc) {
		JSONObject[] all = of(c.data.list("notices"), "projectCode", pc);
		Arrays.sort(all, Comparator.comparing((JSONObject o) -> o.getString("noticeDate")).reversed());
		return all;
	}

	private static JSONObject[] customers(Call c, String pc, String uid) {
		return Arrays.stream(of(c.data.list("customers"), "projectCode", pc))
				.filter(o -> uid.equals(o.getString("ownerUserId"))).toArray(JSONObject[]::new);
	}

	/** The user's reminders in the project (of one category, or all when category is null), newest first. */
	private static JSONArray reminds(Call c, String pc, String uid, String category) {
		JSONArray out = new JSONArray();
		for (JSONObject r : of(c.data.list("reminds"), "projectCode", pc)) {
			if (uid.equals(r.getString("userId")) && (category == null || category.equals(r.getString("remindCategoryId")))) {
				out.add(r);
			}
		}
		out.sort(Comparator.comparing((Object o) -> ((JSONObject) o).getString("remindDate")).reversed());
		return out;
	}

	/** The user's next follow-ups on customers of the project, soonest first. */
	private static JSONArray nextReminders(Call c, String pc, String uid) {
		JSONArray out = new JSONArray();
		for (Object o : c.data.list("nextReminders")) {
			JSONObject r = (JSONObject) o;
			JSONObject cu = c.data.byId("customers", "customerId", r.getString("customerId"));
			if (uid.equals(r.getString("userId")) && cu != null && pc.equals(cu.getString("projectCode"))) {
				out.add(r);
			}
		}
		out.sort(Comparator.comparing((Object o) -> ((JSONObject) o).getString("nextReminderDate")));
		return out;
	}
}
