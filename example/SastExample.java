/*
 * The README's example: asks for a SAST analysis of a git repository, waits in a Monitor until the
 * analysis is complete, then opens its result and prints what it read.
 *
 * java -cp "target/classes:target/dependency/*" example/SastExample.java URL API_KEY
 */

import com.dordevex.ondemand.api.OndemandClient;
import com.dordevex.ondemand.api.OndemandClientConfig;
import com.dordevex.ondemand.model.analysis.RequestInfo;
import com.dordevex.ondemand.model.analysis.result.reader.SastResultReader;
import com.dordevex.ondemand.model.sast.SastOptions;
import com.dordevex.ondemand.model.user.AnalysisSourceRequest;
import com.dordevex.ondemand.model.user.Monitor;
import com.dordevex.ondemand.model.user.SastAnalysisReqeust;
import com.dordevex.ondemand.model.user.option.SastOptionRequest;

import java.util.List;

/**
 * Run with the service URL and API key as the two program arguments; with fewer, args[0] or
 * args[1] throws ArrayIndexOutOfBoundsException.
 */
public class SastExample {
	public static void main(String[] args) throws Exception {
		OndemandClient client = new OndemandClient(OndemandClientConfig.builder().url(args[0]).apiKey(args[1]).build());
		// Blocks the calling thread until the analysis reports COMPLETE, polling every 500 ms and
		// printing each status it sees.
		Monitor waitUntilComplete = (analysisId, ondemandClient) -> {
			String status;
			while (!(status = ondemandClient.getAnalysis(analysisId).getStatus()).equals("COMPLETE")) {
				System.out.println("analysis " + analysisId + ": " + status);
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					// Monitor.start declares no checked exception, so an interrupt is rethrown
					// unchecked and ends the program.
					throw new IllegalStateException(e);
				}
			}
		};
		// By the time doAnalysis returns it has run the Monitor on the request's first analysis,
		// so the result below is ready to download.
		RequestInfo request = client.doAnalysis(SastAnalysisReqeust.builder()
				.option(SastOptionRequest.builder()
						.analysisSource(AnalysisSourceRequest.VCS.builder()
								.url("https://git.example.com/team/app.git").branch("main").build())
						.extensions(List.of("java", "xml"))
						.excludedPath(List.of("src/test"))
						.build())
				.memo("example")
				.build(), waitUntilComplete);
		Long analysisId = request.getAnalysisList().get(0).getId();

		// Downloads the archive to result/sast.zip and opens it; the cast holds because a SAST
		// analysis yields a SastResultReader.
		SastResultReader reader = (SastResultReader) client.getAnalysiResultReader(analysisId, "result/sast.zip");
		SastOptions options = reader.getOptions();
		System.out.println("request " + request.getId() + ", analysis " + analysisId + ": "
				+ reader.getAnalysis().getStatus());
		// vcsInfo is filled because the source was given as VCS; an OBJECT_STORAGE source fills
		// objectStorageInfo instead.
		System.out.println("source " + options.getAnalysisSource().getVcsInfo().getUrl() + " ("
				+ options.getAnalysisSource().getVcsInfo().getBranch() + "), extensions " + options.getExtensions()
				+ ", excluded " + options.getExcludedPath());
	}
}
