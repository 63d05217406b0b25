// Stand-in for the android-3D-model-engine renderer (a host library that can't be had here): receives the engine's events.
package org.andresoviedo.util.event;

import java.util.EventObject;

public interface EventListener {
    /** True when the event was handled. */
    boolean onEvent(EventObject event);
}
