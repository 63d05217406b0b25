// Stand-in for the voice-reading ad SDK (com.xlx.speech.voicereadsdk, a host SDK that can't be had here): its event-bus marker annotation.
package com.xlx.speech.voicereadsdk.senduobus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Subscribe {
}
