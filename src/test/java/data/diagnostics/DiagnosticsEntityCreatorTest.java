package data.diagnostics;

import static org.junit.Assert.assertArrayEquals;

import android.os.Parcel;

import com.google.android.gms.common.server.FavaDiagnosticsEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An entity written to a parcel comes back from the creator with the same fields: written again,
 * it gives the same bytes.
 */
@RunWith(RobolectricTestRunner.class)
public class DiagnosticsEntityCreatorTest {

    @Test
    public void rebuildsTheEntityFromItsParcel() {
        byte[] written = marshall(new FavaDiagnosticsEntity("cache-miss", 7));

        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(written, 0, written.length);
        parcel.setDataPosition(0);
        FavaDiagnosticsEntity read = (FavaDiagnosticsEntity) new DiagnosticsEntityCreator().createFromParcel(parcel);
        parcel.recycle();

        assertArrayEquals(written, marshall(read));
    }

    private static byte[] marshall(FavaDiagnosticsEntity entity) {
        Parcel parcel = Parcel.obtain();
        entity.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }
}
