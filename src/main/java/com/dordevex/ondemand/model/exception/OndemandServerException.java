/*
 * Carries a failure reported by the server: a numeric status code, a result code looked up from
 * the response's code string, the message, and any validation errors.
 */
package com.dordevex.ondemand.model.exception;

import com.dordevex.ondemand.model.enums.ResultCode;

import java.util.List;

public class OndemandServerException extends BaseOndemandException {
	private int statusCode;
	
	private List<OndemandErrorResponse.ValidationError> errors;
	
	public OndemandServerException(int statusCode, OndemandErrorResponse response) {
		super(ResultCode.findByType(response.getResultCode()), response.getMessage());
		this.errors = response.getValidationErrors();
		this.statusCode = statusCode;
	}
	
	/**
	 * Used when no error body object is at hand; errors is never assigned here, so getErrors
	 * returns null.
	 */
	public OndemandServerException(int statusCode, String resultCode, String message) {
		super(ResultCode.findByType(resultCode), message);
		this.statusCode = statusCode;
	}
	
	public int getStatusCode() {
		return statusCode;
	}
	
	public List<OndemandErrorResponse.ValidationError> getErrors() {
		return errors;
	}
}
