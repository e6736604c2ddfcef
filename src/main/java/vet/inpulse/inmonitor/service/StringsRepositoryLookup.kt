/*
 * Supplies a StringsRepository on demand: each invoke resolves it again from the Koin root scope,
 * passing the stored qualifier and parameters; the file-level opt-in permits reaching the internal
 * scope registry.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package vet.inpulse.inmonitor.service

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import vet.inpulse.core.models.repository.StringsRepository

class StringsRepositoryLookup(
    private val sScope: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> StringsRepository {
    override fun invoke(): StringsRepository {
        return this.sScope.getKoin().scopeRegistry.rootScope.get(StringsRepository::class, this.qualifier, this.parameters)
    }
}
