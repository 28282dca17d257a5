package com.dordevex.ondemand.model.sca;

import com.dordevex.ondemand.model.analysis.AnalysisInfo;

/**
 * AnalysisInfo typed for SCA results; it adds no fields.
 */
public class ScaAnalysisInfo extends AnalysisInfo {
}
