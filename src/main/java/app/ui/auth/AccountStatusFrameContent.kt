/*
 * Builds the frame body for an account whose screens are blocked or could not be checked: an icon,
 * a headline, an explanation, an optional time of the last attempt, then a panel and the device
 * code label, drawn in that order. The flags checkPending, hasTv and hasMovies pick the texts, and
 * the panel's content is an AccountPanelLambda built from account, inProgress, hasTv, canRetry and
 * both callbacks.
 */
package app.ui.auth

import app.sync3.ScreenStatus
import app.functions.StringHelpers
import app.icons.AppIcons
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Auth frame body shown when the account's screens could not be checked or are blocked. */
class AccountStatusFrameContent(val checkPending: Boolean, val hasTv: Boolean, val hasMovies: Boolean, val account: ScreenStatus, val lastAttemptMillis: Long, val inProgress: Boolean, val canRetry: Boolean, val onRetry: Function0<Unit>, val onClose: Function0<Unit>) : Function3<z.t_2, q0.n_2, Int, Unit> {

    override fun invoke(p1: z.t_2, p3: q0.n_2, p4: Int) {
        val composer = p3
        val intValue = p4
        // With p4 = 16 and G() true only T() runs and nothing below is drawn; p4 = 17 or 0 always
        // draws the body.
        if ((intValue and 0x11) == 16 && composer.G()) {
            composer.T()
        } else {
            selectableIcon(AppIcons.screensIcon(), true, composer, 48, 0)
            // checkPending takes precedence over both content flags; for example checkPending
            // false, hasTv true, hasMovies false gives "Telas de TV em uso".
            val blockedLine = if (checkPending) {
                "Telas não conferidas"
            } else if (hasTv && hasMovies) {
                "Sua conta não inclui TV"
            } else if (hasTv) {
                "Telas de TV em uso"
            } else if (hasMovies) {
                "Sua conta não inclui filmes e séries"
            } else {
                "Telas de filmes e séries em uso"
            }
            bodyText(blockedLine, composer, 0)
            // A non-null account.message replaces every fallback text below.
            val playingCount = account.message ?: if (checkPending) {
                "Não foi possível conferir as telas da sua conta. Verifique a conexão e toque em Tentar de novo."
            } else if (hasMovies) {
                "Fale com a sua revenda para incluir."
            } else {
                "Feche em outro aparelho e aperte Tentar de novo."
            }
            dimmedText(playingCount, 0.0f, composer, 0, 2)
            composer.Z(1889759570)
            // The time line appears only after at least one attempt and never while one is
            // running.
            if (lastAttemptMillis > 0L && !inProgress) {
                composer.Z(1889761169)
                val timeChanged = composer.e(lastAttemptMillis)
                var parserUrl3 = composer.P()
                // The formatted string is rebuilt and stored with k0 only when the check on
                // lastAttemptMillis reports a change or P() returns q0.k_2.a; otherwise the
                // earlier string is reused.
                if (timeChanged || parserUrl3 === q0.k_2.a) {
                    val locale2 = Locale.getDefault()
                    parserUrl3 = SimpleDateFormat("HH:mm:ss", locale2).format(Date(lastAttemptMillis))
                    composer.k0(parserUrl3)
                }
                val attemptTime = parserUrl3 as String
                composer.r(false)
                val prefix = if (checkPending) "Tentativa às " else "Conferido às "
                val suffix = if (checkPending) ": ainda sem resposta." else ": continua bloqueado."
                // With checkPending false this reads, for example, "Conferido às 14:03:07:
                // continua bloqueado."
                dimmedText(StringHelpers.concat(prefix, attemptTime, suffix), 0.6f, composer, 48, 0)
            }
            composer.r(false)
            val modifier = androidx.compose.foundation.layout.a_2.o(c1.i_2.a, 0.0f, 4, 0.0f, 0.0f, 13)
            tvAwarePanel(modifier, 0.0f, y0.i_2.b(composer, 1696040738, AccountPanelLambda(account, inProgress, hasTv, canRetry, onRetry, onClose)), composer, 390)
            deviceCodeLabel(0, composer)
        }
    }
}
