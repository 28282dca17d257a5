package com.dordevex.ondemand.model.analysis;

import lombok.Getter;
import lombok.Setter;

/**
 * type is an AnalysisSourceType's type; the info block of that type is set.
 */
@Getter
@Setter
public class AnalysisSource {
	private String type;
	private VcsInfo vcsInfo;
	private ObjectStorageInfo objectStorageInfo;
}
