package app.home

import com.zenvaria.tv.data.model.Category
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

class StaggeredRowLoader(
    private val viewModel: HomeViewModel,
    private val rows: Ref.ObjectRef<List<Category>>
) : suspend (CoroutineScope) -> Unit {

    // Loads the remaining rows one by one with a short pause between them.
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Rows below initialRowCount are not loaded here.
        delay(1500L)
        val start = viewModel.initialRowCount
        // The size is read once, so rows added after this point are not loaded by this pass.
        val end = rows.element.size
        for (index in start until end) {
            viewModel.loadRow(index, false)
            delay(300L)
        }
    }
}
