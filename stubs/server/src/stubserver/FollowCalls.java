/* Part of the stand-in back end (see StubServer): the follow-ups of a customer: text, pictures, voice notes, calls. */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Base64;

final class FollowCalls {
	private FollowCalls() {
	}

	/** Follow modes by code, as the app's picker sends them (1..5, 7). */
	private static final String[] MODES = {"", "来电", "来访", "信息", "去电", "拜访", "", "微信"};

	static void register(StubServer s) {
		for (Object o : s.data.list("follows")) {
			JSONObject f = (JSONObject) o;
			if (!"1".equals(f.getString("followType"))) {
				for (Object path : f.getJSONArray("contents")) {
					serve(s, (String) path);
				}
			}
		}
		// newest first (the later added first within a second), with the fields GetFollowList.FollowList reads
		s.on("getFollowList", c -> {
			c.user();
			JSONObject cu = c.must("customers", "customerId", c.str("customerId"));
			JSONArray all = new JSONArray();
			for (Object o : c.data.list("follows")) {
				if (cu.getString("customerId").equals(((JSONObject) o).getString("customerId"))) {
					all.add(0, o);
				}
			}
			all.sort((a, b) -> ((JSONObject) b).getString("followTime").compareTo(((JSONObject) a).getString("followTime")));
			JSONArray out = new JSONArray();
			for (Object o : all) {
				JSONObject f = (JSONObject) o;
				JSONArray contents = new JSONArray();
				for (Object t : f.getJSONArray("contents")) {
					contents.add(Call.obj("followContent", "1".equals(f.getString("followType")) ? t : c.server.baseUrl() + t));
				}
				out.add(Call.obj("followMode", MODES[Integer.parseInt(f.getString("followMode"))], "followType", f.getString("followType"),
						"followTime", f.getString("followTime").substring(0, 16), "voiceTime", f.getString("voiceTime"),
						"voiceLocalAddr", f.getString("voiceLocalAddr"), "telRecordId", f.getString("callId"), "contentList", contents));
			}
			return Call.obj("followList", out);
		});
		// text (type 1), pictures (2) or a voice note (3); contentList holds the text or each file in Base64
		s.on("addFollow", c -> {
			JSONObject u = c.user();
			JSONObject cu = c.must("customers", "customerId", c.str("customerId"));
			String mode = c.str("followMode"), type = c.str("followType");
			int m = c.num("followMode", 0);
			if (m < 1 || m >= MODES.length || MODES[m].isEmpty()) {
				throw new StubServer.Fail("20011", "跟进方式不正确");
			}
			JSONObject call = null;
			if (!c.str("followId").isEmpty()) {
				call = call(c, u, c.str("followId"));
			}
			JSONArray sent = c.params.getJSONArray("contentList");
			for (int i = 0; sent != null && i < sent.size(); i++) {
				String content = sent.getJSONObject(i).getString("followContent");
				if (content == null || content.trim().isEmpty()) {
					sent = null;
				}
			}
			if (sent == null || sent.isEmpty() || !type.matches("[123]")) {
				throw new StubServer.Fail("20012", "跟进内容不可为空");
			}
			String id = c.data.nextId("F");
			JSONArray contents = new JSONArray();
			for (int i = 0; i < sent.size(); i++) {
				String content = sent.getJSONObject(i).getString("followContent");
				if ("1".equals(type)) {
					contents.add(content);
					continue;
				}
				byte[] bytes = Base64.getMimeDecoder().decode(content);
				String ext = "2".equals(type) ? (c.str("imageType").isEmpty() ? ".jpg" : c.str("imageType"))
						: (c.str("format").isEmpty() ? ".mp3" : c.str("format"));
				String path = "file/follow/" + name(id, i) + ext;
				c.data.list("followFiles").add(Call.obj("path", path, "data", Base64.getEncoder().encodeToString(bytes)));
				serve(c.server, path);
				contents.add(path);
			}
			add(c, cu, Call.obj("followId", id, "customerId", cu.getString("customerId"), "userId", u.getString("userId"),
					"followMode", mode, "followType", type, "followTime", Data.now("yyyy-MM-dd HH:mm:ss"), "contents", contents,
					"voiceTime", "3".equals(type) ? c.str("voiceTime") : "", "voiceLocalAddr", "3".equals(type) ? c.str("voiceLocalAddr") : "",
					"callId", call == null ? "" : call.getString("followId")));
			return new JSONObject();
		});
		// the follow-up of a call through the company number, left without a note: the call itself is recorded
		s.on("editFollow", c -> {
			JSONObject u = c.user();
			JSONObject call = call(c, u, c.str("followId"));
			for (Object o : c.data.list("follows")) {
				if (call.getString("followId").equals(((JSONObject) o).getString("callId"))) {
					return new JSONObject();
				}
			}
			JSONObject cu = c.must("customers", "customerId", call.getString("customerId"));
			JSONArray contents = new JSONArray();
			contents.add("通过公司号码" + call.getString("caller") + "去电" + call.getString("called"));
			add(c, cu, Call.obj("followId", c.data.nextId("F"), "customerId", cu.getString("customerId"), "userId", u.getString("userId"),
					"followMode", "4", "followType", "1", "followTime", call.getString("callTime"), "contents", contents,
					"voiceTime", "", "voiceLocalAddr", "", "callId", call.getString("followId")));
			return new JSONObject();
		});
	}

	/** A call this user placed through the company number (see getCallBack), by its followId. */
	private static JSONObject call(Call c, JSONObject u, String followId) {
		JSONObject call = c.must("calls", "followId", followId);
		if (!u.getString("userId").equals(call.getString("userId"))) {
			throw new StubServer.Fail("20013", "无权操作该通话记录");
		}
		return call;
	}

	/** Stores the follow-up; the customer's last follow-up and update times move to now. */
	private static void add(Call c, JSONObject cu, JSONObject follow) {
		c.data.list("follows").add(follow);
		cu.put("lastFollowTime", Data.now("yyyy-MM-dd"));
		cu.put("updateTime", Data.now("yyyy-MM-dd HH:mm"));
	}

	/** Eight characters before the extension: the app names a downloaded voice note after the last 12 of its address. */
	private static String name(String followId, int i) {
		return String.format("%8s", followId + "v" + (i + 1)).replace(' ', '0');
	}

	/** Serves an uploaded file; a seeded voice note (no upload) is made from its record's seconds. */
	private static void serve(StubServer s, String path) {
		s.on(path, c -> {
			JSONObject f = c.data.byId("followFiles", "path", path);
			if (f != null) {
				return Base64.getDecoder().decode(f.getString("data"));
			}
			for (Object o : c.data.list("follows")) {
				JSONObject r = (JSONObject) o;
				if (r.getJSONArray("contents").contains(path)) {
					return pcm(r.getIntValue("seconds"));
				}
			}
			throw new StubServer.Fail("20001", "记录不存在");
		});
	}

	/** Raw 16 kHz mono 16-bit PCM: a quiet 440 Hz tone of the given length (little-endian). */
	private static byte[] pcm(int seconds) {
		byte[] out = new byte[seconds * 16000 * 2];
		for (int i = 0; i < out.length / 2; i++) {
			short v = (short) (2000 * Math.sin(2 * Math.PI * 440 * i / 16000));
			out[2 * i] = (byte) v;
			out[2 * i + 1] = (byte) (v >> 8);
		}
		return out;
	}
}
