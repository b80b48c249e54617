/* Stand-in for androidx.viewpager.widget.ViewPager (not served by the registries here): instantiates
   every page of its adapter and shows the current page's view only (no swiping). */
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class ViewPager extends FrameLayout {

    private PagerAdapter adapter;
    private final ArrayList<ItemInfo> items = new ArrayList<>();
    private int curItem;
    private final ArrayList<OnPageChangeListener> pageChangeListeners = new ArrayList<>();

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter newAdapter) {
        PagerAdapter oldAdapter = adapter;
        if (oldAdapter != null) {
            oldAdapter.setViewPager(null);
            oldAdapter.startUpdate(this);
            for (ItemInfo ii : items) {
                oldAdapter.destroyItem(this, ii.position, ii.object);
            }
            oldAdapter.finishUpdate(this);
            items.clear();
        }
        adapter = newAdapter;
        curItem = 0;
        if (adapter != null) {
            adapter.setViewPager(this);
            populate();
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        // Clamping matches the library, but the switch here is immediate with no scroll, so
        // listeners get only onPageSelected, never onPageScrolled or scroll-state calls.
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item == curItem) {
            return;
        }
        curItem = item;
        updateVisibility();
        for (OnPageChangeListener listener : new ArrayList<>(pageChangeListeners)) {
            listener.onPageSelected(item);
        }
    }

    public int getCurrentItem() {
        return curItem;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        pageChangeListeners.add(listener);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        updateVisibility();
    }

    /** Asks the adapter where each page went; pages answered POSITION_NONE are made again. */
    void dataSetChanged() {
        int count = adapter.getCount();
        boolean updating = false;
        for (int i = items.size() - 1; i >= 0; i--) {
            ItemInfo ii = items.get(i);
            int newPos = adapter.getItemPosition(ii.object);
            if (newPos == PagerAdapter.POSITION_UNCHANGED) {
                newPos = ii.position;
            }
            if (newPos == PagerAdapter.POSITION_NONE || newPos >= count) {
                if (!updating) {
                    adapter.startUpdate(this);
                    updating = true;
                }
                items.remove(i);
                adapter.destroyItem(this, ii.position, ii.object);
            } else {
                // Only the page's index moves; the library also moves curItem along when the
                // current page changes position, which this stub does not.
                ii.position = newPos;
            }
        }
        if (updating) {
            adapter.finishUpdate(this);
        }
        populate();
        if (curItem >= count && count > 0) {
            setCurrentItem(count - 1);
        }
    }

    /** Instantiates every page that has no object yet. */
    private void populate() {
        int count = adapter.getCount();
        boolean updating = false;
        // Every page is instantiated at once, unlike the library, which keeps only pages within
        // its offscreen limit of one on each side by default.
        for (int position = 0; position < count; position++) {
            if (infoForPosition(position) == null) {
                if (!updating) {
                    adapter.startUpdate(this);
                    updating = true;
                }
                items.add(new ItemInfo(adapter.instantiateItem(this, position), position));
            }
        }
        if (updating) {
            adapter.finishUpdate(this);
        }
        updateVisibility();
    }

    private ItemInfo infoForPosition(int position) {
        for (ItemInfo ii : items) {
            if (ii.position == position) {
                return ii;
            }
        }
        return null;
    }

    private void updateVisibility() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ItemInfo shown = null;
            if (adapter != null) {
                for (ItemInfo ii : items) {
                    if (adapter.isViewFromObject(child, ii.object)) {
                        shown = ii;
                        break;
                    }
                }
            }
            // Non-current pages are GONE rather than laid out side by side, so nothing can be
            // swiped.
            child.setVisibility(shown != null && shown.position == curItem ? VISIBLE : GONE);
        }
    }

    private static final class ItemInfo {
        final Object object;
        int position;

        ItemInfo(Object object, int position) {
            this.object = object;
            this.position = position;
        }
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public static class SimpleOnPageChangeListener implements OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
