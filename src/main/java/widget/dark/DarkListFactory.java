package widget.dark;

import alarm.daily.task.reminder.pro.R;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.util.ArrayList;

import database.AlarmStore;
import app.reminder.Reminder;
import app.ui.CategoryIcons;
import app.ui.DateTimeHelper;

// Implements the minimal, required set of methods for an adapter.
class DarkListFactory implements RemoteViewsService.RemoteViewsFactory {

	/**
	 * This stays null until onCreate runs, which the framework calls before asking for counts or
	 * rows.
	 */
	private ArrayList<Reminder> reminders;
	private Context context = null;
	private AlarmStore repository;
	private DateTimeHelper dateTextFormatter;
	private CategoryIcons categoryIconMapper = new CategoryIcons();

	public DarkListFactory(Context context, Intent intent) {
		this.context = context;
		repository = new AlarmStore(this.context);
		dateTextFormatter= new DateTimeHelper(this.context);
	}

	/**
	 * Returning zero makes the list show the empty view set by the provider.
	 */
	@Override
	public int getCount() {
		// Returns the number of items in the ListView
		return reminders.size();
	}

	@Override
	public long getItemId(int position) {
		return reminders.get(position).getId();
	}

	@Override
	public RemoteViews getLoadingView() {
		// Null makes the framework show its default loading row.
		return null;
	}

	@Override
	/**
	 * For a given position, adds values to the required fields for an item
	 * of the ListView and associates the wdg_item_listview_dark layout to it.
	 * When the RemoteView is created, attach a fillInIntent to it with data
	 * like reminder description,repeat description etc. which will be passed
	 * to {@link widget.dark.Dark_Wdg_Provider Dark_Wdg_Provider} when the item
	 * is clicked. This will be attached as a PendingIntentTemplate to the ListView.
	 */
	public RemoteViews getViewAt(int position) {
		RemoteViews rv = new RemoteViews(context.getPackageName(),R.layout.wdg_item_listview_dark );

		rv.setTextViewText(R.id.wDescription,reminders.get(position).getTitle());

		// For example, a formatted time "X" and the repeat text "Daily" give "X ;   Daily".
		rv.setTextViewText(R.id.wDateAndTime,dateTextFormatter.formatDateTime(reminders.get(position).getNextRunMillis())+" ; "+"  "+reminders.get(position).getRepeatDescription());

		int catIconResId = categoryIconMapper.getCategoryIcon(reminders.get(position).getCategory());
		rv.setImageViewResource(R.id.ivCategory,catIconResId);

		/**
		 * Store various fields in intent's extra props to be used later
		 */
		Intent clickIntent = new Intent();
		clickIntent.setAction("_VIEW");
		clickIntent.putExtra("bID", reminders.get(position).getId());
		clickIntent.putExtra("bNEXT_RUN", reminders.get(position).getNextRunMillis());
		clickIntent.putExtra("bEND_DATE", reminders.get(position).getEndDateMillis());
		clickIntent.putExtra("bADVANCE_RUN",reminders.get(position).getAdvanceRun());
		clickIntent.putExtra("bADVANCE_RUN_DESC",reminders.get(position).getAdvanceRunDescription());
		clickIntent.putExtra("bTITLE",reminders.get(position).getTitle());
		clickIntent.putExtra("bDESC", reminders.get(position).getDescription());
		clickIntent.putExtra("bRPT_DESC", reminders.get(position).getRepeatDescription());
		clickIntent.putExtra("bRPT_TYPE", reminders.get(position).getRepeatType());
		// This carries the icon resource id from above, which the provider forwards unchanged to
		// the pop-up.
		clickIntent.putExtra("bCATEGORY", catIconResId);
		// These extras are merged into the list's pending intent template set by the provider, so
		// the keys and types must match what onReceive reads.
		rv.setOnClickFillInIntent(R.id.wLvItem, clickIntent);

		return rv;
	}

	/**
	 * Every row uses the same layout, so there is a single view type.
	 */
	@Override
	public int getViewTypeCount() {
		// Only one type of item in this list
		return 1;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	/** Construct a list of reminders to be passed to the ListView.
	 */
	public void onCreate() {

		reminders= repository.getActiveReminders("");
		
	}

	@Override
	public void onDataSetChanged() {
		// This runs after the provider's _REFRESH notification. The whole list is reloaded, so
		// positions, and the ids taken from them, may shift.
		reminders= repository.getActiveReminders("");
		
	}

	@Override
	public void onDestroy() {
	}	

}
