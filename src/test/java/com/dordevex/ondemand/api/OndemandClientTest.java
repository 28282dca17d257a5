/*
 * Exercises OndemandClient end to end against the service in stubs/AnalysisServiceStub.java, which
 * is started once as a child process and shared by every test through the static client and url.
 * That service reports each new analysis RUNNING for 500 ms and COMPLETE afterwards, so tests that
 * download a result first poll with awaitDone. Each test makes its own request and uses only its
 * own analyses. Two tests point a client at a throwaway server from serve to get answers that
 * service does not give.
 */
package com.dordevex.ondemand.api;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dordevex.ondemand.model.analysis.AnalysisInfo;
import com.dordevex.ondemand.model.analysis.BasicAnalysisRequest;
import com.dordevex.ondemand.model.analysis.RequestInfo;
import com.dordevex.ondemand.model.analysis.VcsInfo;
import com.dordevex.ondemand.model.analysis.result.reader.DastResultReader;
import com.dordevex.ondemand.model.analysis.result.reader.SastResultReader;
import com.dordevex.ondemand.model.analysis.result.reader.ScaResultReader;
import com.dordevex.ondemand.model.callback.CallbackUrl;
import com.dordevex.ondemand.model.dast.DastAnalysisInfo;
import com.dordevex.ondemand.model.enums.ResultCode;
import com.dordevex.ondemand.model.enums.SbomType;
import com.dordevex.ondemand.model.exception.OndemandClientException;
import com.dordevex.ondemand.model.exception.OndemandServerException;
import com.dordevex.ondemand.model.sast.SastAnalysisInfo;
import com.dordevex.ondemand.model.sast.SastOptions;
import com.dordevex.ondemand.model.sca.ScaAnalysisInfo;
import com.dordevex.ondemand.model.user.AnalysisRequest;
import com.dordevex.ondemand.model.user.AnalysisSourceRequest;
import com.dordevex.ondemand.model.user.DastAnalysisRequest;
import com.dordevex.ondemand.model.user.SastAnalysisReqeust;
import com.dordevex.ondemand.model.user.ScaAnalysisReqeust;
import com.dordevex.ondemand.model.user.option.DastOptionRequest;
import com.dordevex.ondemand.model.user.option.SastOptionRequest;
import com.dordevex.ondemand.model.user.option.ScaOptionRequest;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;
import java.util.zip.ZipFile;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the client against the stand-in service in stubs/, started as the README starts it.
 */
class OndemandClientTest {
	/**
	 * Also passed to the service on its command line; it answers 401 INVALID_AUTH to any other
	 * bearer token.
	 */
	private static final String API_KEY = "test-key";
	private static Process service;
	private static String url;
	private static OndemandClient client;

	@TempDir
	Path tempDir;

