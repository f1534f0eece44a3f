/*
 * Posts the daily "Invention of the day" notification when the scheduled alarm broadcast arrives.
 * Tapping the notification opens MainActivity in a fresh task and dismisses it. It posts on the
 * channel MainActivity creates under CHANNEL_ID.
 */
package com.Dratazo.Inventions;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.util.Random;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
    public static final String CHANNEL_ID = "DailyQuotes";
    /**
     * Counter shown as the notification number; it is incremented before use, so this instance
     * shows 1 first.
     */
    private int numMessages = 0;




    @Override
    public void onReceive(Context context, Intent intent) {
       Intent intent1 = new Intent(context, MainActivity.class);
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent1, 0);
        Log.i("checkthis","onRecieve"+this);


        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle("Invention of the day")
                .setContentText("Read Today's Invention")
                .setSmallIcon(R.drawable.lightbulb)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setNumber(++numMessages);


        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A random id from 100 to 11000 gives most notifications their own id, so a new one
        // usually does not replace an earlier one.
        notificationManager.notify(new Random().nextInt(10901) + 100, builder.build());
    }



}
