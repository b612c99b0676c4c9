/*
 * Caches the four text views of one people row so a recycled row can be refilled without finding
 * them again. It also keeps a reference to its adapter.
 */
package cn.norvobex.mm.near.dialog;

import android.widget.TextView;

/**
 * 缓存项
 * 
 * 
 */
class ViewHolder {

	/**
	 * 拥有者
	 */
	final PeopleAdapter adapter;

	/**
	 * 姓名
	 */
	TextView nameView;

	/**
	 * 地址
	 */
	TextView addressView;

	/**
	 * 距离
	 */
	TextView distanceView;

	/**
	 * 电话号码
	 */
	TextView phoneView;

	/**
	 * 构造函数
	 */
	ViewHolder(PeopleAdapter adapter) {
		this.adapter = adapter;
	}

}
