package cc.ixlalin.ixlalin.eventbus;

/**
 * ClassName: EventType
 * <p/>
 * Description:协议事件的类型
 */

public enum EventType {

    /**
     * HOME_INDEX is the only type posted sticky by EventFactory.
     */
    HOME_INDEX,//主页切换
    SELECT_ADDRESS,//选择地址
    SHARE_WEIXIN_FINISH,//分享微信结束
    PAY_WEIXIN_FINISH,//支付微信结束
    PAY_MONEY,
    WORK_ACCEPTED,//验收完毕
    SHARE_TO_WEIBO;//分享通知微博
}
