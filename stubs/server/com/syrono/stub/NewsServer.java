// 替身：代替 app 所连的新闻服务器（新闻列表、文章、评论、搜索、收藏、推送、版本检查、论坛版块、图片），只供测试和启动用。
// 用 JDK 自带的 com.sun.net.httpserver 在 127.0.0.1 的空闲端口上听；app 的请求经 http.proxyHost/http.proxyPort 代理到这里，
// 所以请求行里是完整的网址，只看路径和参数。文章、评论、推送、论坛版块放在内存里，由旁边的 news-data.txt 起头。
package com.syrono.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class NewsServer {
	/** 列表一次给的条数 */
	static final int PAGE = 5;
	/** 服务器上的版本号；比 app 送来的 versionCode 大时回答有更新 */
	public int versionCode = 1;
	private final List<String[]> articles = new ArrayList<String[]>();// id,catid,推送,日期,来源,图片,标题,摘要,正文
	private final List<String[]> comments = new ArrayList<String[]>();// 文章id,用户名,时间,内容；新的在前
	private final List<String[]> forums = new ArrayList<String[]>();// F/S,fid,名称
	private HttpServer server = null;

	/** 起服务器，并让本 JVM 的 HTTP 请求都经它代理 */
	public static NewsServer start() throws IOException {
		NewsServer news = new NewsServer();
		BufferedReader in = new BufferedReader(new InputStreamReader(
				NewsServer.class.getResourceAsStream("news-data.txt"), "UTF-8"));
		for (String line; (line = in.readLine()) != null;) {
			news.load(line);
		}
		in.close();
		news.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		news.server.createContext("/", news::handle);
		news.server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + news.server.getAddress().getPort());
		return news;
	}

	public void stop() {
		server.stop(0);
	}

	/** 收进一行数据文件格式的记录（A 文章、C 评论、F 版块、S 子版块），用 Tab 分隔 */
	public synchronized void load(String line) {
		if (line.isEmpty() || line.startsWith("#")) {
			return;
		}
		String[] f = line.split("\t");
		String[] rest = Arrays.copyOfRange(f, 1, f.length);
		if (f[0].equals("A")) {
			rest[8] = rest[8].replace("\\n", "\n");
			articles.add(rest);
		} else if (f[0].equals("C")) {
			comments.add(rest);
		} else {
			forums.add(f);
		}
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		URI uri = ex.getRequestURI();
		String path = uri.getPath();
		Map<String, String> q = new HashMap<String, String>();
		if (uri.getRawQuery() != null) {
			for (String kv : uri.getRawQuery().split("&")) {
				int i = kv.indexOf('=');
				if (i > 0) {
					q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
				}
			}
		}
		byte[] out;
		String type = "application/json; charset=utf-8";
		if (path.endsWith(".jpg") || path.endsWith(".png")) {
			BufferedImage img = new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB);
			int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
			for (int x = 0; x < 160; x++) {
				for (int y = 0; y < 100; y++) {
					img.setRGB(x, y, rgb);
				}
			}
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(img, "png", png);
			out = png.toByteArray();
			type = "image/png";
		} else if (path.equals("/plugin.php") && "getfid".equals(q.get("f"))) {
			out = URLEncoder.encode(forumList(), "GB2312").getBytes("UTF-8");
		} else if (path.equals("/index.php") && "init".equals(q.get("a"))) {
			int sent = Integer.parseInt(q.getOrDefault("versionCode", "0"));
			out = obj("versionCode", versionCode, "versionName", versionCode + ".0",
					"versionUpdateContent", "新版本 " + versionCode + ".0：修正若干问题",
					"versionUpdateUrl", "http://www.second-site.example/apkdown/news.apk",
					"versionIsUpdate", versionCode > sent ? 1 : 2).getBytes("UTF-8");
		} else if (path.equals("/news/index.php")) {
			out = news(q.getOrDefault("a", ""), q).getBytes("UTF-8");
		} else {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, out.length);
		OutputStream body = ex.getResponseBody();
		body.write(out);
		body.close();
	}

	private String news(String a, Map<String, String> q) {
		String idStr = q.getOrDefault("plainNewsArticleID", q.getOrDefault("articleID", "0"));
		int id = idStr.matches("\\d+") ? num(idStr) : 0;
		String catid = q.get("catid");
		List<String> list = new ArrayList<String>();
		if (a.equals("init")) {
			List<String> images = new ArrayList<String>();
			for (String[] r : newest(catid)) {
				if (!r[5].equals("false") && images.size() < 4) {
					images.add(obj("imageNewsImage", r[5], "imageNewsArticleID", num(r[0]),
							"imageNewsTitle", r[6]));
				}
				if (list.size() < PAGE) {
					list.add(plain(r));
				}
			}
			return obj("catid", num(catid), "imageNewsMsg", images, "plainNewsMsg", list);
		} else if (a.equals("shuaxin") || a.equals("jiazai")) {
			boolean newer = a.equals("shuaxin");
			for (String[] r : newest(catid)) {
				if (newer ? num(r[0]) > id : num(r[0]) < id && list.size() < PAGE) {
					list.add(plain(r));
				}
			}
			return obj("catid", num(catid), newer ? "refreshMsg" : "loadmoreMsg", list);
		} else if (a.equals("dantiao")) {
			String[] r = article(id);
			if (r == null) {
				return "{}";
			}
			int sum = 0;
			for (String[] c : comments) {
				sum += num(c[0]) == id ? 1 : 0;
			}
			return obj("articleID", id, "articleTitle", r[6], "articleSource", r[4],
					"articleDate", r[3], "articleImage", r[5], "articleContent", r[8],
					"articleCommentSum", sum, "articlePCURL",
					"http://www.first-site.example/news/show-" + id + ".html");
		} else if (a.equals("search_comment")) {
			for (String[] c : comments) {
				if (num(c[0]) == id) {
					list.add(obj("username", c[1], "content", c[3], "creat_at", c[2]));
				}
			}
			return obj("comment", list);
		} else if (a.equals("addPhoneComment")) {
			String text = q.getOrDefault("commentWrite", "").trim();
			if (article(id) == null || text.isEmpty()) {
				return obj("commentWriteRequestState", 2);
			}
			comments.add(0, new String[] { "" + id, "手机用户" + q.getOrDefault("userid", "0"),
					new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), text });
			return obj("commentWriteRequestState", 1);
		} else if (a.equals("search_keyword_News")) {
			String[] words = q.getOrDefault("keywords", "").trim().split("\\s+");
			for (String[] r : newest(null)) {
				boolean all = !words[0].isEmpty();
				for (String w : words) {
					all &= (r[6] + r[8]).contains(w);
				}
				if (all) {
					list.add(obj("articleID", num(r[0]), "articleDate", r[3], "plainNewsTitle", r[6]));
				}
			}
			return obj("plainNewsMsg", list);
		} else if (a.equals("shoucang")) {
			for (String s : q.getOrDefault("articleID", "").split(",")) {
				String[] r = s.matches("\\d+") ? article(num(s)) : null;
				if (r != null) {
					list.add(obj("plainNewsArticleID", num(r[0]), "plainNewsTitle", r[6],
							"plainNewsContent", r[7], "plainNewsImage", r[5], "plainPushTime", r[3]));
				}
			}
			return obj("plainNewsMsg", list);
		} else if (a.equals("pushNews")) {
			for (String[] r : newest(null)) {
				if (r[2].equals("1") && num(r[0]) > id) {
					list.add(0, obj("articleID", num(r[0]), "plainNewsContent", r[7]));
				}
			}
			return obj("pushnews", list);
		}
		return "{}";
	}

	/** 某类（catid 为 null 时不分类）的文章，新的在前 */
	private List<String[]> newest(String catid) {
		List<String[]> list = new ArrayList<String[]>();
		for (String[] r : articles) {
			if (catid == null || r[1].equals(catid)) {
				list.add(r);
			}
		}
		list.sort((x, y) -> num(y[0]) - num(x[0]));
		return list;
	}

	private String[] article(int id) {
		for (String[] r : articles) {
			if (num(r[0]) == id) {
				return r;
			}
		}
		return null;
	}

	private String plain(String[] r) {
		return obj("plainNewsArticleID", num(r[0]), "plainNewsTitle", r[6],
				"plainNewsContent", r[7], "plainNewsImage", r[5]);
	}

	private String forumList() {
		List<String> data = new ArrayList<String>();
		List<String> subs = null;
		String[] top = null;
		for (String[] f : forums) {
			if (f[0].equals("F")) {
				if (top != null) {
					data.add(obj("fid", num(top[1]), "name", top[2], "forum", subs));
				}
				top = f;
				subs = new ArrayList<String>();
			} else {
				subs.add(obj("fid", num(f[1]), "name", f[2]));
			}
		}
		if (top != null) {
			data.add(obj("fid", num(top[1]), "name", top[2], "forum", subs));
		}
		return obj("data", data);
	}

	private static int num(String s) {
		return Integer.parseInt(s);
	}

	/** 拼 JSON 对象：键值成对给出，数字照写，字符串加引号，List 是已拼好的对象组成的数组 */
	@SuppressWarnings("unchecked")
	private static String obj(Object... kv) {
		StringBuilder sb = new StringBuilder("{");
		for (int i = 0; i < kv.length; i += 2) {
			sb.append(i == 0 ? "" : ",").append(str((String) kv[i])).append(':');
			Object v = kv[i + 1];
			if (v instanceof List) {
				sb.append('[').append(String.join(",", (List<String>) v)).append(']');
			} else if (v instanceof String) {
				sb.append(str((String) v));
			} else {
				sb.append(v);
			}
		}
		return sb.append('}').toString();
	}

	private static String str(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < ' ') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.append('"').toString();
	}
}
