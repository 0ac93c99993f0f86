/*
 * Rebroadcasts the intent that launched it, wrapped in the "intent" extra, to receivers in this
 * app's own package, then finishes without showing a screen.
 */
package com.dorsanor.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WXEntryActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            Intent intent = getIntent();
            // 转发到插件
            Intent forwardIntent = new Intent();
            forwardIntent.setAction("com.hector.nativewechat.ACTION_REDIRECT_INTENT");
            forwardIntent.setPackage(getPackageName());
            forwardIntent.putExtra("intent", intent);
            sendBroadcast(forwardIntent);

            // This is skipped if building or sending throws; the stack trace is printed and the
            // activity stays open.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
