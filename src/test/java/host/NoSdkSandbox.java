// Robolectric host configuration, not project code: on SDK 35 LocalActivityManager asks whether a
// tab's intent is an SDK sandbox activity, which throws without a system context. None is.
package host;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Naming the class as a string with isInAndroidSdk false lets this shadow compile, though the
 * class is absent from the public SDK.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority",
        isInAndroidSdk = false)
public class NoSdkSandbox {
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        // Answering false for every intent makes each tab intent count as an ordinary activity.
        return false;
    }
}
