/*
 * Builds two Compose settings rows and provides static helpers that block on, combine and create
 * Task objects. awaitTask checks the calling thread first, returns at once for a task that is
 * already complete, and otherwise registers a LatchListener and blocks on it. Its result, value or
 * exception, is unwrapped through getTaskResult. whenAllTasks feeds every input task into one
 * TaskCounter that owns the combined task. callAsync and forResult create tasks that are completed
 * later or at once, and subclasses supply onMessage and onError.
 */
package app.imageloader

import android.os.Looper
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.holder.MixedHolder
import app.io.CloseableResource
import theme.ColorPalette
import theme.Typography
import app.ui.color.highlightColor
import app.ui.spacing.Gap
import app.util.checks.Preconditions
import app.util.concurrent.Task
import app.util.concurrent.TaskCounter
import app.util.concurrent.TaskExecutors
import app.util.concurrent.TaskListenerEntry
import app.util.runnables.TaskRunnable
import app.util.sync.LatchListener
import java.io.IOException
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor

/**
 * Settings row composables and static helpers for awaiting and combining [Task]s.
 */
abstract class TaskHelper {

    companion object {
        /**
         * Clicks are handled whether or not enabled is true. The enabled flag only changes the
         * look: enabled rows get a 0.105 white fill and a 2dp highlight border, while disabled
         * rows get a 0.055 fill and a transparent 0dp border.
         */
        @Composable
        @JvmStatic
        fun SettingsRow(icon: ImageVector, title: String, subtitle: String, value: String, enabled: Boolean, onClick: () -> Unit, modifier: Modifier, valueMaxWidth: Dp) {
            // The interaction source is remembered across recompositions, and the click uses no
            // indication, so pressing the row shows no ripple.
            val interactionSource = remember { MutableInteractionSource() }
            val iconTint = ColorPalette.iconTint
            val borderColor = highlightColor(iconTint)
            val textSecondary = ColorPalette.textSecondary
            val shape = RoundedCornerShape(10.dp)
            Row(
                modifier
                    .fillMaxWidth()
                    .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
                    .background(Color.White.copy(alpha = if (enabled) 0.105f else 0.055f), shape)
                    .border(if (enabled) 2.dp else 0.dp, if (enabled) borderColor else Color.Transparent, shape)
                    .padding(horizontal = 16.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Giving this group weight 1f lets the icon and text take whatever width the value
                // badge leaves, so the badge keeps its measured width at the row's end.
                Row(Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
                    Icon(icon, null, modifier = Modifier.size(19.dp), tint = textSecondary)
                    Gap(Modifier.width(12.dp))
                    Column(Modifier.weight(1f)) {
                        Text(text = title, color = ColorPalette.textPrimary, overflow = TextOverflow.Ellipsis, maxLines = 1, style = Typography.label.copy(fontSize = 18.sp))
                        // The check is isNotEmpty, so a subtitle made only of spaces still takes a
                        // line, unlike the value badge, which checks isNotBlank.
                        if (subtitle.isNotEmpty()) {
                            Text(text = subtitle, color = textSecondary, overflow = TextOverflow.Ellipsis, maxLines = 1, style = Typography.button.copy(fontSize = 13.sp))
                        }
                    }
                }
                Gap(Modifier.width(12.dp))
                // Value badge, only shown for a non-blank value
                if (value.isNotBlank()) {
                    // A 999dp corner radius is more than half the badge height, so the corners
                    // become full semicircles and the badge is pill-shaped.
                    val badgeShape = RoundedCornerShape(999.dp)
                    Box(
                        Modifier
                            .widthIn(min = 80.dp, max = valueMaxWidth)
                            .background(Color.Black.copy(alpha = 0.22f), badgeShape)
                            .border(1.dp, Color.White.copy(alpha = 0.07f), badgeShape)
                            .padding(horizontal = 10.dp, vertical = 6.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // Locale.ROOT makes the uppercasing the same on every device, so locale
                        // rules such as the Turkish dotted i do not change the badge text.
                        Text(text = value.uppercase(Locale.ROOT), color = iconTint, overflow = TextOverflow.Ellipsis, maxLines = 1, style = Typography.overline.copy(fontSize = 12.sp))
                    }
                }
            }
        }

        @Composable
        @JvmStatic
        fun ToggleRow(title: String, subtitle: String, checked: Boolean, enabled: Boolean, onToggle: (Boolean) -> Unit, modifier: Modifier) {
            val interactionSource = remember { MutableInteractionSource() }
            val borderColor = highlightColor(ColorPalette.iconTint)
            // The lambda is keyed on onToggle and checked, so it always passes the negated current
            // state. For example, when checked is true a tap calls onToggle(false).
            val onClick = remember(onToggle, checked) { { onToggle(!checked) } }
            val shape = RoundedCornerShape(10.dp)
            Row(
                modifier
                    .fillMaxWidth()
                    .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
                    .background(Color.White.copy(alpha = if (enabled) 0.105f else 0.055f), shape)
                    .border(if (enabled) 2.dp else 0.dp, if (enabled) borderColor else Color.Transparent, shape)
                    .padding(horizontal = 16.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(Modifier.weight(1f)) {
                    Text(text = title, color = ColorPalette.textPrimary, overflow = TextOverflow.Ellipsis, maxLines = 1, style = Typography.label.copy(fontSize = 18.sp))
                    if (subtitle.isNotEmpty()) {
                        Text(text = subtitle, color = ColorPalette.textSecondary, overflow = TextOverflow.Ellipsis, maxLines = 1, style = Typography.button.copy(fontSize = 13.sp))
                    }
                }
                // Switch track; the thumb sits at the end when checked
                Box(
                    Modifier
                        .width(44.dp)
                        .height(24.dp)
                        .background(if (checked) ColorPalette.switchOn else Color.White.copy(alpha = 0.2f), RoundedCornerShape(13.dp))
                        .padding(3.dp),
                    contentAlignment = if (checked) Alignment.CenterEnd else Alignment.CenterStart
                ) {
                    // The track is 24dp tall with 3dp padding on each side, which leaves exactly
                    // 18dp for the thumb. Across the 44dp width, the thumb travels 44 - 6 - 18 =
                    // 20dp between the start and end positions.
                    Box(Modifier.size(18.dp).background(Color.White, RoundedCornerShape(10.dp)))
                }
            }
        }

        @JvmStatic
        @Throws(InterruptedException::class, ExecutionException::class)
        fun awaitTask(task: Task<*>?): Any? {
            // Blocking here would freeze the UI thread, so the call is rejected when the current
            // looper is the main looper.
            if (android.os.Looper.getMainLooper() === android.os.Looper.myLooper()) {
                throw IllegalStateException("Must not be called on the main application thread")
            }
            val looper = android.os.Looper.myLooper()
            // The thread is only checked when it has a looper, and the match is on the exact
            // thread name.
            if (looper != null
                && java.util.Objects.equals(looper.getThread().getName(), "GoogleApiHandler")
            ) {
                throw IllegalStateException("Must not be called on GoogleApiHandler thread.")
            }
            // A null task fails here with a NullPointerException. A task that is already complete
            // skips listener registration and returns or throws right away.
            if (task!!.isComplete()) {
                return getTaskResult(task)
            }
            // The same latch is added as a success listener, as a failure listener and as a direct
            // queue entry, all on the direct executor, and then flush is called before the thread
            // waits. The await call passes no timeout.
            val latch = LatchListener()
            val direct = TaskExecutors.direct
            task.addOnSuccessListener(direct, latch)
            task.addOnFailureListener(direct, latch)
            task.listenerQueue.add(TaskListenerEntry(direct, latch))
            task.flush()
            latch.latch.await()
            return getTaskResult(task)
        }

        /**
         * The checks run in a fixed order. A successful task returns its result, a canceled task
         * throws CancellationException, and any other task throws ExecutionException wrapping
         * getException().
         */
        @JvmStatic
        @Throws(ExecutionException::class)
        fun getTaskResult(task: Task<*>): Any? {
            if (task.isSuccessful()) {
                return task.getResult()
            }
            if (task.canceled) {
                throw CancellationException("Task is already canceled")
            }
            throw ExecutionException(task.getException())
        }

        /**
         * A null or empty list gives an already completed task whose result is null. Every element
         * is checked for null before any listener is attached, so a null element throws before any
         * task is touched.
         */
        @JvmStatic
        fun whenAllTasks(tasks: List<Task<*>?>?): Task<Any?> {
            if (tasks == null || tasks.isEmpty()) {
                return forResult(null)
            }
            for (task in tasks) {
                if (task == null) {
                    throw NullPointerException("null tasks are not accepted")
                }
            }
            val combinedTask = Task<Any?>()
            // The counter is sized to the number of tasks; three inputs give TaskCounter(3,
            // combinedTask). The combined task is completed only through this counter.
            val counter: TaskCounter = TaskCounter(tasks.size, combinedTask)
            for (task in tasks) {
                val direct = TaskExecutors.direct
                task!!.addOnSuccessListener(direct, counter)
                task.addOnFailureListener(direct, counter)
                task.listenerQueue.add(TaskListenerEntry(direct, counter))
                task.flush()
            }
            return combinedTask
        }

        /**
         * Only IOException is swallowed; any other exception thrown by close still reaches the
         * caller.
         */
        @JvmStatic
        fun closeQuietly(closeable: CloseableResource?) {
            if (closeable == null) return
            try {
                closeable.close()
            } catch (e: IOException) {
            }
        }

        @JvmStatic
        fun callAsync(executor: Executor?, callable: Callable<*>?): Task<*> {
            // Only the executor is checked for null. The callable is passed on to TaskRunnable as
            // it is.
            Preconditions.checkNotNull("Executor must not be null", executor)
            val task = Task<Any?>()
            // The task is returned once execute returns. Whether the callable has already run by
            // then depends on the executor.
            executor!!.execute(TaskRunnable(task, 28, callable))
            return task
        }

        /** Returns a [Task] that is already completed with the given value.  */
        @JvmStatic
        fun forResult(result: Any?): Task<Any?> {
            val task = Task<Any?>()
            task.setResult(result)
            return task
        }
    }

    abstract fun onMessage(holder: MixedHolder)

    /**
     * The error parameter is nullable, so implementations must handle a null Throwable.
     */
    abstract fun onError(error: Throwable?)
}
