/*
 * Drives a screen that creates a new patient or edits a stored one, chosen by whether a patient id
 * was passed in the bundle. onPostViewBound binds the form views, wires the gender, birthdate,
 * species and breed pickers, and in edit mode loads the patient and its owner to prefill the form.
 * The selected* fields and the loaded breed list are the shared state that the pickers write and
 * savePatient reads. Picking a species clears the breed and starts an asynchronous breed load.
 * Saving validates the form, stores the owner first and then the patient linked to that owner's
 * id.
 */
package vet.inpulse.inmonitor.profiles

import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputLayout
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.launch
import vet.inpulse.core.models.model.Breed
import vet.inpulse.core.models.model.Gender
import vet.inpulse.core.models.model.Owner
import vet.inpulse.core.models.model.Patient
import vet.inpulse.core.models.model.Species
import vet.inpulse.inmonitor.R
import vet.inpulse.inmonitor.utils.RunnableDisposable
import vet.inpulse.inmonitor.utils.ToolbarController
import vet.inpulse.inmonitor.utils.addToComposite
import vet.inpulse.inmonitor.utils.disposeTo
import vet.inpulse.inmonitor.utils.openDateTimePickerDialog
import vet.inpulse.inmonitor.utils.showGenericErrorDialog
import vet.inpulse.inmonitor.utils.toUuid
import vet.inpulse.inmonitor.views.BreedPickerDialog
import vet.inpulse.android.R as AndroidR

class PatientEditController2(bundle: Bundle) : ToolbarController(bundle) {
	
	companion object {
		private const val KEY_PATIENT_ID = "PatientEditController2.id"
		
		@JvmStatic
		fun editPatient(id: UUID? = null) = PatientEditController2(Bundle().apply {
			putString(KEY_PATIENT_ID, id?.toString())
		})
	}
	
	/**
	 * Parsed once from the arguments; null means a new patient, which also decides the toolbar
	 * title and whether delete is offered.
	 */
	internal val patientId: UUID? = args.getString(KEY_PATIENT_ID)?.toUuid()
	
	private lateinit var name: EditText
	private lateinit var owner: EditText
	private lateinit var weight: EditText
	
	private lateinit var gender: LinearLayout
	private lateinit var species: LinearLayout
	private lateinit var breed: LinearLayout
	private lateinit var birthdate: LinearLayout
	
	private lateinit var genderValue: TextView
	internal lateinit var speciesValue: TextView
	internal lateinit var breedValue: TextView
	internal lateinit var birthdateValue: TextView
	
	private var selectedGender = Gender.UNKNOWN
	private var selectedSpecies: Species? = null
	internal var selectedSpeciesId: Int? = null
	internal var selectedBreed: Breed? = null
	internal var selectedBreedId: Int? = null
	internal var birthdateTime: Long? = null
	
	/**
	 * Cached after the first successful load so the species request is not repeated when the view
	 * is bound again.
	 */
	private var speciesList: List<Species>? = null
	
	// is not the full set of available
	// breeds: only those of the selected species
	private var loadedBreedsFromSpecies: List<Breed>? = null
	
	private var breedsList: List<Breed>? = null
	
	/**
	 * Whether the selected species has any breeds
	 */
	private var speciesHasBreeds: Boolean = false
	
	override fun getContentLayoutId() = R.layout.patient_edit_layout
	
	/**
	 * With a null patientId the let yields null, onFailure is skipped and the screen simply
	 * closes; on failure it shows an error and stays open.
	 */
	private fun deletePatient() {
		scope.launch {
			patientId?.let { dataRepo.deletePatient(it) }?.onFailure { e ->
				showGenericErrorDialog()
				getLogger().e(e) { "Failed to delete patient $patientId" }
				return@launch
			}
			router.popCurrentController()
		}
	}
	
	/**
	 * Two decimals in the default locale, so 4.5f can become "4.50" or "4,50"; savePatient turns
	 * the comma back into a dot.
	 */
	private fun formatWeight(weight: Float?) =
		weight?.let { String.format(Locale.getDefault(), "%.2f", it) }
	
	/**
	 * Needs a non-null birthdateTime and an attached activity; both callers set or check
	 * birthdateTime first.
	 */
	internal fun getDateString() = DateUtils.formatDateTime(
		activity!!,
		birthdateTime!!,
		DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME or
				DateUtils.FORMAT_SHOW_YEAR)
	
