/* Stand-in for androidx.viewpager.widget.PagerAdapter (not served by the registries here): supplies
   a ViewPager's pages; notifyDataSetChanged() makes the pager ask getItemPosition for each page. */
package androidx.viewpager.widget;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

    public static final int POSITION_UNCHANGED = -1;
    public static final int POSITION_NONE = -2;

    private final DataSetObservable observable = new DataSetObservable();
    private ViewPager viewPager;

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    public void startUpdate(ViewGroup container) {
    }

    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }

    public void finishUpdate(ViewGroup container) {
    }

    public int getItemPosition(Object object) {
        return POSITION_UNCHANGED;
    }

    public CharSequence getPageTitle(int position) {
        return null;
    }

    public void notifyDataSetChanged() {
        if (viewPager != null) {
            viewPager.dataSetChanged();
        }
        observable.notifyChanged();
    }

    /**
     * Unlike the library, there is no unregisterDataSetObserver here, so an observer stays
     * registered for the adapter's whole life.
     */
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    void setViewPager(ViewPager pager) {
        viewPager = pager;
    }
}
