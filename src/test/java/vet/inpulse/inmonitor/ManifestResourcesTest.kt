package vet.inpulse.inmonitor

import android.app.Application
import android.content.ComponentName
import android.util.TypedValue
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import vet.inpulse.inmonitor.onboarding.OnboardingActivity

/**
 * The manifest and the resources that aapt makes load: the Application class and the launcher resolve from the
 * manifest, an activity starts with the app's theme, and a string of vet.inpulse.android.R and the ids that the
 * code writes as numbers resolve. The plain Application stands in while InMonitorApp waits in pending/.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ManifestResourcesTest {
    class ThemedActivity : AppCompatActivity()

    @Test
    fun manifestAndResourcesLoad() {
        val app = RuntimeEnvironment.getApplication()
        val pm = app.packageManager
        // @Config replaces className; name keeps the class that the manifest gives.
        assertEquals("vet.inpulse.inmonitor.InMonitorApp", pm.getApplicationInfo(app.packageName, 0).name)
        assertEquals("vet.inpulse.inmonitor.MainActivity",
            pm.getLaunchIntentForPackage(app.packageName)!!.component!!.className)
        val graph = pm.getActivityInfo(ComponentName(app, "vet.inpulse.inmonitor.utils.GraphTestActivity"), 0)
        assertEquals(R.style.AppTheme_ActionBar, graph.theme)

        // An activity of the tree; AppCompatActivity throws at onCreate unless its theme (AppTheme) is an AppCompat theme.
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        assertNull(activity.supportActionBar)
        val withBar = Robolectric.buildActivity(ThemedActivity::class.java)
        withBar.get().setTheme(graph.theme)
        assertNotNull(withBar.setup().get().supportActionBar)
        val primary = TypedValue()
        assertTrue(activity.theme.resolveAttribute(com.google.android.material.R.attr.colorPrimary, primary, true))
        assertEquals(activity.getColor(R.color.colorPrimary), primary.data)

        assertEquals("OK", activity.getString(vet.inpulse.android.R.string.inp_ok))
        assertEquals(listOf("Cancel", "Error", "Exit", "OK"),
            listOf(0x7f13019d, 0x7f130206, 0x7f13021f, 0x7f1302c4).map(activity::getString))
    }
}
