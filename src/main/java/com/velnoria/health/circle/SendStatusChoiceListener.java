package com.velnoria.health.circle;

import android.content.DialogInterface;

/**
 * Defines the listener on image choice.
 */
class SendStatusChoiceListener implements DialogInterface.OnClickListener {
	final SendStatusActivity activity;
	private final int position;
	
	SendStatusChoiceListener(SendStatusActivity activity , int position){
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the index of the dialog item: 0 picks from albums, 1 takes a photo for
		// position. Other indices do nothing.
		switch(which){
		//choose photo from photo albums.
		case 0:
			activity.pickPicture();
			break;
		
		//take a photo.
		case 1:
			activity.takePhoto(position);
			break;
		}
	}
}
