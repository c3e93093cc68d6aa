/*
 * Holds the fixed choice lists for settings, plus a helper that steps a value through such a list
 * with wraparound.
 */
package app.settings

object SettingsOptions {
    val qualityOptions: List<String> = listOf("Qualquer", "720p", "1080p", "4K")
    val subtitleModes: List<String> = listOf("Desligado", "Somente sem cortes", "Sempre")
    val numericLevels: List<Int> = listOf(0, 1, 2, 3, 5)
    val fontSizes: List<String> = listOf("Pequeno", "Médio", "Grande", "Extra grande")
    val textColors: List<String> = listOf("Branco", "Amarelo", "Verde", "Ciano")
    val positionOptions: List<String> = listOf("Baixo", "Abaixo", "Médio", "Alto")
    val textStyles: List<String> = listOf("Negrito", "Normal", "Fundo")
    val bitrateOptions: List<String> = listOf("auto", "3500000", "4000000", "6000000", "8000000")
    val subtitleColors: List<String> =
        listOf("Branco", "Vermelho", "Laranja", "Amarelo", "Verde", "Azul", "Índigo", "Violeta", "Rosa", "Dourado", "Lilás", "Roxo", "Azul-claro")
    val sleepTimerMinutes: List<Int> = listOf(0, 3, 6, 9, 12, 15)

    /**
     * Throws on an empty order. A current value not in the list goes to the first entry forward or
     * the last backward. Otherwise the index wraps: with 4 entries, forward from index 3 gives 0,
     * and backward from 0 gives (0-1+4)%4 = 3.
     */
    fun cycleOption(order: List<Any?>, current: Any?, forward: Boolean): Any? {
        require(order.isNotEmpty()) { "ordem vazia" }
        val index = order.indexOf(current)
        return if (index < 0) {
            if (forward) order.first() else order.last()
        } else if (forward) {
            order[(index + 1) % order.size]
        } else {
            order[(index - 1 + order.size) % order.size]
        }
    }
}
