/*
 * A Robolectric shadow that replaces the static RtcEngine.create in tests that declare it, so any
 * code creating the engine always gets an exception and runs its failure path.
 */
package com.pellanor.app.live;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/**
 * Agora's RTC engine is native code of the device (its libraries can't load on the JVM): here it fails to
 * start as RtcEngine.create does when the engine can't be set up.
 */
@Implements(RtcEngine.class)
public class ShadowRtcEngine {

    @Implementation
    protected static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        throw new Exception("the Agora RTC engine is not available");
    }
}
