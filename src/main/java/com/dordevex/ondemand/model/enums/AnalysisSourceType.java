/*
 * Kinds of analysis source; each type string equals its constant's name.
 */
package com.dordevex.ondemand.model.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum AnalysisSourceType {
	VCS("VCS"),
	OBJECT_STORAGE("OBJECT_STORAGE");

	private String type;
}
