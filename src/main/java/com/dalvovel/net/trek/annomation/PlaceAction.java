/*
 * Source-retained StringDef of four place action values, UNKNOWN plus three call actions, which
 * lint checks annotated Strings against.
 */
package com.dalvovel.net.trek.annomation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
        PlaceAction.UNKNOWN,
        PlaceAction.CALL_IN,
        PlaceAction.CALL_OUT,
        PlaceAction.CALL_BLOCK
})
@Retention(RetentionPolicy.SOURCE)
public @interface PlaceAction {
    String UNKNOWN = "UNKNOWN";
    String CALL_IN = "CALL_IN";
    String CALL_OUT = "CALL_OUT";
    String CALL_BLOCK = "CALL_BLOCK";
}
