/*
 * Adapts one stored object, the delegate, to many unrelated interfaces, choosing behaviour by the
 * integer tag and by casting the delegate to whatever type the called method expects. Secondary
 * constructors fix the tag and build a matching delegate, so each instance is meant for one family
 * of methods: RecyclerView position bookkeeping, layout margins, pooled-connection eviction, draw
 * transforms, spring forwarding, view-model creation, pointer-event assembly, text collection,
 * cast-service calls or callback-to-future bridging. Calling a method on an instance whose
 * delegate has a different type fails with ClassCastException. Both fields are read-only; all
 * mutation happens inside the delegate objects.
 */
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

// Interface implementations that don't inherit from their delegate
class TaggedDelegate(
	@JvmField val tag: Int,
	@JvmField val delegate: Any?,
) : y5.o_2, m7.c_2, oi.q_2, n.o_2, o.b0_2, o7.z0_2, androidx.lifecycle.f1_2, pi.f_2, pi.e_2, pi.k_2, zb.i_2,
    yc.c_2, vb.n_2, tb.a_2, u.l1_2 {

	/**
	 * The client argument is dropped; only the options are stored, and the non-19 branch of N
	 * later reads them back as the delegate.
	 */
	constructor(client: qc.b_2, options: nb.g_2) : this(20, options)

	/**
	 * Tag 27 stores the request whose result and listeners d and s update.
	 */
	constructor(request: sb.o_2) : this(27, request)

	/**
	 * Tag 28 stores the target that B hands bitmaps to.
	 */
	constructor(bitmapTarget: tb.j) : this(28, bitmapTarget)

	/**
	 * Tag 24 builds the pool object that evictAll and countIdleConnections read, from the idle
	 * limit and the keep-alive duration in the given unit.
	 */
	constructor(maxIdleConnections: Int, keepAliveDuration: Long, timeUnit: TimeUnit) : this(
		24,
		io.sentry.android.core.internal.util.f_2(vh.c_2.i, maxIdleConnections, keepAliveDuration, timeUnit)
	)

	/**
	 * The tag alone picks a fresh delegate; tag 6 gets a WeakHashMap, tag 25 a SparseArray with
	 * initial capacity 10, and any tag not listed gets AtomicBoolean(false).
	 */
	constructor(tag: Int) : this(
		tag,
		when (tag) {
			6 -> WeakHashMap<Any, Any>()
			13 -> pa.f_2(i1.j0_2.e(255, 240, 200))
			14 -> pa.t_2(0)
			21 -> r0.a0_2()
			25 -> SparseArray<Any>(10)
			26 -> r.j(null)
			else -> AtomicBoolean(false)
		}
	)

	/**
	 * With a threshold the spring spec is built directly; without one a holder carries a spec
	 * whose threshold is 0.01f, and either is wrapped as the q8.i_2 delegate that p, j, y, G and b
	 * cast to.
	 */
	constructor(dampingRatio: Float, stiffness: Float, visibilityThreshold: u.q_2?) : this(
		29,
		q8.i_2(
			22,
			if (visibilityThreshold != null) {
				ia.of_2(dampingRatio, stiffness, visibilityThreshold)
			} else {
				BubbleSystem().also { it.p = u.c0_2(dampingRatio, stiffness, 0.01f) }
			}
		)
	)

	/**
	 * Adds the bottom margin to the value from z; z = 300 with bottomMargin 16 gives 316, and
	 * layout params of any other class fail the cast.
	 */
	override fun A(view: View): Int {
		val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as o7.d0_2
		return (delegate as o7.c0_2).z(view) + layoutParams.bottomMargin
	}

	/**
	 * Mirror of A: subtracts the top margin from F(view), so F = 40 with topMargin 8 gives 32.
	 */
	override fun k(view: View): Int {
		val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as o7.d0_2
		return (delegate as o7.c0_2).F(view) - layoutParams.topMargin
	}

	/**
	 * Hands the bitmap on with the fixed second argument 3.
	 */
	override fun B(bitmap: Bitmap) {
		(delegate as tb.j).c(bitmap, 3)
	}

	/**
	 * Every tag throws here, so callers must go through C, which receives creation extras.
	 */
	override fun e(modelClass: Class<*>): androidx.lifecycle.c1_2 =
		when (tag) {
			12 ->
				throw UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.")
			else -> throw UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.")
		}

	/**
	 * Tag 12 builds a component of twelve providers, picks the one registered under the model
	 * class name, and creates the view model either from it or from an assisted factory plus a
	 * creation callback; other tags wrap the extras in a holder and build from the delegate's
	 * component.
	 */
	override fun C(modelClass: Class<*>, extras: l4.b_2): androidx.lifecycle.c1_2 =
		when (tag) {
			12 -> {
				val retainedLifecycle = of.g_2()
				val holder = delegate as BubbleSystem
				androidx.lifecycle.w0_2.d(extras)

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
				val hiltComponent = io.sentry.config.a_2.q(of.d_2::class.java, component) as StateHolder

				// View model providers keyed by view model class name
				ad.s_2.d(12, "expectedSize")
				// The builder is created for exactly the twelve entries added below, the same
				// count checked as expectedSize.
				val builder = a1.f0_2(12)
				builder.L("da.q0", hiltComponent.a)
				builder.L("com.zenvaria.tv.ui.screens.collections.j3", hiltComponent.b)
				builder.L("ea.qa", hiltComponent.c)
				builder.L("ga.n8", hiltComponent.d)
				builder.L("u9.m0", hiltComponent.e)
				builder.L("ha.h0", hiltComponent.f)
				ia.yf_2.g
				builder.L("ia.ue", hiltComponent.g)
				builder.L("ka.b3", hiltComponent.h)
				builder.L("la.x4", hiltComponent.i)
				builder.L("ma.qb", hiltComponent.j)
				builder.L("ra.e", hiltComponent.k)
				builder.L("na.i2", hiltComponent.l)
				// Keys are fully qualified class names, so a model class not among the twelve
				// gives a null provider.
				val provider = builder.f(true).get(modelClass.name) as uf.a_2?
				val callbackKey: m5.b0_2 = of.e_2.s
				@Suppress("UNCHECKED_CAST")
				val creationCallback = (extras.p_3 as LinkedHashMap<Any?, Any?>).get(callbackKey) as lg.d_2?
				io.sentry.config.a_2.q(of.d_2::class.java, component) as of.d_2
				val assistedFactory = ad.x1_2.v.get(modelClass)
				val viewModel: androidx.lifecycle.c1_2
				// Four checks: a callback without an assisted factory fails; no factory and no
				// provider fails; a class with both a provider and a factory fails with
				// AssertionError; an assisted factory without a callback fails.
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
					viewModel = provider.get() as androidx.lifecycle.c1_2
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
					viewModel = creationCallback.b(assistedFactory) as androidx.lifecycle.c1_2
				}

				// Close the retained lifecycle together with the view model
				val closeable = Closeable { retainedLifecycle.a() }
				// If impl.d is already set, the closeable goes straight to n4.c_2.a; otherwise it
				// is queued in impl.c for later.
				val impl = viewModel.a_4
				if (impl != null) {
					if (impl.d) {
						n4.c_2.a(closeable)
					} else {
						// impl.c is only changed while holding impl.a, so queuing does not race
						// with other users of that lock.
						synchronized(impl.a) {
							impl.c.add(closeable)
						}
					}
				}
				viewModel
			}
			else -> {
				// The extras travel in a fresh holder's p field together with the component taken
				// from the delegate.
				val holder = BubbleSystem()
				holder.p = extras
				val viewModelComponent =
					(u4.h.T0(delegate as d.i_2, pf.c_2::class.java) as AppComponent2).b
				pf.d_2(ComponentHolder(viewModelComponent), holder)
			}
		}

	/**
	 * Forwards to a0.z_2.a with this instance as receiver.
	 */
	override fun u(modelClass: kotlin.jvm.internal.f_2, extras: l4.b_2): androidx.lifecycle.c1_2 {
		val currentTag = tag
		return a0.z_2.a(this, modelClass, extras)
	}

	/**
	 * Registers the listener under the "launchApplication" key on the delegate's e object.
	 */
	override fun D(listener: yc.l_2) {
		((delegate as rb.x_2).e as rb.c_2).e("launchApplication", listener)
	}

	override fun q(): Type = delegate as Type

	/**
	 * Commands 1, 2, 4 and 8 each select one layout-manager callback with b and c as arguments;
	 * command 2 with b = 5, c = 3 calls h0(5, 3), and any other command does nothing.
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
	 * Removes every pooled connection whose p collection is empty and hands its socket to
	 * th.b_2.e; connections with a non-empty p stay, and once the queue is empty c.a() runs.
	 */
	fun evictAll() {
		val pool = delegate as io.sentry.android.core.internal.util.f_2
		val iterator = (pool.e as ConcurrentLinkedQueue<*>).iterator()
		while (iterator.hasNext()) {
			val connection = iterator.next() as wh.j
			// Emptiness test, removal and the j_2 flag happen under the connection's own lock; the
			// socket call runs after the lock is released.
			val socket: Socket? = synchronized(connection) {
				if (connection.p.isEmpty()) {
					iterator.remove()
					connection.j_2 = true
					// A connection chosen for removal must have a socket; a null d throws
					// NullPointerException here.
					connection.d!!
				} else {
					null
				}
			}
			if (socket != null) {
				th.b_2.e(socket)
			}
		}
		if ((pool.e as ConcurrentLinkedQueue<*>).isEmpty()) {
			(pool.c as vh.b_2).a()
		}
	}

	/**
	 * Counts connections whose p is empty, taking each connection's lock in turn, so the result is
	 * a snapshot that may change right after.
	 */
	fun countIdleConnections(): Int {
		@Suppress("UNCHECKED_CAST")
		val connections = (delegate as io.sentry.android.core.internal.util.f_2).e as ConcurrentLinkedQueue<wh.j>
		return connections.count { connection ->
			synchronized(connection) {
				connection.p.isEmpty()
			}
		}
	}

	/**
	 * Only attached children are scanned; a holder matches when h() is false and c equals the
	 * position, and one whose view is not in u_3.s is returned at once.
	 */
	fun findViewHolderAtPosition(position: Int): o7.q0_2? {
		val recyclerView = delegate as RecyclerView
		val childCount = recyclerView.u_3.w()
		var found: o7.q0_2? = null
		for (i in 0 until childCount) {
			val holder: o7.q0_2? = RecyclerView.F(recyclerView.u_3.v(i))
			if (holder != null && !holder.h() && holder.c == position) {
				@Suppress("UNCHECKED_CAST")
				if (!(recyclerView.u_3.s as ArrayList<Any?>).contains(holder.a)) {
					found = holder
					break
				}
				// A match whose view is in u_3.s is remembered but rejected by the final check, so
				// two matches at 3, the first in s and the second not, yield the second, while a
				// lone match in s yields null.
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
	 * The range is end-exclusive: start 4 with count 3 covers positions 4, 5 and 6.
	 */
	fun markRangeUpdated(positionStart: Int, itemCount: Int) {
		val recyclerView = delegate as RecyclerView
		val childCount = recyclerView.u_3.w()
		val positionEnd = itemCount + positionStart
		for (i in 0 until childCount) {
			val child = recyclerView.u_3.v(i)
			val holder: o7.q0_2? = RecyclerView.F(child)
			// Holders where o() is true are skipped; each matching attached holder gets flags 2
			// and 1024 and its layout params' c flag.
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
		// Walking backwards keeps unvisited indices valid when recycler.i(i) removes entry i from
		// the cache list.
		for (i in cachedViews.size - 1 downTo 0) {
			val holder = cachedViews[i] as o7.q0_2?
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
	 * Every holder at or after positionStart shifts by itemCount; inserting 2 at 5 moves a holder
	 * at 5 to 7 and leaves one at 4 alone.
	 */
	fun offsetPositionsForInsert(positionStart: Int, itemCount: Int) {
		val recyclerView = delegate as RecyclerView
		val childCount = recyclerView.u_3.w()
		for (i in 0 until childCount) {
			val holder: o7.q0_2? = RecyclerView.F(recyclerView.u_3.v(i))
			if (holder != null && !holder.o() && holder.c >= positionStart) {
				holder.l(itemCount, false)
				// Set only when an attached holder actually shifted.
				recyclerView.t0.f = true
			}
		}
		val cachedViews = recyclerView.r.e as ArrayList<*>
		val cachedCount = cachedViews.size
		for (i in 0 until cachedCount) {
			val holder = cachedViews[i] as o7.q0_2?
			if (holder != null && holder.c >= positionStart) {
				holder.l(itemCount, false)
			}
		}
		recyclerView.requestLayout()
		recyclerView.w0 = true
	}

	/**
	 * The moved holder shifts by to - from and the others in the closed range by one toward the
	 * gap; moving 2 to 5 turns 2, 3, 4, 5 into 5, 2, 3, 4, and moving 5 to 2 turns 2, 3, 4, 5 into
	 * 3, 4, 5, 2.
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
			val holder: o7.q0_2? = RecyclerView.F(recyclerView.u_3.v(i))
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
			val holder = cachedViews[i] as o7.q0_2?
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

	/**
	 * Returns o minus H(); o = 1080 and H() = 48 give 1032.
	 */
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
		(delegate as q8.l_2).o().h(x, y)
	}

	/**
	 * Translating to the center, rotating and translating back makes the packed center the pivot;
	 * h1.c_2.d and e unpack its two coordinates.
	 */
	fun rotateAroundCenter(angle: Float, center: Long) {
		val matrix = (delegate as q8.l_2).o()
		matrix.h(h1.c_2.d(center), h1.c_2.e(center))
		matrix.d(angle)
		matrix.h(-h1.c_2.d(center), -h1.c_2.e(center))
	}

	/**
	 * Shrinks the current size by the insets and moves the origin by left and top; a 200 by 100
	 * size with insets 10, 5, 20, 5 becomes 170 by 90.
	 */
	fun setSizeAndOffset(left: Float, top: Float, right: Float, bottom: Float) {
		val drawContext = delegate as q8.l_2
		val matrix = drawContext.o()
		val packedSize = bi.e_2.d(
			h1.f_2.d(drawContext.q()) - (right + left),
			h1.f_2.b(drawContext.q()) - (bottom + top)
		)
		// Insets larger than the size give a negative dimension and an IllegalArgumentException
		// before anything changes.
		require(
			(h1.f_2.d(packedSize) >= 0f && h1.f_2.b(
				packedSize
			) >= 0f
				    ) ) { "Width and height must be greater than or equal to zero" }
		drawContext.z(packedSize)
		matrix.h(left, top)
	}

	/**
	 * Same pivot pattern as rotateAroundCenter, with scaling in place of rotation.
	 */
	fun scaleAroundCenter(scaleX: Float, scaleY: Float, center: Long) {
		val matrix = (delegate as q8.l_2).o()
		matrix.h(h1.c_2.d(center), h1.c_2.e(center))
		matrix.b(scaleX, scaleY)
		matrix.h(-h1.c_2.d(center), -h1.c_2.e(center))
	}

	fun drawRect(left: Float, top: Float, right: Float, bottom: Float, blendMode: Int) {
		(delegate as q8.l_2).o().g(left, top, right, bottom, blendMode)
	}

	/**
	 * This and the next three methods forward unchanged to the spring object built by the tag-29
	 * constructor.
	 */
	override fun p(start: u.q_2, end: u.q_2, initialVelocity: u.q_2): Long {
		return (delegate as q8.i_2).p(start, end, initialVelocity)
	}

	override fun j(
		time: Long,
		start: u.q_2,
		end: u.q_2,
		initialVelocity: u.q_2
	): u.q_2 {
		return (delegate as q8.i_2).j(time, start, end, initialVelocity)
	}

	override fun y(
		time: Long,
		a: u.q_2,
		b: u.q_2,
		c: u.q_2
	): u.q_2 {
		return (delegate as q8.i_2).y(time, a, b, c)
	}

	override fun G(a: u.q_2, b: u.q_2, c: u.q_2): u.q_2 {
		return (delegate as q8.i_2).G(a, b, c)
	}

	/**
	 * The cast still fails on a wrong delegate, but the answer is false in every case.
	 */
	override fun b(): Boolean {
		delegate as q8.i_2
		return false
	}

	/**
	 * Returns the future at once; the k2.v_2 wrapper passed to call.A holds it so the call's
	 * outcome can complete it.
	 */
	override fun m(call: pi.w_2): Any {
		val future = pi.h(call)
		call.A(k2.v_2(17, future))
		return future
	}

	/**
	 * Builds one merged entry per pointer change, pairing current data with the previous data
	 * stored in the delegate map under the same pointer id.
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
			// A pointer seen for the first time uses its own time and position as the previous
			// ones and counts as not previously pressed.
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
			// Pressed pointers store fresh data for the next event; released ones have their
			// stored slot marked deleted.
			if (pressed) {
				previousData.i(pointerId, s1.r_2(change.b, change.c, pressed))
			} else {
				// Mark the stored entry as deleted
				val index = s.a_2.b(previousData.q, previousData.s_3, pointerId)
				if (index >= 0) {
					val values = previousData.r_3
					val deleted = r.k_2.a
					// The deleted marker is written once, so p is set only when a slot actually
					// changes.
					if (values[index] !== deleted) {
						values[index] = deleted
						previousData.p = true
					}
				}
			}
		}
		return d.l_2(result, event)
	}

	/**
	 * State changes are ignored here and in z.
	 */
	override fun c(newState: Int) {
	}

	/**
	 * The code becomes the receiver's result code; for 6, 7 and 8 the data must be null or a
	 * Throwable, or the cast throws.
	 */
	override fun i(code: Int, data: Serializable?) {
		if (code == 6 || code == 7 || code == 8) {
			val throwable = data as Throwable?
		}
		(delegate as ProfileInstallReceiver).setResultCode(code)
	}

	/**
	 * The owner's own root menu r always answers false; other menus go to owner.t, and without t
	 * the answer is false.
	 */
	override fun n(menu: n.i_2): Boolean {
		val owner = delegate as o.h
		if (menu === owner.r) return false
		(menu as n.t_2).x
		return owner.t?.n(menu) ?: false
	}

	override fun a(menu: n.i_2, allMenusAreClosing: Boolean) {
		// Menus of type n.t_2 get c(false) on w.j() before the close is forwarded.
		if (menu is n.t_2) {
			menu.w.j().c(false)
		}
		(delegate as o.h).t?.a(menu, allMenusAreClosing)
	}

	override fun z(newState: Int) {
	}

	/**
	 * Only sets the e flag on the delegate.
	 */
	override fun h() {
		(delegate as ja.r_2).e = true
	}

	override fun g(seekMap: y5.x_2) {
		(delegate as ja.r_2).d = seekMap
	}

	/**
	 * The first track of type 2 gets a buffering output stored in extractor.g; every other call,
	 * including later type-2 tracks, gets a fresh DataForwarder.
	 */
	override fun r(trackId: Int, trackType: Int): y5.e0_2 {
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
	 * Completes the request with the given status code; if a result is already set, the
	 * IllegalStateException is logged and listeners are still notified.
	 */
	override fun d(name: String, requestId: Long, statusCode: Int, customData: m5.y_2, startTime: Long, endTime: Long) {
		val request = delegate as sb.o_2
		try {
			request.o(sb.l_2(Status(statusCode, null, null, null)))
		} catch (e: IllegalStateException) {
			sb.i_2.j_2.c("Result already set when calling onRequestCompleted")
		}
		@Suppress("UNCHECKED_CAST")
		for (listener in request.p.h as CopyOnWriteArrayList<sb.h>) {
			listener.f(name, requestId, statusCode, startTime, endTime)
		}
	}

	/**
	 * Uses code 2103 for both the stored result and the listener callbacks.
	 */
	override fun s(name: String, requestId: Long, startTime: Long, endTime: Long) {
		val request = delegate as sb.o_2
		try {
			val status = Status(2103, null, null, null)
			request.o(sb.l_2(request, status))
		} catch (e: IllegalStateException) {
			sb.i_2.j_2.c("Result already set when calling onRequestReplaced")
		}
		@Suppress("UNCHECKED_CAST")
		for (listener in request.p.h as CopyOnWriteArrayList<sb.h>) {
			listener.f(name, requestId, 2103, startTime, endTime)
		}
	}

	/**
	 * Success, per result.a.i(), completes the future with the body result.b; otherwise it
	 * completes with an error wrapping the whole result.
	 */
	override fun F(call: pi.c_2, result: pi.p0_2) {
		val successful = result.a.i()
		val future = delegate as pi.h
		if (successful) {
			pi.g_2.o(future, result.b)
		} else {
			pi.g_2.q(future, pi.n_2(result))
		}
	}

	/**
	 * Any failure completes the stored future with the throwable.
	 */
	override fun t(call: pi.c_2, t: Throwable) {
		pi.g_2.p(delegate as pi.h, t)
	}

	/**
	 * After an element node where node.s.s holds and the next sibling is text or an element whose
	 * s.t is false, one space is appended unless mi.s_2.K(builder) is true.
	 */
	override fun E(node: mi.p_2, depth: Int) {
		if (node is mi.k_2) {
			val next = node.s()
			if (node.s.s && (next is mi.s_2 || next is mi.k_2 && !next.s.t)) {
				val builder = delegate as StringBuilder
				if (!mi.s_2.K(builder)) {
					builder.append(' ')
				}
			}
		}
	}

	/**
	 * Text nodes go through li.b_2.a unless mi.k_2.O(node.p) holds or the node is an mi.c_2, in
	 * which case the text is appended verbatim.
	 */
	override fun H(node: mi.p_2, depth: Int) {
		val builder = delegate as StringBuilder
		if (node is mi.s_2) {
			val text = node.H()
			if (!mi.k_2.O(node.p) && node !is mi.c_2) {
				li.b_2.a(text, builder, mi.s_2.K(builder))
				return
			}
			builder.append(text)
			return
		}
		if (node is mi.k_2) {
			// Before an element where node.s.s holds, or a "br", one space is added, but never at
			// the start of an empty builder.
			if (builder.length > 0 && (node.s.s || node.r("br")) && !mi.s_2.K(builder)) {
				builder.append(' ')
			}
		}
	}

	/**
	 * Tag 19 sends two transactions, 18 carrying the session's l plus callbacks and 17 carrying
	 * only callbacks, then completes the task with null; other tags send transaction 3 with the
	 * options and let the callback complete the task.
	 */
	override fun N(client: Any?, taskSource: Any?) {
		when (tag) {
			19 -> {
				val completion = taskSource as yc.h
				val castClient: com.google.android.gms.common.internal.a_2 = client as vb.w_2
				val service: com.google.android.gms.internal.cast.a_2 = castClient.j() as vb.g_2
				val callbacks = com.google.android.gms.internal.cast.y0_2.i()
				val session = delegate as qb.z_2
				val parcel = service.U()
				com.google.android.gms.internal.cast.h0_2.c(parcel, session.l)
				com.google.android.gms.internal.cast.h0_2.b(parcel, callbacks)
				service.u0(parcel, 18)
				val secondService: com.google.android.gms.internal.cast.a_2 = castClient.j() as vb.g_2
				val secondCallbacks = com.google.android.gms.internal.cast.y0_2.i()
				val secondParcel = secondService.U()
				com.google.android.gms.internal.cast.h0_2.b(secondParcel, secondCallbacks)
				secondService.u0(secondParcel, 17)
				completion.b(null)
			}
			else -> {
				val castClient: com.google.android.gms.common.internal.a_2 = client as qc.c_2
				val completion = taskSource as yc.h
				val callback = qc.a_2(2, completion)
				val service: com.google.android.gms.internal.cast.a_2 = castClient.j() as qc.k_2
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

	/**
	 * Only tag 0 has a custom form, built from the component name's short string.
	 */
	override fun toString(): String {
		return when (tag) {
			0 -> "ProviderMetadata{ componentName=" + (delegate as ComponentName).flattenToShortString() + " }"
			else -> super.toString()
		}
	}

	/**
	 * Passes the response body to the delegate's l and wraps the result, so a null result becomes
	 * Optional.empty().
	 */
	override fun l(value: Any?): Any? {
		val responseBody = value as rh.o0_2
		return Optional.ofNullable((delegate as pi.k_2).l(responseBody))
	}
}
