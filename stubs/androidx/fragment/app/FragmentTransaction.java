/* Stand-in for androidx.fragment.app.FragmentTransaction (not served by the registries here): a
   list of add/replace/remove steps that commit() carries out at once. */
package androidx.fragment.app;

import java.util.ArrayList;

public class FragmentTransaction {

    private static final int ADD = 1;
    private static final int REPLACE = 2;
    private static final int REMOVE = 3;

    private final FragmentManager manager;
    private final ArrayList<Op> ops = new ArrayList<>();
    private boolean committed;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        return addOp(ADD, 0, fragment, tag);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        return addOp(ADD, containerViewId, fragment, tag);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return addOp(REPLACE, containerViewId, fragment, null);
    }

    public FragmentTransaction remove(Fragment fragment) {
        return addOp(REMOVE, 0, fragment, null);
    }

    /**
     * Runs every step before returning, unlike AndroidX, where commit() only schedules the
     * transaction to run later on the main thread and commitNow() is the call that runs it at
     * once.
     */
    public int commit() {
        if (committed) {
            throw new IllegalStateException("commit already called");
        }
        committed = true;
        for (Op op : ops) {
            if (op.cmd == REMOVE) {
                manager.removeFragment(op.fragment);
                continue;
            }
            if (op.cmd == REPLACE) {
                for (Fragment old : manager.fragmentsIn(op.containerId)) {
                    manager.removeFragment(old);
                }
            }
            manager.addFragment(op.fragment, op.containerId, op.tag);
        }
        return -1;
    }

    private FragmentTransaction addOp(int cmd, int containerId, Fragment fragment, String tag) {
        ops.add(new Op(cmd, containerId, fragment, tag));
        return this;
    }

    private static final class Op {
        final int cmd;
        final int containerId;
        final Fragment fragment;
        final String tag;

        Op(int cmd, int containerId, Fragment fragment, String tag) {
            this.cmd = cmd;
            this.containerId = containerId;
            this.fragment = fragment;
            this.tag = tag;
        }
    }
}
