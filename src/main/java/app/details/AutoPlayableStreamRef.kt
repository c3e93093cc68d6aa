/*
 * A singleton function object that passes each stream unchanged to isAutoPlayableStream and
 * returns its answer.
 */
package app.details

import com.zenvaria.tv.data.model.Stream2

/** Referência de função para [isAutoPlayableStream]. */
object AutoPlayableStreamRef : (Stream2) -> Boolean {

    override fun invoke(stream: Stream2): Boolean {
        return isAutoPlayableStream(stream)
    }
}
