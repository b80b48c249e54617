/* Stand-in for androidx.appcompat.app.AppCompatActivity (not served by the registries here): an
   activity whose Toolbar serves as the action bar: it shows the title, its up button calls
   onSupportNavigateUp(), and it holds the options menu built by onCreateOptionsMenu. */
package androidx.appcompat.app;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

    private Toolbar toolbar;
    private ActionBar actionBar;
    private boolean postCreated;

    public void setSupportActionBar(Toolbar bar) {
        toolbar = bar;
        if (bar == null) {
            actionBar = null;
            return;
        }
        actionBar = new ActionBar(bar);
        bar.setTitle(getTitle());
        bar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the up button calls onSupportNavigateUp directly. In AppCompat it first
                // goes to onOptionsItemSelected as android.R.id.home.
                onSupportNavigateUp();
            }
        });
        bar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return onOptionsItemSelected(item);
            }
        });
        // The menu is built once onCreate is over, as the activity's menu code may need its views.
        if (postCreated) {
            invalidateOptionsMenu();
        }
    }

    public ActionBar getSupportActionBar() {
        return actionBar;
    }

    /**
     * Up means back here. AppCompat instead navigates to the parent activity intent, and returns
     * false when there is none.
     */
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        postCreated = true;
        if (toolbar != null) {
            invalidateOptionsMenu();
        }
    }

    @Override
    public void invalidateOptionsMenu() {
        if (toolbar == null) {
            super.invalidateOptionsMenu();
            return;
        }
        Menu menu = toolbar.getMenu();
        menu.clear();
        if (!(onCreateOptionsMenu(menu) && onPrepareOptionsMenu(menu))) {
            menu.clear();
        }
        toolbar.invalidateMenu();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }
}
