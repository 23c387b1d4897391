/*
 * Linear scan for the first entry whose name matches exactly, case included; null when none
 * matches.
 */
package headers;

import archivemodel.ArchiveModel;

import java.util.zip.ZipEntry;

public final class HeaderLookup {
    public static ZipEntry findHeader(ArchiveModel model, String name) {
        for (ZipEntry header : model.centralDirectory) {
            if (header.getName().equals(name)) {
                return header;
            }
        }
        return null;
    }
}
