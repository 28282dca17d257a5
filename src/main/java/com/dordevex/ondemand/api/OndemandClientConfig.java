/*
 * Builder-made client settings: the base URL, where null means the default, and the API key.
 */
package com.dordevex.ondemand.api;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Builder
public class OndemandClientConfig {
	private String url;
	private String apiKey;
}
