/*
 * A text view whose constructors give it the typeface held in a static field of PnnApplication and
 * switch off the extra font padding above and below the text.
 */
package com.nornevo.pnn.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.nornevo.pnn.PnnApplication;

/** A TextView in the app's text typeface, without font padding. */
public class MyTextView extends AppCompatTextView {
    public MyTextView(Context context) {
        this(context, null);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(PnnApplication.NotoText_Regular);
        setIncludeFontPadding(false);
    }
}
