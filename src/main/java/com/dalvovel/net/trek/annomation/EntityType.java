/*
 * Source-retained StringDef naming eight entity kinds, UNKNOWN among them, so String values
 * annotated with it are checked by lint against these constants only.
 */
package com.dalvovel.net.trek.annomation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
        EntityType.UNKNOWN,
        EntityType.VIDEO,
        EntityType.ITEM,
        EntityType.POST,
        EntityType.GAME,
        EntityType.MUSIC,
        EntityType.PLACE,
        EntityType.MERCHANT
})
@Retention(RetentionPolicy.SOURCE)
public @interface EntityType {

    String UNKNOWN = "UNKNOWN";
    String VIDEO = "VIDEO";
    String ITEM = "ITEM";
    String POST = "POST";
    String GAME = "GAME";
    String MUSIC = "MUSIC";
    String PLACE = "PLACE";
    String MERCHANT = "MERCHANT";
}
