package app.diagnostics

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

/** An error report's fingerprint: the identifying fields and the top stack frame, "Caused by:" lines and deeper frames left out. */
class ReportFingerprintTest {
    private fun print(stack: String?, screen: String? = "home", media: String? = null) =
        ReportFingerprint.computeFingerprint("crash", "java.lang.IllegalStateException", "player", screen, stack, media)

    @Test
    fun theSameErrorAtTheSameTopFrameGivesOneFingerprint() {
        val base = print("\n  Caused by: x\n at a.B.c(B.kt:1)\n at d.E.f(E.kt:2)")
        assertEquals(64, base.length)
        assertEquals(base, print("at a.B.c(B.kt:1)\nat other.Frame(X.kt:9)"))
        assertNotEquals(base, print("at a.B.c(B.kt:2)"))
        assertEquals(print(null, screen = null), print("", screen = "", media = ""))
        assertNotEquals(base, print("at a.B.c(B.kt:1)", media = "tt1"))
    }
}
