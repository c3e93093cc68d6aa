/*
 * A callback that captures connection details and four callbacks. When invoked, it casts its first
 * argument to a Composer and renders CollectionUtils.ConnectContent with every captured value.
 * Both switch branches make the same call, so the variant taken from the last constructor argument
 * does not change what is drawn.
 */
package app.livetv;

import android.content.Context;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import lg.a_2;
import lg.d_2;
import q0.o_2;

public final class ConnectAction implements Function2 {
    public final int variant;
    public final Context context;
    public final CoroutineScope scope;
    public final String url;
    public final ClientConfig config;
    public final String token;
    public final String host;
    public final String path;
    public final a_2 onStart;
    public final d_2 onSuccess;
    public final d_2 onFailure;
    public final d_2 onFinish;

    public ConnectAction(Context context, CoroutineScope scope, String url, ClientConfig config, String token, String host, String path, a_2 onStart, d_2 onSuccess, d_2 onFailure, d_2 onFinish, int i, int i2) {
        this.variant = i2;
        this.context = context;
        this.scope = scope;
        this.url = url;
        this.config = config;
        this.token = token;
        this.host = host;
        this.path = path;
        this.onStart = onStart;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
        this.onFinish = onFinish;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer;
        // Any variant other than 0 takes the default branch, which repeats case 0 exactly.
        switch (variant) {
            case 0:
                composer = (Composer) obj;
                // The composer and the value o_2.f0 returns for a fixed constant go last.
                // ConnectContent receives the fields in constructor order, so adding a field means
                // editing both branches the same way.
                int current = o_2.f0(905969665);
                CollectionUtils.ConnectContent(this.context, this.scope, this.url, this.config, this.token, this.host, this.path, this.onStart, this.onSuccess, this.onFailure, this.onFinish, composer, current);
                return Unit.INSTANCE;
            default:
                composer = (Composer) obj;
                int current2 = o_2.f0(905969665);
                CollectionUtils.ConnectContent(this.context, this.scope, this.url, this.config, this.token, this.host, this.path, this.onStart, this.onSuccess, this.onFailure, this.onFinish, composer, current2);
                return Unit.INSTANCE;
        }
    }
}
