/*
 * Hosts the main listing screen: a navigation drawer whose choices swap the root Conductor
 * controller in a router attached to the container view, a swipe-to-refresh layout tied to sync
 * state, and a floating button shown while an acquisition service runs. onCreate checks login,
 * wires the drawer, then attaches the router and installs an all-records listing when no saved
 * backstack is restored. The drawer's records submenu is rebuilt from the repository's
 * establishment stream, and drawerEstablishments maps each added item to its establishment UUID so
 * the selection listener can open that establishment's records. Each resume rechecks the session
 * and sends the user to MainActivity when none exists.
 */
package vet.inpulse.inmonitor.listing

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuItemCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.navigation.NavigationView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.UUID
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlin.time.Duration.Companion.milliseconds
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import vet.inpulse.android.auth.AuthSessionProvider
import vet.inpulse.android.auth.ensureUserIsLoggedIn
import vet.inpulse.android.sync.SyncWorkerShared
import vet.inpulse.core.client.persistence.ClientDataRepository
import vet.inpulse.core.models.model.KnownSpecies
import vet.inpulse.inmonitor.InMonitorApp
import vet.inpulse.inmonitor.MainActivity
import vet.inpulse.inmonitor.R
import vet.inpulse.inmonitor.glide.GlideApp
import vet.inpulse.inmonitor.service.MonitorAcquisitionActivity
import vet.inpulse.inmonitor.service.MonitorAcquisitionService
import vet.inpulse.inmonitor.service.MonitorDevicePickerActivity
import vet.inpulse.inmonitor.utils.ControllerUtils
import vet.inpulse.inmonitor.utils.exitAndRemoveTask
import vet.inpulse.inmonitor.utils.setBoldText
import vet.inpulse.inmonitor.whatsnew.WhatsNewController
import vet.inpulse.shared.all.utils.compareNormalized

class ListingActivity : AppCompatActivity(), KoinComponent {

    /**
     * Null until onCreate attaches it. Later code dereferences it with !!, so back handling and
     * drawer selection assume onCreate has finished.
     */
    var router: Router? = null
    private val disposables = CompositeDisposable()
    private var drawer: DrawerLayout? = null
    /**
     * Holds only the menu items added for establishments, keyed by the MenuItem object itself. The
     * selection listener's else branch looks items up here. It is cleared and refilled on every
     * establishment emission.
     */
    private val drawerEstablishments: HashMap<MenuItem, UUID> = HashMap()

    private val dataRepository: ClientDataRepository by inject()
    private val sessionProvider: AuthSessionProvider by inject()
    private var navigationView: NavigationView? = null
    /**
     * Registered as a property initializer so registration happens before the activity reaches
     * STARTED, which the Activity Result API requires. The callback ignores whether the user
     * granted the permission.
     */
    val requestNotificationPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    /**
     * The returned Boolean becomes the spinner's state right after a pull-to-refresh.
     */
    private fun requestSync(): Boolean = InMonitorApp.instance.requestSync()

    /**
     * Dereferences navigationView with !!, so it must run after onCreate stores the view. A null
     * session leaves the name and email fields empty.
     */
    private fun setAccountInfoHeader() {
        val header = navigationView!!.getHeaderView(0)
        val tvAppVersion = header.findViewById<TextView>(R.id.app_version)
        tvAppVersion.text = 80.toString() + "\n" + "2.24.0"
        val tvUsername = header.findViewById<TextView>(R.id.account_name)
        val tvEmail = header.findViewById<TextView>(R.id.account_email)
        val session = sessionProvider.getCurrentAuthSession()
        tvUsername.text = session?.firstName
        tvEmail.text = session?.email
    }

    private fun showWhatsNewFragment() {
        WhatsNewController.Builder()
            .title(R.string.whats_new)
            .buttonText(R.string.inp_ok)
            .build()
            .showIfNeeded(this, supportFragmentManager)
    }

    /**
     * With no session it opens MainActivity flagged to stay out of history and recents, removes
     * this task and returns false. Otherwise it returns true and leaves the screen alone.
     */
    private fun verifySession(): Boolean {
        println("Veryfing session...")
        val session = sessionProvider.getCurrentAuthSession()
        println("CurrentSession=${session}")
        if (session == null) {
            val startActivity = Intent(this, MainActivity::class.java)
            startActivity.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            startActivity.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            startActivity(startActivity)

            ListingActivity@ this.exitAndRemoveTask()
            println("No valid session")
            return false
        }

        println("Found valid session")
        return true
    }

