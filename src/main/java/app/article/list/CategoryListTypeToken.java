/*
 * Gives Gson the full generic type ArrayList<Category>, so a JSON array deserializes into that
 * list type.
 */
package app.article.list;

import com.nornevo.pnn.dto.splash.response.Category;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

public final class CategoryListTypeToken extends TypeToken<ArrayList<Category>> {
    public CategoryListTypeToken() {
    }
}
