/*
 * Opens a zip file, lists its entries into an ArchiveModel, and gives input streams for entries
 * found there. readArchiveInfo must run first, since getInputStream uses the ZipFile it opens.
 */
package archive;

import archivemodel.ArchiveModel;
import errors.ArchiveException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipArchive {
    public final File file;
    public ArchiveModel model;
    public ZipFile zipFile;

    public ZipArchive(File file) {
        this.file = file;
    }

    public void readArchiveInfo() throws ArchiveException {
        try {
            zipFile = new ZipFile(file);
        } catch (IOException e) {
            // The IOException's cause is dropped; only the file path reaches the message.
            throw new ArchiveException("not a zip file: " + file);
        }
        model = new ArchiveModel();
        model.centralDirectory = Collections.list(zipFile.entries());
    }

    public InputStream getInputStream(ZipEntry header) throws ArchiveException, IOException {
        if (header == null) {
            throw new ArchiveException("header is null, cannot get input stream");
        }
        return zipFile.getInputStream(header);
    }

    public void close() {
        try {
            // Nothing is closed when the archive was never opened.
            if (zipFile != null)
                zipFile.close();
        } catch (IOException ignored) {
        }
    }
}
