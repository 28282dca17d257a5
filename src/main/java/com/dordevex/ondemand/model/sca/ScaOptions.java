/*
 * SCA options as ScaResultReader reads them from options.json; sbomTypes names the SBOM files that
 * the result holds, and the test finds the creator name and email inside each one.
 */
package com.dordevex.ondemand.model.sca;

import com.dordevex.ondemand.model.analysis.AnalysisSource;
import com.dordevex.ondemand.model.enums.SbomType;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ScaOptions {
	private AnalysisSource analysisSource;
	private AnalysisSource sourceUpload;
	private List<SbomType> sbomTypes;
	private List<String> extensions;
	private String sbomCreatorUsername;
	private String sbomCreatorEmail;
}
