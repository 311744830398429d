/*
 * Drives drag-to-reorder for the category list. It allows vertical drags only, swaps entries in a
 * shared category list as a held row passes its neighbours, and tints the row while it is held.
 * onSelectedChanged colours a row when a drag starts, and clearView restores the plain background
 * when the drag ends. Long-press dragging is off, so a drag only begins when something calls
 * startDrag on the ItemTouchHelper built from this callback.
 */
package app.category;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.nornevo.pnn.PnnApplication;
import com.nornevo.pnn.R;
import com.nornevo.pnn.dto.splash.response.Category;

import java.util.Collections;
import java.util.List;

import app.ads.ThemeColors;
import app.category.adapter.CategoryAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryTouchCallback extends ItemTouchHelper.Callback {
   public final CategoryAdapter adapter;
   /**
    * onMove swaps this list in place. The dialog passes its static pendingCategories list here, so
    * that list ends up holding the new order.
    */
   public final List<Category> categories;

   public CategoryTouchCallback(CategoryAdapter categoryAdapter, List<Category> categoryList) {
      super();
      Intrinsics.checkNotNullParameter(categoryAdapter, "categoryAdapter");
      Intrinsics.checkNotNullParameter(categoryList, "categoryList");
      this.adapter = categoryAdapter;
      this.categories = categoryList;
   }

   @Override
   public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
      Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
      Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
      // Runs after a drag ends, undoing the highlight set in onSelectedChanged.
      super.clearView(recyclerView, viewHolder);
      Context context = PnnApplication.getAppContext();
      View itemView = viewHolder.itemView;
      itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.h5));
   }

   @Override
   public boolean isLongPressDragEnabled() {
      return false;
   }

   @Override
   public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
      Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
      Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
      Intrinsics.checkNotNullParameter(target, "target");
      // ItemTouchHelper calls onMove each time the held row crosses a neighbour. A drag from
      // position 2 to 4 therefore arrives as a swap of 2 and 3, then a swap of 3 and 4.
      int fromPosition = viewHolder.getAdapterPosition();
      int toPosition = target.getAdapterPosition();
      Collections.swap(this.categories, fromPosition, toPosition);
      this.adapter.notifyItemMoved(fromPosition, toPosition);
      return true;
   }

   @Override
   public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
      Context context = PnnApplication.getAppContext();
      // actionState 0 is the idle state, which comes with a null holder, so only a starting drag
      // sets a colour.
      if (actionState != 0 && viewHolder != null) {
         View itemView = viewHolder.itemView;
         if (itemView != null) {
            // Highlight the dragged row with the current theme's translucent color
            String modeName = ThemeColors.instance.getModeName();
            // h1_alpha serves both as the green colour and as the fallback for a mode name that
            // matches none of the five listed.
            int colorRes = R.color.h1_alpha;
            if (!Intrinsics.areEqual(modeName, ThemeColors.Mode.GREEN.name())) {
               if (Intrinsics.areEqual(modeName, ThemeColors.Mode.BLUE.name())) {
                  colorRes = R.color.h2_alpha;
               } else if (Intrinsics.areEqual(modeName, ThemeColors.Mode.YELLOW.name())) {
                  colorRes = R.color.h3_alpha;
               } else if (Intrinsics.areEqual(modeName, ThemeColors.Mode.GREY.name())) {
                  colorRes = R.color.h4_alpha;
               } else if (Intrinsics.areEqual(modeName, ThemeColors.Mode.RED.name())) {
                  colorRes = R.color.h0_alpha;
               }
            }

            itemView.setBackgroundColor(ContextCompat.getColor(context, colorRes));
         }
      }

   }

   @Override
   public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
      // Nothing to do here: the swipe flags are 0, so no swipe can happen.
      Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
   }

   @Override
   public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
      Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
      Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
      // Drag up and down, no swipe
      int dragFlags = 3;
      int swipeFlags = 0;
      return makeMovementFlags(dragFlags, swipeFlags);
   }
}
