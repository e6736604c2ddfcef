/*
 * Runs SQL against organizations, organization users, per-organization configuration values and
 * the orgId columns of patient, veterinarian, establishment and record tables through a SqlDriver.
 * Every write calls driver.execute and then notifyQueries with the affected table names, so live
 * Query objects listening on those tables re-run. Reads return Query objects that bind their
 * parameters only when executed, so the same object can be re-run after a change. UUID and
 * OrgConfiguration values pass through the table adapters as strings. A nullable organization id
 * switches the SQL between "=" and "IS", because "= NULL" matches no row in SQL.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import java.util.UUID
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import vet.inpulse.core.models.model.OrgConfiguration

/**
 * Reads decode with the same adapter that writes encode with, so changing an adapter's format
 * makes rows that are already stored unreadable by these queries.
 */
public class GeneralQueries(
  driver: SqlDriver,
  private val OrganizationUserAdapter: OrganizationUser.Adapter,
  private val OrganizationAdapter: Organization.Adapter,
  private val OrgConfigurationEntityAdapter: OrgConfigurationEntity.Adapter,
  private val PatientEntityAdapter: PatientEntity.Adapter,
  private val VeterinarianEntityAdapter: VeterinarianEntity.Adapter,
  private val EstablishmentEntityAdapter: EstablishmentEntity.Adapter,
  private val RecordEntityAdapter: RecordEntity.Adapter,
) : TransacterImpl(driver) {
  public fun deleteOrganization(id: UUID) {
    // The same identifier is given to notifyQueries below, which ties this statement to the
    // listeners it wakes.
    driver.execute(-920799141, """DELETE FROM Organization WHERE id = ?""", 1) {
          bindString(0, OrganizationAdapter.idAdapter.encode(id))
        }
    // Listeners on all seven of these tables are told to refresh, not only those on Organization,
    // so queries over the related tables re-run after an organization is removed.
    notifyQueries(-920799141) { emit ->
      emit("EstablishmentEntity")
      emit("OrgConfigurationEntity")
      emit("Organization")
      emit("OrganizationUser")
      emit("PatientEntity")
      emit("RecordEntity")
      emit("VeterinarianEntity")
    }
  }

  /**
   * Only the id column is read; the non-null assertion throws if a row holds a null id.
   */
  public fun loadAllOrganizations(): Query<UUID> =
      Query(1858957602,
      arrayOf("Organization"), driver, "General.sq", "loadAllOrganizations", "SELECT * FROM Organization") {
      OrganizationAdapter.idAdapter.decode(
      it.getString(0)!!
  )
  }

  public fun insertOrganization(organization: Organization) {
    driver.execute(-690040727, """INSERT INTO Organization (id) VALUES (?)""", 1) {
          bindString(0, OrganizationAdapter.idAdapter.encode(organization.id))
        }
    notifyQueries(-690040727) { emit -> emit("Organization") }
  }

  /**
   * The result is empty when no organization has this id; otherwise the single id column is
   * decoded back to a UUID.
   */
  public fun loadOrganization(id: UUID): Query<UUID> =
      LoadOrganizationQuery(id) { OrganizationAdapter.idAdapter.decode(
      it.getString(0)!!
  )
  }

  /**
   * Keeps the id so that each execution binds it again, and registers its listeners on the
   * Organization table only.
   */
  private inner class LoadOrganizationQuery<out T : Any>(
    public val id: UUID,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("Organization", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("Organization", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(-537081258,
        """SELECT * FROM Organization WHERE id = ?""", mapper, 1) {
          bindString(0, OrganizationAdapter.idAdapter.encode(id))
        }

    override fun toString(): String {
        return "General.sq:loadOrganization"
    }
  }

  /**
   * The identifier is null because the SQL text depends on whether organizationId is null, so one
   * fixed statement cannot serve both forms. A null id gives "organizationId IS ?" bound to null,
   * which deletes the rows with no organization; a non-null id gives "organizationId=?" with the
   * encoded UUID.
   */
  public fun deleteAllOrgConfigurations(organizationId: UUID?) {
    driver.execute(null, """
    |DELETE FROM OrgConfigurationEntity WHERE organizationId${if (organizationId == null) " IS " else "="}?
    """.trimMargin(), 1) {
          bindString(0, organizationId?.let { OrgConfigurationEntityAdapter.organizationIdAdapter.encode(it) })
        }
    // This uses a fixed notification identifier even though the statement itself was run with a
    // null one.
    notifyQueries(1165493704) { emit -> emit("OrgConfigurationEntity") }
  }

  /**
   * Wraps the single value column in LoadOrgConfiguration.
   */
  public fun loadOrgConfiguration(configuration: OrgConfiguration, organizationId: UUID?): Query<LoadOrgConfiguration> = loadOrgConfiguration(configuration,
      organizationId) { value_ -> LoadOrgConfiguration(
      value_
  )
  }

  /**
   * The mapper receives a nullable String, since the selected value column is read without a
   * non-null assertion.
   */
  public fun <T : Any> loadOrgConfiguration(
    configuration: OrgConfiguration,
    organizationId: UUID?,
    mapper: (String?) -> T,
  ): Query<T> = LoadOrgConfigurationQuery(configuration, organizationId) { mapper(
      it.getString(0)
  )
  }

  private inner class LoadOrgConfigurationQuery<out T : Any>(
    public val configuration: OrgConfiguration,
    public val organizationId: UUID?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("OrgConfigurationEntity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("OrgConfigurationEntity", listener = listener)
    }

    /**
     * The statement is rebuilt on every run so that the IS/= choice follows organizationId. For
     * example, a null organizationId yields "organizationId IS ?" bound to null and matches only
     * configurations stored without an organization.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null, """
    |SELECT value FROM OrgConfigurationEntity WHERE configuration = ? AND organizationId ${if (organizationId == null) "IS" else "="} ?
    """.trimMargin(), mapper, 2) {
          bindString(0, OrgConfigurationEntityAdapter.configurationAdapter.encode(configuration))
          bindString(1, organizationId?.let { OrgConfigurationEntityAdapter.organizationIdAdapter.encode(it) })
        }

    override fun toString(): String = "General.sq:loadOrgConfiguration"
  }

  /**
   * REPLACE deletes any existing row that conflicts with a uniqueness constraint and then inserts
   * this one, so saving the same key twice keeps only the latest value. value_ is bound as given
   * and may be null.
   */
  public fun saveOrgConfiguration(entity: OrgConfigurationEntity) {
    driver.execute(-298923348, """
    |REPLACE INTO OrgConfigurationEntity (organizationId, configuration, value) VALUES (?, ?, ?)
    """.trimMargin(), 3) {
          bindString(0, entity.organizationId?.let { OrgConfigurationEntityAdapter.organizationIdAdapter.encode(it) })
          bindString(1, OrgConfigurationEntityAdapter.configurationAdapter.encode(entity.configuration))
          bindString(2, entity.value_)
        }
    notifyQueries(-298923348) { emit -> emit("OrgConfigurationEntity") }
  }

  /**
   * Only OrganizationUser listeners are notified, even when no row matched.
   */
  public fun deleteUser(userAccountId: String) {
    driver.execute(-2071896333, """
    |DELETE FROM OrganizationUser WHERE userAccountId = ?
    """.trimMargin(), 1) {
          bindString(0, userAccountId)
        }
    notifyQueries(-2071896333) { emit -> emit("OrganizationUser") }
  }

  /**
   * The default mapper rebuilds an OrganizationUser from both of its columns.
   */
  public fun loadUserByAccountId(userAccountId: String): Query<OrganizationUser> = loadUserByAccountId(userAccountId) { userAccountId_, organizationId ->
    OrganizationUser(
      userAccountId_,
      organizationId
    )
  }

  /**
   * Column 0 is the account id and column 1 the encoded organization id; either non-null assertion
   * throws if the stored column is null.
   */
  public fun <T : Any> loadUserByAccountId(userAccountId: String, mapper: (String,
      UUID) -> T): Query<T> = LoadUserByAccountIdQuery(userAccountId) { mapper(
      it.getString(0)!!,
      OrganizationUserAdapter.organizationIdAdapter.decode(it.getString(1)!!)
  )
  }

  private inner class LoadUserByAccountIdQuery<out T : Any>(
    public val userAccountId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("OrganizationUser", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("OrganizationUser", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(1314761923, """
    |SELECT * FROM OrganizationUser WHERE userAccountId = ?
    """.trimMargin(), mapper, 1) {
          bindString(0, userAccountId)
        }

    override fun toString(): String = "General.sq:loadUserByAccountId"
  }

  /**
   * INSERT OR REPLACE overwrites the row that conflicts with a uniqueness constraint instead of
   * failing.
   */
  public fun saveUser(user: OrganizationUser) {
    driver.execute(716731653, """
    |INSERT OR REPLACE INTO OrganizationUser (userAccountId, organizationId) VALUES (?, ?)
    """.trimMargin(), 2) {
          bindString(0, user.userAccountId)
          bindString(1, OrganizationUserAdapter.organizationIdAdapter.encode(user.organizationId))
        }
    notifyQueries(716731653) { emit -> emit("OrganizationUser") }
  }

  /**
   * orgId is the new value and orgId_ the one searched for; only orgId_ decides between IS and
   * "=". For example, orgId_ = null and orgId = X moves every record that has no organization into
   * X, and a null orgId clears the organization of matched records.
   */
  public fun moveAllRecordsFromOrg(orgId: UUID?, orgId_: UUID?) {
    driver.execute(null, """
    |UPDATE RecordEntity SET orgId=? WHERE orgId${if (orgId_ == null) " IS " else "="}?
    """.trimMargin(), 2) {
          bindString(0, orgId?.let { RecordEntityAdapter.orgIdAdapter.encode(it) })
          bindString(1, orgId_?.let { RecordEntityAdapter.orgIdAdapter.encode(it) })
        }
    // Thirteen tables are notified, so record-related queries re-run even though only RecordEntity
    // is updated.
    notifyQueries(654010219) { emit ->
      emit("AnestheticRecordEntity")
      emit("DrugInfusionEntity")
      emit("EcgRecordEntity")
      emit("HrvEntity")
      emit("MonitorEventEntity")
      emit("NibpRecordEntity")
      emit("NibpResultEntity")
      emit("PpgPulseEntity")
      emit("RecordDataHeaderEntity")
      emit("RecordEntity")
      emit("Spo2Entity")
      emit("StreamDataHeaderEntity")
      emit("TempEntity")
    }
  }

  /**
   * This follows the same source/target rule as moveAllRecordsFromOrg, applied to patients;
   * queries on PatientEntity and RecordEntity are refreshed.
   */
  public fun moveAllPatientsFromOrg(orgId: UUID?, orgId_: UUID?) {
    driver.execute(null, """
    |UPDATE PatientEntity SET orgId=? WHERE orgId${if (orgId_ == null) " IS " else "="}?
    """.trimMargin(), 2) {
          bindString(0, orgId?.let { PatientEntityAdapter.orgIdAdapter.encode(it) })
          bindString(1, orgId_?.let { PatientEntityAdapter.orgIdAdapter.encode(it) })
        }
    notifyQueries(-442667495) { emit ->
      emit("PatientEntity")
      emit("RecordEntity")
    }
  }

  /**
   * This follows the same source/target rule, applied to veterinarians; record, report and
   * veterinarian queries are refreshed afterwards.
   */
  public fun moveAllVeterinariansFromOrg(orgId: UUID?, orgId_: UUID?) {
    driver.execute(null, """
    |UPDATE VeterinarianEntity SET orgId=? WHERE orgId${if (orgId_ == null) " IS " else "="}?
    """.trimMargin(), 2) {
          bindString(0, orgId?.let { VeterinarianEntityAdapter.orgIdAdapter.encode(it) })
          bindString(1, orgId_?.let { VeterinarianEntityAdapter.orgIdAdapter.encode(it) })
        }
    notifyQueries(-458336504) { emit ->
      emit("AnestheticRecordEntity")
      emit("EcgRecordEntity")
      emit("EcgReportEntity")
      emit("RecordEntity")
      emit("VeterinarianEntity")
    }
  }

  /**
   * This follows the same source/target rule, applied to establishments. Moving a whole
   * organization's data needs this call together with the record, patient and veterinarian moves;
   * each call updates only its own table.
   */
  public fun moveAllEstablishmentsFromOrg(orgId: UUID?, orgId_: UUID?) {
    driver.execute(null, """
    |UPDATE EstablishmentEntity SET orgId=? WHERE orgId${if (orgId_ == null) " IS " else "="}?
    """.trimMargin(), 2) {
          bindString(0, orgId?.let { EstablishmentEntityAdapter.orgIdAdapter.encode(it) })
          bindString(1, orgId_?.let { EstablishmentEntityAdapter.orgIdAdapter.encode(it) })
        }
    notifyQueries(330784107) { emit ->
      emit("EstablishmentEntity")
      emit("RecordEntity")
    }
  }
}
