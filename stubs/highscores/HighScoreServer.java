/*
 * Stand-in for the online high-score server of Math Attacks (hs_tinymath_game_two.php), a game's
 * server that is not rebuilt here. It runs on 127.0.0.1 and serves the two form posts that Globals
 * sends, both answering 200: action=submit keeps name and score; action=list answers today's best
 * as "score name", or an empty body when there is none. Other paths answer 404.
 */
package highscores;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

public class HighScoreServer {

	public static final String PATH = "/hs_tinymath_game_two.php";

	private final HttpServer mServer;
	private LocalDate mBestDay;
	private int mBestScore;
	private String mBestName;

	public HighScoreServer() throws IOException {
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mServer.createContext(PATH, this::handle);
		mServer.start();
	}

	public String getUrl() {
		return "http://127.0.0.1:" + mServer.getAddress().getPort() + PATH;
	}

	public void stop() {
		mServer.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2)
				form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
		}
		String answer = "";
		int status = 200;
		if ("submit".equals(form.get("action"))) {
			try {
				submit(form.get("name"), Integer.parseInt(form.get("score")));
			} catch (NumberFormatException e) {
				status = 400;
			}
		} else if ("list".equals(form.get("action"))) {
			answer = todaysBest();
		} else {
			status = 400;
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private synchronized void submit(String name, int score) {
		if (!LocalDate.now().equals(mBestDay) || score > mBestScore) {
			mBestDay = LocalDate.now();
			mBestScore = score;
			mBestName = name;
		}
	}

	private synchronized String todaysBest() {
		return LocalDate.now().equals(mBestDay) ? (mBestScore + " " + mBestName).trim() : "";
	}
}
