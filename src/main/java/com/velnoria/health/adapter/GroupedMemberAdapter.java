/*
 * Groups friends into an expandable list by index letter. Each friend becomes a "name:jid" key,
 * the keys are loaded into a PinyinIndexHelper, and both the groups and their children are sorted
 * with PinyinComparator. Group rows show the letter of their first key. Child rows split the key
 * back into name and jid, look up the friend's icon by jid, and load the avatar through
 * CommonUtils with a GroupAvatarCallback. Any change to members must rerun buildKeys and then
 * rebuildTree, as the constructor and setMembers do.
 */
package com.velnoria.health.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.velnoria.health.R;
import com.velnoria.health.common.CircularImage;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.ImageItem;
import com.velnoria.health.common.PinyinComparator;
import com.velnoria.health.model.Friend;
import com.velnoria.health.personal.PinyinIndexHelper;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 用来显示分组成员的adapter
 */
public class GroupedMemberAdapter extends BaseExpandableListAdapter {
    private ArrayList<Friend> members;
    public ArrayList<ImageItem> selectedItems = new ArrayList<ImageItem>();
    private LayoutInflater inflater;
    private PinyinIndexHelper groupTree = new PinyinIndexHelper();
    /**
     * One "name:jid" entry per member, in member order. rebuildTree reads this list, so buildKeys
     * must run first.
     */
    private ArrayList<String> keys = new ArrayList<String>();
    private PinyinComparator comparator = new PinyinComparator();
    private Context context;

    public GroupedMemberAdapter(Context context, ArrayList<Friend> members) {
	this.context = context;
	inflater = LayoutInflater.from(context);
	this.members = members;
	// A null list becomes empty, so a new adapter shows no groups and buildKeys has a list to
	// read.
	if (this.members == null)
	    this.members = new ArrayList<Friend>();
	buildKeys();
	rebuildTree();
    }

    private void buildKeys() {
	keys.clear();
	for (int i = 0; i < members.size(); i++) {
	    keys.add(members.get(i).getName() + ":"
		    + members.get(i).getJid());
	}
    }

    public void setMembers(ArrayList<Friend> members) {
	this.members = members;
	buildKeys();
	rebuildTree();
	notifyDataSetChanged();
    }

    /**
     * 把数据结构重新组装
     */
    private void rebuildTree() {
	// A fresh helper is built each time, so a PinyinIndexHelper obtained earlier from getTree no
	// longer reflects this adapter.
	groupTree = new PinyinIndexHelper();
	for (String key : keys) {
	    groupTree.getIndexCache().add(key);
	}
	// 排序
	groupTree.getIndexCache().sort(comparator);
	int groupCount = groupTree.getIndexCache().groupCount();
	for (int i = 0; i < groupCount; i++) {
	    // 儿子们排序
	    Collections
		    .sort(groupTree.getIndexCache().getGroup(i), comparator);
	}
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
	return groupTree.getIndexCache().getItem(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
	return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
	    boolean isLastChild, View convertView, ViewGroup parent) {
	if (convertView == null) {
	    convertView = inflater.inflate(R.layout.list_children_item, null);
	}
	TextView text = (TextView) convertView.findViewById(R.id.name);
	String key = groupTree.getIndexCache().getItem(groupPosition, childPosition);
	// The key is split at its first colon, e.g. "Ann:ann@host" gives the name "Ann" and the jid
	// "ann@host".
	int index = key.indexOf(":");
	String name = key.substring(0, index);
	String jid = key.substring(index + 1);
	String imagePath = "";
	// Linear scan of members by jid. With no match the path stays empty and is still passed to the
	// loader.
	for (int i = 0; i < members.size(); i++) {
	    if (members.get(i).getJid().equals(jid)) {
		imagePath = members.get(i).getIcon();
		break;
	    }
	}
	text.setText(name);
	CircularImage imgView = (CircularImage) convertView
		.findViewById(R.id.lyt_head);

	// A returned bitmap is shown at once. Otherwise GroupAvatarCallback, which tags the view with
	// the path, applies a bitmap posted to this handler only while the view still carries that
	// tag.
	Bitmap bitmap = CommonUtils.loadUserAvatar(new Handler(
		new GroupAvatarCallback(this, imgView, imagePath)), context, imagePath,
		context.getPackageName(), jid);
	if (bitmap != null) {
	    imgView.setImageBitmap(bitmap);
	}
	return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
	return groupTree.getIndexCache().getGroup(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
	return groupTree.getIndexCache().getGroup(groupPosition);
    }

    @Override
    public int getGroupCount() {
	return groupTree.getIndexCache().groupCount();
    }

    @Override
    public long getGroupId(int groupPosition) {
	return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
	    View convertView, ViewGroup parent) {
	if (convertView == null) {
	    convertView = inflater.inflate(R.layout.list_group_item, null);
	    convertView.setClickable(true);
	}
	// The header letter comes from the group's first child key, so every group must hold at least
	// one key.
	String key = groupTree.getIndexCache().getItem(groupPosition, 0);
	String groupName = groupTree.getIndexLetter(key);
	TextView text = (TextView) convertView.findViewById(R.id.name);
	text.setText(groupName);
	return convertView;
    }

    @Override
    public boolean hasStableIds() {
	return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
	return true;
    }

    public PinyinIndexHelper getTree() {
	return groupTree;
    }
}
