/*
 * Runs the shared StartCommandTest on a landscape TV configuration with a script passed in system
 * properties. The script types the user, presses ENTER, types the password, clicks "Entrar", waits
 * 1000 ms and expects the refusal text.
 */
package app.login

import com.zenvaria.tv.StartCommandTest
import com.zenvaria.tv.ZenvariaApplication
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Sign-in with a password through the start command: the sign-in form sends it and shows the refusal. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi-notouch-dpad", application = ZenvariaApplication::class)
class SignInRefusalTest {
    @Test
    fun passwordSignInEndsOnTheRefusal() {
        System.setProperty("steps", "text:user,key:ENTER,text:secret,click:Entrar,wait:1000")
        System.setProperty("expect", "O login não está disponível")
        try {
            StartCommandTest().start()
        } finally {
            // Clearing both properties in finally keeps the script from reaching later tests in
            // the same JVM.
            System.clearProperty("steps")
            System.clearProperty("expect")
        }
    }
}
