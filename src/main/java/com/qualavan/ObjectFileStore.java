package com.qualavan;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

/**
 * Reads a serialized object back from a file, and deletes such files.
 */
public final class ObjectFileStore {
    private ObjectFileStore() {
    }

    /** Gives null when the file is missing or does not hold a readable object. */
    public static Object readObject(String path) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean delete(String path) {
        return new File(path).delete();
    }
}
