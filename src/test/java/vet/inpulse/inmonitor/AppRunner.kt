package vet.inpulse.inmonitor

import android.app.Service
import java.lang.reflect.Method
import java.net.ServerSocket
import org.junit.runners.model.FrameworkMethod
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox

/**
 * Robolectric that installs the manifest's content providers (FirebaseInitProvider, androidx.startup) before
 * Application.onCreate, as a device does. Crashlytics and Firebase Installations call their fixed Google hosts at start
 * (no setting points them elsewhere): HTTPS goes to a closed port on this machine, so nothing leaves it. Firebase
 * Sessions' lifecycle service, a library service that Robolectric would hand a null binder, is not bound.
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
        sandbox.bootstrappedClass<Any>(Host::class.java).getMethod("start").invoke(null)
    }

    /** The host's part inside the sandbox, once the Application has started: it runs the services that it bound. */
    object Host {
        @JvmStatic fun start() {
            val app = RuntimeEnvironment.getApplication()
            generateSequence { shadowOf(app).nextStartedService }.forEach { intent ->
                @Suppress("UNCHECKED_CAST")
                val service = Robolectric.buildService(Class.forName(intent.component!!.className) as Class<Service>, intent).create().get()
                val binder = service.onBind(intent)
                // Robolectric has already connected the app's bindings, with no binder
                shadowOf(app).boundServiceConnections.forEach { it.onServiceConnected(intent.component, binder) }
            }
        }
    }
}
