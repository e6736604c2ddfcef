/*
 * Declares the local database object and the factory that builds it. A caller passes an SqlDriver
 * and one Adapter per table with custom-typed columns to the companion's invoke, which forwards
 * them to newInstance. The resulting object exposes four query groups and, through Transacter,
 * transactions. Row mappers such as AnestheticRecordViewRowMapper then reach the column adapters
 * through synchronizableQueries.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import vet.inpulse.core.client.persistence.database.persistence.newInstance
import vet.inpulse.core.client.persistence.database.persistence.schema

/**
 * The app's local database: its four groups of queries over one driver. The schema and the adapters
 * of the tables' custom columns come through the companion.
 */
public interface DatabaseMonitor : Transacter {
  public val generalQueries: GeneralQueries

  public val recordDataQueries: RecordDataQueries

  public val staticDataQueries: StaticDataQueries

  /**
   * The row mappers take this group and read AnestheticRecordEntityAdapter, RecordEntityAdapter
   * and EcgRecordEntityAdapter from it when decoding rows.
   */
  public val synchronizableQueries: SynchronizableQueries

  public companion object {
    /**
     * This is a getter, so each read goes through DatabaseMonitor::class.schema instead of a
     * backing field.
     */
    public val schema: SqlSchema<QueryResult.Value<Unit>>
      get() = DatabaseMonitor::class.schema

    /**
     * The invoke operator makes DatabaseMonitor(driver, ...) read like a constructor call. All 23
     * adapters are forwarded positionally in the order declared here, so a new table's adapter
     * must be added at the same place in both the parameter list and the call.
     */
    public operator fun invoke(
      driver: SqlDriver,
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
    ): DatabaseMonitor = DatabaseMonitor::class.newInstance(driver, AnestheticRecordEntityAdapter, BreedEntityAdapter,
        DbVersionAdapter, DrugClassificationEntityAdapter, DrugCombinationEntityAdapter, DrugEntityAdapter,
        DrugInfusionEntityAdapter, EcgRecordEntityAdapter, EcgReportEntityAdapter, EstablishmentEntityAdapter,
        MonitorEventEntityAdapter, NibpRecordEntityAdapter, NibpResultEntityAdapter, OrgConfigurationEntityAdapter,
        OrganizationAdapter, OrganizationUserAdapter, OwnerEntityAdapter, PatientEntityAdapter, RecordDataHeaderEntityAdapter,
        RecordEntityAdapter, SpeciesEntityAdapter, StreamDataHeaderEntityAdapter, VeterinarianEntityAdapter)
  }
}
