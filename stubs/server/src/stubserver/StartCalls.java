/* Part of the stand-in back end (see StubServer): the calls of the start: login, session, projects, version. */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

/**
 * Registers the start calls on the server. Login issues a fresh random token and records the
 * device token, which remoteLogin later compares to report status 2 for another device. getVersion
 * flags an update only when the seed's version is numerically newer, with non-numeric parts
 * counting as 0.
 */
final class StartCalls {
	private StartCalls() {
	}

	/** The permission flags a login reply carries, stored per user in the seed. */
	static final String[] FLAGS = {"isPhoneInformation", "isPaydeposit", "isHomePage", "isCustomer", "isHouses",
			"isAnalysis", "isMine", "isAddCustomer", "isDistributionCustomer", "isGradesMine", "isHeroListMine",
			"isTeamRankingMine", "isAddPaydeposit", "isAddSigned", "isAddSubscribe"};

	static void register(StubServer s) {
		s.on("login", c -> {
			JSONObject u = c.data.byId("users", "loginName", c.str("loginName"));
			if (u == null || !u.getString("loginPwd").equals(c.str("loginPwd"))) {
				throw new StubServer.Fail("10001", "用户名或密码错误");
			}
			u.put("token", UUID.randomUUID().toString().replace("-", ""));
			u.put("deviceToken", c.str("deviceToken"));
			JSONObject r = Call.obj("userId", u.getString("userId"), "token", u.getString("token"),
					"merchantId", c.data.root.getJSONObject("merchant").getString("merchantId"),
					"userName", u.getString("userName"), "roleType", u.getString("roleType"));
			for (String f : FLAGS) {
				r.put(f, u.getString(f));
			}
			JSONArray imgs = new JSONArray();
			imgs.add(Call.obj("handLogoImg", c.server.baseUrl() + "file/logo.png"));
			r.put("loginHandImgList", imgs);
			return r;
		});
		s.on("logout", c -> {
			c.user().put("token", "");
			return new JSONObject();
		});
		s.on("remoteLogin", c -> {
			JSONObject u = c.must("users", "userId", c.str("userId"));
			String dev = u.getString("deviceToken");
			return Call.obj("status", dev != null && !dev.equals(c.str("deviceToken")) ? "2" : "1");
		});
		s.on("getProjectList", c -> {
			JSONObject u = c.user();
			JSONArray out = new JSONArray();
			for (Object o : c.data.list("projects")) {
				JSONObject p = (JSONObject) o;
				if (u.getJSONArray("projects").contains(p.getString("projectCode"))) {
					out.add(Call.obj("projectId", p.getString("projectId"), "projectCode", p.getString("projectCode"),
							"projectName", p.getString("projectName")));
				}
			}
			return Call.obj("projectList", out);
		});
		s.on("getMerchantResource", c -> {
			c.user();
			return Call.obj("necessary", c.project().getString("necessary"));
		});
		s.on("getVersion", c -> {
			JSONObject v = c.data.root.getJSONObject("version");
			boolean newer = compare(v.getString("versionName"), c.str("version")) > 0;
			return Call.obj("versionName", v.getString("versionName"), "versionDes", v.getString("versionDes"),
					"versionStatus", newer ? v.getString("versionStatus") : "0",
					"versionUrlAddress", c.server.baseUrl() + "file/app.apk");
		});
		// files the app downloads: the update package, pictures, voice notes
		s.on("file/app.apk", c -> new byte[64 * 1024]);
	}

	/** Compares dotted version names numerically. */
	static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
			if (p != q) {
				return Integer.compare(p, q);
			}
		}
		return 0;
	}

	private static int parse(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
