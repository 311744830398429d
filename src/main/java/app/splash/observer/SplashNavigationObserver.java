/*
 * Handles the category list fetched on the splash screen by reconciling it with the list saved in
 * preferences and then leaving for the next screen. New server categories go to the front of the
 * saved list, and categories the server no longer has are dropped; each changed list is saved on
 * the IO dispatcher. With no saved list, the server list is stored as is. It then blocks for the
 * first-start flag to choose between the guide pages and the main screen, passing along the
 * categories CategoriesObserver stored on the activity and the activity's post and comment ids.
 */
package app.splash.observer;

import android.content.Intent;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.nornevo.pnn.R;
import com.nornevo.pnn.dto.Resource;
import com.nornevo.pnn.dto.splash.response.Category;
import com.nornevo.pnn.main.guidePages.view.GuidePagesActivity;
import com.nornevo.pnn.main.home.view.MainActivity;
import com.nornevo.pnn.main.splash.view.SplashActivity;

import java.util.ArrayList;
import java.util.Iterator;

import app.ads.IsFirstStartCoroutineKt;
import app.ads.PreferencesDataStoreUtil;
import app.splash.viewmodel.CategoryListToken;
import app.splash.viewmodel.NewCategoriesSaver;
import app.splash.viewmodel.OldCategoriesSaver;
import app.splash.viewmodel.RemoveCategoryCoroutineKt;
import app.splash.viewmodel.SplashViewModel;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class SplashNavigationObserver<T> implements Observer {
    public final SplashActivity activity;

    @Override
    public void onChanged(Object value) {
        Resource resource = (Resource) value;
        // status ordinal 0 carries the data, 1 is an error
        int ordinal = resource.getStatus().ordinal();
        // Statuses other than data and error do nothing, and an error does not navigate either.
        if (ordinal != 0) {
            if (ordinal == 1) {
                Toast.makeText(activity, resource.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            ArrayList list = (ArrayList) resource.getData();
            if (list != null) {
                SplashViewModel viewModel = activity.getViewModel();
                String categoryList = PreferencesDataStoreUtil.INSTANCE.getCategoryList();
                if (categoryList != null) {
                    // The saved JSON is parsed with the list type token; the parsed list is edited
                    // in place and is what gets saved.
                    ArrayList oldList = (ArrayList) new Gson().fromJson(categoryList, new CategoryListToken().getType());
                    ArrayList<String> newNames = names(list);
                    /** 如果新清單有舊清單沒有的分類, 表示有新增分類 */
                    if (!names(oldList).containsAll(newNames)) {
                        // Runs only when some server name is missing from the saved names. The
                        // index follows the iterator, so list.get(index) is the current category.
                        Iterator iterator = list.iterator();
                        int index = 0;
                        while (iterator.hasNext()) {
                            Category newCategory = (Category) iterator.next();
                            int nextIndex = index + 1;
                            // Guards against counter overflow; throwIndexOverflow throws, so throw
                            // null is never reached.
                            if (index < 0) {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            // position of the category in the old list, -1 when absent
                            Iterator oldIterator = oldList.iterator();
                            int result = 0;
                            while (true) {
                                if (!oldIterator.hasNext()) {
                                    result = -1;
                                    break;
                                }
                                if (Intrinsics.areEqual(((Category) oldIterator.next()).getName(), newCategory.getName())) {
                                    break;
                                }
                                result++;
                            }
                            if (result == -1) {
                                // Each missing category goes to index 0, so new ones end up in
                                // reverse server order. For example, saved [A, B] with server [A,
                                // B, C, D] gives [C, A, B], then [D, C, A, B].
                                oldList.add(0, list.get(index));
                            }
                            index = nextIndex;
                        }
                        // Saved here only when nothing also needs removing; otherwise the removal
                        // branch below saves the list after trimming it.
                        if (newNames.containsAll(names(oldList))) {
                            BuildersKt.launch(viewModel, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                                    (scope, continuation) -> new OldCategoriesSaver(oldList).save(continuation));
                        }
                    }
                    // Checked after any additions, so the list it trims may already hold the new
                    // categories.
                    if (!newNames.containsAll(names(oldList))) {
                        // iterate over a copy, since categories are removed from oldList
                        Iterator iterator = new ArrayList(oldList).iterator();
                        int index = 0;
                        while (iterator.hasNext()) {
                            Category oldCategory = (Category) iterator.next();
                            int nextIndex = index + 1;
                            if (index < 0) {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            // position of the category in the new list, -1 when absent
                            Iterator newIterator = list.iterator();
                            int result = 0;
                            while (true) {
                                if (!newIterator.hasNext()) {
                                    result = -1;
                                    break;
                                }
                                if (Intrinsics.areEqual(((Category) newIterator.next()).getName(), oldCategory.getName())) {
                                    break;
                                }
                                result++;
                            }
                            if (result == -1) {
                                // The copy holds the same objects, so the saved entry itself is
                                // removed. For example, saved [D, A, X] with server [A, D] leaves
                                // [D, A].
                                oldList.remove(oldCategory);
                            }
                            index = nextIndex;
                        }
                        // Hands the trimmed list, in its saved order, to the removal coroutine on
                        // the IO dispatcher.
                        BuildersKt.launch(viewModel, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                                (scope, continuation) -> RemoveCategoryCoroutineKt.removeCategoryCoroutine(scope, oldList, continuation));
                    }
                } else {
                    // On a first run with no saved list, the server list goes to the new-list
                    // saver unchanged.
                    BuildersKt.launch(viewModel, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                            (scope, continuation) -> new NewCategoriesSaver(viewModel, list).save(continuation));
                }
                boolean checkFirstStart;
                try {
                    // Waits on the calling thread for the first-start flag, since the next screen
                    // depends on it and navigation cannot start before it is known.
                    checkFirstStart = (Boolean) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                            (scope, continuation) -> IsFirstStartCoroutineKt.isFirstStart(continuation));
                } catch (InterruptedException e) {
                    // An interruption while waiting is rethrown unchecked, so onChanged never
                    // navigates with an unknown flag.
                    throw new IllegalStateException(e);
                }
                /** 用 intent 將 homeCategories 帶到首頁*/
                Intent intent = new Intent(
                        activity,
                        checkFirstStart ? GuidePagesActivity.class : MainActivity.class
                );
                // This is the list stored by CategoriesObserver, not the list reconciled above.
                intent.putParcelableArrayListExtra("homeCategories", activity.categories);
                intent.putExtra("PostId", activity.postId);
                intent.putExtra("CommentId", activity.commentId);
                activity.startActivity(intent);
                // Finishing keeps the splash screen off the back stack once the next screen
                // starts.
                activity.finish();
            } else {
                // A data status with no list only shows a connection-error toast, and the user
                // stays on the splash screen.
                Toast.makeText(
                        activity,
                        activity.getString(R.string.toast_internet_error),
                        Toast.LENGTH_SHORT
                ).show();
            }
        }
    }

    public SplashNavigationObserver(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * The categories' names. A saved category is matched with the server's by name, since the
     * saved one may also hold the entry for itself that the main screen adds to its sub-list.
     */
    private static ArrayList<String> names(ArrayList<?> categories) {
        // Keeps the input order and any repeated names; the containsAll checks above ignore both.
        ArrayList<String> names = new ArrayList<>();
        for (Object category : categories) {
            names.add(((Category) category).getName());
        }
        return names;
    }
}
