/*
 * Shows the user's meditation history. onCreate reads the stored user id, wires the back icon,
 * finds the views and sends a request carrying that id. RecordDataCallback and
 * RecordMessageHandler are handed this activity to take the reply. records is the list
 * RecordAdapter renders, one row per RecordItem showing its duration with a minutes suffix and its
 * date.
 */
package com.velnoria.health.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnoria.health.BaseActivity;
import com.velnoria.health.R;
import com.velnoria.health.common.CommonUtils;
import com.velnoria.health.common.RequestServer;

import java.util.ArrayList;
import java.util.HashMap;

public class RecordActivity extends BaseActivity {
	private LayoutInflater inflater;
	private ImageView backImage;
	private String userId;

	TextView timeText, allTimeText;
	ListView recordList;
	String latestDuration, totalDuration;
	ArrayList<RecordItem> records;
	/**
	 * RecordMessageHandler is used as the callback of a Handler bound to the creating thread's
	 * looper.
	 */
	Handler handler = new Handler(new RecordMessageHandler(this));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageName = "打坐记录";
		CommonUtils.addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_record);

		// initFields must run before bindViews, because loadRecords sends the userId read there.
		this.initFields();

		this.bindViews();
	}

	private void initFields() {
		userId = getSharedPreferences("saveUserMes", MODE_PRIVATE).getString("userId", "");

		records = new ArrayList<RecordItem>();
		inflater = LayoutInflater.from(this);
		backImage = (ImageView) findViewById(R.id.img_back);
		backImage.setOnClickListener(new RecordCloseListener(this));
	}

	private void bindViews() {
		timeText = (TextView) findViewById(R.id.txt_time);
		allTimeText = (TextView) findViewById(R.id.txt_alltime);
		recordList = (ListView) findViewById(R.id.lst_list);

		this.loadRecords();
	}

	private void loadRecords() {
		RequestServer requestServer = new RequestServer(this, "", new RecordDataCallback(this));
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("userID", userId);
		requestServer.execute(new String[] { "comment", CommonUtils.mapToJson(paramsMap) });
	}

	/**
	 * Reads the outer activity's records and inflater, so rows reflect whatever records holds when
	 * the list redraws.
	 */
	class RecordAdapter extends BaseAdapter {

		public RecordItem getRecord(int position) {
			return records.get(position);
		}

		@Override
		public int getCount() {
			return records.size();
		}

		@Override
		public Object getItem(int position) {
			return getRecord(position);
		}

		@Override
		public long getItemId(int position) {
			// Row id is just the position; rows have no stable identity.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RecordItem record = getRecord(position);

			ViewHolder holder = new ViewHolder();

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.record_item, null);
				holder.timeText = (TextView) convertView.findViewById(R.id.txt_time);
				holder.dateText = (TextView) convertView.findViewById(R.id.txt_date);
				convertView.setTag(holder);
			}

			// The holder made above is replaced by the one stored on the row, so a recycled row
			// reuses the views found when it was first inflated.
			holder = (ViewHolder) convertView.getTag();

			holder.timeText.setText(record.getDuration() + getResources().getString(R.string.minute));
			holder.dateText.setText(record.getDate());
			return convertView;
		}

		private class ViewHolder {
			private TextView timeText, dateText;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CommonUtils.removeActivity(this);
	}

}
