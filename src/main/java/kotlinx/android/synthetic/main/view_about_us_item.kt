package kotlinx.android.synthetic.main.view_about_us_item.view

import android.view.View
import android.widget.TextView
import com.nornevo.pnn.R

// The view of view_about_us_item that AboutLinkAdapter reads from a row, in place of the
// kotlin-android-extensions synthetic property.
val View.aboutUsTitleLabel: TextView get() = findViewById(R.id.aboutUsTitleLabel)
