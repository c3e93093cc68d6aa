/*
 * Chooses a size limit for a disk cache and then builds the cache over the configured directory.
 * With a positive availableSpaceRatio, the limit is that fraction of the volume's block count
 * times its block size, clamped between 10 MiB and 250 MiB; otherwise fixedMaxSize is used as
 * given. directory must be set before build is called.
 */
package app.diskcache;

import android.os.StatFs;

import dh.ExecContext;

import hi.JsonTokenSwitchMap;
import hi.KeyParser;

import java.io.File;

import ng.KeyCodeMapper;

import wg.Dispatchers;

public final class CacheBuilder {
    public final long minimumCacheSize = 10L * 1024 * 1024;
    public final long maximumCacheSize = 250L * 1024 * 1024;

    public final hi.Cache fileSystem = JsonTokenSwitchMap.defaultFileSystem;
    public final ExecContext dispatcher = Dispatchers.io;
    public KeyParser directory;
    public long fixedMaxSize;
    /**
     * 0.02 means 2% of the volume; a value of zero or below switches build to fixedMaxSize.
     */
    public double availableSpaceRatio = 0.02;

    public final Cache build() {
        KeyParser currentDirectory;
        if ((currentDirectory = directory) == null) {
            throw new IllegalStateException("directory == null");
        }
        long size;
        if (availableSpaceRatio > 0.0) {
            try {
                File file = currentDirectory.toFile();
                // The directory is created so StatFs has an existing path to query; the result is
                // ignored, so a directory that already exists is fine.
                file.mkdir();
                StatFs statFs = new StatFs(file.getAbsolutePath());
                // A volume of 1 GiB gives about 20.5 MiB, which the clamp keeps; 64 GiB gives
                // about 1.28 GiB, which is clamped down to 250 MiB.
                long availableBytes = (long) (statFs.getBlockCountLong() * availableSpaceRatio * statFs.getBlockSizeLong());
                size = KeyCodeMapper.clamp(availableBytes, this.minimumCacheSize, this.maximumCacheSize);
            } catch (Exception e) {
                size = this.minimumCacheSize;
            }
        } else {
            size = this.fixedMaxSize;
        }

        return new Cache(size, dispatcher, fileSystem, currentDirectory);
    }
}
