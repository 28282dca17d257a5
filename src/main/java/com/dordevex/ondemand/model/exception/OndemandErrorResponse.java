package com.dordevex.ondemand.model.exception;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * The service's error body. resultCode is one of ResultCode's type strings.
 */
@Getter
@Setter
public class OndemandErrorResponse {
	private String resultCode;
	private String message;
	private List<ValidationError> validationErrors;

	@Getter
	@Setter
	public static class ValidationError {
		private String field;
		private String message;
	}
}
