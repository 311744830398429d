// Replaces DragSortListView (com.mobeta.android.dslv is not served; it was jcenter-only): a
// ListView that, while drag is enabled, reports a row pressed and released over another row as
// DropListener.drop(from, to) (adapter positions); it draws no floating row.
package com.mobeta.android.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class DragSortListView extends ListView {
    public interface DropListener {
        void drop(int from, int to);
    }

    private boolean dragEnabled = true;
    private DropListener dropListener;
    private int from = INVALID_POSITION;

    public DragSortListView(Context context) {
        super(context);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragEnabled || dropListener == null) return super.onTouchEvent(ev);
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            from = position;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && from != INVALID_POSITION
                && position != INVALID_POSITION && position != from) {
            dropListener.drop(from - getHeaderViewsCount(), position - getHeaderViewsCount());
            from = INVALID_POSITION;
            return true;
        } else if (ev.getActionMasked() != MotionEvent.ACTION_MOVE) {
            from = INVALID_POSITION;
        }
        return super.onTouchEvent(ev);
    }
}
