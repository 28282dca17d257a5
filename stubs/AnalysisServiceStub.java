/*
 * Stand-in for the remote analysis service that OndemandClient talks to; it runs no analysis. It
 * serves the five calls of OndemandApi on 127.0.0.1 and keeps requests and analyses in memory. An
 * analysis is RUNNING when it is made and COMPLETE after a delay, unless it is STOPPED first. Its
 * result archive holds analysis.json, options.json (the options that its request carried) and, for
 * SCA, one SBOM file for each requested sbomType.
 *
 * java -cp target/classes stubs/AnalysisServiceStub.java PORT API_KEY [COMPLETE_AFTER_MS]
 * PORT 0 takes a free port; the first line printed gives the address.
 */

import static java.nio.charset.StandardCharsets.UTF_8;

import com.dordevex.ondemand.model.enums.ResultCode;
import com.dordevex.ondemand.model.enums.SbomType;
import com.dordevex.ondemand.model.enums.ToolType;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class AnalysisServiceStub {
	static class Analysis {
		long id;
		long requestId;
		String toolType;
		String body;
		long madeAt = System.currentTimeMillis();
		volatile boolean stopped;

		String status() {
			return stopped ? "STOPPED" : System.currentTimeMillis() - madeAt < completeAfter ? "RUNNING" : "COMPLETE";
		}

		String json() {
			return "{\"id\":" + id + ",\"toolType\":\"" + toolType + "\",\"status\":\"" + status() + "\"}";
		}
	}

	static long completeAfter;
	static final AtomicLong ids = new AtomicLong();
	// One analysis a request, found by the request's id or by its own.
	static final Map<Long, Analysis> requests = new ConcurrentHashMap<>();
	static final Map<Long, Analysis> analyses = new ConcurrentHashMap<>();

	public static void main(String[] args) throws IOException {
		String auth = "Bearer " + args[1];
		completeAfter = args.length > 2 ? Long.parseLong(args[2]) : 1000;
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			try (exchange) {
				if (!auth.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
					error(exchange, 401, ResultCode.INVALID_AUTH, null);
				} else {
					answer(exchange, exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
				}
			}
		});
		server.start();
		System.out.println("listening on http://127.0.0.1:" + server.getAddress().getPort());
	}

	static void answer(HttpExchange exchange, String call) throws IOException {
		Matcher m;
		if ((m = match("POST /api/v1/analysis/tool/(\\w+)", call)) != null) {
			analysis(exchange, m.group(1), new String(exchange.getRequestBody().readAllBytes(), UTF_8));
		} else if ((m = match("GET /api/v1/request/(\\d{1,18})", call)) != null) {
			Analysis analysis = requests.get(Long.valueOf(m.group(1)));
			if (analysis == null) {
				error(exchange, 404, ResultCode.REQUEST_NOT_FOUND, null);
			} else {
				send(exchange, 200, requestJson(analysis).getBytes(UTF_8));
			}
		} else if ((m = match("(GET /api/v3|POST /api/v1|GET /api/v2)/analysis/(\\d{1,18})(|/stop|/result)", call)) != null
				&& List.of("GET /api/v3", "POST /api/v1/stop", "GET /api/v2/result").contains(m.group(1) + m.group(3))) {
			Analysis analysis = analyses.get(Long.valueOf(m.group(2)));
			if (analysis == null) {
				error(exchange, 404, ResultCode.ANALYSIS_NOT_FOUND, null);
			} else if (m.group(3).isEmpty()) {
				send(exchange, 200, analysis.json().getBytes(UTF_8));
			} else if (m.group(3).equals("/stop")) {
				stop(exchange, analysis);
			} else {
				result(exchange, analysis);
			}
		} else {
			error(exchange, 404, ResultCode.NO_DATA, null);
		}
	}

	static void analysis(HttpExchange exchange, String tool, String body) throws IOException {
		String toolType = text(body, "toolType");
		boolean known = false;
		for (ToolType type : ToolType.values()) {
			known |= type.getType().equals(toolType) && type.getType().toLowerCase().equals(tool);
		}
		if (!known) {
			error(exchange, 400, ResultCode.ANALYSIS_TOOL_TYPE_INVALID, "toolType");
			return;
		}
		Analysis analysis = new Analysis();
		analysis.requestId = ids.incrementAndGet();
		analysis.id = ids.incrementAndGet();
		analysis.toolType = toolType;
		analysis.body = body;
		requests.put(analysis.requestId, analysis);
		analyses.put(analysis.id, analysis);
		send(exchange, 200, requestJson(analysis).getBytes(UTF_8));
	}

	static synchronized void stop(HttpExchange exchange, Analysis analysis) throws IOException {
		if (!analysis.status().equals("RUNNING")) {
			error(exchange, 400, ResultCode.ANALYSIS_STOP_ALREADY_COMPLETED, null);
			return;
		}
		analysis.stopped = true;
		send(exchange, 200, new byte[0]);
	}

	static void result(HttpExchange exchange, Analysis analysis) throws IOException {
		if (!analysis.status().equals("COMPLETE")) {
			error(exchange, 400, ResultCode.REQUEST_NOT_DONE, null);
			return;
		}
		String options = value(analysis.body, analysis.toolType.toLowerCase() + "Options");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			entry(zip, "analysis.json", analysis.json());
			entry(zip, "options.json", options == null ? "{}" : options);
			String sbomTypes = options == null ? null : value(options, "sbomTypes");
			if (sbomTypes != null) {
				String source = value(options, "analysisSource");
				String sbom = "Creator: " + text(options, "sbomCreatorUsername") + " <"
						+ text(options, "sbomCreatorEmail") + ">\nSource: "
						+ (source == null ? value(options, "sourceUpload") : source) + "\n";
				Matcher type = Pattern.compile("\"(\\w+)\"").matcher(sbomTypes);
				while (type.find()) {
					entry(zip, SbomType.valueOf(type.group(1)).getFilename(), sbom);
				}
			}
		}
		send(exchange, 200, bytes.toByteArray());
	}

	static String requestJson(Analysis analysis) {
		return "{\"id\":" + analysis.requestId + ",\"analysisList\":[" + analysis.json() + "]}";
	}

	static void entry(ZipOutputStream zip, String name, String text) throws IOException {
		zip.putNextEntry(new ZipEntry(name));
		zip.write(text.getBytes(UTF_8));
		zip.closeEntry();
	}

	static Matcher match(String regex, String call) {
		Matcher m = Pattern.compile(regex).matcher(call);
		return m.matches() ? m : null;
	}

	/**
	 * The JSON text of the first value under this key: a string with its quotes, an object or an
	 * array whole. Null when the key is absent.
	 */
	static String value(String json, String key) {
		Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*").matcher(json);
		if (!m.find()) {
			return null;
		}
		int i = m.end();
		int depth = 0;
		boolean inString = false;
		do {
			char c = json.charAt(i++);
			if (inString) {
				if (c == '\\') {
					i++;
				} else if (c == '"') {
					inString = false;
				}
			} else if (c == '"') {
				inString = true;
			} else if (c == '{' || c == '[') {
				depth++;
			} else if (c == '}' || c == ']') {
				depth--;
			}
		} while (inString || depth > 0);
		return json.substring(m.end(), i);
	}

	static String text(String json, String key) {
		String value = value(json, key);
		return value == null || !value.startsWith("\"") ? null : value.substring(1, value.length() - 1);
	}

	static void error(HttpExchange exchange, int status, ResultCode code, String field) throws IOException {
		String errors = field == null ? ""
				: ",\"validationErrors\":[{\"field\":\"" + field + "\",\"message\":\"" + code.getDescription() + "\"}]";
		send(exchange, status, ("{\"resultCode\":\"" + code.getType() + "\",\"message\":\"" + code.getDescription()
				+ "\"" + errors + "}").getBytes(UTF_8));
	}

	static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type",
				body.length > 0 && body[0] == '{' ? "application/json" : "application/octet-stream");
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		exchange.getResponseBody().write(body);
	}
}
