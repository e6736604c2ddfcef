/*
 * Defers fetching the AcquisitionStarter from Koin's root scope until this function object is
 * invoked, keeping the qualifier and parameter supplier given at construction for that call.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package vet.inpulse.inmonitor.service

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import vet.inpulse.core.acquisition.AcquisitionStarter

class AcquisitionStarterLookup(koinComponent: KoinComponent, qualifier: Qualifier?, parameters: ParametersDefinition?) : () -> Any? {
   public final val koinComponent: KoinComponent

   public final val qualifier: Qualifier?

   public final val parameters: ParametersDefinition?

   init {
      this.koinComponent = koinComponent;
      this.qualifier = qualifier;
      this.parameters = parameters;
   }

   /**
    * Each call repeats the lookup, so whether the same starter comes back depends on its Koin
    * definition.
    */
   public override operator fun invoke(): Any? {
      return koinComponent.getKoin().scopeRegistry.rootScope.get<Any>(AcquisitionStarter::class, qualifier, parameters);
   }
}
