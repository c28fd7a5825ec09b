/*
 * Persists app settings, account fields, ad slot configuration and review-prompt state in one
 * private SharedPreferences file, and exposes each value through a typed getter and setter pair.
 * Callers get the shared object through getInstance, which must run at least once before any
 * accessor because it creates the static preferences handle and editor that every method uses.
 * Each setter writes one key through the shared editor and commits it at once, and each getter
 * reads the same key with a fixed fallback. getMarketCommentTime is the only derived value: it
 * combines a stored start time and a stored delay in seconds with the current clock.
 */
package com.leon.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.Date;
import java.util.List;

/**
 * Every instance method goes through the static fields below, so all callers see one store; the
 * instance itself carries no state.
 */
public class SPUtils {

    /**
     * Opened once in init and null until the first getInstance call; any accessor used before that
     * throws a NullPointerException.
     */
    private static SharedPreferences sp;
    /**
     * One editor reused by every setter; each setter adds a single key and commits straight away,
     * so nothing stays staged between calls.
     */
    private static SharedPreferences.Editor editor;
    /**
     * Shared instance handed out by getInstance; since the class holds no per-instance data, any
     * object returned reads and writes the same preferences.
     */
    private static SPUtils utils;

    /**
     * 获取SPUtils实例对象
     */
    public static SPUtils getInstance(Context ctx) {
        // The instance is created only while utils is still null; later calls reuse it.
        if (utils == null) {
            synchronized (SPUtils.class) {
                utils = new SPUtils();
            }
        }
        // Runs on every call, not only the first, but init does work only while sp or editor is
        // still null, so later calls cost two null checks and ignore the context passed in.
        init(ctx);
        return utils;
    }

    /**
     * 初始化数据
     *
     * @param context
     */
    private static void init(Context context) {
        // The context is only read on the first call that reaches here; the file chosen then is
        // kept for the life of the process, so a different context passed later does not switch
        // files.
        if (sp == null) {
            String packName = context.getPackageName();
            // Takes the last package segment including its leading dot as the file name, e.g. a
            // package a.b.notes gives ".notes". A package name with no dot would make lastIndexOf
            // return -1 and substring throw StringIndexOutOfBoundsException.
            String name_sp = packName.substring(packName.lastIndexOf("."));
            Log.d("leon_log", "spName " + name_sp);
            // MODE_PRIVATE keeps the file readable only by this app's own user id.
            sp = context.getSharedPreferences(name_sp, Context.MODE_PRIVATE);
        }
        // Checked apart from sp so an editor is still made if sp was set but editor was not; sp
        // cannot be null here because the block above runs first.
        if (editor == null) editor = sp.edit();
    }

    /**
     * Every setter in this class has the same shape: put one key on the shared editor, then
     * commit. commit writes to disk synchronously on the calling thread and returns whether it
     * succeeded; that result is dropped, so callers never learn of a failed write.
     */
    public void setWechatAppId(String wechatAppId) {
        editor.putString("wechat_appid", wechatAppId);
        editor.commit();
    }

    public String getWechatAppId() {
        // String getters fall back to null when the key has never been written, so callers must
        // handle null; "collection_subject" is the one string key with a non-null fallback.
        return sp.getString("wechat_appid", null);
    }

    public void setWechatSecret(String wechatSecret) {
        editor.putString("wechat_secret", wechatSecret);
        editor.commit();
    }

    public String getWechatSecret() {
        return sp.getString("wechat_secret", null);
    }

    public void setProductId(String productId) {
        editor.putString("product_id", productId);
        editor.commit();
    }

    public String getProductId() {
        return sp.getString("product_id", null);
    }

    /**
     * Boolean keys are written with putBoolean and must be read with getBoolean; reading a key
     * through a getter of another type makes SharedPreferences throw ClassCastException, so each
     * key name must keep one type everywhere.
     */
    public void setUserAgree(boolean agree) {
        editor.putBoolean("user_agree", agree);
        editor.commit();
    }

    public boolean getUserAgree() {
        // Boolean getters return false until the key is set, so a fresh install reads every flag
        // as off; "ad_sdk_init" is the only boolean whose fallback is true.
        return sp.getBoolean("user_agree", false);
    }

    public void setLoginSuccess(boolean isLoginSuccess) {
        editor.putBoolean("login_success", isLoginSuccess);
        editor.commit();
    }

