package app.livetv;

public abstract class AppScopeHolder {
    /**
     * Created once when the class loads. Every user shares this same scope.
     */
    public static final bh.e_2 scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(wg.b0_2.c());
}
