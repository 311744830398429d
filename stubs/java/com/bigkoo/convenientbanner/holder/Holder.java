// Replaces ConvenientBanner 2.0's Holder (com.bigkoo:convenientbanner is not served): one page of
// the banner: createView makes its view, UpdateUI fills it with the item at position.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
