/*
 * Read-only property delegate that returns the id of the TvProviderFilter it is attached to.
 */
package app.livetv

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

object ChannelIdProperty : ReadOnlyProperty<TvProviderFilter, String?> {
    override fun getValue(thisRef: TvProviderFilter, property: KProperty<*>): String? {
        return thisRef.id
    }
}
