/*
 * Zero-argument function with two modes. In variant 0 it returns its stored int, boxed. Otherwise
 * it reads the stat file of the thread with that id under /proc/self/task and parses it, with the
 * clock tick rate, into a MainThreadSample. A failure in either the tick lookup or the read falls
 * back to a default instead of propagating.
 */
package app.home;

import android.system.Os;
import android.system.OsConstants;
import app.diagnostics.MainThreadSample;
import app.diagnostics.SessionSnapshotJson;
import kotlin.io.FilesKt;
import java.io.File;
import kotlin.jvm.functions.Function0;
import kotlin.text.Charsets;

public final class ThreadCpuTimeSource implements Function0 {
    public final int variant;
    public final int value;

    /**
     * The value comes first and the variant second; any variant other than 0 takes the /proc path.
     */
    public ThreadCpuTimeSource(int value, int variant) {
        this.variant = variant;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        MainThreadSample procStatSample;
        switch (this.variant) {
            case 0:
                return Integer.valueOf(this.value);
            default:
                int i = this.value;
                // Clock ticks per second; 100 when the system value is unavailable
                long j = 100;
                try {
                    Long valueOf = Long.valueOf(Os.sysconf(OsConstants._SC_CLK_TCK));
                    if (valueOf.longValue() <= 0) {
                        valueOf = null;
                    }
                    if (valueOf != null) {
                        j = valueOf.longValue();
                    }
                } catch (Throwable unused) {
                }
                // On Linux, /proc/self/task holds one directory per thread of the current process,
                // named by thread id.
                File parentFile = new File("/proc/self/task");
                try {
                    // With a value of 1234 this reads /proc/self/task/1234/stat; any read or parse
                    // failure returns defaultSample instead of throwing.
                    procStatSample = SessionSnapshotJson.parseProcStat(j, FilesKt.readText(new File(new File(parentFile, String.valueOf(i)), "stat"), Charsets.UTF_8));
                } catch (Throwable unused2) {
                    procStatSample = SessionSnapshotJson.defaultSample;
                }
                return procStatSample;
        }
    }
}
