package cc.ixlalin.ixlalin.contants;

/**
 * 全局常量与运行时共享的状态
 */
public class Constant {

    /** 版本号，拼在网页地址后（与清单文件的 versionName 一致） */
    public static String VERSION_NAME = "1.0.0";

    /** 摄像头云平台的 accessToken，登录时取得，过期后重新获取 */
    public static String ACCESSTOKEN = "";
    /** 设备已添加、观看权限尚未授予 */
    public static boolean IS_SUCCESS = false;

    /** 商城订单已确认收货 */
    public static boolean CONFIRM_MALL_ORDER = false;

    /** 付款页选中的优惠券 id 与金额，未选为 "" */
    public static String DISCOUNT_ID = "";
    /**
     * Both discount values are plain statics shared by every screen. They keep their value until
     * some code writes them again.
     */
    public static String DISCOUNT_MONEY = "";
    /** 付款页首次显示 */
    public static boolean IS_FIRST = true;
    /** 支付结果属于哪一笔："first" 定金，"last" 尾款 */
    public static String IS_FIRST_OR_LAST = "";

    /** 预约成功后需清空预约表单 */
    public static boolean isToIntentOrder = false;
}
