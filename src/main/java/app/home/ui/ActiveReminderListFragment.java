/*
 * Shows the active reminders in one RecyclerView tab, taking the database, category filter, list
 * layout and search query from the host Activity_List. populateList picks either a grouped adapter
 * or a flat adapter from the host's listItemLayout. filterList and notifyAdapterDataChanged branch
 * the same way, so they need populateList to have run first, which onCreateView does. refreshList
 * rebuilds the adapter while keeping the scroll position. The host must already be attached when
 * onCreateView runs, because activity is read there.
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

public class ActiveReminderListFragment extends Fragment {
    private RecyclerView recyclerView;
    private Activity_List activity;
    private HomeAdapter listAdapter;
    private GroupedHomeAdapter groupAdapter;
    private TextView emptyView;
    /**
     * Holds the layout manager state that refreshList saves before swapping adapters and restores
     * afterwards, so a refresh does not jump back to the top.
     */
    private Parcelable layoutState;

    /**
     * Builds a new adapter on every call rather than updating the old one. It passes 1 where the
     * completed tab passes 2. The empty view is shown only when the new adapter reports zero
     * items.
     */
    private void populateList() {
        if (activity.listItemLayout == R.layout.home_list_item_group) {
            List<ListEntry> groups = activity.reminderDb.getActiveGroups(activity.categoryFilter);
            groupAdapter = new GroupedHomeAdapter(groups, activity, 1);
            recyclerView.setAdapter(groupAdapter);
            emptyView.setVisibility((groupAdapter.getItemCount() > 0) ? View.GONE : View.VISIBLE);
        } else {
            ArrayList<Reminder> reminders = activity.reminderDb.getActiveReminders(activity.categoryFilter);
            listAdapter = new HomeAdapter(reminders, activity, 1, activity.listItemLayout);
            recyclerView.setAdapter(listAdapter);
            emptyView.setVisibility((listAdapter.getItemCount() > 0) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onDetach() {
        // Clearing the reference lets onAttach accept the next host; until then every method that
        // reads activity must not be called.
        activity = null;
        super.onDetach();
    }

    /**
     * The branch must match the one populateList took, since only that adapter is built for the
     * current layout.
     */
    public void filterList(String query) {
        Filter filter = (activity.listItemLayout == R.layout.home_list_item_group)
                ? groupAdapter.getFilter() : listAdapter.getFilter();
        filter.filter(query);
    }

    /**
     * Ends any action mode on whichever adapter matches the current layout.
     */
    public void notifyAdapterDataChanged() {
        if (activity.listItemLayout == R.layout.home_list_item_group) {
            groupAdapter.finishActionMode();
        } else {
            listAdapter.finishActionMode();
        }
    }

    /**
     * The order matters here. State is saved before populateList replaces the adapter, the host's
     * saved search is applied again so the new list stays filtered, and state is restored last. An
     * empty searchQuery leaves the full list unfiltered.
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
        // A host is taken only if none is held and the context is an Activity_List; otherwise
        // activity keeps its current value.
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
        // Dividers are added only for the flat layout; grouped items get none.
        if (activity.listItemLayout != R.layout.home_list_item_group) {
            recyclerView.addItemDecoration(new ListDividerDecoration(activity));
        }
        emptyView = (TextView) tabview.findViewById(R.id.emptyView_Active);
        // The first fill happens here, after recyclerView and emptyView are assigned, because
        // populateList uses both.
        populateList();
        return tabview;

    }
}
