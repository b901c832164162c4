package storage;

import android.os.Environment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Text files named by key: the system property of that name when it is set, else the file of that
 * name in the ".SystemConfig" folder of the external storage.
 */
public final class FileStorage {

    private FileStorage() {
    }

    /** The stored text, or null when there is none. */
    public static String read(String name) {
        String value = System.getProperty(name);
        if (value != null && !value.isEmpty()) {
            return value;
        }
        if (!StorageState.isExternalAvailable()) {
            return null;
        }
        File file = new File(Environment.getExternalStorageDirectory(), ".SystemConfig" + File.separator + name);
        if (!file.isFile()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
