/*
 * AnalysisInfo typed for DAST results; it adds no fields.
 */
package com.dordevex.ondemand.model.dast;

import com.dordevex.ondemand.model.analysis.AnalysisInfo;

public class DastAnalysisInfo extends AnalysisInfo {
}
