/*
 * Handles incoming Firebase Cloud Messaging messages by logging the sender and payload, posting a
 * notification built from the data payload, and then vibrating for 500 ms. Tapping the
 * notification opens MainActivityFootball with the payload's matchId as an extra. Two static
 * counters give every message its own PendingIntent request code and notification id, so a new
 * message never replaces an earlier notification.
 */
package com.ixdeza.livescore.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.cytalin.live.R;
import com.ixdeza.livescore.activities.MainActivityFootball;

import java.util.Map;

public class MyAndroidFirebaseMsgService extends FirebaseMessagingService {
	/**
	 * Bumped before each use. PendingIntents with the same request code and an equal intent would
	 * be shared, and FLAG_UPDATE_CURRENT would then overwrite the earlier matchId extra.
	 */
	private static int REQUEST_CODE;
	public static int NOTIFICATION_ID;
	private final String TAG = "FirebaseMsgService";

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		Log.e(TAG, "From: " + remoteMessage.getFrom());

		if (remoteMessage.getData().size() > 0) {
			Log.e(TAG, "Message data payload: " + remoteMessage.getData());
		}

		if (remoteMessage.getNotification() != null) {
			Log.e(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
		}
		// The notification text and match id come only from getData(). The notification payload
		// body is only logged.
		sendNotification(getBaseContext(), remoteMessage.getData());
		Vibrator vibe = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
		vibe.vibrate(500);
	}

	private void sendNotification(Context mContext, Map<String, String> map) {
		String msgText = map.get("message");
		Intent myIntent = new Intent(mContext, MainActivityFootball.class);
		myIntent.putExtra("matchId", map.get("matchId"));
		// CLEAR_TOP with SINGLE_TOP reuses an existing MainActivityFootball in the task:
		// activities above it are closed and it receives the intent in onNewIntent instead of
		// being created again.
		myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		REQUEST_CODE = REQUEST_CODE + 1;
		PendingIntent pendingIntent = PendingIntent.getActivity(mContext, REQUEST_CODE, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext)
			.setSmallIcon(R.drawable.icon)
			.setContentTitle(mContext.getString(R.string.app_name))
			.setStyle(new NotificationCompat.BigTextStyle()
			.bigText(msgText))
			.setContentText(msgText).setAutoCancel(true);
		mBuilder.setContentIntent(pendingIntent);
		// Static ints start at 0, so the first notification gets id 1, the next 2, and so on, for
		// as long as the process lives.
		NOTIFICATION_ID = NOTIFICATION_ID + 1;
		NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
	}
}
