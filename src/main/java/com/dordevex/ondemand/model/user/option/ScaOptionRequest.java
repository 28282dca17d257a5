/*
 * Holds the SCA scan settings a user requests, including SBOM formats and creator details, and
 * converts them into the ScaOptions model with create().
 */
package com.dordevex.ondemand.model.user.option;

import com.dordevex.ondemand.model.enums.SbomType;
import com.dordevex.ondemand.model.sca.ScaOptions;
import com.dordevex.ondemand.model.user.AnalysisSourceRequest;

import java.util.List;

import lombok.Builder;

@Builder
public class ScaOptionRequest {
    private AnalysisSourceRequest analysisSource;
    private AnalysisSourceRequest sourceUpload;
    private List<SbomType> sbomTypes;
    private List<String> extensions;
    private String sbomCreatorUsername;
    private String sbomCreatorEmail;
    /**
     * Returns a new ScaOptions on each call, with every field copied as is; nothing here checks
     * that the SBOM list or creator fields are filled.
     */
    public ScaOptions create() {
        ScaOptions scaOptions = new ScaOptions();
        // Both source requests are unwrapped to their source, and a null request gives a null
        // source instead of an exception.
        scaOptions.setAnalysisSource(analysisSource == null ? null : analysisSource.getSource());
        scaOptions.setSourceUpload(sourceUpload == null ? null : sourceUpload.getSource());
        scaOptions.setSbomTypes(sbomTypes);
        scaOptions.setExtensions(extensions);
        scaOptions.setSbomCreatorUsername(sbomCreatorUsername);
        scaOptions.setSbomCreatorEmail(sbomCreatorEmail);
        return scaOptions;
    }
}
