/*
 * Builds the generic analysis request for an SCA run, tagged with the SCA tool type and a fixed
 * result version of 2.
 */
package com.dordevex.ondemand.model.user;

import com.dordevex.ondemand.model.analysis.BasicAnalysisRequest;
import com.dordevex.ondemand.model.callback.CallbackUrl;
import com.dordevex.ondemand.model.enums.ToolType;
import com.dordevex.ondemand.model.user.option.ScaOptionRequest;

import java.util.List;

import lombok.Builder;

@Builder
public class ScaAnalysisReqeust implements AnalysisRequest {
	private ScaOptionRequest option;
	
	private List<CallbackUrl> callbackUrl;

	private String owner;
	
	private String memo;

	@Override
	public BasicAnalysisRequest create() {
		BasicAnalysisRequest request = new BasicAnalysisRequest();
		request.setResultVersion(2);
		request.setCallbackUrl(callbackUrl);
		request.setMemo(memo);
		request.setOwner(owner);
		request.setToolType(ToolType.SCA.getType());
		// The SCA option request is converted through its create call, so option must be set
		// before create runs; a null option throws NullPointerException here.
		request.setScaOptions(option.create());
		return request;
	}
	
}
