/*
 * Pairs a user id with a type and two mutable positions; equality and hashing use only the user
 * id.
 */
package core.chat.adapter;

public class PinnedItem {

	public final int type;
	public final String userId;
	public int sectionPosition;
	public int listPosition;

	public PinnedItem(int type, String userId) {
		this.type = type;
		this.userId = userId;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		PinnedItem that = (PinnedItem) o;
		// type and both positions are ignored, so items for the same user are equal. userId must
		// be non-null, since both methods dereference it.
		return userId.equals(that.userId);
	}

	@Override
	public int hashCode() {
		return userId.hashCode();
	}

	@Override
	public String toString() {
		return "PinnedItem{" +
				"type=" + type +
				", userId='" + userId +
				"', sectionPosition=" + sectionPosition +
				", listPosition=" + listPosition +
				'}';
	}
}
