package vet.inpulse.core.client.persistence.database.persistence

import kotlin.reflect.KClass
import p4.d_2
import p4.f_2
import vet.inpulse.core.client.persistence.database.AnestheticRecordEntity
import vet.inpulse.core.client.persistence.database.BreedEntity
import vet.inpulse.core.client.persistence.database.DatabaseMonitor
import vet.inpulse.core.client.persistence.database.DbVersion
import vet.inpulse.core.client.persistence.database.DrugClassificationEntity
import vet.inpulse.core.client.persistence.database.DrugCombinationEntity
import vet.inpulse.core.client.persistence.database.DrugEntity
import vet.inpulse.core.client.persistence.database.DrugInfusionEntity
import vet.inpulse.core.client.persistence.database.EcgRecordEntity
import vet.inpulse.core.client.persistence.database.EcgReportEntity
import vet.inpulse.core.client.persistence.database.EstablishmentEntity
import vet.inpulse.core.client.persistence.database.MonitorEventEntity
import vet.inpulse.core.client.persistence.database.NibpRecordEntity
import vet.inpulse.core.client.persistence.database.NibpResultEntity
import vet.inpulse.core.client.persistence.database.OrgConfigurationEntity
import vet.inpulse.core.client.persistence.database.Organization
import vet.inpulse.core.client.persistence.database.OrganizationUser
import vet.inpulse.core.client.persistence.database.OwnerEntity
import vet.inpulse.core.client.persistence.database.PatientEntity
import vet.inpulse.core.client.persistence.database.RecordDataHeaderEntity
import vet.inpulse.core.client.persistence.database.RecordEntity
import vet.inpulse.core.client.persistence.database.SpeciesEntity
import vet.inpulse.core.client.persistence.database.StreamDataHeaderEntity
import vet.inpulse.core.client.persistence.database.VeterinarianEntity

/**
 * Lets callers reach the schema through the DatabaseMonitor interface type alone, without naming
 * DatabaseMonitorImpl. Every read returns the same DatabaseMonitorImpl.Schema object.
 */
internal val KClass<DatabaseMonitor>.schema: f_2
    get() = DatabaseMonitorImpl.Schema

/**
 * Builds a new DatabaseMonitor on each call; nothing here is cached or shared between calls. Each
 * entity needs its own adapter, passed in together with the driver. Parameter names keep the
 * entity's capitalised name followed by Adapter.
 */
internal fun KClass<DatabaseMonitor>.newInstance(
    driver: d_2,
    AnestheticRecordEntityAdapter: AnestheticRecordEntity.Adapter,
    BreedEntityAdapter: BreedEntity.Adapter,
    DbVersionAdapter: DbVersion.Adapter,
    DrugClassificationEntityAdapter: DrugClassificationEntity.Adapter,
    DrugCombinationEntityAdapter: DrugCombinationEntity.Adapter,
    DrugEntityAdapter: DrugEntity.Adapter,
    DrugInfusionEntityAdapter: DrugInfusionEntity.Adapter,
    EcgRecordEntityAdapter: EcgRecordEntity.Adapter,
    EcgReportEntityAdapter: EcgReportEntity.Adapter,
    EstablishmentEntityAdapter: EstablishmentEntity.Adapter,
    MonitorEventEntityAdapter: MonitorEventEntity.Adapter,
    NibpRecordEntityAdapter: NibpRecordEntity.Adapter,
    NibpResultEntityAdapter: NibpResultEntity.Adapter,
    OrgConfigurationEntityAdapter: OrgConfigurationEntity.Adapter,
    OrganizationAdapter: Organization.Adapter,
    OrganizationUserAdapter: OrganizationUser.Adapter,
    OwnerEntityAdapter: OwnerEntity.Adapter,
    PatientEntityAdapter: PatientEntity.Adapter,
    RecordDataHeaderEntityAdapter: RecordDataHeaderEntity.Adapter,
    RecordEntityAdapter: RecordEntity.Adapter,
    SpeciesEntityAdapter: SpeciesEntity.Adapter,
    StreamDataHeaderEntityAdapter: StreamDataHeaderEntity.Adapter,
    VeterinarianEntityAdapter: VeterinarianEntity.Adapter,
): DatabaseMonitor {
    // Arguments are passed by position, so this list must follow the DatabaseMonitorImpl
    // constructor's parameter order exactly. A new table needs its adapter added at the matching
    // place in both this call and the parameter list above.
    return DatabaseMonitorImpl(
        driver,
        AnestheticRecordEntityAdapter,
        BreedEntityAdapter,
        DbVersionAdapter,
        DrugClassificationEntityAdapter,
        DrugCombinationEntityAdapter,
        DrugEntityAdapter,
        DrugInfusionEntityAdapter,
        EcgRecordEntityAdapter,
        EcgReportEntityAdapter,
        EstablishmentEntityAdapter,
        MonitorEventEntityAdapter,
        NibpRecordEntityAdapter,
        NibpResultEntityAdapter,
        OrgConfigurationEntityAdapter,
        OrganizationAdapter,
        OrganizationUserAdapter,
        OwnerEntityAdapter,
        PatientEntityAdapter,
        RecordDataHeaderEntityAdapter,
        RecordEntityAdapter,
        SpeciesEntityAdapter,
        StreamDataHeaderEntityAdapter,
        VeterinarianEntityAdapter,
    )
}
