/*
 * Extends the contact record with a whosayid column, reusing the base Parcel sequence and adding
 * whosayid at its end.
 */
package core.chat.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Column;

public class SixinGroup extends SixinContact {

    public static final Parcelable.Creator<SixinGroup> CREATOR =
            new SixinGroupCreator();

    @Column(column = "whosayid")
    private String whosayid;

    /**
     * super must read first so the base fields consume their values before whosayid.
     */
    public SixinGroup(Parcel parcel) {
        super(parcel);
        whosayid = parcel.readString();
    }

    public String toString() {
        return "SixinGroup{" + "whosayid='" + whosayid + '\'' + "} " + super.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(whosayid);
    }
}
