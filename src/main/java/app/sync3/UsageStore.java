/*
 * Stores a SyncToken in an encrypted text file whose location is resolved lazily from a supplier.
 * read decrypts the file, splits it into two longs, an int and a trailing text, and rebuilds the
 * token. It returns null for a missing file, missing data, a malformed number, blank text or any
 * thrown error. write creates the parent directories, then hands the token to the cache's
 * encrypted writer, dropping every error.
 */
package app.sync3;

import java.io.File;
import java.util.List;

import app.epg.EncryptedCache;
import app.livetv.SwitchLambda;
import app.livetv.SwitchTask;

import com.zenvaria.tv.data.repository.TwoWaySupplier;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class UsageStore {
    public final EncryptedCache cache;
    public final Lazy fileLazy;

    public UsageStore(TwoWaySupplier twoWaySupplier, EncryptedCache epgResponseCache) {
        this.cache = epgResponseCache;
        // The file is resolved once, on first use, and then reused. When it resolves to null, read
        // returns null and write does nothing.
        this.fileLazy = LazyKt.lazy(new SwitchTask(15, twoWaySupplier));
    }

    public final SyncToken read() {
        Object token;
        try {
            File file = (File) this.fileLazy.getValue();
            if (file == null) {
                return null;
            }
            byte[] bytes = this.cache.readDecrypted(file);
            if (bytes == null) {
                return null;
            }
            // Four newline-separated fields; the last one may itself contain newlines.
            List parts = StringsKt.split(new String(bytes, Charsets.UTF_8), new char[]{'\n'}, false, 4);
            // With a limit of 4, fewer than four fields means the data is incomplete. Any extra
            // newlines fall into the fourth field.
            if (parts.size() != 4) {
                return null;
            }
            Long firstValue = StringsKt.toLongOrNull((String) parts.get(0));
            if (firstValue == null) {
                return null;
            }
            long first = firstValue;
            Long secondValue = StringsKt.toLongOrNull((String) parts.get(1));
            if (secondValue == null) {
                return null;
            }
            long second = secondValue;
            Integer numberValue = StringsKt.toIntOrNull((String) parts.get(2));
            if (numberValue == null) {
                return null;
            }
            int number = numberValue;
            // Surrounding whitespace is trimmed, so a text field made only of spaces or newlines
            // counts as empty and yields no token.
            String text = StringsKt.trim((String) parts.get(3)).toString();
            if (text.length() == 0) {
                token = null;
            } else {
                // The int from the file's third field is passed first, then the two longs, then
                // the text. For example, the data "10\n20\n3\nabc" becomes SyncToken(3, 10, 20,
                // "abc").
                token = new SyncToken(number, first, second, text);
            }
        } catch (Throwable e) {
            token = ResultKt.createFailure(e);
        }
        // A caught failure maps to null, so every error during read looks the same as an absent
        // token.
        return (SyncToken) (!(token instanceof Result.Failure) ? token : null);
    }

    public final void write(SyncToken token) {
        try {
            File file = (File) this.fileLazy.getValue();
            if (file != null) {
                File parentFile = file.getParentFile();
                if (parentFile != null) {
                    // The parent directories must exist before the encrypted write can create the
                    // file. mkdirs returns false if they already exist, which is harmless here.
                    parentFile.mkdirs();
                }
                this.cache.writeEncrypted(file, new SwitchLambda(19, token));
                return;
            }
        } catch (Throwable ignored) {
        }
    }
}
