/*
 * Reads and writes the data attached to a record through the SQLDelight driver: NIBP results,
 * monitor events, drug infusions, and the per-record headers of record data and streams. Each
 * write runs one statement with values encoded by the entity adapters given to the constructor,
 * then calls notifyQueries so listeners on the affected tables learn of the change. Each load
 * returns a Query object that holds its arguments and a cursor mapper; the SQL runs only when that
 * Query is executed. RecordDataQuery attaches listeners to the tables each query reads, so
 * observers re-run it after those writes. Loads by organization match a null orgId with IS.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import java.util.UUID
import vet.inpulse.core.models.model.RecordDataType
import vet.inpulse.core.models.model.StreamDataType

/**
 * Queries of RecordData.sq: the data of a record (NIBP results, monitor events, drug infusions) and
 * the headers of its data and streams.
 */
public class RecordDataQueries(
  driver: SqlDriver,
  internal val MonitorEventEntityAdapter: MonitorEventEntity.Adapter,
  internal val NibpResultEntityAdapter: NibpResultEntity.Adapter,
  internal val DrugInfusionEntityAdapter: DrugInfusionEntity.Adapter,
  internal val RecordDataHeaderEntityAdapter: RecordDataHeaderEntity.Adapter,
  internal val RecordEntityAdapter: RecordEntity.Adapter,
  internal val StreamDataHeaderEntityAdapter: StreamDataHeaderEntity.Adapter,
) : TransacterImpl(driver) {
  /**
   * Upserts one NIBP result of a record. With INSERT OR REPLACE, a row that clashes on a unique
   * key is deleted and the new one is written, so saving the same result again overwrites it
   * instead of throwing. Every value and index column passes through its Long adapter; timestamp
   * and deleted are bound unchanged.
   */
  public fun saveNibpResult(entity: NibpResultEntity) {
    driver.execute(null, """
    |INSERT OR REPLACE INTO NibpResultEntity (recordId, systolicValue, meanValue, diastolicValue, timestamp, systolicIndex, meanIndex, diastolicIndex, leftTrimIndex, rightTrimIndex, calculatedSystolicIndex, calculatedMeanIndex, calculatedDiastolicIndex, deleted, pulsePerMinute)
    |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 15) {
      // The bind indexes 0–14 follow the column list of the statement in order. Adding a column
      // means adding it to the list, to the VALUES placeholders, to the count passed to execute,
      // and as a bind here at the matching index.
      bindString(0, NibpResultEntityAdapter.recordIdAdapter.encode(entity.recordId))
      bindLong(1, NibpResultEntityAdapter.systolicValueAdapter.encode(entity.systolicValue))
      bindLong(2, NibpResultEntityAdapter.meanValueAdapter.encode(entity.meanValue))
      bindLong(3, NibpResultEntityAdapter.diastolicValueAdapter.encode(entity.diastolicValue))
      bindLong(4, entity.timestamp)
      bindLong(5, NibpResultEntityAdapter.systolicIndexAdapter.encode(entity.systolicIndex))
      bindLong(6, NibpResultEntityAdapter.meanIndexAdapter.encode(entity.meanIndex))
      bindLong(7, NibpResultEntityAdapter.diastolicIndexAdapter.encode(entity.diastolicIndex))
      bindLong(8, NibpResultEntityAdapter.leftTrimIndexAdapter.encode(entity.leftTrimIndex))
      bindLong(9, NibpResultEntityAdapter.rightTrimIndexAdapter.encode(entity.rightTrimIndex))
      bindLong(10, NibpResultEntityAdapter.calculatedSystolicIndexAdapter.encode(entity.calculatedSystolicIndex))
      bindLong(11, NibpResultEntityAdapter.calculatedMeanIndexAdapter.encode(entity.calculatedMeanIndex))
      bindLong(12, NibpResultEntityAdapter.calculatedDiastolicIndexAdapter.encode(entity.calculatedDiastolicIndex))
      bindBoolean(13, entity.deleted)
      // pulsePerMinute is the only nullable column in this insert. A null binds SQL NULL and skips
      // the adapter, which only ever sees present values.
      bindLong(14, entity.pulsePerMinute?.let { NibpResultEntityAdapter.pulsePerMinuteAdapter.encode(it) })
    }
    // notifyQueries comes after execute so that listeners see the written row. Inside a
    // transaction, TransacterImpl holds the notification until the outer transaction finishes.
    notifyQueries(-101, SaveNibpResultEmitter)
  }

  /**
   * Upserts a monitor event under the same INSERT OR REPLACE rule. eventDescription and eventType
   * may be null, and the type adapter runs only for a present value.
   */
  public fun saveMonitorEvent(entity: MonitorEventEntity) {
    driver.execute(null, """
    |INSERT OR REPLACE INTO MonitorEventEntity (id, eventDescription, timestamp, eventType, recordId) VALUES (?, ?, ?, ?, ?)
    """.trimMargin(), 5) {
      bindString(0, MonitorEventEntityAdapter.idAdapter.encode(entity.id))
      bindString(1, entity.eventDescription)
      bindLong(2, entity.timestamp)
      bindLong(3, entity.eventType?.let { MonitorEventEntityAdapter.eventTypeAdapter.encode(it) })
      bindString(4, MonitorEventEntityAdapter.recordIdAdapter.encode(entity.recordId))
    }
    notifyQueries(-102, SaveMonitorEventEmitter)
  }

  /**
   * Upserts a drug infusion. amount goes through a Double adapter. The four unit columns are
   * optional and their adapters run only for a present value; dosageUnit is stored as text and the
   * other three as Long.
   */
  public fun saveDrugInfusion(entity: DrugInfusionEntity) {
    driver.execute(null, """
    |INSERT OR REPLACE INTO DrugInfusionEntity (id, recordId, amount, constituentUnit, continuous, diluentUnit, drugId, finalTime, initialTime, timeUnit, dosageUnit)
    |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 11) {
      bindString(0, DrugInfusionEntityAdapter.idAdapter.encode(entity.id))
      bindString(1, DrugInfusionEntityAdapter.recordIdAdapter.encode(entity.recordId))
      bindDouble(2, DrugInfusionEntityAdapter.amountAdapter.encode(entity.amount))
      bindLong(3, entity.constituentUnit?.let { DrugInfusionEntityAdapter.constituentUnitAdapter.encode(it) })
      bindBoolean(4, entity.continuous)
      bindLong(5, entity.diluentUnit?.let { DrugInfusionEntityAdapter.diluentUnitAdapter.encode(it) })
      bindLong(6, DrugInfusionEntityAdapter.drugIdAdapter.encode(entity.drugId))
      bindLong(7, entity.finalTime)
      bindLong(8, entity.initialTime)
      bindLong(9, entity.timeUnit?.let { DrugInfusionEntityAdapter.timeUnitAdapter.encode(it) })
      bindString(10, entity.dosageUnit?.let { DrugInfusionEntityAdapter.dosageUnitAdapter.encode(it) })
    }
    notifyQueries(-103, SaveDrugInfusionEmitter)
  }

  /**
   * Upserts the header that marks a record as holding data of one RecordDataType. lastModified is
   * written as given, so the caller must supply the time.
   */
  public fun saveRecordDataHeader(entity: RecordDataHeaderEntity) {
    driver.execute(null, """
    |INSERT OR REPLACE INTO RecordDataHeaderEntity (recordId, recordDataType, lastModified) VALUES (?, ?, ?)
    """.trimMargin(), 3) {
      bindString(0, RecordDataHeaderEntityAdapter.recordIdAdapter.encode(entity.recordId))
      bindLong(1, RecordDataHeaderEntityAdapter.recordDataTypeAdapter.encode(entity.recordDataType))
      bindLong(2, entity.lastModified)
    }
    notifyQueries(-104, SaveRecordDataHeaderEmitter)
  }

  /**
   * Upserts a stream header. The row keeps both lastModified and serverLastModified, and
   * LoadStreamDataHeadersToUploadQuery compares the two to decide whether the stream still has to
   * be sent.
   */
  public fun saveStreamDataHeader(entity: StreamDataHeaderEntity) {
    driver.execute(null, """
    |INSERT OR REPLACE INTO StreamDataHeaderEntity (recordId, streamType, streamId, size, lastModified, serverLastModified)
    |VALUES (?, ?, ?, ?, ?, ?)
    """.trimMargin(), 6) {
      bindString(0, StreamDataHeaderEntityAdapter.recordIdAdapter.encode(entity.recordId))
      bindLong(1, StreamDataHeaderEntityAdapter.streamTypeAdapter.encode(entity.streamType))
      bindString(2, entity.streamId)
      bindLong(3, entity.size)
      bindLong(4, entity.lastModified)
      bindLong(5, entity.serverLastModified)
    }
    notifyQueries(-105, SaveStreamDataHeaderEmitter)
  }

  /**
   * Removes every monitor event of the record in one statement. When nothing matches, nothing is
   * deleted, and the notification still fires.
   */
  public fun deleteAllMonitorEventsFromRecord(recordId: UUID) {
    driver.execute(null, "DELETE FROM MonitorEventEntity WHERE recordId = ?", 1) {
      bindString(0, MonitorEventEntityAdapter.recordIdAdapter.encode(recordId))
    }
    notifyQueries(-106, DeleteAllMonitorEventsTableEmitter)
  }

  /**
   * Same as above for drug infusions: every row of the record is removed.
   */
  public fun deleteAllDrugInfusionEntitiesFromRecord(recordId: UUID) {
    driver.execute(null, "DELETE FROM DrugInfusionEntity WHERE recordId = ?", 1) {
      bindString(0, DrugInfusionEntityAdapter.recordIdAdapter.encode(recordId))
    }
    notifyQueries(-107, DeleteAllDrugInfusionEntitiesTableEmitter)
  }

  /**
   * Hard-deletes every NIBP result of the record, including results that
   * updateDeleteStatusFromNibpResult had only marked as deleted.
   */
  public fun deleteAllNibpResulEntitiesFromRecord(recordId: UUID) {
    driver.execute(null, "DELETE FROM NibpResultEntity WHERE recordId = ?", 1) {
      bindString(0, NibpResultEntityAdapter.recordIdAdapter.encode(recordId))
    }
    notifyQueries(-108, DeleteAllNibpResultEntitiesTableEmitter)
  }

  /**
   * Removes one NIBP result, chosen by its timestamp within the record. Results of other records
   * with the same timestamp stay.
   */
  public fun deleteNibpResultEntity(timestamp: Long, recordId: UUID) {
    driver.execute(null, "DELETE FROM NibpResultEntity WHERE timestamp = ? AND recordId = ?", 2,
        DeleteNibpResultEntityStatement(timestamp, this, recordId))
    notifyQueries(-109, DeleteNibpResultEntityTableEmitter)
  }

  /**
   * Deletes one infusion by its own id rather than by record.
   */
  public fun deleteDrugInfusion(id: UUID) {
    driver.execute(null, "DELETE FROM DrugInfusionEntity WHERE id = ?", 1) {
      bindString(0, DrugInfusionEntityAdapter.idAdapter.encode(id))
    }
    notifyQueries(-1010, DeleteDrugInfusionTableEmitter)
  }

  /**
   * Deletes one monitor event by its own id rather than by record.
   */
  public fun deleteMonitorEvent(id: UUID) {
    driver.execute(null, "DELETE FROM MonitorEventEntity WHERE id = ?", 1) {
      bindString(0, MonitorEventEntityAdapter.idAdapter.encode(id))
    }
    notifyQueries(-1011, DeleteMonitorEventTableEmitter)
  }

  /**
   * Stream headers can be removed at three widths: all headers of a record here, all headers of
   * one stream type in the next method, and one stream of one type in the method after that.
   */
  public fun deleteAllStreamDataHeadersFromRecord(recordId: UUID) {
    driver.execute(null, "DELETE FROM StreamDataHeaderEntity WHERE recordId = ?", 1) {
      bindString(0, StreamDataHeaderEntityAdapter.recordIdAdapter.encode(recordId))
    }
    notifyQueries(-1012, DeleteAllStreamDataHeadersTableEmitter)
  }

  public fun deleteAllStreamDataHeadersFromRecordAndType(recordId: UUID, streamType: StreamDataType) {
    driver.execute(null, "DELETE FROM StreamDataHeaderEntity WHERE recordId = ? AND streamType = ?", 2) {
      bindString(0, StreamDataHeaderEntityAdapter.recordIdAdapter.encode(recordId))
      bindLong(1, StreamDataHeaderEntityAdapter.streamTypeAdapter.encode(streamType))
    }
    notifyQueries(-1013, DeleteAllStreamDataHeadersAndTypeTableEmitter)
  }

  /**
   * Only the header matching record, stream id and type is removed. A header of another type that
   * shares the same streamId stays.
   */
  public fun deleteStreamDataHeaderFromRecord(recordId: UUID, streamId: String, streamType: StreamDataType) {
    driver.execute(null, "DELETE FROM StreamDataHeaderEntity WHERE recordId = ? AND streamId = ? AND streamType = ?", 3) {
      bindString(0, StreamDataHeaderEntityAdapter.recordIdAdapter.encode(recordId))
      bindString(1, streamId)
      bindLong(2, StreamDataHeaderEntityAdapter.streamTypeAdapter.encode(streamType))
    }
    notifyQueries(-1014, DeleteStreamDataHeaderTableEmitter)
  }

  /**
   * Marks or unmarks a result without removing it. A result with deleted = 1 is skipped by
   * loadNonDeletedNibpResults, loadFirstTimestampFromNibpResults and loadFirstRecordDataTime. It
   * is still returned by loadAllNibpResultsFromRecord, loadNibpResult and
   * loadTimestampFromAllNibpResultsFromRecord.
   */
  public fun updateDeleteStatusFromNibpResult(deleted: Boolean, recordId: UUID, timestamp: Long) {
    driver.execute(null, "UPDATE NibpResultEntity SET deleted = ? WHERE recordId = ? AND timestamp = ?", 3,
        UpdateDeleteStatusNibpResultBinder(deleted, this, recordId, timestamp))
    notifyQueries(-1015, UpdateDeleteStatusNibpResultEmitter)
  }

  /**
   * Returns the record's events in ascending timestamp order. Each row becomes a
   * MonitorEventEntity through MonitorEventEntityFactory.
   */
  public fun loadAllMonitorEventsFromRecord(recordId: UUID): Query<MonitorEventEntity> =
      LoadAllMonitorEventsFromRecordQuery(recordId, LoadAllMonitorEventsFromRecordCursorMapper(MonitorEventEntityFactory, this))

  public fun loadAllDrugInfusionsFromRecord(recordId: UUID): Query<DrugInfusionEntity> =
      LoadAllDrugInfusionsFromRecordQuery(recordId, LoadAllDrugInfusionsFromRecordCursorMapper(DrugInfusionEntityFactory, this))

  /**
   * loadAllNibpResultsFromRecord and loadNibpResult share LoadNibpResultCursorMapper. Both return
   * full rows, deleted ones included.
   */
  public fun loadAllNibpResultsFromRecord(recordId: UUID): Query<NibpResultEntity> =
      LoadAllNibpResultsFromRecordQuery(recordId, LoadNibpResultCursorMapper(LoadNibpResultFactory, this))

  /**
   * Returns the same rows as loadAllNibpResultsFromRecord, minus those with deleted = 1, still
   * ordered by timestamp.
   */
  public fun loadNonDeletedNibpResults(recordId: UUID): Query<NibpResultEntity> =
      LoadNonDeletedNibpResultsQuery(recordId, LoadNonDeletedNibpResultsCursorMapper(LoadNonDeletedNibpResultsFactory, this))

  /**
   * Returns what matches both the record and the timestamp; no row when the timestamp is unknown.
   */
  public fun loadNibpResult(recordId: UUID, timestamp: Long): Query<NibpResultEntity> =
      LoadNibpResultQuery(recordId, timestamp, LoadNibpResultCursorMapper(LoadNibpResultFactory, this))

  /**
   * Returns only the timestamp column, in ascending order, with deleted results included.
   */
  public fun loadTimestampFromAllNibpResultsFromRecord(recordId: UUID): Query<Long> =
      LoadTimestampFromAllNibpResultsFromRecordQuery(recordId, NibpResultTimestampMapper)

  /**
   * Each of the three first-timestamp loads gives at most one row, and none when the record has no
   * such data. The inline mapper reads column 0 with !!, so it relies on a non-null value. For
   * infusions, the time used is initialTime.
   */
  public fun loadFirstTimestampFromNibpResults(recordId: UUID): Query<Long> =
      LoadFirstTimestampFromNibpResultsQuery(recordId) { it.getLong(0)!! }

  public fun loadFirstTimestampFromEvents(recordId: UUID): Query<Long> =
      LoadFirstTimestampFromEventsQuery(recordId) { it.getLong(0)!! }

  public fun loadFirstTimestampFromDrugInfusions(recordId: UUID): Query<Long> =
      LoadFirstTimestampFromDrugInfusionsQuery(recordId) { it.getLong(0)!! }

  /**
   * The earliest time of the record's data of any type (non-deleted NIBP results, monitor events,
   * drug infusions); no row when the record has none.
   */
  public fun loadFirstRecordDataTime(recordId: UUID): Query<Long> = object : RecordDataQuery<Long>(
      arrayOf("NibpResultEntity", "MonitorEventEntity", "DrugInfusionEntity"), { it.getLong(0)!! }) {
    // The three sources are merged with UNION ALL into one column t, and ORDER BY t LIMIT 1 keeps
    // the earliest. Example: a deleted NIBP result at 500, an event at 700 and an infusion
    // starting at 600 give 600. The deleted result is filtered out, while events and infusions
    // have no deleted test.
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null, """
    |SELECT t FROM (SELECT timestamp AS t FROM NibpResultEntity WHERE recordId = ? AND deleted = 0
    |UNION ALL SELECT timestamp FROM MonitorEventEntity WHERE recordId = ?
    |UNION ALL SELECT initialTime FROM DrugInfusionEntity WHERE recordId = ?) ORDER BY t LIMIT 1
    """.trimMargin(), mapper, 3) {
      // The same recordId fills all three placeholders, each encoded by the recordId adapter of
      // the table it filters.
      bindString(0, NibpResultEntityAdapter.recordIdAdapter.encode(recordId))
      bindString(1, MonitorEventEntityAdapter.recordIdAdapter.encode(recordId))
      bindString(2, DrugInfusionEntityAdapter.recordIdAdapter.encode(recordId))
    }
  }

  /**
   * Returns the headers of every record of one organization, found through the join on
   * RecordEntity. A header whose record row is absent from RecordEntity is not returned. A null
   * orgId selects the headers of records that have no organization.
   */
  public fun loadAllRecordDataHeaders(orgId: UUID?): Query<RecordDataHeaderEntity> = LoadAllRecordDataHeadersQuery(orgId,
      LoadRecordDataHeadersFromRecordAndTypeCursorMapper(LoadRecordDataHeadersFromRecordAndTypeFactory, this))

  /**
   * Reuses the cursor mapper of the record-and-type load, because all three header loads read
   * complete RecordDataHeaderEntity rows.
   */
  public fun loadAllRecordDataHeadersFromRecord(recordId: UUID): Query<RecordDataHeaderEntity> = LoadAllRecordDataHeadersFromRecordQuery(recordId,
      LoadRecordDataHeadersFromRecordAndTypeCursorMapper(LoadRecordDataHeadersFromRecordAndTypeFactory, this))

  public fun loadRecordDataHeadersFromRecordAndType(recordId: UUID, recordDataType: RecordDataType): Query<RecordDataHeaderEntity> =
      LoadRecordDataHeadersFromRecordAndTypeQuery(recordId, recordDataType,
          LoadRecordDataHeadersFromRecordAndTypeCursorMapper(LoadRecordDataHeadersFromRecordAndTypeFactory, this))

  /**
   * Reads the stream headers of one organization from StreamDataHeaderView and builds each row
   * with StreamDataHeaderViewMapper. The query listens on RecordEntity as well as
   * StreamDataHeaderEntity.
   */
  public fun loadAllStreamDataHeaders(orgId: UUID?): Query<StreamDataHeaderView> =
      LoadAllStreamDataHeadersQuery(orgId, StreamDataHeadersToUploadCursorMapper(StreamDataHeaderViewMapper, this))

  /**
   * Delegates to the generic overload below, passing the default view mapper.
   */
  public fun loadAllStreamDataHeadersFromRecord(recordId: UUID): Query<StreamDataHeaderView> =
      loadAllStreamDataHeadersFromRecord(recordId, StreamDataHeaderViewMapper)

  /**
   * Lets the caller turn each view row into its own type without an intermediate
   * StreamDataHeaderView. The mapper receives seven values in the order of its signature, the last
   * being a nullable UUID.
   */
  public fun <T : Any> loadAllStreamDataHeadersFromRecord(
    recordId: UUID,
    mapper: (UUID, StreamDataType, String, Long, Long, Long, UUID?) -> T,
  ): Query<T> = LoadAllStreamDataHeadersFromRecordQuery(recordId, StreamDataHeadersToUploadCursorMapper(mapper, this))

  public fun loadStreamDataHeadersFromRecordAndType(recordId: UUID, streamType: StreamDataType): Query<StreamDataHeaderView> =
      LoadStreamDataHeadersFromRecordAndTypeQuery(recordId, streamType,
          LoadStreamDataHeadersFromRecordAndTypeCursorMapper(LoadStreamDataHeadersFromRecordAndTypeFactory, this))

  /**
   * Returns the organization's headers that are still to be sent. Example: lastModified 2000 with
   * serverLastModified 1500 selects the header. Once saveStreamDataHeader stores
   * serverLastModified 2000, the two values are equal and the header is left out.
   */
  public fun loadStreamDataHeadersToUpload(orgId: UUID?): Query<StreamDataHeaderView> =
      LoadStreamDataHeadersToUploadQuery(orgId, StreamDataHeadersToUploadCursorMapper(StreamDataHeaderViewMapper, this))

  /**
   * Returns one header chosen by record, stream type and stream id, built through its own cursor
   * mapper.
   */
  public fun loadStreamDataHeader(recordId: UUID, streamType: StreamDataType, streamId: String): Query<StreamDataHeaderView> =
      LoadStreamDataHeaderQuery(recordId, streamType, streamId, LoadStreamDataHeaderCursorMapper(LoadStreamDataHeaderFactory, this))

  /**
   * A query that re-runs when any of its tables changes.
   */
  public abstract inner class RecordDataQuery<out T : Any>(
    private val tables: Array<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    // The spread passes every table name, so one listener is attached to each table, and a write
    // that notifies any of them reaches it.
    override fun addListener(listener: Query.Listener) {
      driver.addListener(*tables, listener = listener)
    }

    // Removal uses the same table list, so the listener is detached from every table it was added
    // to.
    override fun removeListener(listener: Query.Listener) {
      driver.removeListener(*tables, listener = listener)
    }
  }

  public inner class LoadAllMonitorEventsFromRecordQuery<out T : Any>(public val recordId: UUID, mapper: (SqlCursor) -> T) :
      RecordDataQuery<T>(arrayOf("MonitorEventEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT * FROM MonitorEventEntity WHERE recordId = ? ORDER BY timestamp", mapper, 1,
        LoadAllMonitorEventsFromRecordQueryBinder(this@RecordDataQueries, this))
  }

  public inner class LoadAllDrugInfusionsFromRecordQuery<out T : Any>(public val recordId: UUID, mapper: (SqlCursor) -> T) :
      RecordDataQuery<T>(arrayOf("DrugInfusionEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT * FROM DrugInfusionEntity WHERE recordId = ? ORDER BY initialTime", mapper, 1,
        LoadAllDrugInfusionsFromRecordQueryBinder(this@RecordDataQueries, this))
  }

  public inner class LoadAllNibpResultsFromRecordQuery<out T : Any>(public val recordId: UUID, mapper: (SqlCursor) -> T) :
      RecordDataQuery<T>(arrayOf("NibpResultEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT * FROM NibpResultEntity WHERE recordId = ? ORDER BY timestamp", mapper, 1,
        LoadAllNibpResultsFromRecordQueryBinder(this@RecordDataQueries, this))
  }

  public inner class LoadNonDeletedNibpResultsQuery<out T : Any>(public val recordId: UUID, mapper: (SqlCursor) -> T) :
      RecordDataQuery<T>(arrayOf("NibpResultEntity"), mapper) {
    /**
     * deleted = 0 is the only difference from LoadAllNibpResultsFromRecordQuery.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT * FROM NibpResultEntity WHERE recordId = ? AND deleted = 0 ORDER BY timestamp", mapper, 1,
        LoadNonDeletedNibpResultsQueryBinder(this@RecordDataQueries, this))
  }

  public inner class LoadNibpResultQuery<out T : Any>(public val recordId: UUID, public val timestamp: Long, mapper: (SqlCursor) -> T) :
      RecordDataQuery<T>(arrayOf("NibpResultEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT * FROM NibpResultEntity WHERE recordId = ? AND timestamp = ?", mapper, 2,
        LoadNibpResultQueryBinder(this@RecordDataQueries, this))
  }

  public inner class LoadTimestampFromAllNibpResultsFromRecordQuery<out T : Any>(public val recordId: UUID, mapper: (SqlCursor) -> T) :
      RecordDataQuery<T>(arrayOf("NibpResultEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT timestamp FROM NibpResultEntity WHERE recordId = ? ORDER BY timestamp", mapper, 1,
        LoadTimestampFromAllNibpResultsFromRecordQueryBinder(this@RecordDataQueries, this))
  }

  public inner class LoadFirstTimestampFromNibpResultsQuery<out T : Any>(public val recordId: UUID, mapper: (SqlCursor) -> T) :
      RecordDataQuery<T>(arrayOf("NibpResultEntity"), mapper) {
    /**
     * Only non-deleted results count toward the first NIBP time, which matches the NIBP part of
     * loadFirstRecordDataTime.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT timestamp FROM NibpResultEntity WHERE recordId = ? AND deleted = 0 ORDER BY timestamp LIMIT 1", mapper, 1,
        LoadFirstTimestampFromNibpResultsQueryBinder(this@RecordDataQueries, this))
  }

  public inner class LoadFirstTimestampFromEventsQuery<out T : Any>(public val recordId: UUID, mapper: (SqlCursor) -> T) :
      RecordDataQuery<T>(arrayOf("MonitorEventEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT timestamp FROM MonitorEventEntity WHERE recordId = ? ORDER BY timestamp LIMIT 1", mapper, 1,
        LoadFirstTimestampFromEventsQueryBinder(this@RecordDataQueries, this))
  }

  public inner class LoadFirstTimestampFromDrugInfusionsQuery<out T : Any>(public val recordId: UUID, mapper: (SqlCursor) -> T) :
      RecordDataQuery<T>(arrayOf("DrugInfusionEntity"), mapper) {
    /**
     * Infusions are ordered and limited by initialTime; finalTime plays no part.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT initialTime FROM DrugInfusionEntity WHERE recordId = ? ORDER BY initialTime LIMIT 1", mapper, 1,
        LoadFirstTimestampFromDrugInfusionsQueryBinder(this@RecordDataQueries, this))
  }

  public inner class LoadAllRecordDataHeadersQuery<out T : Any>(public val orgId: UUID?, mapper: (SqlCursor) -> T) :
      RecordDataQuery<T>(arrayOf("RecordDataHeaderEntity", "RecordEntity"), mapper) {
    /**
     * Selecting h.* keeps the row shape of RecordDataHeaderEntity, so the shared header mapper
     * applies. RecordEntity is in the listener list because changing a record's organization
     * changes which headers match.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null, """
    |SELECT h.* FROM RecordDataHeaderEntity AS h JOIN RecordEntity AS r ON r.id = h.recordId WHERE r.orgId IS ?
    """.trimMargin(), mapper, 1, LoadAllRecordDataHeadersQueryBinder(this, this@RecordDataQueries))
  }

  public inner class LoadAllRecordDataHeadersFromRecordQuery<out T : Any>(public val recordId: UUID, mapper: (SqlCursor) -> T) :
      RecordDataQuery<T>(arrayOf("RecordDataHeaderEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT * FROM RecordDataHeaderEntity WHERE recordId = ?", mapper, 1,
        LoadAllRecordDataHeadersFromRecordQueryBinder(this@RecordDataQueries, this))
  }

  public inner class LoadRecordDataHeadersFromRecordAndTypeQuery<out T : Any>(
    public val recordId: UUID,
    public val recordDataType: RecordDataType,
    mapper: (SqlCursor) -> T,
  ) : RecordDataQuery<T>(arrayOf("RecordDataHeaderEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT * FROM RecordDataHeaderEntity WHERE recordId = ? AND recordDataType = ?", mapper, 2,
        LoadRecordDataHeadersFromRecordAndTypeQueryBinder(this@RecordDataQueries, this))
  }

  public inner class LoadAllStreamDataHeadersQuery<out T : Any>(public val orgId: UUID?, mapper: (SqlCursor) -> T) :
      RecordDataQuery<T>(arrayOf("StreamDataHeaderEntity", "RecordEntity"), mapper) {
    /**
     * Filters on the view's orgId with IS, so a null orgId finds headers whose record has no
     * organization.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT * FROM StreamDataHeaderView WHERE orgId IS ?", mapper, 1,
        LoadAllStreamDataHeadersQueryBinder(this, this@RecordDataQueries))
  }

  public inner class LoadAllStreamDataHeadersFromRecordQuery<out T : Any>(public val recordId: UUID, mapper: (SqlCursor) -> T) :
      RecordDataQuery<T>(arrayOf("StreamDataHeaderEntity", "RecordEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT * FROM StreamDataHeaderView WHERE recordId = ?", mapper, 1,
        LoadAllStreamDataHeadersFromRecordQueryBinder(this@RecordDataQueries, this))
  }

  public inner class LoadStreamDataHeadersFromRecordAndTypeQuery<out T : Any>(
    public val recordId: UUID,
    public val streamType: StreamDataType,
    mapper: (SqlCursor) -> T,
  ) : RecordDataQuery<T>(arrayOf("StreamDataHeaderEntity", "RecordEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT * FROM StreamDataHeaderView WHERE recordId = ? AND streamType = ?", mapper, 2,
        LoadStreamDataHeadersFromRecordAndTypeQueryBinder(this@RecordDataQueries, this))
  }

  /**
   * The headers changed here since they were last sent: lastModified is past the server's mark.
   */
  public inner class LoadStreamDataHeadersToUploadQuery<out T : Any>(public val orgId: UUID?, mapper: (SqlCursor) -> T) :
      RecordDataQuery<T>(arrayOf("StreamDataHeaderEntity", "RecordEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT * FROM StreamDataHeaderView WHERE orgId IS ? AND lastModified > serverLastModified", mapper, 1,
        LoadStreamDataHeadersToUploadQueryBinder(this, this@RecordDataQueries))
  }

  public inner class LoadStreamDataHeaderQuery<out T : Any>(
    public val recordId: UUID,
    public val streamType: StreamDataType,
    public val streamId: String,
    mapper: (SqlCursor) -> T,
  ) : RecordDataQuery<T>(arrayOf("StreamDataHeaderEntity", "RecordEntity"), mapper) {
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(null,
        "SELECT * FROM StreamDataHeaderView WHERE recordId = ? AND streamType = ? AND streamId = ?", mapper, 3,
        LoadStreamDataHeaderQueryBinder(this@RecordDataQueries, this))
  }
}
