/*
 * Turns a JSON ad configuration into the VideoInfo returned by getVideoInfo. parseConfig copies
 * optional URLs and flags and reads pid. It then calls parseCreative to choose the media type, ad
 * type, source URLs and share targets, and finally tries to match location-based ads. The order
 * matters: pid must be set before share URLs embed it, and mediaType decides which preferences are
 * read (the pageInfo key, and LBS_Infos or LBS_Infos_Inters). JSON and number errors escape as
 * unchecked exceptions through sneakyThrow, while errors during location matching are only logged.
 */
package com.valriria.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.valriria.util.enums.ValririaADType;
import com.valriria.util.enums.ValririaKey;
import com.valriria.util.enums.ValririaParams;
import com.valriria.util.enums.ShareType;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataParser {

    /**
     * Earth's equatorial radius in meters; distance multiplies the central angle by it.
     */
    static double EARTH_RADIUS = 6378137.0;
    /**
     * Filled in place by the parse methods and handed out by getVideoInfo.
     */
    VideoInfo videoInfo = new VideoInfo();
    Context context;
    /**
     * Chooses between the landscape and portrait fill banner URL for cpm_banner creatives.
     */
    boolean portrait;
    /**
     * Overwritten from preferences by parseShareOption each time it builds a redirect URL.
     */
    String uuid = "";
    String macAddress = "";
    String pageInfo = "";

    public DataParser(Context ctx, boolean portrait) {
        this.context = ctx;
        this.portrait = portrait;
    }

    // Great-circle distance in meters between two lat/lng points
    private double distance(double lat1, double lng1, double lat2, double lng2) {
        // Converts degrees to radians, since Math.sin and Math.cos take radians.
        lat1 = lat1 * Math.PI / 180.0;
        lng1 = lng1 * Math.PI / 180.0;
        lat2 = lat2 * Math.PI / 180.0;
        lng2 = lng2 * Math.PI / 180.0;
        // These are the haversine terms. Two points 0.001 degrees of latitude apart give a central
        // angle of about 1.745e-5 radians, about 111 m after multiplying by the radius.
        double p1 = Math.pow(Math.sin((lat1 - lat2) / 2), 2);
        double p2 = Math.cos(lat1) * Math.cos(lat2)
                * Math.pow(Math.sin((lng1 - lng2) / 2), 2);
        double s = 2 * Math.asin(Math.sqrt(p1 + p2)) * EARTH_RADIUS;
        s = Math.round(s * 10000) / 10000;
        return s;
    }

    /**
     * Marks share target id as enabled when the flag under enableKey is true, and sets that
     * target's URL. With a non-empty redirectUrl, the URL is the redirect plus query parameters
     * built from the stored uuid, MAC address and page info, the current pid and the share type
     * name. Otherwise the URL is the raw value under keyUrl. id indexes both the shareEnabled and
     * shareUrls arrays.
     */
    private void parseShareOption(int id, JSONObject json,
                                  ValririaKey enableKey, ValririaKey keyUrl) {
        try {
            // A missing or false flag leaves the entry untouched; a value that cannot be read as a
            // boolean throws.
            if (json.has(enableKey.getKey())
                    && json.getBoolean(enableKey.getKey())) {
                this.videoInfo.shareEnabled[id] = true;
                String redirectUrl = ValririaKey.redirectUrl.getKey();
                if (json.has(redirectUrl)
                        && !json.getString(redirectUrl).isEmpty()) {
                    SharedPreferences infos = context.getSharedPreferences(
                            ValririaParams.Infos.getKey(),
                            Context.MODE_PRIVATE);
                    this.uuid = infos.getString(ValririaParams.uuid.getKey(), "");
                    this.macAddress = infos.getString(ValririaParams.macAddress.getKey(),
                            "");
                    // Relies on mediaType already being set by parseCreative. Banner and video
                    // read pageInfo, and every other type reads pageInfo_inters.
                    if (videoInfo.mediaType == ValririaADType.banner
                            || videoInfo.mediaType == ValririaADType.video) {
                        this.pageInfo = infos.getString(
                                ValririaParams.pageInfo.getKey(), "");
                    }
                    else {
                        this.pageInfo = infos.getString(
                                ValririaParams.pageInfo_inters.getKey(), "");
                    }
                    this.videoInfo.shareUrls[id] = json.getString(redirectUrl)
                            + "?"
                            + ValririaParams.uuid.asFirstParam(uuid)
                            + ValririaParams.pid.asParam(this.videoInfo.pid)
                            + ValririaParams.macAddress.asParam(macAddress)
                            + ValririaParams.sharetype
                                .asParam(ShareType.init.nameOf(id))
                            + ValririaParams.pageInfo.asParam(pageInfo)
                            + "&OSType=Android";
                }
                else {
                    // Throws, aborting the whole parse, when an enabled target has no value under
                    // keyUrl.
                    this.videoInfo.shareUrls[id] = json.getString(keyUrl.getKey());
                }
            }
        }
        catch (Throwable thrown) {
            // Rethrows whatever was caught, unwrapped, as an unchecked exception.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Both permissions must be granted before the config can enable beacon scanning.
     */
    private boolean hasBluetoothPermissions() {
        return Util.hasPermission(this.context, "android.permission.BLUETOOTH") &&
                Util.hasPermission(this.context, "android.permission.BLUETOOTH_ADMIN");
    }

    /**
     * Returns true for the first LBS_AD entry whose location lies within its range of the device
     * and whose shown count is below LBS_AD_LIMIT, and saves that entry's id and location as the
     * last LBS match. For example, range "500", distance 111 m, count 2 and limit "3" match; a
     * count of 3 would not.
     */
    private boolean matchLbsAd(JSONObject json) {
        // Counts the previous match first, so the count comparisons below already include it.
        updateLbsCount();
        SharedPreferences infos = this.context.getSharedPreferences(
                ValririaParams.Infos.getKey(), 0);
        SharedPreferences lbsInfo = this.context.getSharedPreferences(
                ValririaParams.LBS_Infos.getKey(), 0);
        // cpm types keep their counts in a separate preferences file from the other types.
        if (this.videoInfo.mediaType == ValririaADType.cpm_banner
                || this.videoInfo.mediaType == ValririaADType.cpm_video) {
            lbsInfo = this.context.getSharedPreferences(
                    ValririaParams.LBS_Infos_Inters.getKey(), 0);
        }
        String gpsLocation;
        String[] loc1;
        Double[] aLocation;
        try {
            gpsLocation = infos.getString("Location", "");
            // With no stored device location, nothing can match and the method returns false.
            if (!gpsLocation.isEmpty()) {
                // The device location is stored as "lat,lng"; a malformed value throws into the
                // outer catch, which returns false.
                loc1 = gpsLocation.split(",");
                aLocation = new Double[] {
                        Double.parseDouble(loc1[0]),
                        Double.parseDouble(loc1[1])
                };
                JSONArray lbsArray = json.getJSONArray(ValririaKey.LBS_AD.getKey());
                for (int i = 0; i < lbsArray.length(); i++) {
                    JSONObject obj2 = lbsArray.getJSONObject(i);
                    String lbsLocation = obj2.getString(ValririaKey.location
                            .getKey());
                    String id = obj2.getString(ValririaKey.id.getKey());
                    String range = obj2.getString(ValririaKey.range.getKey());
                    // Counts are kept per id and location pair, so one id at two locations is
                    // limited separately.
                    String key = id + "/" + lbsLocation;
                    int count = lbsInfo.getInt(key + "_count", 0);
                    // Missing location, id or range keys throw to the outer catch and end the
                    // search. A non-numeric range or a malformed entry location is only logged,
                    // and the loop moves on to the next entry.
                    try {
                        double r = Double.parseDouble(range);
                        // An entry with an empty location can never match.
                        if (!lbsLocation.isEmpty()) {
                            loc1 = lbsLocation.split(",");
                            Double[] bLocation = {
                                    Double.parseDouble(loc1[0]),
                                    Double.parseDouble(loc1[1])
                            };
                            Double dis = Double
                                    .valueOf(distance(aLocation[0],
                                            aLocation[1], bLocation[0], bLocation[1]));
                            try {
                                // A missing or non-numeric LBS_AD_LIMIT is logged and the entry is
                                // skipped.
                                if (dis < r
                                        && count < Integer.parseInt(json.getString(ValririaKey.LBS_AD_LIMIT
                                        .getKey()))) {
                                    // Both values are committed before returning true, so
                                    // updateLbsCount can read them on the next parse.
                                    lbsInfo.edit()
                                            .putString(
                                                    ValririaParams.lastLBS_ID
                                                            .getKey(), id).commit();
                                    lbsInfo.edit()
                                            .putString(
                                                    ValririaParams.lastLBS_Location
                                                            .getKey(), lbsLocation).commit();
                                    return true;
                                }
                            }
                            catch (Exception dis1) {
                                Util.logException(dis1);
                            }
                        }
                    }
                    catch (Exception r1) {
                        Util.logException(r1);
                    }
                }
            }
        }
        catch (Exception e) {
            Util.logException(e);
        }
        return false;
    }

    /**
     * Counts one showing of the last matched LBS ad when the current pid equals its stored id,
     * incrementing "id/location_count" and stamping "id/location_lastShowTime". With no stored
     * match the stored id is "", so nothing changes unless pid is also "".
     */
    private void updateLbsCount() {
        SharedPreferences lbsInfo = this.context.getSharedPreferences(
                ValririaParams.LBS_Infos.getKey(), 0);
        if (this.videoInfo.mediaType == ValririaADType.cpm_banner
                || this.videoInfo.mediaType == ValririaADType.cpm_video) {
            lbsInfo = this.context.getSharedPreferences(
                    ValririaParams.LBS_Infos_Inters.getKey(), 0);
        }
        String id = lbsInfo.getString(ValririaParams.lastLBS_ID.getKey(), "");
        String location = lbsInfo.getString(ValririaParams.lastLBS_Location.getKey(), "");
        if (videoInfo.pid.equals(id)) {
            String key = id + "/" + location;
            int count = lbsInfo.getInt(key + "_count", 0);
            lbsInfo.edit().putInt(key + "_count", count + 1).commit();
            lbsInfo.edit().putString(key + "_lastShowTime", Util.currentTime())
                    .commit();
        }
    }

    /**
     * Parses the config text, fills videoInfo and returns this for chaining; invalid JSON throws
     * out unchecked.
     */
    public DataParser parseConfig(String config) {
        try {
            JSONObject json = new JSONObject(config);

            // Each key is optional, and an absent key leaves the existing value in place.
            if (json.has(ValririaKey.returnUrl.getKey())) {
                this.videoInfo.returnUrl
                        = json.getString(ValririaKey.returnUrl.getKey());
            }
            if (json.has(ValririaKey.appId.getKey())) {
                this.videoInfo.appId
                        = json.getString(ValririaKey.appId.getKey());
            }
            if (json.has(ValririaKey.appKey.getKey())) {
                this.videoInfo.appKey
                        = json.getString(ValririaKey.appKey.getKey());
            }
            if (json.has(ValririaKey.shareReturnUrl.getKey())) {
                this.videoInfo.shareReturnUrl
                        = json.getString(ValririaKey.shareReturnUrl.getKey());
            }
            if (json.has(ValririaKey.exposureUrl.getKey())) {
                this.videoInfo.exposureUrl
                        = json.getString(ValririaKey.exposureUrl.getKey());
            }
            if (json.has(ValririaKey.actionReturnUrl.getKey())) {
                this.videoInfo.actionReturnUrl
                        = json.getString(ValririaKey.actionReturnUrl.getKey());
            }
            if (json.has(ValririaKey.durationReturnUrl.getKey())) {
                this.videoInfo.durationReturnUrl
                        = json.getString(ValririaKey.durationReturnUrl.getKey());
            }

            // Enabling needs the permissions and a flag value equal to the Y key; otherwise
            // beaconScan is left as it was.
            if (hasBluetoothPermissions()
                    && json.has(ValririaKey.enable_beaconScan.getKey())
                    && json.getString(ValririaKey.enable_beaconScan.getKey())
                    .equals(ValririaKey.Y.getKey())) {
                this.videoInfo.beaconScan = true;
            }
            if (json.has(ValririaKey.IniExpand.getKey())
                    && json.getString(ValririaKey.IniExpand.getKey()).equals(
                    ValririaKey.Y.getKey())) {
                this.videoInfo.initExpand = true;
            }

            if (json.has(ValririaKey.defaultValid.getKey())
                    && !json.getString(ValririaKey.defaultValid.getKey()).isEmpty()) {
                // defaultValid is given in seconds, so "30" becomes 30000 ms. A non-integer is
                // logged and leaves validTime unchanged.
                try {
                    this.videoInfo.validTime = Integer
                            .parseInt(json
                                    .getString(ValririaKey.defaultValid
                                            .getKey()));
                    this.videoInfo.validTime *= 1000;
                }
                catch (Exception e) {
                    Util.logException(e);
                }
            }

            // Read before parseCreative, because its share URLs embed pid.
            if (json.has(ValririaKey.pid.getKey())) {
                this.videoInfo.pid
                        = json.getString(ValririaKey.pid.getKey());
            }

            // Must run before the LBS check, which chooses its preferences file by the mediaType
            // set here.
            parseCreative(json);

            // matchLbsAd runs only when LBS_AD is present. When nothing matches, the stored last
            // id and location are removed so updateLbsCount will not count this pid next time.
            if (json.has(ValririaKey.LBS_AD.getKey()) && !matchLbsAd(json)) {
                SharedPreferences lbsInfo = this.context.getSharedPreferences(
                        ValririaParams.LBS_Infos.getKey(), 0);
                if (this.videoInfo.mediaType == ValririaADType.cpm_banner
                        || this.videoInfo.mediaType == ValririaADType.cpm_video) {
                    lbsInfo = this.context.getSharedPreferences(
                            ValririaParams.LBS_Infos_Inters.getKey(), 0);
                }
                lbsInfo.edit().remove(ValririaParams.lastLBS_ID.getKey()).commit();
                lbsInfo.edit().remove(ValririaParams.lastLBS_Location.getKey()).commit();
            }

            return this;
        }
        catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Sets mediaType, adType and the source URLs, then the absolute flag, the share targets and
     * url_open, and returns this. An unrecognized mediaType leaves the types and sources as they
     * were.
     */
    public DataParser parseCreative(JSONObject json) {
        try {
            if (json.has(ValririaKey.mediaType.getKey())) {
                String codeKey = ValririaKey.defaultCreative.getKey();
                String typeKey = ValririaKey.mediaType.getKey();

                // A positive defaultCreative selects a web creative loaded from creativeUrl, and a
                // non-numeric value throws out of the method. With a positive code, only the
                // banner, cpm_banner and cpm_video types set anything.
                if (json.has(codeKey) && !json.getString(codeKey).isEmpty() && Integer.parseInt(json.getString(codeKey)) > 0) {
                    if (json.getString(typeKey).equals(ValririaADType.banner.toString())) {
                        this.videoInfo.mediaType = ValririaADType.banner;
                        this.videoInfo.adType = ValririaADType.banner_web;
                        this.videoInfo.creativeUrl = json.getString(ValririaKey.creativeUrl.getKey());
                    } else if (json.getString(typeKey).equals(ValririaADType.cpm_banner.toString())) {
                        this.videoInfo.mediaType = ValririaADType.cpm_banner;
                        this.videoInfo.adType = ValririaADType.cpm_web;
                        this.videoInfo.creativeUrl = json.getString(ValririaKey.creativeUrl.getKey());
                    } else if (json.getString(typeKey).equals(ValririaADType.cpm_video.toString())) {
                        this.videoInfo.mediaType = ValririaADType.cpm_banner;
                        this.videoInfo.adType = ValririaADType.cpm_web;
                        this.videoInfo.creativeUrl = json.getString(ValririaKey.creativeUrl.getKey());
                    }
                } else if (json.getString(typeKey).equals(ValririaADType.video.toString())) {
                    this.videoInfo.mediaType = ValririaADType.video;
                    this.videoInfo.adType = ValririaADType.video;
                    this.videoInfo.mediaSrc = json.getString(ValririaKey.mediaSrc.getKey());
                    this.videoInfo.secondarySrc = json.getString(ValririaKey.mediaSrc_S.getKey());
                } else if (json.getString(typeKey).equals(ValririaADType.banner.toString())) {
                    this.videoInfo.mediaType = ValririaADType.banner;
                    this.videoInfo.adType = ValririaADType.banner;
                    this.videoInfo.bannerUrl = json.getString(ValririaKey.bannerUrl.getKey());
                } else if (json.getString(typeKey).equals(ValririaADType.cpm_banner.toString())) {
                    this.videoInfo.mediaType = ValririaADType.cpm_banner;
                    this.videoInfo.adType = ValririaADType.cpm_banner;
                    // Uses the landscape URL unless the constructor was given portrait.
                    if (!this.portrait) {
                        this.videoInfo.fillBannerUrl = json.getString(ValririaKey.fillbannerUrl_L.getKey());
                    } else {
                        this.videoInfo.fillBannerUrl = json.getString(ValririaKey.fillbannerUrl_P.getKey());
                    }
                } else if (json.getString(typeKey).equals(ValririaADType.cpm_video.toString())) {
                    this.videoInfo.mediaType = ValririaADType.cpm_video;
                    this.videoInfo.adType = ValririaADType.cpm_video;
                    this.videoInfo.mediaSrc = json.getString(ValririaKey.mediaSrc.getKey());
                    this.videoInfo.secondarySrc = json.getString(ValririaKey.fillbannerUrl.getKey());
                }
            }

            // Surrounding spaces are ignored when comparing with the Y key.
            if (json.has(ValririaKey.absolute.getKey())
                    && json.getString(ValririaKey.absolute.getKey()).trim().equals(ValririaKey.Y.getKey())) {
                this.videoInfo.absolute = true;
            }

            parseShareOption(ShareType.download.getIndex(), json, ValririaKey.enable_download, ValririaKey.downloadUrl);
            parseShareOption(ShareType.url.getIndex(), json, ValririaKey.enable_url, ValririaKey.linkUrl);
            // The phone target is parsed only when Util.getSimState returns 5, and the line target
            // only when Util.canShareLine allows it; otherwise those entries keep their defaults.
            if (Util.getSimState(context) == 5) {
                parseShareOption(ShareType.phone.getIndex(), json, ValririaKey.enable_phone, ValririaKey.phone);
            }
            parseShareOption(ShareType.fb.getIndex(), json, ValririaKey.enable_fb, ValririaKey.fbUrl);
            if (Util.canShareLine(this.context)) {
                parseShareOption(ShareType.line.getIndex(), json, ValririaKey.enable_line, ValririaKey.lineTxt);
            }

            if (json.has(ValririaKey.url_open.getKey())) {
                // Only inapp turns in-app opening on; browser or any other value sets it false,
                // and an absent key leaves the default.
                if (json.getString(ValririaKey.url_open.getKey()).equals(
                        ValririaKey.inapp.getKey())) {
                    this.videoInfo.openInApp = true;
                } else if (json.getString(ValririaKey.url_open.getKey()).equals(
                        ValririaKey.browser.getKey())) {
                    this.videoInfo.openInApp = false;
                } else {
                    this.videoInfo.openInApp = false;
                }
            }

            return this;
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so the compiler sees no checked
        // exception; the cast is erased and the original exception is thrown as is. Writing throw
        // sneakyThrow(e) lets callers end a branch, since this method never returns normally.
        throw (T) thrown;
    }

}
