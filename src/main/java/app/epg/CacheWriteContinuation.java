/*
 * Writes one parsed playlist into the on-disk cache as a suspendable step and reports the outcome
 * as an o_2 value instead of throwing. The constructor captures the target file, key, size and
 * playlist. n builds a fresh instance through v and then runs z on that copy. z hands the
 * playlist's entries, groups, attributes, sources and extras to AppHelpers.saveCacheFile. It then
 * wraps either b0_2.a or the value c_2.l builds from the caught Throwable.
 */
package app.epg;

import app.coroutine.context.d_2;
import androidx.leanback.transition.c_2;
import app.util.AppHelpers;
import bg.a_2;
import cg.i_2;
import java.io.File;
import lg.f_2;
import vf.b0_2;
import vf.o_2;
import wg.a0_2;

public final class CacheWriteContinuation extends i_2 implements f_2 {

    public final File file;
    public final String key;
    public final long size;
    public final ParsedPlaylist options;
    public Object scope;

    public CacheWriteContinuation(File file, String key, long size, ParsedPlaylist options, d_2 continuation) {
        super(2, continuation);
        this.file = file;
        this.key = key;
        this.size = size;
        this.options = options;
    }

    @Override
    public final Object n(Object obj, Object obj2) {
        return ((CacheWriteContinuation) v((d_2) obj2, (a0_2) obj)).z(b0_2.a);
    }

    @Override
    public final d_2 v(d_2 continuation, Object obj) {
        long j = this.size;
        ParsedPlaylist options = this.options;
        CacheWriteContinuation cacheWriteContinuation = new CacheWriteContinuation(this.file, this.key, j, options, continuation);
        // Each run gets its own copy, so the scope stored here belongs to the copy and not to the
        // instance n was called on.
        cacheWriteContinuation.scope = obj;
        return cacheWriteContinuation;
    }

    @Override
    public final Object z(Object obj) {
        a_2 coroutineSingletons = a_2.COROUTINE_SUSPENDED;
        c_2.J(obj);
        a0_2 coroutineScope = (a0_2) this.scope;
        File file = this.file;
        String str = this.key;
        long j = this.size;
        ParsedPlaylist options = this.options;
        Object obj2 = b0_2.a;
        try {
            AppHelpers.saveCacheFile(file, str, j, options.entries, options.groups, options.attributes, options.sources, options.extras);
        } catch (Throwable th) {
            // Failures are returned as a result value instead of being thrown.
            obj2 = c_2.l(th);
        }
        return new o_2(obj2);
    }
}
