/*
 * Resolves the LocatorService from Koin's root scope each time this function object is called,
 * using the qualifier and parameters captured when it was built.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package vet.inpulse.inmonitor.service

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import vet.inpulse.android.devicepicker.LocatorService

class LocatorServiceLookup(koinComponent: KoinComponent, qualifier: Qualifier?, parameters: ParametersDefinition?) : () -> Any? {
   public final val koinComponent: KoinComponent

   public final val qualifier: Qualifier?

   public final val parameters: ParametersDefinition?

   init {
      this.koinComponent = koinComponent;
      this.qualifier = qualifier;
      this.parameters = parameters;
   }

   /**
    * Any parameter supplier is handed to Koin at resolution time, not at construction.
    */
   public override operator fun invoke(): Any? {
      return koinComponent.getKoin().scopeRegistry.rootScope.get<Any>(LocatorService::class, qualifier, parameters);
   }
}
