/*
 * Binds one flat list that mixes header entries (TextEntry) and reminder entries (ReminderEntry)
 * to a RecyclerView, using each entry's getKind() value as its view type. A long press on a
 * reminder row starts an action mode through the hosting ToolbarActivity. Selection is kept as
 * reminder ids in selectedIds, which toggleSelection and onBindViewHolder use to draw the checkbox
 * and highlight. The action mode callback deletes, selects all or clears that selection, and
 * onDestroyActionMode resets it. A tap outside selection mode opens a dialog fragment chosen by
 * listType, with the reminder's fields passed as Bundle arguments. getFilter narrows allItems to
 * matching reminders and rebuilds a header for each group that keeps a match, then swaps that
 * result into items.
 */
package home;

import alarm.daily.task.reminder.pro.R;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import actionmode.ActionModeHandle;
import base.ToolbarActivity;
import app.home.ui.ReminderOptionsDialog;
import app.reminder.ListEntry;
import app.reminder.Reminder;
import app.reminder.ReminderEntry;
import app.reminder.TextEntry;
import app.ui.CategoryIcons;
import app.ui.ConfirmCallback;
import app.ui.ConfirmDialogs;
import app.ui.DateTimeHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Shows reminders grouped under header rows in one flat list. Only reminder rows can be selected
 * or opened. The context must implement HomeAdapter.DeleteListener and be castable to
 * ToolbarActivity and androidx.fragment.app.FragmentActivity.
 */
public class GroupedHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements android.widget.Filterable{
    /**
     * The list that is on screen now, so every adapter position indexes into it. Filtering
     * replaces it with either allItems itself or a new filtered list.
     */
    private List<ListEntry> items;
    /**
     * The unfiltered list given to the constructor. Filtering always reads from it, and an empty
     * query puts this same list object back into items.
     */
    private List<ListEntry> allItems;
    private DateTimeHelper dateFormatter;
    private Context context;
    private HomeAdapter.DeleteListener deleteListener;
    /**
     * Picks the dialog a tap opens: 1 opens RelativeDateFragment, 2 opens ReminderOptionsDialog,
     * and any other value opens nothing.
     */
    private int listType;
    private CategoryIcons categoryMapper = new CategoryIcons();

    Menu menu; /*Menu of the selection action mode*/

    private ActionModeHandle actionMode;
    /**
     * Set by the first long press and cleared in onDestroyActionMode. While it is true, a tap
     * toggles selection instead of opening a dialog.
     */
    private boolean inSelectionMode = false;
    /**
     * Holds reminder ids, not adapter positions, so a selection stays correct when filtering
     * shifts rows. Header rows never enter it. Several places assign a new list instead of
     * clearing this one, and the delete confirmation hands the current instance to deleteListener.
     */
    private ArrayList<Integer> selectedIds = new ArrayList<>();
    /**
     * The row background for selected reminders, read from the theme in the constructor.
     */
    private int highlightColor = 0;
    /**
     * Compared with ListEntry.getKind() and used as the view type. An entry whose kind is neither
     * value makes onBindViewHolder and onCreateViewHolder throw IllegalStateException.
     */
    public final static int HEADER = 0;
    public final static int REMINDER = 1;

    public GroupedHomeAdapter(List<ListEntry> data, Context ctx, int lstType){
        items = data;
        allItems = items;
        dateFormatter = new DateTimeHelper(ctx);
        context = ctx;
        listType = lstType;
        // The context is cast at construction, so a context that does not implement DeleteListener
        // throws ClassCastException here rather than at delete time.
        deleteListener = (HomeAdapter.DeleteListener) ctx;
        TypedValue typedValue = new TypedValue();
        // Passing true resolves attribute references, so typedValue.data holds the final color
        // value stored in highlightColor.
        context.getTheme().resolveAttribute(R.attr._multiSelectBgColor,
                typedValue, true);
        highlightColor = typedValue.data;
    }

    public void finishActionMode(){
        // Lets the host end selection from outside. It does nothing when no action mode is
        // running.
        if(actionMode != null) actionMode.finish();
    }

