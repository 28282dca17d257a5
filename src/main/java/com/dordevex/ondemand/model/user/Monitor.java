package com.dordevex.ondemand.model.user;

import com.dordevex.ondemand.api.OndemandClient;

/**
 * Implemented by the library's caller; OndemandClient.doAnalysis starts it with the request's first
 * analysis.
 */
public interface Monitor {
	void start(Long analysisId, OndemandClient client);
}
