/* Stand-in for androidx.fragment.app.FragmentPagerAdapter (not served by the registries here): a
   PagerAdapter whose pages are fragments added to the pager's container through the
   FragmentManager. */
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class FragmentPagerAdapter extends PagerAdapter {

    public static final int BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT = 1;

    private final FragmentManager fragmentManager;
    private FragmentTransaction curTransaction;

    /**
     * behavior is ignored, so every page follows the host to RESUMED; the library resumes only the
     * current page.
     */
    public FragmentPagerAdapter(FragmentManager fm, int behavior) {
        fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String name = "android:switcher:" + container.getId() + ":" + position;
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment == null) {
            fragment = getItem(position);
            if (curTransaction == null) {
                curTransaction = fragmentManager.beginTransaction();
            }
            curTransaction.add(container.getId(), fragment, name);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }
        // Removes the page's fragment; the library only detaches it and keeps it in the manager.
        curTransaction.remove((Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (curTransaction != null) {
            FragmentTransaction transaction = curTransaction;
            curTransaction = null;
            transaction.commit();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
