package testsupport

import java.io.File
import java.nio.file.Files
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The device's shared storage (robolectric.properties): Android's user environment names one external
 * folder from the moment the process starts, as a device's `/storage/emulated/0`; here a temporary
 * folder, the same for the whole test run. Robolectric's own shadow names none until a test adds one,
 * which a started application's background work (the device identity's checks) outlives.
 */
@Implements(className = "android.os.Environment\$UserEnvironment", isInAndroidSdk = false)
class SharedStorageShadow {
    @Implementation
    protected fun getExternalDirs(): Array<File> = arrayOf(folder)

    private companion object {
        val folder: File by lazy { Files.createTempDirectory("emulated-0").toFile().apply { deleteOnExit() } }
    }
}
