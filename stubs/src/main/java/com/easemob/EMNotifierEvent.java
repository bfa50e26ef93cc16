// Stand-in for the Easemob chat SDK 2.x in this project's stubs/ (an in-process chat service).
package com.easemob;

/** One event sent to an EMEventListener: its kind and its payload (an EMMessage for EventNewMessage). */
public class EMNotifierEvent {

    public enum Event {
        EventNewMessage,
        EventNewCMDMessage,
        EventDeliveryAck,
        EventReadAck
    }

    private final Event event;
    private final Object data;

    public EMNotifierEvent(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }
}
