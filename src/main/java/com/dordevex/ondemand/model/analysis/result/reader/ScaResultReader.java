/*
 * Reads an SCA result folder: getAnalysis and getOptions parse their JSON files on each call, and
 * getSbomFile returns the File of one SBOM format without reading it. An absent SBOM file gives
 * OndemandClientException with INVALID_RESULT_FILE, as the test shows for an unrequested SWID.
 */
package com.dordevex.ondemand.model.analysis.result.reader;

import com.dordevex.ondemand.model.enums.ResultCode;
import com.dordevex.ondemand.model.enums.SbomType;
import com.dordevex.ondemand.model.exception.OndemandClientException;
import com.dordevex.ondemand.model.sca.ScaAnalysisInfo;
import com.dordevex.ondemand.model.sca.ScaOptions;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.nio.file.Path;

public class ScaResultReader extends ResultReader {
	public ScaResultReader(ObjectMapper mapper, Path path) {
		super(mapper, path);
	}

	public ScaAnalysisInfo getAnalysis() {
		return read(ANALYSIS_FILE, ScaAnalysisInfo.class);
	}

	public ScaOptions getOptions() {
		return read(OPTIONS_FILE, ScaOptions.class);
	}

	/**
	 * The SBOM file of the given format, named by SbomType.getFilename().
	 */
	public File getSbomFile(SbomType sbomType) {
		File file = path.resolve(sbomType.getFilename()).toFile();
		// isFile is false both for a missing path and for a directory of that name.
		if (!file.isFile()) {
			throw new OndemandClientException(ResultCode.INVALID_RESULT_FILE);
		}
		return file;
	}
}
