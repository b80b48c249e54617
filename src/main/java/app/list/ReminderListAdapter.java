/*
 * Shows reminders in a RecyclerView, one row per list entry, with each row inflated from the
 * layout id given to the constructor. Each row shows the next run time formatted by
 * DateTimeHelper, the title, and an icon that CategoryIcons picks from the reminder's category.
 * ViewHolder looks up its three child views once per inflated row, so binding only sets their
 * content.
 */
package app.list;

import alarm.daily.task.reminder.pro.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.reminder.Reminder;
import app.ui.CategoryIcons;
import app.ui.DateTimeHelper;

public class ReminderListAdapter extends RecyclerView.Adapter<ReminderListAdapter.ViewHolder> {

    /**
     * The caller's list is stored as given, so getItemCount and onBindViewHolder read its current
     * contents.
     */
    private List<Reminder> items;

    private LayoutInflater inflater;
    private DateTimeHelper timeFormatter;

    private CategoryIcons iconMapper = new CategoryIcons();

    private int layoutId;

    public ReminderListAdapter(List<Reminder> items, Context context, int layoutId) {
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        timeFormatter = new DateTimeHelper(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Reminder item = items.get(position);
        holder.timeView.setText(timeFormatter.formatTime(item.getNextRunMillis()));
        holder.titleView.setText(item.getTitle());
        holder.categoryIcon.setImageResource(iconMapper.getCategoryIcon(item.getCategory()));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout's own layout parameters apply.
        View view = inflater.inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        protected TextView timeView;
        protected TextView titleView;
        protected ImageView categoryIcon;

        public ViewHolder(View v) {
            super(v);
            // The row layout must contain views with these three ids. Otherwise these fields are
            // null and onBindViewHolder throws.
            timeView = (TextView) v.findViewById(R.id.textViewTime);
            titleView = (TextView) v.findViewById(R.id.textViewTitle);
            categoryIcon = (ImageView) v.findViewById(R.id.ivCategory);
        }
    }

}