    public boolean getLoginSuccess() {
        return sp.getBoolean("login_success", false);
    }

    public void setUserId(String userId) {
        editor.putString("user_id", userId);
        editor.commit();
    }

    public String getUserId() {
        return sp.getString("user_id", null);
    }

    public void setUserName(String userName) {
        editor.putString("user_name", userName);
        editor.commit();
    }

    public String getUserName() {
        return sp.getString("user_name", null);
    }

    public void setUserAvatar(String userAvatar) {
        editor.putString("user_avatar", userAvatar);
        editor.commit();
    }

    public String getUserAvatar() {
        return sp.getString("user_avatar", null);
    }

    public void setUserRemark(String userRemark) {
        editor.putString("user_remark", userRemark);
        editor.commit();
    }

    public String getUserRemark() {
        return sp.getString("user_remark", null);
    }

    /**
     * Passing null to putString removes the key, so setUserToken(null) clears the token and
     * getUserToken then returns its null fallback again.
     */
    public void setUserToken(String token) {
        editor.putString("user_token", token);
        editor.commit();
    }

    public void setSwitchOpen(boolean open) {
        editor.putBoolean("switch_open", open);
        editor.commit();
    }

    public boolean getSwitchOpen() {
        return sp.getBoolean("switch_open", false);
    }

    /**
     * Reads the value written by setUserToken; getters and setters are paired only by the key
     * string, so both must keep using "user_token" for stored tokens to survive a change.
     */
    public String getUserToken() {
        return sp.getString("user_token", null);
    }

    public void setUserRefreshToken(String token) {
        editor.putString("user_refresh_token", token);
        editor.commit();
    }

    public String getUserRefreshToken() {
        return sp.getString("user_refresh_token", null);
    }

    public void setGuideIsShow(boolean isShow) {
        editor.putBoolean("guide_is_show", isShow);
        editor.commit();
    }

    public boolean getGuideIsShow() {
        return sp.getBoolean("guide_is_show", false);
    }

    public void setCalendarShowLunar(boolean showLunar) {
        editor.putBoolean("calendar_show_lunar", showLunar);
        editor.commit();
    }

    public boolean getCalendarShowLunar() {
        return sp.getBoolean("calendar_show_lunar", false);
    }

    public void setOaid(String oaid) {
        editor.putString("oaid", oaid);
        editor.commit();
    }

    public String getOaid() {
        return sp.getString("oaid", null);
    }

    public void setHomeSplashAd(String id) {
        editor.putString("home_splash_ad_id", id);
        editor.commit();
    }

    public String getHomeSplashAd() {
        return sp.getString("home_splash_ad_id", null);
    }

    /**
     * The setter is spelled setBackgroudAd while its getter is getBackgroundAd; both use the key
     * "background_ad", so values round-trip despite the different spelling.
     */
    public void setBackgroudAd(String id) {
        editor.putString("background_ad", id);
        editor.commit();
    }

    public String getBackgroundAd() {
        return sp.getString("background_ad", null);
    }

    public void setFlashAd(String id) {
        editor.putString("flash_ad", id);
        editor.commit();
    }

    public String getFlashAd() {
        return sp.getString("flash_ad", null);
    }

    public void setSplashAdId(String id) {
        editor.putString("splash_ad_id", id);
        editor.commit();
    }

    public String getSplashAdId() {
        return sp.getString("splash_ad_id", null);
    }

    public void setSplashAdShow(boolean isShow) {
        editor.putBoolean("splash_ad_show", isShow);
        editor.commit();
    }

    public boolean getSplashAdShow() {
        return sp.getBoolean("splash_ad_show", false);
    }

    public void setBackgroundAdShow(boolean isShow) {
        editor.putBoolean("background_ad_show", isShow);
        editor.commit();
    }

    public boolean getBackgroundAdShow() {
        return sp.getBoolean("background_ad_show", false);
    }

    public void setHomeFlashAdId(String id) {
        editor.putString("home_flash_ad_id", id);
        editor.commit();
    }

    public String getHomeFlashAdId() {
        return sp.getString("home_flash_ad_id", null);
    }

    public void setHomeFlashAdShow(boolean isShow) {
        editor.putBoolean("home_flash_ad_show", isShow);
        editor.commit();
    }

