package app.login

import app.ui.auth.AuthFrame
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp

/**
 * This is the trial-offer screen: gift icon, title, a message built from trialDays, an optional
 * error, then the trial and login buttons.
 */
class TrialOfferContent(
    @JvmField val trialDays: Int,
    @JvmField val authState: AuthUiState,
    @JvmField val onStartTrial: kotlin.Function0,
    @JvmField val onLogin: kotlin.Function0,
) : kotlin.Function3 {
    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        scopeArg as androidx.compose.foundation.layout.ColumnScope
        val composer = composerArg as androidx.compose.runtime.Composer
        val changed = (changedArg as Number).toInt()
        // The body is skipped only when (changed and 0x11) equals 16 and composer.skipping is true. For
        // example, changed = 16 can skip, but 17 and 0 never do.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Gift card icon, built once and cached
            var icon = a.a_2.b
            // The vector is built only on the first call. Every later composition reuses the
            // stored instance.
            if (icon == null) {
                val builder = androidx.compose.ui.graphics.vector.ImageVector.Builder("Filled.CardGiftcard", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fill = SolidColor(androidx.compose.ui.graphics.Color.Black)
                val path = PathBuilder()
                path.moveTo(20.0f, 6.0f)
                path.horizontalLineToRelative(-2.18f)
                path.curveToRelative(0.11f, -0.31f, 0.18f, -0.65f, 0.18f, -1.0f)
                path.curveToRelative(0.0f, -1.66f, -1.34f, -3.0f, -3.0f, -3.0f)
                path.curveToRelative(-1.05f, 0.0f, -1.96f, 0.54f, -2.5f, 1.35f)
                path.lineToRelative(-0.5f, 0.67f)
                path.lineToRelative(-0.5f, -0.68f)
                path.curveTo(10.96f, 2.54f, 10.05f, 2.0f, 9.0f, 2.0f)
                path.curveTo(7.34f, 2.0f, 6.0f, 3.34f, 6.0f, 5.0f)
                path.curveToRelative(0.0f, 0.35f, 0.07f, 0.69f, 0.18f, 1.0f)
                path.lineTo(4.0f, 6.0f)
                path.curveToRelative(-1.11f, 0.0f, -1.99f, 0.89f, -1.99f, 2.0f)
                path.lineTo(2.0f, 19.0f)
                path.curveToRelative(0.0f, 1.11f, 0.89f, 2.0f, 2.0f, 2.0f)
                path.horizontalLineToRelative(16.0f)
                path.curveToRelative(1.11f, 0.0f, 2.0f, -0.89f, 2.0f, -2.0f)
                path.lineTo(22.0f, 8.0f)
                path.curveToRelative(0.0f, -1.11f, -0.89f, -2.0f, -2.0f, -2.0f)
                path.close()
                path.moveTo(15.0f, 4.0f)
                path.curveToRelative(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
                path.reflectiveCurveToRelative(-0.45f, 1.0f, -1.0f, 1.0f)
                path.reflectiveCurveToRelative(-1.0f, -0.45f, -1.0f, -1.0f)
                path.reflectiveCurveToRelative(0.45f, -1.0f, 1.0f, -1.0f)
                path.close()
                path.moveTo(9.0f, 4.0f)
                path.curveToRelative(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
                path.reflectiveCurveToRelative(-0.45f, 1.0f, -1.0f, 1.0f)
                path.reflectiveCurveToRelative(-1.0f, -0.45f, -1.0f, -1.0f)
                path.reflectiveCurveToRelative(0.45f, -1.0f, 1.0f, -1.0f)
                path.close().moveTo(20.0f, 19.0f).lineTo(4.0f, 19.0f)
                path.verticalLineToRelative(-2.0f)
                path.horizontalLineToRelative(16.0f)
                path.verticalLineToRelative(2.0f)
                path.close()
                path.moveTo(20.0f, 14.0f)
                path.lineTo(4.0f, 14.0f)
                path.lineTo(4.0f, 8.0f)
                path.horizontalLineToRelative(5.08f)
                path.lineTo(7.0f, 10.83f)
                path.lineTo(8.62f, 12.0f)
                path.lineTo(11.0f, 8.76f)
                path.lineToRelative(1.0f, -1.36f)
                path.lineToRelative(1.0f, 1.36f)
                path.lineTo(15.38f, 12.0f)
                path.lineTo(17.0f, 10.83f)
                path.lineTo(14.92f, 8.0f)
                path.lineTo(20.0f, 8.0f)
                path.verticalLineToRelative(6.0f)
                path.close()
                androidx.compose.ui.graphics.vector.ImageVector.Builder.a(builder, path.nodes, 0, fill, null, 1.0f, 0, 14336)
                icon = builder.build()
                a.a_2.b = icon
            }
            AuthFrame.icon(icon, false, composer, 0, 2)
            AuthFrame.title("Teste grátis", composer, 6)
            // The day count sets the wording. A count of 1 reads "1 dia", while 7 reads "7 dias"
            // and 0 reads "0 dias".
            AuthFrame.message(
                "Assista grátis por ${if (trialDays == 1) "1 dia" else "$trialDays dias"} " +
                    "neste aparelho, sem cadastro e sem pagar nada. Já tem uma conta? Faça login.",
                0.0f,
                composer,
                0,
                2,
            )
            val error = authState.errorMessage
            composer.startReplaceGroup(398061647)
            // The error line appears only when errorMessage is non-null. An empty string still
            // shows it.
            if (error != null) {
                AuthFrame.error(error, composer, 0)
            }
            composer.endReplaceGroup()
            AuthFrame.buttonColumn(
                androidx.compose.ui.Modifier.padding(top = 4.0.dp),
                0.0f,
                androidx.compose.runtime.internal.composableLambda(
                    composer,
                    -1220147319,
                    ComposeLambda(authState, onStartTrial, onLogin, 0),
                ),
                composer,
                390,
            )
            AuthFrame.footer(0, composer)
        }
        return kotlin.Unit
    }
}
