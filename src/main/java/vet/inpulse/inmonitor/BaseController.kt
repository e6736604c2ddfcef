/*
 * A base class for Conductor screens that gets shared services from Koin and runs the view
 * lifecycle. onCreateView opens a main-thread coroutine scope and inflates through the subclass's
 * inflateView. It then binds ButterKnife and calls onViewBound followed by onPostViewBound.
 * onDestroyView undoes these steps: it cancels the scope, clears the Rx subscriptions and unbinds
 * the view. The next onCreateView starts again from nothing.
 */
package vet.inpulse.inmonitor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import butterknife.ButterKnife
import butterknife.Unbinder

import com.bluelinelabs.conductor.Controller

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

import okhttp3.OkHttpClient

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

import vet.inpulse.android.cloud.CloudController
import vet.inpulse.android.utils.appLogModule
import vet.inpulse.core.android.RecordDataCache
import vet.inpulse.core.client.apis.ApplicationApi
import vet.inpulse.core.client.apis.AuthenticationApi
import vet.inpulse.core.client.apis.PdfGeneratorApi
import vet.inpulse.core.client.cloudSync.SyncManager
import vet.inpulse.core.client.persistence.ClientDataRepository
import vet.inpulse.core.models.repository.StringsRepository
import vet.inpulse.inmonitor.utils.ControllerUtils
import vet.inpulse.shared.all.log.LoggerInterface

abstract class BaseController(args: Bundle?) : Controller(args), KoinComponent {
    /**
     * Set on each onCreateView and cancelled in onDestroyView, so reading it before the first view
     * is created throws UninitializedPropertyAccessException.
     */
    lateinit var scope: CoroutineScope
    private val logger: LoggerInterface = appLogModule.getLogger(this::class)
    private var inflater: LayoutInflater? = null

    val dataRepo: ClientDataRepository by inject()
    val strings: StringsRepository by inject()
    val api: ApplicationApi by inject()
    val authApi: AuthenticationApi by inject()
    val pdfApi: PdfGeneratorApi by inject()
    val syncManager: SyncManager by inject()
    val client: OkHttpClient by inject()
    val cloudController: CloudController by inject()
    /**
     * The named qualifier chooses the chart-image binding of RecordDataCache rather than any
     * unqualified one.
     */
    val chartCache: RecordDataCache by inject(named(RecordDataCacheType.CHART_IMAGE))

    /**
     * Cleared rather than disposed in onDestroyView, so the same container still accepts
     * subscriptions added for a later view.
     */
    val disposables = CompositeDisposable()
    private var ctrlView: View? = null
    private var unbinder: Unbinder? = null

    protected abstract fun inflateView(inflater: LayoutInflater, container: ViewGroup): View?

    protected open fun onViewBound(view: View, container: ViewGroup) {}
    protected open fun onPostViewBound(view: View) {}

    protected fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun getInflater(): LayoutInflater? {
        return inflater
    }

    fun getLogger(): LoggerInterface {
        return logger
    }

    fun hideKeyboard() {
        activity?.let { ControllerUtils.hideKeyboard(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        this.inflater = inflater
        // onDestroyView resets ctrlView to null, so this branch inflates again after each destroy.
        // If a view were kept, it would be returned without rebinding, yet the scope above would
        // still be replaced.
        if (ctrlView == null) {
            val view = inflateView(inflater, container)
            ctrlView = view
            // Runs after ctrlView is assigned. A null from inflateView therefore throws
            // IllegalStateException and leaves ctrlView null.
            checkNotNull(view) { "View inflated is null: check inflateView method" }
            unbinder = ButterKnife.bind(this, view)
            // Both hooks run after ButterKnife.bind, so subclasses can use bound fields in them.
            // onViewBound also receives the container, while onPostViewBound does not.
            onViewBound(view, container)
            onPostViewBound(view)
        }
        return ctrlView!!
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        // SupervisorJob means one failed child does not cancel the others, but this cancel stops
        // all of them.
        scope.cancel()
        disposables.clear()
        unbinder?.unbind()
        unbinder = null
        // Dropping the cached view makes the next onCreateView inflate and bind a fresh one.
        ctrlView = null
    }
}
