/*
 * Completion callback for MobileAds initialization that ignores the status it receives;
 * PnnApplication passes its shared instance.
 */
package com.nornevo.pnn

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

class NoOpAdListener : OnInitializationCompleteListener {
    companion object {
        @JvmStatic
        val instance = NoOpAdListener()
    }

    override fun onInitializationComplete(status: InitializationStatus?) {
        // AdMob SDK Iniciated
    }
}
