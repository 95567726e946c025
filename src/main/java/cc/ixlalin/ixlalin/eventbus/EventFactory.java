/*
 * Static helpers that wrap each EventType in an Event with its matching payload and hand it to the
 * default EventBus. Receivers can rely on the payload for each type: an Integer for the tab index
 * and the pay and acceptance ids, an AddressEneity, a List<String>, or null for the two finish
 * events.
 */
package cc.ixlalin.ixlalin.eventbus;

import cc.ixlalin.ixlalin.eneity.AddressEneity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * ClassName: EventFactory
 * <p/>
 * Description:协议事件工厂，用来触发各种事件
 */

public class EventFactory {

	/**
	 * 切换主界面标签
	 */
	public static void sendTransitionHomeTab(int index) {
		// Posted sticky, so the bus keeps the last tab index and also delivers it to subscribers
		// that register after this call. The other helpers post normally and reach only the
		// subscribers registered at that moment.
		EventBus.getDefault().postSticky(
				new Event<Integer>(EventType.HOME_INDEX, index));

	}

    /**
	 * 选择地址
	 */
	public static void sendSelectAddress(AddressEneity addressBean) {

		EventBus.getDefault().post(

				new Event<AddressEneity>(EventType.SELECT_ADDRESS, addressBean));

	}
	  /**
	   * 分享微信结束
	   */
	  public static void sendShareWeixinFinish() {
		  EventBus.getDefault().post(
				  new Event< Object>(EventType.SHARE_WEIXIN_FINISH));

	  }
	  /**
	   * 支付微信结束
	   */
	  public static void sendPayWeixinFinish() {
		  EventBus.getDefault().post(
				  new Event< Object>(EventType.PAY_WEIXIN_FINISH));

	  }
	 public static void sendPayMoney(int id) {
		 EventBus.getDefault().post(
				 new Event< Integer>(EventType.PAY_MONEY,id));

	 }
    public static void sendWorkAccepted(int id) {
	EventBus.getDefault().post(
		new Event< Integer>(EventType.WORK_ACCEPTED,id));

    }

    public static void shareToWeibo(List<String>list) {
        EventBus.getDefault().post(
                new Event< List<String>>(EventType.SHARE_TO_WEIBO,list));

    }
}
