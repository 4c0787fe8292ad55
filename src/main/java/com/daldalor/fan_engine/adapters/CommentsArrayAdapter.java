/*
 * Shows Comment objects as rows of an ArrayAdapter that keeps its own dataList instead of
 * ArrayAdapter's internal storage, which is why getCount and getItem are overridden. setComments
 * replaces the whole list and notifies the view. getView inflates or reuses a data-bound row, and
 * setupCell fills it and installs a click handler that passes the row's comment to the optional
 * ItemClickListener.
 */
package com.daldalor.fan_engine.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.daldalor.fan_engine.R;
import com.daldalor.fan_engine.api.models.entry.Comment;
import com.daldalor.fan_engine.api.models.user.Fan;
import com.daldalor.fan_engine.databinding.CellCommentBinding;
import com.daldalor.fan_engine.utilities.DateUtils;
import com.daldalor.fan_engine.utilities.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentsArrayAdapter extends ArrayAdapter<Comment> {
	public void setItemClickListener(CommentsArrayAdapter.ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public interface ItemClickListener {
		public void onItemClick(Comment comment);
	}

	private ArrayList<Comment> dataList;
	private ItemClickListener itemClickListener;

	public CommentsArrayAdapter(Context context) {
		// Resource id 0 is passed because getView inflates its own layout for every row.
		super(context, 0);
		dataList = new ArrayList<>();
	}

	public void setComments(List<Comment> comments) {
		// Clearing first means a null argument empties the adapter instead of keeping the old
		// comments.
		this.dataList.clear();
		if (comments != null) {
			dataList.addAll(comments);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Nullable
	@Override
	public Comment getItem(int position) {
		return dataList.get(position);
	}

	@NonNull
	@Override
	public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
		CellCommentBinding ui;
		if (convertView == null) {
			ui = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.cell_comment, parent, false);
			// The binding is stored as the root's tag so a recycled convertView can hand it back
			// below without inflating again.
			ui.getRoot().setTag(ui);
		} else {
			ui = (CellCommentBinding) convertView.getTag();
		}
		setupCell(ui, dataList.get(position));
		
		return ui.getRoot();
	}

	private void setupCell(CellCommentBinding ui, Comment commentObject) {

		Fan fan = commentObject.fan;
		// Without a fan, the profile view is hidden and the name is cleared, so a recycled row
		// shows none of the previous comment's values.
		if (fan != null) {
			ui.profileView.getRoot().setVisibility(View.VISIBLE);
			UiUtils.setupProfileView(ui.profileView, fan);
			ui.nameTextView.setText(fan.getFullName());
		} else {
			ui.profileView.getRoot().setVisibility(View.INVISIBLE);
			ui.nameTextView.setText("");
		}
		
		ui.timeTextView.setText(DateUtils.getRelativeTimeAgo(commentObject.createdAt));
		ui.contentTextView.setText(commentObject.getSanitizedContent());
		// Each bind replaces the row's listener with one capturing the current comment, and
		// itemClickListener is read at click time, so a listener set after binding still receives
		// clicks.
		ui.cellLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onItemClick(commentObject);
				}
			}
		});
	}
}
