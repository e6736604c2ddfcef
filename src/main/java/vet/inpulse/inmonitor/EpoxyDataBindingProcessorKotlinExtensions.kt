/*
 * Epoxy DSL helpers, one for each generated data-binding model. Each creates a new model, applies
 * the caller's builder lambda to it, and adds it to the receiving EpoxyController during model
 * building.
 */
package vet.inpulse.inmonitor

import com.airbnb.epoxy.EpoxyController

inline fun EpoxyController.anestheticRegisterItem(modelInitializer: AnestheticRegisterItemBindingModelBuilder.() -> Unit) {
  val model = AnestheticRegisterItemBindingModel_()
  // The initializer must set every property, including the id, before add, because the model is
  // added right after this call.
  model.modelInitializer()
  add(model)
}

inline fun EpoxyController.establishmentItem(modelInitializer: EstablishmentItemBindingModelBuilder.() -> Unit) {
  val model = EstablishmentItemBindingModel_()
  model.modelInitializer()
  add(model)
}

inline fun EpoxyController.patientItemView(modelInitializer: PatientItemViewBindingModelBuilder.() -> Unit) {
  val model = PatientItemViewBindingModel_()
  model.modelInitializer()
  add(model)
}

inline fun EpoxyController.simpleRecyclerText(modelInitializer: SimpleRecyclerTextBindingModelBuilder.() -> Unit) {
  val model = SimpleRecyclerTextBindingModel_()
  model.modelInitializer()
  add(model)
}

inline fun EpoxyController.vetItemView(modelInitializer: VetItemViewBindingModelBuilder.() -> Unit) {
  val model = VetItemViewBindingModel_()
  model.modelInitializer()
  add(model)
}
