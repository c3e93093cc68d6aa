/*
 * Replaces host names and address text in network error messages with placeholders. sanitize runs
 * a fixed chain of regex replacements, each guarded by a substring check so that a message without
 * the trigger text skips that regex. Later steps see the output of earlier ones. Some matches get
 * fixed text such as [HOST]; others go through a SensitiveDataRedactor chosen by number.
 */
package app.diagnostics;

import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;
public abstract class NetworkErrorSanitizer {

    public final static Regex unableToResolveHostPattern;

    public final static Regex dnsLookupPattern;

    public final static Regex unknownHostExceptionPattern;

    public final static Regex hostnameNotVerifiedPattern;

    public final static Regex failedToConnectPattern;

    public final static Regex connectionPattern;

    public final static Regex ipv4Pattern;

    public final static Regex ipv6Pattern;

    public final static Regex hostnamePattern;

    static {
        RegexOption ignoreCase = RegexOption.IGNORE_CASE;
        unableToResolveHostPattern = new Regex("(unable to resolve host\\s+)[\"']?[^\"'\\s:]+[\"']?", ignoreCase);
        dnsLookupPattern = new Regex("(dns lookup of\\s+)[^\\s:,;]+", ignoreCase);
        unknownHostExceptionPattern = new Regex("(UnknownHostException:)([^\\n]*)");
        hostnamePattern = new Regex("[A-Za-z0-9][A-Za-z0-9-]*(?:\\.[A-Za-z0-9-]+)+");
        failedToConnectPattern = new Regex("(failed to connect to\\s+)[A-Za-z0-9][A-Za-z0-9.-]*(?=[/\\s:]|$)", ignoreCase);
        // Matches the host, quoted or bare, an optional "was" and "not verified", plus an optional
        // colon tail and indented certificate, DN or subjectAltNames lines, so the certificate
        // detail goes with the host.
        hostnameNotVerifiedPattern = new Regex("hostname\\s+['\"]?[^\\s'\"]+['\"]?\\s+(?:was\\s+)?not verified(?::[^\\n]*(?:\\n[ \\t]+(?:certificate|DN|subjectAltNames):[^\\n]*)*)?", ignoreCase);
        connectionPattern = new Regex("(Connection\\{)[^,\\s}]+");
        ipv4Pattern = new Regex("[A-Za-z0-9][A-Za-z0-9.-]*/(?=(?:\\d{1,3}\\.){3}\\d{1,3}\\b)");
        // Needs at least two hex groups ending in a colon after the slash, and replaces both the
        // host and the address.
        ipv6Pattern = new Regex("[A-Za-z0-9][A-Za-z0-9.-]*/(?:[0-9a-fA-F]{0,4}:){2,}[0-9a-fA-F:.%]*");
    }

    public static String sanitize(String raw) {
        String result;

        // This check ignores case, so it admits both "unable to resolve host" and "Hostname"; the
        // UnknownHostException check below is case-sensitive, matching its pattern, which has no
        // IGNORE_CASE.
        if (kotlin.text.StringsKt.contains(raw, "host", true)) {
            result = unableToResolveHostPattern.replace(raw, new SensitiveDataRedactor(4));
            result = hostnameNotVerifiedPattern.replace(result, "Hostname [HOST] not verified");
            if (kotlin.text.StringsKt.contains(result, "UnknownHostException:", false)) {
                result = unknownHostExceptionPattern.replace(result, new SensitiveDataRedactor(0));
            }
        } else {
            result = raw;
        }

        if (kotlin.text.StringsKt.contains(result, "dns lookup of", true)) {
            result = dnsLookupPattern.replace(result, new SensitiveDataRedactor(1));
        }

        if (kotlin.text.StringsKt.contains(result, "connect to", true)) {
            result = failedToConnectPattern.replace(result, new SensitiveDataRedactor(2));
        }

        if (kotlin.text.StringsKt.contains(result, "Connection{", false)) {
            result = connectionPattern.replace(result, new SensitiveDataRedactor(3));
        }

        // Both address patterns require a slash, so messages without one skip them.
        if (kotlin.text.StringsKt.indexOf(result, '/', 0, false) >= 0) {
            result = ipv4Pattern.replace(result, "[HOST]/");
            result = ipv6Pattern.replace(result, "[HOST]/[IP]");
        }

        return result;
    }
}
