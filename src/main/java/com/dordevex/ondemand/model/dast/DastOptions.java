package com.dordevex.ondemand.model.dast;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.experimental.SuperBuilder;

@Getter
@SuperBuilder
@NoArgsConstructor
public class DastOptions {
	/**
	 * The address that the dynamic scan runs against.
	 */
	private String targetUrl;
}
