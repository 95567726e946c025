/*
 * Builds every server address from one base, once when the class loads and again on each setBase
 * call. The fields are plain public statics, so any value copied before a later setBase keeps the
 * old base. Each address is the base, then "api/", then a path. All but nine end in "?token=". The
 * nine without it are login, register, image and SMS codes, the two region lists, the base64
 * upload and the camera add.
 */
package cc.ixlalin.ixlalin.contants;

/**
 * 服务器接口地址。
 * <p>
 * Every address is built from one base address, the system property {@code ixlalin.base}
 * (default: the backend stand-in on this machine). Callers append the login token straight after
 * the constants that end in {@code ?token=}; the others are used as they are. {@link #setBase}
 * rebuilds them all for another base.
 */
public class Url {

    /**
     * Must end in "/" because api appends "api/" with no separator of its own.
     */
    public static String BASE;

    /** 图片地址前缀，接口返回的相对路径接在后面 */
    public static String URL_IMAGE;
    /** 网页地址后缀，后面接 token */
    public static String VP;

    /**
     * In this group, LOGIN, REGISTER, GET_IMG_CODE and CHECK_SMS have no token suffix. GET_CODE
     * and the password and status addresses do.
     */
    public static String LOGIN;
    public static String REGISTER;
    public static String GET_IMG_CODE;
    public static String GET_CODE;
    public static String CHECK_SMS;
    public static String REST_PASSWORD;
    public static String RETRIEVE_PASSWORD;
    public static String CHECK_LOGIN_STATUS;

    /**
     * Every address from USER_INFO to ABOUT_US ends in "?token=".
     */
    public static String USER_INFO;
    public static String UPDATE_USER_INFO;
    public static String BIND_PHONE;
    public static String BIND_PHONE_OPT;
    public static String SHARE_DATA;
    public static String MY_INTEGRAL;
    public static String REBATE;
    public static String MY_TEAM;
    public static String MY_MONEY;
    public static String FEED_BACK;
    public static String GET_SERVICE_MSG;
    public static String ABOUT_US;

    /**
     * All nine addresses here end in "?token=".
     */
    public static String CASE_HOME;
    public static String HIT_BANNER;
    public static String CASE_LIST;
    public static String CASE_DETAIL;
    public static String ARTICLE;
    public static String ARTICLE_DETAIL;
    public static String MATERIAL_DETAIL;
    public static String IMAGE;
    public static String DIARY;

    /**
     * P_C_D_LIST and AREAID are complete as they are. The five ADDRESS_ addresses expect a token
     * appended.
     */
    public static String P_C_D_LIST;
    public static String AREAID;
    public static String ADDRESS_LIST;
    public static String ADDRESS_DETAIL;
    public static String ADDRESS_EDIT;
    public static String ADDRESS_DEFAULT;
    public static String ADDRESS_DELETE;

    /**
     * Every address from PURPOSE_INFO to ORDER_CANCEL ends in "?token=".
     */
    public static String PURPOSE_INFO;
    public static String RANGEROON;
    public static String PRICE;
    public static String IS_SHOW_CODE;
    public static String CREATE_PURPOSE;
    public static String INTENT_ORDER;
    public static String ORDER_CANCEL;

    /**
     * Every address from GOODS to CONFIRM_MALL_ORDER ends in "?token=". Names such as CANCAL_CAR
     * and EXCHANGE_GODS must match setBase exactly.
     */
    public static String GOODS;
    public static String GOODS_DETAIL;
    public static String ADD_CAR;
    public static String CANCAL_CAR;
    public static String SHOPPING_CAR;
    public static String CHANGE_GOODS_NUM;
    public static String CAR_DELETE;
    public static String BUY_GOODS;
    public static String EXCHANGE_GODS;
    public static String CREATE_ORDER;
    public static String MALL_ORDERS;
    public static String MALL_ORDER_DETAILS;
    public static String CANCEL_MAIL_ORDER;
    public static String CONFIRM_MALL_ORDER;

    /**
     * UPLOAD_BASE64 is the only address in this group without "?token=". UPLOAD, which is separate
     * from it, does take the token.
     */
    public static String MY_ORDERS;
    public static String MY_ORDER_DETAILS;
    public static String EDIT;
    public static String CONTRACT_DETAILS;
    public static String UPLOAD_BASE64;
    public static String SIGN;
    public static String FIRST_PAY;
    public static String LAST_PAY;
    public static String CONFIRM_MY_ORDER;
    public static String CHANGE_ORDER_STATUS;
    public static String SERVICE_DATA;
    public static String ACCEPTANCE_RECORD;
    public static String CHECK_AND_ACCEPT;
    public static String GET_COUPON;
    public static String UPLOAD;
    public static String EVALUATE_ORDER;

    /**
     * ADD_CAMERA has no token suffix. ADD_PERMISSION and GET_ACCESSTOKEN do.
     */
    public static String ADD_CAMERA;
    public static String ADD_PERMISSION;
    public static String GET_ACCESSTOKEN;

