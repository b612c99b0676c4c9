/*
 * Persists a clickName with its clickSum as rows of the xUtils-mapped table scc_findbean, keyed by
 * _id; same columns as SCChatBean, SCContactBean and SCMeBean.
 */
package cn.norvobex.mm.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "scc_findbean")
public class SCFindBean {
	@Id(column = "_id")
	private int _id;
	@Column(column = "clickName")
	private String clickName;
	/**
	 * Starts at 0 on new objects; the setter stores any value given, and nothing here increments
	 * it.
	 */
	@Column(column = "clickSum")
	private int clickSum;

	public String getClickName() {
		return clickName;
	}

	public int getClickSum() {
		return clickSum;
	}

	public int get_id() {
		return _id;
	}

	public void setClickName(String clickName) {
		this.clickName = clickName;
	}

	public void setClickSum(int clickSum) {
		this.clickSum = clickSum;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

}
