/*
 * Draws the trial offer screen with a gift card icon, a title, a message that states the trial
 * length, an optional error line, a button column and a footer. The icon is built from path
 * commands on first use and kept in the static field a.a_2.b, so later instances reuse the same
 * object. The buttons come from ComposeLambda kind 0, which gets this screen's authState,
 * onStartTrial and onLogin as its three captures.
 */
package app.login

import app.ui.auth.AuthFrame
import i1.r0_2
import app.playback2.of_2
import io.sentry.f4

/**
 * trialDays is used only for the message text; authState supplies the error line and is passed on
 * to the buttons.
 */
class TrialOfferContent(
    @JvmField val trialDays: Int,
    @JvmField val authState: AuthUiState,
    @JvmField val onStartTrial: lg.a_2,
    @JvmField val onLogin: lg.a_2,
) : lg.g_2 {
    override fun m(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        scopeArg as z.t_2
        val composer = composerArg as q0.n_2
        val changed = (changedArg as Number).toInt()
        // The body is skipped only when changed and 0x11 equals 16 and composer.G() returns true;
        // for example changed 16 can skip, while 17 or 0 always draws.
        if ((changed and 0x11) == 16 && composer.G()) {
            composer.T()
        } else {
            // Gift card icon, built once and cached
            var icon = a.a_2.b
            // A null field means the icon was never built; the builder runs once and its result is
            // written back, so every later call skips the path commands.
            if (icon == null) {
                val builder = m1.d_2("Filled.CardGiftcard", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fill = r0_2(i1.t_2.b)
                val path = of_2(2)
                path.l(20.0f, 6.0f)
                path.i(-2.18f)
                path.d(0.11f, -0.31f, 0.18f, -0.65f, 0.18f, -1.0f)
                path.d(0.0f, -1.66f, -1.34f, -3.0f, -3.0f, -3.0f)
                path.d(-1.05f, 0.0f, -1.96f, 0.54f, -2.5f, 1.35f)
                path.k(-0.5f, 0.67f)
                path.k(-0.5f, -0.68f)
                path.c(10.96f, 2.54f, 10.05f, 2.0f, 9.0f, 2.0f)
                path.c(7.34f, 2.0f, 6.0f, 3.34f, 6.0f, 5.0f)
                path.d(0.0f, 0.35f, 0.07f, 0.69f, 0.18f, 1.0f)
                path.j(4.0f, 6.0f)
                path.d(-1.11f, 0.0f, -1.99f, 0.89f, -1.99f, 2.0f)
                path.j(2.0f, 19.0f)
                path.d(0.0f, 1.11f, 0.89f, 2.0f, 2.0f, 2.0f)
                path.i(16.0f)
                path.d(1.11f, 0.0f, 2.0f, -0.89f, 2.0f, -2.0f)
                path.j(22.0f, 8.0f)
                path.d(0.0f, -1.11f, -0.89f, -2.0f, -2.0f, -2.0f)
                path.b()
                path.l(15.0f, 4.0f)
                path.d(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
                path.p(-0.45f, 1.0f, -1.0f, 1.0f)
                path.p(-1.0f, -0.45f, -1.0f, -1.0f)
                path.p(0.45f, -1.0f, 1.0f, -1.0f)
                path.b()
                path.l(9.0f, 4.0f)
                path.d(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
                path.p(-0.45f, 1.0f, -1.0f, 1.0f)
                path.p(-1.0f, -0.45f, -1.0f, -1.0f)
                path.p(0.45f, -1.0f, 1.0f, -1.0f)
                f4.B(path, 20.0f, 19.0f, 4.0f, 19.0f)
                path.r(-2.0f)
                path.i(16.0f)
                path.r(2.0f)
                path.b()
                path.l(20.0f, 14.0f)
                path.j(4.0f, 14.0f)
                path.j(4.0f, 8.0f)
                path.i(5.08f)
                path.j(7.0f, 10.83f)
                path.j(8.62f, 12.0f)
                path.j(11.0f, 8.76f)
                path.k(1.0f, -1.36f)
                path.k(1.0f, 1.36f)
                path.j(15.38f, 12.0f)
                path.j(17.0f, 10.83f)
                path.j(14.92f, 8.0f)
                path.j(20.0f, 8.0f)
                path.r(6.0f)
                path.b()
                m1.d_2.a(builder, path.q, 0, fill, null, 1.0f, 0, 14336)
                icon = builder.b()
                a.a_2.b = icon
            }
            AuthFrame.icon(icon, false, composer, 0, 2)
            AuthFrame.title("Teste grátis", composer, 6)
            // Example: trialDays 1 gives "1 dia", and 7 or 0 gives "7 dias" or "0 dias", so only
            // exactly 1 takes the singular.
            AuthFrame.message(
                "Assista grátis por ${if (trialDays == 1) "1 dia" else "$trialDays dias"} " +
                    "neste aparelho, sem cadastro e sem pagar nada. Já tem uma conta? Faça login.",
                0.0f,
                composer,
                0,
                2,
            )
            val error = authState.errorMessage
            composer.Z(398061647)
            // The error line is drawn only when errorMessage is non-null, inside its own numbered
            // group.
            if (error != null) {
                AuthFrame.error(error, composer, 0)
            }
            composer.r(false)
            // The column gets a modifier from androidx.compose.foundation.layout.a_2.o with 4.0f
            // as its only non-zero offset, and its content is ComposeLambda kind 0, which draws
            // the trial button and the login button.
            AuthFrame.buttonColumn(
                androidx.compose.foundation.layout.a_2.o(c1.i_2.a, 0.0f, 4.0f, 0.0f, 0.0f, 13),
                0.0f,
                y0.i_2.b(
                    composer,
                    -1220147319,
                    ComposeLambda(authState, onStartTrial, onLogin, 0),
                ),
                composer,
                390,
            )
            AuthFrame.footer(0, composer)
        }
        return vf.b0_2.a
    }
}
