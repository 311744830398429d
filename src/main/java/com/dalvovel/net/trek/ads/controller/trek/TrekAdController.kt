/*
 * Runs repository flows on a main-dispatcher coroutine scope, returns one Job per call, and passes
 * ad results to one registered listener. Each method launches a coroutine that collects its flow
 * in a child of that coroutine. Init and tracking calls swallow errors, while postAd and postAds
 * send each emitted Resource to the listener; results that arrive while no listener is set are
 * dropped.
 */
package com.dalvovel.net.trek.ads.controller.trek

import com.dalvovel.net.dto.trek.request.AdBo
import com.dalvovel.net.dto.trek.response.TrekNativeAd
import com.dalvovel.net.model.repository.trek.TrekRepository
import com.dalvovel.net.network.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class TrekAdController(private val trekRepository: TrekRepository) {
    private val TAG = TrekAdController::class.java.simpleName
    private var onTrekAdListener: OnTrekAdListener? = null


    /**
     * Created on first use; the SupervisorJob keeps one failed request from cancelling the scope
     * and the other requests in it.
     */
    private val scope: CoroutineScope by lazy {
        val dispatcher = Dispatchers.Main + SupervisorJob()
        CoroutineScope(dispatcher)
    }

    /**
     * The empty catch swallows upstream exceptions, so the returned Job completes without error.
     */
    fun init(adBo: AdBo): Job {
        return scope.launch {
            trekRepository.init(adBo)
                .catch { }
                .launchIn(this)
        }
    }


    fun postAd(adBo: AdBo): Job {
        return scope.launch {
            // There is no catch here, so an exception from the flow fails only this Job.
            trekRepository.postAd(adBo).onEach {
                onTrekAdListener?.onTrekAd(it)
            }.launchIn(this)
        }
    }

    fun postAds(adBo: AdBo, maxNumberOfAds:Int): Job {
        return scope.launch {
            val flows = ArrayList<Flow<Resource<TrekNativeAd>>>(maxNumberOfAds)
            for (i in 0 until maxNumberOfAds) {
                flows.add(trekRepository.postAd(adBo))
            }

            val array = flows.toTypedArray()
            // combine waits until every flow has emitted once, then sends a fresh list on each
            // later emission; with maxNumberOfAds 3, the listener gets lists of three Resources in
            // flow order.
            combine(*array) {
                it.toList()
            }.onEach {
                onTrekAdListener?.onTrekAds(it)
            }.launchIn(this)
        }
    }

    fun setOnTrekAdListener(onTrekAdListener: OnTrekAdListener) {
        this.onTrekAdListener = onTrekAdListener
    }

    fun getClickEvent(url: String): Job {
        return scope.launch {
            trekRepository.getClickEvent(url)
                .catch{ }
                .launchIn(this)
        }
    }

    fun getImpressionEvent(url: String): Job {
        return scope.launch {
            trekRepository.getImpressionEvent(url)
                .catch{ }
                .launchIn(this)
        }
    }

    fun getThirdPartyClickEvent(url: String): Job {
        return scope.launch {
            trekRepository.getThirdPartyClickEvent(url)
                .catch{ }
                .launchIn(this)
        }
    }

    fun getThirdPartyImpressionEvent(url: String): Job {
        return scope.launch {
            trekRepository.getThirdPartyImpressionEvent(url)
                .catch{ }
                .launchIn(this)
        }
    }

    /**
     * Empty default bodies let an implementer override only the callback it needs.
     */
    interface OnTrekAdListener {
        fun onTrekAd(resource: Resource<TrekNativeAd>) {}
        fun onTrekAds(resources: List<Resource<TrekNativeAd>>) {}
    }
}
