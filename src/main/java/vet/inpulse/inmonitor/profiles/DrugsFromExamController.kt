/*
 * Shows the drug infusions recorded for one record as a list grouped by drug, and lets the user
 * add, edit, delete and undo-delete them. When the view is bound, the catalogue of drugs and the
 * drug items are loaded first, then the infusions; getDrugFromInfusion reads both lists to resolve
 * each infusion's drug. Every change made through DrugInfusionDialog, a delete or an undo ends by
 * calling loadInfusions, which rebuilds the rows and submits them to the ListAdapter.
 */
package vet.inpulse.inmonitor.profiles

import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.launch
import vet.inpulse.core.models.model.Drug
import vet.inpulse.core.models.model.DrugInfusionElement
import vet.inpulse.core.models.model.DrugItem
import vet.inpulse.inmonitor.R
import vet.inpulse.inmonitor.utils.DrugInfusionDialog
import vet.inpulse.inmonitor.utils.ToolbarController
import vet.inpulse.inmonitor.utils.disposeTo
import vet.inpulse.inmonitor.utils.toUuid

class DrugsFromExamController(bundle: Bundle): ToolbarController(bundle) {

	companion object {
		const val KEY_ID = "DrugsFromExamController.recordId"
		const val KEY_REF_TIME = "DrugsFromExamController"
		@JvmStatic
		fun loadDrugsFromRecord(id: UUID, refTime: Long): DrugsFromExamController {
			val bundle = Bundle()
			bundle.putString(KEY_ID, id.toString())
			bundle.putLong(KEY_REF_TIME, refTime)
			return DrugsFromExamController(bundle)
		}
	}

	private val recordId: UUID = args.getString(KEY_ID)!!.toUuid()
	private val refTime: Long = args.getLong(KEY_REF_TIME)

	private var drugs = mutableListOf<DrugItem>()
	private var allDrugs = mutableListOf<Drug>()

	/**
	 * Rows count as the same item when their infusion ids match. Contents are compared by
	 * data-class equality, so a change in any field redraws the row, including drugInfusion or
	 * isHeader.
	 */
	private val diffCallback = object : DiffUtil.ItemCallback<DrugViewModel>() {
		override fun areItemsTheSame(oldItem: DrugViewModel, newItem: DrugViewModel): Boolean {
			return oldItem.id == newItem.id
		}

		override fun areContentsTheSame(oldItem: DrugViewModel, newItem: DrugViewModel): Boolean {
			return oldItem == newItem
		}
	}
	private val adapter = DrugRecyclerAdapter(
			diffCallback,
			deleteListener = { vm ->
				val drugInfusion = vm.drugInfusion
				drugInfusion.id?.let { infusionId ->
					scope.launch {
						dataRepo.deleteDrugInfusion(infusionId, recordId).onSuccess {
							loadInfusions()
							showUndoSnackbar(drugInfusion)
						}.onFailure {
							showDbErrorDialog()
						}
					}
				}
			},
			editListener = { vm ->
				val dialog = DrugInfusionDialog(
						activity!!,
						recordId,
						refTime,
						drugs,
						getDrugFromInfusion(vm.drugInfusion),
						vm.drugInfusion)
				dialog.show()
				dialog.setOnDismissListener {
					scope.launch {
						loadInfusions()
					}
				}
				dialog.disposeTo(disposables)
			}
	)

	/**
	 * Prefers the matching single item from drugs. Otherwise it wraps the matching catalogue Drug
	 * with an empty list. first throws NoSuchElementException when allDrugs has no drug with that
	 * id, for example before loadAllDrugs has succeeded.
	 */
	private fun getDrugFromInfusion(infusion: DrugInfusionElement): DrugItem.Single {
		return drugs
				.filterIsInstance<DrugItem.Single>()
				.firstOrNull { it.drug.id == infusion.drugId }
				?: DrugItem.Single(
						allDrugs
								.first { it.id == infusion.drugId },
						emptyList()
				)
	}

	private suspend fun loadInfusions() {
		// The lambda's drugs shadows the field; getDrugFromInfusion still reads the field.
		dataRepo.loadDrugInfusions(recordId).onSuccess { drugs ->
			val map = drugs.groupBy { it.drugId }
			adapter.submitList(
					map.flatMap { (drugId, infusions) ->
						infusions
								.sortedBy { it.timestamp }
								.mapIndexed { index, drugInfusion ->
									val drug = getDrugFromInfusion(drugInfusion)
									// The id is force-unwrapped, so every loaded infusion must
									// have one.
									DrugViewModel(
											id = drugInfusion.id!!,
											name = strings.getDrugName(drug.drug),
											continuous = drugInfusion.continuous,
											timeStartLong = drugInfusion.timestamp,
											timeStart = DateUtils.formatDateTime(
													activity, drugInfusion.timestamp, DateUtils.FORMAT_SHOW_TIME),
											timeEnd = if (drugInfusion.finalTime == null) {
												// A missing end time shows the "not set" string.
												activity!!.getString(vet.inpulse.android.R.string.inp_not_set)
											} else {
												DateUtils.formatDateTime(
														activity, drugInfusion.finalTime!!, DateUtils.FORMAT_SHOW_TIME)
											},
											amount = String.format(Locale.getDefault(), "%.3f", drugInfusion.amount),
											unit = if (!drugInfusion.continuous) {
												drugInfusion.readableUnit
											} else {
												"${drugInfusion.readableUnit}/${drugInfusion.timeUnit.unitString}"
											},
											drugInfusion = drugInfusion,
											// the first infusion of each drug carries the drug's header
											isHeader = (index == 0)
									)
								}
					}.toMutableList())
		}.onFailure {
			getLogger().e(it) { "Error loading drug infusions for record $recordId" }
		}
	}

