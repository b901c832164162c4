package archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * A script package held in memory (a library part that nothing in the app calls yet): entries are
 * found by file name, know their path in the package, and hand their bytes back.
 */
public class PackageArchiveTest {

    @Test
    public void entriesAreFoundByNameAndReadBack() throws Exception {
        ArchiveEntry main = new ArchiveEntry("k1", "scripts/", "main.lua",
                "print('hi')".getBytes(StandardCharsets.UTF_8));
        ArchiveEntry config = new ArchiveEntry("k2", "conf", "app.json", "{}".getBytes(StandardCharsets.UTF_8));
        PackageArchive archive = new PackageArchive().addEntry(main).addEntry(config);

        assertEquals(2, archive.size());
        assertTrue(archive.hasEntry("main.lua"));
        assertFalse(archive.hasEntry("missing.lua"));
        assertNull(archive.getEntry("missing.lua"));
        assertSame(config, archive.getEntry("app.json"));
        assertEquals("scripts/main.lua", main.getPath());
        assertEquals("conf/app.json", config.getPath());
        assertEquals("main.lua.sign", main.signName);

        ByteArrayOutputStream read = new ByteArrayOutputStream();
        try (InputStream in = archive.getEntry("main.lua").openStream()) {
            in.transferTo(read);
        }
        assertEquals("print('hi')", read.toString(StandardCharsets.UTF_8.name()));
        assertEquals("{}", config.getDataAsString());

        assertNull(new ArchiveEntry(null, "empty.lua").openStream());
    }
}
