// Stand-in for the Aliyun svideo SDK EventReporterBase (no registry serves it): what the app's log/event classes use.
package com.aliyun.log.event;

import com.alivc.conan.event.AlivcEventReporter;

import java.util.Map;

/** Base of the per-module event reporters: holds the reporter and sends events through it. */
public class EventReporterBase {

    protected AlivcEventReporter eventReporter;

    protected void sendEvent(int eventId, Map<String, String> args) {
        if (eventReporter != null) {
            eventReporter.sendEvent(eventId, args);
        }
    }

    public AlivcEventReporter getEventReporter() {
        return eventReporter;
    }
}
