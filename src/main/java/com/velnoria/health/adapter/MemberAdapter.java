/*
 * Lists Friend members as rows of a circular avatar and a name. Avatars come from
 * CommonUtils.loadUserAvatar, called with a Handler that wraps MemberAvatarCallback built from
 * this adapter, the image view and the icon file id; a bitmap returned at once is set directly.
 * appendMembers replaces the list when given one and adds one ImageItem to infos per member.
 * setMembers replaces the list without touching infos.
 */
package com.velnoria.health.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnoria.health.R;
import com.velnoria.health.common.CircularImage;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.model.Friend;

import java.util.ArrayList;

public class MemberAdapter  extends BaseAdapter {
    private Context context;  
    private ArrayList<Friend> members;  
    private LayoutInflater inflater;
     
    /**
     * Grows by the member count on each appendMembers call, and nothing in this class clears it:
     * appending 3 members and then 5 leaves 8 entries.
     */
    public ArrayList<com.velnoria.health.common.ImageItem> infos = new ArrayList<com.velnoria.health.common.ImageItem>();  
  
    public MemberAdapter(Context context, ArrayList<Friend> members) {  
        this.context = context;  
        inflater = LayoutInflater.from(context);
        this.members = members;  
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        if (this.members == null) {  
            this.members = new ArrayList<Friend>();  
        }  
    }  
  
    public void appendMembers(ArrayList<Friend> itemData) {  
    	// A null argument keeps the current list, but the loop below still adds one ImageItem per
    	// current member.
    	if(itemData!=null)
    		members = itemData;
        for (int i = 0; i < members.size(); i++) {  
            infos.add(new com.velnoria.health.common.ImageItem());  
        }  
        notifyDataSetChanged();  
    }  
  
    public void setMembers(ArrayList<Friend> members) {  
        // Unlike the constructor, this stores the argument exactly as given.
        this.members = members;  
        notifyDataSetChanged();  
    }  
  
    @Override
    public int getCount() {  
        return members.size();  
    }  
  
    @Override
    public Object getItem(int position) {  
        return getMember(position);  
    }  
  
    public Friend getMember(int i) {  
        return members.get(i);  
    }  
  
    @Override
    public long getItemId(int position) {  
        // Every item reports id 0.
        return 0;  
    }  
  
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	// No view holder is kept, so both findViewById lookups run on every bind.
    	if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_children_item, null);
		}
    	Friend member = getMember(position);
        // The cast requires the lyt_head view in list_children_item to be a CircularImage.
        CircularImage imageView = (CircularImage)convertView.findViewById(R.id.lyt_head);
        String fileId = member.getIcon(); 
        // A bitmap returned here is shown at once. On null the view is left as it is here, and the
        // Handler built around MemberAvatarCallback is what receives a later result.
        Bitmap bitmap = CommonUtils.loadUserAvatar(new Handler(new MemberAvatarCallback(this,imageView,fileId)), context, fileId,context.getPackageName(),member.getJid());
        if(bitmap!=null)
        	imageView.setImageBitmap(bitmap); 
        TextView textView = (TextView) convertView.findViewById(R.id.name);
        // The name is set after the avatar request, so it is shown even while the avatar is still
        // loading.
        textView.setText(member.getName());
        return convertView;  
    }  
 
}
