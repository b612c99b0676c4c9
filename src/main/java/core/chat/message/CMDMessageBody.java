/*
 * Carries a command message body, made of a command string plus sender and message ids. It can
 * flatten these into a Parcel or render them as a JSON string tagged with TYPE "CMD".
 */
package core.chat.message;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class CMDMessageBody extends MessageBody {

    public static final Parcelable.Creator<CMDMessageBody> CREATOR =
            new CMDMessageBodyCreator();

    String userId;
    String cmd;
    String msgId;

    /**
     * cmd starts null here and is set later through setCmd.
     */
    public CMDMessageBody(String userId, String mId) {
        this.userId = userId;
        this.msgId = mId;
    }

    /**
     * Reads fields in the order writeToParcel writes them (cmd, userId, msgId), so the two must
     * change together.
     */
    public CMDMessageBody(Parcel parcel) {
        cmd = parcel.readString();
        userId = parcel.readString();
        msgId = parcel.readString();
    }

    public String getMsgId() {
        return msgId;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    /**
     * A null field drops its key, because JSONObject.put with a null value removes the mapping.
     */
    public String toString() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("CMD", cmd);
            jo.put("userId", userId);
            jo.put("msgId", msgId);
            jo.put("TYPE", "CMD");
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
        parcel.writeString(cmd);
        parcel.writeString(userId);
        parcel.writeString(msgId);
    }
}
