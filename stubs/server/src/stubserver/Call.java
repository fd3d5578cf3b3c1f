/* Part of the stand-in back end (see StubServer): one request with helpers the handlers share. */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class Call {
	public final String method;
	public final JSONObject params;
	public final Data data;
	public final StubServer server;

	Call(String method, JSONObject params, Data data, StubServer server) {
		this.method = method;
		this.params = params;
		this.data = data;
		this.server = server;
	}

	/** A parameter as a string, "" when absent. */
	public String str(String key) {
		Object v = params.get(key);
		return v == null ? "" : String.valueOf(v);
	}

	public int num(String key, int dflt) {
		try {
			return Integer.parseInt(str(key).trim());
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	/** The signed-in user named by token and userId; a wrong or stale token gets the error shape. */
	public JSONObject user() {
		JSONObject u = data.byId("users", "userId", str("userId"));
		if (u == null || str("token").isEmpty() || !str("token").equals(u.getString("token"))) {
			throw new StubServer.Fail("10002", "登录已失效，请重新登录");
		}
		return u;
	}

	/** The project named by projectCode (or projectId); a missing one gets the error shape. */
	public JSONObject project() {
		JSONObject p = data.byId("projects", "projectCode", str("projectCode"));
		if (p == null) {
			p = data.byId("projects", "projectId", str("projectId"));
		}
		if (p == null) {
			throw new StubServer.Fail("10010", "projectCode不可为空");
		}
		return p;
	}

	/** A record that must exist, else the error shape. */
	public JSONObject must(String table, String idField, String id) {
		JSONObject o = data.byId(table, idField, id);
		if (o == null) {
			throw new StubServer.Fail("20001", "记录不存在");
		}
		return o;
	}

	/** One page of a list, by pageNumber (from 1) and pageSize. */
	public JSONArray page(JSONArray all) {
		int size = num("pageSize", 10);
		int from = (Math.max(num("pageNumber", 1), 1) - 1) * size;
		JSONArray out = new JSONArray();
		for (int i = from; i < Math.min(all.size(), from + size); i++) {
			out.add(all.get(i));
		}
		return out;
	}

	public static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i + 1 < kv.length; i += 2) {
			o.put((String) kv[i], kv[i + 1]);
		}
		return o;
	}
}
