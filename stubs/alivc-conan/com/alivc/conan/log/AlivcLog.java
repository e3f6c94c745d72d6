// Stand-in for AlivcConan AlivcLog (no registry serves it): only what this app calls.
package com.alivc.conan.log;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * A log writer for one SDK session: lines written with log() are appended to
 * "&lt;filePath&gt;/&lt;subModuleName&gt;.log". Nothing is uploaded (the log service cannot be
 * reached). After destory() further lines are dropped.
 */
public class AlivcLog {

    /** Error code passed to onLogErrorOccur when the log file cannot be written. */
    public static final int ERROR_WRITE_FILE = -1;

    private String traceId;
    private String filePath;
    private String sdkVersion;
    private String subModuleName;
    private AlivcLogListener listener;
    private File logFile;
    private boolean destroyed;

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setSDKVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setSubModuleName(String subModuleName) {
        this.subModuleName = subModuleName;
    }

    public void setAlivcLogListener(AlivcLogListener listener) {
        this.listener = listener;
        if (listener != null && !destroyed) {
            listener.onAlivcLogInitComplete(this);
        }
    }

    public String getTraceId() {
        return traceId;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getSDKVersion() {
        return sdkVersion;
    }

    public String getSubModuleName() {
        return subModuleName;
    }

    /** Appends one line to the log file (creating it on first use). */
    public synchronized void log(String tag, String message) {
        if (destroyed || filePath == null) {
            return;
        }
        try {
            if (logFile == null) {
                File dir = new File(filePath);
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("cannot create " + dir);
                }
                logFile = new File(dir, (subModuleName == null ? "alivc" : subModuleName) + ".log");
                if (listener != null) {
                    listener.onAlivcLogCreateLogFileSuccess(this, logFile.getPath());
                }
            }
            try (Writer out = new FileWriter(logFile, true)) {
                out.write(System.currentTimeMillis() + " [" + traceId + "] " + tag + ": " + message + "\n");
            }
        } catch (IOException e) {
            Log.w("AlivcLog", "log write failed", e);
            if (listener != null) {
                listener.onLogErrorOccur(this, ERROR_WRITE_FILE);
            }
        }
    }

    /** Releases the writer; the name is the SDK's own spelling. */
    public synchronized void destory() {
        destroyed = true;
        listener = null;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
