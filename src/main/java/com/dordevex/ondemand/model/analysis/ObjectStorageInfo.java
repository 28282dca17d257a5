/*
 * Where a source archive sits in object storage, given by bucket, object and endpoint, with
 * access-key credentials.
 */
package com.dordevex.ondemand.model.analysis;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ObjectStorageInfo {
	private String bucket;
	private String object;
	private String endPoint;
	private ObjectStorageAuth auth;

	@Getter
	@Setter
	public static class ObjectStorageAuth {
		private String accessKey;
		private String secretKey;
	}
}
