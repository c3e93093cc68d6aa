package app.ui.auth

object KeyPressHandler : lg.d_2<q1.c_2, Boolean> {
    override fun b(p1: q1.c_2): Boolean {
        val event = p1.a
        val activeOverlays = ScreenDefaults.defaults
        val keyCodeString = q1.b_2(ng.a_2.c(event.getKeyCode()))

        // While an overlay is open, keys outside the allowed set are consumed,
        // and a key-down also bumps the counter of the topmost overlay.
        if (activeOverlays.isNotEmpty() && keyCodeString !in TvScreens.palette) {
            if (q1.d_2.z(event) == 2) {
                // A null topmost entry leaves every counter unchanged.
                val topOwner = wf.o_2.b0(activeOverlays) as CheckEvent?
                topOwner?.let { it.state.i(it.state.h() + 1) }
            }
            return true
        }
        // With no overlay open, or for an allowed key, the key passes through unconsumed.
        return false
    }
}
