/*
 * Forwards its launching intent inside an "intent" extra as a broadcast limited to this app's
 * package, then closes at once without drawing anything.
 */
package com.dorsanor.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WXPayEntryActivity extends Activity {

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

            // This is only reached after a successful send; an exception jumps to the catch, which
            // prints the trace and leaves the activity open.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
