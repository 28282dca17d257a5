/*
 * Holds the SAST scan settings a user requests, set through a Lombok builder, and turns them into
 * the SastOptions model with create().
 */
package com.dordevex.ondemand.model.user.option;

import com.dordevex.ondemand.model.sast.SastOptions;
import com.dordevex.ondemand.model.user.AnalysisSourceRequest;

import java.util.List;

import lombok.Builder;

@Builder
public class SastOptionRequest {
    private AnalysisSourceRequest analysisSource;
    private AnalysisSourceRequest sourceUpload;
    private Long maxSourceSize;
    private List<String> extensions;
    private List<String> excludedPath;
    private Boolean issueSimilarity;
    /**
     * Builds a new SastOptions on each call by copying every field across; numbers, flags and
     * lists are passed as given, with no checks or defaults.
     */
    public SastOptions create() {
        SastOptions sastOptions = new SastOptions();
        // A missing source request yields a null source rather than an exception, and sourceUpload
        // on the next line follows the same rule.
        sastOptions.setAnalysisSource(analysisSource == null ? null : analysisSource.getSource());
        sastOptions.setSourceUpload(sourceUpload == null ? null : sourceUpload.getSource());
        sastOptions.setMaxSourceSize(maxSourceSize);
        sastOptions.setExtensions(extensions);
        sastOptions.setExcludedPath(excludedPath);
        sastOptions.setIssueSimilarity(issueSimilarity);
        return sastOptions;
    }
}
