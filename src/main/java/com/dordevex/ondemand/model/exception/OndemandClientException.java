/*
 * Signals a client-side failure, using the given result code's description as the exception
 * message.
 */
package com.dordevex.ondemand.model.exception;

import com.dordevex.ondemand.model.enums.ResultCode;

public class OndemandClientException extends BaseOndemandException {

	public OndemandClientException(ResultCode resultCode) {
		super(resultCode, resultCode.getDescription());
	}
}
