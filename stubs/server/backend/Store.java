/*
 * Backend stand-in (the school's backend can't be had): its in-memory data, seeded from one file.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 内存里的数据：表名 → 行（可改的 Map 列表）。种子来自 stubs/server/data.json
 * （相对工作目录；或 -Dbackend.data=文件）。整数读成 Integer，带小数的读成 Double。
 */
public final class Store {

	private static final Gson SEED = new GsonBuilder()
			.setObjectToNumberStrategy(in -> {
				String s = in.nextString();
				try {
					return Integer.parseInt(s);
				} catch (NumberFormatException e) {
					return Double.parseDouble(s);
				}
			}).create();
	private static final Type ROWS = new TypeToken<List<Map<String, Object>>>() {}.getType();

	private final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();

	/** 读种子文件：顶层每个数组是一张表（其余的键，如 "_comment"，不算）。 */
	static Store load() throws IOException {
		String file = System.getProperty("backend.data", "stubs/server/data.json");
		String text = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
		Store store = new Store();
		for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
			if (e.getValue().isJsonArray()) {
				store.tables.put(e.getKey(), SEED.fromJson(e.getValue(), ROWS));
			}
		}
		return store;
	}

	/** 表的行，可增删改；没有的表给一张新的空表。 */
	public List<Map<String, Object>> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	/** 表里最大的 id 加 1。 */
	public int nextId(String name) {
		int max = 0;
		for (Map<String, Object> row : table(name)) {
			max = Math.max(max, num(row, "id"));
		}
		return max + 1;
	}

	/** 第一行 field 的值（按文字比）等于 value 的；没有则 null。 */
	public Map<String, Object> find(String name, String field, Object value) {
		for (Map<String, Object> row : table(name)) {
			if (value != null && value.toString().equals(str(row, field))) {
				return row;
			}
		}
		return null;
	}

	/** 字段的文字；没有则 null。 */
	public static String str(Map<String, Object> row, String field) {
		Object v = row.get(field);
		return v == null ? null : v.toString();
	}

	/** 字段的整数（数字或数字文字）；没有则 0。 */
	public static int num(Map<String, Object> row, String field) {
		Object v = row.get(field);
		if (v instanceof Number) {
			return ((Number) v).intValue();
		}
		return v == null ? 0 : Integer.parseInt(v.toString().trim());
	}
}
