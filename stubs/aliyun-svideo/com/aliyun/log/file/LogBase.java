// Stand-in for the Aliyun svideo SDK LogBase (no registry serves it): what the app's log/file classes use.
package com.aliyun.log.file;

import com.alivc.conan.log.AlivcLog;

/** Base of the per-module session logs: holds the writer and its folder. */
public class LogBase {

    protected AlivcLog mAlivcLog;
    protected String logFilePath;

    public AlivcLog getAlivcLog() {
        return mAlivcLog;
    }

    public String getLogFilePath() {
        return logFilePath;
    }

    /** Writes one line through the writer, if there is one. */
    public void log(String tag, String message) {
        if (mAlivcLog != null) {
            mAlivcLog.log(tag, message);
        }
    }

    public void release() {
        if (mAlivcLog != null) {
            mAlivcLog.destory();
            mAlivcLog = null;
        }
    }
}
