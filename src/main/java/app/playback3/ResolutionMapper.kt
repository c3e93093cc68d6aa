/*
 * Wraps a map as a one-argument function reference named resolution, with the given JVM signature.
 * Invoking it hands the map and the StreamSource to SourceResolution.resolution and returns that
 * string.
 */
package app.playback3

import com.zenvaria.tv.data.model.StreamSource
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Function reference that maps a stream source to its resolution label.
 */
class ResolutionMapper(
    val variant: Int,
    val resolutionMap: Map<*, *>,
) : FunctionReferenceImpl(
    1,
    kotlin.jvm.internal.l_2::class.java,
    "resolution",
    "invokeSuspend\$resolution(Ljava/util/Map;Lcom/zenvaria/tv/data/model/StreamSource;)Ljava/lang/String;",
    0
), (StreamSource) -> String {

    override fun invoke(p0: StreamSource): String {
        // Every variant value, including ones other than 0 and 1, leads to the same call with the
        // same arguments.
        return when (variant) {
            0 -> SourceResolution.resolution(resolutionMap, p0)
            1 -> SourceResolution.resolution(resolutionMap, p0)
            else -> SourceResolution.resolution(resolutionMap, p0)
        }
    }
}
