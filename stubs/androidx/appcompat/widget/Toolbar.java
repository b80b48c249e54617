/* Stand-in for androidx.appcompat.widget.Toolbar (not served by the registries here): a bar with a
   navigation button, a title, the bar's own child views, and its menu's visible items
   as clickable texts. */
package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

/**
 * Extends LinearLayout here, so the navigation button, title, child views and menu items sit in
 * one row; the library's Toolbar is a ViewGroup with its own layout rules.
 */
public class Toolbar extends LinearLayout {

    private final ImageButton navButton;
    private final TextView titleView;
    private final LinearLayout menuView;
    private final PopupMenu menuHolder;
    private OnMenuItemClickListener menuItemClickListener;

    public Toolbar(Context context) {
        this(context, null);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(8);

        navButton = new ImageButton(context, null, android.R.attr.borderlessButtonStyle);
        navButton.setContentDescription("Navigate up");
        navButton.setVisibility(GONE);
        addView(navButton, new LayoutParams(dp(48), dp(48)));

        titleView = new TextView(context);
        titleView.setTextAppearance(android.R.style.TextAppearance_Material_Widget_Toolbar_Title);
        titleView.setSingleLine();
        titleView.setPadding(pad, 0, pad, 0);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        menuView = new LinearLayout(context);
        menuView.setOrientation(HORIZONTAL);
        addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        // A PopupMenu supplies the platform's Menu; its item callback is the toolbar's item click.
        menuHolder = new PopupMenu(context, this);
        menuHolder.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return menuItemClickListener != null && menuItemClickListener.onMenuItemClick(item);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views from the layout go between the title and the menu items.
        removeView(menuView);
        addView(menuView);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setNavigationIcon(Drawable icon) {
        navButton.setImageDrawable(icon);
        navButton.setVisibility(icon != null ? VISIBLE : GONE);
    }

    public void setNavigationOnClickListener(OnClickListener listener) {
        navButton.setOnClickListener(listener);
    }

    public Menu getMenu() {
        return menuHolder.getMenu();
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    /** Shows the menu's visible items again. */
    public void invalidateMenu() {
        // Items added through getMenu show only after this call, and always as plain text; the
        // library's Toolbar shows menu changes by itself, with icons and an overflow menu.
        menuView.removeAllViews();
        final Menu menu = getMenu();
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            TextView itemView = new TextView(getContext());
            itemView.setText(item.getTitle());
            itemView.setTextAppearance(android.R.style.TextAppearance_Material_Widget_ActionBar_Menu);
            itemView.setGravity(Gravity.CENTER);
            itemView.setPadding(dp(8), 0, dp(8), 0);
            itemView.setEnabled(item.isEnabled());
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    menu.performIdentifierAction(item.getItemId(), 0);
                }
            });
            menuView.addView(itemView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }
}
