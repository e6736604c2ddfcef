/*
 * Turns a root-scope Koin lookup of the ClientDataRepository into a callable object; construction
 * only stores the component, qualifier and parameters, and the repository is resolved when the
 * object is invoked.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package vet.inpulse.inmonitor.service

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import vet.inpulse.core.client.persistence.ClientDataRepository

class ClientDataRepositoryLookup(koinComponent: KoinComponent, qualifier: Qualifier?, parameters: ParametersDefinition?) : () -> Any? {
   public final val koinComponent: KoinComponent

   public final val qualifier: Qualifier?

   public final val parameters: ParametersDefinition?

   init {
      this.koinComponent = koinComponent;
      this.qualifier = qualifier;
      this.parameters = parameters;
   }

   /**
    * A null qualifier selects the unqualified definition of the repository.
    */
   public override operator fun invoke(): Any? {
      return koinComponent.getKoin().scopeRegistry.rootScope.get<Any>(ClientDataRepository::class, qualifier, parameters);
   }
}
