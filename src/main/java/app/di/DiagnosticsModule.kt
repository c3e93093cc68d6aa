package app.di

import android.content.Context
import app.diagnostics.BreadcrumbBuffer
import app.diagnostics.CrashReporter
import app.diagnostics.CrashReporter2
import app.diagnostics.ErrorReportStore
import app.diagnostics.LogSanitizer
import app.diagnostics.ReportFingerprint
import app.diagnostics.ReportUploader
import app.sync3.PrimeHubApi
import com.zenvaria.tv.data.repository.AuthRepository
import com.zenvaria.tv.data.repository.ProfileManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * The crash and error reporting chain, built as SwitchingProvider's ids 28 to 33 and 40 build it
 * (same arguments in the same order): the report store, the sanitizer and fingerprint (Kotlin
 * objects here), the breadcrumbs, CrashReporter, its CrashReporter2 face (ZenvariaApplication's
 * primeHubErrorReporter) and the ReportUploader that PrimeHubErrorReportWorker drains with.
 */
@Module
@InstallIn(SingletonComponent::class)
object DiagnosticsModule {
    @Provides
    @Singleton
    fun errorReportStore(@ApplicationContext context: Context): ErrorReportStore = ErrorReportStore(context)

    @Provides
    fun logSanitizer(): LogSanitizer = LogSanitizer

    @Provides
    fun reportFingerprint(): ReportFingerprint = ReportFingerprint

    @Provides
    @Singleton
    fun breadcrumbBuffer(sanitizer: LogSanitizer): BreadcrumbBuffer = BreadcrumbBuffer(sanitizer)

    @Provides
    @Singleton
    fun crashReporter(
        @ApplicationContext context: Context,
        profileManager: ProfileManager,
        store: ErrorReportStore,
        sanitizer: LogSanitizer,
        fingerprint: ReportFingerprint,
        breadcrumbs: BreadcrumbBuffer,
    ): CrashReporter = CrashReporter(context, profileManager, store, sanitizer, fingerprint, breadcrumbs)

    @Provides
    @Singleton
    fun crashReporter2(crashReporter: CrashReporter): CrashReporter2 = CrashReporter2(crashReporter)

    @Provides
    @Singleton
    fun reportUploader(authRepository: AuthRepository, api: PrimeHubApi, store: ErrorReportStore): ReportUploader =
        ReportUploader(authRepository, api, store)
}
