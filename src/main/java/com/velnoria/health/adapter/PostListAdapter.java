/*
 * Shows a list of ClinicInfo records as post rows. Each row's text fields are filled from the
 * record, and its round photo is loaded through CommonUtils with a PostAvatarCallback. getView
 * stores the current record and view holder in fields. The callback reads the holder's photo view
 * from this adapter when it is constructed, so the holder must be assigned before the callback is
 * made.
 */
package com.velnoria.health.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnoria.health.R;
import com.velnoria.health.common.CircularImage;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.model.ClinicInfo;

import java.util.ArrayList;

/**
 * 用来显示圈子的帖子列表
 * 
 */
public class PostListAdapter extends BaseAdapter {

    private ArrayList<ClinicInfo> posts = new ArrayList<ClinicInfo>();
    private Activity activity;
    private ClinicInfo currentPost = new ClinicInfo();
    /**
     * Holder of the row being bound; PostAvatarCallback reads its photoView during construction.
     */
    PostViewHolder viewHolder;

    public Object getItem(int position) {
	return getPost(position);
    }

    public PostListAdapter(Activity activity, ArrayList<ClinicInfo> posts) {
	this.activity = activity;
	if (posts != null)
	    this.posts = posts;
    }

    /**
     * A null list is ignored and the previous one is kept. No notifyDataSetChanged is sent here.
     */
    public void setPosts(ArrayList<ClinicInfo> posts) {
	if (posts != null)
	    this.posts = posts;
    }

    public int getCount() {
	return posts.size();
    }

    public ClinicInfo getPost(int position) {
	return posts.get(position);
    }

    public long getItemId(int position) {
	// Every row reports id 0.
	return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
	currentPost = getPost(position);
	if (convertView != null)
	    viewHolder = (PostViewHolder) convertView.getTag();
	else {
	    viewHolder = new PostViewHolder();
	    convertView = activity.getLayoutInflater().inflate(
		    R.layout.fragment_circle_post_list_item, null);
	    viewHolder.titleText = (TextView) convertView
		    .findViewById(R.id.tv_circle_post_title);
	    viewHolder.nameText = (TextView) convertView
		    .findViewById(R.id.tv_circle_post_name);
	    viewHolder.timeText = (TextView) convertView
		    .findViewById(R.id.tv_circle_post_time);
	    viewHolder.contentText = (TextView) convertView
		    .findViewById(R.id.tv_circle_post_content);
	    viewHolder.lastUserText = (TextView) convertView
		    .findViewById(R.id.tv_circle_post_last_user);
	    viewHolder.lastTimeText = (TextView) convertView
		    .findViewById(R.id.tv_circle_post_last_time);
	    viewHolder.photoView = (CircularImage) convertView
		    .findViewById(R.id.img_circle_post_photo);
	    convertView.setTag(viewHolder);
	}

	viewHolder.titleText.setText(currentPost.getLevel());
	viewHolder.nameText.setText(currentPost.getAddress());
	viewHolder.contentText.setText(currentPost.getSchedule());
	
	viewHolder.lastUserText.setText(currentPost.getPhone());
	viewHolder.lastTimeText.setText(currentPost.getWebsite());

	// Only values longer than 20 characters are cut, and then to their first 19. A 25-character
	// value shows 19 characters, while one of exactly 20 is shown whole.
	if (currentPost.getPhoto().length() > 20) {
	    viewHolder.timeText.setText(currentPost.getPhoto().substring(0, 19));
	} else {
	    viewHolder.timeText.setText(currentPost.getPhoto());
	}

	// Built after viewHolder is set above, so the callback tags and later updates this row's photo
	// view. A bitmap returned at once is applied directly.
	Bitmap avatarBitmap = CommonUtils.loadImage(new Handler(
		new PostAvatarCallback(this, currentPost.getIntro())), activity,
		currentPost.getIntro(), activity.getPackageName());
	if (avatarBitmap != null) {
	    viewHolder.photoView.setImageBitmap(avatarBitmap);
	}

	return convertView;
    }

    class PostViewHolder {
	TextView titleText;
	TextView nameText;
	TextView timeText;
	TextView contentText;
	TextView lastUserText;
	TextView lastTimeText;
	CircularImage photoView;

	private PostViewHolder() {
	}
    }
}
