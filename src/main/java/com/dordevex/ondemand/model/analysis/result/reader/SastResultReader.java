/*
 * Reads a SAST result folder; getAnalysis and getOptions parse analysis.json and options.json anew
 * on each call, and a failed read becomes INVALID_RESULT_FILE.
 */
package com.dordevex.ondemand.model.analysis.result.reader;

import com.dordevex.ondemand.model.sast.SastAnalysisInfo;
import com.dordevex.ondemand.model.sast.SastOptions;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.file.Path;

public class SastResultReader extends ResultReader {
	public SastResultReader(ObjectMapper mapper, Path path) {
		super(mapper, path);
	}

	public SastAnalysisInfo getAnalysis() {
		return read(ANALYSIS_FILE, SastAnalysisInfo.class);
	}

	public SastOptions getOptions() {
		return read(OPTIONS_FILE, SastOptions.class);
	}
}
