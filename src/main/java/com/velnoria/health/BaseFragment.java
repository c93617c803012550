/*
 * Fragment counterpart of the base screen: each onResume/onPause reports page start and end to
 * Baidu statistics against the host activity, under pageName.
 */
package com.velnoria.health;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.baidu.mobstat.StatService;

public class BaseFragment extends Fragment {
	public String pageName;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Set when the view is created, so it is in place before onResume reports it.
		this.pageName ="基础界面Fragment";
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(this.getActivity(), pageName);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(this.getActivity(), pageName);
	}
}
