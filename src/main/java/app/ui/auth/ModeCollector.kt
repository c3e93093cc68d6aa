/*
 * Adapts one upstream flow to another by switching on an integer mode fixed at construction. Each
 * emit casts the incoming value to the type that mode expects, then either filters it, maps it or
 * unwraps it before forwarding it to the wrapped collector. Modes cover boolean gates, catalog
 * hashing and top-10 row picking, preference lookups with defaults, DataStore state unwrapping and
 * Compose size conversion to Coil sizes. A value of the wrong type for the mode fails its cast
 * with an exception instead of being skipped. Unmatched modes forward any non-null value
 * unchanged.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.ui.auth

import app.cast.CastState
import app.home.CatalogState
import app.sync2.UserSyncManager
import app.home.pickTop10Items
import app.home.top10MovieRowKeys
import app.home.top10ShowRowKeys
import app.settings.PreferenceKeys
import app.core.DeviceModeUtils
import app.startup.Loaded
import app.startup.UiModeChosen
import com.zenvaria.tv.data.model.MediaType
import com.zenvaria.tv.data.model.Profile
import com.zenvaria.tv.data.model.Category
import kotlinx.coroutines.flow.FlowCollector

import kotlin.math.roundToInt
/**
 * Flow collector that filters or maps each value according to [mode]
 * before passing it on to [downstream].
 */
class ModeCollector(@JvmField val downstream: FlowCollector<Any?>, @JvmField val mode: Int) : FlowCollector<Any?> {

    /**
     * Without an explicit mode the collector uses mode 4, the catalog hashing branch.
     */
    constructor(downstream: FlowCollector<Any?>) : this(downstream, 4)

