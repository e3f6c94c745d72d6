// Stand-in for the Aliyun svideo SDK AlivcSvideoRecordActivity (no registry serves it): only what this app calls.
package com.aliyun.svideo.recorder.activity;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.aliyun.svideo.recorder.bean.AlivcRecordInputParam;

/**
 * The short-video recorder screen. The recorder SDK (camera pipeline and native libraries) is not
 * part of this build, so startRecord starts nothing: it tells the user recording is unavailable.
 */
public class AlivcSvideoRecordActivity extends Activity {

    public static void startRecord(Context context, AlivcRecordInputParam param) {
        Log.w("AlivcSvideoRecord", "video recording is not available in this build");
        if (context != null) {
            Toast.makeText(context, "视频录制暂不可用", Toast.LENGTH_SHORT).show();
        }
    }
}
