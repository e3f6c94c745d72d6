// Stand-in for the Aliyun svideo SDK LogProvider (no registry serves it): what the app's log/file classes use.
package com.aliyun.log.file;

import android.content.Context;

import com.alivc.conan.log.AlivcLog;

/** Creates a log writer; null when there is no context. */
public class LogProvider {

    public static AlivcLog create(Context context) {
        return context == null ? null : new AlivcLog();
    }
}
