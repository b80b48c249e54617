/*
 * Shows the completed reminders in one RecyclerView tab. The database, category filter, list
 * layout and search query all come from the host Activity_List. populateList builds either a
 * grouped or a flat adapter, depending on the host's listItemLayout. filterList and
 * notifyAdapterDataChanged use the same test to choose an adapter, so they depend on populateList
 * having run, which happens in onCreateView. refreshList replaces the adapter but keeps the scroll
 * position, and the host has to be attached before the view is created.
 */
package app.home.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import alarm.daily.task.reminder.pro.R;
import app.reminder.ListEntry;
import app.reminder.Reminder;
import app.ui.ListDividerDecoration;
import home.Activity_List;
import home.GroupedHomeAdapter;
import home.HomeAdapter;

import java.util.ArrayList;
import java.util.List;

public class CompletedReminderListFragment extends Fragment {
    private RecyclerView recyclerView;
    private Activity_List activity;
    private HomeAdapter listAdapter;
    private GroupedHomeAdapter groupAdapter;
    private TextView emptyView;
    /**
     * Scroll and layout state captured by refreshList before the adapter is replaced and restored
     * once the new one is in place.
     */
    private Parcelable layoutState;

    /**
     * Queries completed entries under the host's category filter and installs a fresh adapter each
     * time. It passes 2 where the active tab passes 1. emptyView becomes visible only for a zero
     * item count.
     */
    private void populateList() {
        if (activity.listItemLayout == R.layout.home_list_item_group) {
            List<ListEntry> groups = activity.reminderDb.getCompletedGroups(activity.categoryFilter);
            groupAdapter = new GroupedHomeAdapter(groups, activity, 2);
            recyclerView.setAdapter(groupAdapter);
            emptyView.setVisibility((groupAdapter.getItemCount() > 0) ? View.GONE : View.VISIBLE);
        } else {
            ArrayList<Reminder> reminders = activity.reminderDb.getCompletedReminders(activity.categoryFilter);
            listAdapter = new HomeAdapter(reminders, activity, 2, activity.listItemLayout);
            recyclerView.setAdapter(listAdapter);
            emptyView.setVisibility((listAdapter.getItemCount() > 0) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onDetach() {
        // After this runs, activity is null until the next onAttach, so filtering or refreshing in
        // between would fail.
        activity = null;
        super.onDetach();
    }

    /**
     * Uses the Filter of the adapter that populateList created for the current layout; the other
     * adapter field is not built for it.
     */
    public void filterList(String query) {
        Filter filter = (activity.listItemLayout == R.layout.home_list_item_group)
                ? groupAdapter.getFilter() : listAdapter.getFilter();
        filter.filter(query);
    }

    /**
     * Ends the action mode of the adapter that matches listItemLayout.
     */
    public void notifyAdapterDataChanged() {
        if (activity.listItemLayout == R.layout.home_list_item_group) {
            groupAdapter.finishActionMode();
        } else {
            listAdapter.finishActionMode();
        }
    }

    /**
     * The steps run in a fixed order: save the layout state, rebuild, apply the host's search
     * again when it is non-empty, then restore. Skipping the restore would reset the scroll
     * position after every refresh.
     */
    public void refreshList() {
        layoutState = recyclerView.getLayoutManager().onSaveInstanceState();
        populateList();
        if (!activity.searchQuery.isEmpty()) {
            filterList(activity.searchQuery);
        }
        recyclerView.getLayoutManager().onRestoreInstanceState(layoutState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is stored only when no host is held yet and it is an Activity_List.
        if (activity == null) {
            if (context instanceof Activity_List) {
                activity = (Activity_List) context;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View tabview = inflater.inflate(R.layout.home_tabs, container, false);

        recyclerView = (RecyclerView) tabview.findViewById(R.id.recycler_list);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // Only the flat layout gets divider decorations.
        if (activity.listItemLayout != R.layout.home_list_item_group) {
            recyclerView.addItemDecoration(new ListDividerDecoration(activity));
        }
        emptyView = (TextView) tabview.findViewById(R.id.emptyView_Completed);
        // The list is filled once recyclerView and emptyView have been looked up, since
        // populateList needs both.
        populateList();
        return tabview;

    }
}
