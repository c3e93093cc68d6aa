/*
 * Delegates every descriptor member to b_2 built on JsonTokenSwitchMap.descriptor, overriding only
 * serialName.
 */
package app.json

import app.descriptor.e_2
import nh.b_2

/**
 * Descriptor used by [ReadOnlyJsonArray].
 */
object JsonArrayDescriptor : e_2 by b_2(JsonTokenSwitchMap.descriptor) {
    override val serialName: String = "kotlinx.serialization.json.JsonArray"
}
