/*
 * Lets Android rebuild VoiceMessageBody objects from a Parcel. createFromParcel calls the Parcel
 * constructor, and newArray allocates an empty typed array of the given size.
 */
package core.chat.message;

import android.os.Parcel;
import android.os.Parcelable;

final class VoiceMessageBodyCreator implements Parcelable.Creator<VoiceMessageBody> {

	public VoiceMessageBody createVoiceMessageBody(Parcel source) {
		return new VoiceMessageBody(source);
	}

	public VoiceMessageBody[] newVoiceMessageBodyArray(int size) {
		return new VoiceMessageBody[size];
	}

	@Override
	public VoiceMessageBody createFromParcel(Parcel source) {
		return createVoiceMessageBody(source);
	}

	@Override
	public VoiceMessageBody[] newArray(int size) {
		return newVoiceMessageBodyArray(size);
	}

}
