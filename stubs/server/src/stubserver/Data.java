/* Part of the stand-in back end (see StubServer): the data in memory, seeded from stubs/server/seed.json. */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class Data {
	public final JSONObject root;
	private int seq = 1000;

	private Data(JSONObject root) {
		this.root = root;
	}

	static Data load() throws IOException {
		String path = System.getProperty("stub.seed", "stubs/server/seed.json");
		String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
		return new Data(JSON.parseObject(text, Feature.OrderedField));
	}

	/** A table of the data; created empty when the seed has none. */
	public JSONArray list(String table) {
		JSONArray a = root.getJSONArray(table);
		if (a == null) {
			a = new JSONArray();
			root.put(table, a);
		}
		return a;
	}

	public JSONObject byId(String table, String idField, String id) {
		if (id == null || id.isEmpty()) {
			return null;
		}
		for (int i = 0; i < list(table).size(); i++) {
			JSONObject o = list(table).getJSONObject(i);
			if (id.equals(o.getString(idField))) {
				return o;
			}
		}
		return null;
	}

	/** A fresh id for a new record. */
	public String nextId(String prefix) {
		return prefix + (++seq);
	}

	public static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}
}
