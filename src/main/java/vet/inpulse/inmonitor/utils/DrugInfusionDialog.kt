/*
 * Runs a dialog that creates or edits one drug infusion for the record `recordId`, with times
 * measured against `refTime`. The user picks a drug in an autocomplete field. Its validator
 * resolves the typed name against `drugs` and builds one dose row per constituent drug. Each row
 * holds the amount, dosage unit and optional time unit. On save the drug name is validated again,
 * each row becomes a `DrugInfusionElement`, and each element is written through
 * `ClientDataRepository`. The dialog closes only when every write succeeds. `onCreate` must run
 * first because it assigns `binding`, and the state in `selectedDrug`, `currentDosageHolders`, the
 * start and end times and `isSaving` is shared between the listeners and `saveInfusion`.
 */
package vet.inpulse.inmonitor.utils

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.google.android.material.chip.Chip
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.util.Calendar
import java.util.Locale
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import vet.inpulse.android.utils.appLogModule
import vet.inpulse.core.client.persistence.ClientDataRepository
import vet.inpulse.core.models.model.DrugDosageUnit
import vet.inpulse.core.models.model.DrugInfusionElement
import vet.inpulse.core.models.model.DrugItem
import vet.inpulse.core.models.model.InfusionTimeUnit
import vet.inpulse.core.models.model.LegacyDrugConcentrationUnit
import vet.inpulse.core.models.repository.StringsRepository
import vet.inpulse.inmonitor.R
import vet.inpulse.inmonitor.databinding.DrugInfusionDialogBinding
import vet.inpulse.inmonitor.databinding.DrugInfusionPopupBinding
import vet.inpulse.shared.all.log.LoggerInterface

/**
 * The `DrugInfusionDialog` class. `drugs` feeds the autocomplete suggestions and name matching.
 * `drugItem` and `infusion` preload the form when editing, and `infusion` being null marks a new
 * entry.
 */
