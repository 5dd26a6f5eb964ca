/*
 * Home-screen widget provider that wires the widget button to broadcast PUSH_ACTION.
 * LinternaWidgetBroadcastReceiver handles that broadcast and pushes new views back through
 * solicitarUpdate.
 */
package com.torberix.linterna;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class LinternaWidget extends AppWidgetProvider {

    public static String PUSH_ACTION = "com.torberix.linterna.LinternaWidget.PUSH_ACTION";




    public static PendingIntent generarIntentBroadcast(Context context) {

        Intent intent = new Intent();
        intent.setAction(PUSH_ACTION);

        // Request code 0 and FLAG_UPDATE_CURRENT make every call return the same PendingIntent, so
        // the click target stays the same across updates.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void solicitarUpdate(Context context, RemoteViews views) {

        ComponentName widget = new ComponentName(context, LinternaWidget.class);
        AppWidgetManager awManager = AppWidgetManager.getInstance(context);

        // Updating by ComponentName replaces the views of every instance of this widget at once.
        awManager.updateAppWidget(widget, views);

    }

    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.linterna_widget);

        //Colocar al botón la acción a realizar cuando se presione
            remoteViews.setOnClickPendingIntent(R.id.botonWidget, generarIntentBroadcast(context));
            solicitarUpdate(context, remoteViews);
    }

}