	override fun onPostViewBound(view: View) {
		name = view.findViewById(R.id.name)
		owner = view.findViewById(R.id.owner)
		weight = view.findViewById(R.id.weight)
		
		gender = view.findViewById(R.id.gender)
		species = view.findViewById(R.id.species)
		breed = view.findViewById(R.id.breed)
		birthdate = view.findViewById(R.id.birthdate)
		
		genderValue = view.findViewById(R.id.gender_value)
		speciesValue = view.findViewById(R.id.species_value)
		breedValue = view.findViewById(R.id.breed_value)
		birthdateValue = view.findViewById(R.id.birthdate_value)
		
		// Only Gender entries at positions 1 and 2 are offered, so a tapped index is shifted back
		// by one: tapping the first item (index 0) selects Gender.values()[1].
		gender.setOnClickListener {
			AlertDialog.Builder(activity!!)
				.setItems(
					Gender.values()
						.slice(1..2)
						.map { strings.getGender(it) }
						.toTypedArray()
				) { _, index ->
					selectedGender = Gender.values()[index + 1]
					setGenderValueText()
				}
				.show()
				.disposeTo(disposables)
		}
		
		birthdate.setOnClickListener {
			openDateTimePickerDialog {
				birthdateTime = it
				birthdateValue.text = getDateString()
			}
		}
		
		run {
			// The species click listener is installed only after the list is available, so the row
			// does nothing before loading finishes or if loading fails.
			scope.launch {
				(speciesList?.let { Result.success(it) } ?: dataRepo.loadAllSpecies())
					.onFailure { e ->
						showGenericErrorDialog()
						getLogger().e(e) { "Failed to load species" }
					}
					.onSuccess { list ->
						speciesList = list
						
						species.setOnClickListener { view ->
							val listItems = speciesList!!.filterTo(mutableListOf()) { it.active }
							
							AlertDialog.Builder(activity!!)
								.setItems(listItems
									.map { strings.getSpecies(it) }
									.toTypedArray()
								) { _, index ->
									val newSpecies = listItems[index]
									selectedSpecies = newSpecies
									selectedSpeciesId = selectedSpecies!!.id
									
									// Breed data is cleared before the new load starts, so until
									// it arrives the breed picker reports no breeds and saving
									// does not demand a breed.
									loadedBreedsFromSpecies = null
									speciesHasBreeds = false
									
									scope.launch {
										loadBreedsFromSpecies(selectedSpeciesId!!)
									}
									
									// Any earlier breed belonged to the previous species, so it is
									// dropped.
									selectedBreedId = null
									selectedBreed = null
									
									speciesValue.text = strings.getSpecies(newSpecies)
									breedValue.setText(AndroidR.string.inp_not_selected)
								}
								.show()
								.disposeTo(disposables)
						}
						
					}
			}
		}
		
		breed.setOnClickListener { view ->
			if (selectedSpeciesId == null) {
				AlertDialog.Builder(activity!!)
					.setTitle(AndroidR.string.inp_no_species_selected)
					.show()
					.disposeTo(disposables)
				return@setOnClickListener
			}
			
			// A null list (not yet loaded or failed) and a list with no active breeds both lead to
			// the "none available" message.
			val filtered = loadedBreedsFromSpecies?.filterTo(mutableListOf()) {
				it.active
			}
			if (filtered.isNullOrEmpty()) {
				AlertDialog.Builder(activity!!)
					.setMessage(AndroidR.string.inp_breeds_none_available)
					.show()
					.disposeTo(disposables)
				return@setOnClickListener
			}
			
			val dialog = BreedPickerDialog(filtered, strings, activity!!).apply {
				listener = {
					selectedBreed = it
					selectedBreedId = selectedBreed!!.id
					breedValue.text = strings.getBreed(it)
				}
			}.also { it.show() }
			
			// Registering the dismissal with the controller's disposables closes the picker when
			// those are disposed.
			RunnableDisposable {
				dialog.dismiss()
			}.addToComposite(this)
		}
		
		// Edit mode copies the stored selections before initView, which reads birthdateTime; the
		// owner record's name wins, with patient.ownerName as fallback when there is no owner id
		// or the owner fails to load.
		if (patientId != null) {
			scope.launch {
				dataRepo.loadPatient(patientId)
					.onSuccess { patient ->
						selectedGender = patient.gender
						selectedSpeciesId = patient.speciesId
						selectedBreedId = patient.breedId
						birthdateTime = patient.birthDate
						
						val owner = patient.ownerId?.let { dataRepo.loadOwner(it).getOrNull() }
						initView(patient, owner?.name ?: patient.ownerName)
					}
					.onFailure { e ->
						getLogger().e(e) { "Failed to load patient $patientId" }
					}
			}
		}
		
		setMenu(R.menu.save_menu)
		
		toolbar.setOnMenuItemClickListener { item ->
			when (item.itemId) {
				R.id.delete -> {
					// Deletion happens only after the positive button confirms it.
					AlertDialog.Builder(activity!!)
						.setMessage(AndroidR.string.inp_delete_patient_q)
						.setNeutralButton(R.string.inp_cancel) { _, _ -> }
						.setPositiveButton(AndroidR.string.inp_delete) { _, _ ->
							deletePatient()
						}
						.show()
						.disposeTo(disposables)
					true
				}
				R.id.save -> {
					scope.launch {
						// savePatient returns null when validation fails, so the screen stays
						// open; it also stays open on a failed save.
						savePatient()?.onSuccess {
							router.popCurrentController()
						}
					}
					true
				}
				else -> false
			}
		}
		
		toolbar.setTitle(if (patientId == null) AndroidR.string.inp_new_patient else AndroidR.string.inp_edit_patient)
		toolbar.setNavigationOnClickListener {
			router.popCurrentController()
		}
		toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
		// Delete is shown only when editing an existing patient.
		toolbar.menu.setGroupVisible(R.id.delete_group, patientId != null)
		
		fab.visibility = View.GONE
		
		
		super.onPostViewBound(view)
	}
	
