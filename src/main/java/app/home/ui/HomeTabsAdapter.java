/*
 * Supplies two reminder list pages to a ViewPager. The active and completed fragments are created
 * once, and the same instances are returned for positions 0 and 1. Search, action-mode ending and
 * refresh requests are forwarded to both fragments.
 */
package app.home.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class HomeTabsAdapter extends FragmentPagerAdapter {
    int pageCount;
    private ActiveReminderListFragment activeFragment;
    private CompletedReminderListFragment completedFragment;

    public HomeTabsAdapter(FragmentManager fm, int pageCount) {
        // Only the page currently shown is moved to the resumed state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.pageCount = pageCount;
        activeFragment = new ActiveReminderListFragment();
        completedFragment = new CompletedReminderListFragment();
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return activeFragment;
            case 1:
                return completedFragment;
            default:
                // Positions other than 0 and 1 have no page.
                return null;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        activeFragment.refreshList();
        completedFragment.refreshList();
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    public void filterLists(String queryText) {
        activeFragment.filterList(queryText);
        completedFragment.filterList(queryText);
    }

    public void notifyListsChanged() {
        activeFragment.notifyAdapterDataChanged();
        completedFragment.notifyAdapterDataChanged();
    }

    public void refreshPages() {
        // Triggers the getItemPosition calls above, which are what actually refresh the lists.
        notifyDataSetChanged();
    }
}
