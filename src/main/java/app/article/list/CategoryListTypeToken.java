package app.article.list;

import com.nornevo.pnn.dto.splash.response.Category;

import java.util.ArrayList;

import o.e.e.b0.a;

/**
 * This captures the generic type ArrayList<Category> so a JSON category list can be deserialized
 * with its element type intact.
 */
public final class CategoryListTypeToken extends a<ArrayList<Category>> {
    public CategoryListTypeToken() {
    }
}
