/*
 * Chooses, per view-model class, between an assisted factory and a fallback factory; fromConfig
 * wires both from an entry point looked up for the owner. Mapped classes can be built only through
 * the call that carries extras, because the extras-free call rejects them and hands every other
 * class to the fallback.
 */
package app.viewmodel

import androidx.lifecycle.c1_2
import androidx.lifecycle.f1_2
import app.component.FactoryComponent
import app.discover.PrimeHubSettings
import app.media2.RegexOptionsHelper
import d.i_2
import l4.b_2
import sf.c_2

/**
 * Creates view models whose classes are keys of [factoriesByClass] through the assisted factory
 * and all other view models through [fallbackFactory].
 */
class DelegatingViewModelFactory constructor(
    private val factoriesByClass: c_2<Class<*>, *>,
    private val fallbackFactory: f1_2,
    settings: PrimeHubSettings,
) : f1_2 {
    private val assistedFactory: ViewModelAssistedFactory = ViewModelAssistedFactory(12, settings)

    override fun <T : c1_2> e(modelClass: Class<T>): T {
        if (factoriesByClass.containsKey(modelClass)) {
            throw UnsupportedOperationException(
                "`Factory.create(String, CreationExtras)` is not implemented. " +
                    "You may need to override the method and provide a custom implementation. " +
                    "Note that using `Factory.create(String)` is not supported " +
                    "and considered an error.")
        }

        return fallbackFactory.e(modelClass)
    }

    /**
     * Membership of the class among the map's keys alone decides the route, and the extras pass
     * unchanged to whichever factory is chosen.
     */
    override fun <T : c1_2> C(modelClass: Class<T>, extras: b_2): T {
        if (factoriesByClass.containsKey(modelClass)) {
            return this.assistedFactory.C(modelClass, extras)
        }
        return fallbackFactory.C(modelClass, extras)
    }
    companion object {
        @JvmStatic
        fun fromConfig(
            owner: i_2,
            fallback: f1_2
        ) : DelegatingViewModelFactory {
            // The entry point is then cast to FactoryComponent, so the object returned for the
            // owner must implement both types, or this throws ClassCastException.
            val entryPoint = io.sentry.config.a_2.q(FactoryEntryPoint::class.java, owner) as FactoryEntryPoint
            val component = entryPoint as FactoryComponent
            return DelegatingViewModelFactory(
                component.providePageCache(),
                fallback,
                PrimeHubSettings(component.rootComponent, component.retainedComponent),
            )
        }

        @JvmField
        val KEY_MAPPER = RegexOptionsHelper(7)
    }
}