    public boolean getHomeFlashAdShow() {
        return sp.getBoolean("home_flash_ad_show", false);
    }

    public void setBackgroudSecondAd(String id) {
        editor.putString("background_second_ad", id);
        editor.commit();
    }

    public String getBackgroundSecondAd() {
        return sp.getString("background_second_ad", null);
    }

    public void setBackgroundSecondAdShow(boolean isShow) {
        editor.putBoolean("background_second_ad_show", isShow);
        editor.commit();
    }

    public boolean getBackgroundSecondAdShow() {
        return sp.getBoolean("background_second_ad_show", false);
    }

    public void setBeiAnHao(String num) {
        editor.putString("bei_an_hao", num);
        editor.commit();
    }

    public String getBeiAnHao() {
        return sp.getString("bei_an_hao", null);
    }

    public void setApkUrl(String url) {
        editor.putString("apk_url", url);
        editor.commit();
    }

    public String getApkUrl() {
        return sp.getString("apk_url", null);
    }

    /**
     * Int getters fall back to 0 when unset, except "ad_scene_looper_second" (90),
     * "market_comment_dis_time" (15) and "market_comment_show_count" (5); callers using a time
     * value should expect 0 on a fresh install.
     */
    public void setBackgroundAdTime(int time) {
        editor.putInt("background_ad_time", time);
        editor.commit();
    }

    public int getBackgroundAdTime() {
        return sp.getInt("background_ad_time", 0);
    }

    public void setPayBackground(boolean succ) {
        editor.putBoolean("pay_background", succ);
        editor.commit();
    }

    public boolean getPayBackground() {
        return sp.getBoolean("pay_background", false);
    }

    public void setWelcomePageFinish(boolean finish) {
        editor.putBoolean("welcome_page_finish", finish);
        editor.commit();
    }

    public boolean getWelcomePageFinish() {
        return sp.getBoolean("welcome_page_finish", false);
    }

    public void setPermissionToBack(boolean permissionToBack) {
        editor.putBoolean("permission_to_back", permissionToBack);
        editor.commit();
    }

    public boolean getPermissionToBack() {
        return sp.getBoolean("permission_to_back", false);
    }

    public void setAddNote5AdId(String id) {
        editor.putString("add_note_5_adid", id);
        editor.commit();
    }

    public String getAddNote5AdId() {
        return sp.getString("add_note_5_adid", null);
    }

    public void setAddNote5AdShow(boolean isShow) {
        editor.putBoolean("add_note_5_ad_show", isShow);
        editor.commit();
    }

    public boolean getAddNote5AdShow() {
        return sp.getBoolean("add_note_5_ad_show", false);
    }

    public void setAddNoteFirstAdId(String id) {
        editor.putString("add_note_first_adid", id);
        editor.commit();
    }

    public String getAddNoteFirstAdId() {
        return sp.getString("add_note_first_adid", null);
    }

    public void setAddNoteFirstAdShow(boolean isShow) {
        editor.putBoolean("add_note_first_ad_show", isShow);
        editor.commit();
    }

    public boolean getAddNoteFirstAdShow() {
        return sp.getBoolean("add_note_first_ad_show", false);
    }

    public void setAllNoteCalendarAdId(String id) {
        editor.putString("all_note_calendar_adid", id);
        editor.commit();
    }

    public String getAllNoteCalendarAdId() {
        return sp.getString("all_note_calendar_adid", null);
    }

    public void setAllNoteCalendarAdShow(boolean isShow) {
        editor.putBoolean("all_note_calendar_ad_show", isShow);
        editor.commit();
    }

    public boolean getAllNoteCalendarAdShow() {
        return sp.getBoolean("all_note_calendar_ad_show", false);
    }

    /**
     * The membership flag and its end time are separate keys written by separate calls, so a
     * caller that wants both to change together must call both setters itself.
     */
    public void setVip(boolean isVip) {
        editor.putBoolean("user_is_vip", isVip);
        editor.commit();
    }

    public boolean getVip() {
        return sp.getBoolean("user_is_vip", false);
    }

    /**
     * The end time is kept as a plain string; this class never parses it or compares it with the
     * clock.
     */
    public void setVipEndTime(String time) {
        editor.putString("vip_end_time", time);
        editor.commit();
    }

