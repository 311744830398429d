/*
 * Picks a random drawable resource id or a random string from fixed lists, using Kotlin's shared
 * Random.Default. The lists are static, and each method reads whatever list is stored in its field
 * at call time.
 */
package app.ads;

import com.nornevo.pnn.R;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.random.Random;

public final class RandomImagePicker {
    public static final RandomImagePicker INSTANCE = new RandomImagePicker();
    /**
     * These are read-only lists from listOf. The fields themselves are public and non-final, so
     * other code can swap in a different list.
     */
    public static List<Integer> commentImageIds = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.drawable.bg_img_comment_1), Integer.valueOf(R.drawable.bg_img_comment_2), Integer.valueOf(R.drawable.bg_img_comment_3)});
    public static List<Integer> imageIds = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.drawable.img_error_b_01), Integer.valueOf(R.drawable.img_error_b_02), Integer.valueOf(R.drawable.img_error_bu_01), Integer.valueOf(R.drawable.img_error_bu_02), Integer.valueOf(R.drawable.img_error_g_01), Integer.valueOf(R.drawable.img_error_g_02), Integer.valueOf(R.drawable.img_error_y_01), Integer.valueOf(R.drawable.img_error_y_01)});
    public static List<String> imageUrls = CollectionsKt.listOf(new String[]{"https://tkmedia-cache.dalvovel.net/cache/https%3A%2F%2Ftkmedia.dalvovel.net%2Fmedia%2F6ee672db-6e71-4d4f-9763-f39421113921.jpg", "https://tkmedia-cache.dalvovel.net/cache/https%3A%2F%2Ftkmedia.dalvovel.net%2Fmedia%2F3049d662-26a1-41f1-9d6d-10abc2058583.jpg", "https://tkmedia-cache.dalvovel.net/cache/https%3A%2F%2Ftkmedia.dalvovel.net%2Fmedia%2F33b8fd24-7ee9-4ba3-81bb-29f5a8ce331a.jpg", "https://tkmedia-cache.dalvovel.net/cache/https%3A%2F%2Ftkmedia.dalvovel.net%2Fmedia%2Fcf2c1ecf-0b38-45eb-ab71-61bd774ba1b9.jpg", "https://tkmedia-cache.dalvovel.net/cache/https%3A%2F%2Ftkmedia.dalvovel.net%2Fmedia%2Fd73cee48-cec1-452a-af59-9e49217666cc.jpg", "https://tkmedia-cache.dalvovel.net/cache/https%3A%2F%2Ftkmedia.dalvovel.net%2Fmedia%2F5d2bbf0c-0787-4c2e-a028-afed84a60db6.jpg", "https://tkmedia-cache.dalvovel.net/cache/https%3A%2F%2Ftkmedia.dalvovel.net%2Fmedia%2F8f79e071-93e4-4b3e-91a8-d82c67b71b4a.jpg", "https://tkmedia-cache.dalvovel.net/cache/https%3A%2F%2Ftkmedia.dalvovel.net%2Fmedia%2F3ed16e6a-b5b3-41e2-ba20-0518e8f31541.jpg"});

    /**
     * Unboxes one entry of imageIds, chosen uniformly by index. Kotlin's random throws
     * NoSuchElementException if the list is empty.
     */
    public final int pickRandomImageId() {
        return ((Number) CollectionsKt.random(imageIds, Random.Default)).intValue();
    }

    /**
     * Uses the same approach over imageUrls. For example, with eight entries each index has a
     * one-in-eight chance; an empty list throws NoSuchElementException.
     */
    public final String pickRandomImageUrl() {
        return CollectionsKt.random(imageUrls, Random.Default);
    }
}
