/*
 * Entries of one zip file, in the order it lists them.
 */
package archivemodel;

import java.util.List;
import java.util.zip.ZipEntry;

public class ArchiveModel {
    public List<? extends ZipEntry> centralDirectory;
}
