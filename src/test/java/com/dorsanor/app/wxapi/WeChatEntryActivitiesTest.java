/*
 * Robolectric tests that start each callback activity with a response-style intent, as an outside
 * app would, and check that the activity rebroadcasts that intent within the app and then
 * finishes. Both tests share one helper, which registers a receiver, checks the activity is
 * exported, starts the activity, drains the main looper and inspects the single captured
 * broadcast.
 */
package com.dorsanor.app.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WeChatEntryActivitiesTest {
    /**
     * Must match the action the entry activities broadcast, or nothing is received and the size
     * check fails.
     */
    private static final String ACTION = "com.hector.nativewechat.ACTION_REDIRECT_INTENT";

    @Test
    public void loginOrShareResponseIsForwardedToThePlugin() throws Exception {
        startAsWeChatAndCheckForward(WXEntryActivity.class);
    }

    @Test
    public void paymentResponseIsForwardedToThePlugin() throws Exception {
        startAsWeChatAndCheckForward(WXPayEntryActivity.class);
    }

    private static void startAsWeChatAndCheckForward(Class<? extends Activity> entry) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        List<Intent> received = new ArrayList<>();
        // Registered as the plugin registers its receiver.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(ACTION), Context.RECEIVER_NOT_EXPORTED);

        ComponentName component = new ComponentName("com.dorsanor.app", entry.getName());
        // The launch comes from another app, so the manifest entry has to be exported.
        assertTrue(app.getPackageManager().getActivityInfo(component, 0).exported);
        // The extra values are only markers, and the assertions below expect them unchanged inside
        // the forwarded intent.
        Intent launch = new Intent().setComponent(component)
                .putExtra("_wxapi_command_type", 5)
                .putExtra("_wxapi_baseresp_errcode", 0);

        Activity activity = Robolectric.buildActivity(entry, launch).setup().get();
        // Broadcasts are delivered on the main looper, so without idling it `received` would still
        // be empty here.
        ShadowLooper.idleMainLooper();

        assertEquals(1, received.size());
        Intent forwarded = received.get(0);
        assertEquals(ACTION, forwarded.getAction());
        // The broadcast must be limited to the app's own package.
        assertEquals("com.dorsanor.app", forwarded.getPackage());
        // The original launch intent travels nested under the "intent" extra.
        Intent wrapped = forwarded.getParcelableExtra("intent", Intent.class);
        assertEquals(component, wrapped.getComponent());
        assertEquals(5, wrapped.getIntExtra("_wxapi_command_type", -1));
        assertEquals(0, wrapped.getIntExtra("_wxapi_baseresp_errcode", -1));
        assertTrue(activity.isFinishing());
    }
}