    public String getVipEndTime() {
        return sp.getString("vip_end_time", null);
    }

    public void setBackgroundFlashAdId(String id) {
        editor.putString("background_flash_ad_id", id);
        editor.commit();
    }

    public String getBackgroundFlashAdId() {
        return sp.getString("background_flash_ad_id", null);
    }

    public void setBackgroundFlashAdShow(boolean isShow) {
        editor.putBoolean("background_flash_ad_show", isShow);
        editor.commit();
    }

    public boolean getBackgroundFlashAdShow() {
        return sp.getBoolean("background_flash_ad_show", false);
    }

    public void setExamAdShow(boolean isShow) {
        editor.putBoolean("exam_ad_show", isShow);
        editor.commit();
    }

    public boolean getExamAdShow() {
        return sp.getBoolean("exam_ad_show", false);
    }

    public void setExamAdId(String id) {
        editor.putString("exam_ad_id", id);
        editor.commit();
    }

    public String getExamAdId() {
        return sp.getString("exam_ad_id", null);
    }

    public void setEnterPdfAdShow(boolean isShow) {
        editor.putBoolean("enter_pdf_ad_show", isShow);
        editor.commit();
    }

    public boolean getEnterPdfAdShow() {
        return sp.getBoolean("enter_pdf_ad_show", false);
    }

    public void setEnterPdfAdId(String id) {
        editor.putString("enter_pdf_ad_id", id);
        editor.commit();
    }

    public String getEnterPdfAdId() {
        return sp.getString("enter_pdf_ad_id", null);
    }

    public void setExamIntervalAdShow(boolean isShow) {
        editor.putBoolean("exam_interval_ad_show", isShow);
        editor.commit();
    }

    public boolean getExamIntervalAdShow() {
        return sp.getBoolean("exam_interval_ad_show", false);
    }

    public void setExamIntervalAdId(String id) {
        editor.putString("exam_interval_ad_id", id);
        editor.commit();
    }

    public String getExamIntervalAdId() {
        return sp.getString("exam_interval_ad_id", null);
    }

    /**
     * Each ad slot uses up to three keys sharing a prefix: a show flag, an id string and sometimes
     * an int time. They are written independently, so a slot can have its show flag on while its
     * id is still null.
     */
    public void setExamIntervalAdTime(int showTime) {
        editor.putInt("exam_interval_ad_time", showTime);
        editor.commit();
    }

    public int getExamIntervalAdTime() {
        return sp.getInt("exam_interval_ad_time", 0);
    }

    public void setPdfIntervalAdShow(boolean isShow) {
        editor.putBoolean("pdf_interval_ad_show", isShow);
        editor.commit();
    }

    public boolean getPdfIntervalAdShow() {
        return sp.getBoolean("pdf_interval_ad_show", false);
    }

    public void setPdfIntervalAdId(String id) {
        editor.putString("pdf_interval_ad_id", id);
        editor.commit();
    }

    public String getPdfIntervalAdId() {
        return sp.getString("pdf_interval_ad_id", null);
    }

    public void setPdfIntervalAdTime(int showTime) {
        editor.putInt("pdf_interval_ad_time", showTime);
        editor.commit();
    }

    public int getPdfIntervalAdTime() {
        return sp.getInt("pdf_interval_ad_time", 0);
    }

    public void setBannerAdShow(boolean isShow) {
        editor.putBoolean("banner_ad_show", isShow);
        editor.commit();
    }

    public boolean getBannerAdShow() {
        return sp.getBoolean("banner_ad_show", false);
    }

    public void setBannerAdId(String id) {
        editor.putString("banner_ad_id", id);
        editor.commit();
    }

    public String getBannerAdId() {
        return sp.getString("banner_ad_id", null);
    }

    public void setBookFlashAdId(String id) {
        editor.putString("book_flash_ad_id", id);
        editor.commit();
    }

    public String getBookFlashAdId() {
        return sp.getString("book_flash_ad_id", null);
    }

    public void setBookFlashAdShow(boolean isShow) {
        editor.putBoolean("book_flash_ad_show", isShow);
        editor.commit();
    }

    public boolean getBookFlashAdShow() {
        return sp.getBoolean("book_flash_ad_show", false);
    }

    public void setDiaryTaskAdId(String id) {
        editor.putString("diary_task_ad_id", id);
        editor.commit();
    }

