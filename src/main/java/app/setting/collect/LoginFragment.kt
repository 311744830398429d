/*
 * Finishes a login from an ACTION_VIEW intent carrying a code query parameter, and reacts to the
 * results. onViewCreated wires the login button and consumes the view model's user-info channel in
 * a main-scope coroutine. When no authorization is stored, it posts the code behind a loading
 * indicator. Each result shows a toast and dismisses the indicator. Success also rebuilds the
 * settings activity's pages, selects page 1, and registers for notifications when a uuid is
 * stored. onDestroyView cancels the scope's children, ending the subscription with the view.
 */
package app.setting.collect

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.viewpager2.widget.ViewPager2
import app.ads.PreferencesDataStoreUtil
import app.articles.ads.AnalyticsFragment
import app.ads.AdLoaderHelper
import app.setting.viewmodel.SettingViewModel
import com.nornevo.pnn.R
import com.nornevo.pnn.dto.Status
import com.nornevo.pnn.main.setting.view.SettingActivity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel

class LoginFragment : AnalyticsFragment(), CoroutineScope {

    private val scope = MainScope()

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Lazy, so Koin resolves the view model on first use, after the fragment is attached, not at
     * construction.
     */
    private val viewModel: SettingViewModel by lazy {
        getViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        logScreen(LoginFragment::class.java.simpleName)

        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    override fun onDestroyView() {
        // cancelChildren leaves the scope itself active, so a recreated view can still launch new
        // coroutines; cancelling the scope would stop every later launch.
        scope.coroutineContext.cancelChildren()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.loginBtn).setOnClickListener(
            LoginClickListener(
                this
            )
        )

        // Listens for login results until the view is destroyed, which also cancels the
        // subscription. After every result, whatever its status, the loading indicator is
        // dismissed.
        launch(Dispatchers.Main) {
            viewModel.userInfoChannel.openSubscription().consumeEach { userInfo ->
                when (userInfo.status) {
                    Status.SUCCESS -> {
                        Toast.makeText(
                            activity,
                            getString(R.string.login_success),
                            Toast.LENGTH_SHORT
                        ).show()

                        // The cast requires the host to be SettingActivity; any other host throws
                        // ClassCastException here.
                        val ac = (activity as SettingActivity)

                        ac.initFragments()
                        // Setup View Pager
                        ac.setupViewPager()

                        ac.findViewById<ViewPager2>(R.id.settingViewPager).setCurrentItem(1)
                        val uuid = PreferencesDataStoreUtil.getUuid()
                        // Notification registration needs a non-empty stored uuid; the token is
                        // passed along even if it is null.
                        if (uuid != null && uuid != "") {
                            val token = PreferencesDataStoreUtil.getCloudMessageToken()

                            val currentVersion: String = "8.2.2"
                            val androidOS = Build.VERSION.SDK_INT.toString()

                            val mainViewModel = ac.settingViewModel
                            mainViewModel.postNotify(uuid,token,"android",androidOS,currentVersion)
                        }
                    }
                    Status.ERROR -> {
                        Toast.makeText(
                            activity,
                            userInfo.message,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                    Status.LOADING -> {
                        Toast.makeText(
                            activity,
                            userInfo.message,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                    else -> {
                        Toast.makeText(
                            activity,
                            userInfo.message,
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }

                AdLoaderHelper.dismissLoading()

            }
        }

        // A code is only posted when no authorization is stored, so reopening the same link while
        // logged in does not log in again.
        if(PreferencesDataStoreUtil.getAuthorization() == null) {

            val ac = activity
            if (ac != null) {

                val intent = ac.intent
                if (intent != null && intent.action == Intent.ACTION_VIEW) { // 呼び出し元IntentがACTION_VIEWで
                        intent.data?.let { uri -> // Uriに何か入っているなら
                            val code = uri.getQueryParameter("code")
                            if (code != null) {

                                // The indicator is removed by dismissLoading in the consumer loop
                                // above once any result arrives, whatever its status.
                                AdLoaderHelper.showLoading(childFragmentManager)
                                viewModel.postLogin(code)
                            }
                        }

                }
            }
        }
    }
}
