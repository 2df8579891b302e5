/*
 * Replacement for the app's server (the "Android1" web application), which can't be had here.
 * A small working server on the JDK's own HTTP server: it answers every call the app makes at
 * /Android1/NAME.do (see ShujukuConnection) with the logic its callers need. Users, suggestions
 * and trader records live in memory; the funds, traders and any starting users come from
 * data.txt beside this file. Replies are text/plain;charset=UTF-8, "null" for an unset value.
 *
 * Alone: java stubs/server/android1/Android1Server.java [port] [data file]
 */
package android1;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Android1Server {
	/** Fields of the user record, by the index the app reads. */
	static final int NAME = 0, PHONE = 3, PASSWORD = 5, USER = 6, VERIFIED = 8, TRADER = 9,
			FIELDS = 17;

	private final Map<String, String[]> users = new LinkedHashMap<>();
	private final Map<String, String[]> funds = new LinkedHashMap<>();
	private final Map<String, String[]> traders = new LinkedHashMap<>();
	private final Map<String, String> pendingVerification = new HashMap<>();
	private final List<String> suggestions = Collections.synchronizedList(new ArrayList<>());
	private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
	private HttpServer http;

	/** Reads the data file: "fund|name|code,founded,custodian|description",
	 *  "trader|name|founded,regulator,licence,nature,website|description", "user|17 fields". */
	public Android1Server(Path data) throws IOException {
		for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
			String[] part = line.split("\\|");
			if (part[0].equals("fund")) {
				funds.put(part[1], new String[] { part[2], part[3] });
			} else if (part[0].equals("trader")) {
				traders.put(part[1], new String[] { part[2], part[3] });
			} else if (part[0].equals("user")) {
				String[] record = part[1].split(",", -1);
				users.put(record[USER], record);
			}
		}
	}

	/** Listens on 127.0.0.1 at the given port (0 picks a free one). */
	public Android1Server start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/Android1/", this::handle);
		http.start();
		return this;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** The calls received, by name (find.do...), in order. */
	public List<String> calls() {
		return calls;
	}

	/** The suggestions received, each as its form values joined by "|". */
	public List<String> suggestions() {
		return suggestions;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String call = path.substring(path.lastIndexOf('/') + 1);
		calls.add(call);
		Map<String, String> form = new HashMap<>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		String reply;
		synchronized (this) {
			reply = answer(call, form);
		}
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain;charset=UTF-8");
		exchange.sendResponseHeaders(reply == MISSING ? 404 : 200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static final String MISSING = "no such call";

	String answer(String call, Map<String, String> form) {
		String[] user;
		switch (call) {
		case "find.do":
			user = users.get(form.get("username"));
			return user != null && user[PASSWORD].equals(form.get("password")) ? "用户存在" : "用户名或密码错误";
		case "phone.do":
			for (String[] u : users.values()) {
				if (u[PHONE].equals(form.get("telephone"))) {
					return "手机号已被注册";
				}
			}
			return "可以注册";
		case "add.do":
			String name = form.get("username");
			if (empty(name) || empty(form.get("password")) || users.containsKey(name)) {
				return "增加失败";
			}
			user = new String[FIELDS];
			Arrays.fill(user, "null");
			Arrays.fill(user, 13, FIELDS, "0");
			user[USER] = clean(name);
			user[PASSWORD] = clean(form.get("password"));
			user[PHONE] = clean(form.get("phone"));
			users.put(name, user);
			return "增加成功";
		case "findziliao.do":
			user = users.get(form.get("ziliaouser"));
			if (user == null) {
				user = new String[FIELDS];
				Arrays.fill(user, "null");
			}
			return String.join(",", user);
		case "addziliao.do":
			user = users.get(form.get("user"));
			if (user == null) {
				return "增加失败";
			}
			String[] keys = { "zhanghu2", "nicheng2", "birth2", "phone2", "interest2" };
			for (int i = 0; i < keys.length; i++) {
				user[i] = clean(form.get(keys[i]));
			}
			return "增加成功";
		case "findchange.do":
			user = users.get(form.get("changeuser"));
			return user == null ? "null" : user[PASSWORD];
		case "changepw.do":
			user = users.get(form.get("user"));
			if (user == null || empty(form.get("password"))) {
				return "密码修改失败";
			}
			user[PASSWORD] = clean(form.get("password"));
			return "密码修改成功";
		case "renzheng.do":
			if (!users.containsKey(form.get("user")) || empty(form.get("xingming"))
					|| empty(form.get("shenfenzheng"))) {
				return "认证失败";
			}
			pendingVerification.put(form.get("user"),
					clean(form.get("xingming")) + "-" + clean(form.get("shenfenzheng")));
			return "认证成功";
		case "renzhengchenggong.do":
			String verified = pendingVerification.remove(form.get("user"));
			if (verified == null) {
				return "认证失败";
			}
			users.get(form.get("user"))[VERIFIED] = verified;
			return "认证成功";
		case "advice.do":
			suggestions.add(form.get("role") + "|" + form.get("suggest"));
			return "建议提交成功";
		case "advice2.do":
			suggestions.add(form.get("name") + "|" + form.get("phone") + "|" + form.get("suggest"));
			return "建议提交成功";
		case "jijin.do":
			return String.join(",", funds.keySet());
		case "jijin2.do":
			return detail(funds, form.get("name"), 0);
		case "jijin3.do":
			return detail(funds, form.get("name"), 1);
		case "jiaoyishang.do":
			return String.join(",", traders.keySet());
		case "jiaoyishang2.do":
			return detail(traders, form.get("name"), 0);
		case "jiaoyishang3.do":
			return detail(traders, form.get("name"), 1);
		case "tijiaojiaoyishang.do":
			user = users.get(form.get("ziliaouser"));
			if (user == null) {
				return "提交失败";
			}
			String[] values = { "jiaoyishang", "jiaoyizhanghu", "jiaoyizhanghue", "zhanghuxiazai2" };
			for (int i = 0; i < values.length; i++) {
				user[TRADER + i] = clean(form.get(values[i]));
			}
			return "提交成功";
		default:
			return MISSING;
		}
	}

	private static String detail(Map<String, String[]> table, String name, int part) {
		String[] entry = table.get(name);
		return entry == null ? "null" : entry[part];
	}

	private static boolean empty(String value) {
		return value == null || value.isEmpty();
	}

	/** The record is comma-separated, so a comma inside a value becomes a full-width one. */
	private static String clean(String value) {
		return empty(value) ? "null" : value.replace(',', '，');
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8888;
		Path data = Path.of(args.length > 1 ? args[1] : "stubs/server/android1/data.txt");
		Android1Server server = new Android1Server(data).start(port);
		System.out.println("Android1 replacement server on http://127.0.0.1:" + server.port() + "/Android1/");
	}
}
