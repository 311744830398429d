package com.dalvovel.net.trek.om

import ac.j_2
import af.f_2
import af.p0_2
import android.content.Context
import android.util.Log
import androidx.activity.t_2
import androidx.lifecycle.n0_2
import com.google.android.gms.internal.pal.t9_2
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL

internal object TrekOmLauncher {

    private const val OMID_PARTNER_NAME = "ExamplePartner"

    internal const val TAG = "TrekOmLauncher"


    var trekPartner: j_2? = null
        private set
    var omServiceContent =""
        internal set

    private const val OMID_JS = "https://static.cdn.example/trek/om/omsdk-v1.js"

    private fun createPartner() {
        t_2.c(OMID_PARTNER_NAME, "Name is null or empty")
        t_2.c("5.1.0-rc2", "Version is null or empty")
        trekPartner = j_2()
    }

    private fun loadOmJS(url: URL) {
        // omServiceContent stays empty if the read throws an IOException, because failures are
        // only logged.
        f_2.a(n0_2.d(p0_2.b)) {
            try {
                withContext(p0_2.b) { url.openStream() }.use { stream ->
                    stream.bufferedReader(ze.a_2.b).use { reader ->
                        omServiceContent = reader.readText()
                        Log.d(TAG, "OMID loaded: $omServiceContent")
                    }
                }
            } catch (e: IOException) {
                Log.e(TAG, "Omid exception: $e")
            }
        }
    }
    @Throws(MalformedURLException::class)
    fun activateOm(context: Context) {
        try {
            // Setup runs only while t9_2.c.a is false; an IllegalArgumentException from these
            // steps is logged, not rethrown.
            if (!t9_2.c.a) {
                t9_2.b(context)
                createPartner()
                // A MalformedURLException from URL construction is not caught here and reaches the
                // caller.
                loadOmJS(URL(OMID_JS))
            }
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "Omid exception: $e")
        }
    }

}
