package com.dordevex.ondemand.model.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The service's toolType values; the client lowercases them for the request path.
 */
@Getter
@AllArgsConstructor
public enum ToolType {
	SAST("SAST"),
	SCA("SCA"),
	DAST("DAST");

	private String type;
}
