/*
 * Lists entities in an Epoxy-backed RecyclerView, re-filtering and re-sorting them whenever the
 * loaded items, the search text or the chosen sorter change. onViewBound wires the list, the
 * pull-to-refresh gating, a centered empty view, the toolbar navigation and the FAB, then launches
 * a combine pipeline on the Default dispatcher. Each result is switched to Main, converted by
 * mapper and rendered through buildModels. optionsToolbar feeds debounced search text into
 * patternStream and setSorter feeds sorterStream. In pick mode a clicked item is handed back to
 * the target controller instead of onItemClicked.
 */
package vet.inpulse.inmonitor.listing

import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyRecyclerView

import io.reactivex.rxjava3.functions.Function

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import vet.inpulse.inmonitor.R
import vet.inpulse.inmonitor.utils.ControllerUtils
import vet.inpulse.inmonitor.utils.RunnableDisposable
import vet.inpulse.inmonitor.utils.ToolbarController
import vet.inpulse.inmonitor.utils.coloredText
import vet.inpulse.inmonitor.utils.ifNullBlankOrEmptySwap

abstract class EntityListingController<T, V, Sorter : Any>(
  bundle: Bundle,
  // default query pattern text
  val defaultPattern: String,
  // sorter used until setSorter is called
  val defaultSorter: Sorter,
  // loads the items to be listed
  private val itemLoader: (EntityListingController<T, V, Sorter>) -> Flow<List<T>>,
  // how to filter a list based on the query pattern
  private val itemFilter: (String, T) -> Boolean,
  // sorts the filtered list
  private val itemSorter: (Sorter, List<T>) -> List<T>
) : ToolbarController(bundle) {

  data class FilterSortJob<T, S>(val items: List<T>, val pattern: String, val sorter: S)

  private var emptyView: View? = null

  var scrollListener: RecyclerView.OnScrollListener? = null

  /**
   * Mirrors the latest debounced search text; it is written together with patternStream, so
   * subclasses can read the current query synchronously.
   */
  var pattern: String = ""
  /**
   * Being a StateFlow, setting a sorter equal to the current one emits nothing, so no re-sort
   * happens.
   */
  private val sorterStream = MutableStateFlow(defaultSorter)
  private val patternStream = MutableStateFlow(defaultPattern)

  // set in onViewBound
  private lateinit var recyclerView: EpoxyRecyclerView
  private lateinit var searchView: SearchView
  private var highlightColor: Int = 0
  var pullToRefreshLayout: SwipeRefreshLayout? = null
  // non-null if the controller is to be started in pick mode
  var target: ListPickReceiver? = null
  var requestCode = 0

  interface ListPickReceiver {
    fun onItemPicked(requestCode: Int, item: Any)
  }

  /**
   * Recurses up the parent chain until a view has no View parent, then searches that topmost view
   * for swipe_refresh, so the layout is found even when it sits outside this controller's own
   * hierarchy.
   */
  private fun getSwipe(view: View): SwipeRefreshLayout? {

    var parent = view.parent as? View ?: return view.findViewById(R.id.swipe_refresh)
    return getSwipe(parent)
  }

  /**
   * The listener exists only when a swipe layout was found, which is why the non-null assertion
   * below holds; isActivated acts as a flag that blocks re-enabling.
   */
  override fun onDestroyView(view: View) {
    super.onDestroyView(view)
    scrollListener?.let { listener ->
      // re-enable the swipe layout when we navigate out of the controller
      if (!pullToRefreshLayout!!.isActivated) {
        pullToRefreshLayout?.isEnabled = true
      }
      recyclerView.removeOnScrollListener(listener)
    }
  }

  override fun onViewBound(view: View, container: ViewGroup) {
    recyclerView = view.findViewById(R.id.recycler_view)
    recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
    pullToRefreshLayout = getSwipe(container)
    pullToRefreshLayout?.let {
      // only allow pull-to-refresh while the list is scrolled to the top
      val scrollListener = object : RecyclerView.OnScrollListener() {
        // With item 0 fully visible refresh is enabled; after scrolling so that item 3 is first,
        // it is disabled, so a downward drag scrolls the list instead of triggering a refresh.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
          val layoutManager = recyclerView.layoutManager as LinearLayoutManager
          val topCompletelyVisible =
            layoutManager.findFirstCompletelyVisibleItemPosition() == 0
          if (!pullToRefreshLayout!!.isActivated) {
            pullToRefreshLayout!!.isEnabled = topCompletelyVisible
          }
        }
      }
      recyclerView.addOnScrollListener(scrollListener)
      this.scrollListener = scrollListener
    }
    highlightColor = getHighlightColor()

    // Pick mode is chosen only when the target controller implements ListPickReceiver.
    var t = targetController
    if (t != null && t is ListPickReceiver) {
      target = targetController as ListPickReceiver
    }
    // A missing KEY_REQUEST_CODE argument yields 0, which is passed back unchanged in
    // onItemPicked.
    requestCode = args.getInt(KEY_REQUEST_CODE, 0)

    val params = CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.WRAP_CONTENT,
                                                CoordinatorLayout.LayoutParams.WRAP_CONTENT)
    params.gravity = Gravity.CENTER
    // Inflated without a parent and added to root with centered WRAP_CONTENT params; it stays
    // hidden until the pipeline delivers an empty list.
    emptyView = getInflater()?.inflate(emptyViewLayout, null, false)
    emptyView!!.visibility = View.GONE
    root.addView(emptyView, params)
    if (target != null) {
      toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
      toolbar.setNavigationOnClickListener { router.popCurrentController() }
    } else {
      val drawer = activity!!.findViewById<DrawerLayout>(R.id.drawer)
      drawer?.let {
        // hamburger icon that opens the navigation drawer
        val drawerToggle = ActionBarDrawerToggle(
          activity, it, toolbar,
          vet.inpulse.android.R.string.inp_navigation_drawer_open,
          vet.inpulse.android.R.string.inp_navigation_drawer_close
        )
        it.addDrawerListener(drawerToggle)
        // Registering the removal as a disposable detaches the toggle from the shared drawer when
        // this controller's disposables are released.
        val sync = Runnable { it.removeDrawerListener(drawerToggle) }
        addDisposable(RunnableDisposable(sync))
        drawerToggle.isDrawerIndicatorEnabled = true
        drawerToggle.syncState()
      }
    }
    toolbar.title = title
    optionsToolbar(toolbar)


    recyclerView.addItemDecoration(DividerItemDecoration(activity!!, LinearLayoutManager.VERTICAL))
    fab?.let {
      addDisposable(ControllerUtils.attachFabToRecyclerView(recyclerView, it))
      it.setOnClickListener(fabListener)
      it.setImageResource(R.drawable.ic_add_black_24dp)
    }

    // combine emits only after all three sources have emitted once; both StateFlows emit
    // immediately, so the first list appears when itemLoader first emits, and every later emission
    // from any source re-runs filter and sort.
    scope.launch(Dispatchers.Default) {
      combine(itemLoader(this@EntityListingController), patternStream, sorterStream) { items, pattern, sorter ->
        val filtered = items.asSequence().filter {
          itemFilter(pattern, it)
        }.toList()
        itemSorter(sorter, filtered)
      }
        .collect { models ->
          withContext(Dispatchers.Main) {
            // The combined list is never null here, so only an empty result shows the empty view.
            emptyView!!.visibility = if (models.isNullOrEmpty()) View.VISIBLE else View.GONE
            val uptime = SystemClock.uptimeMillis()
            val mappedModels = mapper.apply(models)
            // Each rebuild scrolls back to position 0, so a new filter or sort result is shown
            // from its first row.
            recyclerView.withModels {
              buildModels(mappedModels)(this)
              // scroll to the top of the list
              recyclerView.scrollToPosition(0)
            }

            // Measures mapping plus the withModels request on the main thread, logged only at
            // verbose level.
            val elapsed = SystemClock.uptimeMillis() - uptime
            getLogger().v { "buildModels() took $elapsed ms" }

          }
        }
    }
  }

  open fun getHighlightColor(): Int {
    return ContextCompat.getColor(applicationContext!!, R.color.colorPrimary)
  }

  /**
   * An empty or null text goes to ifNullBlankOrEmptySwap with toSwap; otherwise, if
   * matcher(filter) is true, the part chosen by textToHighlight is colored with highlightColor.
   * For example, text "Rex" with filter "re" and the default matcher becomes
   * coloredText(textToHighlight("re"), highlightColor).
   */
  fun highlightIfFilterMatchesOrSwap(text: String?, filter: String, toSwap: String,
                                     matcher: (String) -> Boolean = { true },
                                     textToHighlight: (String) -> String): CharSequence {
    return if (text == "") text.ifNullBlankOrEmptySwap(toSwap) else text?.let {
      if (matcher(filter)) {
        it.coloredText(
          textToHighlight(filter),
          highlightColor)
      } else it
    } ?: text.ifNullBlankOrEmptySwap(toSwap)
  }

  /**
   * Null or blank strings are replaced by the string resource read from the view's context; if no
   * view is attached the result is "".
   */
  fun String?.ifNullReplace(stringId: Int): String = (takeUnless(String?::isNullOrBlank)
                                                      ?: view?.context?.getString(stringId)) ?: ""

  /**
   * The default renders no models, so subclasses must override this to show any rows.
   */
  open fun buildModels(data: List<V>): (EpoxyController.() -> Unit) = {}

  open val inflateMenu: Int get() = R.menu.search_menu

  // optional
  open fun optionsToolbar(toolbar: Toolbar) {
    toolbar.inflateMenu(inflateMenu)
    searchView =
      toolbar.menu.findItem(R.id.search).actionView as SearchView
    // emits the search text while the flow is collected
    val queryTextFlow = callbackFlow {
      searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
        override fun onQueryTextChange(newText: String?): Boolean {
          if (newText != null) {
            trySend(newText)
          }
          return true
        }

        override fun onQueryTextSubmit(query: String?): Boolean {
          hideKeyboard()
          return true
        }
      })
      awaitClose { searchView.setOnQueryTextListener(null) }
    }
    // Typing "abc" within 250 ms emits only "abc", so filtering runs once per pause rather than
    // once per keystroke.
    scope.launch {
      queryTextFlow
        .debounce(250L)
        .collect {
          this@EntityListingController.pattern = it
          patternStream.value = it
        }
    }
    toolbar.setOnMenuItemClickListener { onToolbarMenuClicked(it) }
  }

  /**
   * Triggers a re-sort of the current filtered items through the combine pipeline started in
   * onViewBound.
   */
  fun setSorter(sorter: Sorter) {
    sorterStream.value = sorter
  }

  // convert this list to a list of entities
  abstract val mapper: Function<List<T>, List<V>>

  // nothing loaded
  abstract val emptyViewLayout: Int

  // title of the toolbar
  abstract val title: String

  abstract fun onToolbarMenuClicked(menuItem: MenuItem): Boolean

  internal abstract fun onItemClicked(item: T): Boolean

  abstract val fabListener: View.OnClickListener

  /**
   * In pick mode the item goes to the receiver with requestCode and the controller pops itself, so
   * onItemClicked is not called.
   */
  fun itemClicked(item: T) {
    getLogger().v { "recycler child count ${recyclerView.layoutManager?.childCount}" }
    if (target != null) {
      target!!.onItemPicked(requestCode, item as Any)
      router.popCurrentController()
    } else onItemClicked(item)
  }

  override fun getContentLayoutId(): Int {
    return R.layout.listing_view
  }

  companion object {
    /**
     * Argument key read in onViewBound for the pick request code.
     */
    const val KEY_REQUEST_CODE = "EntityListingController.requestCode"
  }
}
