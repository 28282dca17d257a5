/*
 * A request's id and the analyses that the request started.
 */
package com.dordevex.ondemand.model.analysis;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RequestInfo {
	private Long id;
	private List<AnalysisInfo> analysisList;
}
