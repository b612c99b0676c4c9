/*
 * Holds one conversation row's title, last-message text, unread badge and time views for reuse.
 */
package cn.norvobex.mm.adapter;

import android.widget.TextView;

import cn.norvobex.mm.jiaobiao.WaterDrop;

class ChatNotifyViewHolder {
	
	public TextView titleView;
	public TextView contentView;
	public WaterDrop unreadBadge;
	public TextView timeView;
}
