// Robolectric host configuration, not project code: Robolectric's own TabHost shadow only records
// the tabs and starts no tab activity, so this one lets the real framework TabHost run.
package host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Declaring no methods leaves every TabHost method to the framework, while ShadowViewGroup keeps
 * the view-group support.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}
