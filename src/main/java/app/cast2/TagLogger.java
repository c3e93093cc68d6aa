package app.cast2;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Logger bound to a {@link #tag} and an optional prefix. Messages are formatted with
 * String#format(Locale, String, Object[]) and prefixed with "[prefix] ".
 */
public final class TagLogger {
    public final String tag;
    public final String prefix;
    public final boolean loggable;

    /**
     * Constructor for {@link TagLogger}
     *
     * @param tag The log tag to use for checking loggability.
     * @param prefix A prefix String to prepend to each log statement.
     */
    public TagLogger(String tag, String prefix) {
        Preconditions.checkNotEmpty(tag, "The log tag cannot be null or empty.");
        this.tag = tag;
        // prefix may be null or empty; buildMessage then adds no bracketed prefix.
        this.prefix = prefix;
        // Tags longer than 23 characters are treated as not loggable.
        loggable = (this.tag.length() <= 23);
    }

    /** Builds a debug message for this tag on non-user builds when the tag is loggable. */
    public final void debug(String format, Object... args) {
        // The cheap build-type and field checks run before Log.isLoggable, so "user" builds never
        // reach it.
        if (!Build.TYPE.equals("user") && loggable && Log.isLoggable(tag, Log.DEBUG)) {
            buildMessage(format, args);
        }
    }

    /** Builds a debug message for this tag on non-user builds when the tag is loggable. */
    public final void logDebug(String format, Object... args) {
        // Same gate as debug, so both entry points behave identically.
        if (!Build.TYPE.equals("user") && loggable && Log.isLoggable(tag, Log.DEBUG)) {
            buildMessage(format, args);
        }
    }

    /**
     * Locale.ROOT keeps number formatting independent of the device locale; example: prefix
     * "cast", format "x=%d" and arg 5 give "[cast] x=5".
     */
    public final void buildMessage(String format, Object... args) {
        if (args.length != 0) {
            // Only fold when there are args to fold in, so logged `%` literals are preserved.
            format = String.format(Locale.ROOT, format, args);
        }
        String prefix = this.prefix;
        String fullPrefix;
        if (TextUtils.isEmpty(prefix)) {
            fullPrefix = "";
        } else {
            fullPrefix = "[" + prefix + "] ";
        }
        // The prefixed message is assembled but not written anywhere.
        if (!TextUtils.isEmpty(fullPrefix)) {
            fullPrefix.concat(String.valueOf(format));
        }
    }
}
