// Stand-in for AlivcConan AlivcLogListener (no registry serves it): only what this app overrides.
package com.alivc.conan.log;

/** Events of an AlivcLog writer. */
public interface AlivcLogListener {
    void onAlivcLogInitComplete(AlivcLog alivcLog);

    void onAlivcLogCreateLogFileSuccess(AlivcLog alivcLog, String filePath);

    void onAlivcLogUploadLogFileSuccess(AlivcLog alivcLog, String filePath, String objectKey);

    void onAlivcLogUploadLogFilesFinish(AlivcLog alivcLog);

    void onLogErrorOccur(AlivcLog alivcLog, int errorCode);

    void onStsExpired(AlivcLog alivcLog);

    void onStsWillExpireSoon(AlivcLog alivcLog, long expireTime);
}
