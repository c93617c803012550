/*
 * Opens the detail dialog for the plan captured when its row was bound, by calling
 * PlanAdapter.showPlanDialog.
 */
package com.velnoria.health.adapter;

import android.view.View;

import com.velnoria.health.model.BusinessCard;

class PlanItemClickListener implements View.OnClickListener {

	final PlanAdapter adapter;
	private final BusinessCard plan;

	PlanItemClickListener(PlanAdapter adapter, BusinessCard plan) {
		this.adapter = adapter;
		this.plan = plan;
	}

	@Override
	public void onClick(View v) {
		adapter.showPlanDialog(plan);
	}
}
