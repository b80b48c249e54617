/* Stand-in for com.google.android.material.tabs.TabLayout (not served by the registries here): a
   row of text tabs; set up with a ViewPager it makes one tab per page title, a tapped tab selects
   its page and the selected tab follows the pager. */
package com.google.android.material.tabs;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class TabLayout extends LinearLayout {

    private final ArrayList<Tab> tabs = new ArrayList<>();
    private Tab selectedTab;
    private ViewPager viewPager;
    private PagerAdapter pagerAdapter;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;


    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        indicatorPaint.setColor(a.getColor(0, 0xFF3F51B5));
        a.recycle();
        indicatorHeight = Math.round(2 * getResources().getDisplayMetrics().density);
    }

    /** Takes the pager's current adapter; call it after ViewPager.setAdapter. */
    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        // The adapter is read only once; the library also follows later setAdapter calls and
        // accepts a null pager or adapter, which throw NullPointerException here.
        pagerAdapter = pager.getAdapter();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position < tabs.size()) {
                    selectTab(tabs.get(position));
                }
            }
        });
        pagerAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // Tabs (and texts set on them) stay while the page count stays.
                if (pagerAdapter.getCount() != tabs.size()) {
                    // The library rebuilds the tabs on every change, so titles changed at the same
                    // count show there but not here.
                    populateFromPagerAdapter();
                }
            }
        });
        populateFromPagerAdapter();
    }

    public Tab getTabAt(int index) {
        return (index < 0 || index >= tabs.size()) ? null : tabs.get(index);
    }

    private void populateFromPagerAdapter() {
        tabs.clear();
        removeAllViews();
        selectedTab = null;
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            Tab tab = new Tab(this, i);
            tab.setText(pagerAdapter.getPageTitle(i));
            tabs.add(tab);
            // Tabs split the width equally and never scroll; the library's TabLayout is a
            // HorizontalScrollView with a scrollable mode.
            addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        if (viewPager != null && viewPager.getCurrentItem() < tabs.size()) {
            selectTab(tabs.get(viewPager.getCurrentItem()));
        }
    }

    void selectTab(Tab tab) {
        if (tab == selectedTab) {
            return;
        }
        selectedTab = tab;
        for (Tab t : tabs) {
            t.view.setSelected(t == tab);
            t.view.setAlpha(t == tab ? 1f : 0.7f);
        }
        invalidate();
        if (viewPager != null && viewPager.getCurrentItem() != tab.position) {
            viewPager.setCurrentItem(tab.position);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selectedTab != null) {
            View v = selectedTab.view;
            // The indicator jumps straight to the selected tab; the library animates it and
            // follows pager scrolling.
            canvas.drawRect(v.getLeft(), getHeight() - indicatorHeight, v.getRight(), getHeight(), indicatorPaint);
        }
    }

    public static class Tab {
        final TabLayout parent;
        final int position;
        final TextView view;
        private CharSequence text;

        Tab(TabLayout parent, int position) {
            this.parent = parent;
            this.position = position;
            view = new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            view.setTextAppearance(android.R.style.TextAppearance_Material_Widget_TabWidget);
            int pad = Math.round(12 * parent.getResources().getDisplayMetrics().density);
            view.setPadding(pad, pad, pad, pad);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select();
                }
            });
        }

        public CharSequence getText() {
            return text;
        }

        public Tab setText(CharSequence text) {
            this.text = text;
            view.setText(text);
            return this;
        }

        public Tab setText(int resId) {
            return setText(parent.getResources().getText(resId));
        }

        public void select() {
            parent.selectTab(this);
        }
    }
}
