/*
 * Rebuilds a FavaDiagnosticsEntity from a SafeParcel-encoded Parcel by reading field headers up to
 * the object's end offset and dispatching on each field id; the entity is built from fields 2 and
 * 3.
 */
package data.diagnostics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.FavaDiagnosticsEntity;

public final class DiagnosticsEntityCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        // Returns the offset where this object's data ends, so reading stops there and any data
        // after it in the parcel is left alone.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // A field absent from the parcel keeps its default here: 0, null or 0. The version (field 1)
        // is the one the public constructor sets.
        int intFieldOne = 0;
        String stringFieldTwo = null;
        int intFieldThree = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                intFieldOne = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId == 2) {
                stringFieldTwo = SafeParcelReader.createString(parcel, header);
            } else if (fieldId != 3) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                intFieldThree = SafeParcelReader.readInt(parcel, header);
            }
        }
        // Throws if the reads did not land exactly on the end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new FavaDiagnosticsEntity(stringFieldTwo, intFieldThree);
    }

    public final Object[] newArray(int size) {
        return new FavaDiagnosticsEntity[size];
    }
}
