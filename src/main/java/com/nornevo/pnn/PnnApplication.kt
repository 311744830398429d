package com.nornevo.pnn

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.google.android.gms.ads.MobileAds
import com.google.firebase.iid.FirebaseInstanceId
import com.nornevo.pnn.main.home.view.MainActivity
import app.di.AppModules
import app.di.ClientModule
import app.di.NetworkModule
import app.di.RepositoryModule
import app.firebase.FirebaseTokenListener
import kotlinx.coroutines.CoroutineScope
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import androidx.multidex.MultiDexApplication
import kotlinx.coroutines.MainScope

/**
 * Records whether MainActivity is in the foreground, through the activity callbacks registered at
 * the end of onCreate.
 */
class PnnApplication : MultiDexApplication(), Application.ActivityLifecycleCallbacks, CoroutineScope by MainScope() {

    override fun onActivityDestroyed(activity: Activity) {
        if (activity is MainActivity){
            mainActivityResumed = false
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity is MainActivity){
            mainActivityResumed = true
        }
    }

    override fun onActivityStarted(activity: Activity) {
    }

    /**
     * Saving state sets the flag to true, the same as resuming does; pausing never clears it.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        if (activity is MainActivity){
            mainActivityResumed = true
        }
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    companion object{
        var mainActivityResumed = false
        lateinit var context: Context
        private set

        /** The same context, under the names the rest of the code reads it by. */
        val appContext: Context?
            @JvmName("appContextOrNull") get() = context

        @JvmStatic
        fun getAppContext(): Context = context

        fun appContext(): Context = context
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before anything else so that code started below can read the context.
        context = this.applicationContext
        startKoin{
            // declare dependencies with Koin
            androidContext(this@PnnApplication.applicationContext)
            modules(listOf(NetworkModule.module, ClientModule.module, AppModules.appModule, RepositoryModule.module))
        }

        // The listener ignores the initialization status, so ads are never held back until setup
        // finishes.
        MobileAds.initialize(this, NoOpAdListener.instance)

       // The listener stores the token of a successful lookup; a failure is dropped without a retry.
       FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener(FirebaseTokenListener(this))

        // Registered last, so callbacks start only after the setup above has run.
        registerActivityLifecycleCallbacks(this)
    }

}
