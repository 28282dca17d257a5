/*
 * Carries DAST scan options as a DastOptions subtype built through Lombok's SuperBuilder.
 */
package com.dordevex.ondemand.model.user.option;

import com.dordevex.ondemand.model.dast.DastOptions;

import lombok.experimental.SuperBuilder;

@SuperBuilder
public class DastOptionRequest extends DastOptions {
}
