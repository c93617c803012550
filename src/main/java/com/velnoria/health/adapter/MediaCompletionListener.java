/*
 * Attached by the chat adapter's click listener after voice playback starts; it keeps that
 * listener and does nothing when playback ends.
 */
package com.velnoria.health.adapter;

import android.media.MediaPlayer;

class MediaCompletionListener implements MediaPlayer.OnCompletionListener {

	final ChatMessageAdapter.MessageClickListener clickListener;

	MediaCompletionListener(ChatMessageAdapter.MessageClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
	}
}
