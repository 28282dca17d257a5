/*
 * Unchecked exception that carries a ResultCode beside its message, so callers can branch on the
 * code.
 */
package com.dordevex.ondemand.model.exception;

import com.dordevex.ondemand.model.enums.ResultCode;

import lombok.Getter;

@Getter
public class BaseOndemandException extends RuntimeException {
	private ResultCode resultCode;

	public BaseOndemandException(ResultCode resultCode, String message) {
		super(message);
		this.resultCode = resultCode;
	}
}
