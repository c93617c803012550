// Stand-in for the Hyphenate UI kit: posts a system notification for a new message, with the
// title, icon, texts and launch intent from the app's provider.
package com.hyphenate.easeui.model;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;

public class EaseNotifier {
	public interface EaseNotificationInfoProvider {
		String getDisplayedText(EMMessage message);

		String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

		String getTitle(EMMessage message);

		int getSmallIcon(EMMessage message);

		android.content.Intent getLaunchIntent(EMMessage message);
	}

	private static final int NOTIFY_ID = 341;
	private final Context context;
	private EaseNotificationInfoProvider provider;

	public EaseNotifier(Context context) {
		this.context = context;
	}

	public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
		this.provider = provider;
	}

	/** Shows the message's text as ticker and the unread totals as content, unless the provider gives texts. */
	public void onNewMsg(EMMessage message) {
		int users = 0, count = 0;
		for (EMConversation c : EMClient.getInstance().chatManager().getAllConversations().values()) {
			if (c.getUnreadMsgCount() > 0) users++;
			count += c.getUnreadMsgCount();
		}
		String ticker = provider.getDisplayedText(message), latest = provider.getLatestText(message, users, count);
		Notification notification = new Notification.Builder(context).setAutoCancel(true)
				.setSmallIcon(provider.getSmallIcon(message))
				.setContentTitle(provider.getTitle(message))
				.setTicker(ticker != null ? ticker : message.getFrom() + ": " + EaseCommonUtils.getMessageDigest(message, context))
				.setContentText(latest != null ? latest : users + "个联系人发来" + count + "条消息")
				.setContentIntent(PendingIntent.getActivity(context, NOTIFY_ID, provider.getLaunchIntent(message), PendingIntent.FLAG_UPDATE_CURRENT))
				.setDefaults(Notification.DEFAULT_SOUND)
				.build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFY_ID, notification);
	}
}
