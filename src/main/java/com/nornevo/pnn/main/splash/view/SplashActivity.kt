/*
 * Splash screen that sets its layout, logs itself and keeps any post and comment ids from the
 * launching intent. It then starts a version check in the view model's scope and attaches three
 * observers to the view model's version, home-category and category results. Each observer is
 * given the activity, whose public fields hold the ids and categories.
 */
package com.nornevo.pnn.main.splash.view

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.splash.observer.CategoriesObserver
import app.splash.observer.SplashNavigationObserver
import app.splash.observer.UpdateCheckObserver
import app.splash.viewmodel.SplashViewModel
import app.splash.viewmodel.VersionChecker
import com.nornevo.pnn.R
import com.nornevo.pnn.dto.splash.response.CategoryX
import com.nornevo.pnn.main.base.BaseActivity
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SplashActivity : BaseActivity() {

    val viewModel: SplashViewModel by lazy {
        getViewModel<SplashViewModel>()
    }

    @JvmField
    var postId: String? = null
    @JvmField
    var commentId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        logScreen(SplashActivity::class.java.simpleName)

        // When an extra is absent, the field keeps its current value, which starts as null.
        intent.getStringExtra("PostId")?.let { postId = it }
        intent.getStringExtra("CommentId")?.let { commentId = it }

        // The check runs in viewModelScope, so it is tied to the view model's lifetime rather than
        // the activity's.
        viewModel.viewModelScope.launch { VersionChecker(viewModel).check() }

        // The observers are attached after the check starts. LiveData still delivers a value set
        // before observation once the activity is active.
        viewModel.versionResult.observe(this, UpdateCheckObserver<Any>(this))
        viewModel.homeCategoriesResult.observe(this, CategoriesObserver<Any>(this))
        viewModel.categoriesResult.observe(this, SplashNavigationObserver<Any>(this))
    }

    /**
     * Starts empty and is shared with the observers through the activity.
     */
    @JvmField
    var categories = arrayListOf<CategoryX>()

    companion object {
        const val initialIndex = 0
    }
}