	/**
	 * Species and breed labels are fetched in separate coroutines; loading the species also loads
	 * its breeds, so speciesHasBreeds reflects the stored species before saving.
	 */
	private fun initView(patient: Patient, ownerName: String?) {
		name.setText(patient.name)
		owner.setText(ownerName)
		weight.setText(formatWeight(patient.weight))
		
		setGenderValueText()
		
		if (birthdateTime != null) birthdateValue.text = getDateString()
		
		patient.speciesId?.toInt()?.let { speciesId ->
			scope.launch {
				dataRepo.loadSpecies(speciesId)
					.onSuccess {
						speciesValue.text = strings.getSpecies(it)
						loadBreedsFromSpecies(it.id)
					}
					.onFailure { e ->
						getLogger().e(e) { "Failed to load species $speciesId" }
					}
			}
		}
		
		patient.breedId?.toInt()?.let { breedId ->
			scope.launch {
				dataRepo.loadBreed(breedId)
					.onSuccess {
						breedValue.text = strings.getBreed(it)
					}
					.onFailure { e ->
						getLogger().e(e) { "Failed to load breed $breedId" }
					}
			}
		}
	}
	
	private var loadedSpeciesBreedList = -1
	
	/**
	 * A reply is dropped if the selection changed meanwhile: choosing species 3 and then 5 makes a
	 * late answer for 3 be ignored.
	 */
	internal suspend fun loadBreedsFromSpecies(speciesId: Int) {
		dataRepo.loadBreedsFromSpecies(speciesId)
			.onSuccess { breeds ->
				if (speciesId != selectedSpeciesId) return@onSuccess
				loadedBreedsFromSpecies = breeds
				speciesHasBreeds = breeds.isNotEmpty()
			}
			.onFailure { e ->
				getLogger().e(e) { "Failed to load breeds from species $speciesId" }
			}
	}
	
	/**
	 * Checks run in order (blank name, missing species, missing breed when the species has
	 * breeds), and the first failure shows its message and returns null without saving.
	 */
	private suspend fun savePatient(): Result<Patient>? {
		root.findViewById<TextInputLayout>(R.id.first_name_layout).apply {
			if (name.text.toString().trim().isBlank()) {
				error = resources?.getString(AndroidR.string.inp_name_must_not_be_empty)
				return null
			} else {
				error = null
			}
		}
		
		if (selectedSpeciesId == null) {
			AlertDialog.Builder(root.context)
				.setMessage(AndroidR.string.inp_necessary_to_choose_species)
				.show()
				.disposeTo(disposables)
			
			return null
		}
		
		if (speciesHasBreeds && selectedBreedId == null) {
			AlertDialog.Builder(root.context)
				.setMessage(AndroidR.string.inp_necessary_to_choose_breed)
				.show()
				.disposeTo(disposables)
			
			return null
		}
		
		val ownerString = owner.text.toString()
		val nameString = name.text.toString()
		// "4,5" becomes 4.5; text that still cannot be parsed gives a null weight.
		val weightValue = weight.text.toString().replace(',', '.').toFloatOrNull()
		
		val patient = Patient(
			name = nameString,
			ownerName = ownerString,
			gender = selectedGender,
			speciesId = selectedSpeciesId,
			breedId = selectedBreedId,
			birthDate = birthdateTime,
			weight = weightValue,
			id = patientId
		)
		
		// try to store the new owner, if we put something
		val ownerId = if (ownerString.isNotBlank()) {
			dataRepo.saveOwner(Owner(
				ownerString,
				Gender.UNKNOWN,
				null,
				null,
				null,
				null,
				patientId
			), updateTimestamp = true).getOrNull()?.id
		} else {
			null
		}
		
		// now the new patient with owner id, if any
		return dataRepo.savePatient(patient.copy(ownerId = ownerId), updateTimestamp = true)
			.also { result ->
				result.onFailure { e ->
					showGenericErrorDialog()
					getLogger().e(e) { "failed to save patient" }
				}
			}
	}
	
	/**
	 * UNKNOWN is shown as "not selected" instead of a gender label.
	 */
	private fun setGenderValueText() {
		if (selectedGender != Gender.UNKNOWN)
			genderValue.text = strings.getGender(selectedGender)
		else
			genderValue.setText(AndroidR.string.inp_not_selected)
	}
}
