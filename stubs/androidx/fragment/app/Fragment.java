/* Stand-in for androidx.fragment.app.Fragment (not served by the registries here): a piece of an
   activity's screen with the attach/create/view/start/resume lifecycle driven by its
   FragmentManager; its view goes into the container view it was added to. */
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int VIEW_CREATED = 2;
    static final int STARTED = 3;
    static final int RESUMED = 4;

    int state = INITIALIZING;
    FragmentActivity host;
    FragmentManager fragmentManager;
    int containerId;
    String tag;
    View view;
    private ViewGroup container;
    private Bundle arguments;

    public Fragment() {
    }

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public final Bundle getArguments() {
        return arguments;
    }

    public final String getTag() {
        return tag;
    }

    public final FragmentActivity getActivity() {
        return host;
    }

    public final FragmentActivity requireActivity() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return host;
    }

    public Context getContext() {
        return host;
    }

    public final Resources getResources() {
        return requireActivity().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public View getView() {
        return view;
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    public void onAttach(Context context) {
    }

    /**
     * FragmentManager here always passes null, as no fragment state is saved or restored, unlike
     * the library.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    /**
     * No onDestroy callback exists here; the library calls onDestroy before onDetach.
     */
    public void onDetach() {
    }

    /** Makes the view and puts it into the container the fragment was added to. */
    void performCreateView() {
        container = null;
        if (containerId != 0) {
            container = host.findViewById(containerId);
            if (container == null) {
                throw new IllegalArgumentException("No view found for id 0x"
                        + Integer.toHexString(containerId) + " for fragment " + this);
            }
        }
        view = onCreateView(LayoutInflater.from(host), container, null);
        if (view != null) {
            if (container != null) {
                container.addView(view);
            }
            onViewCreated(view, null);
        }
    }

    void performDestroyView() {
        onDestroyView();
        if (view != null && container != null) {
            container.removeView(view);
        }
        view = null;
        container = null;
    }
}
