/*
 * Holds a file attachment's local path, server address and length, moving them between components
 * as a Parcel and rendering them as JSON. Unlike the image and command bodies, its JSON carries no
 * TYPE key.
 */
package core.chat.message;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class FileMessageBody extends MessageBody {

    public static final Parcelable.Creator<FileMessageBody> CREATOR =
            new FileMessageBodyCreator();

    private double fileLength;
    private String localUrl;
    private String serverUrl;

    /**
     * fileLength keeps its default 0.0 here; only the Parcel constructor can set it.
     */
    public FileMessageBody(String localUrl, String serverUrl) {
        this.localUrl = localUrl;
        this.serverUrl = serverUrl;
    }

    public FileMessageBody(Parcel parcel) {
        localUrl = parcel.readString();
        serverUrl = parcel.readString();
        fileLength = parcel.readDouble();
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    /**
     * put throws JSONException for a NaN or infinite fileLength; the catch then returns the object
     * already holding the two URLs.
     */
    public String toString() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("serverUrl", serverUrl);
            jo.put("localUrl", localUrl);
            jo.put("fileLength", fileLength);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(localUrl);
        parcel.writeString(serverUrl);
        parcel.writeDouble(fileLength);
    }
}
