/*
 * Holds string constants for the network layer. These are a base address and path for one fetch
 * service with its placement tags, plus slash-prefixed paths for account, profile, favourites,
 * media upload, device sync and content listings.
 */
package com.nornevo.pnn.api;

public class APIPath {

    // MFTC URL
    public static final String MFTC_URL = "https://adfetch.example/";

    // MFTC Path
    public static final String PATH_MFTC = "fetch";

    /**
     * These three favourite paths end with a slash, unlike the rest, so a value can be appended
     * straight after them.
     */
    public static final String ADD_FAV = "/uccu/uf/add/";
    public static final String DEL_FAV = "/uccu/uf/delete/";
    public static final String CHECK_FAV = "/uccu/uf/hasfaved/";

    public static final String AVATAR = "/uccu/profile/avatar";
    public static final String CHANGE_PW = "/uccu/profile/password";
    public static final String PROFILE = "/uccu/profile/profile";

    public static final String LOGIN = "/uccu/account/login";
    public static final String REGISTER = "/uccu/account/register";
    public static final String FB_LOGIN = "/uccu/account/facebookLogin";
    public static final String FB_EXIST = "/uccu/account/isFbAccountExist";

    public static final String FAV_LIST = "/uccu/uf/fetch";

    public static final String MEDIA_UPLOAD = "/uccu/media/upload";

    /**
     * The content listing paths lack the uccu prefix that the account, profile, favourite, media
     * and sync paths share.
     */
    public static final String HOME = "/home";
    public static final String SYNC = "/uccu/device/sync";
    public static final String POSTS = "/posts";
    public static final String ABOUT_US = "/aboutus";
    public static final String HOT_SEARCH = "/frequentsearch";

    public static final String BANNERS = "/banners";
    public static final String CATEGORIES = "/categories";

    // MFTC TAG
    public static final String TAG_MFTC_SPLASH = "splash";
    public static final String TAG_MFTC_MAIN = "main_first";
    public static final String TAG_MFTC_POST = "post_third";

}
