/*
 * Shows a full-screen dialog of categories that the user can reorder by dragging once edit mode is
 * on. onViewCreated wires a CategoryAdapter over the static pendingCategories list, attaches an
 * ItemTouchHelper whose callback swaps that same list, and starts two collectors in the fragment's
 * main-thread scope. Edit mode, switched by applyEditMode, decides whether back closes the dialog
 * at once or asks for confirmation first in handleBackPress. Views are found through a cache that
 * is cleared when the view is destroyed, and the scope's child jobs are cancelled at that same
 * point.
 */
package app.category.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nornevo.pnn.R;
import com.nornevo.pnn.dto.splash.response.Category;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CancellationException;

import app.ads.ThemeColors;
import app.articles.ads.BaseDialogFragment;
import app.category.CategoryTouchCallback;
import app.category.adapter.CategoryAdapter;

import kotlin.Triple;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.channels.BroadcastChannel;
import kotlinx.coroutines.channels.BroadcastChannelKt;

import unnamed.CategoryClickListener;

public final class CategoryDialogFragment extends BaseDialogFragment implements CoroutineScope {
   /**
    * Static and shared, so it must be filled before onViewCreated runs. The touch callback
    * reorders it in place while the dialog is shown.
    */
   public static List<Category> pendingCategories = new ArrayList<>();
   public CategoryAdapter categoryAdapter;
   public final CoroutineScope scope;
   public final BroadcastChannel<List<Category>> categoryChannel;
   public final String currentCategory;
   public ItemTouchHelper itemTouchHelper;
   public boolean isEditMode;
   public final BroadcastChannel<Triple<Integer, String, String>> actions;
   /**
    * Maps a view id to the View found for it. _$_findCachedViewById fills it lazily, and it is
    * cleared whenever the view hierarchy goes away, since the entries belong to that hierarchy.
    */
   public HashMap viewCache;

   /** The system recreates a shown dialog through this; its current category is in its arguments. */
   public CategoryDialogFragment() {
      this("");
   }

