package app.cast2;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * Shared static state for the casting package.
 */
public abstract class CastConstants {

    /**
     * One instance, created when this class initializes and shared by every user.
     */
    public static final yb.d_2 serializer = new yb.d_2();

    // Reading CalendarNavigation.pattern makes sure that class is initialized with this one.
    static {
        Charset charset = StandardCharsets.UTF_8;
        Pattern pattern = CalendarNavigation.pattern;
    }
}
