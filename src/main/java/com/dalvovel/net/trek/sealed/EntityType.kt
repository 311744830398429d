package com.dalvovel.net.trek.sealed

/**
 *  entity.entityType : enum(POST , PLACE, GAME, MUSIC, VIDEO,MERCHANT, ITEM,UNKNOWN)
 * */
sealed class EntityType(val type: String) {

    /**文章*/
    object POST : EntityType("POST")

    /** 地點*/
    object PLACE : EntityType("PLACE")

    /**遊戲*/
    object GAME : EntityType("GAME")

    /**音樂*/
    object MUSIC : EntityType("MUSIC")

    /**視頻*/
    object VIDEO : EntityType("VIDEO")

    /**商人*/
    object MERCHANT : EntityType("MERCHANT")

    /**物品*/
    object ITEM : EntityType("ITEM")

    /**未知*/
    object UNKNOWN : EntityType("UNKNOWN")

}
