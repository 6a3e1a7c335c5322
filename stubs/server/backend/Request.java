/*
 * Backend stand-in (the school's backend can't be had): one request as its handlers see it.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 请求：查询串（GET）与请求体（POST 表单 x-www-form-urlencoded，或 multipart/form-data）里的参数合在一起，
 * 按 UTF-8 解码；multipart 的文件部分留下文件名和内容。store 是服务器的数据。
 */
public final class Request {

	private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
	private static final Pattern FILE_NAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"");

	/** 服务器的数据 */
	public final Store store;
	/** 参数名 → 各个值（同名参数可有多个） */
	public final Map<String, List<String>> params = new LinkedHashMap<>();
	/** multipart 的字段名 → 上传的文件 */
	public final Map<String, List<FilePart>> files = new LinkedHashMap<>();

	Request(HttpExchange ex, Store store) throws IOException {
		this.store = store;
		addForm(ex.getRequestURI().getRawQuery());
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
			addMultipart(body, type.replaceFirst("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"));
		} else if (type != null && type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
			addForm(new String(body, StandardCharsets.UTF_8));
		}
	}

	/** 参数的第一个值；没有则 null。 */
	public String param(String name) {
		List<String> values = params.get(name);
		return values == null || values.isEmpty() ? null : values.get(0);
	}

	private void addForm(String text) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			add(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	private void add(String name, String value) {
		params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
	}

	private void addMultipart(byte[] body, String boundary) {
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(body, delimiter, 0);
		while (at >= 0) {
			int start = at + delimiter.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break; // 结束分隔符
			}
			start += 2; // 分隔符后的 CRLF
			int next = indexOf(body, delimiter, start);
			if (next < 0) {
				break;
			}
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2); // 去掉分隔符前的 CRLF
			Matcher name = NAME.matcher(head);
			Matcher fileName = FILE_NAME.matcher(head);
			if (name.find()) {
				if (fileName.find()) {
					files.computeIfAbsent(name.group(1), k -> new ArrayList<>())
							.add(new FilePart(fileName.group(1), content));
				} else {
					add(name.group(1), new String(content, StandardCharsets.UTF_8));
				}
			}
			at = next;
		}
	}

	private static int indexOf(byte[] data, byte[] part, int from) {
		outer:
		for (int i = from; i <= data.length - part.length; i++) {
			for (int j = 0; j < part.length; j++) {
				if (data[i + j] != part[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	/** 上传的一个文件：文件名和内容。 */
	public static final class FilePart {
		public final String fileName;
		public final byte[] bytes;

		FilePart(String fileName, byte[] bytes) {
			this.fileName = fileName;
			this.bytes = bytes;
		}
	}
}
