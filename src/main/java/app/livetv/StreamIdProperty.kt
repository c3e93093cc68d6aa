/*
 * Property reference named id that returns the channel's source id.
 */
package app.livetv

import kotlin.jvm.internal.PropertyReference1Impl

object StreamIdProperty : PropertyReference1Impl(EnrichedChannel::class.java, "id", "getId()Ljava/lang/String;", 0) {
   override fun get(receiver: Any?): Any? {
      return (receiver as EnrichedChannel).source.id
   }
}