   public CategoryDialogFragment(String currentCategory) {
      super();
      Intrinsics.checkNotNullParameter(currentCategory, "currentCategory");
      this.scope = CoroutineScopeKt.MainScope();
      this.currentCategory = currentCategory;
      // Each of the two channels buffers a single element.
      this.actions = BroadcastChannelKt.BroadcastChannel(1);
      this.categoryChannel = BroadcastChannelKt.BroadcastChannel(1);
      // The category is also stored in the arguments because onViewCreated reads it from there. A
      // recreated instance built with the empty default therefore still shows the right selection.
      Bundle arguments = new Bundle();
      arguments.putString("currentCategory", currentCategory);
      this.setArguments(arguments);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      Dialog dialog = this.getDialog();
      if (dialog != null) {
         // Feature 1 is Window.FEATURE_NO_TITLE. It has to be requested before the dialog's
         // content is set, which is why it happens here and not in onStart.
         dialog.requestWindowFeature(1);
      }

      return inflater.inflate(R.layout.dialog_fragment_category, container, false);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Only the children are cancelled, not the scope itself. The collectors stop along with the
      // view, and the scope stays usable if a new view is created.
      JobKt.cancelChildren(this.scope.getCoroutineContext(), (CancellationException) null);
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }
   }

   @Override
   public void onStart() {
      super.onStart();
      Dialog dialog = this.getDialog();
      if (dialog != null) {
         Window window = dialog.getWindow();
         if (window != null) {
            // A transparent background, no dimming, MATCH_PARENT (-1) width and height, and
            // centred gravity (17) make the dialog cover the screen with its own layout.
            window.setBackgroundDrawable(new ColorDrawable(0));
            Intrinsics.checkNotNullExpressionValue(window, "it");
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.dimAmount = 0.0F;
            window.getDecorView().setPadding(0, 0, 0, 0);
            attributes.width = -1;
            attributes.height = -1;
            attributes.gravity = 17;
            attributes.windowAnimations = R.style.TopDialogAnimation;
            window.setAttributes(attributes);
         }
      }

   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      String category = this.requireArguments().getString("currentCategory", "");
      this.categoryAdapter = new CategoryAdapter(category);
      // Orientation 1 is vertical. The adapter must exist before the touch callback below is
      // built, because the callback keeps a reference to it.
      LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext(), 1, false);
      ((RecyclerView)this._$_findCachedViewById(R.id.categoryRecyclerView)).setHasFixedSize(true);
      RecyclerView recyclerView = (RecyclerView)this._$_findCachedViewById(R.id.categoryRecyclerView);
      Intrinsics.checkNotNullExpressionValue(recyclerView, "categoryRecyclerView");
      recyclerView.setLayoutManager(layoutManager);
      recyclerView = (RecyclerView)this._$_findCachedViewById(R.id.categoryRecyclerView);
      Intrinsics.checkNotNullExpressionValue(recyclerView, "categoryRecyclerView");
      recyclerView.setAdapter(this.categoryAdapter);
      List<Category> categories = pendingCategories;
      Intrinsics.checkNotNullParameter(categories, "data");
      // The differ receives the static list itself, the same instance that the touch callback
      // swaps.
      this.categoryAdapter.getDiffer().submitList(categories);
      ((ImageView)this._$_findCachedViewById(R.id.categoryBackImg)).setOnClickListener(new CategoryClickListener(0, this));
      ((ImageView)this._$_findCachedViewById(R.id.categoryCollapseImg)).setOnClickListener(new CategoryClickListener(1, this));
      ((TextView)this._$_findCachedViewById(R.id.categoryEditTextView)).setOnClickListener(new CategoryClickListener(2, this));
      ((TextView)this._$_findCachedViewById(R.id.categorySaveTextView)).setOnClickListener(new ConfirmClickListener(this));
      ((TextView)this._$_findCachedViewById(R.id.categoryHomeLabel)).setOnClickListener(new HomeClickListener(this));
      Dialog dialog = this.getDialog();
      if (dialog != null) {
         dialog.setOnKeyListener(new DialogBackKeyListener(this));
      }

      CategoryTouchCallback touchCallback = new CategoryTouchCallback(this.categoryAdapter, pendingCategories);
      this.itemTouchHelper = new ItemTouchHelper(touchCallback);
      // Until the helper is attached to this RecyclerView, the callback's drag and highlight
      // handling is never invoked.
      this.itemTouchHelper.attachToRecyclerView((RecyclerView)this._$_findCachedViewById(R.id.categoryRecyclerView));
      MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
      // Both collectors run on the main dispatcher in this fragment's scope, so they may touch
      // views, and they end when onDestroyView cancels the scope's children.
      BuildersKt.launch(this, mainDispatcher, CoroutineStart.DEFAULT, (scope, continuation) -> new SubjectSelectionCoroutine(this).collect(continuation));
      BuildersKt.launch(this, mainDispatcher, CoroutineStart.DEFAULT, (scope, continuation) -> new InitSubjectFlowCollector(this).collect(continuation));
      Context it = this.getContext();
      // Home has its own mark and label outside the list. Both are tinted with the current theme
      // colour when Home is the open category.
      if (it != null && Intrinsics.areEqual(category, "Home")) {
         ImageView homeMark = (ImageView)this._$_findCachedViewById(R.id.categoryHomeMarkImg);
         ThemeColors themeColors = ThemeColors.instance;
         homeMark.setColorFilter(ContextCompat.getColor(it, themeColors.getColorResId()));
         ((TextView)this._$_findCachedViewById(R.id.categoryHomeLabel)).setTextColor(ContextCompat.getColor(it, themeColors.getColorResId()));
      }
   }

   @Override
   public CoroutineContext getCoroutineContext() {
      // Delegating to the MainScope means launch(this, ...) runs under that scope's job, whose
      // children onDestroyView cancels.
      return this.scope.getCoroutineContext();
   }

   @Override
   public void releaseResources() {
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   public View _$_findCachedViewById(int viewId) {
      // A lookup that finds nothing stores null, and the next call treats that as a miss and
      // searches again. When there is no view yet, nothing is cached and null is returned.
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View cachedView = (View)this.viewCache.get(viewId);
      if (cachedView == null) {
         View root = this.getView();
         if (root == null) {
            return null;
         }

         cachedView = root.findViewById(viewId);
         this.viewCache.put(viewId, cachedView);
      }

      return cachedView;
   }

   public static final void handleBackPress(CategoryDialogFragment fragment) {
      // In edit mode a back press shows a confirmation alert. Otherwise the dialog closes at once,
      // with state loss allowed so this still works after state has been saved.
      if (fragment.isEditMode) {
         // Ask for confirmation before leaving with unsaved edits
         View noticeView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.view_category_notice, (ViewGroup)null);
         TextView confirmButton = (TextView)noticeView.findViewById(R.id.noticeConfirmLabel);
         TextView cancelButton = (TextView)noticeView.findViewById(R.id.noticeCancelLabel);
         AlertDialog alertDialog = (new AlertDialog.Builder(fragment.getContext())).create();
         alertDialog.setView(noticeView);
         alertDialog.show();
         // Cancel closes only the alert and leaves editing on; confirm also dismisses this dialog.
         cancelButton.setOnClickListener(new DialogCancelListener(alertDialog));
         confirmButton.setOnClickListener(new DialogDismissListener(fragment, alertDialog));
      } else {
         fragment.dismissAllowingStateLoss();
      }
   }

   public static final void applyEditMode(CategoryDialogFragment fragment, boolean editing) {
      if (editing) {
         TextView saveView = (TextView)fragment._$_findCachedViewById(R.id.categorySaveTextView);
         saveView.setVisibility(View.VISIBLE);
         TextView editView = (TextView)fragment._$_findCachedViewById(R.id.categoryEditTextView);
         editView.setVisibility(View.GONE);
         // handleBackPress checks isEditMode, so the flag must match the visible buttons.
         fragment.isEditMode = true;
      } else {
         TextView saveView = (TextView)fragment._$_findCachedViewById(R.id.categorySaveTextView);
         saveView.setVisibility(View.GONE);
         TextView editView = (TextView)fragment._$_findCachedViewById(R.id.categoryEditTextView);
         editView.setVisibility(View.VISIBLE);
         fragment.isEditMode = false;
      }

      CategoryAdapter adapter = fragment.categoryAdapter;
      adapter.setDragEnabled(editing);
      // A full rebind is used so that every visible row picks up the new drag setting.
      adapter.notifyDataSetChanged();
   }
}
