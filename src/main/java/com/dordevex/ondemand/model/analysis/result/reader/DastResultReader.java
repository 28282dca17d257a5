/*
 * Reads a DAST result folder; both getters parse their JSON file again on every call, and a
 * missing or malformed file raises OndemandClientException with INVALID_RESULT_FILE.
 */
package com.dordevex.ondemand.model.analysis.result.reader;

import com.dordevex.ondemand.model.dast.DastAnalysisInfo;
import com.dordevex.ondemand.model.dast.DastOptions;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.file.Path;

public class DastResultReader extends ResultReader {
	public DastResultReader(ObjectMapper mapper, Path path) {
		super(mapper, path);
	}

	public DastAnalysisInfo getAnalysis() {
		return read(ANALYSIS_FILE, DastAnalysisInfo.class);
	}

	public DastOptions getOptions() {
		return read(OPTIONS_FILE, DastOptions.class);
	}
}
