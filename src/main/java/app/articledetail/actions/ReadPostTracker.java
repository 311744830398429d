/*
 * Kotlin one-argument function, taking Unit, that reports a post-read event for the captured post,
 * source and context. It rebuilds the user from stored preferences and packs the post's fields
 * into an entity with extra JSON parameters. It then sends both through the tracker service with
 * the read-post action type.
 */
package app.articledetail.actions;

import android.content.Context;

import com.dalvovel.net.dto.Entity;
import com.dalvovel.net.dto.User;
import com.dalvovel.net.trek.DalvovelTrek;
import com.dalvovel.net.trek.sealed.ActionType;
import com.dalvovel.net.trek.tracker.Tracker;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.nornevo.pnn.dto.search.response.SearchSuccess;
import com.nornevo.pnn.dto.setting.response.Data;

import app.ads.PreferencesDataStoreUtil;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ReadPostTracker extends Lambda implements Function1 {
    public final Context $context;
    public final SearchSuccess $post;
    public final String $source;

    public ReadPostTracker(Context context, SearchSuccess searchSuccess, String source) {
        super(1);
        this.$context = context;
        this.$post = searchSuccess;
        this.$source = source;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object it) {
        // The argument must be Unit, since anything else fails the cast. Its value is not
        // otherwise used.
        Intrinsics.checkNotNullParameter((Unit) it, "it");
        Tracker trackerService = DalvovelTrek.INSTANCE.trackerService(this.$context);
        String userInfo = PreferencesDataStoreUtil.INSTANCE.getUserInfo();
        Data data;
        // Falls back to an empty Data when no user info is stored or Gson yields null, so the user
        // fields below always come from some object. Malformed stored JSON still throws from Gson.
        if (userInfo == null || (data = new Gson().fromJson(userInfo, Data.class)) == null) {
            data = new Data();
        }
        User user = new User(data.getBirthday(), data.getEmail(), "", data.getGender(), "", new JsonObject());
        JsonObject params = new JsonObject();
        String reference = this.$post.getReference();
        // Each optional field maps to JsonNull when it is missing, so the reference, img and
        // publishedDate keys are always present in params.
        JsonElement referenceValue = reference == null ? JsonNull.INSTANCE : new JsonPrimitive(reference);
        params.add("reference", referenceValue);
        String img = this.$post.getImg();
        JsonElement imgValue = img == null ? JsonNull.INSTANCE : new JsonPrimitive(img);
        params.add("img", imgValue);
        Long publishedDate = this.$post.getPublishedDate();
        JsonElement publishedDateValue = publishedDate == null ? JsonNull.INSTANCE : new JsonPrimitive(publishedDate);
        params.add("publishedDate", publishedDateValue);
        // The entity carries the caller-supplied source rather than anything read from the post,
        // plus an empty list and the params built above.
        Entity entity = new Entity(this.$post.getPostId(), this.$post.getTitle(), this.$source, this.$post.getOriginURL(), this.$post.getCategories(), CollectionsKt.emptyList(), params);
        trackerService.setActionType(ActionType.READ_POST.INSTANCE).setEntity(entity).setUser(user).sendTrackerReport();
        // Returning Unit lets the class serve as a Kotlin (Unit) -> Unit callback.
        return Unit.INSTANCE;
    }
}
