/*
 * Source-retained StringDef listing five service type values, so lint checks any String annotated
 * with it against these constants only.
 */
package com.dalvovel.net.trek.annomation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
        DalvovelTrekServiceType.TRACKER,
        DalvovelTrekServiceType.ALL,
        DalvovelTrekServiceType.TREK,
        DalvovelTrekServiceType.ADMOB_MEDIATION,
        DalvovelTrekServiceType.MOPUB_MEDIATION
})
@Retention(RetentionPolicy.SOURCE)
public @interface DalvovelTrekServiceType {

    String TRACKER = "TRACKER";
    String ALL = "ALL";
    String TREK = "TREK";
    String ADMOB_MEDIATION = "ADMOB_MEDIATION";
    String MOPUB_MEDIATION = "MOPUB_MEDIATION";
}
