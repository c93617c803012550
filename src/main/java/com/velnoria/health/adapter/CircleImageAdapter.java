package com.velnoria.health.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velnoria.health.R;
import com.velnoria.health.common.CommonUtils;

import java.util.ArrayList;

/**
 * Grid adapter with one image per URL string in items. The constructor and setItems store the list
 * reference they are given.
 */
public class CircleImageAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<String> items;
	private Context context;
	
	@Override
	public Object getItem(int position) {
		return getUrl(position);
	}
	public CircleImageAdapter(Context context,ArrayList<String> urlArr){
		this.inflater=LayoutInflater.from(context);
		this.context=context;
		this.items=urlArr;
	}
	
	/**
	 * Swaps the backing list and redraws. A null list makes getCount throw.
	 */
	public void setItems(ArrayList<String> urlArr){
		this.items=urlArr;
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return items.size();
	}
	
	public String getUrl(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	/**
	 * Holds the holder from the most recent getView call. CircleImageBitmapCallback takes its image
	 * view when it is made, during that cell's getView.
	 */
	ViewHolder holder;
	class ViewHolder{
		ImageView image;
	}
	
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String item=items.get(position);
		// A recycled view carries its ViewHolder in its tag, so the inflate and findViewById steps
		// run only for new views.
		if(convertView!=null){
			holder=(ViewHolder)convertView.getTag();
		}else{
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.list_circle_gridview_item, null);
			holder.image=(ImageView)convertView.findViewById(R.id.imageView_circle_msg_pic);
			convertView.setTag(holder);
		}
		
		// A new Handler is made on every getView call. Its callback writes to this cell's image
		// view, as long as the view still shows this cell's url.
		Handler handler=new Handler(new CircleImageBitmapCallback(this, item));
		Bitmap  bitmap =CommonUtils.loadImage(handler, context, item, context.getPackageName());
		// On null, a recycled view keeps the bitmap it showed before.
		if (bitmap!=null) {
			holder.image.setImageBitmap(bitmap);
		}
		return convertView;
	}

}
