package com.nornevo.pnn

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker
import org.litepal.LitePal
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
        if (activity is MainActivity){
            mainActivityResumed = false
        }
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity is MainActivity){
            mainActivityResumed = true
        }
    }

    override fun onActivityStarted(activity: Activity) {
    }

    /**
     * Saving state, like pausing, means MainActivity has left the foreground.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        if (activity is MainActivity){
            mainActivityResumed = false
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

        // Read by the older version's classes, which named this class global.PNNApplication: log
        // tag, the keys of the older API's answers, an intent extra, the row count after which the
        // list ad shows, the text typeface, the four theme colours and the category names by key.
        const val TAG = "PNN"
        const val TAG_API_SUCCESS = "success"
        const val TAG_API_ERROR = "error"
        const val TAG_API_CATEGORIES = "categories"
        const val TAG_API_SECTIONS = "sections"
        const val TAG_API_FILELINK = "filelink"
        const val POST_TAG_CATEGORY = "post_tag_category"
        const val TAG_AD_SHOW_COUNT = 10
        @JvmField var NotoText_Regular: Typeface = Typeface.DEFAULT
        @JvmField var mOhgirl_orange = 0
        @JvmField var mOhgirl_purple = 0
        @JvmField var mOhgirl_blue = 0
        @JvmField var mOhgirl_brown = 0
        @JvmField var mMapCategories = HashMap<String, String>()
    }

    /** The older screens' analytics tracker (Google Analytics is a stand-in in stubs/; the tree names no tracking id). */
    val defaultTracker: Tracker by lazy { GoogleAnalytics.getInstance(this).newTracker("") }

    fun setMapCategories(map: HashMap<String, String>) {
        mMapCategories = map
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before anything else so that code started below can read the context.
        context = this.applicationContext
        mOhgirl_orange = ContextCompat.getColor(this, R.color.ohgirl_orange)
        mOhgirl_purple = ContextCompat.getColor(this, R.color.ohgirl_purple)
        mOhgirl_blue = ContextCompat.getColor(this, R.color.ohgirl_blue)
        mOhgirl_brown = ContextCompat.getColor(this, R.color.ohgirl_brown)
        LitePal.initialize(this)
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
