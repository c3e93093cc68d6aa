package app.diskcache;

import hi.KeyParser;

import io.sentry.y6_2;

import java.io.IOException;
import java.util.ArrayList;

/**
 * A cache entry: its key, file lengths and files.
 */
public final class Entry {
    /** Key of the entry. */
    public final String key;

    /** Lengths of this entry's files. */
    public final long[] lengths;

    /** Memoized clean and dirty files. */
    public final ArrayList cleanFiles;
    public final ArrayList dirtyFiles;

    /** True if this entry can be read. */
    public boolean readable;

    /** The ongoing edit or {@code null} if this entry is not being edited. */
    public y6_2 currentEditor;

    /** The number of snapshots. */
    public int snapshotCount;

    /**
     * True if this entry has been removed. Reading or editing removed entries aren't allowed. They may still exist on
     * the filesystem.
     */
    public boolean zombie;
    public final DiskLruCache cache;

    public Entry(DiskLruCache cache, String key) {
        this.cache = cache;
        this.key = key;
        cache.getClass();
        // Every entry has exactly two values, so all three per-value lists are sized 2.
        this.lengths = new long[2];
        cache.getClass();
        this.cleanFiles = new ArrayList(2);
        cache.getClass();
        this.dirtyFiles = new ArrayList(2);

        // Names are built as "key.0", "key.0.tmp", "key.1" and "key.1.tmp". Resetting to
        // truncateTo strips the index and suffix before the next pass.
        StringBuilder fileBuilder = new StringBuilder(key).append('.');
        int truncateTo = fileBuilder.length();
        cache.getClass();
        for (int i = 0; i < 2; i++) {
            fileBuilder.append(i);
            cleanFiles.add(this.cache.directory.resolve(fileBuilder.toString()));
            fileBuilder.append(".tmp");
            dirtyFiles.add(this.cache.directory.resolve(fileBuilder.toString()));
            fileBuilder.setLength(truncateTo);
        }
    }

    public final Editor newEditor() {
        // Returns null for an entry that is not yet readable, is already being edited, or has been
        // removed.
        if (!readable || currentEditor != null || zombie) {
            return null;
        }

        ArrayList files = cleanFiles;
        int size = files.size();
        DiskLruCache cache = this.cache;
        for (int i = 0; i < size; i++) {
            if (!cache.fileSystem.exists((KeyParser) files.get(i))) {
                // A clean file is missing: drop the entry.
                try {
                    // removeEntry may throw an undeclared IOException
                    if (false) {
                        throw (IOException) null;
                    }
                    cache.removeEntry(this);
                    return null;
                } catch (IOException unused) {
                    return null;
                }
            }
        }

        // Each editor handed out holds one count. Editor.close gives it back and removes a zombie
        // entry when the count reaches zero.
        snapshotCount++;
        return new Editor(cache, this);
    }
}
