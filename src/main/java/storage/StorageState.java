package storage;

import android.os.Environment;

/**
 * Whether the shared external storage can be written.
 */
public final class StorageState {

    private StorageState() {
    }

    public static boolean isExternalAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
