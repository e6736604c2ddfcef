/*
 * Shows a form for creating or editing one veterinarian, where a non-null id in the arguments
 * means edit mode. In edit mode the screen sets the edit title, shows the delete menu group and
 * loads the stored record into the form. The toolbar save item validates the name, saves through
 * dataRepo and pops the screen on success. The delete item asks for confirmation, then deletes and
 * pops. The four lateinit fields are assigned in onPostViewBound, so everything that reads them
 * must run after that.
 */
package vet.inpulse.inmonitor.profiles

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputLayout
import java.util.UUID
import kotlinx.coroutines.launch
import vet.inpulse.core.models.model.Veterinarian
import vet.inpulse.inmonitor.R
import vet.inpulse.inmonitor.utils.ToolbarController
import vet.inpulse.inmonitor.utils.disposeTo
import vet.inpulse.inmonitor.utils.showGenericErrorDialog
import vet.inpulse.inmonitor.utils.toUuid
import vet.inpulse.android.R as InpulseR

class VetEditController(bundle: Bundle): ToolbarController(bundle) {

	companion object {
		const val KEY_VET_ID = "VetEditController.id"
		@JvmStatic
		fun edit(vetId: UUID? = null): VetEditController {
			// A null id is stored as a null string, which reads back as a null vetId and so starts
			// a new record.
			return VetEditController(Bundle().apply { putString(KEY_VET_ID, vetId?.toString()) })
		}
	}

	/**
	 * Read once at construction, and its nullness picks the mode for the menu, the title, the load
	 * and delete.
	 */
	val vetId: UUID? = args.getString(KEY_VET_ID, null)?.toUuid()
	lateinit var name: EditText
	lateinit var email: EditText
	lateinit var phone: EditText
	lateinit var crmv: EditText

	/**
	 * Runs only after a successful load, and requires the field views to be bound already.
	 */
	private fun initView(veterinarian: Veterinarian) {
		name.setText(veterinarian.name)
		email.setText(veterinarian.email)
		phone.setText(veterinarian.phone)
		crmv.setText(veterinarian.crmv)
	}

	override fun onPostViewBound(view: View) {
		// These fields must be bound before the load and menu handlers below run, since both use
		// them.
		name = view.findViewById(R.id.name)
		email = view.findViewById(R.id.email)
		phone = view.findViewById(R.id.phone)
		crmv = view.findViewById(R.id.crmv)

		setMenu(R.menu.save_menu)
		toolbar.setOnMenuItemClickListener { item ->
			when(item.itemId) {
				R.id.save -> {
					saveVet()
					true
				}
				R.id.delete -> {
					AlertDialog.Builder(this.activity!!)
						.setMessage(InpulseR.string.inp_delete_vet_q)
						// app string resource id for the dismissing button
						.setNeutralButton(R.string.inp_cancel) { dialog, _ -> }
						.setPositiveButton(InpulseR.string.inp_delete) { _, _ ->
							deleteVet()
						}
						.show()
						.disposeTo(disposables)
					true
				}
				else -> false
			}
		}
		toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
		toolbar.setNavigationOnClickListener { router.popCurrentController() }
		// A new record has nothing stored to delete, so the delete group is hidden when vetId is
		// null.
		toolbar.menu.setGroupVisible(R.id.delete_group, vetId != null)

		fab.visibility = View.GONE
		if (vetId != null) {
			toolbar.setTitle(InpulseR.string.inp_edit_vet)
			scope.launch {
				dataRepo
					.loadVeterinarian(vetId)
					.onSuccess { initView(it) }
					.onFailure { getLogger().e(it) { "failed to load veterinarian $vetId"} }
			}
		} else {
			toolbar.setTitle(InpulseR.string.inp_new_vet)
		}

		super.onPostViewBound(view)
	}

	private fun saveVet() {
		val nameLayout = root.findViewById<TextInputLayout>(R.id.first_name_layout)
		// For example, "   " trims to empty, so the error is set and nothing is saved.
		val hasName = name.text.toString().trim().isNotBlank()
		if(!hasName) {
			nameLayout.error = resources?.getString(InpulseR.string.inp_name_must_not_be_empty)
			return
		} else {
			nameLayout.error = null
		}

		// Only the name is checked, so the other fields are saved as typed, even empty. A null id
		// here means a new record.
		val vet = Veterinarian(
			name = name.text.toString(),
			crmv = crmv.text.toString(),
			email = email.text.toString(),
			phone = phone.text.toString(),
			id = vetId
		)
		scope.launch {
			dataRepo
				.saveVeterinarian(vet, updateTimestamp = true)
				.onSuccess { router.popCurrentController() }
				.onFailure {
					showGenericErrorDialog()
					getLogger().e(it) { "failed to save veterinarian $vetId" }
				}
			// The screen closes only once the save succeeds; on failure it stays open with the
			// entered data, shows the error dialog and logs the failure.
		}
	}

	private fun deleteVet() {
		if (vetId != null) {
			scope.launch {
				dataRepo
					.deleteVeterinarian(vetId)
					.onFailure { getLogger().e(it) { "failed to delete veterinarian" } }
				// The screen is popped whether or not the delete succeeded, and a failure is only
				// logged.
				router.popCurrentController()
			}
		}
	}

	override fun getContentLayoutId(): Int = R.layout.vet_edit_layout
}
