/* Part of the stand-in back end (see StubServer): the data in memory, seeded from the files in stubs/server/seed/. */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public final class Data {
	public final JSONObject root;
	private int seq = 1000;

	private Data(JSONObject root) {
		this.root = root;
	}

	/** Reads every file of the seed folder (stubs/server/seed, one file an area): tables are joined, other keys set. */
	static Data load() throws IOException {
		File dir = new File(System.getProperty("stub.seed", "stubs/server/seed"));
		File[] files = dir.listFiles((d, n) -> n.endsWith(".json"));
		Arrays.sort(files);
		JSONObject root = new JSONObject(true);
		for (File f : files) {
			JSONObject part = JSON.parseObject(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), Feature.OrderedField);
			for (String k : part.keySet()) {
				if (part.get(k) instanceof JSONArray && root.get(k) instanceof JSONArray) {
					root.getJSONArray(k).addAll(part.getJSONArray(k));
				} else {
					root.put(k, part.get(k));
				}
			}
		}
		return new Data(root);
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
