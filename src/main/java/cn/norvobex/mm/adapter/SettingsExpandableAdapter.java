/*
 * Supplies an always-expanded settings list whose group names index a map of child label lists.
 * getChildView shows each child label. When an extras array is given, it swaps the arrow for a
 * detail text on the first child of groups 0 and 1. getGroupView expands any collapsed group it
 * draws. Rows are reused through the ChildViewHolder and GroupViewHolder kept in the view tags.
 */
package cn.norvobex.mm.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import cn.norvobex.mm.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SettingsExpandableAdapter extends BaseExpandableListAdapter {
	/**
	 * Group names; each must be a key in children, or getChildrenCount and getChildView fail.
	 */
	private String[] groups;
	/**
	 * Optional; when non-null it needs at least two entries, read as extras[0] and extras[1].
	 */
	private String[] extras;
	private HashMap<String, ArrayList<String>> children;
	private Context context;
	private ExpandableListView listView;

	public SettingsExpandableAdapter(Context context, String[] group,
			HashMap<String, ArrayList<String>> childs, ExpandableListView listView, String [] extras) {
		this.context = context;
		this.groups = group;
		this.children = childs;
		this.listView = listView;
		this.extras = extras;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder viewHoder;
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.expandablelistview_childview_layout, null);
			viewHoder = new ChildViewHolder(this, convertView);
			convertView.setTag(viewHoder);
		} else {
			viewHoder = (ChildViewHolder) convertView.getTag();
		}
		
		if (null == extras) {
			viewHoder.text.setText(children.get(groups[groupPosition]).get(
					childPosition));
		}else{
			viewHoder.text.setText(children.get(groups[groupPosition]).get(
					childPosition));
			// Resetting the arrow and detail text first is needed because a recycled row may come
			// from a special first child; for example, (1,0) shows extras[1] with no arrow, and
			// when (1,1) reuses that row it gets the arrow back.
			viewHoder.arrow.setVisibility(View.VISIBLE);
			viewHoder.safetyContent.setVisibility(View.GONE);
			if (groupPosition == 0 && childPosition == 0) {
				viewHoder.arrow.setVisibility(View.GONE);
				viewHoder.safetyContent.setVisibility(View.VISIBLE);
				// childPosition is 0 here, so this reads extras[0].
				viewHoder.safetyContent.setText(extras[childPosition]);
			}
			if (groupPosition == 1 && childPosition == 0) {
				viewHoder.arrow.setVisibility(View.GONE);
				viewHoder.safetyContent.setVisibility(View.VISIBLE);
				viewHoder.safetyContent.setText(extras[1]);
			}
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return children.get(groups[groupPosition]).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		return groups.length;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Groups are always kept expanded
		if (!isExpanded) {
			// Expanding from getGroupView means a collapse tap only lasts until the header is
			// drawn again, after which the group is open once more.
			listView.expandGroup(groupPosition);
		}
		GroupViewHolder viewHoder;
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.expandablelistview_groupview_layout, null);
			viewHoder = new GroupViewHolder(this, convertView);
			convertView.setTag(viewHoder);
		} else {
			viewHoder = (GroupViewHolder) convertView.getTag();
		}
		// The zoom text is never set here, so headers show whatever the layout holds.
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
