package com.admob.mediation.kotlin.ads

import android.content.Context
import android.os.Bundle
import com.admob.mediation.kotlin.ServerParameterDto
import com.admob.mediation.kotlin.extension.reflectionTrekService
import com.dalvovel.net.trek.DalvovelTrek
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.mediation.NativeMediationAdRequest
import com.google.android.gms.ads.mediation.customevent.CustomEventNative
import com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener
import com.google.gson.Gson

class TrekAdmobCustomEventNative: CustomEventNative {

    override fun requestNativeAd(context: Context, customEventNativeListener: CustomEventNativeListener, serverParameter: String?, nativeMediationAdRequest: NativeMediationAdRequest, customEventExtras: Bundle?) {
        try {
            // The server parameter is a JSON object; a malformed or null string fails here and,
            // like every failure in this block, surfaces as a load failure on the listener.
            val serverParameterDto: ServerParameterDto = Gson().fromJson(serverParameter, ServerParameterDto::class.java)
            serverParameterDto.toString()
            // A client id is required before a place uid is checked; an empty string counts as
            // missing.
            if (serverParameterDto.clientId?.isNotEmpty() == true) {
                if (serverParameterDto.placeUid.isNullOrEmpty()) throw NullPointerException(NEED_PLACE_UUID_TAG)
                // A missing extras bundle or Category key yields an empty category rather than
                // failing the request.
                val category: String = customEventExtras?.getString("Category") ?: ""
                DalvovelTrek.initDalvovelService(context, serverParameterDto.clientId) {
                    val trekService = DalvovelTrek.trekService(context)
                    // The listener is attached before the ad is applied so load, error, click and
                    // impression callbacks all reach the forwarder.
                    trekService.setTrekAdStatusListener(TrekCustomNativeEventForwarder(context, trekService, customEventNativeListener))
                    trekService.reflectionTrekService()
                    // Runs only after initialisation completes, inside the init callback.
                    trekService.setPlaceUid(serverParameterDto.placeUid).setCategory(category).applyTrekAd()
                }
            } else
                throw NullPointerException(NEED_CLIENT_ID_TAG)
        } catch (ignore: Exception) {
            ignore.toString()
            // Any exception, including the missing-id cases above, is reported to the listener
            // as an invalid request; the original cause is not attached.
            customEventNativeListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST)
        }
    }

    override fun onPause() {}

    override fun onResume() {}

    override fun onDestroy() {}

    companion object {
        private const val NEED_CLIENT_ID_TAG = "Not found client id or empty string."

        private const val NEED_PLACE_UUID_TAG = "Not found placeUid or empty string."
    }

}
