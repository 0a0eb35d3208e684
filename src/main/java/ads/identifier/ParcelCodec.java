package ads.identifier;

import android.os.Parcel;

/**
 * Booleans travel in a parcel as an int: 1 for true, 0 for false.
 */
final class ParcelCodec {
    private ParcelCodec() {
    }

    static boolean readBoolean(Parcel parcel) {
        // Any non-zero int reads as true, not only 1.
        return parcel.readInt() != 0;
    }

    static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }
}
