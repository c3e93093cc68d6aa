package app.cast

import android.content.Intent
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stands in for the session manager of Google Play services' cast module (see [CastContextShadow]):
 * it keeps the listeners the app adds, and as no device is found no session starts (none current;
 * a start or an end changes nothing). Registered in robolectric.properties.
 */
@Implements(SessionManager::class, isInAndroidSdk = false)
class SessionManagerShadow {
    val listeners: MutableList<SessionManagerListener<*>> = mutableListOf()

    @Implementation
    protected fun addSessionManagerListener(listener: SessionManagerListener<Session>) {
        listeners += listener
    }

    @Implementation
    protected fun <T : Session> addSessionManagerListener(listener: SessionManagerListener<T>, type: Class<T>) {
        listeners += listener
    }

    @Implementation
    protected fun removeSessionManagerListener(listener: SessionManagerListener<Session>) {
        listeners -= listener
    }

    @Implementation
    protected fun <T : Session> removeSessionManagerListener(listener: SessionManagerListener<T>, type: Class<T>) {
        listeners -= listener
    }

    @Implementation
    protected fun getCurrentCastSession(): CastSession? = null

    @Implementation
    protected fun getCurrentSession(): Session? = null

    @Implementation
    protected fun startSession(intent: Intent) = Unit

    @Implementation
    protected fun endCurrentSession(stopCasting: Boolean) = Unit
}
