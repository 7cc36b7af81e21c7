/*
 * Fills each home-screen widget with a random text and wires up its taps. onUpdate hands every
 * widget ID to the static onUpdateWork, which WidgetUpdaterService also calls when the refresh
 * button is tapped. onUpdateWork picks a text, chooses the normal or small text view, attaches the
 * share, open-app and refresh intents, then pushes the RemoteViews.
 */
package com.fentavio.app.manolopiradopiadas.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.RemoteViews;

import com.fentavio.app.manolopiradopiadas.R;
import com.fentavio.app.manolopiradopiadas.Text;
import com.fentavio.app.manolopiradopiadas.activity.MainActivity;
import com.fentavio.app.manolopiradopiadas.adapter.TextsAdapter;

public class PiadasAppWidgetProvider extends AppWidgetProvider {
	
	/**
	 * Limit on the joke text alone, checked while drawing; the category prefix is not counted
	 * here.
	 */
	private static final int MAX_MSG_LENGHT =  200;

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		final int N = appWidgetIds.length;
		
		// Perform this loop procedure for each App Widget that belongs to this provider
		for (int i=0; i<N; i++) {
			int appWidgetId = appWidgetIds[i];
			onUpdateWork(context, appWidgetManager, appWidgetId);
		}
	}
	
	public static void onUpdateWork(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        Text text;
        TextsAdapter textManager = new TextsAdapter(); 
        Resources res = context.getResources();
        
        //keeps looking until find under 200 length text
        
        do {
        	text = textManager.getRandom(res);
        } while (text.text.length()>MAX_MSG_LENGHT);

        // Create an Intent to launch MainActivity
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.appwidget);
        Intent intent = new Intent(context, MainActivity.class);
        views.setOnClickPendingIntent(R.id.icon_widget, PendingIntent.getActivity(context, 0, intent, 0));
        
	    Intent sendIntent = new Intent(Intent.ACTION_SEND);
	    sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_TEXT, text.text);
		// The chooser wraps the ACTION_SEND so the user picks the target app on every tap.
		sendIntent = Intent.createChooser(sendIntent, context.getString(R.string.selecionar_midia));
		String msg = text.category + " - " + text.text;
		
		// The shown message includes the category, so a 160-character text with a 7-character
		// category gives 160 + 3 + 7 = 170 and goes to the small view.
		if(msg.length()<=165) {
			// Using the widget ID as request code keeps one PendingIntent per widget, since extras
			// alone do not tell PendingIntents apart; FLAG_UPDATE_CURRENT swaps in the new text on
			// each refresh.
			views.setOnClickPendingIntent(R.id.text_appwidget, PendingIntent.getActivity(context, appWidgetId, sendIntent, PendingIntent.FLAG_UPDATE_CURRENT));
			views.setTextViewText(R.id.text_appwidget, "      "+msg);
			views.setViewVisibility(R.id.text_appwidget, View.VISIBLE);
			views.setViewVisibility(R.id.text_appwidget_small, View.GONE);
		} else {
			views.setOnClickPendingIntent(R.id.text_appwidget_small, PendingIntent.getActivity(context, appWidgetId, sendIntent, PendingIntent.FLAG_UPDATE_CURRENT));
			views.setTextViewText(R.id.text_appwidget_small, "      "+msg);
			views.setViewVisibility(R.id.text_appwidget_small, View.VISIBLE);
			views.setViewVisibility(R.id.text_appwidget, View.GONE);
		}
        
        // refresh
		Intent myIntent = new Intent(context, WidgetUpdaterService.class);
		myIntent.putExtra("WidgetId", appWidgetId);
		// The extra tells WidgetUpdaterService which widget to rebuild.
		views.setOnClickPendingIntent(R.id.bt_refresh, PendingIntent.getService(context, appWidgetId, myIntent, 0));
		appWidgetManager.updateAppWidget(appWidgetId, views);
	}
}
