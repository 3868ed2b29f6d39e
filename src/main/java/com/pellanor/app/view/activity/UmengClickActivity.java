package com.pellanor.app.view.activity;

import android.content.Intent;
import android.util.Log;

import com.umeng.message.UmengNotifyClickActivity;

/**
 * 处理用户点击通知的行为，记录通知内容
 */

public class UmengClickActivity extends UmengNotifyClickActivity {

    /**
     * The tag is the fully qualified class name.
     */
    private static String TAG = UmengClickActivity.class.getName();

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String body = intent.getStringExtra("body");
        // Log.i with a null message may throw, so the body is passed through String.valueOf
        // here.
        Log.i(TAG, String.valueOf(body));

    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String body = intent.getStringExtra("body");
        Log.i(TAG, String.valueOf(body));
    }
}
