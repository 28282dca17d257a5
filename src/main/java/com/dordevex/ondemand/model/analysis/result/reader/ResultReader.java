package com.dordevex.ondemand.model.analysis.result.reader;

import com.dordevex.ondemand.model.enums.ResultCode;
import com.dordevex.ondemand.model.exception.OndemandClientException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.nio.file.Path;

/**
 * Reads the JSON files of an unzipped result folder: analysis.json holds the analysis and
 * options.json the options that its request carried.
 */
public abstract class ResultReader {
	protected static final String ANALYSIS_FILE = "analysis.json";
	protected static final String OPTIONS_FILE = "options.json";

	protected ObjectMapper mapper;
	protected Path path;

	protected ResultReader(ObjectMapper mapper, Path path) {
		this.mapper = mapper;
		this.path = path;
	}

	public <T> T read(String fileName, Class<T> type) {
		try {
			return mapper.readValue(path.resolve(fileName).toFile(), type);
		} catch (IOException e) {
			// A missing file lands here too.
			throw new OndemandClientException(ResultCode.INVALID_RESULT_FILE);
		}
	}
}