    public String getDiaryTaskAdId() {
        return sp.getString("diary_task_ad_id", null);
    }

    public void setDiaryTaskAdShow(boolean isShow) {
        editor.putBoolean("diary_task_ad_show", isShow);
        editor.commit();
    }

    public boolean getDiaryTaskAdShow() {
        return sp.getBoolean("diary_task_ad_show", false);
    }

    /**
     * The unit in the key name is only a label; the int is stored and returned unchanged, with no
     * conversion here.
     */
    public void setDiaryTaskAdSecond(int second) {
        editor.putInt("diary_task_ad_second", second);
        editor.commit();
    }

    public int getDiaryTaskAdSecond() {
        return sp.getInt("diary_task_ad_second", 0);
    }

    public void setDiaryAdId(String id) {
        editor.putString("diary_ad_id", id);
        editor.commit();
    }

    public String getDiaryAdId() {
        return sp.getString("diary_ad_id", null);
    }

    public void setDiaryAdShow(boolean isShow) {
        editor.putBoolean("diary_ad_show", isShow);
        editor.commit();
    }

    public boolean getDiaryAdShow() {
        return sp.getBoolean("diary_ad_show", false);
    }


    public void setDiaryBottomBannerAdId(String id) {
        editor.putString("diary_bottom_banner_ad_id", id);
        editor.commit();
    }

    public String getDiaryBottomBannerAdId() {
        return sp.getString("diary_bottom_banner_ad_id", null);
    }

    public void setDiaryBottomBannerAdShow(boolean isShow) {
        editor.putBoolean("diary_bottom_banner_ad_show", isShow);
        editor.commit();
    }

    public boolean getDiaryBottomBannerAdShow() {
        return sp.getBoolean("diary_bottom_banner_ad_show", false);
    }

    /**
     * The four network flags "shuang_dian_http", "vpn_http" and their "_up" variants are
     * independent booleans, each false until set.
     */
    public void setShuangDianHttp(boolean http) {
        editor.putBoolean("shuang_dian_http", http);
        editor.commit();
    }

    public boolean getShuangDianHttp() {
        return sp.getBoolean("shuang_dian_http", false);
    }

    public void setVpnHttp(boolean http) {
        editor.putBoolean("vpn_http", http);
        editor.commit();
    }

    public boolean getVpnHttp() {
        return sp.getBoolean("vpn_http", false);
    }

    public void setShuangDianHttpUp(boolean http) {
        editor.putBoolean("shuang_dian_http_up", http);
        editor.commit();
    }

    public boolean getShuangDianHttpUp() {
        return sp.getBoolean("shuang_dian_http_up", false);
    }

    public void setVpnHttpUp(boolean http) {
        editor.putBoolean("vpn_http_up", http);
        editor.commit();
    }

    public boolean getVpnHttpUp() {
        return sp.getBoolean("vpn_http_up", false);
    }

    public void setExitAppAdShow(boolean isShow) {
        editor.putBoolean("exit_app_ad_show", isShow);
        editor.commit();
    }

    public boolean getExitAppAdShow() {
        return sp.getBoolean("exit_app_ad_show", false);
    }

    public void setExitAppAdId(String id) {
        editor.putString("exit_app_ad_id", id);
        editor.commit();
    }

    public String getExitAppAdId() {
        return sp.getString("exit_app_ad_id", null);
    }

    public void setAppLooperAdShow(boolean isShow) {
        editor.putBoolean("app_looper_ad_show", isShow);
        editor.commit();
    }

    public boolean getAppLooperAdShow() {
        return sp.getBoolean("app_looper_ad_show", false);
    }

    public void setAppLooperAdId(String id) {
        editor.putString("app_looper_ad_id", id);
        editor.commit();
    }

    public String getAppLooperAdId() {
        return sp.getString("app_looper_ad_id", null);
    }

    public void setAppLooperAdTime(int time) {
        editor.putInt("app_looper_ad_time", time);
        editor.commit();
    }

    public int getAppLooperAdTime() {
        return sp.getInt("app_looper_ad_time", 0);
    }

    /**
     * "show_app_looper_ad" is a different key from "app_looper_ad_show" above, so
     * setShowAppLooperAd and setAppLooperAdShow never affect each other.
     */
    public void setShowAppLooperAd(boolean show) {
        editor.putBoolean("show_app_looper_ad", show);
        editor.commit();
    }

