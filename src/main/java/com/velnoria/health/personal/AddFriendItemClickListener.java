/*
 * Turns a tap on an add-friend row into a launch of FriendDataActivity. It reads the tapped entry
 * from the fragment's friends list and uses that entry's extra field to choose how the person is
 * passed.
 */
package com.velnoria.health.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velnoria.health.R;
import com.velnoria.health.model.Friend;

class AddFriendItemClickListener implements AdapterView.OnItemClickListener {
	final AddFriendFragment fragment;

	AddFriendItemClickListener(AddFriendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes friends directly, so the list view's rows must match that list
		// one-to-one, with no header rows.
		Friend friendCache = fragment.friends.get(position);
		Intent intent = new Intent(fragment.activity, FriendDataActivity.class);
		String from = friendCache.getJid();
		// An extra of "1" sends a fresh Friend copy under "to". Any other value, including null,
		// sends separate fields keyed by string resources, plus an add-friend button label.
		if ("1".equals(friendCache.getExtra())) {
			Friend friend = new Friend();
			friend.setIcon(friendCache.getIcon());
			friend.setJid(from);
			friend.setName(friendCache.getName());
			friend.setLocation(friendCache.getLocation());
			friend.setGender(friendCache.getGender());
			intent.putExtra("to", friend);
		} else {
			intent.putExtra(fragment.activity.getString(R.string.friend_icon_url),
					friendCache.getIcon());
			intent.putExtra(fragment.activity.getString(R.string.friend_name),
					friendCache.getName());
			intent.putExtra(fragment.activity.getString(R.string.friend_id),
					friendCache.getJid());
			intent.putExtra(fragment.activity.getString(R.string.friend_address),
					friendCache.getLocation());
			intent.putExtra(fragment.activity.getString(R.string.friend_gender),
					friendCache.getGender());
			intent.putExtra(fragment.activity.getString(R.string.button_text),
					fragment.activity.getString(R.string.personal_add_friend));
		}
		fragment.startActivity(intent);

	}
}
