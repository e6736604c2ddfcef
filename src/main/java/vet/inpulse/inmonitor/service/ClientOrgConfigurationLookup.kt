/*
 * Provides the ClientOrgConfigurationRepository on demand: invoking this object asks Koin's root
 * scope for it with the stored qualifier and parameter supplier, which is why the file opts into
 * Koin internal API.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package vet.inpulse.inmonitor.service

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import vet.inpulse.core.client.persistence.ClientOrgConfigurationRepository

class ClientOrgConfigurationLookup(koinComponent: KoinComponent, qualifier: Qualifier?, parameters: ParametersDefinition?) : () -> Any? {
   public final val koinComponent: KoinComponent

   public final val qualifier: Qualifier?

   public final val parameters: ParametersDefinition?

   init {
      this.koinComponent = koinComponent;
      this.qualifier = qualifier;
      this.parameters = parameters;
   }

   /**
    * The result comes back as Any, so the caller casts it to the repository type.
    */
   public override operator fun invoke(): Any? {
      return koinComponent.getKoin().scopeRegistry.rootScope.get<Any>(ClientOrgConfigurationRepository::class, qualifier, parameters);
   }
}
