/*
 * Checks that the application starts with Koin ready: the Retrofit base URL points at the local
 * stub server, SplashService resolves, and SplashActivity shows the app name and holds a splash
 * model.
 */
package com.nornevo.pnn

import android.view.ViewGroup
import android.widget.TextView
import app.api.splash.SplashService
import com.nornevo.pnn.main.splash.view.SplashActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Before
    fun server() = StubServer.start()

    @After
    fun koin() {
        clearStores()
        // stopKoin drops the global Koin context the application started, so the next test's
        // application can start it again.
        stopKoin()
    }

    @Test
    fun applicationStartsAndSplashOpensWithKoinResolved() {
        assertTrue(RuntimeEnvironment.getApplication() is PnnApplication)
        val koin = GlobalContext.get()
        assertEquals("http://127.0.0.1:8088/", koin.get<Retrofit>().baseUrl().toString())
        assertNotNull(koin.get<SplashService>())
        Robolectric.buildActivity(SplashActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // The app name is expected in the first child of the layout set as the content view.
            val layout = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
            assertEquals(activity.getString(R.string.app_name), (layout.getChildAt(0) as TextView).text.toString())
            assertNotNull(activity.viewModel.splashModel)
        }
    }
}
