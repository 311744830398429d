/*
 * An abstract ConstraintLayout base whose only state is one ImpressionProvider reference. It is
 * read and written through final accessors, so subclasses cannot change how it is stored.
 */
package com.dalvovel.net.trek.ads.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dalvovel.trek.android.impression.ImpressionProvider;

public abstract class TrekBaseView extends ConstraintLayout {

    public TrekBaseView(@NonNull Context context) {
        super(context);
    }

    public TrekBaseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TrekBaseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final ImpressionProvider getImpressionProvider() {
        return impressionProvider;
    }

    public final void setImpressionProvider(ImpressionProvider impressionProvider) {
        this.impressionProvider = impressionProvider;
    }

    /**
     * Nothing here assigns it, so getImpressionProvider returns null until setImpressionProvider
     * is called.
     */
    private ImpressionProvider impressionProvider = null;


}
