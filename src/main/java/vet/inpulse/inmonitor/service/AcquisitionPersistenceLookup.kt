/*
 * Wraps a Koin lookup of the AcquisitionPersistenceController in a no-argument function, so the
 * root scope is queried on each call rather than at construction; the opt-in covers reaching the
 * scope registry.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package vet.inpulse.inmonitor.service

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import vet.inpulse.core.client.acquisition.persistence.AcquisitionPersistenceController

class AcquisitionPersistenceLookup(koinComponent: KoinComponent, qualifier: Qualifier?, parameters: ParametersDefinition?) : () -> Any? {
   public final val koinComponent: KoinComponent

   public final val qualifier: Qualifier?

   public final val parameters: ParametersDefinition?

   init {
      this.koinComponent = koinComponent;
      this.qualifier = qualifier;
      this.parameters = parameters;
   }

   /**
    * The result is typed as Any, so callers must cast it to the controller type.
    */
   public override operator fun invoke(): Any? {
      return koinComponent.getKoin().scopeRegistry.rootScope.get<Any>(AcquisitionPersistenceController::class, qualifier, parameters);
   }
}
