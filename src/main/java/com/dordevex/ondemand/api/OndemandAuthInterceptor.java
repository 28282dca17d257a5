package com.dordevex.ondemand.api;

import feign.RequestInterceptor;
import feign.RequestTemplate;

import lombok.AllArgsConstructor;

/**
 * Puts the API key on every request as a bearer token.
 */
@AllArgsConstructor
public class OndemandAuthInterceptor implements RequestInterceptor {
	private String apiKey;

	@Override
	public void apply(RequestTemplate template) {
		template.header("Authorization", "Bearer " + apiKey);
	}
}
