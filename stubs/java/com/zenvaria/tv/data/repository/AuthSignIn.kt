// STAND-IN for AuthRepository's password sign-in requests (see README.md, "Stand-ins"): the
// password login (POST auth/login, LoginRequest / LoginWithPasswordTask) and the device removal
// (POST auth/expel-device, DeviceExpelRequest), with the backend's verdicts parsed by
// app/sync3/BootstrapClient.parseResponse. Those pieces are not in the build yet (BootstrapClient
// needs TicketStore, whose TaggedHolder and SessionGuard are out, TrustPolicyManager, whose trust.*
// package stands nowhere, SwitchLambda, EventThrottle, BootstrapLoader/FetchWithEtag ...), so no
// password sign-in reaches the backend here: each request is refused with an IOException and
// nothing is stored, so the user stays signed out. The trial (AuthRepository.startTrial) is real:
// it goes to the backend's auth/trial. Delete this file (and the imports of these two names in
// app/login) when AuthRepository gets the real members.
package com.zenvaria.tv.data.repository

import java.io.IOException

private const val SIGN_IN_UNAVAILABLE = "O login não está disponível nesta versão do app."

/** Password sign-in: refused (no request is sent, no session is stored). */
suspend fun AuthRepository.login(login: String, password: String): Result<Unit> =
    Result.failure(IOException(SIGN_IN_UNAVAILABLE))

/** Removing a device from the account: refused (no request is sent). */
suspend fun AuthRepository.removeDevice(login: String, password: String, deviceId: Long): Result<Unit> =
    Result.failure(IOException(SIGN_IN_UNAVAILABLE))
