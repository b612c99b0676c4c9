/*
 * A message payload holding a single string, written to and read from a Parcel as one string. Its
 * toString gives JSON with the text and a TXT tag.
 */
package core.chat.message;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class TextMessageBody extends MessageBody {

	public static final Parcelable.Creator<TextMessageBody> CREATOR = new TextMessageBodyCreator();
	String text;

	public TextMessageBody(Parcel source) {
		this.text = source.readString();
	}

	public TextMessageBody(String text) {
		this.text = text;
	}

	public String getText() {
		return this.text;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * A null text leaves out the "content" key, because JSONObject.put removes the key when the
	 * value is null.
	 */
	public String toString() {
		JSONObject json = new JSONObject();
		try {
			json.put("content", this.text);
			json.put("TYPE", "TXT");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.text);
	}
}
