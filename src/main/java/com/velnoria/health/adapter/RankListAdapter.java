/*
 * Shows a ranking of Order records, one row each with avatar, rank marker, nickname, origin and
 * duration. The first three positions get medal images, and later ones show their 1-based number.
 * Avatars load through CommonUtils with a RankAvatarCallback. setData replaces the list, rebuilds
 * selectedItems to match it and refreshes the view.
 */
package com.velnoria.health.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnoria.health.R;
import com.velnoria.health.common.CircularImage;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.ImageItem;
import com.velnoria.health.model.Order;

import java.util.ArrayList;

/**
 * 当前页面用来显示排行榜的用户列表
 * 
 */
public class RankListAdapter extends BaseAdapter {
    private ArrayList<Order> rankUsers = new ArrayList<Order>();
    private Activity activity;
    private Order currentUser = new Order();
    /**
     * Public list kept at one empty ImageItem per user by setData. The constructor leaves it empty
     * until setData is called.
     */
    public ArrayList<ImageItem> selectedItems = new ArrayList<ImageItem>();

    public Object getItem(int position) {
	return getUser(position);
    }

    public RankListAdapter(Activity activity, ArrayList<Order> rankUsers) {
	this.activity = activity;
	if (rankUsers != null)
	    this.rankUsers = rankUsers;
    }

    /**
     * A null argument keeps the current users but still resets selectedItems and notifies the
     * list.
     */
    public void setData(ArrayList<Order> users) {
	if (users != null)
	    this.rankUsers = users;
	selectedItems.clear();
	for (int i = 0; i < rankUsers.size(); i++) {
	    selectedItems.add(new ImageItem());
	}
	notifyDataSetChanged();
    }

    public int getCount() {
	return rankUsers.size();
    }

    public Order getUser(int position) {
	return rankUsers.get(position);
    }

    public long getItemId(int position) {
	// All rows report id 0.
	return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
	// A new holder is made on every call but is discarded when a recycled row's tag supplies one.
	RankViewHolder holder = new RankViewHolder();
	currentUser = getUser(position);
	if (convertView != null) {
	    holder = (RankViewHolder) convertView.getTag();
	} else {
	    convertView = activity.getLayoutInflater().inflate(
		    R.layout.fragment_rank_list_item, null);
	    holder.avatarView = (CircularImage) convertView
		    .findViewById(R.id.rank_user_icon);
	    holder.rankIcon = (ImageView) convertView
		    .findViewById(R.id.img_rank);
	    holder.rankNumberText = (TextView) convertView
		    .findViewById(R.id.tv_rank);
	    holder.nameText = (TextView) convertView
		    .findViewById(R.id.tv_rank_name);
	    holder.addressText = (TextView) convertView
		    .findViewById(R.id.tv_rank_address);
	    holder.sitTimeText = (TextView) convertView
		    .findViewById(R.id.tv_rank_sit_time);
	    convertView.setTag(holder);
	}

	String avatar = currentUser.getIconUrl();
	// Fetched by id again rather than taken from the holder; both refer to the same view inside
	// this row.
	CircularImage imgView = (CircularImage) convertView
		.findViewById(R.id.rank_user_icon);
	// A cached bitmap comes back at once. Otherwise the handler callback sets it later on the view
	// captured here, unless the view has been bound to another row meanwhile. With no bitmap, a
	// recycled view keeps its old avatar.
	Bitmap bitmap = CommonUtils.loadImage(new Handler(
		new RankAvatarCallback(this, imgView, avatar)), activity, avatar,
		activity.getPackageName());
	if (bitmap != null) {
	    imgView.setImageBitmap(bitmap);
	}

	// Positions 0 to 2 use rank_first, rank_second and rank_third. From position 3 on, the number
	// shown is position + 1, e.g. position 3 shows "4".
	if (position > 2) {
	    holder.rankIcon.setVisibility(View.GONE);
	    holder.rankNumberText.setVisibility(View.VISIBLE);
	    holder.rankNumberText.setText(String.valueOf(position + 1));
	} else {
	    holder.rankIcon.setVisibility(View.VISIBLE);
	    holder.rankNumberText.setVisibility(View.GONE);
	    if (position == 0) {
		holder.rankIcon.setImageResource(R.drawable.rank_first);
	    } else if (position == 1) {
		holder.rankIcon.setImageResource(R.drawable.rank_second);
	    } else {
		holder.rankIcon.setImageResource(R.drawable.rank_third);
	    }
	}

	holder.nameText.setText(currentUser.getNickName());
	// The origin text is the come_from string followed directly by the location, with nothing
	// added between them.
	holder.addressText.setText(activity.getString(R.string.come_from)
		+ currentUser.getLocation());
	holder.sitTimeText.setText(currentUser.getDuration());
	return convertView;
    }

    private class RankViewHolder {
	CircularImage avatarView;
	ImageView rankIcon;
	TextView rankNumberText;
	TextView nameText;
	TextView addressText;
	TextView sitTimeText;
    }

}
