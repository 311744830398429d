/*
 * A WorkManager worker whose doWork reports success at once without doing any work.
 */
package com.nornevo.pnn.firebase

import android.content.Context
import androidx.work.WorkerParameters
import androidx.work.Worker

class MyWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    override fun doWork(): Result {
        return Result.success()
    }
}
