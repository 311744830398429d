package com.dalvovel.net.trek.sealed

/**
 *  tracker.type : the action a tracker report records (like EntityType, the value is the name)
 * */
sealed class ActionType(val action: String) {

    /**閱讀文章*/
    object READ_POST : ActionType("READ_POST")

}
