package app.cast

import android.content.Context
import android.content.pm.PackageManager
import androidx.mediarouter.media.MediaRouteSelector
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.zzay
import com.google.android.gms.cast.internal.zzn
import com.google.android.gms.internal.cast.zzbf
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.Executor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Stands in for Google Play services' cast module (`com.google.android.gms.cast.framework.dynamite`,
 * in Play services' APK on a device), which Robolectric lacks: there `CastContext.getSharedInstance`
 * fails with ModuleUnavailableException. This Cast context starts as the framework's does (the
 * options from the provider the manifest names, `OPTIONS_PROVIDER_CLASS_NAME`; the selector of their
 * receiver application), and its session manager ([SessionManagerShadow]) has no session: no device
 * is on the network, so the router lists no Cast route. Registered in robolectric.properties.
 */
@Implements(CastContext::class, isInAndroidSdk = false)
class CastContextShadow {
    private lateinit var options: CastOptions
    private lateinit var sessionManager: SessionManager
    private lateinit var context: Context

    @Implementation
    protected fun __constructor__(context: Context, options: CastOptions, providers: List<*>, router: zzbf?, client: zzn?) {
        this.context = context
        this.options = options
        sessionManager = SessionManager(null as zzay?, context)
    }

    @Implementation
    protected fun getCastOptions(): CastOptions = options

    @Implementation
    protected fun getSessionManager(): SessionManager = sessionManager

    /** The receiver application's selector (the framework merges its own session providers' too: none here). */
    @Implementation
    protected fun getMergedSelector(): MediaRouteSelector = MediaRouteSelector.Builder()
        .addControlCategory(CastMediaControlIntent.categoryForCast(options.receiverApplicationId))
        .build()

    @Implementation
    protected fun getCastState(): Int = com.google.android.gms.cast.framework.CastState.NO_DEVICES_AVAILABLE

    companion object {
        private var shared: CastContext? = null
        private var sharedFor: Context? = null

        @JvmStatic
        @Implementation
        fun getSharedInstance(context: Context): CastContext {
            val applicationContext = context.applicationContext
            shared?.takeIf { sharedFor === applicationContext }?.let { return it }
            val meta = applicationContext.packageManager
                .getApplicationInfo(applicationContext.packageName, PackageManager.GET_META_DATA).metaData
            val provider = Class.forName(meta.getString(CastContext.OPTIONS_PROVIDER_CLASS_NAME_KEY)!!)
                .getDeclaredConstructor().newInstance() as OptionsProvider
            val castContext = ReflectionHelpers.callConstructor(
                CastContext::class.java,
                ClassParameter.from(Context::class.java, applicationContext),
                ClassParameter.from(CastOptions::class.java, provider.getCastOptions(applicationContext)),
                ClassParameter.from(List::class.java, provider.getAdditionalSessionProviders(applicationContext).orEmpty()),
                ClassParameter.from(zzbf::class.java, null),
                ClassParameter.from(zzn::class.java, null),
            )
            shared = castContext
            sharedFor = applicationContext
            return castContext
        }

        @JvmStatic
        @Implementation
        fun getSharedInstance(context: Context, executor: Executor): Task<CastContext> =
            Tasks.forResult(getSharedInstance(context))
    }
}
