/*
 * Opens FriendDataActivity for a tapped all-time ranking row. A row whose isFriend is "1" is
 * packed into a Friend and sent under the "to" extra. Any other value sends the row's fields as
 * separate extras keyed by string resources, plus the add-friend label as the button text. pos
 * indexes fragment.rankItems directly, so rows must line up with rankItems, with no header rows
 * shifting them.
 */
package com.velnoria.health.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velnoria.health.R;
import com.velnoria.health.model.Friend;
import com.velnoria.health.model.Order;

class PersonalAllRankItemClickListener implements AdapterView.OnItemClickListener {
    
    final PersonalAllRankFragment fragment;
    
    PersonalAllRankItemClickListener(PersonalAllRankFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        Order order = fragment.rankItems.get(pos);
        Intent intent = new Intent(fragment.activity, FriendDataActivity.class);
        String friendId = order.getUserId();
        if (order.getIsFriend().equals("1")) {
            Friend friend = new Friend();
            friend.setIcon(order.getIconUrl());
            friend.setJid(friendId);
            friend.setName(order.getNickName());
            friend.setLocation(order.getLocation());
            friend.setGender(order.getGender());
            // The whole Friend goes as one extra, so the receiver reads either "to" or the
            // separate keys, depending on the relationship.
            intent.putExtra("to", friend);
        } else {
            // 根据不同的关系跳转
            intent.putExtra(fragment.activity.getString(R.string.friend_icon_url), order.getIconUrl());
            intent.putExtra(fragment.activity.getString(R.string.friend_name), order.getNickName());
            intent.putExtra(fragment.activity.getString(R.string.friend_id), order.getUserId());
            intent.putExtra(fragment.activity.getString(R.string.friend_address), order.getLocation());
            // Gender is put as an int, so it must be read back as an int under the same resource
            // key.
            intent.putExtra(fragment.activity.getString(R.string.friend_gender), order.getGender());
            intent.putExtra(fragment.activity.getString(R.string.button_text), fragment.activity.getString(R.string.personal_add_friend));
        }
        fragment.startActivity(intent);
    }
    
}
