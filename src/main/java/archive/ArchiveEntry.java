/*
 * Holds one named file's bytes with its directory, key, optional signature and owning source. It
 * can hand the bytes back as a stream or a string, or join the directory and file name into a
 * path.
 */
package archive;

import com.prirara.ad.sdk.engine.value.ArchiveSource;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class ArchiveEntry {
    public byte[] data;
    public String dir;
    public String fileName;
    public String key;
    public ArchiveSource owner;
    public String signName;
    public byte[] signature;

    /**
     * Converts the content with the platform default charset. Null content leaves data null, and
     * the key and directory stay null.
     */
    public ArchiveEntry(String content, String name) {
        this(null, null, name, content != null ? content.getBytes() : null);
    }

    public ArchiveEntry(String key, String dir, String name, byte[] data) {
        this(key, dir, name, data, null);
    }

    public ArchiveEntry(String key, String dir, String name, byte[] data, byte[] signature) {
        this.key = key;
        this.dir = dir;
        // A null name becomes an empty file name, but signName is built from the raw name with
        // ".sign" appended.
        this.fileName = AdLoader.valueOrDefault(name, "");
        this.signName = name + ".sign";
        this.data = data;
        this.signature = signature;
    }

    public String getPath() {
        String path = this.fileName;
        // A directory that already ends in a slash is joined directly, so "a/" with "x" and "a"
        // with "x" both give "a/x".
        if (this.dir != null && this.dir.endsWith("/")) {
            path = this.dir + path;
        } else {
            path = this.dir + "/" + path;
        }
        return path;
    }

    public InputStream openStream() {
        return this.data != null ? new ByteArrayInputStream(this.data) : null;
    }

    public String getDataAsString() {
        return this.data != null ? new String(this.data) : null;
    }
}