    public boolean getShowAppLooperAd() {
        return sp.getBoolean("show_app_looper_ad", false);
    }

    public void setAppLooperAdClose(boolean close) {
        editor.putBoolean("app_looper_ad_close", close);
        editor.commit();
    }

    public boolean getAppLooperAdClose() {
        return sp.getBoolean("app_looper_ad_close", false);
    }

    public void setSplashSecondAdShow(boolean isShow) {
        editor.putBoolean("splash_second_ad_show", isShow);
        editor.commit();
    }

    public boolean getSplashSecondAdShow() {
        return sp.getBoolean("splash_second_ad_show", false);
    }

    public void setSplashSecondAdId(String id) {
        editor.putString("splash_second_ad_id", id);
        editor.commit();
    }

    public String getSplashSecondAdId() {
        return sp.getString("splash_second_ad_id", null);
    }

    public void setGuideVipShow(boolean isShow) {
        editor.putBoolean("guide_vip_is_show", isShow);
        editor.commit();
    }

    public boolean getGuideVipShow() {
        return sp.getBoolean("guide_vip_is_show", false);
    }

    /**
     * Only an explicit setAdSDKInit(false) makes the getter below return false.
     */
    public void setAdSDKInit(boolean isInit) {
        editor.putBoolean("ad_sdk_init", isInit);
        editor.commit();
    }

    public boolean getAdSDKInit() {
        // Unlike every other boolean in the class the fallback is true, so this returns true until
        // a false value has been committed.
        return sp.getBoolean("ad_sdk_init", true);
    }

    public void setFeedbackImagePermission(boolean isPermission) {
        editor.putBoolean("feedback_image_permission", isPermission);
        editor.commit();
    }

    public boolean getFeedbackImagePermission() {
        return sp.getBoolean("feedback_image_permission", false);
    }

    public void setAdSceneConfigId(String id) {
        editor.putString("ad_scene_config_id", id);
        editor.commit();
    }

    public String getAdSceneConfigId() {
        return sp.getString("ad_scene_config_id", null);
    }

    /**
     * Status values are plain ints with no range check; the getter falls back to 0.
     */
    public void setAdSceneStatus(int status) {
        editor.putInt("ad_scene_status", status);
        editor.commit();
    }

    public int getAdSceneStatus() {
        return sp.getInt("ad_scene_status", 0);
    }

    /**
     * Falls back to 90 when never written; setAdSceneLooperSecond below writes the same key.
     */
    public int getAdSceneLooperSecond() {
        return sp.getInt("ad_scene_looper_second", 90);
    }

    public void setAdSceneLooperSecond(int time) {
        editor.putInt("ad_scene_looper_second", time);
        editor.commit();
    }

    public void setMarketCommented(boolean commented) {
        editor.putBoolean("market_commented", commented);
        editor.commit();
    }

    public boolean getMarketCommented() {
        return sp.getBoolean("market_commented", false);
    }

    /**
     * Expected in milliseconds since the epoch, because getMarketCommentTime subtracts it from new
     * Date().getTime(); 0 means no start has been recorded.
     */
    public void setMarketCommentTimeStart(long startTime) {
        editor.putLong("market_comment_time_start", startTime);
        editor.commit();
    }

    /**
     * Private, so outside callers only see the derived result of getMarketCommentTime; the
     * fallback 0 doubles as "not started".
     */
    private long getMarketCommentTimeStart() {
        return sp.getLong("market_comment_time_start", 0);
    }

    /**
     * True once a start time has been recorded and at least getMarketCommentDisTime() seconds have
     * passed since it.
     */
    public boolean getMarketCommentTime() {
        // Elapsed milliseconds; if no start was ever set this is simply the current epoch time,
        // which the start check below then rejects.
        long dis_time = new Date().getTime() - getMarketCommentTimeStart();
        Log.d("market_comment_time", "dis_time " + dis_time);
        // The seconds value is multiplied by 1000L so the product is a long. Example: start
        // 1,000,000 ms and now 1,020,000 ms give 20,000 ms; with the default 15 s the threshold is
        // 15,000 ms, so the result is true, while at 1,010,000 ms (10,000 ms) it is false. A start
        // of 0 always yields false.
        return getMarketCommentTimeStart() > 0
                && dis_time >= getMarketCommentDisTime() * 1000L;
    }

