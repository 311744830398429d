package kotlinx.android.synthetic.main.view_lab_item.view

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import com.nornevo.pnn.R

// The views of view_lab_item that LabAdapter reads from a row, in place of the
// kotlin-android-extensions synthetic properties.
val View.labTitleLabel: TextView get() = findViewById(R.id.labTitleLabel)
val View.labSubTitleLabel: TextView get() = findViewById(R.id.labSubTitleLabel)
/**
 * Typed as CompoundButton, so the row may use a Switch, a CheckBox or any other compound button.
 */
val View.labSwitch: CompoundButton get() = findViewById(R.id.labSwitch)
