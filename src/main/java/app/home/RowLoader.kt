/*
 * Loads one home row by handing the given row to HomeViewModel.loadRow and returning its result.
 */
package app.home

import com.zenvaria.tv.data.model.MediaItem2

class RowLoader(
    private val viewModel: HomeViewModel,
    private val row: MediaItem2
) {
    suspend fun run(): Any? {
        return viewModel.loadRow(row)
    }
}
