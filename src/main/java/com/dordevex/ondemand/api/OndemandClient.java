/*
 * Wraps the Feign endpoint interface with an API-key interceptor, Jackson encoding and decoding,
 * the error decoder and a redirect interceptor. Analyses are submitted from an AnalysisRequest and
 * can be handed to a Monitor. Their details come back as the SAST, SCA or DAST subtype named by
 * the toolType field. getAnalysiResultReader chains the steps: download the result archive to a
 * file, unzip it beside that file, fetch the analysis, then choose the reader for its tool type.
 */
package com.dordevex.ondemand.api;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dordevex.ondemand.model.analysis.AnalysisInfo;
import com.dordevex.ondemand.model.analysis.BasicAnalysisRequest;
import com.dordevex.ondemand.model.analysis.RequestInfo;
import com.dordevex.ondemand.model.analysis.result.reader.DastResultReader;
import com.dordevex.ondemand.model.analysis.result.reader.ResultReader;
import com.dordevex.ondemand.model.analysis.result.reader.SastResultReader;
import com.dordevex.ondemand.model.analysis.result.reader.ScaResultReader;
import com.dordevex.ondemand.model.dast.DastAnalysisInfo;
import com.dordevex.ondemand.model.enums.ResultCode;
import com.dordevex.ondemand.model.enums.ToolType;
import com.dordevex.ondemand.model.exception.OndemandClientException;
import com.dordevex.ondemand.model.exception.OndemandServerException;
import com.dordevex.ondemand.model.sast.SastAnalysisInfo;
import com.dordevex.ondemand.model.sca.ScaAnalysisInfo;
import com.dordevex.ondemand.model.user.AnalysisRequest;
import com.dordevex.ondemand.model.user.Monitor;

import feign.Feign;
import feign.RedirectionInterceptor;
import feign.Response;
import feign.jackson.JacksonDecoder;
import feign.jackson.JacksonEncoder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Locale;

import net.lingala.zip4j.ZipFile;

import org.apache.commons.io.FileUtils;

public class OndemandClient {
	/**
	 * Ignores unknown JSON fields; the same mapper is passed to every result reader.
	 */
	private ObjectMapper mapper =
			new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	private OndemandClientConfig config;
	private OndemandApi client;

	public OndemandClient(OndemandClientConfig config) {
		this.config = config;
		// Uses the configured URL when it is set, otherwise a built-in default base URL.
		client = Feign.builder().encoder(new JacksonEncoder())
				.requestInterceptor(new OndemandAuthInterceptor(config.getApiKey())).decoder(new JacksonDecoder())
				.errorDecoder(new FeignErrorDecoder()).responseInterceptor(new RedirectionInterceptor())
				.target(OndemandApi.class,
						config.getUrl() == null ? "https://ondemand.sparrowcloud.ai" : config.getUrl());
	}

	public RequestInfo doAnalysis(AnalysisRequest analysisRequest) {
		BasicAnalysisRequest basicAnalysisRequest = analysisRequest.create();
		// The tool type is lower-cased with Locale.ROOT so the path segment doesn't depend on the
		// JVM's default locale.
		return client.analysis(basicAnalysisRequest, basicAnalysisRequest.getToolType().toLowerCase(Locale.ROOT));
	}

	public RequestInfo doAnalysis(AnalysisRequest analysisRequest, Monitor monitor) {
		BasicAnalysisRequest basicAnalysisRequest = analysisRequest.create();
		RequestInfo response =
				client.analysis(basicAnalysisRequest, basicAnalysisRequest.getToolType().toLowerCase(Locale.ROOT));
		// Only the first analysis in the returned list is monitored, so that list must be
		// non-empty; the monitor receives this client along with the id.
		monitor.start(response.getAnalysisList().get(0).getId(), this);
		return response;
	}

	public RequestInfo getRequest(Long requestId) {
		return client.getRequest(requestId);
	}

