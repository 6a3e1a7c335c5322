/*
 * Backend stand-in (the school's backend can't be had): a small working replacement that serves
 * the paths of byx.hotelmanager_ss.utils.Urls under one base address on 127.0.0.1.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * 后台替身的服务器。接口写在本包各区域的类里：每个接口一个带 {@link Route} 的静态方法
 * {@code static String x(Request req)}，返回 200 的 JSON 文本；upload/ 下是上传过的文件；未登记的路径回 404。
 * 数据在内存（{@link Store}），启动时从种子文件读入。
 */
public class BackendServer {

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

	private final Map<String, Function<Request, String>> routes = new HashMap<>();
	private final Map<String, String> queries = Collections.synchronizedMap(new HashMap<>());
	private final Store store;
	private HttpServer http;

	/** 读种子数据，登记本包里所有 @Route 方法。 */
	public BackendServer() throws IOException {
		store = Store.load();
		for (Class<?> area : areas()) {
			for (Method m : area.getDeclaredMethods()) {
				Route route = m.getAnnotation(Route.class);
				if (route != null) {
					route(route.value(), m);
				}
			}
		}
	}

	/** 在 127.0.0.1 的 port 上启动（0 = 任一空闲端口）。 */
	public BackendServer start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		http.start();
		return this;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** 基地址，如 http://127.0.0.1:8080/（与 Urls.B_Url 一样以 "/" 结尾）。 */
	public String baseUrl() {
		return "http://127.0.0.1:" + port() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	/** 内存里的数据（测试核对存下的行）。 */
	/** 路径 path 最近一次请求的查询串（没有则 null）。 */
	public String lastQuery(String path) {
		return queries.get(path);
	}

	public Store store() {
		return store;
	}

	/** 把对象写成 JSON 文本。 */
	public static String json(Object value) {
		return GSON.toJson(value);
	}

	/** 按顺序的键值对：obj("errorCode", 1, "errorMessage", "...")。 */
	public static Map<String, Object> obj(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	/** 本包里的类（从编译输出目录列出）。 */
	private static List<Class<?>> areas() throws IOException {
		Path dir;
		try {
			dir = Paths.get(BackendServer.class.getResource("BackendServer.class").toURI()).getParent();
		} catch (URISyntaxException e) {
			throw new IOException(e);
		}
		try (Stream<Path> files = Files.list(dir)) {
			return files.map(p -> p.getFileName().toString())
					.filter(n -> n.endsWith(".class") && !n.contains("$"))
					.map(n -> {
						try {
							return Class.forName("backend." + n.substring(0, n.length() - 6));
						} catch (ClassNotFoundException e) {
							throw new IllegalStateException(e);
						}
					}).collect(Collectors.toList());
		}
	}

	private void route(String path, Method m) {
		m.setAccessible(true);
		Function<Request, String> handler = req -> {
			try {
				return (String) m.invoke(null, req);
			} catch (InvocationTargetException e) {
				throw new IllegalStateException(path, e.getCause());
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		};
		if (routes.put(path, handler) != null) {
			throw new IllegalStateException("two handlers for " + path);
		}
	}

	private void serve(HttpExchange ex) throws IOException {
		try (ex) {
			String path = ex.getRequestURI().getPath().substring(1);
			queries.put(path, ex.getRequestURI().getRawQuery());
			Function<Request, String> handler = routes.get(path);
			int status;
			String body;
			String type = "application/json;charset=UTF-8";
			Map<String, Object> upload;
			synchronized (store) {
				upload = path.startsWith("upload/") ? store.find("uploads", "name", path.substring(7)) : null;
			}
			if (upload != null) {
				// 上传过的文件（CommonApi.uploads）原样送回
				byte[] file = (byte[]) upload.get("bytes");
				ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
				ex.sendResponseHeaders(200, file.length);
				ex.getResponseBody().write(file);
				return;
			}
			if (handler == null) {
				status = 404;
				body = "no such path: " + path;
				type = "text/plain;charset=UTF-8";
			} else {
				try {
					Request req = new Request(ex, store);
					synchronized (store) {
						body = handler.apply(req);
					}
					status = 200;
				} catch (RuntimeException e) {
					e.printStackTrace();
					status = 500;
					body = String.valueOf(e.getCause() != null ? e.getCause() : e);
					type = "text/plain;charset=UTF-8";
				}
			}
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
			ex.getResponseBody().write(bytes);
		}
	}

	/** 独立运行：java ... backend.BackendServer [端口，默认 8080]，打印基地址。 */
	public static void main(String[] args) throws IOException {
		BackendServer server = new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println(server.baseUrl());
	}
}
