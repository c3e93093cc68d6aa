package app.livetv

/**
 * Marker for the status of a physical channel id: implemented by ConfirmedId. No member is
 * called through it, so it declares none (as ProgressDelay).
 */
interface PhysicalIdStatus