    public void toggleSelection(GroupItemHolder holder, int position) {
        if (actionMode != null){
            // The position must point at a ReminderEntry, because the cast fails on a header. Only
            // reminder rows have listeners that call this method.
            int itemId = ((ReminderEntry)items.get(position)).getReminder().getId();
            if (selectedIds.contains(itemId)) {
                // Boxing the id makes this remove by value; remove(int) would treat the id as a
                // list index.
                selectedIds.remove(Integer.valueOf(itemId));
                // Only this holder's views are updated, with no notify call, so other rows keep
                // their current look.
                holder.checkBox.setVisibility(View.GONE);
                holder.itemView.setBackgroundColor(Color.TRANSPARENT);

            } else {
                selectedIds.add(itemId);
                holder.checkBox.setVisibility(View.VISIBLE);
                // The checkbox animation runs only when an item is selected, not when it is
                // cleared.
                Animation animationCheckBox = AnimationUtils.loadAnimation(context, R.anim.cb_custom_on);
                holder.checkBox.setAnimation(animationCheckBox);
                holder.itemView.setBackgroundColor(highlightColor);
            }

            // Example: selecting ids 7 and then 9 sets the title using a count of 2. Clearing both
            // drops the count to 0, and the mode is finished.
            if(selectedIds.size() > 0) {
                actionMode.setTitle(context.getResources().getQuantityString(
                        R.plurals.selected_count,
                        selectedIds.size(),
                        selectedIds.size()));
            } else {
                actionMode.finish();  //si no hay items seleccionados salimos
            }
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Because the view type is the entry's kind, onCreateViewHolder and onBindViewHolder both
        // branch on the same HEADER and REMINDER values.
        return items.get(position).getKind();
    }


    @Override
    public Filter getFilter() {
        return new Filter(){
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // The query is lowercased and trimmed. Titles and descriptions are lowercased as
                // well, so matching is a case-insensitive substring test.
                String query = constraint.toString().toLowerCase().trim();
                if(query.isEmpty()) {
                    filterResults.values = allItems;
                } else {
                    List<ListEntry> filteredList = new ArrayList<>();

                    // Holds the latest header seen while walking allItems. The header is emptied
                    // once it has been copied into the output, and that is how later matches in
                    // the same group know the header is already there. Example: [H1, r1, r2, H2,
                    // r3] with a query matching r2 and r3 gives [H1', r2, H2', r3]. A group with
                    // no match adds nothing, and a header with an empty primary title is never
                    // copied.
                    String currentHeaderTitle = "";
                    String currentHeaderSubtitle = "";
                    for ( ListEntry entry : allItems ) {
                        if(entry.getKind() == HEADER){
                            currentHeaderTitle =  ((TextEntry)entry).getPrimary();
                            currentHeaderSubtitle =  ((TextEntry)entry).getSecondary();
                        }

                        if(entry.getKind() == REMINDER){
                            Reminder r = ((ReminderEntry)entry).getReminder();

                            if (r.getTitle().toLowerCase().contains(query)
                                    || r.getDescription().toLowerCase().contains(query)) {

                                // add the group's header once, before its first match
                                if(!currentHeaderTitle.isEmpty()){
                                    // Only the primary and secondary text go into a new TextEntry;
                                    // the original header object is not placed in the filtered
                                    // list.
                                    TextEntry header = new TextEntry();
                                    header.setPrimary(currentHeaderTitle);
                                    header.setSecondary(currentHeaderSubtitle);

                                    filteredList.add(header);
                                    currentHeaderTitle = "";
                                    currentHeaderSubtitle = "";
                                }

                                filteredList.add(entry);
                            }
                        }
                    }
                    filterResults.values = filteredList;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // items now points either to allItems or to the new list. The full refresh is
                // needed because positions can shift in any way. selectedIds is left unchanged, so
                // selected reminders stay selected even when they are hidden.
                items = (List<ListEntry>) results.values;
                notifyDataSetChanged();
            }
        };
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int kind = getItemViewType(position);
        switch (kind) {
            case HEADER:
                TextEntry header = (TextEntry) items.get(position);
                HeaderHolder headerHolder = (HeaderHolder) holder;
                // Header rows show only the two text fields and carry no selection state.
                headerHolder.headerText.setText(header.getPrimary());

                headerHolder.subheaderText.setText(header.getSecondary());
                break;

            case REMINDER:
                ReminderEntry reminderItem = (ReminderEntry) items.get(position);
                GroupItemHolder itemHolder = (GroupItemHolder) holder;
                Reminder item = reminderItem.getReminder();
                itemHolder.titleText.setText(item.getTitle());
                itemHolder.dateTimeText.setText(dateFormatter.formatDayOfMonth(item.getNextRunMillis()));
                itemHolder.dateTimeText2.setText(dateFormatter.formatWeekday(item.getNextRunMillis()));

                // The time of the next run and the repeat description are joined with " | " into
                // one line.
                itemHolder.rptDescText.setText(dateFormatter.formatTime(item.getNextRunMillis()) + " | " + item.getRepeatDescription());
                itemHolder.categoryIcon.setImageResource(categoryMapper.getCategoryIcon(item.getCategory()));
                itemHolder.titleText.setTextAppearance(item.getTextAppearance());

                // Both the visible and the hidden state are set on every bind because holders are
                // recycled. Without this, a reused view could keep another row's checkbox or
                // highlight.
                if (selectedIds.contains(item.getId())) {
                    itemHolder.checkBox.setVisibility(View.VISIBLE);
                    itemHolder.itemView.setBackgroundColor(highlightColor);
                } else {
                    itemHolder.checkBox.setVisibility(View.GONE);
                    itemHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
                }
                break;

            default:
                throw new IllegalStateException("unsupported item type");
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case REMINDER:
                // Listeners are attached once, when the holder is created. They read
                // getAdapterPosition when the click happens, so they act on whatever row the
                // holder shows at that moment.
                final View viewItem = inflater.inflate(R.layout.home_list_item_group, parent, false);
                final GroupItemHolder itemHolder = new GroupItemHolder(viewItem);

                viewItem.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The first long press starts a fresh selection and the action mode. Later
                        // long presses in the same mode only toggle the pressed row.
                        if (!inSelectionMode) {
                            selectedIds = new ArrayList<>();
                            inSelectionMode = true;
                            if (actionMode == null) {
                                actionMode = ((ToolbarActivity) context).startActionMode(actionModeCallback);
                            }
                        }
                        toggleSelection(itemHolder, itemHolder.getAdapterPosition());
                        return true;
                    }
                });
                viewItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!inSelectionMode) {
                            // The tapped reminder's fields are packed into Bundle arguments under
                            // "b" keys for the dialog that listType selects below.
                            Reminder r = ((ReminderEntry) items.get(itemHolder.getAdapterPosition())).getReminder();
                            Bundle args = new Bundle();
                            args.putInt("bID", r.getId());
                            args.putString("bNEXT_RUN", dateFormatter.formatDateTime(r.getNextRunMillis()));
                            args.putString("bTITLE", r.getTitle());
                            args.putString("bDESC", r.getDescription());

                            args.putString("bRPT_DESC", r.getRepeatDescription());
                            args.putString("bRPT_TYPE", r.getRepeatType());
                            // bCATEGORY carries the icon resource id returned by CategoryIcons,
                            // not the reminder's raw category value.
                            args.putInt("bCATEGORY", categoryMapper.getCategoryIcon(r.getCategory()));
                            args.putLong("bADVANCE_RUN", r.getAdvanceRun());
                            args.putString("bADVANCE_RUN_DESC", context.getString(R.string.before_x_time, r.getAdvanceRunDescription()));
                            // An end date is formatted only when it is greater than 0; otherwise
                            // the string "0" is passed.
                            args.putString("bEND_DATE", (r.getEndDateMillis() > 0 ? dateFormatter.formatDateTime(r.getEndDateMillis()) : "0"));
                            androidx.fragment.app.FragmentManager manager = ((androidx.fragment.app.FragmentActivity) context).getSupportFragmentManager();
                            androidx.fragment.app.DialogFragment alertFragment;
                            if (listType == 1) {
                                args.putString("bRELATIVE_DATE", dateFormatter.formatRelativeDay(r.getNextRunMillis()));
                                alertFragment = new RelativeDateFragment();
                            } else if (listType == 2) {
                                args.putString("bSTATUS", r.getStatus());

                                long nextRun = r.getNextRunMillis();
                                // The check is against the current time at the moment of the tap.
                                // The flag is true only when the next run is strictly later than
                                // now.
                                if (nextRun > Calendar.getInstance().getTimeInMillis()) {
                                    args.putBoolean("bIsNextRunFutureDate", true);
                                } else {
                                    args.putBoolean("bIsNextRunFutureDate", false);
                                }

                                long endDate = r.getEndDateMillis();
                                // An end date of 0 counts as having no end, so the flag stays
                                // true. Example: an end date of 0 gives true, while an end date
                                // one hour ago gives false.
                                if (endDate != 0 && endDate <= Calendar.getInstance().getTimeInMillis()) {
                                    /*reminder has expired*/
                                    args.putBoolean("bIsEndRunFutureDate", false);
                                } else {
                                    args.putBoolean("bIsEndRunFutureDate", true);
                                }
                                alertFragment = new ReminderOptionsDialog();
                            } else {
                                // For any other list type the tap does nothing, and no arguments
                                // are used.
                                return;
                            }
                            alertFragment.setCancelable(true);
                            alertFragment.setArguments(args);
                            // The dialog is shown on the activity's support FragmentManager with
                            // an empty tag. This requires the context to be a FragmentActivity.
                            alertFragment.show(manager, "");
                        } else {
                            toggleSelection(itemHolder, itemHolder.getAdapterPosition());
                        }
                    }
                });
                return itemHolder;
            case HEADER:
                final View headerView = inflater.inflate(R.layout.home_list_item_group_head, parent, false);
                // Header holders get no click listeners, so header rows can never be selected or
                // opened.
                return new HeaderHolder(headerView);
            default:
                throw new IllegalStateException("unsupported item type");
        }
    }

    /**
     * Looks up the reminder row's views once per holder. checkBox is an ImageView that acts as the
     * selection marker, shown or hidden by toggleSelection and onBindViewHolder.
     */
    private static class GroupItemHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView dateTimeText;
        TextView dateTimeText2;
        TextView rptDescText;
        ImageView checkBox;
        ImageView categoryIcon;

        GroupItemHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.textViewTitle);
            dateTimeText = (TextView) itemView.findViewById(R.id.textViewDateTime);
            dateTimeText2 = (TextView) itemView.findViewById(R.id.textViewDateTime2);
            rptDescText = (TextView) itemView.findViewById(R.id.textViewRptDesc);
            categoryIcon = (ImageView) itemView.findViewById(R.id.ivCategory);
            checkBox = (ImageView) itemView.findViewById(R.id.ivCheckBoxSelect);
        }
    }

    /**
     * Holds the title and subtitle views of a group header row.
     */
    private static class HeaderHolder extends RecyclerView.ViewHolder {
        TextView headerText;
        TextView subheaderText;

        HeaderHolder(View itemView) {
            super(itemView);
            headerText = itemView.findViewById(R.id.txt_header);
            subheaderText= itemView.findViewById(R.id.txt_subheader);
        }
    }

    /**
     * Drives the selection action mode. The delete, select-all and unselect-all items all work on
     * selectedIds, and destroying the mode resets every piece of selection state.
     */
    private ActionModeHandle.ActionModeCallback actionModeCallback = new ActionModeHandle.ActionModeCallback() {
        @Override
        public boolean onCreateActionMode(ActionModeHandle mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.menu_action_mode, menu);
            // Keeps the inflated action-mode menu in the adapter's menu field.
            GroupedHomeAdapter.this.menu = menu;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionModeHandle mode, Menu menu) {
            // Returning false reports that the menu was not changed here.
            return false;
        }

        @Override
        public boolean onActionItemClicked(final ActionModeHandle mode, MenuItem item) {
            if (item.getItemId() == R.id.action_delete) {
                // Nothing is deleted until the user confirms. On confirm, the current selectedIds
                // list goes to the host, which does the deletion, and then the mode is finished.
                ConfirmDialogs.showConfirm(context, context.getString(R.string.confirm_delete_all), new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        deleteListener.deleteItems(selectedIds);
                        Toast.makeText(context, context.getString(R.string.msg_deleted_success), Toast.LENGTH_SHORT).show();
                        actionMode.finish();
                    }
                });
                return true;
            } else if(item.getItemId() == R.id.selectAll) {
                // Rebuilt from items, the rows on screen now, with headers skipped. When a filter
                // is active, hidden reminders are not selected. Example: with items [H1, r5, r8],
                // selectedIds becomes [5, 8].
                selectedIds = new ArrayList<>();
                for(ListEntry entry : items){
                    if(entry.getKind() == REMINDER){
                        Reminder r = ((ReminderEntry)entry).getReminder();
                        selectedIds.add(r.getId());
                    }
                }

                // A full refresh redraws every checkbox. The title shows the new count, and the
                // mode stays open even when the count is 0.
                notifyDataSetChanged();
                actionMode.setTitle(context.getResources().getQuantityString(
                        R.plurals.selected_count,
                        selectedIds.size(),
                        selectedIds.size()));
                return true;
            } else if(item.getItemId() == R.id.unSelectAll) {
                // Clears the selection and ends the mode. onDestroyActionMode also resets this
                // state.
                selectedIds = new ArrayList<>();
                notifyDataSetChanged();
                actionMode.finish();
                return true;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionModeHandle mode) {
            // Clearing actionMode and inSelectionMode means the next long press starts a new mode.
            // The full refresh removes all highlights.
            actionMode = null;
            inSelectionMode = false;
            selectedIds = new ArrayList<>();
            notifyDataSetChanged();
        }
    };

}
