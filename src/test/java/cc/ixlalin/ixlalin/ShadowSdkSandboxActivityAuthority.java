package cc.ixlalin.ixlalin;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Fills a piece Robolectric's host lacks on SDK 35: ActivityThread asks this class whether an intent
 * starts an SDK-sandbox activity when LocalActivityManager embeds a tab screen (HomeActivity).
 * None here does.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        // Returns false for every intent, so each embedded tab screen starts as an ordinary
        // activity.
        return false;
    }
}
