/*
 * Lists plan items with each one's getMobile() text and a state button, and opens a detail dialog
 * when a row is tapped. The state button sends an update request through PlanStateClickListener.
 * Its UpdatePlanCallback reports success to the handler given to the constructor. userId, type and
 * handler pass through to those classes, and PlanStateClickListener sets selectedItemId.
 */
package com.velnoria.health.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnoria.health.R;
import com.velnoria.health.model.BusinessCard;

import java.util.ArrayList;

public class PlanAdapter extends BaseAdapter {

	ArrayList<BusinessCard> items;
	Context context;
	/**
	 * One holder field is shared across getView calls; each call reassigns it before use.
	 */
	private PlanViewHolder viewHolder;
	Handler handler;
	String userId;
	String type, selectedItemId;		
	
	public PlanAdapter(Context context, ArrayList<BusinessCard> items, Handler handler, String userId, String type) {
		this.items = items;
		this.context = context;
		this.handler = handler;
		this.userId = userId;
		this.type = type;
	}
	
	/**
	 * Replaces the list and refreshes the rows at once.
	 */
	public void setItems(ArrayList<BusinessCard> items) {
		this.items = items;
		PlanAdapter.this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		
		return getPlan(i);
	}

	public BusinessCard getPlan(int i) {
		
		return items.get(i);
	}
	
	@Override
	public long getItemId(int i) {
		
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final BusinessCard plan = getPlan(position);
		if(view == null) {
			viewHolder = new PlanViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.sport_fitness_item, null);
			viewHolder.nameView = (TextView) view.findViewById(R.id.textView_sportName);
			viewHolder.stateButton = (Button) view.findViewById(R.id.button_sportState);
			viewHolder.plusOneImage = (ImageView) view.findViewById(R.id.imageView_plusOne);
			view.setTag(viewHolder);
		} else {
			viewHolder = (PlanViewHolder) view.getTag();
		}
		
		viewHolder.nameView.setText(plan.getMobile());
		// getCompany() must not be null. "1" shows the uncompleted text with the plus-one icon
		// hidden, and "0" the completed text with it shown; any other value leaves whatever a
		// recycled row showed before.
		if(plan.getCompany().equals("1")) {
			viewHolder.stateButton.setText(R.string.health_plan_uncomplete);
			viewHolder.plusOneImage.setVisibility(View.INVISIBLE);
		} 
		if(plan.getCompany().equals("0")) {
			viewHolder.stateButton.setText(R.string.health_plan_complete);
			viewHolder.plusOneImage.setVisibility(View.VISIBLE);
		}
		
		view.setOnClickListener(new PlanItemClickListener(this, plan));
		
		viewHolder.stateButton.setOnClickListener(new PlanStateClickListener(this, position, plan));
		
		return view;
	}		
	
	/**
	 * Builds and shows the dialog at once, with the plan's getMobile() as title and getPosition()
	 * as content; the OK text dismisses it.
	 */
	void showPlanDialog(BusinessCard plan) {		
		View dialog_layout = View.inflate(context, R.layout.choose_health_plan_item_window,null);
		TextView tv_title = (TextView)dialog_layout.findViewById(R.id.tv_health_item_title);
		TextView tv_content = (TextView) dialog_layout.findViewById(R.id.tv_health_item_content);
		TextView tv_ok = (TextView) dialog_layout.findViewById(R.id.tv_health_item_ok);		
		AlertDialog dialog = new AlertDialog.Builder(context)
		.setView(dialog_layout).show();
		
		tv_title.setText(plan.getMobile());			
		tv_content.setText(plan.getPosition());
		
		tv_ok.setOnClickListener(new DismissClickListener(this, dialog));
	}	
	 
	private static class PlanViewHolder {
		TextView nameView;
		Button stateButton;
		ImageView plusOneImage;
	}
}
