package data.diagnostics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.server.FavaDiagnosticsEntity;

/**
 * Rebuilds a FavaDiagnosticsEntity from a parcel, field by field, until the read position reaches
 * the end value.
 */
public final class DiagnosticsEntityCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.H(parcel);
        // A field absent from the parcel keeps its default here: 0, null or 0.
        int intFieldOne = 0;
        String stringFieldTwo = null;
        int intFieldThree = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.z(parcel);
            int fieldId = SafeParcelReader.u(header);
            if (fieldId == 1) {
                intFieldOne = SafeParcelReader.B(parcel, header);
            } else if (fieldId == 2) {
                stringFieldTwo = SafeParcelReader.o(parcel, header);
            } else if (fieldId != 3) {
                SafeParcelReader.G(parcel, header);
            } else {
                intFieldThree = SafeParcelReader.B(parcel, header);
            }
        }
        SafeParcelReader.t(parcel, end);
        return new FavaDiagnosticsEntity(intFieldOne, stringFieldTwo, intFieldThree);
    }

    public final Object[] newArray(int size) {
        return new FavaDiagnosticsEntity[size];
    }
}
