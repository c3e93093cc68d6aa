package app.livetv

/**
 * Marker for a channel fetch/health state: implemented by HealthyState. No member is called
 * through it, so it declares none (as ProgressDelay).
 */
interface ChannelFetch
