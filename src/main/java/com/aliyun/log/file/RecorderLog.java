package com.aliyun.log.file;

import android.content.Context;

import com.alivc.conan.log.AlivcLog;
import com.alivc.conan.log.AlivcLogListener;

import java.io.File;

public class RecorderLog extends LogBase {
    public RecorderLog(Context context, String sessionId) {
        this.mAlivcLog = LogProvider.create(context);
        // If LogProvider returns null, the object is left with no configured log and logFilePath
        // is not assigned.
        if(mAlivcLog == null) {
            return;
        }

        this.mAlivcLog.setTraceId(sessionId);

        // Folders are keyed by module and session: session "r7" writes under
        // <cacheDir>/recorder/r7.
        logFilePath = context.getCacheDir() + File.separator + "recorder" + File.separator + sessionId;
        // 设置日志输出目录
        this.mAlivcLog.setFilePath(logFilePath);
        // 设置日志的子模块名称
        this.mAlivcLog.setSubModuleName("recorder");
        // 设置sdk的版本号
        this.mAlivcLog.setSDKVersion("3.14.0");
        // 设置事件回调
        this.mAlivcLog.setAlivcLogListener(new AlivcLogListener() {
            @Override
            public void onAlivcLogInitComplete(AlivcLog alivcLog) {

            }

            @Override
            public void onAlivcLogCreateLogFileSuccess(AlivcLog alivcLog, String s) {

            }

            @Override
            public void onAlivcLogUploadLogFileSuccess(AlivcLog alivcLog, String s, String s1) {

            }

            @Override
            public void onAlivcLogUploadLogFilesFinish(AlivcLog alivcLog) {
                // 日志服务使用结束之后，必须调用此方法，释放所有资源
                alivcLog.destory();
            }

            @Override
            public void onLogErrorOccur(AlivcLog alivcLog, int i) {
                // 日志写入错误时，会触发这个回调接口。
                alivcLog.destory();
            }

            @Override
            public void onStsExpired(AlivcLog alivcLog) {

            }

            @Override
            public void onStsWillExpireSoon(AlivcLog alivcLog, long l) {

            }
        });
    }
}
