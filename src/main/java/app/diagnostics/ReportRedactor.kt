package app.diagnostics

import org.json.JSONObject

/**
 * The addon pass of ReportUploader's envelope redaction, on [ErrorSanitizer]'s JSON walk: [walk]
 * hands every string under an addon key (a key starting with "addon", at any depth below it) to
 * the transform and stores what it returns; other strings stay as they are. [placeholder] is
 * ErrorSanitizer's numbered addon placeholder.
 */
internal object ReportRedactor {

    fun walk(obj: JSONObject, depth: Int, addonScoped: Boolean, transform: (String) -> String) {
        ErrorSanitizer.sanitizeObject(obj, depth, addonScoped) { scoped, value ->
            if (scoped) transform(value) else value
        }
    }

    fun placeholder(index: Int): String = ErrorSanitizer.extensionPlaceholder(index)
}
