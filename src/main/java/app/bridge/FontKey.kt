/*
 * FontKey is a value key whose equality is based on weight and variation settings, with a hash
 * that is consistent with that equality. Its toString prints a fixed resource-font description
 * that does not reflect those fields.
 */
package app.bridge

class FontKey(
    val weight: FontWeightValue,
    val variationSettings: VariationSettings,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is FontKey) {
            if (weight == other.weight && variationSettings == other.variationSettings) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        // The arithmetic is Int, so large products wrap around on overflow. Equal keys still hash
        // the same because the same two fields feed both methods.
        val result = (1645674527 + weight.weight) * 29791
        return variationSettings.settings.hashCode() + result
    }

    override fun toString(): String {
        return "ResourceFont(resId=2131296257, weight=$weight, style=Normal, loadingStrategy=Blocking)"
    }
}
