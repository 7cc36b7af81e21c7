/*
 * Rebuilds one widget on request from its refresh button, reading the widget ID set by
 * PiadasAppWidgetProvider and calling its static onUpdateWork.
 */
package com.fentavio.app.manolopiradopiadas.widget;

import android.app.IntentService;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

public class WidgetUpdaterService extends IntentService {
	
	public WidgetUpdaterService() {
		super("com.fentavio.app.manolopiradopiadas.WidgetUpdaterService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// -1 marks an intent without a widget ID, and such intents are ignored.
		int appWidgetId = intent.getIntExtra("WidgetId", -1);
		if(appWidgetId!=-1) {
			Context context = getBaseContext();
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			PiadasAppWidgetProvider.onUpdateWork(context, appWidgetManager, appWidgetId);
		}
	}
}
