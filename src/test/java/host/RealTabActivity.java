// Robolectric host configuration, not project code: Robolectric's own TabActivity shadow returns an
// empty TabHost of its own, so this one lets the real framework TabActivity run.
package host;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * No methods are shadowed here, so the framework TabActivity's own code runs while ShadowActivity
 * serves the Activity parts.
 */
@Implements(TabActivity.class)
public class RealTabActivity extends ShadowActivity {
}
