/*
 * Renders the account section of the settings screen as composable content called through
 * Function3. A single class serves three layouts, chosen by variant. Variant 1 wraps a fresh
 * variant-0 instance inside MobileSettingsCategory. Variant 0 emits the account, detail, sync and
 * logout rows when logged in, or a single sign-in row when not, and then version and clear-data
 * rows in both cases. Any other variant lists profiles. Most row click lambdas are read with P;
 * when P returns the sentinel, the lambda is created and handed to k0. The clear-data row is the
 * exception and uses onAction directly.
 */
package app.settings

import app.common.NoOpAction
import app.sync3.DeviceIdentityStore
import app.profiles.ProfileClickAction
import app.update.UpdateAvailable
import com.zenvaria.tv.data.model.ProfileInfo
import com.zenvaria.tv.data.repository.StringResources
import com.primehub.tv.R

/**
 * Content of the account settings category; [variant] selects the account rows (0),
 * the category wrapper (1) or the profile list (2).
 */
@Suppress("UNCHECKED_CAST")
class AccountSettingsContent : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Fixed at construction. Only 0 and 1 have their own branches, so 2 and every other value take
     * the profile-list branch.
     */
    val variant: Int
    /**
     * Read during invoke to decide which rows appear and what they show; this class never writes
     * to it.
     */
    val state: SettingsState
    /**
     * Used directly as the clear-data row's click in variant 0 and passed into each
     * ProfileClickAction in the profile branch; variant 1 only forwards it to its child.
     */
    val onAction: () -> Unit
    /**
     * Captured by the ViewModelActionRunner and ProfileClickAction handlers; a true result from
     * composer.h(viewModel) makes those handlers be rebuilt.
     */
    val viewModel: SettingsViewModel

    /**
     * Always builds the profile-list layout (variant 2). Its parameter order differs from the
     * other constructor, which takes viewModel before onAction.
     */
    constructor(state: SettingsState, onAction: () -> Unit, viewModel: SettingsViewModel) {
        variant = 2
        this.state = state
        this.onAction = onAction
        this.viewModel = viewModel
    }

    /**
     * General constructor; variant 1 uses it to create the variant-0 child handed to
     * MobileSettingsCategory.
     */
    constructor(state: SettingsState, viewModel: SettingsViewModel, onAction: () -> Unit, variant: Int) {
        this.variant = variant
        this.state = state
        this.viewModel = viewModel
        this.onAction = onAction
    }

    /**
     * Only p2 and p3 are used: p2 must be a q0.n_2 and p3 a Number, or the casts throw
     * ClassCastException. p1 is ignored, and every branch returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = p2 as q0.n_2
                val changed = (p3 as Number).toInt()
                // Content is skipped via T only when bit 0x10 is set, bit 0x01 is clear and G
                // returns true. For example, changed = 0x10 masks to 16 and may skip, while 0x11
                // masks to 17 and always renders.
                if ((changed and 0x11) == 16 && composer.G()) {
                    composer.T()
                } else {
                    val settingsState = this.state
                    // Login status chooses between the full account block and the single sign-in
                    // row. The version and clear-data rows after the if/else are emitted either
                    // way.
                    val loggedIn = settingsState.isLoggedIn
                    // Sentinel compared by identity with each value returned from P; a match makes
                    // the code create a new action and pass it to k0.
                    val empty = q0.k_2.a
                    val viewModel = this.viewModel
                    if (loggedIn) {
                        // Paired with the r(false) at the end of this branch. Each inner Z below
                        // is likewise paired with the r(false) right after its action is resolved,
                        // so add or remove them together.
                        composer.Z(134984463)
                        val loggedInNow = settingsState.isLoggedIn
                        // Computed up front from plan and login state; a null result is shown as
                        // "-" in the plan status row further down.
                        val info = SettingsScreensKt.planStatusText(settingsState.plan, loggedInNow)
                        val customerIcon = androidx.leanback.transition.c_2.t()
                        // A null or blank customer name falls back to the fixed default string.
                        // For example, "  " is first set to null and then replaced by the default,
                        // while any non-blank name is shown unchanged.
                        var customerName = settingsState.customerName
                        if (customerName != null) {
                            if (customerName.isBlank()) {
                                customerName = null
                            }
                            if (customerName == null) {
                                customerName = "Nova Stream"
                            }
                        } else {
                            customerName = "Nova Stream"
                        }
                        composer.Z(1666937702)
                        // A NoOpAction(10) is allocated only when P returns the sentinel; any
                        // other value read from P is reused as the click for this row.
                        var customerAction = composer.P()
                        if (customerAction === empty) {
                            customerAction = NoOpAction(10)
                            composer.k0(customerAction)
                        }
                        val customerClick = customerAction as () -> Unit
                        composer.r(false)
                        SettingsScreensKt.SettingsRow(customerIcon, "Cliente", "Conta Nova Stream vinculada neste aparelho.",
                            customerName, false, null, customerClick, null, null, composer, 12607920, 864)
                        val loginIcon = hc.a_2.C()
                        // login wins, and username is used only when login is null. A blank login
                        // is not replaced by username, so login = "" with any username still shows
                        // "-".
                        var login = settingsState.login
                        if (login == null) {
                            login = settingsState.username
                        }
                        if (login != null) {
                            if (login.isBlank()) {
                                login = null
                            }
                            if (login == null) {
                                login = "-"
                            }
                        } else {
                            login = "-"
                        }
                        composer.Z(1666948902)
                        var loginAction = composer.P()
                        if (loginAction === empty) {
                            loginAction = NoOpAction(10)
                            composer.k0(loginAction)
                        }
                        val loginClick = loginAction as () -> Unit
                        composer.r(false)
                        SettingsScreensKt.SettingsRow(loginIcon, "Login", null, login, false, null, loginClick, null, null,
                            composer, 12607536, 868)
                        val deviceIcon = sb.e_2.E()
                        // Shows whatever jf.z_2.d returns for the stored device code, with null
                        // rendered as "-".
                        val deviceCode = jf.z_2.d(DeviceIdentityStore.deviceCode)
                        val deviceCodeValue = if (deviceCode == null) "-" else deviceCode
                        composer.Z(1666962118)
                        var deviceAction = composer.P()
                        if (deviceAction === empty) {
                            deviceAction = NoOpAction(10)
                            composer.k0(deviceAction)
                        }
                        val deviceClick = deviceAction as () -> Unit
                        composer.r(false)
                        SettingsScreensKt.SettingsRow(deviceIcon, "C\u00f3digo do aparelho", null, deviceCodeValue, false,
                            null, deviceClick, null, null, composer, 12607536, 868)
                        val expirationIcon = bi.m_2.r()
                        // How expiresAt is turned into text, including a missing value, is left
                        // entirely to formatDate.
                        val expiration = SettingsScreensKt.formatDate(settingsState.expiresAt)
                        composer.Z(1666972326)
                        var expirationAction = composer.P()
                        if (expirationAction === empty) {
                            expirationAction = NoOpAction(10)
                            composer.k0(expirationAction)
                        }
                        val expirationClick = expirationAction as () -> Unit
                        composer.r(false)
                        SettingsScreensKt.SettingsRow(expirationIcon, "Expira\u00e7\u00e3o", null, expiration, false, null,
                            expirationClick, null, null, composer, 12607536, 868)
                        val statusIcon = StringResources.statusIcon()
                        val value = if (info == null) "-" else info
                        composer.Z(1666981990)
                        var statusAction = composer.P()
                        if (statusAction === empty) {
                            statusAction = NoOpAction(10)
                            composer.k0(statusAction)
                        }
                        val statusClick = statusAction as () -> Unit
                        composer.r(false)
                        SettingsScreensKt.SettingsRow(statusIcon, "Status do plano", null, value, false, null, statusClick,
                            null, null, composer, 12607536, 868)
                        composer.Z(1666989166)
                        // Each element must be a Pair of two Strings, or the casts fail. The whole
                        // loop sits between the Z here and the r(false) after it.
                        for (pair in q8.f_2.K(settingsState.accountDetails) as List<Pair<*, *>>) {
                            val label = pair.first as String
                            val detail = pair.second as String
                            var icon: m1.e_2?
                            if (label == "Servidor") {
                                // Built from the path commands below only while this static field
                                // is null, then written back, so later rows and later passes reuse
                                // the cached icon.
                                icon = sb.e_2.b
                                if (icon == null) {
                                    val builder = m1.d_2("Filled.Dns", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                                    m1.g0_2.a
                                    val fill = i1.r0_2(i1.t_2.b)
                                    val path = ia.of_2(2)
                                    path.l(20.0f, 13.0f)
                                    path.h(4.0f)
                                    path.d(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                                    path.r(6.0f)
                                    path.d(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                                    path.i(16.0f)
                                    path.d(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                                    path.r(-6.0f)
                                    path.d(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                                    path.b()
                                    path.l(7.0f, 19.0f)
                                    path.d(-1.1f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f)
                                    path.p(0.9f, -2.0f, 2.0f, -2.0f)
                                    path.p(2.0f, 0.9f, 2.0f, 2.0f)
                                    path.p(-0.9f, 2.0f, -2.0f, 2.0f)
                                    path.b()
                                    path.l(20.0f, 3.0f)
                                    path.h(4.0f)
                                    path.d(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
                                    path.r(6.0f)
                                    path.d(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
                                    path.i(16.0f)
                                    path.d(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
                                    path.q(4.0f)
                                    path.d(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
                                    path.b()
                                    path.l(7.0f, 9.0f)
                                    path.d(-1.1f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f)
                                    path.p(0.9f, -2.0f, 2.0f, -2.0f)
                                    path.p(2.0f, 0.9f, 2.0f, 2.0f)
                                    path.p(-0.9f, 2.0f, -2.0f, 2.0f)
                                    path.b()
                                    m1.d_2.a(builder, path.q, 0, fill, null, 1.0f, 0, 14336)
                                    icon = builder.b()
                                    sb.e_2.b = icon
                                }
                            } else if (label == "Revenda") {
                                // Same build-once-and-cache rule as the "Servidor" icon, using
                                // ng.a_2.g as the cache.
                                icon = ng.a_2.g
                                if (icon == null) {
                                    val builder = m1.d_2("Filled.Storefront", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                                    m1.g0_2.a
                                    val fill = i1.r0_2(i1.t_2.b)
                                    val path = ia.of_2(2)
                                    path.l(21.9f, 8.89f)
                                    path.k(-1.05f, -4.37f)
                                    path.d(-0.22f, -0.9f, -1.0f, -1.52f, -1.91f, -1.52f)
                                    path.h(5.05f)
                                    path.c(4.15f, 3.0f, 3.36f, 3.63f, 3.15f, 4.52f)
                                    path.j(2.1f, 8.89f)
                                    path.d(-0.24f, 1.02f, -0.02f, 2.06f, 0.62f, 2.88f)
                                    path.c(2.8f, 11.88f, 2.91f, 11.96f, 3.0f, 12.06f)
                                    path.q(19.0f)
                                    path.d(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                                    path.i(14.0f)
                                    path.d(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                                    path.r(-6.94f)
                                    path.d(0.09f, -0.09f, 0.2f, -0.18f, 0.28f, -0.28f)
                                    path.c(21.92f, 10.96f, 22.15f, 9.91f, 21.9f, 8.89f)
                                    path.b()
                                    path.l(18.91f, 4.99f)
                                    path.k(1.05f, 4.37f)
                                    path.d(0.1f, 0.42f, 0.01f, 0.84f, -0.25f, 1.17f)
                                    path.c(19.57f, 10.71f, 19.27f, 11.0f, 18.77f, 11.0f)
                                    path.d(-0.61f, 0.0f, -1.14f, -0.49f, -1.21f, -1.14f)
                                    path.j(16.98f, 5.0f)
                                    path.j(18.91f, 4.99f)
                                    path.b()
                                    path.l(13.0f, 5.0f)
                                    path.i(1.96f)
                                    path.k(0.54f, 4.52f)
                                    path.d(0.05f, 0.39f, -0.07f, 0.78f, -0.33f, 1.07f)
                                    path.c(14.95f, 10.85f, 14.63f, 11.0f, 14.22f, 11.0f)
                                    path.c(13.55f, 11.0f, 13.0f, 10.41f, 13.0f, 9.69f)
                                    path.q(5.0f)
                                    path.b()
                                    path.l(8.49f, 9.52f)
                                    path.j(9.04f, 5.0f)
                                    path.h(11.0f)
                                    path.r(4.69f)
                                    path.c(11.0f, 10.41f, 10.45f, 11.0f, 9.71f, 11.0f)
                                    path.d(-0.34f, 0.0f, -0.65f, -0.15f, -0.89f, -0.41f)
                                    path.c(8.57f, 10.3f, 8.45f, 9.91f, 8.49f, 9.52f)
                                    io.sentry.f4.B(path, 4.04f, 9.36f, 5.05f, 5.0f)
                                    path.i(1.97f)
                                    path.j(6.44f, 9.86f)
                                    path.c(6.36f, 10.51f, 5.84f, 11.0f, 5.23f, 11.0f)
                                    path.d(-0.49f, 0.0f, -0.8f, -0.29f, -0.93f, -0.47f)
                                    path.c(4.03f, 10.21f, 3.94f, 9.78f, 4.04f, 9.36f)
                                    path.b()
                                    path.l(5.0f, 19.0f)
                                    path.r(-6.03f)
                                    path.c(5.08f, 12.98f, 5.15f, 13.0f, 5.23f, 13.0f)
                                    path.d(0.87f, 0.0f, 1.66f, -0.36f, 2.24f, -0.95f)
                                    path.d(0.6f, 0.6f, 1.4f, 0.95f, 2.31f, 0.95f)
                                    path.d(0.87f, 0.0f, 1.65f, -0.36f, 2.23f, -0.93f)
                                    path.d(0.59f, 0.57f, 1.39f, 0.93f, 2.29f, 0.93f)
                                    path.d(0.84f, 0.0f, 1.64f, -0.35f, 2.24f, -0.95f)
                                    path.d(0.58f, 0.59f, 1.37f, 0.95f, 2.24f, 0.95f)
                                    path.d(0.08f, 0.0f, 0.15f, -0.02f, 0.23f, -0.03f)
                                    path.q(19.0f)
                                    path.h(5.0f)
                                    path.b()
                                    m1.d_2.a(builder, path.q, 0, fill, null, 1.0f, 0, 14336)
                                    icon = builder.b()
                                    ng.a_2.g = icon
                                }
                            } else {
                                // Fallback icon for any other label, cached in ki.b_2.d_3 under
                                // the same null check.
                                icon = ki.b_2.d_3
                                if (icon == null) {
                                    val builder = m1.d_2("Filled.Phone", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                                    m1.g0_2.a
                                    val fill = i1.r0_2(i1.t_2.b)
                                    val path = io.sentry.f4.s(6.62f, 10.79f)
                                    path.d(1.44f, 2.83f, 3.76f, 5.14f, 6.59f, 6.59f)
                                    path.k(2.2f, -2.2f)
                                    path.d(0.27f, -0.27f, 0.67f, -0.36f, 1.02f, -0.24f)
                                    path.d(1.12f, 0.37f, 2.33f, 0.57f, 3.57f, 0.57f)
                                    path.d(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
                                    path.q(20.0f)
                                    path.d(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f)
                                    path.d(-9.39f, 0.0f, -17.0f, -7.61f, -17.0f, -17.0f)
                                    path.d(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f)
                                    path.i(3.5f)
                                    path.d(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
                                    path.d(0.0f, 1.25f, 0.2f, 2.45f, 0.57f, 3.57f)
                                    path.d(0.11f, 0.35f, 0.03f, 0.74f, -0.25f, 1.02f)
                                    path.k(-2.2f, 2.2f)
                                    path.b()
                                    m1.d_2.a(builder, path.q, 0, fill, null, 1.0f, 0, 14336)
                                    icon = builder.b()
                                    ki.b_2.d_3 = icon
                                }
                            }
                            // The same Z key is used on every loop iteration, each paired with the
                            // r(false) after the action lookup.
                            composer.Z(981371173)
                            var detailAction = composer.P()
                            if (detailAction === empty) {
                                detailAction = NoOpAction(10)
                                composer.k0(detailAction)
                            }
                            val detailClick = detailAction as () -> Unit
                            composer.r(false)
                            SettingsScreensKt.SettingsRow(icon, label, null, detail, false, null, detailClick, null, null,
                                composer, 12607488, 868)
                        }
                        composer.r(false)
                        val syncIcon = ki.b_2.A()
                        val syncMessage = settingsState.syncMessage
                        val syncSubtitle = syncMessage ?: "Enviar e baixar agora os dados da conta na nuvem."
                        // The right-hand label switches to the in-progress text while isSyncing is
                        // true. A non-null syncMessage replaces the default subtitle.
                        val syncLabel = if (settingsState.isSyncing) "Sincronizando..." else "Sincronizar"
                        composer.Z(1667028389)
                        // Unlike the inert rows, this handler is rebuilt when h(viewModel) returns
                        // true as well as when P returns the sentinel, so a new viewModel gets a
                        // new ViewModelActionRunner(viewModel, 3).
                        val syncChanged = composer.h(viewModel)
                        var syncAction = composer.P()
                        if (syncChanged || syncAction === empty) {
                            syncAction = ViewModelActionRunner(viewModel, 3)
                            composer.k0(syncAction)
                        }
                        val syncClick = syncAction as () -> Unit
                        composer.r(false)
                        SettingsScreensKt.SettingsRow(syncIcon, "For\u00e7ar sincroniza\u00e7\u00e3o", syncSubtitle, syncLabel,
                            false, null, syncClick, null, null, composer, 24624, 864)
                        val logoutIcon = a.a_2.B()
                        val logoutTitle = StringResources.getString(R.string.log_out, composer)
                        composer.Z(1667041633)
                        val logoutChanged = composer.h(viewModel)
                        var logoutAction = composer.P()
                        if (logoutChanged || logoutAction === empty) {
                            // Code 4 separates this runner from the sync (3), logged-out (5) and
                            // update (6) runners, which are all built from the same class and view
                            // model.
                            logoutAction = ViewModelActionRunner(viewModel, 4)
                            composer.k0(logoutAction)
                        }
                        val logoutClick = logoutAction as () -> Unit
                        composer.r(false)
                        SettingsScreensKt.SettingsRow(logoutIcon, logoutTitle, "Encerrar a sess\u00e3o Nova Stream neste aparelho.",
                            "Sair", false, null, logoutClick, null, null, composer, 28032, 864)
                        composer.r(false)
                    } else {
                        // Logged-out branch: one row whose click is a ViewModelActionRunner with
                        // code 5, under the same rebuild rule as the sync and logout handlers.
                        composer.Z(138767176)
                        val loginIcon = androidx.leanback.transition.c_2.t()
                        composer.Z(1667052304)
                        val loginChanged = composer.h(viewModel)
                        var loginAction = composer.P()
                        if (loginChanged || loginAction === empty) {
                            loginAction = ViewModelActionRunner(viewModel, 5)
                            composer.k0(loginAction)
                        }
                        val loginClick = loginAction as () -> Unit
                        composer.r(false)
                        SettingsScreensKt.SettingsRow(loginIcon, "Nova Stream", null, "Entrar", false, null, loginClick, null,
                            null, composer, 27696, 868)
                        composer.r(false)
                    }
                    val versionIcon = sb.e_2.G()
                    val versionTitle = StringResources.getString(R.string.app_version, composer)
                    // Only an UpdateAvailable updateState changes the label; every other state
                    // shows the check-for-update text.
                    val updateLabel = if (settingsState.updateState is UpdateAvailable) "Atualiza\u00e7\u00e3o dispon\u00edvel"
                    else "Verificar atualiza\u00e7\u00e3o"
                    composer.Z(1667070767)
                    val updateChanged = composer.h(viewModel)
                    var updateAction = composer.P()
                    if (updateChanged || updateAction === empty) {
                        updateAction = ViewModelActionRunner(viewModel, 6)
                        composer.k0(updateAction)
                    }
                    val updateClick = updateAction as () -> Unit
                    composer.r(false)
                    // The version row is the only SettingsRow in this class that passes true as
                    // the fifth argument; the subtitle is a fixed string, not read from state.
                    SettingsScreensKt.SettingsRow(versionIcon, versionTitle, "V1.0.709", updateLabel, true, null, updateClick,
                        null, null, composer, 221184, 832)
                    // The click here is this.onAction itself, not passed through P and k0, so it
                    // is always the lambda this instance was built with.
                    SettingsScreensKt.SettingsRow(q1.d_2.u(), "Limpar dados do aplicativo",
                        "Limpar cache e dados locais mantendo sua conta.", "Limpar", false, null, this.onAction, null,
                        null, composer, 224688, 832)
                }
                return Unit
            }
            1 -> {
                val composer = p2 as q0.n_2
                val changed = (p3 as Number).toInt()
                // Same skip condition as in variant 0.
                if ((changed and 0x11) == 16 && composer.G()) {
                    composer.T()
                } else {
                    val viewModel = this.viewModel
                    // Builds a variant-0 instance that shares this state, viewModel and onAction.
                    // It is passed with a fixed key and the composer to y0.i_2.b, and the result
                    // becomes the category's content.
                    SettingsScreensKt.MobileSettingsCategory("CONTA NOVA STREAM",
                        y0.i_2.b(composer, 1317187961, AccountSettingsContent(this.state, viewModel, this.onAction, 0)),
                        composer, 54)
                }
                return Unit
            }
            else -> {
                val composer = p2 as q0.n_2
                val changed = (p3 as Number).toInt()
                // Same skip condition as in variant 0.
                if ((changed and 0x11) == 16 && composer.G()) {
                    composer.T()
                } else {
                    val settingsState = this.state
                    // With no profiles, one placeholder row with an empty value is shown instead
                    // of the list.
                    val noProfiles = settingsState.profiles.isEmpty()
                    val empty = q0.k_2.a
                    if (noProfiles) {
                        composer.Z(-671883953)
                        val icon = androidx.leanback.transition.c_2.t()
                        composer.Z(-1130041841)
                        var emptyAction = composer.P()
                        if (emptyAction === empty) {
                            emptyAction = NoOpAction(10)
                            composer.k0(emptyAction)
                        }
                        val emptyClick = emptyAction as () -> Unit
                        composer.r(false)
                        SettingsScreensKt.SettingsRow(icon, "Nenhum perfil dispon\u00edvel", null, "", false, null, emptyClick,
                            null, null, composer, 12807216, 836)
                        composer.r(false)
                    } else {
                        composer.Z(-671478070)
                        val profiles: List<*> = settingsState.profiles
                        profiles.forEachIndexed { index, item ->
                            val profile = item as ProfileInfo
                            // A profile is selected when its id equals activeProfileId. If no id
                            // matches, none is selected; if several share the active id, all of
                            // them are.
                            val selected = profile.id == settingsState.activeProfileId
                            // Every profile but the last gets a divider. With three profiles,
                            // indices 0 and 1 get one and index 2 does not; a single profile gets
                            // none.
                            val showDivider = index < profiles.lastIndex
                            composer.Z(1789283716)
                            val profileChanged = composer.f(profile)
                            val onAction = this.onAction
                            // Uses or instead of ||, so f(profile), f(onAction) and h(viewModel)
                            // are all called on every iteration. A true from any of them, or the
                            // sentinel from P, yields a new ProfileClickAction.
                            val actionChanged = profileChanged or composer.f(onAction)
                            val viewModel = this.viewModel
                            val anyChanged = actionChanged or composer.h(viewModel)
                            var profileAction = composer.P()
                            if (anyChanged || profileAction === empty) {
                                profileAction = ProfileClickAction(profile, onAction, viewModel, 14)
                                composer.k0(profileAction)
                            }
                            val profileClick = profileAction as () -> Unit
                            composer.r(false)
                            SettingsScreensKt.ProfileRow(profile, selected, showDivider, profileClick, composer, 0)
                        }
                        composer.r(false)
                    }
                }
                return Unit
            }
        }
    }
}
