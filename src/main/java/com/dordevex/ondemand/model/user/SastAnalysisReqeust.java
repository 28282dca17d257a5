/*
 * Builds the generic analysis request for a SAST run, tagged with the SAST tool type and a fixed
 * result version of 2.
 */
package com.dordevex.ondemand.model.user;

import com.dordevex.ondemand.model.analysis.BasicAnalysisRequest;
import com.dordevex.ondemand.model.callback.CallbackUrl;
import com.dordevex.ondemand.model.enums.ToolType;
import com.dordevex.ondemand.model.user.option.SastOptionRequest;

import java.util.List;

import lombok.experimental.SuperBuilder;

/**
 * SuperBuilder lets subclasses extend this builder with their own fields.
 */
@SuperBuilder
public class SastAnalysisReqeust implements AnalysisRequest {
	private List<CallbackUrl> callbackUrl;
	private SastOptionRequest option;
	private String owner;
	private String memo;
		
	@Override
	public BasicAnalysisRequest create() {
		BasicAnalysisRequest request = new BasicAnalysisRequest();
		request.setResultVersion(2);
		request.setCallbackUrl(callbackUrl);
		request.setMemo(memo);
		request.setOwner(owner);
		request.setToolType(ToolType.SAST.getType());
		// The option request is converted by its own create call, so option must be set; a null
		// option throws NullPointerException here.
		request.setSastOptions(option.create());
		return request;
	}
}
