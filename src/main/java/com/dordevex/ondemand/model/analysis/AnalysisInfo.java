package com.dordevex.ondemand.model.analysis;

import lombok.Getter;
import lombok.Setter;

/**
 * status tells a running analysis from a complete or stopped one.
 */
@Getter
@Setter
public class AnalysisInfo {
	private Long id;
	private String toolType;
	private String status;
}
