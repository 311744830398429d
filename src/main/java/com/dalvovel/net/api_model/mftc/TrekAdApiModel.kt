/*
 * Sends ad requests and tracking calls through TrekRepository and reports ad results to a single
 * registered listener. Each public method starts its own coroutine on the main dispatcher, runs
 * the repository call on the IO dispatcher, then handles the response back on the main thread.
 * Only postMftcAd delivers a Resource to the listener, while the tracking and house-ad calls
 * discard their outcome. The listener should be set before postMftcAd is called, because results
 * that arrive while it is null are dropped.
 */
package com.dalvovel.net.api_model.mftc

import android.content.Context
import android.util.Log
import com.dalvovel.net.dto.mftc.request.MftcAdBo
import com.dalvovel.net.dto.mftc.response.AdData
import com.dalvovel.net.dto.mftc.response.Errors
import com.dalvovel.net.model.mftc.repository.TrekRepository
import com.dalvovel.net.network.Resource
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The class delegates CoroutineScope to MainScope, but each method launches in a fresh
 * CoroutineScope(Dispatchers.Main), so cancelling this object's scope does not stop calls already
 * started.
 */
class TrekAdApiModel(private val context: Context) : CoroutineScope by MainScope() {

    interface OnTrekAdListener {
        fun onTrekAd(resource : Resource<AdData>)
    }

    /**
     * Holds one listener, and each call to setOnTrekAdListener replaces the previous one.
     */
    private var onTrekAdListener: OnTrekAdListener? = null

    /**
     * Created on first use, so constructing this model builds no repository.
     */
    private val trekRepository by lazy {
        TrekRepository()
    }

    fun setOnTrekAdListener(onTrekAdListener: OnTrekAdListener) {
        this.onTrekAdListener = onTrekAdListener
    }

    /**
     * A success body goes to the listener as Resource.success wrapping its success field, a server
     * error body is parsed and its first message is reported, and any thrown exception is reported
     * with its text.
     */
    fun postMftcAd(mftcAdBo: MftcAdBo) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    trekRepository.postMftcAd(mftcAdBo)
                }
                // Stop only when the ad was actually delivered to a listener
                response.body()?.let {
                    onTrekAdListener?.onTrekAd(
                        Resource.success(
                            it.success
                        )
                    )
                }?.let { return@launch }
                response.errorBody()?.let {
                    // The error body string can be read only once, and an empty errors list makes
                    // errors[0] throw, which the catch below turns into an error Resource carrying
                    // the exception text.
                    val errors = Gson().fromJson(it.string(), Errors::class.java)
                    onTrekAdListener?.onTrekAd(
                        Resource.error(
                            errors.errors[0].message, null
                        )
                    )
                }
            } catch (e: Exception) {
                onTrekAdListener?.onTrekAd(
                    Resource.error(e.toString(), null)
                )
            }
        }
    }

    /**
     * Fire-and-forget, because network and parsing exceptions are swallowed and callers get no
     * signal either way.
     */
    fun getClickEvent(url : String) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    trekRepository.getClickEvent(url)
                }
                // The tracking result is not used
                response.body()
            } catch (e: Exception) {
                // Tracking failures are ignored
            }
        }
    }

    /**
     * Follows the same fire-and-forget pattern as getClickEvent, applied to impression URLs.
     */
    fun getImpressionEvent(url: String) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    trekRepository.getImpressionEvent(url)
                }
                // The tracking result is not used
                response.body()
            } catch (e: Exception) {
                // Tracking failures are ignored
            }
        }
    }

    /**
     * The JSON string is passed to the repository unchanged, and any failure is silent.
     */
    fun postMftcHouseAd(jsonString: String) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    trekRepository.postMftcHouseAd(jsonString)
                }
                // The returned ad is not used
                response.body()
            } catch (e: Exception) {
                // Failures are ignored
            }
        }
    }

    /**
     * The outcome is visible only in the log: a non-null body logs success, a null body logs
     * error, and exceptions are swallowed.
     */
    fun getUrlClcEvent(url: String) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val response = withContext(Dispatchers.IO) {
                    trekRepository.getUrlClcEvent(url)
                }
                if (response.body() != null) {
                    Log.e("getUrlClcEvent", "getUrlClcEvent success.")
                } else {
                    Log.e("getUrlClcEvent", "getUrlClcEvent error.")
                }
            } catch (e: Exception) {
                e.toString()
            }
        }
    }
}