	override fun getContentLayoutId(): Int {
		return R.layout.recycler_view_content
	}

	override fun onPostViewBound(view: View) {
		val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)

		toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
		toolbar.setNavigationOnClickListener {
			router.popCurrentController()
		}
		toolbar.setTitle(vet.inpulse.android.R.string.inp_manage_infusions)

		recyclerView.layoutManager = LinearLayoutManager(activity)
		recyclerView.adapter = adapter

		// allDrugs is loaded before the drug items and infusions so that the fallback in
		// getDrugFromInfusion has data. If the drug items fail to load, the infusions are not
		// loaded at all.
		scope.launch {
			dataRepo.loadAllDrugs().onSuccess { allDrugs ->
				this@DrugsFromExamController.allDrugs.clear()
				this@DrugsFromExamController.allDrugs.addAll(allDrugs)
			}.onFailure { throwable ->
				getLogger().e(throwable) { "Error loading drugs" }
			}

			dataRepo.listAllDrugItems().onSuccess { drugs ->
				this@DrugsFromExamController.drugs.clear()
				this@DrugsFromExamController.drugs.addAll(drugs)
				loadInfusions()
			}.onFailure { throwable ->
				getLogger().e(throwable) { "Error loading drug items" }
			}
		}

		fab.setImageResource(R.drawable.ic_add_black_24dp)
		// Passing null as the infusion opens the dialog to create a new one; on dismissal the list
		// is reloaded.
		fab.setOnClickListener {
			val dialog = DrugInfusionDialog(
					activity!!,
					recordId,
					refTime,
					drugs,
					null)
			dialog.setOnDismissListener {
				scope.launch {
					loadInfusions()
				}
			}
			dialog.show()
			dialog.disposeTo(disposables)
		}

		super.onPostViewBound(view)
	}

	class DrugViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		val divider: View = itemView.findViewById(R.id.divider)
		val title: TextView = itemView.findViewById(R.id.title)
		val background: LinearLayout = itemView.findViewById(R.id.background)
		val amount: TextView = itemView.findViewById(R.id.amount)
		val unit: TextView = itemView.findViewById(R.id.unit)
		val timeStart: TextView = itemView.findViewById(R.id.time_start)
		val timeEnd: TextView = itemView.findViewById(R.id.time_end)
		val delete: ImageButton = itemView.findViewById(R.id.delete)
	}

	data class DrugViewModel(
			val id: UUID,
			val name: String,
			val continuous: Boolean,
			val timeStartLong: Long?,
			val timeStart: String?,
			val timeEnd: String?,
			val amount: String,
			val unit: String,
			val drugInfusion: DrugInfusionElement,
			val isHeader: Boolean = false
	)

	class DrugRecyclerAdapter(
			diffCallback: DiffUtil.ItemCallback<DrugViewModel>,
			val deleteListener: (DrugViewModel) -> Unit,
			val editListener: (DrugViewModel) -> Unit
	) : ListAdapter<DrugViewModel, DrugViewHolder>(diffCallback) {

		override fun onBindViewHolder(holder: DrugViewHolder, position: Int) {
			val item = getItem(position)

			// Both branches set visibility because recycled holders keep the state of the row they
			// last showed.
			if (item.isHeader) {
				holder.title.visibility = View.VISIBLE
				holder.divider.visibility = View.VISIBLE
			} else {
				holder.title.visibility = View.GONE
				holder.divider.visibility = View.GONE
			}

			// Only continuous infusions show an end time.
			if (item.continuous) {
				holder.timeEnd.visibility = View.VISIBLE
			} else {
				holder.timeEnd.visibility = View.GONE
			}

			holder.title.text = item.name
			holder.amount.text = item.amount
			holder.unit.text = item.unit
			holder.timeStart.text = item.timeStart
			holder.timeEnd.text = item.timeEnd
			// The listeners are re-registered on every bind so that they capture the item now at
			// this position.
			holder.delete.setOnClickListener {
				deleteListener(item)
			}
			holder.background.setOnClickListener {
				editListener(item)
			}
		}

		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DrugViewHolder {
			val view = LayoutInflater.from(parent.context)
					.inflate(R.layout.drug_infusion_item, parent, false)
			return DrugViewHolder(view)
		}

	}

	private fun showDbErrorDialog() {
		AlertDialog.Builder(activity!!)
				.setTitle(R.string.error_title)
				.setMessage(vet.inpulse.android.R.string.inp_db_error)
				.show()
				.disposeTo(disposables)
	}

	private fun showUndoSnackbar(infusion: DrugInfusionElement) {
		// The indefinite snackbar stays until it is dismissed or undo is tapped. Undo saves the
		// same element back under recordId and reloads the list, or shows the error dialog if
		// saving fails.
		Snackbar.make(root, vet.inpulse.android.R.string.inp_infusion_deleted, Snackbar.LENGTH_INDEFINITE)
				.setAction(vet.inpulse.android.R.string.inp_undo) {
					scope.launch {
						dataRepo.saveDrugInfusion(infusion, recordId).onSuccess {
							loadInfusions()
						}.onFailure {
							showDbErrorDialog()
						}
					}
				}
				.show()
	}

}
