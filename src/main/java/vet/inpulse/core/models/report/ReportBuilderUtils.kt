/*
 * Builds one comma-separated line describing a patient, in the order name, gender letter, species,
 * breed, age and weight, so a fully filled patient gives "name, M, species, breed, age, weight".
 */
package vet.inpulse.core.models.report

import vet.inpulse.core.models.model.Breed
import vet.inpulse.core.models.model.FullPatient
import vet.inpulse.core.models.model.Gender
import vet.inpulse.core.models.model.Species
import vet.inpulse.core.models.repository.StringsRepository

fun FullPatient.toReportString(
    r: StringsRepository,
    referenceDateToDisplayAge: Long = System.currentTimeMillis()
): String {
    val sb = StringBuilder()
    sb.append(patient.name)
    // Only MALE and FEMALE add a letter; any other gender adds nothing and no separator.
    when (patient.gender) {
        Gender.MALE -> sb.append(", M")
        Gender.FEMALE -> sb.append(", F")
        else -> {}
    }
    species?.let {
        sb.append(", ")
        sb.append(r.getSpecies(it))
    }
    breed?.let {
        sb.append(", ")
        sb.append(r.getBreed(it))
    }
    // Age is measured up to referenceDateToDisplayAge, which defaults to the current time, so
    // passing a fixed date keeps the text stable.
    patient.birthDate?.let { birthDate ->
        val age = r.getAge(
            birthDate.toLong(),
            referenceDateToDisplayAge
        )
        sb.append(", ")
        sb.append(age)
    }
    patient.weight?.let {
        val weight = it.toFloat()
        // A zero or negative weight is left out along with its separator.
        if (weight > 0f) {
            sb.append(", ")
            sb.append(r.getWeight(weight))
        }
    }
    return sb.toString()
}
