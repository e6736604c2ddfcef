package vet.inpulse.inmonitor.listing

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.Controller
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.backend.BackendStandIn
import vet.inpulse.android.cloud.CloudController
import vet.inpulse.core.client.persistence.ClientDataRepository
import vet.inpulse.inmonitor.MainActivity
import vet.inpulse.inmonitor.R

/**
 * Shared by the listing and editing tests (under AppRunner): the backend stand-in with a confirmed user, and
 * ListingActivity as the app opens it once signed in (MainActivity past its first launch starts it).
 */
object ListingHost {
    val backend = BackendStandIn()

    /** From @BeforeClass, before the app starts: points it at the stand-in. */
    fun startBackend() {
        System.setProperty("INMONITOR_BACKEND", backend.start())
        backend.register("ana@clinic.test", "secret", "Ana", "Silva", confirmed = true)
    }

    fun stopBackend() = backend.stop()

    val repo: ClientDataRepository get() = GlobalContext.get().get()

    fun open(): ListingActivity {
        val app = RuntimeEnvironment.getApplication()
        // A device's network is validated, which WorkManager's network constraint asks for: the sync at start runs
        val network = app.getSystemService(ConnectivityManager::class.java)!!
        val validated = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) }
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, validated)
        runBlocking { GlobalContext.get().get<CloudController>().login("ana@clinic.test", "secret").getOrThrow() }
        app.getSharedPreferences("launch", Context.MODE_PRIVATE).edit().putBoolean(MainActivity.FIRST_LAUNCH, false).commit()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val listing = Robolectric.buildActivity(ListingActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        settle()
        return listing
    }

    /** Lets background work post to the main thread, and runs the main looper with its clock. */
    fun settle() = repeat(5) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    fun <T : Any> await(get: () -> T?): T {
        repeat(100) { settle(); get()?.let { return it } }
        throw AssertionError("not reached")
    }

    fun ListingActivity.top(): Controller = router!!.backstack.last().controller

    /** The rows of the top controller's list, laid out, each with its texts. */
    fun ListingActivity.rows(): List<Pair<View, List<String>>> {
        settle()
        val list = top().view!!.findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        fun texts(v: View): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        return (0 until list.childCount).map { list.getChildAt(it).let { row -> row to texts(row) } }
    }
}
