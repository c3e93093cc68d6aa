/*
 * Holds a file together with its EndedSession metadata; both are fixed at construction.
 */
package app.diagnostics;

import java.io.File;

public final class FileEntry {

    public final File file;

    public final EndedSession metadata;

    public FileEntry(File file, EndedSession metadata) {
        this.file = file;
        this.metadata = metadata;
    }
}
