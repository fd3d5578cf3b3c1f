/*
 * Part of the stand-in back end (see StubServer): the web pages the app opens in WebActivity, plain HTML built
 * from the data, with the native:// links that WebHelper handles and window.getUserInfo() where WebActivity
 * asks for it. The page's own parameters come as ?body={"params":{...}}; a form sends its fields beside body.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

final class WebPages {
	private WebPages() {
	}

	/** The parameters every page carries on (Util.getCommonParam of the app). */
	private static final String[] COMMON = {"token", "userId", "terminalCode", "merchantId", "projectId", "projectCode", "version"};

	static void register(StubServer s) {
		s.on("customer_detail", c -> {
			JSONObject u = c.user();
			JSONObject cu = c.must("customers", "customerId", c.str("customerId"));
			if (!"1".equals(CustomerCalls.authority(u, cu))) {
				throw new StubServer.Fail("20002", "无权限查看当前客户详情");
			}
			return detail(c, cu, "");
		});
		s.on("customer_add", c -> {
			c.user();
			c.project();
			return addForm(c, "");
		});
		// the add form's target: stores the customer, then shows it
		s.on("customer_add_save", c -> {
			JSONObject u = c.user();
			String project = c.project().getString("projectCode");
			String name = c.str("customerName").trim(), mobile = c.str("mobile").trim();
			String error = name.isEmpty() ? "请输入客户姓名" : !mobile.matches("1[3-9]\\d{9}") ? "请输入正确的手机号"
					: CustomerCalls.dictName(c, c.str("origin")).isEmpty() ? "请选择首次接触方式"
					: c.str("ftContactContent").trim().isEmpty() ? "请输入沟通内容" : "";
			for (Object o : c.data.list("customers")) {
				JSONObject x = (JSONObject) o;
				if (error.isEmpty() && project.equals(x.getString("projectCode")) && mobile.equals(x.getString("mobile"))) {
					error = "该手机号已是本项目客户：" + x.getString("customerName");
				}
			}
			if (!error.isEmpty()) {
				return addForm(c, error);
			}
			String now = Data.now("yyyy-MM-dd HH:mm");
			JSONObject cu = Call.obj("customerId", c.data.nextId("C"), "projectCode", project, "customerName", name,
					"customerSex", "2".equals(c.str("customerSex")) ? "2" : "1", "mobile", mobile, "status", "1",
					"level", CustomerCalls.LEVELS.contains(c.str("level")) ? c.str("level") : "", "origin", c.str("origin"),
					"star", "0", "ownerUserId", u.getString("userId"), "createTime", now, "updateTime", now, "lastFollowTime", "",
					"assignTime", now, "ftContactTime", now, "ftContactContent", c.str("ftContactContent").trim(),
					"ftContactWay1", "", "ftContactTime1", "", "ftContactContent1", "");
			c.data.list("customers").add(cu);
			return detail(c, cu, "新增成功");
		});
	}

	private static String detail(Call c, JSONObject cu, String notice) {
		JSONObject owner = c.data.byId("users", "userId", cu.getString("ownerUserId"));
		String id = cu.getString("customerId"), name = cu.getString("customerName"), tel = cu.getString("mobile");
		String who = "customerId=" + enc(id) + "&customerName=" + enc(name) + "&customerTel=" + enc(tel);
		StringBuilder b = head("客户详情");
		b.append("<script>window.getUserInfo = function () { return ")
				.append(Call.obj("customerId", id, "customerName", name, "customerPhone", tel).toJSONString().replace("</", "<\\/"))
				.append("; };</script>\n</head>\n<body>\n");
		if (!notice.isEmpty()) {
			b.append("<p class=\"notice\">").append(esc(notice)).append("</p>\n");
		}
		String level = cu.getString("level");
		b.append("<h2>").append(esc(name)).append(level.isEmpty() ? "" : " (" + esc(level) + ")")
				.append("1".equals(cu.getString("star")) ? " ★" : "").append("</h2>\n<table>\n");
		row(b, "性别", "2".equals(cu.getString("customerSex")) ? "女" : "1".equals(cu.getString("customerSex")) ? "男" : "");
		row(b, "电话", tel);
		row(b, "状态", CustomerCalls.STATUS[Integer.parseInt(cu.getString("status"))]);
		row(b, "归属人", owner == null ? "" : owner.getString("userName"));
		row(b, "首次接触", (CustomerCalls.dictName(c, cu.getString("origin")) + " " + cu.getString("ftContactTime")).trim());
		row(b, "沟通内容", cu.getString("ftContactContent"));
		row(b, "二次接触", (CustomerCalls.dictName(c, cu.getString("ftContactWay1")) + " " + cu.getString("ftContactTime1")).trim());
		row(b, "最近跟进", cu.getString("lastFollowTime"));
		row(b, "创建时间", cu.getString("createTime"));
		b.append("</table>\n<p>\n");
		link(b, "native://call_customer?" + who, "打电话");
		link(b, "native://send_sms_customer?" + who, "发短信");
		link(b, "native://write_follow?" + who + "&customerSex=" + enc(cu.getString("customerSex")) + "&intentionLevel=" + enc(level)
				+ "&customerStar=" + enc(cu.getString("star")), "写跟进");
		b.append("</p>\n<p>\n");
		link(b, "native://recruit_list?" + who, "认筹记录");
		link(b, "native://subscription_list?" + who, "认购记录");
		link(b, "native://signing_list?" + who, "签约记录");
		b.append("</p>\n<p>\n");
		link(b, "native://go_back", "返回");
		return b.append("</p>\n</body>\n</html>\n").toString();
	}

	private static String addForm(Call c, String error) {
		JSONObject keep = new JSONObject(true);
		for (String k : COMMON) {
			keep.put(k, c.str(k));
		}
		keep.put("busNumType", c.str("busNumType"));
		keep.put("busNum", c.str("busNum"));
		StringBuilder b = head("新建客户").append("</head>\n<body>\n");
		if (!error.isEmpty()) {
			b.append("<p class=\"error\">").append(esc(error)).append("</p>\n");
		}
		b.append("<form action=\"").append(c.server.baseUrl()).append("customer_add_save\" method=\"get\">\n")
				.append("<input type=\"hidden\" name=\"body\" value=\"").append(esc(Call.obj("params", keep).toJSONString())).append("\">\n<table>\n");
		input(b, "客户姓名", "customerName", c.str("customerName"));
		input(b, "手机号", "mobile", c.str("mobile"));
		b.append("<tr><th>性别</th><td><select name=\"customerSex\">").append(option("1", "男", c.str("customerSex")))
				.append(option("2", "女", c.str("customerSex"))).append("</select></td></tr>\n");
		b.append("<tr><th>意向等级</th><td><select name=\"level\">");
		for (String l : CustomerCalls.LEVELS) {
			b.append(option(l, l, c.str("level").isEmpty() ? "B" : c.str("level")));
		}
		b.append("</select></td></tr>\n<tr><th>首次接触方式</th><td><select name=\"origin\">").append(option("", "请选择", c.str("origin")));
		for (Object o : c.data.list("dictionaries")) {
			JSONObject d = (JSONObject) o;
			if ("11".equals(d.getString("busNumType"))) {
				b.append(option(d.getString("dictionaryId"), d.getString("dictionaryName"), c.str("origin")));
			}
		}
		b.append("</select></td></tr>\n");
		input(b, "沟通内容", "ftContactContent", c.str("ftContactContent"));
		b.append("</table>\n<p><button type=\"submit\">保存</button></p>\n</form>\n<p>\n");
		link(b, "native://go_back", "取消");
		return b.append("</p>\n</body>\n</html>\n").toString();
	}

	private static StringBuilder head(String title) {
		return new StringBuilder("<!DOCTYPE html>\n<html>\n<head>\n<meta charset=\"utf-8\">\n")
				.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n<title>").append(esc(title))
				.append("</title>\n<style>body{font-family:sans-serif;margin:12px}th{text-align:left;color:#888;padding-right:12px}"
						+ "a{display:inline-block;margin:6px 12px 6px 0;color:#f87242}.error{color:#d00}.notice{color:#090}</style>\n");
	}

	private static void row(StringBuilder b, String label, String value) {
		b.append("<tr><th>").append(esc(label)).append("</th><td>").append(esc(value)).append("</td></tr>\n");
	}

	private static void input(StringBuilder b, String label, String name, String value) {
		b.append("<tr><th>").append(esc(label)).append("</th><td><input name=\"").append(name).append("\" value=\"")
				.append(esc(value)).append("\"></td></tr>\n");
	}

	private static String option(String value, String text, String selected) {
		return "<option value=\"" + esc(value) + "\"" + (value.equals(selected) ? " selected" : "") + ">" + esc(text) + "</option>";
	}

	private static void link(StringBuilder b, String href, String text) {
		b.append("<a href=\"").append(esc(href)).append("\">").append(esc(text)).append("</a>\n");
	}

	private static String enc(String s) {
		return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
	}

	private static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
