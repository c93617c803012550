/*
 * Opens one post: the tapped row's ClinicInfo is read back from the adapter. Its clinicName and
 * level, which CirclePostListCallback fills with postID and postTitle, become the post id and
 * title of a new CircleChatFragment.
 */
package com.velnoria.health.home;

import android.view.View;
import android.widget.AdapterView;

import com.velnoria.health.model.ClinicInfo;

/**
 *跟帖列表回调
 * 
 *
 */
class CirclePostItemClickListener implements AdapterView.OnItemClickListener {
	
	final CirclePostListFragment fragment;
	
	CirclePostItemClickListener(CirclePostListFragment circlePostListFragment){
		fragment = circlePostListFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ClinicInfo item = (ClinicInfo) parent.getAdapter().getItem(
				position);

		String postId = item.getClinicName();
		String postTitle = item.getLevel();

		((CircleChatActivity) fragment.activity).showFragment(new CircleChatFragment(fragment.userId,fragment.groupId, postId,
				postTitle));
	}

}
