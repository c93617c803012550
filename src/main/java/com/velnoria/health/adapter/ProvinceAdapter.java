/*
 * Shows an array of province names, one TextView row per entry, and reuses inflated rows through a
 * holder stored as the view tag.
 */
package com.velnoria.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnoria.health.R;

/**
 * 用来显示省份列表
 * 
 */
public class ProvinceAdapter extends BaseAdapter {
	/**
	 * Held by reference and indexed directly. getCount is its length, so the array must not be
	 * null.
	 */
	private String[] provinces;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Reassigned on every getView call to the holder of the row being bound.
	 */
	private ProvinceViewHolder viewHolder;

	public Object getItem(int position) {
		return getProvince(position);
	}

	public ProvinceAdapter(Context context, String[] provinces) {
		this.provinces = provinces;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return provinces.length;
	}

	public String getProvince(int position) {
		return provinces[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Cache 使用过的 Views
		if (convertView == null) {
			// Only newly inflated rows run findViewById; recycled rows recover the holder from
			// their tag.
			convertView = inflater.inflate(R.layout.province_item, null);
			viewHolder = new ProvinceViewHolder();
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.tv_province);
			convertView.setTag(viewHolder);
		} else
			viewHolder = (ProvinceViewHolder) convertView.getTag();
		String province = getProvince(position);
		viewHolder.nameView.setText(province);
		return convertView;
	}

	class ProvinceViewHolder {
		TextView nameView;
	}

}
