/*
 * The item at index 0 spans two columns; every other item spans one.
 */
package app.home.grid;

import androidx.recyclerview.widget.GridLayoutManager;

public final class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    @Override
    public int getSpanSize(int index) {
        return index == 0 ? 2 : 1;
    }
}
