/*
 * A database entity for the table friend_list_sortmodel, keyed by contact id and holding the index
 * letter used to group and sort contacts. createSortModel takes the letter from the first
 * character of the nickname's pinyin. Equality and hashing use only the contact id.
 */
package cn.norvobex.mm.contract;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 
 * 
 * 总的存储到联系人库中的bean对象
 * 
 * 
 */
@Table(name = "friend_list_sortmodel")
public class SortModel {

	// contactId
	@Id(column = "firendId")
	private String contactId;

	@Column(column = "sortLetters")
	private String sortLetters;

	public SortModel() {

	}

	public SortModel(String contactId) {
		this.contactId = contactId;

	}

	/**
	 * Pinyin "zhang" gives "Z"; a first character outside A to Z gives "#"; an empty pinyin string
	 * makes substring throw.
	 */
	public static SortModel createSortModel(String contactId, String nickname) {
		SortModel sm = new SortModel(contactId);
		String sortString = ContactHelper.getInstance().getPinyin(nickname)
				.substring(0, 1).toUpperCase();
		if (sortString.matches("[A-Z]")) {
			sm.setSortLetters(sortString.toUpperCase());
		} else {
			sm.setSortLetters("#");
		}
		return sm;

	}

	public String getContactId() {
		return contactId;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	/**
	 * Two models with the same id are equal even when their letters differ; two null ids are
	 * equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SortModel other = (SortModel) obj;
		if (contactId == null) {
			if (other.contactId != null)
				return false;
		} else if (!contactId.equals(other.contactId))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null id hashes to 31, which keeps the hash consistent with equals.
		result = prime * result
				+ ((contactId == null) ? 0 : contactId.hashCode());
		return result;
	}



	@Override
	public String toString() {
		return "SortModel{" + "firendId='" + contactId + '\''
				+ ", sortLetters='" + sortLetters + '\'' + '}';
	}
}
