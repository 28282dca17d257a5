/*
 * Repository location and credentials; the three-argument constructor leaves type, tag and
 * commitId null, while the no-argument one lets Jackson fill every field through the setters.
 */
package com.dordevex.ondemand.model.analysis;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class VcsInfo {
	private String url;
	private String branch;
	private VcsAuth auth;
	private String type;
	private String tag;
	private String commitId;

	public VcsInfo(String url, String branch, VcsAuth auth) {
		this.url = url;
		this.branch = branch;
		this.auth = auth;
	}

	@Getter
	@Setter
	public static class VcsAuth {
		private String id;
		private String password;
		private String authToken;
	}
}
