/*
 * Holds the name of the shared preferences file and the keys used inside it, plus one static
 * timestamp that screens share.
 */
package cc.ixlalin.ixlalin.contants;

/**
 * SharedPreferences 文件名与键
 */
public class SPConstants {

    /**
     * Every read and write of these keys must use this same file name, or the values will not be
     * found.
     */
    public static final String SHARED_PREFERENCE_NAME = "ixlalin";

    /** 是否已登录 */
    public static final String HAS_LOGGED = "has_logged";
    /** 是否手机号登录 */
    public static final String IS_PHONE_LOGIN = "is_phone_login";
    /** 是否微信登录 */
    public static final String IS_WX_LOGIN = "is_wx_login";
    /** 微信登录用户绑定的手机号 */
    public static final String WX_PHONE = "wx_phone";

    /** 上次按返回键的时间，两秒内再按一次退出应用 */
    public static long mBackPressed;
}
