/*
 * Lets Android rebuild TextMessageBody objects from a Parcel. createFromParcel calls the Parcel
 * constructor, and newArray allocates an empty typed array of the given size.
 */
package core.chat.message;

import android.os.Parcel;
import android.os.Parcelable;

final class TextMessageBodyCreator implements Parcelable.Creator<TextMessageBody> {

	public TextMessageBody createTextMessageBody(Parcel source) {
		return new TextMessageBody(source);
	}

	public TextMessageBody[] newTextMessageBodyArray(int size) {
		return new TextMessageBody[size];
	}

	@Override
	public TextMessageBody createFromParcel(Parcel source) {
		return createTextMessageBody(source);
	}

	@Override
	public TextMessageBody[] newArray(int size) {
		return newTextMessageBodyArray(size);
	}

}