@Suppress("FunctionName")
class DrugInfusionDialog(
    context: Context,
    private val recordId: UUID,
    private val refTime: Long,
    private val drugs: List<DrugItem>,
    private val drugItem: DrugItem.Single?,
    private val infusion: DrugInfusionElement? = null,
) : BaseDialog(context), KoinComponent {

    /**
     * Used only to log the exception of a failed save.
     */
    private val logger: LoggerInterface = appLogModule.getLogger(DrugInfusionDialog::class)

    /**
     * Assigned at the start of `onCreate`, so any use of `dialog` before that throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var binding: DrugInfusionPopupBinding
    private val dialog: DrugInfusionDialogBinding
        get() = binding.drugInfusionDialog

    /**
     * The drug the typed name resolved to. The validator sets or clears it, edit mode sets it from
     * `drugItem`, and save may resolve it by name. Null means no current match.
     */
    private var selectedDrug: DrugItem? = null
    /**
     * One holder per single drug of the selected item, in the same order. It stays null until rows
     * are built, and `saveInfusion` saves nothing while it is null.
     */
    private var currentDosageHolders: List<DrugItemDoseViewHolder>? = null

    private val dataRepo: ClientDataRepository by inject()
    private val stringsRepository: StringsRepository by inject()

    /**
     * The `when` is exhaustive, so a new `InfusionTimeUnit` value needs a branch here. The
     * time-unit picker also relies on this mapping being applied in `values()` order.
     */
    private fun getTimeUnitString(unit: InfusionTimeUnit): String =
        when (unit) {
            InfusionTimeUnit.HOURS -> "h"
            InfusionTimeUnit.MINUTES -> "min"
        }

    /**
     * Rebuilds the dose rows and returns their holders. `zip` stops at the shorter list, so
     * callers pass exactly one `DrugUnitSelections` per drug. For example, a combined item of
     * three drugs with `List(3)` selections gives three rows.
     */
    private fun inflateDrugDoseLayout(
        layout: ViewGroup,
        layoutInflater: LayoutInflater,
        drugs: List<DrugItem.Single>,
        continuous: Boolean,
        defaultUnitSelections: List<DrugUnitSelections>,
    ): List<DrugItemDoseViewHolder> {
        // Clears old rows first, so choosing another drug replaces the rows instead of appending
        // to them.
        layout.removeAllViews()
        return drugs.zip(defaultUnitSelections).mapIndexed { index, (drugItem, unitSelections) ->
            val drugDoseLayout = layoutInflater.inflate(R.layout.drug_dose_layout, layout, false)

            val drugNameText: TextView = drugDoseLayout.findViewById(R.id.drug_name_dose)
            val amountLayout: TextInputLayout = drugDoseLayout.findViewById(R.id.amount_layout)
            val amountText: TextInputEditText = drugDoseLayout.findViewById(R.id.amount)
            val unitText: Chip = drugDoseLayout.findViewById(R.id.dosage_unit)
            val timeUnitDivider: TextView = drugDoseLayout.findViewById(R.id.time_unit_divider)
            val timeUnitText: Chip = drugDoseLayout.findViewById(R.id.time_unit)

            // The row is inflated with attachToRoot false, then added here by hand.
            layout.addView(drugDoseLayout)
            // A per-row drug name is shown only for combined items. A single drug's name is
            // already in the autocomplete field.
            if (drugs.size > 1) {
                drugNameText.visibility = View.VISIBLE
                drugNameText.text = stringsRepository.getDrugName(drugItem)
            } else {
                drugNameText.visibility = View.GONE
            }

            if (continuous) {
                timeUnitDivider.visibility = View.VISIBLE
                timeUnitText.visibility = View.VISIBLE
            } else {
                timeUnitDivider.visibility = View.GONE
                timeUnitText.visibility = View.GONE
            }

            amountText.showOrHideKeyboardOnFocus()
            // Prefills the edited amount with two decimals in the default locale. In a
            // comma-decimal locale, 1.5 shows as "1,50", which save turns back into a dot. For a
            // new infusion it sets null, leaving the field empty.
            amountText.setText(infusion?.let { String.format(Locale.getDefault(), "%.2f", it.amount) })

            // Only the last row gets the Done action, so pressing Done after the final amount
            // starts a save.
            if (index == drugs.lastIndex) {
                amountText.imeOptions = EditorInfo.IME_ACTION_DONE
                amountText.setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        // Launched in `scope` because `saveInfusion` suspends.
                        scope.launch {
                            saveInfusion()
                        }
                        true
                    } else false
                }
            }

            DrugItemDoseViewHolder(
                drugItem,
                drugNameText,
                amountLayout,
                amountText,
                unitText,
                timeUnitDivider,
                timeUnitText,
                unitSelections,
            ).apply {
                // Legacy selections show the constituent unit over the diluent unit, joined by a
                // slash. Otherwise the chip shows the single dosage unit.
                unitText.text =
                    if (unitSelections.useLegacy) {
                        "${unitSelections.legacyConstituentUnit.readableUnit}/${unitSelections.legacyDiluentUnit.readableUnit}"
                    } else {
                        unitSelections.selectedDosageUnit.readableUnit
                    }

                // Picking a dosage unit also clears `useLegacy`, so a row loaded with legacy units
                // then saves with the chosen dosage unit.
                setUnitPickerListener(vet.inpulse.android.R.string.inp_dosage_unit, unitText) { selectedUnit ->
                    this.unitSelections = this.unitSelections.copy(
                        selectedDosageUnit = selectedUnit,
                        useLegacy = false,
                    )
                }
                timeUnitText.text = getTimeUnitString(unitSelections.selectedTimeUnit)
                // The picker lists time units in `values()` order, which is why the clicked index
                // maps straight back to the enum.
                timeUnitText.setOnClickListener {
                    currentFocus?.clearFocus()
                    AlertDialog
                        .Builder(context)
                        .setItems(
                            InfusionTimeUnit
                                .values()
                                .map { getTimeUnitString(it) }
                                .toTypedArray(),
                        ) { _, index ->
                            val selectedUnit = InfusionTimeUnit.values()[index]
                            timeUnitText.text = getTimeUnitString(selectedUnit)
                            // As with the dosage unit, a time-unit choice drops the legacy flag
                            // for this row.
                            this.unitSelections =
                                this.unitSelections.copy(
                                    selectedTimeUnit = selectedUnit,
                                    useLegacy = false,
                                )
                        }.show()
                        .disposeTo(disposables)
                }
            }
        }
    }

    /**
     * Unbinds before the base class dismisses.
     */
    override fun dismiss() {
        binding.unbind()
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before any use of `dialog` below, since that getter reads `binding`.
        binding = DrugInfusionPopupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A threshold of 1 shows suggestions from the first typed character.
        dialog.drugName.threshold = 1
        dialog.drugName.setAdapter(
            IgnoreSpecialCharactersArrayAdapter(
                context,
                R.layout.simple_items_2,
                drugs.map { drug -> stringsRepository.getDrugName(drug) to stringsRepository.getDrugVariants(drug) },
                R.color.colorPrimary,
            ),
        )
        // `AutoCompleteTextView` runs this validator when the field loses focus, and
        // `saveInfusion` also calls `isValid` directly. Besides answering, it updates
        // `selectedDrug`, the field error and the dose rows.
        dialog.drugName.validator =
            object : AutoCompleteTextView.Validator {
                override fun isValid(text: CharSequence): Boolean {
                    // Compares normalized names. If several drugs normalize to the same text, the
                    // first in `drugs` wins.
                    val selectedDrug = drugs.firstOrNull {
                        stringsRepository.getDrugName(it).normalize() == text.toString().normalize()
                    }
                    val valid = selectedDrug != null
                    if (selectedDrug != null) {
                        // The change check compares display names rather than object identity.
                        val drugChanged = this@DrugInfusionDialog.selectedDrug?.let { stringsRepository.getDrugName(it) } !=
                            stringsRepository.getDrugName(selectedDrug)
                        this@DrugInfusionDialog.selectedDrug = selectedDrug
                        dialog.drugNameLayout.error = null

                        // Save calls this validator with isSaving set, so it only refreshes
                        // selectedDrug and the error. Without the guard it would rebuild the dose
                        // rows and wipe the amounts about to be read.
                        // Rows already built for the same drug keep their units and amounts.
                        if (!isSaving.get() && (drugChanged || currentDosageHolders == null)) {
                            // Fill doses section
                            currentDosageHolders =
                                when (selectedDrug) {
                                    is DrugItem.Single ->
                                        inflateDrugDoseLayout(
                                            dialog.drugDoseLayout,
                                            layoutInflater,
                                            listOf(selectedDrug),
                                            dialog.continuous.isChecked,
                                            listOf(DrugUnitSelections()),
                                        )
                                    is DrugItem.Combined ->
                                        inflateDrugDoseLayout(
                                            dialog.drugDoseLayout,
                                            layoutInflater,
                                            selectedDrug.drugs,
                                            dialog.continuous.isChecked,
                                            List(selectedDrug.drugs.size) { DrugUnitSelections() },
                                        )
                                }
                        }
                    } else {
                        // A failed match clears the selection but leaves any existing dose rows in
                        // place.
                        this@DrugInfusionDialog.selectedDrug = null
                        dialog.drugNameLayout.error = context.getString(vet.inpulse.android.R.string.inp_must_set_valid_drug)
                    }
                    return valid
                }

                // When focus-loss validation fails, the text is replaced with an empty string, so
                // an unknown name does not stay in the field.
                override fun fixText(invalidText: CharSequence): CharSequence = ""
            }

        dialog.title.setText(
            when (infusion) {
                null -> vet.inpulse.android.R.string.inp_new_infusion
                else -> vet.inpulse.android.R.string.inp_edit_infusion
            },
        )

        dialog.drugName.showOrHideKeyboardOnFocus()
        dialog.drugName.setOnItemClickListener { _, _, _, _ -> currentFocus?.clearFocus() }

        // A new infusion starts as non-continuous.
        val continuous = infusion?.continuous ?: false
        dialog.continuous.isChecked = continuous
        var constituentUnit = LegacyDrugConcentrationUnit.MG
        var diluentUnit = LegacyDrugConcentrationUnit.ML
        var dosageUnit = DrugDosageUnit.MG_PER_KG
        var timeUnit = InfusionTimeUnit.HOURS

        // Edit mode copies the stored units and times into local state. `selectedDrug` comes from
        // `drugItem`, which may itself be null.
        infusion?.let {
            selectedDrug = drugItem
            dosageUnit = it.dosageUnit
            timeUnit = it.timeUnit
            constituentUnit = it.constituentUnit
            diluentUnit = it.diluentUnit
            // `selectedStartTime` and `selectedEndTime` are declared below `onCreate`, but as
            // property initializers they already ran at construction.
            selectedStartTime = it.timestamp
            selectedEndTime = it.finalTime
        }

        // Applies the initial visibility. Rows built later receive the continuous flag through
        // `inflateDrugDoseLayout` instead.
        setVisibleFields(dialog.continuous.isChecked)
        dialog.continuous.setOnCheckedChangeListener { _, active ->
            currentFocus?.clearFocus()
            setVisibleFields(active)
        }

        // With no stored time, the chips keep their layout text.
        selectedStartTime?.let { millis ->
            dialog.timeStartChip.text = context.getDateString(millis)
        }
        selectedEndTime?.let { millis ->
            dialog.timeEndChip.text = context.getDateString(millis)
        }

        dialog.timeStartChip.setOnClickListener {
            currentFocus?.clearFocus()
            // The picker gets `refTime` as reference and opens at the chosen start time, or at now
            // if none is set.
            openTimePickerDialog(
                    context,
                    refTime.toCalendar(),
                    selectedStartTime?.toCalendar() ?: Calendar.getInstance(),
                ) { timestamp ->
                    selectedStartTime = timestamp
                    dialog.timeStartChip.text = context.getDateString(timestamp)
                }.disposeTo(disposables)
        }

        dialog.timeEndChip.setOnClickListener {
            currentFocus?.clearFocus()
            // The end picker opens at the end time, falling back to the start time and then to
            // now.
            openTimePickerDialog(
                    context,
                    refTime.toCalendar(),
                    selectedEndTime?.toCalendar()
                        ?: selectedStartTime?.toCalendar()
                        ?: Calendar.getInstance(),
                ) { timestamp ->
                    selectedEndTime = timestamp
                    dialog.timeEndChip.text = context.getDateString(timestamp)
                }.disposeTo(disposables)
        }

        // Taps and the Done action on the last amount both run the same save.
        dialog.save.setOnClickListener {
            scope.launch { saveInfusion() }
        }

        // Edit mode only: shows the drug name and builds its rows directly, without waiting for
        // the validator.
        selectedDrug?.let { selectedDrug ->
            dialog.drugName.setText(stringsRepository.getDrugName(selectedDrug))
            // `setText` on an `AutoCompleteTextView` can trigger filtering and pop up suggestions,
            // so the drop-down is closed right away.
            dialog.drugName.dismissDropDown()

            when (selectedDrug) {
                is DrugItem.Single -> {
                    // A stored dosage unit of `UNKNOWN` makes the row show the legacy
                    // constituent/diluent units instead.
                    val legacyDrugPicker = dosageUnit == DrugDosageUnit.UNKNOWN
                    currentDosageHolders =
                        inflateDrugDoseLayout(
                            dialog.drugDoseLayout,
                            layoutInflater,
                            listOf(selectedDrug),
                            continuous,
                            listOf(
                                DrugUnitSelections(
                                    useLegacy = legacyDrugPicker,
                                    legacyConstituentUnit = constituentUnit,
                                    legacyDiluentUnit = diluentUnit,
                                    selectedDosageUnit = dosageUnit,
                                    selectedTimeUnit = timeUnit,
                                ),
                            ),
                        )
                }
                is DrugItem.Combined -> {
                }
            }
        }
    }

    /**
     * When the start time is null at save time, `getTimeBasedOnReference(refTime, now)` is used.
     * The end time may stay null.
     */
    private var selectedStartTime: Long? = null
    private var selectedEndTime: Long? = null

    /**
     * Read by the validator so that a call made during save does not rebuild the dose rows.
     */
    private val isSaving = AtomicBoolean(false)

    /**
     * First validates the drug name, then turns each dose row into an element and saves them one
     * by one. It returns early, leaving the dialog open, on invalid input or when no rows exist.
     */
    private suspend fun saveInfusion() {
        // When editing, it returns a `copy` of the edited element, so fields not passed here keep
        // their stored values. A new infusion gets a fresh element. A null dose is stored as 0.
        fun singleDrugItemToInfusion(
            drugItem: DrugItem.Single,
            doseValue: Float?,
            continuous: Boolean,
            unitSelections: DrugUnitSelections,
        ): DrugInfusionElement =
            infusion?.copy(
                drugItem.drug.id,
                doseValue ?: 0f,
                selectedStartTime ?: getTimeBasedOnReference(refTime, System.currentTimeMillis()),
                unitSelections.legacyConstituentUnit,
                continuous,
                unitSelections.legacyDiluentUnit,
                selectedEndTime,
                unitSelections.selectedTimeUnit,
                dosageUnit = unitSelections.selectedDosageUnit,
            ) ?: DrugInfusionElement(
                drugItem.drug.id,
                doseValue ?: 0f,
                selectedStartTime ?: getTimeBasedOnReference(refTime, System.currentTimeMillis()),
                unitSelections.legacyConstituentUnit,
                continuous,
                unitSelections.legacyDiluentUnit,
                selectedEndTime,
                unitSelections.selectedTimeUnit,
                dosageUnit = unitSelections.selectedDosageUnit,
            )

        // Raised only while the validator is called below, and lowered before the amounts are
        // read.
        isSaving.set(true)
        val drugNameText = dialog.drugName.text
        val isValid =
            when {
                // An empty field and an unknown name get different error messages.
                drugNameText?.toString().isNullOrEmpty() -> {
                    dialog.drugNameLayout.error =
                        context.getString(vet.inpulse.android.R.string.inp_must_set_valid_drug)
                    false
                }

                !dialog.drugName.validator.isValid(drugNameText.toString()) -> {
                    dialog.drugNameLayout.error =
                        context.getString(vet.inpulse.android.R.string.inp_drug_not_present_in_db)
                    false
                }
                else -> {
                    if (selectedDrug == null) {
                        selectedDrug =
                            drugs.firstOrNull {
                                stringsRepository.getDrugName(it).normalize() ==
                                    dialog.drugName.text.toString().normalize()
                            } ?: throw IllegalStateException("Should never happen")
                        false
                    } else {
                        true
                    }
                }
            }
        isSaving.set(false)
        if (!isValid) return

        // With no rows built, nothing is saved and the dialog stays open.
        currentDosageHolders?.let { holders ->
            val drugInfusions =
                holders.map { holder ->
                    val continuous = dialog.continuous.isChecked
                    // The `return` leaves `saveInfusion` from inside `map`, so one empty amount
                    // aborts the whole save before any write. With two rows where the second is
                    // empty, the first row's error is cleared and the second shows it.
                    if (holder.amount.text?.toString().isNullOrEmpty()) {
                        holder.amountLayout.error = context.getString(vet.inpulse.android.R.string.inp_must_set_amount)
                        return
                    } else {
                        holder.amountLayout.error = null
                    }

                    singleDrugItemToInfusion(
                        holder.drugItem,
                        "${holder.amount.text}".replace(',', '.').toFloatOrNull(),
                        continuous,
                        holder.unitSelections,
                    )
                }

            // Every element is saved in order, even after one fails. Each call returns a Kotlin
            // `Result`.
            val results =
                drugInfusions.map { element ->
                    dataRepo.saveDrugInfusion(element, recordId)
                }
            // Only the first failure is reported, on the drug name field. The dialog is dismissed
            // only when no result failed.
            results.firstOrNull { it.isFailure }?.let {
                dialog.drugNameLayout.error = context.getString(vet.inpulse.android.R.string.inp_db_error)
                it.exceptionOrNull()?.let { e ->
                    logger.e(e) { "failed to save drug infusions" }
                }
            } ?: dismiss()
        }
    }

    /**
     * Focus is cleared once, when the listener is attached, not on each click. The listener
     * receives the unit after the chip text is updated.
     */
    private fun setUnitPickerListener(
        @StringRes title: Int,
        chip: Chip,
        listener: (DrugDosageUnit) -> Unit,
    ) {
        currentFocus?.clearFocus()
        chip.setOnClickListener {
            AlertDialog
                .Builder(context)
                .setItems(
                    DrugDosageUnit.values().map { unit -> unit.readableUnit }.toTypedArray(),
                ) { _, index ->
                    val selectedUnit = DrugDosageUnit.values()[index]
                    chip.text = selectedUnit.readableUnit
                    listener(selectedUnit)
                }.setTitle(title)
                .show()
                .disposeTo(disposables)
        }
    }

    /**
     * Continuous infusions show the end time and each row's per-time unit. Non-continuous ones
     * hide both.
     */
    private fun setVisibleFields(active: Boolean) {
        if (active) {
            dialog.timeEndChip.visibility = View.VISIBLE
            currentDosageHolders?.forEach { unit ->
                unit.timeUnit.visibility = View.VISIBLE
                unit.divider.visibility = View.VISIBLE
            }
        } else {
            dialog.timeEndChip.visibility = View.GONE
            currentDosageHolders?.forEach { unit ->
                unit.timeUnit.visibility = View.GONE
                unit.divider.visibility = View.GONE
            }
        }
    }

    /**
     * Focus drives the soft keyboard, showing it on focus and hiding it when focus leaves.
     */
    private fun EditText.showOrHideKeyboardOnFocus() {
        this.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                ControllerUtils.showKeyboard(this.context, view)
            } else {
                ControllerUtils.hideKeyboardFrom(this.context, view)
            }
        }
    }
}
