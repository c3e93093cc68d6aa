/*
 * Collects media chunk entries keyed by their first key and merges them into one ChunkEntry. add
 * keeps only the first entry seen for each leading key, in arrival order. build then joins the
 * samples, timestamps, offsets and keys arrays of all kept entries in that same order.
 */
package app.livetv;

import app.collections.Preconditions;
import app.media.ChunkEntry;
import app.util.LiveTvIcons;

public final class ChunkIndexBuilder {

    public final java.util.LinkedHashMap entries;

    public ChunkIndexBuilder(int mode)
    {
        switch (mode)
        {
            case 1:
                entries = new java.util.LinkedHashMap<Long, ChunkEntry>();
                break;
            default:
                entries = new java.util.LinkedHashMap<Long, ChunkEntry>();
                break;
        }
    }

    public void add(ChunkEntry entry) {
        long[] keys = entry.keys;
        // An entry with an empty keys array is dropped. A later entry whose first key is already
        // present is dropped too, so the first entry for a key wins.
        if (keys.length > 0) {
            java.util.Map map = entries;
            if (!map.containsKey(keys[0])) {
                map.put(entry.keys[0], entry);
            }

        }
    }

    public ChunkEntry build() {
        java.util.ArrayList samplesList = new java.util.ArrayList<int[]>();
        java.util.ArrayList timestampsList = new java.util.ArrayList<long[]>();
        java.util.ArrayList offsetsList = new java.util.ArrayList<long[]>();
        java.util.ArrayList keysList = new java.util.ArrayList<long[]>();
        for (ChunkEntry o : (java.util.Collection<ChunkEntry>) entries.values()) {
            samplesList.add(o.samples);
            timestampsList.add(o.timestamps);
            offsetsList.add(o.offsets);
            keysList.add(o.keys);
        }
        int[][] arr = (int[][]) samplesList.toArray(new int[samplesList.size()][]);
        // The lengths are summed in a long so the total can be checked against int range before
        // allocating. For example, sample arrays of 3 and 4 elements give 7.
        long result = 0L;
        for (int[] arr2 : arr) {
            result += (long) arr2.length;
        }

        Preconditions.checkFits(
                result,
                "the total number of elements (%s) in the arrays must fit in an int",
                result == (int) result
        );
        int[] result2 = new int[(int) result];
        int length = 0;
        // Each array is copied right after the previous one. With lengths 3 and 4, the second
        // array starts at index 3 and fills indices 3 to 6.
        for (int[] arr2 : arr) {
            System.arraycopy(arr2, 0, result2, length, arr2.length);
            length += arr2.length;
        }

        long[] timestamps = LiveTvIcons.concat((long[][]) timestampsList.toArray(new long[timestampsList.size()][]));
        long[] offsets = LiveTvIcons.concat((long[][]) offsetsList.toArray(new long[offsetsList.size()][]));
        long[] keys = LiveTvIcons.concat((long[][]) keysList.toArray(new long[keysList.size()][]));
        return new ChunkEntry(result2, timestamps, offsets, keys);
    }
}
