/*
 * Holds one breadcrumb: timestamp text, category, message, severity and metadata.
 */
package app.diagnostics

data class PrimeHubErrorBreadcrumb(
    val occurredAt: String,
    val category: String,
    val message: String,
    val severity: String,
    val metadata: Map<String, Any?>,
)
