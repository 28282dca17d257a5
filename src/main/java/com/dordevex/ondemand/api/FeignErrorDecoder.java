/*
 * Converts an error HTTP response into an OndemandServerException that carries its status, built
 * from the body parsed as OndemandErrorResponse with unknown fields ignored.
 */
package com.dordevex.ondemand.api;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dordevex.ondemand.model.enums.ResultCode;
import com.dordevex.ondemand.model.exception.OndemandErrorResponse;
import com.dordevex.ondemand.model.exception.OndemandServerException;

import feign.Response;
import feign.codec.ErrorDecoder;

public class FeignErrorDecoder implements ErrorDecoder {
	private static ObjectMapper objectMapper =
			new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	@Override
	public Exception decode(String methodKey, Response response) {
		try {
			OndemandErrorResponse errorResponse =
					objectMapper.readValue(response.body().asInputStream(), OndemandErrorResponse.class);
			return new OndemandServerException(response.status(), errorResponse);
		} catch (Exception e) {
			// Any failure, such as a missing or non-JSON body, still yields a server exception
			// with the status and the generic SERVER_EXCEPTION type.
			return new OndemandServerException(response.status(), ResultCode.SERVER_EXCEPTION.getType(),
					"Server Error Response");
		}
	}
}
