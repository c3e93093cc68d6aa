/*
 * Property reference named id that reads the id of a TvProviderFilter receiver.
 */
package app.livetv

import kotlin.jvm.internal.PropertyReference1Impl

object ChannelIdProperty2 : PropertyReference1Impl(TvProviderFilter::class.java, "id", "getId()Ljava/lang/String;", 0) {
   override fun get(receiver: Any?): Any? {
      return (receiver as TvProviderFilter).id
   }
}
