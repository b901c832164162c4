/*
 * Collects archive entries in a map keyed by file name, together with the archive's name, path and
 * enabled flag. Adding, lookups and the count each fall back to doing nothing or an empty result
 * if the map is null.
 */
package archive;

import java.util.HashMap;
import java.util.Map;

public class PackageArchive {
    public HashMap<String, ArchiveEntry> entries = new HashMap<>();
    public boolean enabled;
    public String name;
    public String path;

    /**
     * An entry whose file name is already present replaces the earlier one. Returns this so that
     * adds can be chained.
     */
    public PackageArchive addEntry(ArchiveEntry archiveEntry) {
        if (this.entries != null) {
            this.entries.put(archiveEntry.fileName, archiveEntry);
        }
        return this;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean hasEntry(String fileName) {
        return this.entries != null && this.entries.containsKey(fileName);
    }

    /**
     * Returns the live map, so changes made through it affect this archive.
     */
    public Map<String, ArchiveEntry> getEntries() {
        return this.entries;
    }

    public ArchiveEntry getEntry(String fileName) {
        return this.entries != null ? this.entries.get(fileName) : null;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public int size() {
        return this.entries != null ? this.entries.size() : 0;
    }
}
