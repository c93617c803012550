// Stand-in for the Hyphenate UI kit: the text shown for a message in lists and notifications.
package com.hyphenate.easeui.utils;

import android.content.Context;

import com.hyphenate.chat.EMMessage;

public class EaseCommonUtils {
	/**
	 * Every message is read as a text body here, unlike the kit, which gives a placeholder text
	 * for image, voice and other message types.
	 */
	public static String getMessageDigest(EMMessage message, Context context) {
		return message.getBody().getMessage();
	}
}
