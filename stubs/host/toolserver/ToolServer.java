package toolserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the tool's own server (accounts, update, notice) and its config site: a plain Java
 * program on this machine. Accounts live in memory, passwords and codes are checked, and each
 * verification code it "sends" to a QQ is printed. From the folder it is given it serves
 * notice.txt, update-<channel>.txt (version, content, url, a line each) and the schemes in load/.
 * Run: java -cp target/test-classes toolserver.ToolServer <port> <folder>
 */
public class ToolServer {
	/** user → name, pass, qq */
	private final Map<String, String[]> accounts = new HashMap<>();
	private final Map<String, byte[]> heads = new HashMap<>();
	/** QQ → the last code sent to it */
	public final Map<String, String> codes = new HashMap<>();
	private final Random random = new Random();
	private final File folder;
	private final HttpServer server;

	public ToolServer(int port, File folder) throws IOException {
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		ToolServer server = new ToolServer(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("-Dpubgtool.web=" + server.web() + " -Dpubgtool.http=" + server.web() + "load/");
	}

	public String web() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8");
		byte[] body = null;
		if (path.startsWith("/api/")) {
			body = api(path.substring(5), form(new String(exchange.getRequestBody().readAllBytes(), UTF_8))).getBytes(UTF_8);
		} else if (path.startsWith("/head/")) {
			body = heads.get(path.substring(6));
		} else if (path.equals("/load/list")) {
			String[] names = new File(folder, "load").list();
			Arrays.sort(names);
			body = String.join("\n", names).getBytes(UTF_8);
		} else if (path.startsWith("/load/")) {
			body = file(path.substring(1));
		}
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		if (body != null)
			exchange.getResponseBody().write(body);
		exchange.close();
	}

	private String api(String action, Map<String, String> form) {
		String user = form.get("user");
		String[] account = accounts.get(user);
		switch (action) {
			case "regvcode":
				return send(form.get("qq"));
			case "reg":
				if (account != null)
					return reply("账号已存在", null);
				if (!check(form.get("qq"), form.get("code")))
					return reply("验证码错误", null);
				accounts.put(user, new String[]{form.get("name"), form.get("pass"), form.get("qq")});
				return reply("注册成功", null);
			case "getvcode":
				return account == null ? reply("账号不存在", null) : send(account[2]);
			case "findpass":
				if (account == null || !check(account[2], form.get("code")))
					return reply("验证码错误", null);
				System.out.println("密码已发往QQ " + account[2] + "：" + account[1]);
				return reply("找回成功，密码已发往绑定的QQ", null);
			case "update":
				byte[] update = file("update-" + form.get("channel") + ".txt");
				if (update == null)
					return reply("没有更新信息", null);
				String[] lines = new String(update, UTF_8).split("\n");
				return reply("成功", object("version", lines[0], "content", lines[1], "url", lines[2]));
			case "notice":
				byte[] notice = file("notice.txt");
				return reply("成功", quote(notice == null ? "" : new String(notice, UTF_8)));
		}
		if (account == null || !account[1].equals(form.get("pass")))
			return reply(account == null ? "账号不存在" : "密码错误", null);
		switch (action) {
			case "login":
				return reply("登录成功", null);
			case "info":
				return reply("成功", object("name", account[0], "qq", account[2], "head", web() + "head/" + user));
			case "sethead":
				heads.put(user, Base64.getDecoder().decode(form.get("head")));
				return reply("头像修改成功", null);
			case "setname":
				account[0] = form.get("name");
				return reply("昵称修改成功", null);
			case "setqq":
			case "setpass":
				if (!check(account[2], form.get("code")))
					return reply("验证码错误", null);
				account[action.equals("setqq") ? 2 : 1] = form.get(action.equals("setqq") ? "qq" : "newpass");
				return reply("修改成功", null);
		}
		return reply("未知操作", null);
	}

	private String send(String qq) {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(qq, code);
		System.out.println("验证码 " + code + " 已发往QQ " + qq);
		return reply("验证码发送成功", null);
	}

	private boolean check(String qq, String code) {
		boolean right = code != null && code.equals(codes.get(qq));
		if (right)
			codes.remove(qq);
		return right;
	}

	private byte[] file(String name) {
		try {
			return Files.readAllBytes(new File(folder, name).toPath());
		} catch (IOException e) {
			return null;
		}
	}

	private static Map<String, String> form(String body) {
		Map<String, String> form = new HashMap<>();
		for (String field : body.split("&")) {
			String[] pair = field.split("=", 2);
			if (pair.length == 2)
				form.put(pair[0], URLDecoder.decode(pair[1], UTF_8));
		}
		return form;
	}

	private static String reply(String msg, String result) {
		return "{\"msg\":" + quote(msg) + ",\"result\":" + result + "}";
	}

	private static String object(String... pairs) {
		StringBuilder json = new StringBuilder("{");
		for (int i = 0; i < pairs.length; i += 2)
			json.append(i == 0 ? "" : ",").append(quote(pairs[i])).append(':').append(quote(pairs[i + 1]));
		return json.append('}').toString();
	}

	private static String quote(String text) {
		StringBuilder json = new StringBuilder("\"");
		for (char c : text.toCharArray())
			json.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		return json.append('"').toString();
	}
}
