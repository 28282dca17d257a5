/*
 * Builds the generic analysis request for a DAST run from builder-set options, callbacks, memo and
 * owner, tagged with the DAST tool type.
 */
package com.dordevex.ondemand.model.user;

import com.dordevex.ondemand.model.analysis.BasicAnalysisRequest;
import com.dordevex.ondemand.model.callback.CallbackUrl;
import com.dordevex.ondemand.model.dast.DastOptions;
import com.dordevex.ondemand.model.enums.ToolType;

import java.util.List;

import lombok.Builder;

@Builder
public class DastAnalysisRequest implements AnalysisRequest {
	
	private DastOptions option;
	
	private List<CallbackUrl> callbackUrl;

	private String memo;
	
	private String owner;

	@Override
	public BasicAnalysisRequest create() {
		BasicAnalysisRequest request = new BasicAnalysisRequest();
		// The result version is fixed at 2 for every request this class creates.
		request.setResultVersion(2);
		request.setCallbackUrl(callbackUrl);
		request.setMemo(memo);
		request.setOwner(owner);
		request.setToolType(ToolType.DAST.getType());
		// The DAST options are stored as given, with no conversion step, so a null option is
		// simply kept.
		request.setDastOptions(option);
		return request;
	}
}
