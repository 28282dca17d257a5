/*
 * One entry of a request's callbackUrl list; it has no setter.
 */
package com.dordevex.ondemand.model.callback;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class CallbackUrl {
	private String url;
}
