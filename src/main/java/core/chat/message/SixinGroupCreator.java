/*
 * Lets Android rebuild SixinGroup objects from a Parcel. createFromParcel calls the Parcel
 * constructor, and newArray allocates an empty typed array of the given size.
 */
package core.chat.message;

import android.os.Parcel;
import android.os.Parcelable;

final class SixinGroupCreator implements Parcelable.Creator<SixinGroup> {

	public SixinGroup createSixinGroup(Parcel source) {
		return new SixinGroup(source);
	}

	public SixinGroup[] newSixinGroupArray(int size) {
		return new SixinGroup[size];
	}

	@Override
	public SixinGroup createFromParcel(Parcel source) {
		return createSixinGroup(source);
	}

	@Override
	public SixinGroup[] newArray(int size) {
		return newSixinGroupArray(size);
	}

}
