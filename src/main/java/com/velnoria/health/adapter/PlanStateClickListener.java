/*
 * Sends an updateHealthPlan request when a state button is tapped, with the adapter's userId and
 * type and the item's getName() as itemID. UpdatePlanCallback handles the reply.
 */
package com.velnoria.health.adapter;

import android.view.View;

import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestServer;
import com.velnoria.health.model.BusinessCard;

import java.util.HashMap;

class PlanStateClickListener implements View.OnClickListener {

	final PlanAdapter adapter;
	private final int position;
	private final BusinessCard plan;

	PlanStateClickListener(PlanAdapter adapter, int position, BusinessCard plan) {
		this.adapter = adapter;
		this.position = position;
		this.plan = plan;
	}

	@Override
	public void onClick(View v) {
		// The item is looked up by position at click time, while the plan handed to the callback
		// was captured at bind time.
		BusinessCard item = adapter.items.get(position);
		adapter.selectedItemId = item.getName();		
		UpdatePlanCallback callback = new UpdatePlanCallback(this, plan);
		RequestServer requestServer = new RequestServer(adapter.context, "", callback);			
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userID", adapter.userId);
		params.put("type", adapter.type);
		params.put("itemID", adapter.selectedItemId);
		String jsonString = CommonUtils.mapToJson(params);					
		requestServer.execute("updateHealthPlan", jsonString);
		// The list is not changed here; a state change reaches the screen through the handler
		// message.
		adapter.notifyDataSetChanged();
	}
}
