/*
 * Gives the request body to send; with one method, a lambda can implement it.
 */
package com.dordevex.ondemand.model.user;

import com.dordevex.ondemand.model.analysis.BasicAnalysisRequest;

public interface AnalysisRequest {
	BasicAnalysisRequest create();
}