    override suspend fun emit(value: Any?) {
        val downstream = this.downstream
        when (mode) {
            // Modes 0 to 3 and 7 act as a gate: only true is forwarded and false is dropped, so
            // downstream sees at most a run of true values.
            0 -> {
                if (value as Boolean) {
                    downstream.emit(value)
                }
            }
            1 -> {
                if (value as Boolean) {
                    downstream.emit(value)
                }
            }
            2 -> {
                if (value as Boolean) {
                    downstream.emit(value)
                }
            }
            3 -> {
                if (value as Boolean) {
                    downstream.emit(value)
                }
            }
            4 -> {
                val catalogs = value as List<*>
                // Gson serializes the list, and the result is hashed together with a fixed prefix.
                // Equal lists in the same order give the same hex string, while reordering items
                // changes the output.
                val identity = UserSyncManager.sha256Hex("home-catalog-cache-identity-v2|observer|" + com.google.gson.Gson().toJson(catalogs))
                downstream.emit(identity)
            }
            5 -> {
                downstream.emit((value as CatalogState).categories)
            }
            6 -> {
                val categories = value as List<Category>
                // Movie rows and TV rows are picked from the same category list with separate key
                // sets, and they are emitted as one pair with movies first.
                val movieRows = pickTop10Items(categories, top10MovieRowKeys, MediaType.MOVIE)
                val tvRows = pickTop10Items(categories, top10ShowRowKeys, MediaType.TV)
                downstream.emit(Pair(movieRows, tvRows))
            }
            7 -> {
                if (value as Boolean) {
                    downstream.emit(value)
                }
            }
            8 -> {
                val setting = (value as androidx.datastore.preferences.core.MutablePreferences).get(PreferenceKeys.BOOLEAN_SETTING)
                // A missing key is forwarded as false, so downstream always receives a non-null
                // Boolean.
                downstream.emit(setting ?: false)
            }
            9 -> {
                val preferences = value as androidx.datastore.preferences.core.MutablePreferences
                val primary = preferences.get(DeviceModeUtils.getFocusBorderColor())
                // The focus border color is preferred. If it is absent, the accent color is used,
                // and null is emitted when neither key is set.
                downstream.emit(primary ?: preferences.get(DeviceModeUtils.getAccentColor()))
            }
            10 -> {
                val setting = (value as androidx.datastore.preferences.core.MutablePreferences).get(PreferenceKeys.DEFAULT_ON_SETTING)
                // Unlike mode 8, an absent key here defaults to true.
                downstream.emit(setting ?: true)
            }
            11 -> {
                val selectedMode = (value as androidx.datastore.preferences.core.MutablePreferences).get(DeviceModeUtils.KEY_DEVICE_MODE_OVERRIDE)
                // A missing override is still wrapped, so UiModeChosen can receive null.
                downstream.emit(UiModeChosen(selectedMode))
            }
            12 -> {
                downstream.emit(Loaded(value as Profile))
            }
            13 -> {
                downstream.emit((value as androidx.datastore.preferences.core.MutablePreferences).get(PreferenceKeys.STORED_SETTING))
            }
            14 -> {
                val state = value as androidx.datastore.core.State<*>
                // Only a Data state yields a value. Read and final states rethrow their stored
                // exceptions, and an uninitialized state throws, so any of these ends the
                // collection with an error.
                val data = when (state) {
                    is androidx.datastore.core.ReadException -> throw state.readException
                    is androidx.datastore.core.Final -> throw state.finalException
                    is androidx.datastore.core.Data -> state.value
                    is androidx.datastore.core.UnInitialized -> throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    else -> throw NoWhenBranchMatchedException()
                }
                downstream.emit(data)
            }
            15 -> {
                val selectedMode = (value as androidx.datastore.preferences.core.MutablePreferences).get(DeviceModeUtils.KEY_DEVICE_MODE_OVERRIDE)
                // A missing override is reported as the string auto instead of null.
                downstream.emit(selectedMode ?: "auto")
            }
            16 -> {
                val packed = (value as androidx.compose.ui.geometry.Size)
                var size: coil.size.Size? = null
                if (packed == androidx.compose.ui.geometry.Size.Unspecified) {
                    // An unspecified Compose size maps to Coil's original size.
                    size = coil.size.Size.ORIGINAL
                } else if (packed.width >= 0.5 && packed.height >= 0.5) {
                    // Non-finite sides fall back to the undefined dimension
                    val widthValue = packed.width
                    // For example, a size of 100.6 by infinity becomes Pixels(101) by Undefined. A
                    // size with either side below 0.5, such as 100 by 0.3, leaves size null, and
                    // nothing is emitted.
                    val width = if (!widthValue.isInfinite() && !widthValue.isNaN()) {
                        coil.size.Dimension.Pixels(packed.width.roundToInt())
                    } else {
                        coil.size.Dimension.Undefined
                    }
                    val heightValue = packed.height
                    val height = if (!heightValue.isInfinite() && !heightValue.isNaN()) {
                        coil.size.Dimension.Pixels(packed.height.roundToInt())
                    } else {
                        coil.size.Dimension.Undefined
                    }
                    size = coil.size.Size(width, height)
                }
                if (size != null) {
                    downstream.emit(size)
                }
            }
            17 -> {
                val packed = (value as androidx.compose.ui.unit.Constraints).value
                var size: coil.size.Size? = null
                // A zero max width or max height produces no emission. A side whose max is
                // unbounded becomes Undefined instead of a pixel count.
                if (androidx.compose.ui.unit.Constraints(packed).maxWidth != 0 && androidx.compose.ui.unit.Constraints(packed).maxHeight != 0) {
                    // Unbounded sides fall back to the undefined dimension
                    val width = if (androidx.compose.ui.unit.Constraints(packed).hasBoundedWidth) coil.size.Dimension.Pixels(androidx.compose.ui.unit.Constraints(packed).maxWidth) else coil.size.Dimension.Undefined
                    val height = if (androidx.compose.ui.unit.Constraints(packed).hasBoundedHeight) coil.size.Dimension.Pixels(androidx.compose.ui.unit.Constraints(packed).maxHeight) else coil.size.Dimension.Undefined
                    size = coil.size.Size(width, height)
                }
                if (size != null) {
                    downstream.emit(size)
                }
            }
            18 -> {
                // This emits true while the cast state has a non-null active value and false
                // otherwise.
                downstream.emit((value as CastState).active != null)
            }
            else -> {
                // In the fallback branch, nulls are dropped and every other value passes through
                // unchanged.
                if (value != null) {
                    downstream.emit(value)
                }
            }
        }
    }
}
