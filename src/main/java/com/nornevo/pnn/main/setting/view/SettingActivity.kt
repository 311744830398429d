/*
 * Builds a settings screen whose three tab pages live in a pager bound to a TabLayout.
 * initFragments fills the page list, using UserInfoFragment or LoginFragment as the second page
 * depending on whether a stored authorization exists. setupViewPager submits that list and labels
 * tabs by position, so initFragments must run first. A "NeedLogin" intent extra opens the screen
 * on index 1, and SettingErrorObserver watches settingViewModel's result.
 */
package com.nornevo.pnn.main.setting.view

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import com.nornevo.pnn.R
import com.nornevo.pnn.main.base.BaseActivity
import app.ads.PreferencesDataStoreUtil
import app.setting.collect.UserInfoFragment
import app.setting.collect.LoginFragment
import app.setting.collect.AboutUsFragment
import app.setting.collect.ViewModeFragment
import app.setting.collect.CloseSettingListener
import app.setting.collect.SettingErrorObserver
import app.home.grid.MainViewModel
import app.client.core.main.setting.adapter.SettingFragmentAdapter
import kotlinx.android.synthetic.main.activity_setting.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingActivity : BaseActivity() {

    /**
     * Empty until initFragments runs; setupViewPager submits whatever list it holds at that
     * moment.
     */
    private var fragments: List<Fragment> = listOf()
    val settingViewModel: MainViewModel by viewModel()
    /**
     * Defaults to false when the "NeedLogin" extra is absent. It is read only in setupViewPager.
     */
    private var needLogin = false

    fun initFragments() {
        // The order must match the tab labels and the needLogin jump: index 1 is both the account
        // label and the target of setCurrentItem(1).
        fragments = listOf(
            ViewModeFragment(),
            if (PreferencesDataStoreUtil.getAuthorization() != null) UserInfoFragment() else LoginFragment(),
            AboutUsFragment()
        )
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        logScreen(SettingActivity::class.java.simpleName)

        needLogin = intent.getBooleanExtra("NeedLogin", false)

        settingBackImg
            .setOnClickListener(CloseSettingListener(this))

        /** 觀察設置的 loading 與 error 狀態   */
        settingViewModel.result.observe(this, SettingErrorObserver(this))

        initFragments()
        setupViewPager()
    }

    /**
     * When needLogin is set, setCurrentItem(1) runs after the mediator is attached, and the pager
     * moves to the account page with its default smooth scroll.
     */
    fun setupViewPager() {
        val adapter = SettingFragmentAdapter(this)

        /** viewpager 初始化  */
        settingViewPager.apply {
            // Keeps up to PAGE_SIZE pages alive on each side of the current one; with three pages,
            // every page stays created from any position.
            offscreenPageLimit = PAGE_SIZE
            this.adapter = adapter
            adapter.submitList(fragments)
        }

        /** tablayout 綁定 viewPager 初始化  */
        TabLayoutMediator(
            settingTabLayout,
            settingViewPager
        ) { tab, position ->
            tab.text = when (position) {
                // Any position past 2 gets an empty label.
                0 -> getString(R.string.view_mode)
                1 -> getString(R.string.my_account)
                2 -> getString(R.string.about_dalvovel)
                else -> ""
            }
        }.attach()

        /** 需要登入時 直接切換到登入的 index  */
        if (needLogin) settingViewPager.setCurrentItem(1)
    }

    companion object {
        const val PAGE_SIZE = 2
    }
}
