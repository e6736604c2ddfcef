package vet.inpulse.inmonitor

import java.lang.reflect.Method
import java.net.ServerSocket
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox

/**
 * Robolectric that installs the manifest's content providers (FirebaseInitProvider, androidx.startup) before
 * Application.onCreate, as a device does. Crashlytics and Firebase Installations call their fixed Google hosts at start
 * (no setting points them elsewhere): HTTPS goes to a closed port on this machine, so nothing leaves it.
 */
class AppRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    init {
        System.setProperty("https.proxyHost", "127.0.0.1")
        System.setProperty("https.proxyPort", ServerSocket(0).use { it.localPort }.toString())
    }

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.java).invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}
