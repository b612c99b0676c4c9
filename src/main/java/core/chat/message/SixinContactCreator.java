/*
 * Lets Android rebuild SixinContact objects from a Parcel. createFromParcel calls the Parcel
 * constructor, and newArray allocates an empty typed array of the given size.
 */
package core.chat.message;

import android.os.Parcel;
import android.os.Parcelable;

final class SixinContactCreator implements Parcelable.Creator<SixinContact> {

	public SixinContact createSixinContact(Parcel source) {
		return new SixinContact(source);
	}

	public SixinContact[] newSixinContactArray(int size) {
		return new SixinContact[size];
	}

	@Override
	public SixinContact createFromParcel(Parcel source) {
		return createSixinContact(source);
	}

	@Override
	public SixinContact[] newArray(int size) {
		return newSixinContactArray(size);
	}

}
