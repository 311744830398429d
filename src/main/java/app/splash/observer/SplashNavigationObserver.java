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

import app.ads.GetCategoryListCoroutine;
import app.ads.IsFirstStartCoroutine;
import app.splash.viewmodel.CategoryListToken;
import app.splash.viewmodel.NewCategoriesSaver;
import app.splash.viewmodel.OldCategoriesSaver;
import app.splash.viewmodel.RemoveCategoryCoroutine;
import app.splash.viewmodel.SplashViewModel;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import z.a.m0;

/**
 * Syncs the saved category list with the server list, then opens the guide or the main screen.
 */
public final class SplashNavigationObserver<T> implements Observer {
    public final SplashActivity activity;

    @Override
    public void onChanged(Object value) {
        Resource resource = (Resource) value;
        // status ordinal 0 carries the data, 1 is an error
        int ordinal = resource.getStatus().ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                Toast.makeText(activity, resource.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            ArrayList list = (ArrayList) resource.getData();
            if (list != null) {
                SplashViewModel viewModel = activity.getViewModel();
                // Blocks the current thread until the saved category JSON is read; null means
                // nothing has been saved yet.
                String categoryList = (String) t.a.a.a.y0.m.o1.c.s0(null, new GetCategoryListCoroutine(null), 1, null);
                if (categoryList != null) {
                    ArrayList oldList = (ArrayList) new Gson().fromJson(categoryList, new CategoryListToken().getType());
                    int newListLength = list.size();
                    int oldListLength = oldList.size();
                    /** 如果新舊清單長度不同, 表示有新增或刪除分類 */
                    if (newListLength > oldListLength) {
                        // Puts each new category that is missing from the saved list at the front;
                        // for example, new [A,B,C] with saved [A,B] gives [C,A,B].
                        Iterator iterator = list.iterator();
                        int index = 0;
                        while (iterator.hasNext()) {
                            Category newCategory = (Category) iterator.next();
                            int nextIndex = index + 1;
                            // Guards index overflow; the index can go negative only after more
                            // than Integer.MAX_VALUE items.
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
                                if (Intrinsics.areEqual((Category) oldIterator.next(), newCategory)) {
                                    break;
                                }
                                result++;
                            }
                            if (result == -1) {
                                // list.get(index) is the same item as newCategory, because index
                                // follows the iterator.
                                oldList.add(0, list.get(index));
                            }
                            index = nextIndex;
                        }
                        // Saves the merged list in the background; navigation below does not wait
                        // for the save.
                        t.a.a.a.y0.m.o1.c.g0(viewModel, m0.d, null, new OldCategoriesSaver(oldList, null), 2, null);
                    }
                    // Drops saved categories that the server no longer lists, keeping the saved
                    // order of the rest.
                    if (newListLength < oldListLength) {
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
                                if (Intrinsics.areEqual((Category) newIterator.next(), oldCategory)) {
                                    break;
                                }
                                result++;
                            }
                            if (result == -1) {
                                // Removes the first element equal to oldCategory from the real
                                // list.
                                oldList.remove(oldCategory);
                            }
                            index = nextIndex;
                        }
                        t.a.a.a.y0.m.o1.c.g0(viewModel, m0.d, null, new RemoveCategoryCoroutine(oldList, null), 2, null);
                    }
                } else {
                    // First run with nothing saved: the server list is saved as it is.
                    t.a.a.a.y0.m.o1.c.g0(viewModel, m0.d, null, new NewCategoriesSaver(null, viewModel, list), 2, null);
                }
                // Blocks until the first-start flag is read; it picks the guide screen over the
                // main screen.
                boolean checkFirstStart = (Boolean) t.a.a.a.y0.m.o1.c.s0(null, new IsFirstStartCoroutine(null), 1, null);
                /** 用 intent 將 homeCategories 帶到首頁*/
                Intent intent = new Intent(
                        activity,
                        checkFirstStart ? GuidePagesActivity.class : MainActivity.class
                );
                // Sends the categories stored by the categories observer, not the list synced
                // here.
                intent.putParcelableArrayListExtra("homeCategories", activity.categories);
                intent.putExtra("PostId", activity.postId);
                intent.putExtra("CommentId", activity.commentId);
                activity.startActivity(intent);
                // Finishes the splash screen so Back does not return to it.
                activity.finish();
            } else {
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
}
