// Robolectric host configuration, not project code: the real framework TabHost.TabSpec, in place of
// Robolectric's recording shadow, so that the real TabHost gets real indicators and content.
package host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/**
 * An empty shadow with no base class, so every TabSpec call runs the real framework code.
 */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}
