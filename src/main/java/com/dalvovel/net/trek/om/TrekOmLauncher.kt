/*
 * Sets up the OM SDK once and keeps its results in singleton state. activateOm only acts while
 * Omid is inactive: it activates Omid with the given context, creates the partner, then starts a
 * background download of the OM script. Callers can read omServiceContent only after that download
 * finishes, and activateOm does not wait for it.
 */
package com.dalvovel.net.trek.om

import android.content.Context
import android.util.Log
import com.iab.omid.library.aotternet.Omid
import com.iab.omid.library.aotternet.adsession.Partner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL

internal object TrekOmLauncher {

    private const val OMID_PARTNER_NAME = "ExamplePartner"

    internal const val TAG = "TrekOmLauncher"


    /**
     * Set only by createPartner, so it stays null until activateOm runs while Omid is inactive.
     */
    var trekPartner: Partner? = null
        private set
    var omServiceContent =""
        internal set

    private const val OMID_JS = "https://static.cdn.example/trek/om/omsdk-v1.js"

    private fun createPartner() {
        // (the OM SDK checks that name and version are not empty)
        trekPartner = Partner.createPartner(OMID_PARTNER_NAME, "5.1.0-rc2")
    }

    private fun loadOmJS(url: URL) {
        // The scope is not kept, so activateOm returns at once and the job cannot be cancelled
        // through it.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // An IOException from opening or reading is logged, and omServiceContent keeps its
                // previous value.
                withContext(Dispatchers.IO) { url.openStream() }.use { stream ->
                    stream.bufferedReader(Charsets.UTF_8).use { reader ->
                        omServiceContent = reader.readText()
                        Log.d(TAG, "OMID loaded: $omServiceContent")
                    }
                }
            } catch (e: IOException) {
                Log.e(TAG, "Omid exception: $e")
            }
        }
    }
    /**
     * URL(OMID_JS) runs after activation and partner creation, and its MalformedURLException is
     * not caught by the catch below.
     */
    @Throws(MalformedURLException::class)
    fun activateOm(context: Context) {
        try {
            // Setup runs only while Omid is not active; an IllegalArgumentException from these
            // steps is logged, not rethrown.
            if (!Omid.isActive()) {
                Omid.activate(context)
                createPartner()
                loadOmJS(URL(OMID_JS))
            }
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "Omid exception: $e")
        }
    }

}
