package vet.inpulse.core.client.persistence.database

import p4.e_2

internal class UpdateSpeciesBind(
  private val pt: String,
  private val en: String,
  private val es: String,
  private val active: Boolean,
  private val queries: StaticDataQueries,
  private val id: Int,
) : (e_2) -> Unit {
  /**
   * Slots 0–2 are names, slot 3 is the active flag, and the adapter-encoded id comes last at 4.
   */
  override fun invoke(execute: e_2) {
    with(execute) {
      d(0, pt)
      d(1, en)
      d(2, es)
      f(3, active)
      e(4, with(queries.SpeciesEntityAdapter.idAdapter) {
        encode(id)
      })

    }
  }
}
