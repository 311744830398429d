/*
 * Holds one shared set of BindAdDataDto entries.
 */
package com.admob.mediation.kotlin

import java.util.concurrent.CopyOnWriteArraySet

object AdProvider {
    var bindAdDataSet:CopyOnWriteArraySet<BindAdDataDto> = CopyOnWriteArraySet()
        private set
    /**
     * The set ignores entries equal to ones it already holds.
     */
    fun addBindAdDataDtoToList(bindAdDataDto: BindAdDataDto){
        bindAdDataSet.add(bindAdDataDto)
    }
}
