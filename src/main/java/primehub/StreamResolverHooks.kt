package primehub

/** Holder of the stream-resolver callback that ZenvariaApplication.onCreate installs. */
object StreamResolverHooks {
    @Volatile
    var callback: (() -> Any?)? = null
}
