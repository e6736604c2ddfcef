/*
 * Turns catalogue models, enum values and CommonStrings entries into display text for one locale.
 * Every name lookup goes through pick, which takes the field of the locale's language and falls
 * back to English, then Portuguese, then Spanish, then an empty string. Enum labels go through the
 * CommonStrings entry of the same constant name, and dates, times and weights use the locale's own
 * formats.
 */
package vet.inpulse.core.models.repository

import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import vet.inpulse.core.models.model.ASA
import vet.inpulse.core.models.model.BatteryInfoModel
import vet.inpulse.core.models.model.Breed
import vet.inpulse.core.models.model.Drug
import vet.inpulse.core.models.model.DrugItem
import vet.inpulse.core.models.model.Gender
import vet.inpulse.core.models.model.Hydration
import vet.inpulse.core.models.model.Pain
import vet.inpulse.core.models.model.PatientState
import vet.inpulse.core.models.model.Species
import vet.inpulse.core.models.model.Ventilation
import vet.inpulse.core.models.repository.internationalization.CommonStrings

/**
 * Texts in the language of locale: Portuguese, Spanish, or else English, which also stands in for
 * a name missing in the chosen language.
 */
class StringsRepository(private val locale: Locale) {
    /**
     * Locale fr uses en; locale pt with a blank pt value drops it and returns en. Only a null en
     * moves on to pt and then es, and those are returned even when blank.
     */
    private fun pick(pt: String?, en: String?, es: String?): String =
        when (locale.language) {
            "pt" -> pt
            "es" -> es
            else -> en
        }?.takeIf { it.isNotBlank() } ?: en ?: pt ?: es ?: ""

    operator fun get(string: CommonStrings): String = pick(string.pt, string.en, string.es)

    fun getSpecies(species: Species): String = pick(species.pt, species.en, species.es)

    fun getBreed(breed: Breed): String = pick(breed.pt, breed.en, breed.es)

    fun getDrugName(drug: Drug): String = pick(drug.namePT, drug.nameEN, drug.nameES)

    /**
     * A Combined item shows its own name when set, else its drugs' localized names joined, e.g. "A
     * + B".
     */
    fun getDrugName(item: DrugItem): String = when (item) {
        is DrugItem.Single -> getDrugName(item.drug)
        is DrugItem.Combined -> item.name ?: item.drugs.joinToString(" + ") { getDrugName(it.drug) }
    }

    /**
     * For a Combined item this gives the same joined drug names as getDrugName, not variants.
     */
    fun getDrugVariants(item: DrugItem): String = when (item) {
        is DrugItem.Single -> pick(item.drug.variantsPT, item.drug.variantsEN, item.drug.variantsES)
        is DrugItem.Combined -> item.drugs.joinToString(" + ") { getDrugName(it.drug) }
    }

    /** Whole years and months from birthDate to referenceDate, e.g. "2 years 3 months". */
    fun getAge(birthDate: Long, referenceDate: Long): String {
        val from = Calendar.getInstance().apply { timeInMillis = birthDate }
        val to = Calendar.getInstance().apply { timeInMillis = referenceDate }
        // Calendar.MONTH counts from 0; e.g. birth 15 Jan 2020 and reference 10 Apr 2022 give 2 *
        // 12 + 3 - 0 = 27 months.
        var months = (to[Calendar.YEAR] - from[Calendar.YEAR]) * 12 + to[Calendar.MONTH] - from[Calendar.MONTH]
        // The reference day 10 comes before the birth day 15, so that month isn't complete yet: 27
        // becomes 26, which reads "2 years 2 months".
        if (to[Calendar.DAY_OF_MONTH] < from[Calendar.DAY_OF_MONTH]) months--
        months = months.coerceAtLeast(0)
        // Under 12 months the years part is left out, e.g. "5 months".
        val years = if (months >= 12) "${months / 12} ${get(CommonStrings.YEARS)} " else ""
        return years + "${months % 12} ${get(CommonStrings.MONTHS)}"
    }

    /**
     * The locale sets the decimal separator, so 12.5f can read "12,5 kg" in Portuguese.
     */
    fun getWeight(weight: Float): String = String.format(locale, "%.1f kg", weight)

    fun getDate(time: Long): String = DateFormat.getDateInstance(DateFormat.SHORT, locale).format(Date(time))

    /**
     * A null time shows "-".
     */
    fun getTime(time: Long?): String =
        time?.let { DateFormat.getTimeInstance(DateFormat.SHORT, locale).format(Date(it)) } ?: "-"

    /**
     * A null or UNKNOWN value shows "-"; any other constant shows its name without the ASA_
     * prefix.
     */
    fun getClassificationASA(asa: ASA?): String =
        if (asa == null || asa == ASA.UNKNOWN) "-" else "ASA " + asa.name.removePrefix("ASA_")

    fun getGender(gender: Gender?): String = label(gender)

    fun getPatientState(state: PatientState?): String = label(state)

    fun getPain(pain: Pain?): String = label(pain)

    fun getHydration(hydration: Hydration?): String = label(hydration)

    fun getVentilation(ventilation: Ventilation?): String = label(ventilation)

    /**
     * CommonStrings.valueOf throws IllegalArgumentException when CommonStrings has no constant
     * with exactly the enum's name; null shows "-".
     */
    private fun label(value: Enum<*>?): String = value?.let { get(CommonStrings.valueOf(it.name)) } ?: "-"

    /** The battery menu's title: the charge, and the time left or that it is charging. */
    fun getBatteryInfoString(model: BatteryInfoModel): String = "${model.charge}% - " +
        if (model.isCharging) pick("carregando", "charging", "cargando")
        else pick("${model.durationInMinutes} min restantes", "${model.durationInMinutes} min left", "${model.durationInMinutes} min restantes")
}
