/*
 * AnalysisInfo typed for SAST results; it adds no fields.
 */
package com.dordevex.ondemand.model.sast;

import com.dordevex.ondemand.model.analysis.AnalysisInfo;

public class SastAnalysisInfo extends AnalysisInfo {
}
