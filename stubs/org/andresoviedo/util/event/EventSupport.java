// Stand-in for the android-3D-model-engine renderer (a host library that can't be had here): a list of listeners an event is handed to in order.
package org.andresoviedo.util.event;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

public class EventSupport {

    private final List<EventListener> listeners = new ArrayList<>();

    public void add(EventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Hands the event to every listener in the order added; true when any of them handled it. */
    public boolean fire(EventObject event) {
        boolean handled = false;
        for (EventListener listener : new ArrayList<>(listeners)) {
            handled |= listener.onEvent(event);
        }
        return handled;
    }
}
