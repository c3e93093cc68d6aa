/*
 * Lazily creates one process-wide AppComponent and hands it out. The first caller builds it while
 * locked on the singleton INSTANCE, and later callers read the volatile field without locking.
 * When the application context is a ComponentOwner, the application builds the component.
 * Otherwise a ComponentBuilder builds one from the context that was passed in.
 */
package app.di;

import android.content.Context;

import com.zenvaria.tv.ZenvariaApplication;

import app.home.ComponentBuilder;

public final class ComponentProvider {
    public static final ComponentProvider INSTANCE;
    /**
     * Volatile so that a component published by one thread is seen fully built by threads taking
     * the unlocked fast path.
     */
    public static volatile AppComponent component;

    static {
        INSTANCE = new ComponentProvider();
    }

    public static final AppComponent get(Context context) {
        AppComponent component = ComponentProvider.component;
        if (component == null) {
            ComponentProvider componentProvider = ComponentProvider.INSTANCE;
            synchronized (componentProvider) {
                // Read again inside the lock, since another thread may have stored a component
                // while this one waited.
                AppComponent component2 = ComponentProvider.component;
                if (component2 == null) {
                    Context applicationContext = context.getApplicationContext();
                    ComponentOwner owner = null;
                    if (applicationContext instanceof ComponentOwner) {
                        owner = (ComponentOwner) applicationContext;
                    }
                    if (owner != null) {
                        component2 = ((ZenvariaApplication) owner).buildImageLoader();
                    }
                    else {
                        // The builder receives the caller's context as given, not its application
                        // context.
                        component2 = new ComponentBuilder(context).build();
                    }

                    ComponentProvider.component = component2;
                    return component2;
                }

                return component2;
            }
        }

        return component;
    }
}
