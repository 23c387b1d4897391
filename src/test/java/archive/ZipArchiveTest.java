/*
 * Writes a temporary zip with an empty entry and a JSON entry, then checks ZipArchive and
 * HeaderLookup together. They must read the named entry's bytes, return null for an absent name,
 * and throw ArchiveException for a null header and for a file that is not a zip.
 */
package archive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import errors.ArchiveException;
import headers.HeaderLookup;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

public class ZipArchiveTest {
    @Test
    public void readsNamedEntryAndRefusesMissingEntryAndNonZip() throws Exception {
        File file = File.createTempFile("config", ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            // An empty entry placed before the wanted one shows that lookup goes by name, not by
            // position; putNextEntry closes the previous entry.
            out.putNextEntry(new ZipEntry("other.txt"));
            out.putNextEntry(new ZipEntry("config.json"));
            out.write("{\"servers\":[]}".getBytes());
        }
        ZipArchive zip = new ZipArchive(file);
        // Called before zip.model is queried.
        zip.readArchiveInfo();
        assertEquals("{\"servers\":[]}",
                new String(zip.getInputStream(HeaderLookup.findHeader(zip.model, "config.json")).readAllBytes()));
        assertEquals(null, HeaderLookup.findHeader(zip.model, "missing.json"));
        assertThrows(ArchiveException.class, () -> zip.getInputStream(null));

        // Overwrites the same temporary file with plain text to reach the path for files that are
        // not zips.
        Files.write(file.toPath(), "not a zip".getBytes());
        assertThrows(ArchiveException.class, () -> new ZipArchive(file).readArchiveInfo());
    }
}
