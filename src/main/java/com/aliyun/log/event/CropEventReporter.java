/*
 * Reports crop-screen events for one session: the constructor tags the reporter with the session
 * id and sub-module name, and each report method hands sendEvent its own fixed code and a string
 * map.
 */
package com.aliyun.log.event;

import android.content.Context;

import java.util.HashMap;

public class CropEventReporter extends EventReporterBase {

    public CropEventReporter(Context context, String sessionId) {
        eventReporter = EventReporterProvider.create(context);
        // Setup is skipped when create yields null, but the report methods below still call
        // sendEvent and always return 0.
        if(eventReporter != null) {
            eventReporter.setSessionId(sessionId);
            // 设置子模块的名字，如“recorder”或“editor”等
            eventReporter.setSubModuleName("crop");
        }
    }

    /**
     * 上报打开裁剪界面事件
     */
    public int reportOpen() {
        sendEvent(8002, new HashMap<>());
        return 0;
    }

    /**
     * 发生错误的时候，记录回调的错误码
     */
    public int reportError(int errorCode) {
        HashMap<String, String> args = new HashMap<String, String>();
        // 错误码
        args.put("errorCode", String.valueOf(errorCode));
        sendEvent(8003, args);
        return 0;
    }

    /**
     * 上报带参数的裁剪事件
     */
    public int reportEvent(HashMap<String, String> args) {
        sendEvent(8004, args);
        return 0;
    }
}