    /**
     * Stored in seconds, not milliseconds; getMarketCommentTime does the conversion.
     */
    public void setMarketCommentDisTime(int disTime) {
        editor.putInt("market_comment_dis_time", disTime);
        editor.commit();
    }

    /**
     * The 15 second default applies until setMarketCommentDisTime is called.
     */
    public int getMarketCommentDisTime() {
        return sp.getInt("market_comment_dis_time", 15);
    }

    public void setMarketCommentPraise(String praise) {
        editor.putString("market_comment_praise", praise);
        editor.commit();
    }

    public String getMarketCommentPraise() {
        return sp.getString("market_comment_praise", null);
    }

    public void setMarketCommentBenefit(int benefit) {
        editor.putInt("market_comment_benefit", benefit);
        editor.commit();
    }

    public int getMarketCommentBenefit() {
        return sp.getInt("market_comment_benefit", 0);
    }

    /**
     * No bounds check: any int, including a negative one, is stored as given.
     */
    public void setMarketCommentShowCount(int count) {
        editor.putInt("market_comment_show_count", count);
        editor.commit();
    }

    /**
     * Kept apart from the show count; because it is persisted, a true value left in place when the
     * process ends is still true on the next launch.
     */
    public void setMarketCommentShowing(boolean isShow) {
        editor.putBoolean("market_comment_showing", isShow);
        editor.commit();
    }

    public boolean getMarketCommentShowing() {
        return sp.getBoolean("market_comment_showing", false);
    }

    /**
     * Falls back to 5 when no count has been written.
     */
    public int getMarketCommentShowCount() {
        return sp.getInt("market_comment_show_count", 5);
    }

    public void setAdSceneFloatId(String id) {
        editor.putString("ad_scene_float_id", id);
        editor.commit();
    }

    public String getAdSceneFloatId() {
        return sp.getString("ad_scene_float_id", null);
    }

    public void setAdSceneFloatStatus(int status) {
        editor.putInt("ad_scene_float_status", status);
        editor.commit();
    }

    public int getAdSceneFloatStatus() {
        return sp.getInt("ad_scene_float_status", 0);
    }

    public void setAdSceneFixedId(String id) {
        editor.putString("ad_scene_fixed_id", id);
        editor.commit();
    }

    public String getAdSceneFixedId() {
        return sp.getString("ad_scene_fixed_id", null);
    }

    public void setAdSceneFixedStatus(int status) {
        editor.putInt("ad_scene_fixed_status", status);
        editor.commit();
    }

    public int getAdSceneFixedStatus() {
        return sp.getInt("ad_scene_fixed_status", 0);
    }

    public void setMarketCommentFloatJumping(boolean isJumping) {
        editor.putBoolean("market_comment_float_jumping", isJumping);
        editor.commit();
    }

    public boolean getMarketCommentFloatJumping() {
        return sp.getBoolean("market_comment_float_jumping", false);
    }

    public void setCollectionSubject(String type) {
        editor.putString("collection_subject", type);
        editor.commit();
    }

    /**
     * Returns "default" until setCollectionSubject is called, and setCollectionSubject(null)
     * removes the key, so this getter never returns null.
     */
    public String getCollectionSubject() {
        return sp.getString("collection_subject", "default");
    }

    public void setEmail(String email) {
        editor.putString("email", email);
        editor.commit();
    }

    public String getEmail() {
        return sp.getString("email", null);
    }

    public void setAdSparkBdDid(String id) {
        editor.putString("adspark_bd_did", id);
        editor.commit();
    }

    public String getAdSparkBdDid() {
        return sp.getString("adspark_bd_did", null);
    }

    public void setGromoreAppId(String id) {
        editor.putString("gromore_app_id", id);
        editor.commit();
    }

    public String getGromoreAppId() {
        return sp.getString("gromore_app_id", null);
    }

    public void setVivoAppId(String id) {
        editor.putString("vivo_app_id", id);
        editor.commit();
    }

    public String getVivoAppId() {
        return sp.getString("vivo_app_id", null);
    }

    public void setUmengAppId(String id) {
        editor.putString("umeng_app_id", id);
        editor.commit();
    }

