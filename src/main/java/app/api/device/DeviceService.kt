/*
 * Registers the device with one POST, sending the device id, registration token, platform, OS
 * version and app version as query parameters. The reply is parsed as MainDto.
 */
package app.api.device

import com.nornevo.pnn.dto.main.response.MainDto
import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Query

interface DeviceService {

    @POST("/api/v5/device")
    suspend fun registerDevice(
        @Query("deviceId") deviceId: String,
        @Query("registrationToken") registrationToken: String,
        @Query("platform") platform: String,
        @Query("osVersion") osVersion: String,
        @Query("appVersion") appVersion: String,
    ): Response<MainDto>

}
