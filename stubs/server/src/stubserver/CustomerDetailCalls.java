/*
 * Part of the stand-in back end (see StubServer): the native customer screens: the detail, the add and edit
 * form (its dictionaries, the phone check, the intention-level check), house types, questionnaires and customer
 * tags, with the questionnaire and tag pages the detail opens. A customer is the record of the customers table
 * (see CustomerCalls); the form's fields are kept on it under the names the app sends, dictionary fields as ids.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class CustomerDetailCalls {
	private CustomerDetailCalls() {
	}

	/** Demand areas (rqDemandArea "1".."9"), payment methods ("1".."5") and referrer kinds ("1".."3"), as the form's pickers list them. */
	static final String[] AREAS = {"", "50㎡以下", "50-70㎡", "70-90㎡", "90-120㎡", "120-140㎡", "140-160㎡", "160-180㎡", "180-200㎡", "200㎡以上"};
	static final String[] PAYMENTS = {"", "一次性付款", "分期付款", "商业按揭", "公积金按揭", "组合贷款"};
	static final String[] REFERRERS = {"", "分销/中介", "老客户(未成交客户)", "老业主"};
	/** Fields that hold one dictionary id: the param and its dictionary (alias). */
	static final String[][] SINGLE = {{"informedWay", "informedWay"}, {"rqTheirMotives", "theirMotives"}, {"peDocumentType", "documentType"},
			{"peAcademicQualifications", "academicQualifications"}, {"industry", "congshihangye"}};
	/** Fields that hold dictionary ids joined by commas: the param, its dictionary, and the detail's list with its id and name fields. */
	static final String[][] MULTI = {{"rqFocusId", "focus", "customerFocusList", "focusId", "focusName"},
			{"rqServicesId", "lifeService", "customeServicesList", "servicesId", "servicesName"},
			{"rqLifeSupport", "lifeSupport", "customerLifeSupportList", "lifeSupportId", "lifeSupportName"},
			{"peActivityType", "activityType", "customerActivityTypeList", "activityTypeId", "activityTypeName"},
			{"peHobbyId", "hobby", "customerHobbyList", "hobbyId", "hobbyName"},
			{"dailyInformation", "richangxinxi", "customerDailyInformationList", "dailyInformationId", "dailyInformationName"}};
	/** Fields kept as sent. */
	static final String[] TEXTS = {"recommendedName", "recommendedMobile", "recommendedUnit", "peDomicilePlace", "pePlot", "peDetailedAddress",
			"peWorkaroundAddress", "peResidenceProvinceId", "peResidenceCityId", "peResidenceAreaId", "peWorkaroundProvinceId",
			"peWorkaroundCityId", "peWorkaroundAreaId"};
	/** What a level asks beyond name, sex, phone, informed way and first contact: A and A+ these, A+ also the second list. */
	static final String[] LEVEL_A = {"rqTheirMotives", "rqFocusId", "rqDemandArea", "rqPaymentMethod", "rqServicesId", "peResidenceAreaId",
			"peWorkaroundAreaId", "industry"};
	static final String[] LEVEL_A_PLUS = {"dailyInformation", "peDocumentType", "peBirth", "peDomicilePlace", "peDetailedAddress", "peHobbyId",
			"peActivityType"};
	/** The fields the detail's completeness counts. */
	static final String[] COMPLETE = {"customerName", "customerSex", "mobile", "level", "informedWay", "origin", "ftContactContent", "rqTheirMotives",
			"rqFocusId", "rqDemandArea", "rqPaymentMethod", "rqServicesId", "peDocumentType", "peBirth", "peAcademicQualifications",
			"peDomicilePlace", "peResidenceAreaId", "pePlot", "peDetailedAddress", "peWorkaroundAreaId", "industry", "peHobbyId"};

	static void register(StubServer s) {
		s.on("getCustomerDetail", c -> {
			c.user();
			return detail(c, c.must("customers", "customerId", c.str("customerId")));
		});
		// the dictionaries of a form (the customer form, the deal forms) by busNumType, grouped by dictionary; the customer form (1) also lists the first-contact ways
		s.on("getDictionaryListByProjectId", c -> {
			c.user();
			String type = c.str("busNumType");
			JSONObject map = new JSONObject(true);
			for (Object o : c.data.list("dictionaries")) {
				JSONObject d = (JSONObject) o;
				if (type.equals(d.getString("busNumType")) || "1".equals(type) && "contactWay".equals(d.getString("alias"))) {
					if (map.getJSONArray(d.getString("alias")) == null) {
						map.put(d.getString("alias"), new JSONArray());
					}
					map.getJSONArray(d.getString("alias")).add(Call.obj("dictionaryId", d.getString("dictionaryId"),
							"dictionaryName", d.getString("dictionaryName")));
				}
			}
			return Call.obj("typeMap", map);
		});
		// a number already taken by another customer of the project (operType 2: other than the one edited)
		s.on("checkCustomerPhone", c -> {
			c.user();
			String phone = (c.str("customerPhone").isEmpty() ? c.str("peMobile") : c.str("customerPhone")).trim();
			String self = "2".equals(c.str("operType")) ? c.must("customers", "customerId", c.str("customerId")).getString("customerId") : "";
			if (taken(c, c.project().getString("projectCode"), phone, self) != null) {
				throw new StubServer.Fail("20021", "该号码已存在");
			}
			return new JSONObject();
		});
		// whether the form meets what its intention level asks ("0": it falls short)
		s.on("checkCustomerIntention", c -> {
			c.user();
			c.project();
			String level = level(c);
			List<String> asked = new ArrayList<>();
			if ("A".equals(level) || "A+".equals(level)) {
				asked.addAll(List.of(LEVEL_A));
			}
			if ("A+".equals(level)) {
				asked.addAll(List.of(LEVEL_A_PLUS));
			}
			for (String k : asked) {
				if (c.str(k).trim().isEmpty()) {
					return Call.obj("intentionResult", "0");
				}
			}
			return Call.obj("intentionResult", "1");
		});
		s.on("addCustomer", c -> {
			JSONObject u = c.user();
			String project = c.project().getString("projectCode");
			String now = Data.now("yyyy-MM-dd HH:mm");
			JSONObject cu = Call.obj("customerId", c.data.nextId("C"), "projectCode", project, "status", "1", "ownerUserId", u.getString("userId"),
					"createUserId", u.getString("userId"), "createTime", now, "lastFollowTime", "", "assignTime", now,
					"ftContactWay1", "", "ftContactTime1", "", "ftContactContent1", "");
			contact(c, cu, "", true);
			form(c, cu, true);
			c.data.list("customers").add(cu);
			return new JSONObject();
		});
		s.on("editCustomer", c -> {
			JSONObject u = c.user();
			JSONObject cu = c.must("customers", "customerId", c.str("customerId"));
			if (!"1".equals(CustomerCalls.authority(u, cu))) {
				throw new StubServer.Fail("20003", "您没有操作权限");
			}
			JSONObject edited = (JSONObject) cu.clone();
			contact(c, edited, "", false);
			contact(c, edited, "1", false);
			form(c, edited, false);
			cu.putAll(edited);
			return new JSONObject();
		});
		s.on("getHouseTypeList", c -> {
			c.user();
			JSONArray out = new JSONArray();
			for (JSONObject h : where(c, "houseTypes", "projectCode", c.project().getString("projectCode"))) {
				out.add(Call.obj("houseTypeId", h.getString("houseTypeId"), "houseTypeName", h.getString("houseTypeName")));
			}
			return Call.obj("houseTypeList", out.isEmpty() ? null : out);
		});
		s.on("queryProjectQuestionnaireList", c -> {
			c.user();
			JSONArray out = new JSONArray();
			for (JSONObject q : where(c, "questionnaires", "projectCode", c.project().getString("projectCode"))) {
				out.add(Call.obj("questionnaireId", q.getString("questionnaireId"), "questionnaireName", q.getString("questionnaireName")));
			}
			return Call.obj("appProjectQuestionnaireList", out);
		});
		// the app asks for the tag kinds with no user or project: they are the merchant's
		s.on("getTagList", c -> {
			JSONArray out = new JSONArray();
			for (Object o : c.data.list("tags")) {
				out.add(Call.obj("tagId", ((JSONObject) o).getString("tagId"), "tagName", ((JSONObject) o).getString("tagName")));
			}
			return Call.obj("tagList", out);
		});
		// the questionnaire page (its address carries no token: the user is named by userId) and its answers
		s.on("questionnaire", c -> questionnaire(c, ""));
		s.on("questionnaire_save", c -> {
			JSONObject q = c.must("questionnaires", "questionnaireId", c.str("questionnaireId"));
			JSONArray answers = new JSONArray();
			for (int i = 0; i < q.getJSONArray("questions").size(); i++) {
				if (!q.getJSONArray("questions").getJSONObject(i).getJSONArray("options").contains(c.str("a" + i))) {
					return questionnaire(c, "请回答第" + (i + 1) + "题");
				}
				answers.add(c.str("a" + i));
			}
			c.data.list("questionnaireAnswers").removeIf(o -> mine((JSONObject) o, c, "questionnaireId", "questionnaireId"));
			c.data.list("questionnaireAnswers").add(Call.obj("questionnaireId", q.getString("questionnaireId"), "customerId", c.str("customerId"),
					"userId", c.str("userId"), "answers", answers, "time", Data.now("yyyy-MM-dd HH:mm")));
			return questionnaire(c, "提交成功");
		});
		// the page of one tag kind (typeId) for the customer, and its choice
		s.on("toCusTagList", c -> tagPage(c, ""));
		s.on("toCusTagList_save", c -> {
			JSONObject t = c.must("tags", "tagId", c.str("typeId"));
			if (!t.getJSONArray("options").contains(c.str("value"))) {
				return tagPage(c, "请选择" + t.getString("tagName"));
			}
			c.data.list("customerTags").removeIf(o -> mine((JSONObject) o, c, "tagId", "typeId"));
			c.data.list("customerTags").add(Call.obj("customerId", c.str("customerId"), "tagId", t.getString("tagId"), "value", c.str("value")));
			return tagPage(c, "保存成功");
		});
	}

	/** The customer's first (suffix "") or second ("1") contact: way, time and content; the first is asked for when adding. */
	private static void contact(Call c, JSONObject cu, String suffix, boolean add) {
		String way = c.str("ftContactWay" + suffix);
		if (way.isEmpty() && !add) {
			return;
		}
		JSONObject d = c.data.byId("dictionaries", "dictionaryId", way);
		if (d == null || !"contactWay".equals(d.getString("alias"))) {
			throw new StubServer.Fail("20023", "请选择首次接触方式");
		}
		if (c.str("ftContactTime" + suffix).trim().isEmpty()) {
			throw new StubServer.Fail("20024", "请选择首次接触时间");
		}
		if (c.str("ftContactContent" + suffix).trim().isEmpty()) {
			throw new StubServer.Fail("20007", "请输入沟通内容");
		}
		cu.put(suffix.isEmpty() ? "origin" : "ftContactWay1", way);
		cu.put("ftContactTime" + suffix, c.str("ftContactTime" + suffix).trim());
		cu.put("ftContactContent" + suffix, c.str("ftContactContent" + suffix).trim());
	}

	/** The form's fields onto the record: checked, then kept; a field the request leaves out stays as it was (empty when adding). */
	private static void form(Call c, JSONObject cu, boolean add) {
		String project = cu.getString("projectCode");
		String name = c.str("customerName").trim(), mobile = c.str("customerPhone").trim(), sex = c.str("customerSex");
		if (name.isEmpty()) {
			throw new StubServer.Fail("20025", "请输入客户姓名");
		}
		if (!mobile.matches("1[3-9]\\d{9}")) {
			throw new StubServer.Fail("20026", "请输入正确的手机号");
		}
		JSONObject other = taken(c, project, mobile, cu.getString("customerId"));
		if (other != null) {
			throw new StubServer.Fail("20021", "该手机号已是本项目客户：" + other.getString("customerName"));
		}
		if (!"1".equals(sex) && !"2".equals(sex)) {
			throw new StubServer.Fail("20027", "请选择性别");
		}
		cu.put("customerName", name);
		cu.put("mobile", mobile);
		cu.put("customerSex", sex);
		cu.put("star", "1".equals(c.str("customerStar")) ? "1" : "0");
		cu.put("level", level(c));
		if (c.str("informedWay").isEmpty()) {
			throw new StubServer.Fail("20028", "请选择获知途径");
		}
		for (String[] f : SINGLE) {
			if (!c.str(f[0]).isEmpty() && !entry(c, c.str(f[0]), f[1])) {
				throw new StubServer.Fail("20029", "所选项不存在：" + f[0]);
			}
		}
		// ids joined by commas: an empty one (as in "3,7,") is no entry either
		for (String[] f : MULTI) {
			for (String id : c.str(f[0]).isEmpty() ? new String[0] : c.str(f[0]).split(",", -1)) {
				if (!entry(c, id, f[1])) {
					throw new StubServer.Fail("20029", "所选项不存在：" + f[0]);
				}
			}
		}
		code(c, "recommendedCategory", REFERRERS.length);
		code(c, "rqDemandArea", AREAS.length);
		code(c, "rqPaymentMethod", PAYMENTS.length);
		List<String> keep = new ArrayList<>(List.of(TEXTS));
		keep.addAll(List.of("recommendedCategory", "rqDemandArea", "rqPaymentMethod", "peBirth"));
		for (String[] f : SINGLE) {
			keep.add(f[0]);
		}
		for (String[] f : MULTI) {
			keep.add(f[0]);
		}
		for (String k : keep) {
			if (c.params.containsKey(k) || add) {
				cu.put(k, c.str(k).trim());
			}
		}
		ids(c, cu, "houseTypeList", "houseTypes", "houseTypeId", project, add);
		ids(c, cu, "premisesList", "premises", "premisesId", project, add);
		JSONArray members = c.params.getJSONArray("familyMemberList");
		if (members != null || add) {
			JSONArray kept = new JSONArray();
			for (int i = 0; members != null && i < members.size(); i++) {
				JSONObject m = members.getJSONObject(i);
				if (m.getString("memberName") == null || m.getString("memberName").trim().isEmpty() || m.getString("birthday") == null
						|| m.getString("birthday").trim().isEmpty()) {
					throw new StubServer.Fail("20030", "家庭成员信息未完善");
				}
				kept.add(Call.obj("memberName", m.getString("memberName").trim(), "birthday", m.getString("birthday").trim()));
			}
			cu.put("familyMembers", kept);
		}
		cu.put("intentionLevelRemark", c.str("intentionLevelRemark").trim());
		cu.put("updateTime", Data.now("yyyy-MM-dd HH:mm"));
	}

	/** The level letter of intentionLevel ("1".."5" for A+..D; "" for none). */
	private static String level(Call c) {
		String code = c.str("intentionLevel");
		int i = c.num("intentionLevel", 0);
		if (code.isEmpty()) {
			return "";
		}
		if (i < 1 || i > CustomerCalls.LEVELS.size()) {
			throw new StubServer.Fail("20031", "请选择意向等级");
		}
		return CustomerCalls.LEVELS.get(i - 1);
	}

	/** Whether id is an entry of the dictionary (alias). */
	private static boolean entry(Call c, String id, String alias) {
		JSONObject d = c.data.byId("dictionaries", "dictionaryId", id);
		return d != null && alias.equals(d.getString("alias"));
	}

	/** A code field: empty, or 1 to size-1. */
	private static void code(Call c, String key, int size) {
		int i = c.num(key, 0);
		if (!c.str(key).isEmpty() && (i < 1 || i >= size)) {
			throw new StubServer.Fail("20029", "所选项不存在：" + key);
		}
	}

	/** A list of {idField} sent under key: each a record of the project's table, kept as the ids under the table's name. */
	private static void ids(Call c, JSONObject cu, String key, String table, String idField, String project, boolean add) {
		JSONArray sent = c.params.getJSONArray(key);
		if (sent == null && !add) {
			return;
		}
		JSONArray kept = new JSONArray();
		for (int i = 0; sent != null && i < sent.size(); i++) {
			JSONObject r = c.data.byId(table, idField, sent.getJSONObject(i).getString(idField));
			if (r == null || !project.equals(r.getString("projectCode"))) {
				throw new StubServer.Fail("20029", "所选项不存在：" + key);
			}
			kept.add(r.getString(idField));
		}
		cu.put(table, kept);
	}

	/** Another customer of the project with this number, or null. */
	private static JSONObject taken(Call c, String project, String mobile, String self) {
		for (Object o : c.data.list("customers")) {
			JSONObject x = (JSONObject) o;
			if (project.equals(x.getString("projectCode")) && mobile.equals(x.getString("mobile")) && !x.getString("customerId").equals(self)) {
				return x;
			}
		}
		return null;
	}

	/** The GetCustomerDetail reply: dictionary fields by name, codes by their labels, dates as the form writes them. */
	static JSONObject detail(Call c, JSONObject cu) {
		JSONObject owner = c.data.byId("users", "userId", cu.getString("ownerUserId"));
		JSONObject creator = c.data.byId("users", "userId", str(cu, "createUserId"));
		int subscribed = count(c, "subscribes", cu) + count(c, "signeds", cu);
		int filled = 0;
		for (String k : COMPLETE) {
			filled += str(cu, k).isEmpty() ? 0 : 1;
		}
		String sex = cu.getString("customerSex");
		JSONObject r = Call.obj("customerName", cu.getString("customerName"), "customerStar", "1".equals(cu.getString("star")) ? "是" : "否",
				"customerSex", "1".equals(sex) ? "男" : "2".equals(sex) ? "女" : "", "customerPhone", cu.getString("mobile"),
				"intentionLevel", cu.getString("level"), "customerStatus", CustomerCalls.STATUS[Integer.parseInt(cu.getString("status"))],
				"customerOrigin", CustomerCalls.dictName(c, cu.getString("origin")), "payDepositNum", String.valueOf(count(c, "payDeposits", cu)),
				"subscribeNum", String.valueOf(count(c, "subscribes", cu)), "signedNum", String.valueOf(count(c, "signeds", cu)),
				"isMoreTrade", subscribed > 1 ? "1" : "0", "integrity", String.valueOf(Math.round(100.0 * filled / COMPLETE.length)),
				"createUserName", creator == null ? "" : creator.getString("userName"), "attributionName", owner == null ? "" : owner.getString("userName"),
				"intentionPropertyType", str(cu, "intentionPropertyType"), "intentionLevelRemark", str(cu, "intentionLevelRemark"),
				"recommendedCategory", label(REFERRERS, str(cu, "recommendedCategory")), "rqDemandArea", label(AREAS, str(cu, "rqDemandArea")),
				"rqPaymentMethod", label(PAYMENTS, str(cu, "rqPaymentMethod")),
				"ftContactWay", CustomerCalls.dictName(c, cu.getString("origin")), "ftContactTime", cu.getString("ftContactTime"),
				"ftContactContent", cu.getString("ftContactContent"), "ftContactWay1", CustomerCalls.dictName(c, cu.getString("ftContactWay1")),
				"ftContactTime1", cu.getString("ftContactTime1"), "ftContactContent1", cu.getString("ftContactContent1"),
				"peBirth", cn(str(cu, "peBirth")), "peResidence", area(c, cu, "peResidence"), "peWorkaround", area(c, cu, "peWorkaround"));
		for (String k : TEXTS) {
			r.put(k, str(cu, k));
		}
		for (String[] f : SINGLE) {
			r.put(f[0], CustomerCalls.dictName(c, str(cu, f[0])));
		}
		for (String[] f : MULTI) {
			JSONArray list = new JSONArray();
			List<String> names = new ArrayList<>();
			for (String id : str(cu, f[0]).isEmpty() ? new String[0] : str(cu, f[0]).split(",")) {
				list.add(Call.obj(f[3], id, f[4], CustomerCalls.dictName(c, id)));
				names.add(CustomerCalls.dictName(c, id));
			}
			r.put(f[2], list);
			r.put(f[0], String.join(",", names));
		}
		r.put("houseTypeList", named(c, cu, "houseTypes", "houseTypeId", "houseTypeName"));
		r.put("premisesList", named(c, cu, "premises", "premisesId", "premisesName"));
		JSONArray rooms = new JSONArray();
		for (Object id : list(cu, "rooms")) {
			JSONObject room = c.data.byId("rooms", "roomId", (String) id);
			rooms.add(Call.obj("roomId", id, "roomName", HousingCalls.roomName(c, room)));
		}
		r.put("roomList", rooms);
		JSONArray members = new JSONArray();
		for (Object o : list(cu, "familyMembers")) {
			members.add(Call.obj("memberName", ((JSONObject) o).getString("memberName"), "birthday", cn(((JSONObject) o).getString("birthday"))));
		}
		r.put("familyMemberList", members);
		return r;
	}

	private static JSONArray named(Call c, JSONObject cu, String table, String idField, String nameField) {
		JSONArray out = new JSONArray();
		for (Object id : list(cu, table)) {
			out.add(Call.obj(idField, id, nameField, c.data.byId(table, idField, (String) id).getString(nameField)));
		}
		return out;
	}

	/** Province, city and district of an area (prefix peResidence or peWorkaround), by name. */
	private static String area(Call c, JSONObject cu, String prefix) {
		StringBuilder b = new StringBuilder();
		for (String k : new String[] {"ProvinceId", "CityId", "AreaId"}) {
			JSONObject a = c.data.byId("areas", "areaId", str(cu, prefix + k));
			b.append(a == null ? "" : a.getString("areaName"));
		}
		return b.toString();
	}

	/** The customer's records in a deal table. */
	private static int count(Call c, String table, JSONObject cu) {
		return where(c, table, "customerId", cu.getString("customerId")).size();
	}

	private static List<JSONObject> where(Call c, String table, String field, String value) {
		List<JSONObject> out = new ArrayList<>();
		for (Object o : c.data.list(table)) {
			if (value.equals(((JSONObject) o).getString(field))) {
				out.add((JSONObject) o);
			}
		}
		return out;
	}

	private static String str(JSONObject o, String key) {
		return o.getString(key) == null ? "" : o.getString(key);
	}

	private static JSONArray list(JSONObject o, String key) {
		return o.getJSONArray(key) == null ? new JSONArray() : o.getJSONArray(key);
	}

	private static String label(String[] labels, String code) {
		try {
			return labels[Integer.parseInt(code)];
		} catch (RuntimeException e) {
			return "";
		}
	}

	/** yyyy-MM-dd as the app's date pickers write it (yyyy年MM月dd日). */
	private static String cn(String date) {
		return date.matches("\\d{4}-\\d{2}-\\d{2}") ? date.substring(0, 4) + "年" + date.substring(5, 7) + "月" + date.substring(8) + "日" : date;
	}

	/** Whether a stored answer or tag is this page's: its customer, and its questionnaire or tag kind (param). */
	private static boolean mine(JSONObject o, Call c, String key, String param) {
		return c.str("customerId").equals(o.getString("customerId")) && c.str(param).equals(o.getString(key));
	}

	private static String questionnaire(Call c, String notice) {
		c.must("users", "userId", c.str("userId"));
		JSONObject q = c.must("questionnaires", "questionnaireId", c.str("questionnaireId"));
		JSONObject cu = c.must("customers", "customerId", c.str("customerId"));
		JSONArray given = new JSONArray();
		for (Object o : c.data.list("questionnaireAnswers")) {
			given = mine((JSONObject) o, c, "questionnaireId", "questionnaireId") ? ((JSONObject) o).getJSONArray("answers") : given;
		}
		StringBuilder b = page(q.getString("questionnaireName"), cu, notice);
		form(b, c, "questionnaire_save", "version", "merchantId", "userId", "projectId", "questionnaireId", "terminalCode", "customerId");
		JSONArray questions = q.getJSONArray("questions");
		for (int i = 0; i < questions.size(); i++) {
			JSONObject one = questions.getJSONObject(i);
			String chosen = c.params.containsKey("a" + i) ? c.str("a" + i) : i < given.size() ? given.getString(i) : "";
			select(b, (i + 1) + ". " + one.getString("title"), "a" + i, one.getJSONArray("options"), chosen);
		}
		return b.append("</table>\n<p><button type=\"submit\">提交</button></p>\n</form>\n</body>\n</html>\n").toString();
	}

	private static String tagPage(Call c, String notice) {
		c.user();
		JSONObject t = c.must("tags", "tagId", c.str("typeId"));
		JSONObject cu = c.must("customers", "customerId", c.str("customerId"));
		String value = c.str("value");
		for (Object o : c.data.list("customerTags")) {
			value = value.isEmpty() && mine((JSONObject) o, c, "tagId", "typeId") ? ((JSONObject) o).getString("value") : value;
		}
		StringBuilder b = page(t.getString("tagName"), cu, notice);
		form(b, c, "toCusTagList_save", "version", "token", "userId", "typeId", "projectId", "customerId");
		select(b, t.getString("tagName"), "value", t.getJSONArray("options"), value);
		return b.append("</table>\n<p><button type=\"submit\">保存</button></p>\n</form>\n</body>\n</html>\n").toString();
	}

	private static StringBuilder page(String title, JSONObject cu, String notice) {
		StringBuilder b = new StringBuilder("<!DOCTYPE html>\n<html>\n<head>\n<meta charset=\"utf-8\">\n<title>").append(esc(title))
				.append("</title>\n<style>body{font-family:sans-serif;margin:12px}.notice{color:#090}</style>\n</head>\n<body>\n<h3>")
				.append(esc(title)).append("</h3>\n<p>客户：").append(esc(cu.getString("customerName"))).append("</p>\n");
		return notice.isEmpty() ? b : b.append("<p class=\"notice\">").append(esc(notice)).append("</p>\n");
	}

	/** A GET form to action that carries the page's own params on in body. */
	private static void form(StringBuilder b, Call c, String action, String... keep) {
		JSONObject params = new JSONObject(true);
		for (String k : keep) {
			params.put(k, c.str(k));
		}
		b.append("<form action=\"").append(c.server.baseUrl()).append(action).append("\" method=\"get\">\n<input type=\"hidden\" name=\"body\" value=\"")
				.append(esc(Call.obj("params", params).toJSONString())).append("\">\n<table>\n");
	}

	private static void select(StringBuilder b, String label, String name, JSONArray options, String chosen) {
		b.append("<tr><th>").append(esc(label)).append("</th><td><select name=\"").append(name).append("\"><option value=\"\">请选择</option>");
		for (Object o : options) {
			b.append("<option value=\"").append(esc((String) o)).append("\"").append(o.equals(chosen) ? " selected" : "").append(">")
					.append(esc((String) o)).append("</option>");
		}
		b.append("</select></td></tr>\n");
	}

	private static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
