/*
 * Pairs one single drug item with the views that show and edit its dose: a name label, an amount
 * field inside its input layout, an amount-unit chip, a divider label and a time-unit chip.
 */
package vet.inpulse.inmonitor.utils

import android.widget.TextView
import com.google.android.material.chip.Chip
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import vet.inpulse.core.models.model.DrugItem

/**
 * Only unitSelections is a var, so the chosen units can be swapped for a new DrugUnitSelections
 * while the drug item and its views stay fixed.
 */
data class DrugItemDoseViewHolder(
    val drugItem: DrugItem.Single,
    val name: TextView,
    val amountLayout: TextInputLayout,
    val amount: TextInputEditText,
    val amountUnit: Chip,
    val divider: TextView,
    val timeUnit: Chip,
    var unitSelections: DrugUnitSelections = DrugUnitSelections(),
)
