package app.delegate2

import android.content.ComponentName
import android.graphics.Bitmap
import android.os.Parcel
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.AndroidComposeView
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.recyclerview.widget.RecyclerView
import app.discover.BubbleSystem
import app.playback2.DataForwarder
import app.startup.AppComponent2
import app.startup.ComponentHolder
import app.startup.StateHolder
import app.startup.SwitchingProvider
import com.zenvaria.tv.data.repository.ActionDispatcher
import app.thumbnail.BufferingOutput
import app.thumbnail.SampleOutputSink
import com.google.android.gms.common.api.Status
import java.io.Closeable
import java.io.Serializable
import java.lang.reflect.Type
import java.net.Socket
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Optional
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import androidx.compose.ui.geometry.Size
import androidx.lifecycle.createSavedStateHandle
import okhttp3.internal.closeQuietly
// Interface implementations that don't inherit from their delegate
class TaggedDelegate(
	@JvmField val tag: Int,
	@JvmField val delegate: Any?,
) : androidx.media3.extractor.ExtractorOutput, m7.c_2, org.jsoup.select.NodeVisitor, n.o_2, o.b0_2, o7.z0_2, androidx.lifecycle.ViewModelProvider.Factory, retrofit2.Callback, retrofit2.CallAdapter, retrofit2.Converter, zb.i_2,
    com.google.android.gms.tasks.OnCompleteListener, vb.n_2, tb.a_2, u.l1_2 {

	/**
	 * client is not stored; only options are kept, under tag 20.
	 */
	constructor(client: qc.b_2, options: nb.g_2) : this(20, options)

	constructor(request: sb.o_2) : this(27, request)

	constructor(bitmapTarget: tb.j) : this(28, bitmapTarget)

	constructor(maxIdleConnections: Int, keepAliveDuration: Long, timeUnit: TimeUnit) : this(
		24,
		okhttp3.internal.connection.RealConnectionPool(okhttp3.internal.concurrent.TaskRunner.i, maxIdleConnections, keepAliveDuration, timeUnit)
	)

	/**
	 * This picks a default delegate for the given tag. Any tag not listed gets an
	 * AtomicBoolean(false).
	 */
	constructor(tag: Int) : this(
		tag,
		when (tag) {
			6 -> WeakHashMap<Any, Any>()
			13 -> pa.f_2(androidx.compose.ui.graphics.Color(255, 240, 200))
			14 -> pa.t_2(0)
			21 -> r0.a0_2()
			25 -> SparseArray<Any>(10)
			26 -> r.j(null)
			else -> AtomicBoolean(false)
		}
	)

	/**
	 * Without a visibility threshold, a fixed threshold of 0.01f is used.
	 */
	constructor(dampingRatio: Float, stiffness: Float, visibilityThreshold: androidx.compose.animation.core.AnimationVector?) : this(
		29,
		q8.i_2(
			22,
			if (visibilityThreshold != null) {
				ia.of_2(dampingRatio, stiffness, visibilityThreshold)
			} else {
				BubbleSystem().also { it.p = androidx.compose.animation.core.FloatSpringSpec(dampingRatio, stiffness, 0.01f) }
			}
		)
	)

	/**
	 * The bottom margin is added so the edge includes the child's margin.
	 */
	override fun A(view: View): Int {
		val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as o7.d0_2
		return (delegate as o7.c0_2).z(view) + layoutParams.bottomMargin
	}

	/**
	 * The top margin is subtracted, mirroring A.
	 */
	override fun k(view: View): Int {
		val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as o7.d0_2
		return (delegate as o7.c0_2).F(view) - layoutParams.topMargin
	}

	override fun B(bitmap: Bitmap) {
		(delegate as tb.j).c(bitmap, 3)
	}

	override fun create(modelClass: Class<*>): androidx.lifecycle.ViewModel =
		when (tag) {
			12 ->
				throw UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.")
			else -> throw UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.")
		}

	/**
	 * Tag 12 resolves the view model through the keyed provider map and the assisted-factory
	 * table. A class may be in only one of them. A creation callback in the extras is required
	 * when an assisted factory exists and rejected when none does.
	 */
	override fun create(modelClass: Class<*>, extras: androidx.lifecycle.viewmodel.CreationExtras): androidx.lifecycle.ViewModel =
		when (tag) {
			12 -> {
				val retainedLifecycle = dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl()
				val holder = delegate as BubbleSystem
				extras.createSavedStateHandle()

				val appComponent = holder.p as AppComponent2
				val component = StateHolder()
				component.a = SwitchingProvider(appComponent, 0, 1)
				component.b = SwitchingProvider(appComponent, 1, 1)
				component.c = SwitchingProvider(appComponent, 2, 1)
				component.d = SwitchingProvider(appComponent, 3, 1)
				component.e = SwitchingProvider(appComponent, 4, 1)
				component.f = SwitchingProvider(appComponent, 5, 1)
				component.g = SwitchingProvider(appComponent, 6, 1)
				component.h = SwitchingProvider(appComponent, 7, 1)
				component.i = SwitchingProvider(appComponent, 8, 1)
				component.j = SwitchingProvider(appComponent, 9, 1)
				component.k = SwitchingProvider(appComponent, 10, 1)
				component.l = SwitchingProvider(appComponent, 11, 1)
				val hiltComponent = dagger.hilt.EntryPoints.get(component, dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint::class.java) as StateHolder

				// View model providers keyed by view model class name
				val builder = com.google.common.collect.ImmutableMap.builderWithExpectedSize<String, Any?>(12)
				builder.put("da.q0", hiltComponent.a)
				builder.put("com.zenvaria.tv.ui.screens.collections.j3", hiltComponent.b)
				builder.put("ea.qa", hiltComponent.c)
				builder.put("ga.n8", hiltComponent.d)
				builder.put("u9.m0", hiltComponent.e)
				builder.put("ha.h0", hiltComponent.f)
				ia.yf_2.g
				builder.put("ia.ue", hiltComponent.g)
				builder.put("ka.b3", hiltComponent.h)
				builder.put("la.x4", hiltComponent.i)
				builder.put("ma.qb", hiltComponent.j)
				builder.put("ra.e", hiltComponent.k)
				builder.put("na.i2", hiltComponent.l)
				// The lookup uses modelClass.name, so each key above must equal the fully
				// qualified class name exactly. A miss yields null and fails below unless an
				// assisted factory exists.
				val provider = builder.buildOrThrow().get(modelClass.name) as javax.inject.Provider<*>?
				val callbackKey: m5.b0_2 = dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.CREATION_CALLBACK_KEY
				@Suppress("UNCHECKED_CAST")
				val creationCallback = (extras.p_3 as LinkedHashMap<Any?, Any?>).get(callbackKey) as kotlin.Function1?
				dagger.hilt.EntryPoints.get(component, dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint::class.java) as dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint
				val assistedFactory = com.google.common.collect.ImmutableMap.v.get(modelClass)
				val viewModel: androidx.lifecycle.ViewModel
				if (assistedFactory == null) {
					if (creationCallback != null) {
						throw IllegalStateException(
							"Found creation callback but class " + modelClass.name +
									" does not have an assisted factory specified in @HiltViewModel."
						)
					}
					if (provider == null) {
						throw IllegalStateException(
							"Expected the @HiltViewModel-annotated class " + modelClass.name +
									" to be available in the multi-binding of @HiltViewModelMap but none was found."
						)
					}
					viewModel = provider.get() as androidx.lifecycle.ViewModel
				} else {
					if (provider != null) {
						throw AssertionError(
							"Found the @HiltViewModel-annotated class " + modelClass.name +
									" in both the multi-bindings of @HiltViewModelMap and @HiltViewModelAssistedMap."
						)
					}
					if (creationCallback == null) {
						throw IllegalStateException(
							"Found @HiltViewModel-annotated class " + modelClass.name +
									" using @AssistedInject but no creation callback was provided in CreationExtras."
						)
					}
					viewModel = creationCallback.invoke(assistedFactory) as androidx.lifecycle.ViewModel
				}

				// Close the retained lifecycle together with the view model
				val closeable = Closeable { retainedLifecycle.dispatchOnCleared() }
				val impl = viewModel.a_4
				if (impl != null) {
					if (impl.d) {
						n4.c_2.a(closeable)
					} else {
						synchronized(impl.a) {
							impl.c.add(closeable)
						}
					}
				}
				viewModel
			}
			else -> {
				val holder = BubbleSystem()
				holder.p = extras
				val viewModelComponent =
					(dagger.hilt.EntryPoints.get(delegate as d.i_2, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint::class.java) as AppComponent2).b
				dagger.hilt.android.internal.managers.ActivityRetainedComponentManager.ActivityRetainedComponentViewModel(ComponentHolder(viewModelComponent), holder)
			}
		}

	override fun create(modelClass: kotlin.reflect.KClass<*>, extras: androidx.lifecycle.viewmodel.CreationExtras): androidx.lifecycle.ViewModel {
		val currentTag = tag
		return a0.z_2.a(this, modelClass, extras)
	}

	override fun onComplete(listener: com.google.android.gms.tasks.Task) {
		((delegate as rb.x_2).e as rb.c_2).e("launchApplication", listener)
	}

	override fun q(): Type = delegate as Type

	/**
	 * Command values other than 1, 2, 4 and 8 are ignored.
	 */
	fun dispatchUpdate(update: o7.a_2) {
		val command = update.a
		val recyclerView = delegate as RecyclerView
		when (command) {
			1 -> recyclerView.B.e0(update.b, update.c)
			2 -> recyclerView.B.h0(update.b, update.c)
			4 -> recyclerView.B.j0(recyclerView, update.b, update.c)
			8 -> recyclerView.B.g0(update.b, update.c)
		}
	}

	/**
	 * Only connections whose p list is empty are removed, checked and flagged under the
	 * connection's own lock. Each socket is closed after the lock is released.
	 */
	fun evictAll() {
		val pool = delegate as okhttp3.internal.connection.RealConnectionPool
		val iterator = (pool.e as ConcurrentLinkedQueue<*>).iterator()
		while (iterator.hasNext()) {
			val connection = iterator.next() as okhttp3.internal.connection.RealConnection
			val socket: Socket? = synchronized(connection) {
				if (connection.p.isEmpty()) {
					iterator.remove()
					connection.j_2 = true
					connection.d!!
				} else {
					null
				}
			}
			if (socket != null) {
				socket.closeQuietly()
			}
		}
		// pool.c.a() runs only once the queue has been fully drained.
		if ((pool.e as ConcurrentLinkedQueue<*>).isEmpty()) {
			(pool.c as okhttp3.internal.concurrent.TaskQueue).a()
		}
	}

	fun countIdleConnections() {
		@Suppress("UNCHECKED_CAST")
		val connections = (delegate as okhttp3.internal.connection.RealConnectionPool).e as ConcurrentLinkedQueue<okhttp3.internal.connection.RealConnection>
		connections.count { connection ->
			synchronized(connection) {
				connection.p.isEmpty()
			}
		}
	}

	/**
	 * Only a holder whose view is absent from u_3.s is returned, and holders with h() set are
	 * skipped. If every match is in that list, the result is null.
	 */
	fun findViewHolderAtPosition(position: Int): RecyclerView.ViewHolder? {
		val recyclerView = delegate as RecyclerView
		val childCount = recyclerView.u_3.w()
		var found: RecyclerView.ViewHolder? = null
		for (i in 0 until childCount) {
			val holder: RecyclerView.ViewHolder? = RecyclerView.F(recyclerView.u_3.v(i))
			if (holder != null && !holder.h() && holder.c == position) {
				@Suppress("UNCHECKED_CAST")
				if (!(recyclerView.u_3.s as ArrayList<Any?>).contains(holder.a)) {
					found = holder
					break
				}
				found = holder
			}
		}
		@Suppress("UNCHECKED_CAST")
		if (found == null || (recyclerView.u_3.s as ArrayList<Any?>).contains(found.a)) {
			return null
		}
		return found
	}

	/**
	 * The range is half-open, [positionStart, positionStart + itemCount). For example, start 3 and
	 * count 2 touch positions 3 and 4 only.
	 */
	fun markRangeUpdated(positionStart: Int, itemCount: Int) {
		val recyclerView = delegate as RecyclerView
		val childCount = recyclerView.u_3.w()
		val positionEnd = itemCount + positionStart
		for (i in 0 until childCount) {
			val child = recyclerView.u_3.v(i)
			val holder: RecyclerView.ViewHolder? = RecyclerView.F(child)
			if (holder != null && !holder.o()) {
				val holderPosition = holder.c
				if (holderPosition >= positionStart && holderPosition < positionEnd) {
					holder.a(2)
					holder.a(1024)
					(child.layoutParams as o7.d0_2).c = true
				}
			}
		}
		val recycler = recyclerView.r
		val cachedViews = recycler.e as ArrayList<*>
		// The cache is walked from the end, so dropping entry i through recycler.i(i) cannot shift
		// entries that have not been visited yet.
		for (i in cachedViews.size - 1 downTo 0) {
			val holder = cachedViews[i] as RecyclerView.ViewHolder?
			if (holder != null) {
				val holderPosition = holder.c
				if (holderPosition >= positionStart && holderPosition < positionEnd) {
					holder.a(2)
					recycler.i(i)
				}
			}
		}
		recyclerView.x0 = true
	}

	/**
	 * Holders at or after positionStart move by itemCount. Inserting 2 at 5 turns 5 into 7 and
	 * leaves 4 unchanged. Cached holders get the same shift.
	 */
	fun offsetPositionsForInsert(positionStart: Int, itemCount: Int) {
		val recyclerView = delegate as RecyclerView
		val childCount = recyclerView.u_3.w()
		for (i in 0 until childCount) {
			val holder: RecyclerView.ViewHolder? = RecyclerView.F(recyclerView.u_3.v(i))
			if (holder != null && !holder.o() && holder.c >= positionStart) {
				holder.l(itemCount, false)
				recyclerView.t0.f = true
			}
		}
		val cachedViews = recyclerView.r.e as ArrayList<*>
		val cachedCount = cachedViews.size
		for (i in 0 until cachedCount) {
			val holder = cachedViews[i] as RecyclerView.ViewHolder?
			if (holder != null && holder.c >= positionStart) {
				holder.l(itemCount, false)
			}
		}
		recyclerView.requestLayout()
		recyclerView.w0 = true
	}

	/**
	 * Example: moving 2 to 5 shifts the holder at 2 by +3 and the holders at 3..5 by -1. Moving 5
	 * to 2 shifts 5 by -3 and 2..4 by +1. When from == to, the single holder gets offset 0.
	 */
	fun offsetPositionsForMove(from: Int, to: Int) {
		val recyclerView = delegate as RecyclerView
		val childCount = recyclerView.u_3.w()
		var cacheOffset = -1
		val start: Int
		val end: Int
		val inBetweenOffset: Int
		if (from < to) {
			start = from
			end = to
			inBetweenOffset = -1
		} else {
			end = from
			start = to
			inBetweenOffset = 1
		}
		for (i in 0 until childCount) {
			val holder: RecyclerView.ViewHolder? = RecyclerView.F(recyclerView.u_3.v(i))
			if (holder != null) {
				val holderPosition = holder.c
				if (holderPosition >= start && holderPosition <= end) {
					if (holderPosition == from) {
						holder.l(to - from, false)
					} else {
						holder.l(inBetweenOffset, false)
					}
					recyclerView.t0.f = true
				}
			}
		}
		val recycler = recyclerView.r
		val cacheStart: Int
		val cacheEnd: Int
		if (from < to) {
			cacheStart = from
			cacheEnd = to
		} else {
			cacheEnd = from
			cacheStart = to
			cacheOffset = 1
		}
		val cachedViews = recycler.e as ArrayList<*>
		val cachedCount = cachedViews.size
		for (i in 0 until cachedCount) {
			val holder = cachedViews[i] as RecyclerView.ViewHolder?
			if (holder != null) {
				val holderPosition = holder.c
				if (holderPosition >= cacheStart && holderPosition <= cacheEnd) {
					if (holderPosition == from) {
						holder.l(to - from, false)
					} else {
						holder.l(cacheOffset, false)
					}
				}
			}
		}
		recyclerView.requestLayout()
		recyclerView.w0 = true
	}

	override fun f(): Int {
		val layoutManager = delegate as o7.c0_2
		return layoutManager.o - layoutManager.H()
	}

	override fun v(index: Int): View {
		return (delegate as o7.c0_2).v(index)
	}

	override fun x(): Int {
		return (delegate as o7.c0_2).K()
	}

	fun translateCanvas(x: Float, y: Float) {
		(delegate as androidx.compose.ui.graphics.drawscope.DrawContext).canvas.translate(x, y)
	}

	/**
	 * Translating to the centre, rotating, then translating back makes the rotation pivot on
	 * center rather than on the origin.
	 */
	fun rotateAroundCenter(angle: Float, center: Long) {
		val matrix = (delegate as androidx.compose.ui.graphics.drawscope.DrawContext).canvas
		matrix.translate(center.x, center.y)
		matrix.rotate(angle)
		matrix.translate(-center.x, -center.y)
	}

	/**
	 * The new size is the current size minus both insets. For example, 100x80 with left 10, right
	 * 10, top 5 and bottom 5 gives 80x70. Insets larger than the size fail the require before
	 * anything is changed.
	 */
	fun setSizeAndOffset(left: Float, top: Float, right: Float, bottom: Float) {
		val drawContext = delegate as androidx.compose.ui.graphics.drawscope.DrawContext
		val matrix = drawContext.canvas
		val packedSize = Size(
			drawContext.size.width - (right + left),
			drawContext.size.height - (bottom + top)
		)
		require(
			(packedSize.width >= 0f && packedSize.height >= 0f
				    ) ) { "Width and height must be greater than or equal to zero" }
		drawContext.size = packedSize
		matrix.translate(left, top)
	}

	/**
	 * Same pivot pattern as rotateAroundCenter, applied to scaling.
	 */
	fun scaleAroundCenter(scaleX: Float, scaleY: Float, center: Long) {
		val matrix = (delegate as androidx.compose.ui.graphics.drawscope.DrawContext).canvas
		matrix.translate(center.x, center.y)
		matrix.scale(scaleX, scaleY)
		matrix.translate(-center.x, -center.y)
	}

	fun drawRect(left: Float, top: Float, right: Float, bottom: Float, blendMode: Int) {
		(delegate as androidx.compose.ui.graphics.drawscope.DrawContext).canvas.g(left, top, right, bottom, blendMode)
	}

	override fun p(start: androidx.compose.animation.core.AnimationVector, end: androidx.compose.animation.core.AnimationVector, initialVelocity: androidx.compose.animation.core.AnimationVector): Long {
		return (delegate as androidx.compose.animation.core.VectorizedFloatAnimationSpec<androidx.compose.animation.core.AnimationVector>).getDurationNanos(start, end, initialVelocity)
	}

	override fun j(
		time: Long,
		start: androidx.compose.animation.core.AnimationVector,
		end: androidx.compose.animation.core.AnimationVector,
		initialVelocity: androidx.compose.animation.core.AnimationVector
	): androidx.compose.animation.core.AnimationVector {
		return (delegate as q8.i_2).j(time, start, end, initialVelocity)
	}

	override fun y(
		time: Long,
		a: androidx.compose.animation.core.AnimationVector,
		b: androidx.compose.animation.core.AnimationVector,
		c: androidx.compose.animation.core.AnimationVector
	): androidx.compose.animation.core.AnimationVector {
		return (delegate as q8.i_2).y(time, a, b, c)
	}

	override fun G(a: androidx.compose.animation.core.AnimationVector, b: androidx.compose.animation.core.AnimationVector, c: androidx.compose.animation.core.AnimationVector): androidx.compose.animation.core.AnimationVector {
		return (delegate as androidx.compose.animation.core.VectorizedFloatAnimationSpec<androidx.compose.animation.core.AnimationVector>).getEndVelocity(a, b, c)
	}

	/**
	 * The cast only checks the delegate type; the result is always false.
	 */
	override fun b(): Boolean {
		delegate as androidx.compose.animation.core.VectorizedFloatAnimationSpec<*>
		return false
	}

	/**
	 * The future is returned right away and is settled later by the callback passed to call.enqueue.
	 */
	override fun m(call: retrofit2.Call<Any?>): Any {
		val future = pi.h(call)
		call.enqueue(k2.v_2(17, future))
		return future
	}

	/**
	 * A pointer with no stored entry reports its current time and position as the previous ones,
	 * with previous pressed false.
	 */
	fun buildPointerEvent(event: q8.l_2, view: AndroidComposeView): d.l_2 {
		val changes = event.q as ArrayList<*>
		val result = r.j(changes.size)
		val changeCount = changes.size
		for (i in 0 until changeCount) {
			val change = changes[i] as s1.s_2
			val previousData = delegate as r.j
			val previousEntry = previousData.d(change.a) as s1.r_2?
			val previousTime: Long
			val previousPressed: Boolean
			val previousPosition: Long
			if (previousEntry == null) {
				previousTime = change.b
				previousPosition = change.d
				previousPressed = false
			} else {
				previousPosition = view.x(previousEntry.b)
				previousTime = previousEntry.a
				previousPressed = previousEntry.c
			}
			result.i(change.a, s1.q_2(change.a, change.b, change.d, change.e, change.f, previousTime, previousPosition, previousPressed, change.g, change.i, change.j, change.k))
			val pointerId = change.a
			val pressed = change.e
			// Pressed pointers overwrite their stored entry, so the next event sees this change as
			// its previous state.
			if (pressed) {
				previousData.i(pointerId, s1.r_2(change.b, change.c, pressed))
			} else {
				// Mark the stored entry as deleted
				val index = s.a_2.b(previousData.q, previousData.s_3, pointerId)
				if (index >= 0) {
					val values = previousData.r_3
					val deleted = r.k_2.a
					// The slot is reused with a deleted marker rather than removed, and p is set
					// only when a slot actually changes.
					if (values[index] !== deleted) {
						values[index] = deleted
						previousData.p = true
					}
				}
			}
		}
		return d.l_2(result, event)
	}

	override fun c(newState: Int) {
	}

	/**
	 * Only the code is forwarded as the result code; data is not passed on.
	 */
	override fun i(code: Int, data: Serializable?) {
		if (code == 6 || code == 7 || code == 8) {
			val throwable = data as Throwable?
		}
		(delegate as ProfileInstallReceiver).setResultCode(code)
	}

	/**
	 * The owner's own r menu always returns false. Otherwise the call goes to owner.t, and false
	 * is returned when owner.t is null.
	 */
	override fun n(menu: n.i_2): Boolean {
		val owner = delegate as o.h
		if (menu === owner.r) return false
		(menu as n.t_2).x
		return owner.t?.n(menu) ?: false
	}

	override fun a(menu: n.i_2, allMenusAreClosing: Boolean) {
		if (menu is n.t_2) {
			menu.w.j().c(false)
		}
		(delegate as o.h).t?.a(menu, allMenusAreClosing)
	}

	override fun z(newState: Int) {
	}

	override fun h() {
		(delegate as ja.r_2).e = true
	}

	override fun seekMap(seekMap: androidx.media3.extractor.SeekMap) {
		(delegate as ja.r_2).d = seekMap
	}

	/**
	 * Only the first track of type 2 gets the buffering output, stored in extractor.g. Every other
	 * track, and later type-2 tracks, go to a DataForwarder.
	 */
	override fun track(trackId: Int, trackType: Int): androidx.media3.extractor.TrackOutput {
		if (trackType == 2) {
			val extractor = delegate as ja.r_2
			if (extractor.g == null) {
				val output = BufferingOutput(SampleOutputSink(extractor), ActionDispatcher(16, extractor))
				extractor.g = output
				return output
			}
		}
		return DataForwarder()
	}

	/**
	 * An IllegalStateException here means the result was already set. It is only logged, and
	 * listeners are still notified.
	 */
	override fun d(name: String, requestId: Long, statusCode: Int, customData: m5.y_2, startTime: Long, endTime: Long) {
		val request = delegate as sb.o_2
		try {
			request.o(sb.l_2(Status(statusCode, null, null, null)))
		} catch (e: IllegalStateException) {
			com.google.android.gms.cast.framework.media.RemoteMediaClient.j_2.c("Result already set when calling onRequestCompleted")
		}
		@Suppress("UNCHECKED_CAST")
		for (listener in request.p.h as CopyOnWriteArrayList<com.google.android.gms.cast.framework.media.RemoteMediaClient.Callback>) {
			listener.f(name, requestId, statusCode, startTime, endTime)
		}
	}

	/**
	 * Status 2103 is reported both to the request result and to every listener.
	 */
	override fun s(name: String, requestId: Long, startTime: Long, endTime: Long) {
		val request = delegate as sb.o_2
		try {
			val status = Status(2103, null, null, null)
			request.o(sb.l_2(request, status))
		} catch (e: IllegalStateException) {
			com.google.android.gms.cast.framework.media.RemoteMediaClient.j_2.c("Result already set when calling onRequestReplaced")
		}
		@Suppress("UNCHECKED_CAST")
		for (listener in request.p.h as CopyOnWriteArrayList<com.google.android.gms.cast.framework.media.RemoteMediaClient.Callback>) {
			listener.f(name, requestId, 2103, startTime, endTime)
		}
	}

	/**
	 * result.raw().isSuccessful alone decides whether the future gets the body or a retrofit2.HttpException failure.
	 */
	override fun onResponse(call: retrofit2.Call, result: retrofit2.Response) {
		val successful = result.raw().isSuccessful
		val future = delegate as java.util.concurrent.CompletableFuture<Any?>
		if (successful) {
			future.complete(result.body())
		} else {
			future.completeExceptionally(retrofit2.HttpException(result))
		}
	}

	override fun onFailure(call: retrofit2.Call, t: Throwable) {
		(delegate as java.util.concurrent.CompletableFuture<Any?>).completeExceptionally(t)
	}

	/**
	 * A space is added only when org.jsoup.nodes.TextNode.K(builder) is false.
	 */
	override fun E(node: org.jsoup.nodes.Node, depth: Int) {
		if (node is org.jsoup.nodes.Element) {
			val next = node.s()
			if (node.s.s && (next is org.jsoup.nodes.TextNode || next is org.jsoup.nodes.Element && !next.s.t)) {
				val builder = delegate as StringBuilder
				if (!org.jsoup.nodes.TextNode.K(builder)) {
					builder.append(' ')
				}
			}
		}
	}

	override fun H(node: org.jsoup.nodes.Node, depth: Int) {
		val builder = delegate as StringBuilder
		if (node is org.jsoup.nodes.TextNode) {
			val text = node.H()
			if (!org.jsoup.nodes.Element.O(node.p) && node !is org.jsoup.nodes.CDataNode) {
				org.jsoup.internal.StringUtil.appendNormalisedWhitespace(text, builder, org.jsoup.nodes.TextNode.K(builder))
				return
			}
			builder.append(text)
			return
		}
		if (node is org.jsoup.nodes.Element) {
			if (builder.length > 0 && (node.s.s || node.r("br")) && !org.jsoup.nodes.TextNode.K(builder)) {
				builder.append(' ')
			}
		}
	}

	/**
	 * Tag 19 sends transaction 18, then transaction 17, and completes the task with null right
	 * away without waiting for either callback.
	 */
	override fun N(client: Any?, taskSource: Any?) {
		when (tag) {
			19 -> {
				val completion = taskSource as com.google.android.gms.tasks.TaskCompletionSource
				val castClient: com.google.android.gms.common.internal.BaseGmsClient<*> = client as vb.w_2
				val service: com.google.android.gms.internal.cast.a_2 = castClient.getService() as vb.g_2
				val callbacks = com.google.android.gms.internal.cast.y0_2.i()
				val session = delegate as qb.z_2
				val parcel = service.U()
				com.google.android.gms.internal.cast.h0_2.c(parcel, session.l)
				com.google.android.gms.internal.cast.h0_2.b(parcel, callbacks)
				service.u0(parcel, 18)
				val secondService: com.google.android.gms.internal.cast.a_2 = castClient.getService() as vb.g_2
				val secondCallbacks = com.google.android.gms.internal.cast.y0_2.i()
				val secondParcel = secondService.U()
				com.google.android.gms.internal.cast.h0_2.b(secondParcel, secondCallbacks)
				secondService.u0(secondParcel, 17)
				completion.b(null)
			}
			else -> {
				val castClient: com.google.android.gms.common.internal.BaseGmsClient<*> = client as qc.c_2
				val completion = taskSource as com.google.android.gms.tasks.TaskCompletionSource
				val callback = qc.a_2(2, completion)
				val service: com.google.android.gms.internal.cast.a_2 = castClient.getService() as qc.k_2
				val options = delegate as nb.g_2
				val parcel = Parcel.obtain()
				parcel.writeInterfaceToken(service.e)
				qc.f_2.a
				parcel.writeStrongBinder(callback)
				qc.f_2.c(parcel, options)
				service.w(parcel, 3)
			}
		}
	}

	override fun toString(): String {
		return when (tag) {
			// Only tag 0 has a custom form, which needs a ComponentName delegate.
			0 -> "ProviderMetadata{ componentName=" + (delegate as ComponentName).flattenToShortString() + " }"
			else -> super.toString()
		}
	}

	/**
	 * A null converter result becomes an empty Optional rather than null.
	 */
	override fun l(value: Any?): Any? {
		val responseBody = value as okhttp3.ResponseBody
		return Optional.ofNullable((delegate as retrofit2.Converter).convert(responseBody))
	}
}
