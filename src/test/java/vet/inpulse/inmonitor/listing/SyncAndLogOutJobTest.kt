/*
 * Checks, once the listing's start-up sync has succeeded, that the what's-new screen shows on the
 * first listing and not on a later one. It also checks that a pull-down on the swipe layout runs a
 * sync that pushes a locally saved vet to the backend, and that the drawer's log out clears the
 * session so a new MainActivity asks for a sign-in. The swipe is fed as raw touch events, and the
 * spinner's animation end is called by reflection. The backend, reached through ListingHost, runs
 * once per class.
 */
package vet.inpulse.inmonitor.listing

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.navigation.NavigationView
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import vet.inpulse.android.auth.AuthLaunchActivity
import vet.inpulse.android.auth.AuthSessionProvider
import vet.inpulse.android.sync.SyncWorkerShared
import vet.inpulse.core.models.model.Veterinarian
import vet.inpulse.inmonitor.AppRunner
import vet.inpulse.inmonitor.MainActivity
import vet.inpulse.inmonitor.R
import vet.inpulse.inmonitor.listing.ListingHost.await
import vet.inpulse.inmonitor.listing.ListingHost.repo
import vet.inpulse.inmonitor.listing.ListingHost.settle
import vet.inpulse.inmonitor.whatsnew.WhatsNewController

/** Job 6: what's new on the first listing; a swipe on the listing runs a sync that sends what was saved here; the drawer's log out ends the session, and the app asks for a sign-in. */
@RunWith(AppRunner::class)
class SyncAndLogOutJobTest {
    companion object {
        @BeforeClass @JvmStatic fun host() = ListingHost.startBackend()
        @AfterClass @JvmStatic fun stopHost() = ListingHost.stopBackend()
    }

    @Test
    fun swipeSyncsAndLogOutAsksForSignIn() {
        val listing = ListingHost.open()
        // Success must come before the vet is saved, so that only the swipe's sync can send it.
        await { SyncWorkerShared.syncProgress.value.takeIf { it == SyncWorkerShared.Progress.Success } } // the sync at start
        // What's new shows on the first listing, and not again once Done
        fun whatsNew(activity: ListingActivity) = activity.supportFragmentManager.fragments.filterIsInstance<WhatsNewController>()
        whatsNew(listing).single().requireView().findViewById<View>(R.id.done_button).performClick()
        // A second ListingActivity is built and settled; after Done its fragment manager holds no
        // WhatsNewController.
        assertEquals(emptyList<WhatsNewController>(), whatsNew(Robolectric.buildActivity(ListingActivity::class.java).setup().get().also { settle() }))
        val vet = runBlocking { repo.saveVeterinarian(Veterinarian("Dra. Lia"), true).getOrThrow() }

        val swipe = listing.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        // Every event shares the same down time t. A short first move from y 10 to 60 starts the
        // drag, and the long one to 900 pulls the spinner down before the finger lifts.
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_MOVE to 900f, MotionEvent.ACTION_UP to 900f)
            .forEach { (action, y) -> swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 200f, y, 0)) }
        // Robolectric draws no frames: the spinner's animation is ended by hand, which hands the refresh on
        val spinner = (0 until swipe.childCount).map { swipe.getChildAt(it) }.single { it is ImageView }
        // onAnimationEnd is protected, so it is made accessible and invoked by reflection.
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
        assertTrue(swipe.isRefreshing)
        // The backend keeps entities per org, by type name and by id string; the wait lasts until
        // the single org holds this vet.
        val sent = await { ListingHost.backend.orgs.values.single().entities["VETERINARIAN"]?.get(vet.id.toString()) }
        assertEquals("Dra. Lia", sent["name"].asText())

        (listing.findViewById<NavigationView>(R.id.navigation_view).menu as MenuBuilder).performIdentifierAction(R.id.logout, 0)
        // Log out finishes the listing at once, with no wait.
        assertTrue(listing.isFinishing)
        assertNull(GlobalContext.get().get<AuthSessionProvider>().getCurrentAuthSession())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        // With no session, the fresh MainActivity starts AuthLaunchActivity for a result.
        assertEquals(AuthLaunchActivity::class.java.name, shadowOf(main).nextStartedActivityForResult.intent.component!!.className)
    }
}
