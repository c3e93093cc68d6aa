/*
 * Suspend block that reads the device list in listRef when it runs and returns the view model's
 * preferred stream for sourceKey from that list.
 */
package app.playback2

import com.zenvaria.tv.data.model.Device
import kotlin.jvm.internal.Ref

class SourceFetchContinuation(
    private val viewModel: PlaybackViewModel,
    private val listRef: Ref.ObjectRef<*>,
    private val sourceKey: String
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val allDevices = listRef.element as List<Device>
        return viewModel.findPreferredStream(sourceKey, allDevices)
    }
}
