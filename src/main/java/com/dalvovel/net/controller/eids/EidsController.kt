/*
 * Connects flow-returning repository calls to callback listeners. Each method launches a job on a
 * shared main-dispatcher scope, collects the repository flow inside it with launchIn, and passes
 * every emitted Resource to the listener. The returned Job is the parent of that collection, so
 * cancelling it stops delivery.
 */
package com.dalvovel.net.controller.eids

import com.dalvovel.net.dto.eids.request.EidsGenerationRequestBody
import com.dalvovel.net.dto.eids.request.EidsRefreshRequestBody
import com.dalvovel.net.dto.eids.response.UserEids
import com.dalvovel.net.model.repository.eids.EidsRepository
import com.dalvovel.net.network.Resource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.util.ArrayList

class EidsController(private val eidsRepository: EidsRepository) {
    private val TAG = "EidsController"

    /**
     * Created on first use and shared by both methods. The SupervisorJob stops one failed request
     * from cancelling the scope or the other requests.
     */
    private val scope by lazy {
        CoroutineScope(Dispatchers.Main + SupervisorJob())
    }

    fun generateEids(request: EidsGenerationRequestBody, listener: OnGenerateListener?): Job {
        return scope.launch {
            eidsRepository.generate(request).onEach {
                // With a null listener the flow is still collected, so the request runs but its
                // results are dropped.
                listener?.onGenerate(it)
            }.launchIn(this)
        }
    }

    fun refreshEids(request: EidsRefreshRequestBody, listener: OnRefreshListener?): Job {
        return scope.launch {
            eidsRepository.refresh(request).onEach {
                listener?.onRefresh(it)
            }.launchIn(this)
        }
    }

    fun interface OnGenerateListener {
        fun onGenerate(result: Resource<ArrayList<UserEids>>)
    }

    fun interface OnRefreshListener {
        fun onRefresh(result: Resource<UserEids>)
    }
}
