package com.dordevex.ondemand.model.analysis;

import com.dordevex.ondemand.model.callback.CallbackUrl;
import com.dordevex.ondemand.model.dast.DastOptions;
import com.dordevex.ondemand.model.sast.SastOptions;
import com.dordevex.ondemand.model.sca.ScaOptions;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * The JSON body of an analysis request; only the options of its toolType are set.
 */
@Getter
@Setter
public class BasicAnalysisRequest {
	private String toolType;
	private Integer resultVersion;
	private List<CallbackUrl> callbackUrl;
	private String memo;
	private String owner;
	private SastOptions sastOptions;
	private ScaOptions scaOptions;
	private DastOptions dastOptions;
}
