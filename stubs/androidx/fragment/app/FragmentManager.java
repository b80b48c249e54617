/* Stand-in for androidx.fragment.app.FragmentManager (not served by the registries here): keeps the
   added fragments of one activity and moves each to the activity's lifecycle state. */
package androidx.fragment.app;

import java.util.ArrayList;

public class FragmentManager {

    final FragmentActivity host;
    private final ArrayList<Fragment> added = new ArrayList<>();
    private int hostState = Fragment.INITIALIZING;

    FragmentManager(FragmentActivity host) {
        this.host = host;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentByTag(String tag) {
        // Returns the first-added fragment with the tag; the library searches added fragments
        // newest first.
        for (Fragment fragment : added) {
            if (tag != null && tag.equals(fragment.getTag())) {
                return fragment;
            }
        }
        return null;
    }

    void addFragment(Fragment fragment, int containerId, String tag) {
        if (added.contains(fragment)) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        }
        fragment.containerId = containerId;
        fragment.tag = tag;
        fragment.fragmentManager = this;
        added.add(fragment);
        moveToState(fragment);
    }

    void removeFragment(Fragment fragment) {
        if (added.remove(fragment)) {
            moveToState(fragment);
        }
    }

    /** Fragments in containerId, in the order they were added. */
    ArrayList<Fragment> fragmentsIn(int containerId) {
        ArrayList<Fragment> list = new ArrayList<>();
        for (Fragment fragment : added) {
            if (fragment.containerId == containerId) {
                list.add(fragment);
            }
        }
        return list;
    }

    void dispatchState(int state) {
        hostState = state;
        for (Fragment fragment : new ArrayList<>(added)) {
            moveToState(fragment);
        }
    }

    /**
     * Steps the fragment to the host's state, or down to INITIALIZING once removed. The state is
     * set before each callback, so a callback that removes the fragment ends the walk cleanly.
     */
    private void moveToState(Fragment f) {
        int target = added.contains(f) ? hostState : Fragment.INITIALIZING;
        while (f.state < target) {
            switch (f.state) {
                case Fragment.INITIALIZING:
                    f.state = Fragment.CREATED;
                    f.host = host;
                    f.onAttach(host);
                    f.onCreate(null);
                    break;
                case Fragment.CREATED:
                    f.state = Fragment.VIEW_CREATED;
                    f.performCreateView();
                    break;
                case Fragment.VIEW_CREATED:
                    f.state = Fragment.STARTED;
                    f.onStart();
                    break;
                default:
                    f.state = Fragment.RESUMED;
                    f.onResume();
                    break;
            }
            target = added.contains(f) ? hostState : Fragment.INITIALIZING;
        }
        while (f.state > target) {
            switch (f.state) {
                case Fragment.RESUMED:
                    f.state = Fragment.STARTED;
                    f.onPause();
                    break;
                case Fragment.STARTED:
                    f.state = Fragment.VIEW_CREATED;
                    f.onStop();
                    break;
                case Fragment.VIEW_CREATED:
                    f.state = Fragment.CREATED;
                    f.performDestroyView();
                    break;
                // Goes from CREATED to INITIALIZING with onDetach alone; the library calls
                // onDestroy first.
                default:
                    f.state = Fragment.INITIALIZING;
                    f.onDetach();
                    f.host = null;
                    break;
            }
            target = added.contains(f) ? hostState : Fragment.INITIALIZING;
        }
    }
}
