/*
 * Shows the veterinarian list: it watches the repository's veterinarians sorted by name, filters
 * them by name or email against the typed pattern, and re-sorts them with the chosen VetSorter.
 * The constructor hands the base listing controller these pieces as lambdas: the data source, the
 * filter predicate and the sort function. It starts with an ascending name sort. Each vet becomes
 * an Epoxy row that highlights matches. Tapping a row opens its editor, the FAB opens a blank
 * editor, and the toolbar menu switches the sorter.
 */
package vet.inpulse.inmonitor.listing

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import io.reactivex.rxjava3.functions.Function
import kotlinx.coroutines.flow.map
import vet.inpulse.core.models.model.Veterinarian
import vet.inpulse.inmonitor.R
import vet.inpulse.inmonitor.VetItemViewBindingModel_
import vet.inpulse.inmonitor.profiles.VetEditController
import vet.inpulse.inmonitor.utils.containsNormalized
import vet.inpulse.android.R as InpulseR

class VetListingController(
	bundle: Bundle
) :
	EntityListingController<Veterinarian, Veterinarian, VetSorter>(
		bundle, "",
		VetSorter.NameSort(VetSortOrder.ASCENDING),
		{ controller ->
			controller
				.dataRepo
				.observeVeterinarians()
				.map { entities ->
					entities.sortedBy { entity -> entity.name }
				}
		},
		{ pattern: String, entity: Veterinarian ->
			entity.name.containsNormalized(pattern)
				    ||
				((entity.email)?.containsNormalized(pattern) ?: false)
		},
		{ sorter, data ->
			when (sorter) {
				is VetSorter.NameSort -> {
					// Name sort keeps the incoming list order for equal names, because sortedBy is
					// stable.
					when (sorter.order) {
						VetSortOrder.ASCENDING -> {
							data.sortedBy { it.name }
						}
						VetSortOrder.DESCENDING -> {
							data.sortedByDescending { it.name }
						}
					}
				}
				is VetSorter.EmailSort -> {
					// Email is nullable, and Kotlin orders null below any string, so vets without
					// an email come first when ascending and last when descending.
					when (sorter.order) {
						VetSortOrder.ASCENDING -> {
							data.sortedBy { it.email }
						}
						VetSortOrder.DESCENDING -> {
							data.sortedByDescending { it.email }
						}
					}
				}
			}
		}
	) {

	// Returning true reports the click as handled after pushing the editor for this vet's id.
	override fun onItemClicked(item: Veterinarian): Boolean {
		router.pushController(
			RouterTransaction
				.with(VetEditController.edit(item.id))
				.pushChangeHandler(FadeChangeHandler())
				.popChangeHandler(FadeChangeHandler())
		)
		return true
	}

	companion object {
		@JvmStatic
		fun <T> listAllVets(requestCode: Int = 0, target: T? = null): VetListingController
				where T : Controller, T : ListPickReceiver {
			// The request code goes into the arguments under the base class key and defaults to 0.
			val bundle = Bundle().also { bundle ->
				bundle.putInt(EntityListingController.KEY_REQUEST_CODE, requestCode)
			}
			return VetListingController(bundle).also { controller ->
				if (target is ListPickReceiver) {
					controller.targetController = target
				}
			}
		}
	}

	override fun buildModels(data: List<Veterinarian>): EpoxyController.() -> Unit {
		return {
			data.forEach { vet ->
				val model = VetItemViewBindingModel_()
				// The Epoxy id is the upper 64 bits of the vet id, or null when the vet has no id
				// yet.
				model.id(vet.id?.mostSignificantBits)
				// The localized no-name text is passed as the alternative for when the name cannot
				// be shown as is.
				model.vetName(
					highlightIfFilterMatchesOrSwap(
						vet.name,
						pattern,
						applicationContext!!.getString(InpulseR.string.inp_no_name),
						textToHighlight = { it }
					)
				)
				model.email(
					highlightIfFilterMatchesOrSwap(
						vet.email,
						pattern,
						applicationContext!!.getString(InpulseR.string.inp_no_email),
						textToHighlight = { it }
					)
				)
				// Clicks go through itemClicked rather than straight to onItemClicked.
				model.clickListener { _, _, _, _ ->
					itemClicked(vet)
				}
				add(model)
			}
		}
	}

	override val emptyViewLayout: Int
		get() = R.layout.list_empty_view

	override val title: String
		get() = (activity!!.getString(InpulseR.string.inp_vet_list)).also {
			println("wtf vet list title: $it")
		}

	override val inflateMenu: Int
		get() = R.menu.vet_list_menu


	// Calling edit() without an id opens the editor for a new veterinarian.
	override val fabListener: View.OnClickListener
		get() = View.OnClickListener {
			router.pushController(
				RouterTransaction
					.with(VetEditController.edit())
					.pushChangeHandler(FadeChangeHandler())
					.popChangeHandler(FadeChangeHandler())
			)
		}

	// The identity mapper passes each list through unchanged.
	override val mapper: Function<List<Veterinarian>, List<Veterinarian>>
		get() = Function { l -> l }

	// Each known menu id maps to one sorter, and any other id yields null, so the method returns
	// false and the click stays unhandled.
	override fun onToolbarMenuClicked(menuItem: MenuItem): Boolean {
		return when (menuItem.itemId) {
			R.id.email_ascending -> {
				VetSorter.EmailSort(VetSortOrder.ASCENDING)
			}
			R.id.email_descending -> {
				VetSorter.EmailSort(VetSortOrder.DESCENDING)
			}
			R.id.name_ascending -> {
				VetSorter.NameSort(VetSortOrder.ASCENDING)
			}
			R.id.name_descending -> {
				VetSorter.NameSort(VetSortOrder.DESCENDING)
			}
			else -> null
		}.let {
			if (it != null) {
				setSorter(it)
				true
			} else false
		}
	}
}
