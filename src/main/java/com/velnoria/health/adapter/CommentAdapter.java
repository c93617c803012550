/*
 * Lists Department records as one-line comments, each rendered as colored HTML text. The
 * sort-order value comes first, then an optional reply marker with the description, then the
 * remark. Rows are reused through a CommentViewHolder kept in the view's tag, and setComments
 * swaps the list and redraws. Every model value is HTML-escaped before it is embedded, so markup
 * characters in it display literally.
 */
package com.velnoria.health.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velnoria.health.R;
import com.velnoria.health.model.Department;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Department> comments;
	private LayoutInflater inflater;
	@SuppressWarnings("unused")
	private ListView listView;
	/**
	 * Shared by all getView calls; it only holds the holder of the row being bound at that moment.
	 */
	private CommentViewHolder holder;

	public CommentAdapter(Context context, ArrayList<Department> comments) {
		this.comments = comments;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setComments(ArrayList<Department> comments) {
		this.comments = comments;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return getComment(position);
	}

	public Department getComment(int i) {
		return comments.get(i);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Department comment = getComment(position);
		if (convertView == null) {
			holder = new CommentViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.comment_layout, null);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.textView_comment_content);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}

		// An empty or null description selects the two-part form "sortOrder：remark". Otherwise the
		// four-part form is used: sortOrder, the reply marker, description, then "：remark". For
		// example, sortOrder "A", description "B" and remark "hi" show as A, reply marker, B：hi.
		if (TextUtils.isEmpty(comment.getDescription())) {

			// Each color resource is concatenated into the font tag as its int value written in
			// decimal.
			holder.contentView.setText(Html.fromHtml("<font color=\""+ context.getResources().getColor(R.color.blue)+ "\">"+escapeHtml(comment.getSortOrder())+"：</font>"
					+ "<font color=\""
					+ context.getResources().getColor(R.color.comment_gray)
					+ "\">" + escapeHtml(comment.getRemark()) + "</font>"));

		} else {
			holder.contentView.setText(Html.fromHtml("<font color=\"" + context.getResources().getColor(R.color.blue) + "\">"
					+ escapeHtml(comment.getSortOrder()) + "</font>"
					+ "<font color=\""
					+ context.getResources().getColor(R.color.reply_gray)
					+ "\"> 回复 </font>"
					+ "<font color=\""
					+ context.getResources().getColor(R.color.blue)
					+ "\">" + escapeHtml(comment.getDescription()) +"："
					+ "</font>"
					+ "<font color=\""
					+ context.getResources().getColor(R.color.comment_gray)
					+ "\">" + escapeHtml(comment.getRemark()) + "</font>"));

		}

		return convertView;
	}

	// 转义文本，避免内容被当作 HTML 解析
	private static String escapeHtml(String text) {
		// Null passes through as null, which the surrounding string concatenation then writes as
		// "null". Otherwise special characters are encoded, so "<b>" becomes "&lt;b&gt;".
		return text == null ? null : TextUtils.htmlEncode(text);
	}
	
	
	private static class CommentViewHolder {
		TextView contentView;
	}


}