    public String getUmengAppId() {
        return sp.getString("umeng_app_id", null);
    }


    public void setAdsparkId(String id) {
        editor.putString("adspark_id", id);
        editor.commit();
    }

    public String getAdsparkId() {
        return sp.getString("adspark_id", null);
    }

    public void setWxAppId(String id) {
        editor.putString("wx_app_id", id);
        editor.commit();
    }

    public String getWxAppId() {
        return sp.getString("wx_app_id", null);
    }

    public void setWxAppSecret(String secret) {
        editor.putString("wx_app_secret", secret);
        editor.commit();
    }

    public String getWxAppSecret() {
        return sp.getString("wx_app_secret", null);
    }

    public void setRegisterCode(String code) {
        editor.putString("register_code", code);
        editor.commit();
    }

    public String getRegisterCode() {
        return sp.getString("register_code", null);
    }

    /**
     * A list cannot be stored directly, so it is turned into one string with
     * GsonUtil.objectToString and kept under "app_shield".
     */
    public void setAppShield(List<String> appList) {
        editor.putString("app_shield", GsonUtil.objectToString(appList));
        editor.commit();
    }

    /**
     * Reverses setAppShield: the stored string is passed to GsonUtil.stringToListObject with
     * String.class as the element type.
     */
    public List<String> getAppShield() {
        String shield = sp.getString("app_shield", null);
        // isEmpty covers both a missing key (the null fallback) and an empty stored string, so the
        // parser is only given non-empty text.
        if (!TextUtils.isEmpty(shield)) {
            return GsonUtil.stringToListObject(shield, String.class);
        }
        // Returns null rather than an empty list when nothing is stored, so callers must
        // null-check before iterating.
        return null;
    }

    /**
     * The count is stored and returned unchanged; any increment is the caller's read, add, write
     * sequence.
     */
    public void setExamsWrongCount(int count) {
        editor.putInt("exams_wrong_count", count);
        editor.commit();
    }

    public int getExamsWrongCount() {
        return sp.getInt("exams_wrong_count", 0);
    }

    public void setXinXiLiuAdShow(boolean show) {
        editor.putBoolean("xin_xi_liu_ad_show", show);
        editor.commit();
    }

    public boolean getXinXiLiuAdShow() {
        return sp.getBoolean("xin_xi_liu_ad_show", false);
    }

    public void setXinXiLiuAdId(String id) {
        editor.putString("xin_xi_liu_ad_id", id);
        editor.commit();
    }

    public String getXinXiLiuAdId() {
        return sp.getString("xin_xi_liu_ad_id", null);
    }

    public void setExamsDriveAdId(String id) {
        editor.putString("exams_drive_ad_id", id);
        editor.commit();
    }

    public String getExamsDriveAdId() {
        return sp.getString("exams_drive_ad_id", null);
    }

    public void setExamsDriveAdShow(boolean show) {
        editor.putBoolean("exams_drive_ad_show", show);
        editor.commit();
    }

    public boolean getExamsDriveAdShow() {
        return sp.getBoolean("exams_drive_ad_show", false);
    }

    /**
     * Like the other per-slot int keys, this value falls back to 0 until set.
     */
    public void setExamsDriveShowSecond(int second) {
        editor.putInt("exams_drive_show_second", second);
        editor.commit();
    }

    public int getExamsDriveShowSecond() {
        return sp.getInt("exams_drive_show_second", 0);
    }

    public void setPDFAdId(String id) {
        editor.putString("pdf_ad_id", id);
        editor.commit();
    }

    public String getPDFAdId() {
        return sp.getString("pdf_ad_id", null);
    }

    public void setPDFAdShow(boolean show) {
        editor.putBoolean("pdf_ad_show", show);
        editor.commit();
    }

    public boolean getPDFAdShow() {
        return sp.getBoolean("pdf_ad_show", false);
    }

    /**
     * Stored under "pdf_show_second", a different key from "pdf_interval_ad_time", so the two
     * settings never overwrite each other.
     */
    public void setPDFShowSecond(int second) {
        editor.putInt("pdf_show_second", second);
        editor.commit();
    }

    /**
     * Returns 0 on a fresh install.
     */
    public int getPDFShowSecond() {
        return sp.getInt("pdf_show_second", 0);
    }

}
