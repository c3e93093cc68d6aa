/*
 * Packs a kind code, a callback and up to five captured values into one object so that a single
 * two-argument function type can stand in for six different call targets. Each public constructor
 * fixes the kind (0 to 5) and maps its own parameters onto the shared fields. invoke casts the
 * fields back by kind and forwards them, together with its arguments, to that kind's target. Kind
 * 0 reads its arguments as a MediaItem and a Boolean; kinds 1 to 5 read the first as a Compose
 * Composer and do not use the second.
 */
package app.home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.cast.CastState
import app.livetv.ChannelFilter
import app.livetv.ChannelSearchScreen
import app.playback2.CastPickerUi
import app.profile.ProfileDialogs
import app.settings.renderTextField
import com.zenvaria.tv.data.model.MediaItem

/**
 * Two-argument callback shared by several call sites; [kind] selects the
 * target that is invoked with the captured values.
 */
public class DeferredActionWrapper : Function2<Any?, Any?, Any?> {
    /**
     * Set only through the constructor chain, so it is always 0 to 5 and always agrees with the
     * runtime types stored in the other fields.
     */
    @JvmField val kind: Int
    /**
     * Holds a different type per kind, for example a CastState for kinds 1 and 2 or a String for
     * kinds 3 and 4.
     */
    @JvmField val source: Any?
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val callback: Function1<*, *>
    /**
     * Slot order need not match target argument order: constructors assign values to slots, and
     * invoke reads them back in each target's own parameter order.
     */
    @JvmField val third: Any?
    @JvmField val fourth: Any?

    private constructor(
        kind: Int,
        source: Any?,
        first: Any?,
        second: Any?,
        callback: Function1<*, *>,
        third: Any?,
        fourth: Any?,
    ) {
        this.kind = kind
        this.source = source
        this.first = first
        this.second = second
        this.callback = callback
        this.third = third
        this.fourth = fourth
    }

    /**
     * Kind 0, forwarded to handleMenuItem along with the item and flag passed to invoke.
     */
    constructor(
        source: Function2<*, *, *>,
        callback: Function1<*, *>,
        fourth: lg.h<*, *, *, *, *>,
        first: Function2<*, *, *>,
        third: Function1<*, *>,
        second: Function2<*, *, *>,
    ) : this(0, source, first, second, callback, third, fourth)

    constructor(
        source: CastState,
        first: Function0<*>,
        second: Function0<*>,
        callback: Function1<*, *>,
        third: Function0<*>,
        fourth: Function0<*>,
        flags: Int,
    ) : this(1, source, first, second, callback, third, fourth)

    /**
     * Kind 2: callback comes before second here, the same order in which invoke hands them to
     * CastPickerDialog.
     */
    constructor(
        source: CastState,
        first: Function0<*>,
        callback: Function1<*, *>,
        second: Function0<*>,
        third: Function0<*>,
        fourth: c1.i_2,
        flags: Int,
    ) : this(2, source, first, second, callback, third, fourth)

    constructor(
        source: String,
        callback: Function1<*, *>,
        third: Function1<*, *>,
        first: Function1<*, *>,
        second: Function1<*, *>,
        fourth: Function1<*, *>,
        flags: Int,
    ) : this(3, source, first, second, callback, third, fourth)

    constructor(
        source: String,
        first: String,
        second: String,
        third: String,
        callback: Function1<*, *>,
        fourth: Function0<*>,
        flags: Int,
    ) : this(4, source, first, second, callback, third, fourth)

    /**
     * Kind 5: the list and map go into first and second while the two-argument function goes into
     * source; invoke restores this parameter order for ChannelSearchScreen.
     */
    constructor(
        first: List<*>,
        second: Map<*, *>,
        source: Function2<*, *, *>,
        third: ChannelFilter,
        fourth: Function0<*>,
        callback: Function1<*, *>,
        flags: Int,
    ) : this(5, source, first, second, callback, third, fourth)

    /**
     * Arguments are cast without checking them against kind, so passing the wrong type for this
     * kind throws at the cast.
     */
    override fun invoke(arg: Any?, extra: Any?): Any? {
        // Every kind other than 0 to 4 takes the else branch, which the constructors reach only
        // through kind 5.
        when (kind) {
            0 -> handleMenuItem(
                source as Function2<*, *, *>,
                callback,
                fourth as lg.h<*, *, *, *, *>,
                first as Function2<*, *, *>,
                third as Function1<*, *>,
                second as Function2<*, *, *>,
                arg as MediaItem,
                extra as Boolean,
            )
            // Each Compose target receives the Composer from arg and a changed-flags value that
            // updateChangedFlags builds from a fixed constant for that kind.
            1 -> CastPickerUi.CastPickerOverlay(
                source as CastState,
                first as Function0<*>,
                second as Function0<*>,
                callback,
                third as Function0<*>,
                fourth as Function0<*>,
                arg as Composer,
                updateChangedFlags(196609),
            )
            2 -> CastPickerUi.CastPickerDialog(
                source as CastState,
                first as Function0<*>,
                callback,
                second as Function0<*>,
                third as Function0<*>,
                fourth as c1.i_2,
                arg as Composer,
                updateChangedFlags(1),
            )
            3 -> ProfileDialogs.showProfileNameField(
                source as String,
                callback,
                third as Function1<*, *>,
                first as Function1<*, *>,
                second as Function1<*, *>,
                fourth as Function1<*, *>,
                arg as Composer,
                updateChangedFlags(385),
            )
            4 -> renderTextField(
                source as String,
                first as String,
                second as String,
                third as String,
                callback,
                fourth as Function0<*>,
                arg as Composer,
                updateChangedFlags(196609),
            )
            else -> ChannelSearchScreen(
                first as List<*>,
                second as Map<*, *>,
                source as Function2<*, *, *>,
                third as ChannelFilter,
                fourth as Function0<*>,
                callback,
                arg as Composer,
                updateChangedFlags(1),
            )
        }
        // Whatever the target returns is discarded, so every call yields Unit.
        return Unit
    }
}
