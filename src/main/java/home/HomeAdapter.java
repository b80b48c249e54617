/*
 * Binds a flat list of Reminder objects to a RecyclerView, using a row layout the caller supplies.
 * Long-press multi-selection runs through an action mode on the hosting ToolbarActivity. Selected
 * reminder ids are kept in selectedIds, which toggleSelection and onBindViewHolder turn into
 * checkbox and highlight state. The action mode callback deletes, selects all or clears the
 * selection, and its destroy step resets everything. A tap outside selection mode opens a dialog
 * fragment chosen by listType. getFilter swaps items between allItems and a title/description
 * match list. The file also declares DeleteListener, the callback that both this adapter and
 * GroupedHomeAdapter require of their host context.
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
import app.reminder.Reminder;
import app.ui.CategoryIcons;
import app.ui.ConfirmCallback;
import app.ui.ConfirmDialogs;
import app.ui.DateTimeHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Shows reminders as a flat list, with long-press multi-selection and a title/description filter.
 * The context must implement DeleteListener. Long-press and tap also cast it to ToolbarActivity
 * and to androidx.fragment.app.FragmentActivity.
 */
public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ItemHolder> implements android.widget.Filterable{
    /**
     * The list shown now, with adapter positions indexing into it. Filtering replaces it with
     * allItems or a new filtered list.
     */
    private List<Reminder> items;
    /**
     * The unfiltered list given to the constructor. Filtering reads from it, and an empty query
     * restores this same object.
     */
    private List<Reminder> allItems;
    private DateTimeHelper dateFormatter;
    private Context context;
    private DeleteListener deleteListener;
    /**
     * 1 makes a tap open RelativeDateFragment, 2 opens ReminderOptionsDialog, and other values
     * open nothing.
     */
    private int listType;
    /**
     * Created once from the constructor's context and reused for every holder, instead of the
     * parent's context.
     */
    private LayoutInflater inflater;
    /**
     * The row layout to inflate. It must contain the view ids that ItemHolder looks up.
     */
    private int itemLayoutId;
    private CategoryIcons categoryMapper = new CategoryIcons();

    Menu menu;

    private ActionModeHandle actionMode;
    private boolean inSelectionMode = false;
    /**
     * Reminder ids, not positions, so a selection survives filtering. Several places assign a
     * fresh list rather than clearing this one.
     */
    private ArrayList<Integer> selectedIds = new ArrayList<>();
    private int highlightColor = 0;

    public HomeAdapter(List<Reminder> data, Context ctx, int lstType, int itemLayout){
        items = data;
        allItems = items;
        dateFormatter = new DateTimeHelper(ctx);
        context = ctx;
        listType = lstType;
        inflater = LayoutInflater.from(context);
        itemLayoutId = itemLayout;
        // Casting here makes a context without DeleteListener fail at construction.
        deleteListener = (DeleteListener) ctx;
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr._multiSelectBgColor,
                typedValue, true);
        highlightColor = typedValue.data;
    }

    public void finishActionMode(){
        // Does nothing when no action mode is running.
        if(actionMode != null) actionMode.finish();
    }

    public void toggleSelection(ItemHolder holder, int position) {
        if (actionMode != null){
            // The position indexes items, the possibly filtered list, so it must be a current
            // adapter position.
            int itemId = items.get(position).getId();
            if (selectedIds.contains(itemId)) {
                // Boxing makes this remove by value; remove(int) would remove by index instead.
                selectedIds.remove(Integer.valueOf(itemId));
                holder.checkBox.setVisibility(View.GONE);
                holder.itemView.setBackgroundColor(Color.TRANSPARENT);
            } else {
                // Only this holder is restyled, with no notify call.
                selectedIds.add(itemId);
                holder.checkBox.setVisibility(View.VISIBLE);
                Animation animationCheckBox = AnimationUtils.loadAnimation(context, R.anim.cb_custom_on);
                holder.checkBox.setAnimation(animationCheckBox);
                holder.itemView.setBackgroundColor(highlightColor);
            }

            // Example: with ids 3 and 4 selected, the title uses a count of 2. Clearing both drops
            // the count to 0, and the mode is finished.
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
    public void onBindViewHolder(ItemHolder holder, int position) {
        Reminder item = items.get(position);
        holder.titleText.setText(item.getTitle());
        // Unlike the grouped list, which splits the date across fields, this row shows the next
        // run as one full date-time string.
        holder.dateTimeText.setText(dateFormatter.formatDateTime(item.getNextRunMillis()));
        holder.rptDescText.setText(item.getRepeatDescription());
        holder.categoryIcon.setImageResource(categoryMapper.getCategoryIcon(item.getCategory()));
        holder.todayFlagText.setText(item.getTodayFlag());
        holder.titleText.setTextAppearance(item.getTextAppearance());
        // Both states are set on every bind so that a recycled holder never keeps another
        // reminder's selection look.
        if (selectedIds.contains(item.getId())) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.itemView.setBackgroundColor(highlightColor);
        } else {
            holder.checkBox.setVisibility(View.GONE);
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the view itself.
        final View view = inflater.inflate(itemLayoutId, parent, false);
        final ItemHolder holder = new ItemHolder(view);
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The first long press resets selectedIds and starts the action mode. Later long
                // presses only toggle the pressed row.
                if (!inSelectionMode) {
                    selectedIds = new ArrayList<>();
                    inSelectionMode = true;
                    if (actionMode == null) {
                        actionMode = ((ToolbarActivity) context).startActionMode(actionModeCallback);
                    }
                }
                toggleSelection(holder, holder.getAdapterPosition());
                return true;
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!inSelectionMode) {
                    // getAdapterPosition is read at click time, so the tap opens the reminder the
                    // holder shows now.
                    Reminder r = items.get(holder.getAdapterPosition());
                    Bundle args = new Bundle();
                    args.putInt("bID", r.getId());
                    args.putString("bNEXT_RUN", dateFormatter.formatDateTime(r.getNextRunMillis()));
                    args.putString("bTITLE", r.getTitle());
                    args.putString("bDESC", r.getDescription());

                    args.putString("bRPT_DESC", r.getRepeatDescription());
                    args.putString("bRPT_TYPE", r.getRepeatType());
                    // bCATEGORY holds the CategoryIcons icon resource id, not the raw category.
                    args.putInt("bCATEGORY", categoryMapper.getCategoryIcon(r.getCategory()));
                    args.putLong("bADVANCE_RUN", r.getAdvanceRun());
                    args.putString("bADVANCE_RUN_DESC", context.getString(R.string.before_x_time, r.getAdvanceRunDescription()));
                    // The end date is formatted only when it is greater than 0; otherwise the
                    // string "0" is sent.
                    args.putString("bEND_DATE", (r.getEndDateMillis() > 0 ? dateFormatter.formatDateTime(r.getEndDateMillis()) : "0"));
                    androidx.fragment.app.FragmentManager manager = ((androidx.fragment.app.FragmentActivity) context).getSupportFragmentManager();
                    androidx.fragment.app.DialogFragment alertFragment;
                    if(listType == 1) {
                        args.putString("bRELATIVE_DATE", dateFormatter.formatRelativeDay(r.getNextRunMillis()));
                        alertFragment = new RelativeDateFragment();
                    } else if(listType == 2) {
                        args.putString("bSTATUS", r.getStatus());

                        long nextRun = r.getNextRunMillis();
                        // The flag is true only when the next run is strictly later than the time
                        // of the tap.
                        if(nextRun > Calendar.getInstance().getTimeInMillis()){
                            args.putBoolean("bIsNextRunFutureDate", true);
                        } else {
                            args.putBoolean("bIsNextRunFutureDate", false);
                        }

                        long endDate = r.getEndDateMillis();
                        // An end date of 0 means no end, so the flag stays true. A past or present
                        // end date gives false.
                        if (endDate != 0 && endDate <= Calendar.getInstance().getTimeInMillis()) {
                            /*reminder has expired*/
                            args.putBoolean("bIsEndRunFutureDate", false);
                        } else {
                            args.putBoolean("bIsEndRunFutureDate", true);
                        }
                        alertFragment = new ReminderOptionsDialog();
                    } else {
                        // Other list types open no dialog.
                        return;
                    }
                    alertFragment.setCancelable(true);
                    alertFragment.setArguments(args);
                    // Requires the context to be a FragmentActivity. The dialog is shown with an
                    // empty tag.
                    alertFragment.show(manager, "");
                } else {
                    toggleSelection(holder, holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Implemented by the host context and called after the user confirms a delete, with the
     * selected reminder ids. Neither adapter removes anything from its own list, so the host must
     * update the data.
     */
    public interface DeleteListener {
        void deleteItems(ArrayList<Integer> ids);
    }

    /**
     * Holds one row's views. findViewById returns null for any id that the supplied layout lacks.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {
        protected TextView titleText;
        protected TextView dateTimeText;
        protected TextView rptDescText;
        protected ImageView checkBox;
        protected ImageView categoryIcon;
        protected TextView todayFlagText;

        public ItemHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.textViewTitle);
            dateTimeText = (TextView) itemView.findViewById(R.id.textViewDateTime);
            rptDescText = (TextView) itemView.findViewById(R.id.textViewRptDesc);
            todayFlagText = (TextView) itemView.findViewById(R.id.textVieTodaysFlag);
            categoryIcon = (ImageView) itemView.findViewById(R.id.ivCategory);
            checkBox = (ImageView) itemView.findViewById(R.id.ivCheckBoxSelect);
        }
    }

    private ActionModeHandle.ActionModeCallback actionModeCallback = new ActionModeHandle.ActionModeCallback() {
        @Override
        public boolean onCreateActionMode(ActionModeHandle mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.menu_action_mode, menu);
            // Keeps the action-mode menu in the adapter's menu field.
            HomeAdapter.this.menu= menu;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionModeHandle mode, Menu menu) {
            // Returning false reports that the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(final ActionModeHandle mode, MenuItem item) {
            if (item.getItemId() == R.id.action_delete) {
                // Deletion happens only in onConfirm. The host receives the current selectedIds
                // list, a toast is shown, and the mode ends.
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
                // Selects every reminder in items, the rows on screen now, so reminders hidden by
                // a filter stay unselected.
                selectedIds = new ArrayList<>();
                for(Reminder reminder : items){
                    selectedIds.add(reminder.getId());
                }
                // A full refresh redraws all checkboxes, and the title is set to the new count.
                notifyDataSetChanged();
                actionMode.setTitle(context.getResources().getQuantityString(
                        R.plurals.selected_count,
                        selectedIds.size(),
                        selectedIds.size()));
                return true;
            } else if(item.getItemId() == R.id.unSelectAll) {
                // Clears the selection and ends the mode.
                selectedIds = new ArrayList<>();
                notifyDataSetChanged();
                actionMode.finish();
                return true;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionModeHandle mode) {
            // Resets all selection state so the next long press starts fresh. The refresh clears
            // every highlight.
            actionMode = null;
            inSelectionMode = false;
            selectedIds = new ArrayList<>();
            notifyDataSetChanged();
        }
    };

    @Override
    public Filter getFilter() {
        return new Filter(){
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // Matching is a case-insensitive substring test of the trimmed query against the
                // title or the description.
                String query = constraint.toString().toLowerCase().trim();
                if(query.isEmpty()) {
                    filterResults.values = allItems;
                } else {
                    List<Reminder> filteredList = new ArrayList<>();
                    // Order follows allItems. A reminder is added at most once, even when both
                    // fields match.
                    for ( Reminder reminder : allItems ) {
                        if ( reminder.getTitle().toLowerCase().contains(query)
                                || reminder.getDescription().toLowerCase().contains(query)) {
                            filteredList.add(reminder);
                        }
                    }
                    filterResults.values = filteredList;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // items becomes allItems or the new list, and every row is rebound. selectedIds is
                // not changed by filtering.
                items = (List<Reminder>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
