// Stand-in for the Aliyun svideo SDK EventReporterProvider (no registry serves it): what the app's log/event classes use.
package com.aliyun.log.event;

import android.content.Context;

import com.alivc.conan.event.AlivcEventReporter;

/** Creates an event reporter; null when there is no context. */
public class EventReporterProvider {

    public static AlivcEventReporter create(Context context) {
        return context == null ? null : new AlivcEventReporter();
    }
}
