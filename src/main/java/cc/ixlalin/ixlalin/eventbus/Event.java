/*
 * Pairs an EventType with an optional payload of type T, so one message class can carry every kind
 * of event posted on the bus. Receivers check getEventType before casting getExtraData.
 */
package cc.ixlalin.ixlalin.eventbus;

/**
 * ClassName: Event
 * <p/>
 * Description:协议工厂中的事件类型
 */

public class Event<T> {

    private EventType eventType;

    private T        extraData;

    /**
     * extraData stays null for events built here.
     */
    public Event(EventType eventType) {

	super();
	this.eventType = eventType;
    }

    public Event(EventType eventType, T extraData) {
	super();
	this.eventType = eventType;
	this.extraData = extraData;

    }

    public  T getExtraData() {
	return extraData;
    }

    public void setExtraData(T extraData) {
	this.extraData = extraData;
    }

    public EventType getEventType() {
	return eventType;
    }

    public void setEventType(EventType eventType) {
	this.eventType = eventType;
    }

    @Override
    public String toString() {

	return "Event [extraData=" + extraData + ", eventType=" + eventType + "]";
    }

}
