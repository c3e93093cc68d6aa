package app.diagnostics

import app.playback.scheduleErrorReport

/**
 * Registra um erro tratado do aplicativo e agenda o envio do relatório quando o evento é salvo.
 */
suspend fun CrashReporter.reportErrorCoroutine(
    th: Throwable,
    attrs: Map<String, String>
) {
    val severity = attrs["error_severity"]
    val level = sanitizer.normalizeLevel(severity)
    // The area comes from the first key present among error_area, category, screen and route.
    val area = attrs["error_area"] ?: attrs["category"] ?: attrs["screen"] ?: attrs["route"]
    val categoryRaw = sanitizer.categorizeTag(area)
    // Sem área informada, a categoria genérica "app" é trocada por uma derivada da própria exceção.
    val category = if (categoryRaw == "app") area?.takeIf(String::isNotBlank)?.let { categoryRaw } ?: exceptionFingerprint(th) else categoryRaw
    val source = attrs["error_source"] ?: "handled_exception"
    val event = buildExceptionEvent(th, level, category, source, Thread.currentThread().name, attrs, false, emptyMap())
    // The report is scheduled only when the store accepted the event.
    val saved = store.save(event)
    if (saved) scheduleErrorReport(context)
}
