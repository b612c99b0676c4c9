/*
 * Lets Android rebuild SixinMessage objects from a Parcel. createFromParcel calls the Parcel
 * constructor, and newArray allocates an empty typed array of the given size.
 */
package core.chat.message;

import android.os.Parcel;
import android.os.Parcelable;

final class SixinMessageCreator implements Parcelable.Creator<SixinMessage> {

	public SixinMessage createSixinMessage(Parcel source) {
		return new SixinMessage(source);
	}

	public SixinMessage[] newSixinMessageArray(int size) {
		return new SixinMessage[size];
	}

	@Override
	public SixinMessage createFromParcel(Parcel source) {
		return createSixinMessage(source);
	}

	@Override
	public SixinMessage[] newArray(int size) {
		return newSixinMessageArray(size);
	}

}
