package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads ActivityResultData back from a parcel; kind 0 is the only kind.
 */
public final class ActivityResultCreator implements Parcelable.Creator<ActivityResultData> {
    /**
     * kind is ignored. Every instance builds ActivityResultData the same way.
     */
    public ActivityResultCreator(int kind) {
    }

    @Override
    public ActivityResultData createFromParcel(Parcel parcel) {
        return new ActivityResultData(parcel);
    }

    @Override
    public ActivityResultData[] newArray(int size) {
        return new ActivityResultData[size];
    }
}
