/*
 * Backs a spinner-style list with items of any type, showing each item's trimmed toString() text
 * in a one-TextView row. Rows are reused by keeping a SpinnerViewHolder in the view's tag.
 * setItems replaces the list and clamps the stored selected index into the list's range; getView
 * does not read that index.
 */
package com.velnoria.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnoria.health.R;

import java.util.ArrayList;
import java.util.List;

public class AbstractSpinerAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> items = new ArrayList<T>();
    private LayoutInflater inflater;
    private int selectedIndex = 0;// 选择的索引
    /**
     * Callback that receives the position of a chosen item.
     */
    public static interface OnItemSelectedListener {

        public void onItemSelected(int position);

    }

    public AbstractSpinerAdapter(Context context) {
        initContext(context);
    }

    public void setItems(List<T> data,int index) {
        items = data;
        if(index<0){
        	index = 0;
        }
        // The index is clamped into range: a negative index becomes 0, and one at or past the end
        // becomes the last position, so with 5 items an index of 7 gives 4. The list is stored by
        // reference.
        selectedIndex = index>=items.size() ? items.size()-1 : index;
    }

    private void initContext(Context context) {
        this.context = context;
        // The inflater is fetched once here; every getView call that needs a new row depends on
        // it.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
    	//格式化数据，去空格
    	return items.get(i).toString().trim();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        SpinnerViewHolder holder ;
		if (view == null) {
			view = inflater.inflate(R.layout.spiner_item_layout, null);
			holder = new SpinnerViewHolder();
			holder.textView = (TextView) view.findViewById(R.id.textView);
			view.setTag(holder);
		} else {
			holder = (SpinnerViewHolder) view.getTag();
		}
		// getItem always returns a String (the trimmed toString() of the item), so this cast
		// matches it.
		String value = (String) getItem(position);
        holder.textView.setText(value);
        return view;
    }

    public static class SpinnerViewHolder {
        public TextView textView;
    }

}
