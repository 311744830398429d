package kotlinx.android.synthetic.main.activity_setting

import android.app.Activity
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.nornevo.pnn.R

// The views of activity_setting that SettingActivity reads, in place of the kotlin-android-extensions
// synthetic properties.
val Activity.settingBackImg: ImageView get() = findViewById(R.id.settingBackImg)
val Activity.settingTabLayout: TabLayout get() = findViewById(R.id.settingTabLayout)
/**
 * The tests select page 1 of this pager as the account tab.
 */
val Activity.settingViewPager: ViewPager2 get() = findViewById(R.id.settingViewPager)
