/*
 * Describes where the code to analyze comes from and turns that into an AnalysisSource through
 * getSource. Each builder-made variant keeps its settings in private fields and, on every
 * getSource call, builds a new AnalysisSource tagged with its source type. That source is filled
 * with either repository or object-storage details, each with nested credentials.
 */
package com.dordevex.ondemand.model.user;

import com.dordevex.ondemand.model.analysis.AnalysisSource;
import com.dordevex.ondemand.model.analysis.ObjectStorageInfo;
import com.dordevex.ondemand.model.analysis.VcsInfo;
import com.dordevex.ondemand.model.enums.AnalysisSourceType;

import lombok.Builder;

public interface AnalysisSourceRequest {
	public AnalysisSource getSource();
	
	@Builder
	public static class VCS implements AnalysisSourceRequest {
		private String url;
		private String branch;
		private String tag;
		private String commitId;
		private String id;
		private String password;
		private String authToken;
		
		@Override
		public AnalysisSource getSource() {
			AnalysisSource source = new AnalysisSource();
			source.setType(AnalysisSourceType.VCS.getType());
			VcsInfo.VcsAuth vcsAuth = new VcsInfo.VcsAuth();
			vcsAuth.setId(id);
			vcsAuth.setPassword(password);
			vcsAuth.setAuthToken(authToken);
			// url and branch go through the VcsInfo constructor, while tag and commitId are set
			// afterwards; builder fields left unset pass through as null.
			VcsInfo vcsInfo = new VcsInfo(url, branch, vcsAuth);
			vcsInfo.setTag(tag);
			vcsInfo.setCommitId(commitId);
			// The repository type is always git; no builder field can change it.
			vcsInfo.setType("git");
			
			source.setVcsInfo(vcsInfo);
			
			return source;
		}
		
	}
	
	@Builder
	public static class ObjectStorage implements AnalysisSourceRequest {
		private String bucket;
			
		private String object;
		
		private String endPoint;
		
		private String accessKey;
		
		private String secretKey;

		@Override
		public AnalysisSource getSource() {
			AnalysisSource source = new AnalysisSource();
			source.setType(AnalysisSourceType.OBJECT_STORAGE.getType());
			ObjectStorageInfo objectStorageInfo = new ObjectStorageInfo();
			objectStorageInfo.setObject(object);
			objectStorageInfo.setBucket(bucket);
			objectStorageInfo.setEndPoint(endPoint);
			
			// The access and secret keys sit in a nested auth object attached to the storage info,
			// not on the source itself.
			ObjectStorageInfo.ObjectStorageAuth objectStorageAuth = new ObjectStorageInfo.ObjectStorageAuth();
			objectStorageAuth.setAccessKey(accessKey);
			objectStorageAuth.setSecretKey(secretKey);
			objectStorageInfo.setAuth(objectStorageAuth);
			
			source.setObjectStorageInfo(objectStorageInfo);
			
			return source;
		}
		
	}
}
