/* Stand-in for androidx.recyclerview.widget.RecyclerView (not served by the registries here): a
   linear list that makes and binds one holder per adapter item, adds each row view as a child,
   binds every row again on any adapter notify, and draws its item decorations. No recycling or
   scrolling of rows off screen. */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * A LinearLayout here, unlike AndroidX's RecyclerView, which extends ViewGroup directly.
 */
public class RecyclerView extends LinearLayout {

    public static final int NO_POSITION = -1;

    private Adapter<?> adapter;
    private LayoutManager layoutManager;
    private final ArrayList<ItemDecoration> decorations = new ArrayList<>();
    private final ArrayList<ViewHolder> holders = new ArrayList<>();
    private final State state = new State();

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(Adapter<?> newAdapter) {
        if (adapter != null) {
            adapter.recyclerViews.remove(this);
        }
        adapter = newAdapter;
        holders.clear();
        if (adapter != null) {
            adapter.recyclerViews.add(this);
        }
        bindAll();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (layoutManager != null) {
            layoutManager.recyclerView = null;
        }
        layoutManager = layout;
        if (layout != null) {
            layout.recyclerView = this;
        }
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void addItemDecoration(ItemDecoration decor) {
        decorations.add(decor);
        setWillNotDraw(false);
        invalidate();
    }

    public int getChildAdapterPosition(View child) {
        for (ViewHolder holder : holders) {
            if (holder.itemView == child) {
                return holder.position;
            }
        }
        return NO_POSITION;
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration decoration : decorations) {
            decoration.onDraw(c, this, state);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams
                ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /** Puts one bound row per adapter item, reusing the holders made before by view type. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    void bindAll() {
        removeAllViews();
        SparseArray<ArrayList<ViewHolder>> pool = new SparseArray<>();
        for (ViewHolder holder : holders) {
            ArrayList<ViewHolder> list = pool.get(holder.itemViewType);
            if (list == null) {
                pool.put(holder.itemViewType, list = new ArrayList<>());
            }
            list.add(holder);
        }
        holders.clear();
        if (adapter == null) {
            return;
        }
        Adapter raw = adapter;
        int count = raw.getItemCount();
        for (int position = 0; position < count; position++) {
            int type = raw.getItemViewType(position);
            ArrayList<ViewHolder> list = pool.get(type);
            ViewHolder holder;
            if (list != null && !list.isEmpty()) {
                holder = list.remove(0);
            } else {
                holder = raw.onCreateViewHolder(this, type);
                holder.itemViewType = type;
            }
            holder.position = position;
            holders.add(holder);
            raw.onBindViewHolder(holder, position);
            addView(holder.itemView);
        }
        invalidate();
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        final ArrayList<RecyclerView> recyclerViews = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView rv : new ArrayList<>(recyclerViews)) {
                // Rebinds every row at once, unlike AndroidX, which only marks the data as changed
                // and rebinds on its next layout pass.
                rv.bindAll();
            }
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;
        int position = NO_POSITION;
        int itemViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {

        RecyclerView recyclerView;

        /** Keeps the list's scroll offset. */
        public Parcelable onSaveInstanceState() {
            // Saves the view's scroll offset, unlike AndroidX, where the base LayoutManager saves
            // nothing and returns null.
            Bundle saved = new Bundle();
            if (recyclerView != null) {
                saved.putInt("scrollX", recyclerView.getScrollX());
                saved.putInt("scrollY", recyclerView.getScrollY());
            }
            return saved;
        }

        public void onRestoreInstanceState(Parcelable state) {
            if (recyclerView != null && state instanceof Bundle) {
                Bundle saved = (Bundle) state;
                recyclerView.scrollTo(saved.getInt("scrollX"), saved.getInt("scrollY"));
            }
        }
    }

    public abstract static class ItemDecoration {
        /**
         * onDraw is the only hook here, and it is drawn under the rows; AndroidX's ItemDecoration
         * also offers getItemOffsets and onDrawOver, and this list calls neither.
         */
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }
    }

    public static class State {
    }

    public static class LayoutParams extends LinearLayout.LayoutParams {

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
