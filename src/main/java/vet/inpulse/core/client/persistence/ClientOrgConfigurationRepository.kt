package vet.inpulse.core.client.persistence

import vet.inpulse.core.client.apis.ApplicationApi
import vet.inpulse.core.models.model.OrgConfiguration

/**
 * The organization's settings for acquisition: the server's are kept when it answers, and the
 * last kept value, or else the setting's default, is read.
 */
class ClientOrgConfigurationRepository(
    private val repo: ClientDataRepository,
    private val api: ApplicationApi,
) {
    suspend fun getSaveRawEcg(): Result<Boolean> = load(OrgConfiguration.SAVE_RAW_ECG).map { it.toBoolean() }

    suspend fun getSaveRawPpg(): Result<Boolean> = load(OrgConfiguration.SAVE_RAW_PPG).map { it.toBoolean() }

    private suspend fun load(configuration: OrgConfiguration): Result<String> = runCatching {
        api.loadAllOrgConfigurations().onSuccess { repo.saveOrgConfigurations(it).getOrThrow() }
        repo.loadOrgConfigurationOrNull(configuration).getOrThrow() ?: configuration.defaultValue
    }
}
