/*
 * Builds a name-to-theme map once at initialization from a fixed list of sixteen themes and
 * resolves names against it. A lookup tries the name exactly first, then a folded form with
 * accents and non-letters removed. The map keeps list order.
 */
package app.seasonal

import app.tv.lists.ListUtils2
import app.tv.lists.MapUtils
import app.tv.lists.sizeOrDefault
import java.text.Normalizer
import java.util.LinkedHashMap
import java.util.Locale
import strings.StringUtils

object ThemeRegistry {
    /**
     * Seasonal effect themes keyed by name.
     */
    val themesByName: LinkedHashMap<String, SeasonalEffect>

    init {
        val list = ListUtils2.of(
            HalloweenTheme.HALLOWEEN,
            NatalStyle.NATAL,
            ReveillonTheme.REVEILLON,
            BlackFridaySeason.BLACK_FRIDAY,
            CarnivalTheme.CARNAVAL,
            WomanAvatar.WOMAN,
            ConsumerAvatar.CONSUMER,
            EasterStyle.DEFAULT,
            MaesTheme.MAES,
            CoupleAvatar.COUPLE,
            JuninaTheme.JUNINA,
            CountryTheme.COUNTRY,
            IndependenceStyle.INDEPENDENCIA,
            CustomerAvatar.CUSTOMER,
            KidsTheme.KIDS,
            KidsSeason.KIDS
        )
        // Sized for the list but never below 16 buckets.
        val linkedHashMap = LinkedHashMap<String, SeasonalEffect>(
            MapUtils.mapCapacity(sizeOrDefault(list, 10)).coerceAtLeast(16)
        )
        for (obj in list) {
            // A repeated name replaces the earlier theme but keeps that entry's original position
            // in iteration order.
            linkedHashMap[obj.name] = obj
        }
        themesByName = linkedHashMap
    }

    fun find(name: String): SeasonalEffect? {
        // Blank names return null without a lookup.
        if (StringUtils.isBlank(name)) {
            return null
        }
        val map = themesByName
        val direct = map[name]
        if (direct == null) {
            // Fall back to the name reduced to its plain lowercase letters.
            val lower = StringUtils.trim(name).toString().lowercase(Locale.ROOT)
            // NFD splits accented letters into a base letter plus combining marks, which the
            // filter below drops along with digits, spaces and punctuation; "  Independência "
            // folds to "independencia".
            val normalized = Normalizer.normalize(lower, Normalizer.Form.NFD)
            val builder = StringBuilder(normalized.length)
            for (i in 0 until normalized.length) {
                val c = normalized[i]
                if (c in 'a'..'z') {
                    builder.append(c)
                }
            }
            return map[builder.toString()]
        }
        return direct
    }
}