	public AnalysisInfo getAnalysis(Long analysisId) {
		Response response = client.getAnalysis(analysisId);
		// The raw Response is checked here, so any status of 400 and up throws before parsing.
		responseCheck(response);
		AnalysisInfo analysisInfo = null;
		try {
			JsonNode rootNode = mapper.readTree(response.body().asInputStream());
			String type = rootNode.path("toolType").asText();
			// A toolType matching none of the three types leaves analysisInfo null, which is
			// returned as is.
			if (ToolType.SAST.getType().equals(type)) {
				analysisInfo = mapper.treeToValue(rootNode, SastAnalysisInfo.class);
			} else if (ToolType.SCA.getType().equals(type)) {
				analysisInfo = mapper.treeToValue(rootNode, ScaAnalysisInfo.class);
			} else if (ToolType.DAST.getType().equals(type)) {
				analysisInfo = mapper.treeToValue(rootNode, DastAnalysisInfo.class);
			}
			return analysisInfo;
		} catch (Exception e) {
			// Parsing or mapping failures, including a missing body, become a client-side
			// DATA_PARSING_FAIL.
			throw new OndemandClientException(ResultCode.DATA_PARSING_FAIL);
		}
	}

	public void stopAnalysis(Long analysisId) {
		client.stopAnalysis(analysisId);
	}

	public void downLoadAnalysisResult(Long analysisId, String path) throws IOException {
		Response response = client.downloadAnalysisResult(analysisId);
		responseCheck(response);
		try {
			// Writes the whole body stream to path, creating parent directories and overwriting
			// any existing file; a failure surfaces as DATA_PARSING_FAIL.
			FileUtils.copyInputStreamToFile(response.body().asInputStream(), new File(path));
		} catch (Exception e) {
			throw new OndemandClientException(ResultCode.DATA_PARSING_FAIL);
		}
	}

	public ResultReader getAnalysiResultReader(Long analysisId, String filePath) throws IOException {
		downLoadAnalysisResult(analysisId, filePath);
		File zipFile = new File(filePath);
		// Extracts into a sibling folder named by the id, e.g. /tmp/r.zip with id 42 unzips to
		// /tmp/42.
		Path unzipDir = zipFile.toPath().resolveSibling(analysisId.toString());
		if (!unzip(zipFile, unzipDir.toFile())) {
			throw new OndemandClientException(ResultCode.INVALID_RESULT_FILE);
		}
		// A second request fetches the analysis only to pick the reader; any type other than SAST
		// or SCA gets the DAST reader.
		AnalysisInfo analysis = getAnalysis(analysisId);
		if (analysis.getToolType().equals(ToolType.SAST.getType())) {
			return new SastResultReader(mapper, unzipDir);
		} else if (analysis.getToolType().equals(ToolType.SCA.getType())) {
			return new ScaResultReader(mapper, unzipDir);
		} else {
			return new DastResultReader(mapper, unzipDir);
		}
	}

	/**
	 * 4xx becomes a client-side INVALID_DATA, and 5xx a server exception with its status; either
	 * closes the response first. Lower codes pass.
	 */
	private void responseCheck(Response response) {
		if (response.status() >= 400 && response.status() < 500) {
			response.close();
			throw new OndemandClientException(ResultCode.INVALID_DATA);
		} else if (response.status() >= 500) {
			response.close();
			throw new OndemandServerException(response.status(), ResultCode.SERVER_EXCEPTION.getType(),
					"Server Error Response");
		}
	}

	private boolean unzip(File zippedFile, File destDir) {
		// Try-with-resources closes the archive; any extraction error, such as a corrupt or absent
		// file, returns false instead of throwing.
		try (ZipFile zipFile = new ZipFile(zippedFile)) {
			zipFile.extractAll(destDir.getAbsolutePath());
		} catch (Exception e) {
			return false;
		}
		return true;
	}
}
