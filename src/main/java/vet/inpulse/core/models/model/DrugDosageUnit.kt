package vet.inpulse.core.models.model

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue

/**
 * Stored by name; UNKNOWN marks infusions written with the legacy concentration units.
 */
enum class DrugDosageUnit(val readableUnit: String) {
    @JsonEnumDefaultValue UNKNOWN("?"),
    MG_PER_KG("mg/kg"),
    UG_PER_KG("μg/kg"),
    ML_PER_KG("mL/kg"),
    UI_PER_KG("UI/kg"),
    MG("mg"),
    ML("mL");

    companion object {
        @JvmStatic
        fun parse(name: String?): DrugDosageUnit = entries.find { it.name == name } ?: UNKNOWN
    }
}
