package app.details

import com.zenvaria.tv.data.model.StreamSource

/** Referência de função para [isAutoPlayableStream]. */
object AutoPlayableStreamRef : (StreamSource) -> Boolean {

    /**
     * A single shared instance lets this be passed as a predicate without allocating a new lambda.
     */
    override fun invoke(p1: StreamSource): Boolean {
        return isAutoPlayableStream(p1)
    }
}
