/*
 * Extends the file payload with an integer voice length. The length is parcelled after the
 * FileMessageBody fields and is shown with a trailing ” mark. toString gives JSON with both URLs,
 * the length and a VOICE tag.
 */
package core.chat.message;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import core.chat.utils.SixinLog;

public class VoiceMessageBody extends FileMessageBody {

	public static final Parcelable.Creator<VoiceMessageBody> CREATOR = new VoiceMessageBodyCreator();

	/**
	 * Left at 0 until setVoiceLength is called.
	 */
	private int voiceLength;

	public VoiceMessageBody(Parcel source) {
		super(source);
		this.voiceLength = source.readInt();
	}

	public VoiceMessageBody(String localURL, String serverURL) {
		super(localURL, serverURL);
	}

	public void setVoiceLength(int length) {
		this.voiceLength = length;
	}

	public int getVoiceLength() {
		return this.voiceLength;
	}

	/**
	 * For example, a length of 5 gives 5”.
	 */
	public String getVoiceLengthText() {
		return this.voiceLength + "”";
	}

	public int describeContents() {
		return 0;
	}

	public String toString() {
		JSONObject voice = new JSONObject();
		try {
			voice.put("serverUrl", getServerUrl());
			voice.put("localUrl", getLocalUrl());
			voice.put("voiceLength", this.voiceLength);
			voice.put("TYPE", "VOICE");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return voice.toString();
	}

	/**
	 * The int follows the superclass fields, matching the Parcel constructor's read order. Each
	 * call also writes a log entry through SixinLog.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(this.voiceLength);
		SixinLog.logErrorDefault("writeToParcel");
	}
}
