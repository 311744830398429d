/*
 * Gson type token that keeps the generic list-of-Link type at runtime for parsing.
 */
package app.setting.collect;

import com.google.gson.reflect.TypeToken;
import com.nornevo.pnn.dto.splash.response.Link;

import java.util.List;

public final class CollectArticleListToken extends TypeToken<List<? extends Link>> {
}
