/*
 * Collects report fields through chained setters that each return this, then builds a
 * ReportTrackerBo and posts it in sendTrackerReport. setUser and setEntity must be called before
 * sending; location may stay null, timespan defaults to 0 and actionType to an empty string.
 * Fields persist after a send, so the same tracker can report again after changing only some of
 * them.
 */
package com.dalvovel.net.trek.tracker

import android.content.Context

import com.dalvovel.net.api_model.tracker.TrackerApiModel
import com.dalvovel.net.dto.Device
import com.dalvovel.net.dto.Entity
import com.dalvovel.net.dto.Location
import com.dalvovel.net.dto.User
import com.dalvovel.net.dto.tracker.request.ReportTrackerBo
import com.dalvovel.net.trek.base.IBaseDalvovelService
import com.dalvovel.net.trek.sealed.ActionType
import com.dalvovel.net.utils.trek_sdk_settings.DeviceUtils
import com.dalvovel.net.utils.trek_sdk_settings.UserInfoUtils

import java.util.Objects

import com.google.gson.Gson

private const val USER_NULL_ERROR = "The user object is required."
private const val ENTITY_NULL_ERROR = "The entity object is required."

class Tracker(private val context: Context) : IBaseDalvovelService {

    private var trackerApiModel: TrackerApiModel = TrackerApiModel()

    private var timespan: Int = 0
    private var actionType: String = ""

    private var userInfo: User? = null
    private var entity: Entity? = null
    private var location: Location? = null

    /**
     * 設定用戶資訊
     * */
    fun setUser(userInfo: User): Tracker {
        // this.userInfo takes whatever UserInfoUtils.userInfo holds after the assignment, so the
        // tracker and other readers of UserInfoUtils share one user.
        UserInfoUtils.userInfo = userInfo
        this.userInfo = UserInfoUtils.userInfo
        return this
    }

    /**
     *  EntityType 定義url類別
     * */
    fun setEntity(entity: Entity): Tracker {
        this.entity = entity
        return this
    }

    /**
     * 屬於地理位置資訊不一定要給
     * */
    fun setLocation(location: Location?): Tracker {
        this.location = location
        return this
    }

    /**
     * @param[timeSpan] 時間長度
     * */
    fun timeSpan(timeSpan: Int): Tracker {
        this.timespan = timeSpan
        return this
    }

    /**
     * API to report ACTION
     * 提供外界以 ActionType 設定，內部一樣使用String 來處理
     * */
    fun setActionType(actionType: ActionType): Tracker {
        // Both overloads store a plain string; whichever is called last wins.
        this.actionType = actionType.action
        return this
    }

    /**
     * API to report ACTION
     * */
    fun setActionType(actionType: String): Tracker {
        this.actionType = actionType
        return this
    }


    /**
     * 組成 ReportTrackerBo 並透過 trackerApiModel 上報
     * */
    fun sendTrackerReport() {
        // Device is read from DeviceUtils at send time rather than set on the tracker.
        val device: Device = DeviceUtils.device
        // The null checks run while the arguments are evaluated, so nothing is posted if a check
        // fails; the entity is checked first, so with both missing the message is "The entity
        // object is required."
        val reportTrackerBo = ReportTrackerBo(
            "android_beta_1.7.8",
            timespan,
            actionType,
            device,
            Objects.requireNonNull<Entity>(
                entity,
                ENTITY_NULL_ERROR
            ),
            location,
            Objects.requireNonNull<User>(userInfo, USER_NULL_ERROR)
        )

        // The report is turned to JSON by a fresh Gson before posting; the result is discarded.
        Gson()
            .toJson(reportTrackerBo)

        trackerApiModel.postTrackerRecord(reportTrackerBo)
    }

}
