/*
 * Draws the no-connection frame body: an icon, a title and explanation chosen by inspecting, an
 * optional detail line, then a panel holding the retry and dismiss buttons, and the device code
 * label.
 */
package app.ui.auth

/** Auth frame body shown when the panel cannot be reached or the connection is being inspected. */
class AuthFrameContent(val inspecting: Boolean, val detail: String?, val retryable: Boolean, val onRetry: Function0<Unit>, val onDismiss: Function0<Unit>) : Function3<z.t_2, q0.n_2, Int, Unit> {

    override fun invoke(p1: z.t_2, p3: q0.n_2, p4: Int) {
        val composer = p3
        val intValue = p4
        if ((intValue and 0x11) == 16 && composer.G()) {
            composer.T()
        } else {
            selectableIcon(androidx.leanback.transition.c_2.v(), true, composer, 48, 0)
            val paneTitle = if (inspecting) "Conexão inspecionada" else "Sem conexão"
            bodyText(paneTitle, composer, 0)
            val body = if (inspecting) {
                "O app não fala com o painel enquanto a conexão estiver sendo inspecionada. Desative o programa de monitoramento ou o proxy do aparelho; o app tenta de novo sozinho."
            } else {
                "Não foi possível falar com o painel. Confira a internet do aparelho; o app tenta de novo sozinho quando a conexão voltar."
            }
            dimmedText(body, 0.0f, composer, 0, 2)
            composer.Z(-1208917206)
            // The detail line appears only when detail is non-null; an empty string is still
            // drawn.
            if (detail != null) {
                dimmedText(detail, 0.55f, composer, 48, 0)
            }
            composer.r(false)
            val requestFocus2 = androidx.compose.foundation.layout.a_2.o(c1.i_2.a, 0.0f, 4, 0.0f, 0.0f, 13)
            // The Boolean-first constructor makes retryable the flag of button branch 0, so
            // retryable true shows "Conferindo…" and false shows "Tentar de novo".
            val fraction = y0.i_2.b(composer, 1795583098, AuthContentLambda(retryable, onRetry, onDismiss, 0))
            tvAwarePanel(requestFocus2, 0.0f, fraction, composer, 390)
            deviceCodeLabel(0, composer)
        }
    }
}
