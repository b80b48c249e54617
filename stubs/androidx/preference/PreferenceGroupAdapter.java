/* Stand-in for androidx.preference.PreferenceGroupAdapter (not served by the registries here): the
   RecyclerView adapter of a preference screen, one row per preference in xml order, a category
   giving a header row before its own; a row shows title and summary and a tap clicks the
   preference. */
package androidx.preference;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class PreferenceGroupAdapter extends RecyclerView.Adapter<PreferenceGroupAdapter.RowHolder> {

    private static final int TYPE_ROW = 0;
    private static final int TYPE_HEADER = 1;

    private final ArrayList<Preference> rows = new ArrayList<>();

    public PreferenceGroupAdapter(PreferenceGroup group) {
        flatten(group);
    }

    private void flatten(PreferenceGroup group) {
        for (Preference child : group.children) {
            rows.add(child);
            // A nested PreferenceScreen's rows are laid out inline here, unlike AndroidX, which
            // shows a nested screen as a single row and flattens only groups that share their
            // parent's screen.
            if (child instanceof PreferenceGroup) {
                flatten((PreferenceGroup) child);
            }
        }
    }

    /** The preference shown at this position, null outside the list. */
    public Preference getItem(int position) {
        return position < 0 || position >= rows.size() ? null : rows.get(position);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof PreferenceCategory ? TYPE_HEADER : TYPE_ROW;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        TextView title = new TextView(context);
        TextView summary = new TextView(context);
        if (viewType == TYPE_HEADER) {
            title.setTextAppearance(android.R.style.TextAppearance_Material_Body2);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setTextColor(themeColor(context, android.R.attr.colorAccent));
        } else {
            title.setTextAppearance(android.R.style.TextAppearance_Material_Subhead);
            summary.setTextAppearance(android.R.style.TextAppearance_Material_Body1);
            TypedValue background = new TypedValue();
            if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, background, true)) {
                row.setBackgroundResource(background.resourceId);
            }
        }
        row.addView(title);
        row.addView(summary);
        return new RowHolder(row, title, summary);
    }

    private static int themeColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        final Preference preference = rows.get(position);
        holder.title.setText(preference.getTitle());
        CharSequence summary = preference.getSummary();
        holder.summary.setText(summary);
        holder.summary.setVisibility(summary == null || summary.length() == 0 ? View.GONE : View.VISIBLE);
        if (!(preference instanceof PreferenceCategory)) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    preference.performClick();
                }
            });
        }
    }

    static final class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView summary;

        RowHolder(View itemView, TextView title, TextView summary) {
            super(itemView);
            this.title = title;
            this.summary = summary;
        }
    }
}
