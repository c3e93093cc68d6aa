/*
 * Runs startup initializers named in a Bundle. discoverAndInitialize picks keys whose value equals
 * the androidx_startup string, loads those classes, keeps the ones implementing CategoryType in
 * discovered, and hands each one to doInitialize. doInitialize builds an initializer with its
 * no-argument constructor, initializes its dependencies first, calls create with the application
 * context and caches the result per class in initialized. A set shared across one run tracks the
 * classes still in progress so that cycles are caught.
 */
package app.startup3;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.datastore.preferences.protobuf.j1_2;

import com.primehub.tv.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.sync3.ComposeViewUtils;

public final class AppInitializer {
    public static final Object lock = new Object();
    public static volatile AppInitializer instance;
    public final Context appContext;
    public final HashMap initialized;
    public final HashSet discovered;

    /**
     * Uses double-checked locking on lock. Only the first caller's context is used, and the
     * contexts passed in later calls are ignored.
     */
    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    public AppInitializer(Context context) {
        this.appContext = context.getApplicationContext();
        this.discovered = new HashSet();
        this.initialized = new HashMap();
    }

    public final void discoverAndInitialize(Bundle bundle) {
        String startup = this.appContext.getString(R.string.androidx_startup);
        // A null bundle does nothing.
        if (bundle != null) {
            try {
                HashSet initializing = new HashSet();
                Iterator it = bundle.keySet().iterator();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    // Metadata entries whose value is the startup marker name initializer classes.
                    if (startup.equals(bundle.getString(key, null))) {
                        Class<?> component = Class.forName(key);
                        // Classes that do not implement CategoryType are skipped. A name that
                        // cannot be loaded ends the run with a wrapped ClassNotFoundException.
                        if (CategoryType.class.isAssignableFrom(component)) {
                            this.discovered.add(component);
                        }
                    }
                }
                // discovered persists across calls. Classes already in initialized return their
                // cached result without create running again.
                Iterator it2 = this.discovered.iterator();
                while (it2.hasNext()) {
                    doInitialize((Class) it2.next(), initializing);
                }
            } catch (ClassNotFoundException e) {
                throw new j1_2(e);
            }
        }
    }

    public final Object doInitialize(Class cls, HashSet initializing) {
        Object result;
        boolean tracing = ComposeViewUtils.isTraceEnabled();
        try {
            if (tracing) {
                ComposeViewUtils.beginSection(cls.getSimpleName());
            }
            // Suppose A depends on B and B depends on A. A and B are both in progress when B's
            // dependency reaches A here, so this line throws, and the catch in A's call wraps that
            // exception.
            if (initializing.contains(cls)) {
                String str = "Cannot initialize " + cls.getName() + ". Cycle detected.";
                throw new IllegalStateException(str);
            }
            if (!this.initialized.containsKey(cls)) {
                initializing.add(cls);
                try {
                    CategoryType categoryType = (CategoryType) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    List dependencies = categoryType.dependencies();
                    if (!dependencies.isEmpty()) {
                        Iterator it = dependencies.iterator();
                        while (it.hasNext()) {
                            Class dependency = (Class) it.next();
                            if (!this.initialized.containsKey(dependency)) {
                                doInitialize(dependency, initializing);
                            }
                        }
                    }
                    result = categoryType.create(this.appContext);
                    // cls leaves the in-progress set only after create succeeds, and its
                    // dependencies run in list order before create.
                    initializing.remove(cls);
                    this.initialized.put(cls, result);
                } catch (Throwable throwable) {
                    throw new j1_2(throwable);
                }
            } else {
                result = this.initialized.get(cls);
            }
            return result;
        } finally {
            Trace.endSection();
        }
    }
}