    static {
        // Runs once when the class loads, so every address is set before first use. The
        // ixlalin.base system property, if set, replaces the default base.
        setBase(System.getProperty("ixlalin.base", "http://127.0.0.1:8080/"));
    }

    /**
     * Points every address at {@code base} (ending in "/").
     */
    public static void setBase(String base) {
        // BASE has to be assigned first because api and withToken read it, so every line below
        // uses the new base.
        BASE = base;
        URL_IMAGE = base;
        // VP reads Constant.VERSION_NAME at the moment setBase runs. Like the token addresses, it
        // ends in "token=" so a token can be appended.
        VP = "&version=" + Constant.VERSION_NAME + "&platform=Android&token=";

        LOGIN = api("login");
        REGISTER = api("register");
        GET_IMG_CODE = api("get_img_code");
        GET_CODE = withToken("get_code");
        CHECK_SMS = api("check_sms");
        REST_PASSWORD = withToken("rest_password");
        RETRIEVE_PASSWORD = withToken("retrieve_password");
        CHECK_LOGIN_STATUS = withToken("check_login_status");

        USER_INFO = withToken("user_info");
        UPDATE_USER_INFO = withToken("update_user_info");
        BIND_PHONE = withToken("bind_phone");
        BIND_PHONE_OPT = withToken("bind_phone_opt");
        SHARE_DATA = withToken("share_data");
        MY_INTEGRAL = withToken("my_integral");
        REBATE = withToken("rebate");
        MY_TEAM = withToken("my_team");
        MY_MONEY = withToken("my_money");
        FEED_BACK = withToken("feed_back");
        GET_SERVICE_MSG = withToken("get_service_msg");
        ABOUT_US = withToken("about_us");

        CASE_HOME = withToken("case_home");
        HIT_BANNER = withToken("hit_banner");
        CASE_LIST = withToken("case_list");
        CASE_DETAIL = withToken("case_detail");
        ARTICLE = withToken("article");
        ARTICLE_DETAIL = withToken("article_detail");
        MATERIAL_DETAIL = withToken("material_detail");
        IMAGE = withToken("image");
        DIARY = withToken("diary");

        P_C_D_LIST = api("p_c_d_list");
        AREAID = api("areaid");
        ADDRESS_LIST = withToken("address_list");
        ADDRESS_DETAIL = withToken("address_detail");
        ADDRESS_EDIT = withToken("address_edit");
        ADDRESS_DEFAULT = withToken("address_default");
        ADDRESS_DELETE = withToken("address_delete");

        PURPOSE_INFO = withToken("purpose_info");
        RANGEROON = withToken("rangeroon");
        PRICE = withToken("price");
        IS_SHOW_CODE = withToken("is_show_code");
        CREATE_PURPOSE = withToken("create_purpose");
        INTENT_ORDER = withToken("intent_order");
        ORDER_CANCEL = withToken("order_cancel");

        GOODS = withToken("goods");
        GOODS_DETAIL = withToken("goods_detail");
        ADD_CAR = withToken("add_car");
        CANCAL_CAR = withToken("cancal_car");
        SHOPPING_CAR = withToken("shopping_car");
        CHANGE_GOODS_NUM = withToken("change_goods_num");
        CAR_DELETE = withToken("car_delete");
        BUY_GOODS = withToken("buy_goods");
        EXCHANGE_GODS = withToken("exchange_gods");
        CREATE_ORDER = withToken("create_order");
        MALL_ORDERS = withToken("mall_orders");
        MALL_ORDER_DETAILS = withToken("mall_order_details");
        CANCEL_MAIL_ORDER = withToken("cancel_mail_order");
        CONFIRM_MALL_ORDER = withToken("confirm_mall_order");

        MY_ORDERS = withToken("my_orders");
        MY_ORDER_DETAILS = withToken("my_order_details");
        EDIT = withToken("edit");
        CONTRACT_DETAILS = withToken("contract_details");
        UPLOAD_BASE64 = api("upload_base64");
        SIGN = withToken("sign");
        FIRST_PAY = withToken("first_pay");
        LAST_PAY = withToken("last_pay");
        CONFIRM_MY_ORDER = withToken("confirm_my_order");
        CHANGE_ORDER_STATUS = withToken("change_order_status");
        SERVICE_DATA = withToken("service_data");
        ACCEPTANCE_RECORD = withToken("acceptance_record");
        CHECK_AND_ACCEPT = withToken("check_and_accept");
        GET_COUPON = withToken("get_coupon");
        UPLOAD = withToken("upload");
        EVALUATE_ORDER = withToken("evaluate_order");

        ADD_CAMERA = api("add_camera");
        ADD_PERMISSION = withToken("add_permission");
        GET_ACCESSTOKEN = withToken("get_accesstoken");
    }

    private static String api(String path) {
        // Reads BASE each time it is called. For example, path "login" gives BASE + "api/login".
        return BASE + "api/" + path;
    }

    private static String withToken(String path) {
        // For example, "user_info" gives BASE + "api/user_info?token=", and the caller then
        // appends the token value.
        return api(path) + "?token=";
    }
}