    /**
     * The router pops its own backstack first. Default back handling runs only when the router has
     * nothing left to pop.
     */
    override fun onBackPressed() {
        if (!router!!.handleBack()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the login check happens before any layout or router is
        // set up.
        ensureUserIsLoggedIn(get())
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_listing)
        val roots: ViewGroup = this.findViewById(R.id.container)

        // A sync is requested on every creation, including recreation after a configuration
        // change.
        requestSync()

        val refreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        refreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent)
        refreshLayout.canChildScrollUp()
        // The spinner stays on only if requestSync returns true. The isSyncing collector below
        // then drives it until the sync ends.
        refreshLayout.setOnRefreshListener { refreshLayout.isRefreshing = requestSync() }
        lifecycleScope.launch {
            // Collection stops when the activity stops and restarts when it starts again, so the
            // spinner follows SyncWorkerShared.isSyncing only while the screen is visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                SyncWorkerShared.isSyncing.collect {
                    refreshLayout.isRefreshing = it
                }
            }
        }

        drawer = this.findViewById(R.id.drawer)
        val navigationView: NavigationView = this.findViewById(R.id.navigation_view)

        // Select the current the first item of the listing in the navigation view
        val rootMenu = navigationView.menu.getItem(0)
        // This submenu holds both the fixed entries and the establishment entries that are added
        // dynamically below.
        val subMenu = rootMenu.subMenu

        val firstItem: MenuItem? = subMenu?.getItem(0)
        // Bolds and checks the first submenu entry so the drawer shows a selection at launch. If
        // the submenu is null, nothing is marked.
        firstItem?.let {
            it.title = it.title?.let { title -> title.setBoldText() }
            navigationView.setCheckedItem(it.itemId)
        }

        // Rebuild the establishment entries of the records submenu whenever they change
        lifecycleScope.launch {
            // With the 500 ms debounce, a burst of updates inside 500 ms rebuilds the menu once,
            // after the last one. Names are ordered with compareNormalized before the menu is
            // rebuilt.
            dataRepository.observeEstablishments()
                .debounce(500.milliseconds)
                .map { establishments ->
                    establishments.sortedWith { a, b -> a.name.compareNormalized(b.name) }
                }.collect { establishmentList ->
                    // Remove dynamic MenuItems
                    for (menuItem in drawerEstablishments.keys) {
                        // Previous dynamic entries are removed first so each emission replaces the
                        // list instead of appending duplicates.
                        rootMenu.subMenu?.removeItem(menuItem.itemId)
                    }
                    drawerEstablishments.clear()

                    for (establishment in establishmentList) {
                        // Positional destructuring: only the first, sixth and seventh components
                        // are used, as name, imageUrl and uuid.
                        val (name, _, _, _, _, imageUrl, uuid) = establishment
                        val item = rootMenu.subMenu?.add(name)
                        item?.isCheckable = true
                        if (imageUrl != null && item != null) {
                            // Clearing the tint lets the loaded picture keep its own colours
                            // instead of the navigation view's icon tint.
                            MenuItemCompat.setIconTintList(item, null)
                            MenuItemCompat.setIconTintMode(item, null)
                            // Glide loads asynchronously, crops the image to a circle and decodes
                            // it at half size (sizeMultiplier 0.5f). The icon is set only when the
                            // image is ready; onLoadCleared leaves the current icon in place.
                            GlideApp.with(this@ListingActivity).load(imageUrl).circleCrop().sizeMultiplier(0.5f)
                                .into(object : CustomTarget<Drawable>() {
                                    override fun onResourceReady(
                                        resource: Drawable,
                                        transition: Transition<in Drawable>?
                                    ) {
                                        item.icon = resource
                                    }

                                    override fun onLoadCleared(placeholder: Drawable?) {
                                    }
                                })
                        }
                        // An establishment without a uuid is still shown but never registered, so
                        // selecting it makes the listener return false.
                        if (item != null && uuid != null) {
                            drawerEstablishments[item] = uuid
                        }
                    }
                }
        }

        // Every branch closes the drawer first. A true return marks the item as handled. Each
        // setRoot replaces the whole backstack with one controller and a fade.
        navigationView.setNavigationItemSelectedListener { menuItem ->
            this.drawer?.closeDrawers()
            when (menuItem.itemId) {
                R.id.all_records -> {
                    router!!.setRoot(
                        RouterTransaction.with(RecordListingController.listAllRecords())
                            .pushChangeHandler(FadeChangeHandler())
                    )
                    true
                }

                R.id.drawer_device_picker -> {
                    startActivity(
                        MonitorDevicePickerActivity.startAcquisitionWithRecord(
                            this,
                            KnownSpecies.CAT,
                            true
                        )
                    )
                    true
                }

                R.id.drawer_simulation -> {
                    startActivity(MonitorDevicePickerActivity.startAcquisitionPresentation(this))
                    true
                }

                // runBlocking keeps the main thread waiting until the session is invalidated, so
                // the session is gone before finish closes the activity.
                R.id.logout -> {
                    runBlocking {
                        sessionProvider.invalidateSession()
                    }
                    finish()
                    true
                }

                R.id.patients -> {
                    router!!.setRoot(
                        RouterTransaction.with(PatientListingController.listAllPatients()).pushChangeHandler(
                            FadeChangeHandler()
                        )
                    )
                    true
                }

                R.id.drawer_vets -> {
                    router!!.setRoot(
                        RouterTransaction.with(VetListingController.listAllVets(0, null)).pushChangeHandler(
                            FadeChangeHandler()
                        )
                    )
                    true
                }

                R.id.drawer_establishments -> {
                    router!!.setRoot(
                        RouterTransaction.with(EstablishmentListing.listAllEstablishments(0, null)).pushChangeHandler(
                            FadeChangeHandler()
                        )
                    )
                    true
                }

                else -> {
                    // Any id not matched above is treated as a possible establishment entry. Items
                    // missing from the map return false.
                    val uid = drawerEstablishments[menuItem]
                    if (uid != null) {
                        router!!.setRoot(
                            RouterTransaction.with(
                                RecordListingController.listRecordsFromEstablishment(
                                    uid
                                )
                            )
                                .pushChangeHandler(FadeChangeHandler())
                        )
                        true
                    } else {
                        false
                    }
                }
            }
        }
        this.navigationView = navigationView

        setAccountInfoHeader()

        // attachRouter restores the saved backstack from savedInstanceState when there is one. The
        // default root is set only when none is restored.
        this.router = Conductor.attachRouter(this, roots, savedInstanceState)

        if (!this.router!!.hasRootController()) {
            this.router!!.setRoot(RouterTransaction.with(RecordListingController.listAllRecords()))
        }

        // On each controller change the keyboard is hidden when the change starts. When it
        // completes, pull-to-refresh is enabled only at backstack size 1; for example, a pushed
        // detail controller makes the size 2 and disables it.
        this.router!!.addChangeListener(object : ControllerChangeHandler.ControllerChangeListener {
            override fun onChangeStarted(
                to: Controller?,
                from: Controller?,
                isPush: Boolean,
                container: ViewGroup,
                handler: ControllerChangeHandler
            ) {
                ControllerUtils.hideKeyboard(this@ListingActivity)
            }

            override fun onChangeCompleted(
                to: Controller?,
                from: Controller?,
                isPush: Boolean,
                container: ViewGroup,
                handler: ControllerChangeHandler
            ) {
                refreshLayout.isEnabled = (this@ListingActivity.router!!.backstackSize == 1)
            }
        })

        showWhatsNewFragment()

        // Check if the FAB should be shown
        val fab: ExtendedFloatingActionButton =
            this.findViewById(R.id.go_to_current_acquisition)

        // Polls MonitorAcquisitionService.serviceRunning every 100 ms while the activity is
        // resumed. When running, the button is shown and opens the acquisition screen; otherwise
        // it is hidden and its click does nothing. Leaving RESUMED cancels the loop, and it
        // restarts on the next resume.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                while (isActive) {
                    if (MonitorAcquisitionService.serviceRunning.get()) {
                        fab.show()
                        fab.setOnClickListener {
                            startActivity(
                                MonitorAcquisitionActivity.startAcquisitionActivity(
                                    this@ListingActivity
                                )
                            )
                        }
                    } else {
                        fab.hide()
                        fab.setOnClickListener { }
                    }

                    delay(100)
                }
            }
        }

        // On API 33 and above, the permission dialog is launched only when the permission is not
        // granted and no rationale should be shown. The granted and rationale cases do nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            when {
                checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED -> {
                }

                shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) -> {
                }

                else -> {
                    requestNotificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }
    }

    override fun onDestroy() {
        this.disposables.dispose()
        super.onDestroy()
    }

    /**
     * Rechecking on every resume sends the user back to MainActivity if the session ended while
     * this screen was in the background.
     */
    override fun onResume() {
        super.onResume()
        verifySession()
    }

    companion object {
        private const val TAG = "ListingActivity"

        /**
         * Only builds the Intent; the caller must pass it to startActivity.
         */
        @JvmStatic
        fun startActivity(context: Context): Intent =
            Intent(context, ListingActivity::class.java)
    }
}
