// Stand-in for the app's server, which can't be had here (not part of the app): serves a craft's
// steps and photos from a data folder. Run: java stubs/server/stepserver/StepServer.java <folder> <port>
//   GET /steps?recipeid=<id>  -> {"status":"1","steps":[...]} from <folder>/recipe/<id>/steps.txt,
//                                one step a line; {"status":"0","steps":[]} when there is none
//   GET /recipe/<id>/<n>.jpg  -> that file, or 404
package stepserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

public class StepServer {

	public static HttpServer start(File folder, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/steps", exchange -> {
			String query = exchange.getRequestURI().getRawQuery();
			String id = query != null && query.startsWith("recipeid=")
					? URLDecoder.decode(query.substring(9), StandardCharsets.UTF_8) : "";
			File steps = new File(folder, "recipe/" + id + "/steps.txt");
			StringBuilder json = new StringBuilder("{\"status\":\"" + (steps.isFile() ? 1 : 0) + "\",\"steps\":[");
			if (steps.isFile()) {
				List<String> lines = Files.readAllLines(steps.toPath(), StandardCharsets.UTF_8);
				for (int i = 0; i < lines.size(); i++) {
					json.append(i > 0 ? "," : "").append(quote(lines.get(i)));
				}
			}
			send(exchange, 200, "application/json", json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
		});
		server.createContext("/recipe/", exchange -> {
			File photo = new File(folder, exchange.getRequestURI().getPath());
			if (photo.isFile() && photo.getName().endsWith(".jpg")) {
				send(exchange, 200, "image/jpeg", Files.readAllBytes(photo.toPath()));
			} else {
				send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		});
		server.start();
		return server;
	}

	private static String quote(String text) {
		StringBuilder out = new StringBuilder("\"");
		for (char ch : text.toCharArray()) {
			if (ch == '"' || ch == '\\') {
				out.append('\\').append(ch);
			} else if (ch < 0x20) {
				out.append(String.format("\\u%04x", (int) ch));
			} else {
				out.append(ch);
			}
		}
		return out.append('"').toString();
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		start(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("Serving " + args[0] + " on http://localhost:" + args[1] + "/");
	}
}
