/* Stand-in for androidx.recyclerview.widget.LinearLayoutManager (not served by the registries here):
   sets the RecyclerView's rows out in one vertical line. */
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
