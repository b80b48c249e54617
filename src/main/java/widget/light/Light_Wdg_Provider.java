package widget.light;

import alarm.daily.task.reminder.pro.R;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RemoteViews;

import create.Activity_Create;

import home.Activity_List;

import widget.Wdg_PopUp;

/**
 *  This class provides widget and its actions.
 *  When an item/widget row is clicked, {@link widget.Wdg_PopUp Wdg_PopUp}
   *  is launched showing brief details about the reminder.
 */

public class Light_Wdg_Provider extends AppWidgetProvider {

	/** Constructs a RemoteViews object, associate Service
	 * to it and returns the RemoteViews object.
	 * 
	 * @param context
	 * @param appWidgetManager
	 * @param appWidgetId
	 * @return RemoteViews object
	 */
	private RemoteViews createRemoteViews(Context context,
			AppWidgetManager appWidgetManager, int appWidgetId) {

		RemoteViews views = new RemoteViews(context
				.getPackageName(), R.layout.wdg_layout_light);

		//Set up the collection
		Intent svcIntent = new Intent(context, Light_Wdg_Service.class);
		svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		// Intent equality ignores extras, so the widget id is also written into the data URI. This
		// gives each widget instance a distinct intent and its own list factory instead of a
		// shared one.
		svcIntent.setData(Uri.parse(svcIntent.toUri(Intent.URI_INTENT_SCHEME)));

		views.setRemoteAdapter(R.id.listViewWidget, svcIntent);

		// Set up the empty view.
		views.setEmptyView(R.id.listViewWidget, R.id.empty_view);

		return views;
	}

	/** 
	 * Handles the broadcasts sent by the widget's buttons and list items.
	 * For each intent received, this method performs appropriate actions.
     * @param context Context passed by Android
     * @param intent Intent received by the receiver
	 * 
	 */
	@Override
	public void onReceive(Context context, Intent intent) {

		// Only these four custom actions are handled here. Every action, including the standard
		// widget broadcasts, still reaches super.onReceive below.
		if (intent.getAction().equals("_VIEW")) {

			/** View an item.On click of a row in the ListView, this BR (a custom one) is received. 
			 *  We get the data about the item from the bundle passed with the intent and send the same
			 *  to Wdg_PopUp.
			 */
			Bundle bundle = intent.getExtras();

			Intent viewIntent = new Intent(context,
					Wdg_PopUp.class);

			// Each getter type must match the type the list factory stored under the same key,
			// since a mismatched or absent key reads back as 0 or null. bCATEGORY holds the
			// category icon resource id, not the raw category.
			viewIntent.putExtra("bID", bundle.getInt("bID"));
			viewIntent.putExtra("bNEXT_RUN", bundle.getLong("bNEXT_RUN"));
			viewIntent.putExtra("bEND_DATE", bundle.getLong("bEND_DATE"));
			viewIntent.putExtra("bADVANCE_RUN",bundle.getLong("bADVANCE_RUN"));
			viewIntent.putExtra("bADVANCE_RUN_DESC",bundle.getString("bADVANCE_RUN_DESC"));
			viewIntent.putExtra("bTITLE", bundle.getString("bTITLE"));
			viewIntent.putExtra("bDESC", bundle.getString("bDESC"));
			viewIntent.putExtra("bRPT_DESC", bundle.getString("bRPT_DESC"));
			viewIntent.putExtra("bRPT_TYPE", bundle.getString("bRPT_TYPE"));
			viewIntent.putExtra("bCATEGORY", bundle.getInt("bCATEGORY"));

			// A receiver context has no task of its own, so the activity needs a new one.
			viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(viewIntent);


		} else if (intent.getAction().equals("_ADD")) {
			// Add a reminder
			Intent addIntent = new Intent(context,Activity_Create.class);
			addIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(addIntent);
		} else if (intent.getAction().equals("_REFRESH")) {
			// For refreshing
			AppWidgetManager mgr = AppWidgetManager.getInstance(context);
			ComponentName cn = new ComponentName(context,Light_Wdg_Provider.class);
			// Every list factory of this provider reruns onDataSetChanged and reloads its
			// reminders.
			mgr.notifyAppWidgetViewDataChanged(mgr.getAppWidgetIds(cn),R.id.listViewWidget);
		} else if (intent.getAction().equals("_HOME")) {
			// Start application
			Intent homeIntent = new Intent(context,Activity_List.class);
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(homeIntent);
		}

		// The base class dispatches update, delete and options broadcasts to onUpdate and the
		// other callbacks.
		super.onReceive(context, intent);
	}


	/** 
	 * Creates the widget views, associates intent(s) to views and implements
	 *  them.
	 *  

     * @param context Context passed by Android
     * @param appWidgetManager Passed by Android
     * @param appWidgetIds an array of ids
	 */
	@SuppressLint("NewApi")
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {


		for (int i = 0; i < appWidgetIds.length; i++) {
			//create RemoteViews Objects
			int widgetId = appWidgetIds[i];
			// A fresh view set is built for each widget. updateAppWidget pushes it whole, so every
			// click handler must be set on it before that call.
			RemoteViews views = createRemoteViews(context,appWidgetManager,widgetId);

			/** When a widget item is clicked, that broadcast is received
			 * by this class.
			 */
			Intent onClickIntent = new Intent(context, Light_Wdg_Provider.class);
			// All list rows share this one template. A row's fill-in intent adds that reminder's
			// extras at click time.
			onClickIntent.setAction("_VIEW");
			onClickIntent.setData(Uri.parse(onClickIntent.toUri(Intent.URI_INTENT_SCHEME)));
			// All three broadcasts use request code 0 and differ only by action. Each action must
			// stay unique, or FLAG_UPDATE_CURRENT would overwrite another button's intent. The
			// template must be mutable so fill-in extras can be merged.
			PendingIntent onClickPendingIntent = PendingIntent.getBroadcast(context,0,
					onClickIntent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
			views.setPendingIntentTemplate(R.id.listViewWidget,
					onClickPendingIntent);

			/** Register an onClickListener on the '+' button,
			 *  this starts up Activity_Create.
			 */
			Intent addIntent = new Intent(context, Light_Wdg_Provider.class);
			addIntent.setAction("_ADD");
			PendingIntent addPendingIntent = PendingIntent.getBroadcast(context,0,
					addIntent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
			views.setOnClickPendingIntent(R.id.btnWgtAdd, addPendingIntent);


			/** Register an onClickListener on the app title, it starts up
			 *  Activity_List. setOnClickPendingIntent method is used here to 
			 * register the actions.
			 */
			Intent homeIntent = new Intent(context, Light_Wdg_Provider.class);
			homeIntent.setAction("_HOME");
			PendingIntent homePendingIntent = PendingIntent.getBroadcast(context,0,
					homeIntent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
			views.setOnClickPendingIntent(R.id.widgetImgLauncher, homePendingIntent);
			views.setOnClickPendingIntent(R.id.widgetTopBar, homePendingIntent);

			//update the widget
			appWidgetManager.updateAppWidget(widgetId, views);
		}
		super.onUpdate(context, appWidgetManager, appWidgetIds);

	}

}
