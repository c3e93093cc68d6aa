package support

/**
 * Owner of the API 25 Toast window fix: ZenvariaApplication.getSystemService hands Toast's TN a
 * proxied WindowManager (app.core.OverlayWindowHandler), created with this class's class loader.
 */
object ToastWindowFix
