// Stand-in for the AlivcConan event reporter behind the svideo SDK's EventReporterBase (no registry serves it).
package com.alivc.conan.event;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Records SDK events for one session. The reporting service cannot be reached, so events are
 * kept in memory (the latest 100) and written to logcat.
 */
public class AlivcEventReporter {

    private static final int MAX_EVENTS = 100;

    private String sessionId;
    private String subModuleName;
    private final List<String> events = new ArrayList<>();

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSubModuleName(String subModuleName) {
        this.subModuleName = subModuleName;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSubModuleName() {
        return subModuleName;
    }

    public synchronized void sendEvent(int eventId, Map<String, String> args) {
        String line = subModuleName + "/" + sessionId + " event " + eventId + " "
                + (args == null ? new HashMap<String, String>() : args);
        if (events.size() == MAX_EVENTS) {
            events.remove(0);
        }
        events.add(line);
        Log.d("AlivcEventReporter", line);
    }

    public synchronized List<String> getEvents() {
        return Collections.unmodifiableList(new ArrayList<>(events));
    }
}
