/* Stand-in (stubs/) for androidx.viewbinding, which no registry here serves: the one interface that binding classes implement. */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
