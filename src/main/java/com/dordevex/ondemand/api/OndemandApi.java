/*
 * Declares the Feign endpoints: submit an analysis under a tool-type path segment, fetch a
 * request, and fetch, stop or download an analysis by id.
 */
package com.dordevex.ondemand.api;

import com.dordevex.ondemand.model.analysis.BasicAnalysisRequest;
import com.dordevex.ondemand.model.analysis.RequestInfo;

import feign.Param;
import feign.RequestLine;
import feign.Response;

public interface OndemandApi {
	@RequestLine("POST /api/v1/analysis/tool/{toolType}")
	RequestInfo analysis(BasicAnalysisRequest request, @Param String toolType);

	@RequestLine("GET /api/v1/request/{requestId}")
	RequestInfo getRequest(@Param Long requestId);

	/**
	 * Returns the raw Response, so the caller checks the status and picks the result type from its
	 * JSON.
	 */
	@RequestLine("GET /api/v3/analysis/{analysisId}")
	Response getAnalysis(@Param Long analysisId);

	@RequestLine("POST /api/v1/analysis/{analysisId}/stop")
	void stopAnalysis(@Param Long analysisId);

	@RequestLine("GET /api/v2/analysis/{analysisId}/result")
	Response downloadAnalysisResult(@Param Long analysisId);
}
