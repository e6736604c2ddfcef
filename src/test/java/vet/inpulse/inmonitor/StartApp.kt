package vet.inpulse.inmonitor

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import java.net.DatagramSocket
import java.time.Duration
import javax.imageio.ImageIO
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStandIn
import stubs.device.NetworkDeviceStandIn

/**
 * The start command (README, Start), not a test: `mvn -B test -Dtest=StartApp`. It does the host's part: starts the
 * backend and network-device stand-ins on loopback, launches the manifest's launcher activity with the manifest's
 * Application class, follows each activity that is started (up to [STEPS]) and writes a PNG of each screen to
 * target/screens/. The PNG is a plain drawing of the laid-out views (background colours, texts, outlines of images
 * and buttons), since Robolectric's native graphics don't run on every machine.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    companion object {
        const val STEPS = 5
        private val backend = BackendStandIn()
        private var device: NetworkDeviceStandIn? = null

        @BeforeClass @JvmStatic
        fun hosts() {
            System.setProperty("INMONITOR_BACKEND", backend.start())
            System.setProperty("INMONITOR_MDNS_ADDRESS", "127.0.0.1")
            System.setProperty("INMONITOR_MDNS_PORT", DatagramSocket(0).use { it.localPort }.toString())
            device = NetworkDeviceStandIn().also { it.start() }
        }

        @AfterClass @JvmStatic
        fun stopHosts() {
            device?.stop()
            backend.stop()
        }
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val dir = File("target/screens").apply { mkdirs() }
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        for (step in 1..STEPS) {
            val name = intent?.component?.className ?: intent?.resolveActivity(app.packageManager)?.className ?: break
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup().get()
            settle()
            val file = File(dir, "$step-${name.substringAfterLast('.')}.png")
            ImageIO.write(draw(activity.window.decorView), "png", file)
            println("Screen $step: $name -> $file")
            intent = shadowOf(app).nextStartedActivity
        }
    }

    /** Lets background work post to the main thread and runs the main looper, its clock going along. */
    private fun settle() = repeat(20) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun draw(root: View): BufferedImage {
        val image = BufferedImage(maxOf(root.width, 1), maxOf(root.height, 1), BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            color = Color.WHITE
            fillRect(0, 0, image.width, image.height)
            fun paint(view: View, x: Int, y: Int) {
                if (view.visibility != View.VISIBLE) return
                (view.background as? ColorDrawable)?.let { color = Color(it.color, true); fillRect(x, y, view.width, view.height) }
                if (view is ImageView || view is Button) { color = Color.GRAY; drawRect(x, y, view.width - 1, view.height - 1) }
                if (view is TextView && view.text.isNotEmpty()) {
                    color = Color(view.currentTextColor, true)
                    font = font.deriveFont(view.textSize)
                    clip = java.awt.Rectangle(x, y, view.width, view.height)
                    drawString(view.text.toString(), x + view.paddingLeft, y + view.paddingTop + fontMetrics.ascent)
                    clip = null
                }
                if (view is ViewGroup) for (i in 0 until view.childCount) {
                    val child = view.getChildAt(i)
                    paint(child, x + child.left - view.scrollX, y + child.top - view.scrollY)
                }
            }
            paint(root, 0, 0)
            dispose()
        }
        return image
    }
}
