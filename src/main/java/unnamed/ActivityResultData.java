/*
 * Parcelable pair of an activity result code and an optional Intent. The parcel holds the code,
 * then a presence flag of 1 or 0, then the Intent only when the flag is 1. The Parcel constructor
 * reads these in the same order that writeToParcel writes them, so both must change together.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ActivityResultData implements Parcelable {
    public static final Parcelable.Creator<ActivityResultData> CREATOR = new ActivityResultCreator(0);
    public final Intent data;
    public final int resultCode;

    public ActivityResultData(final int resultCode, final Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public ActivityResultData(final Parcel parcel) {
        this.resultCode = parcel.readInt();
        int hasData;
        // Any non-zero flag counts as present, although writeToParcel only ever writes 1 or 0.
        if (parcel.readInt() != 0) {
            hasData = 1;
        } else {
            hasData = 0;
        }
        Intent data;
        if (hasData != 0) {
            data = (Intent) Intent.CREATOR.createFromParcel(parcel);
        } else {
            data = null;
        }
        this.data = data;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("ActivityResult{resultCode=");
        final int resultCode = this.resultCode;
        String s;
        // -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED; other codes print as numbers, e.g.
        // code 5 with no Intent gives "ActivityResult{resultCode=5, data=null}".
        if (resultCode != -1) {
            if (resultCode != 0) {
                s = String.valueOf(resultCode);
            } else {
                s = "RESULT_CANCELED";
            }
        } else {
            s = "RESULT_OK";
        }
        return sb.append(s).append(", data=").append(this.data).append('}').toString();
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeInt(this.resultCode);
        final Intent data = this.data;
        int missing = 0;
        if (data == null) {
            missing = 1;
        }
        // Turns the null marker into a presence flag: null data writes 0 and non-null data writes
        // 1.
        parcel.writeInt(missing ^ 0x1);
        if (data != null) {
            data.writeToParcel(parcel, flags);
        }
    }
}
