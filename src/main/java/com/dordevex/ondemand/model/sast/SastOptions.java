/*
 * SAST options as SastResultReader reads them from options.json; the test sets all of them except
 * sourceUpload and reads each one back.
 */
package com.dordevex.ondemand.model.sast;

import com.dordevex.ondemand.model.analysis.AnalysisSource;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SastOptions {
	private AnalysisSource analysisSource;
	private AnalysisSource sourceUpload;
	private Long maxSourceSize;
	private List<String> extensions;
	private List<String> excludedPath;
	private Boolean issueSimilarity;
}
