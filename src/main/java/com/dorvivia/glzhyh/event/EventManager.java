/*
 * Every call goes through the default EventBus instance, so register, unregister and post must all
 * use it for subscribers to see the events.
 */
package com.dorvivia.glzhyh.event;

import org.greenrobot.eventbus.EventBus;

/**
 * Thin wrapper over the default EventBus. Events go out as a PostEvent whose what is the event
 * code and whose object is the payload; subscribers switch on event.what.
 */
public class EventManager {

    /**
     * A fragment registers each time its view is built, so a subscriber already on the bus is
     * left as it is.
     */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        // Checking first makes a repeated unregister, or one for a subscriber never registered, do
        // nothing.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(int what, Object object) {
        PostEvent event = new PostEvent(object);
        // The constructor used here takes just the payload, so the code is set on the field before
        // the event is posted.
        event.what = what;
        EventBus.getDefault().post(event);
    }
}
