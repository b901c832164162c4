package utils;

import java.io.File;
import java.net.URLConnection;

/**
 * The MIME type of a file, from its name.
 */
public final class FileMimeUtils {

    private FileMimeUtils() {
    }

    /** The type the platform knows for the file's extension, or "" when it knows none. */
    public static String getType(File file) {
        String type = URLConnection.getFileNameMap().getContentTypeFor(file.getName());
        return type == null ? "" : type;
    }
}