	@BeforeAll
	static void startService() throws IOException {
		// Launches the service with this JVM's java in source-file mode, with target/classes on
		// the classpath for the library enums it imports; both paths are relative to the project
		// root. Its arguments are port 0 for a free port, the key, and 500 ms until completion.
		service = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
				"target/classes", "stubs/AnalysisServiceStub.java", "0", API_KEY, "500")
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		String line = new BufferedReader(new InputStreamReader(service.getInputStream())).readLine();
		url = line.substring(line.indexOf("http"));
		client = new OndemandClient(OndemandClientConfig.builder().url(url).apiKey(API_KEY).build());
	}

	@AfterAll
	static void stopService() {
		service.destroy();
	}

	/**
	 * The service makes exactly one analysis per request, so the first entry is the only one.
	 */
	private static Long firstAnalysisId(RequestInfo request) {
		return request.getAnalysisList().get(0).getId();
	}

	private static AnalysisInfo awaitDone(Long analysisId) throws InterruptedException {
		AnalysisInfo info;
		// Stops at the first status other than RUNNING, or after 50 waits of 100 ms; with the 500
		// ms delay that is about six polls. An info that is still RUNNING is returned rather than
		// thrown.
		for (int tries = 0; (info = client.getAnalysis(analysisId)).getStatus().equals("RUNNING") && tries < 50; tries++) {
			Thread.sleep(100);
		}
		return info;
	}

	/**
	 * A server in place of the service that answers every call with one status and a body chosen by path.
	 */
	private static HttpServer serve(int status, UnaryOperator<String> bodyForPath) throws IOException {
		// Loopback with port 0 binds a free port, and a backlog of 0 leaves the queue length to
		// the system default.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = bodyForPath.apply(exchange.getRequestURI().getPath()).getBytes(UTF_8);
			exchange.sendResponseHeaders(status, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}

	private static OndemandClient clientOf(HttpServer server) {
		return new OndemandClient(OndemandClientConfig.builder()
				.url("http://127.0.0.1:" + server.getAddress().getPort()).apiKey(API_KEY).build());
	}

	private static DastAnalysisRequest dast(String targetUrl) {
		return DastAnalysisRequest.builder().option(DastOptionRequest.builder().targetUrl(targetUrl).build()).build();
	}

	@Test
	void sastOptionsReachTheResult() throws Exception {
		// Sets every SAST option except sourceUpload, plus owner, memo and a callback, and checks
		// that the options come back through the result's options.json.
		RequestInfo request = client.doAnalysis(SastAnalysisReqeust.builder()
				.option(SastOptionRequest.builder()
						.analysisSource(AnalysisSourceRequest.VCS.builder().url("https://git.test/app.git").branch("main")
								.id("dev").password("secret").build())
						.extensions(List.of("java")).excludedPath(List.of("build")).maxSourceSize(1024L)
						.issueSimilarity(true).build())
				.owner("owner").memo("memo").callbackUrl(List.of(new CallbackUrl("https://callback.test/done")))
				.build());
		Long analysisId = firstAnalysisId(request);
		assertEquals("SAST", request.getAnalysisList().get(0).getToolType());
		// The client is expected to return the AnalysisInfo subclass that matches the tool type.
		assertInstanceOf(SastAnalysisInfo.class, awaitDone(analysisId));

		// Downloads the archive into this test's folder and expects a reader of the tool's own
		// type.
		SastResultReader reader = assertInstanceOf(SastResultReader.class,
				client.getAnalysiResultReader(analysisId, tempDir.resolve("sast.zip").toString()));
		assertEquals(analysisId, reader.getAnalysis().getId());
		SastOptions options = reader.getOptions();
		VcsInfo vcs = options.getAnalysisSource().getVcsInfo();
		// The type "git" is never set here; the service copies the options from the request body,
		// so the client added it while building that body.
		assertEquals(List.of("VCS", "https://git.test/app.git", "main", "git", "dev", "secret"),
				List.of(options.getAnalysisSource().getType(), vcs.getUrl(), vcs.getBranch(), vcs.getType(),
						vcs.getAuth().getId(), vcs.getAuth().getPassword()));
		assertEquals(List.of("java"), options.getExtensions());
		assertEquals(List.of("build"), options.getExcludedPath());
		assertEquals(1024L, options.getMaxSourceSize());
		assertTrue(options.getIssueSimilarity());
	}

	@Test
	void scaResultHoldsAnSbomFileForEachType() throws Exception {
		// SWID is not requested, so the archive below has no file for it.
		List<SbomType> sbomTypes = List.of(SbomType.SPDX23_JSON, SbomType.CycloneDX15);
		Long analysisId = firstAnalysisId(client.doAnalysis(ScaAnalysisReqeust.builder()
				.option(ScaOptionRequest.builder()
						.analysisSource(AnalysisSourceRequest.ObjectStorage.builder().bucket("sources").object("app.zip")
								.endPoint("https://storage.test").accessKey("ak").secretKey("sk").build())
						.sbomTypes(sbomTypes).sbomCreatorUsername("dev").sbomCreatorEmail("dev@test").build())
				.build()));
		assertInstanceOf(ScaAnalysisInfo.class, awaitDone(analysisId));

		ScaResultReader reader = assertInstanceOf(ScaResultReader.class,
				client.getAnalysiResultReader(analysisId, tempDir.resolve("sca.zip").toString()));
		assertEquals("sources", reader.getOptions().getAnalysisSource().getObjectStorageInfo().getBucket());
		for (SbomType sbomType : sbomTypes) {
			// The service writes "Creator: username <email>" into one file for each requested
			// type.
			assertTrue(Files.readString(reader.getSbomFile(sbomType).toPath()).contains("dev <dev@test>"));
		}
		// getSbomFile only checks that the file exists, so the unrequested type fails with
		// INVALID_RESULT_FILE.
		assertEquals(ResultCode.INVALID_RESULT_FILE,
				assertThrows(OndemandClientException.class, () -> reader.getSbomFile(SbomType.SWID)).getResultCode());
	}

	@Test
	void dastResultReadsBackItsTarget() throws Exception {
		Long analysisId = firstAnalysisId(client.doAnalysis(dast("https://app.test")));
		assertInstanceOf(DastAnalysisInfo.class, awaitDone(analysisId));

		// A bare file name: the archive and its folder land in the working directory.
		Path archive = Path.of("dast-" + analysisId + ".zip");
		try {
			DastResultReader reader = assertInstanceOf(DastResultReader.class,
					client.getAnalysiResultReader(analysisId, archive.toString()));
			assertEquals("https://app.test", reader.getOptions().getTargetUrl());
		} finally {
			Files.deleteIfExists(archive);
			// Both lie outside tempDir, so they are removed here even when an assertion fails; for
			// example, id 42 gives dast-42.zip and folder 42.
			FileUtils.deleteDirectory(new File(analysisId.toString()));
		}
	}

	@Test
	void damagedArchiveIsNotOpened() throws IOException {
		// Every "/result" path gets text that is not a zip, and any other path gets a COMPLETE
		// DAST analysis with id 7.
		HttpServer damaged = serve(200, path -> path.endsWith("/result") ? "not a zip"
				: "{\"id\":7,\"toolType\":\"DAST\",\"status\":\"COMPLETE\"}");
		try {
			// The archive cannot be opened, so the client is expected to throw INVALID_RESULT_FILE
			// instead of returning a reader.
			assertEquals(ResultCode.INVALID_RESULT_FILE, assertThrows(OndemandClientException.class,
					() -> clientOf(damaged).getAnalysiResultReader(7L, tempDir.resolve("r.zip").toString())).getResultCode());
		} finally {
			damaged.stop(0);
		}
	}

	@Test
	void monitorStartsWithTheFirstAnalysis() {
		List<Object> started = new ArrayList<>();
		RequestInfo request = client.doAnalysis(dast("https://app.test"),
				(analysisId, ondemandClient) -> started.addAll(List.of(analysisId, ondemandClient)));
		// By the time doAnalysis returns, the Monitor has been started with the first analysis id
		// and the very client that was called.
		assertEquals(List.of(firstAnalysisId(request), client), started);
	}

	@Test
	void stoppedAnalysisCannotBeStoppedAgain() {
		// The stop comes right after creation, inside the 500 ms that the analysis stays RUNNING;
		// the service refuses to stop an analysis in any other status.
		RequestInfo request = client.doAnalysis(dast("https://app.test"));
		Long analysisId = firstAnalysisId(request);
		assertEquals(analysisId, firstAnalysisId(client.getRequest(request.getId())));
		assertEquals("RUNNING", client.getAnalysis(analysisId).getStatus());

		client.stopAnalysis(analysisId);
		assertEquals("STOPPED", client.getAnalysis(analysisId).getStatus());
		// The status is now STOPPED, not RUNNING, so the service answers 400 with
		// ANALYSIS_STOP_ALREADY_COMPLETED.
		OndemandServerException again = assertThrows(OndemandServerException.class, () -> client.stopAnalysis(analysisId));
		assertEquals(400, again.getStatusCode());
		assertEquals(ResultCode.ANALYSIS_STOP_ALREADY_COMPLETED, again.getResultCode());
	}

	@Test
	void downloadMakesMissingFolders() throws Exception {
		Long analysisId = firstAnalysisId(client.doAnalysis(dast("https://app.test")));
		// A download before COMPLETE would get 400 REQUEST_NOT_DONE from the service.
		awaitDone(analysisId);
		Path archive = tempDir.resolve("a/b/result.zip");
		client.downLoadAnalysisResult(analysisId, archive.toString());
		try (ZipFile zip = new ZipFile(archive.toFile())) {
			assertNotNull(zip.getEntry("analysis.json"));
		}
	}

	@Test
	void serviceErrorsBecomeExceptions() {
		OndemandClient wrongKey = new OndemandClient(OndemandClientConfig.builder().url(url).apiKey("wrong").build());
		// The service checks the key before the path, so id 1 is never looked up.
		OndemandServerException auth = assertThrows(OndemandServerException.class, () -> wrongKey.getRequest(1L));
		assertEquals(401, auth.getStatusCode());
		assertEquals(ResultCode.INVALID_AUTH, auth.getResultCode());

		// getAnalysis reads the raw answer, so it checks the status itself.
		assertEquals(ResultCode.INVALID_DATA,
				assertThrows(OndemandClientException.class, () -> client.getAnalysis(999_999L)).getResultCode());

		// Skips the builders to send toolType IAST, which no ToolType holds; the service answers
		// 400 with one validation error on the field toolType.
		AnalysisRequest unknownTool = () -> {
			BasicAnalysisRequest body = new BasicAnalysisRequest();
			body.setToolType("IAST");
			return body;
		};
		OndemandServerException invalid = assertThrows(OndemandServerException.class, () -> client.doAnalysis(unknownTool));
		assertEquals(ResultCode.ANALYSIS_TOOL_TYPE_INVALID, invalid.getResultCode());
		assertEquals("toolType", invalid.getErrors().get(0).getField());
	}

	@Test
	void errorPageThatIsNotJsonIsAServerException() throws IOException {
		// A gateway in front of the service that answers with an HTML page.
		HttpServer gateway = serve(502, path -> "<html>Bad Gateway</html>");
		try {
			OndemandClient behindGateway = clientOf(gateway);
			// The HTML body cannot be read as an error response, yet the exception keeps the real
			// 502 status and carries SERVER_EXCEPTION.
			OndemandServerException decoded = assertThrows(OndemandServerException.class, () -> behindGateway.getRequest(1L));
			assertEquals(502, decoded.getStatusCode());
			assertEquals(ResultCode.SERVER_EXCEPTION, decoded.getResultCode());
			// A 502 still surfaces as OndemandServerException here, unlike the 404 that
			// getAnalysis turned into OndemandClientException above.
			assertEquals(502, assertThrows(OndemandServerException.class, () -> behindGateway.getAnalysis(1L)).getStatusCode());
		} finally {
			gateway.stop(0);
		}
	}
}
