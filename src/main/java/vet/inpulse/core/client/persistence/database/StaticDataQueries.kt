/*
 * Reads and writes the species, breed, drug, drug classification, drug combination and version
 * tables, turning cursor rows into typed values through per-table adapters that convert ids, lists
 * and enums to and from stored columns. Reads return lazy Query objects: fixed-text selects are
 * built inline, while parameterised ones are inner classes that bind their argument in execute and
 * listen on their table name. Every insert and update runs its statement through the shared driver
 * and then calls notifyQueries with the same numeric key and the affected table name, so live
 * queries on that table re-run. Inside a transaction from TransacterImpl, those notifications are
 * held until it commits.
 */
package vet.inpulse.core.client.persistence.database

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

import vet.inpulse.core.models.model.DbVersionType
import vet.inpulse.core.models.model.DrugDosageUnit

// Queries for the static reference tables: species, breeds, drugs, drug classifications,
// drug combinations and their data versions.
class StaticDataQueries(
  driver: SqlDriver,
  internal val SpeciesEntityAdapter: SpeciesEntity.Adapter,
  internal val BreedEntityAdapter: BreedEntity.Adapter,
  internal val DrugEntityAdapter: DrugEntity.Adapter,
  internal val DrugClassificationEntityAdapter: DrugClassificationEntity.Adapter,
  internal val DrugCombinationEntityAdapter: DrugCombinationEntity.Adapter,
  internal val DbVersionAdapter: DbVersion.Adapter,
) : TransacterImpl(driver) {
  /**
   * The convenience overloads from here to loadSpecies pass the entity constructor as the mapper,
   * so each row becomes the generated data class; the generic versions below do the column
   * reading.
   */
  public fun loadAllBreeds(): Query<BreedEntity> = loadAllBreeds(::BreedEntity)

  public fun loadAllBreedsFromSpecies(speciesId: Int): Query<BreedEntity> =
      loadAllBreedsFromSpecies(speciesId, ::BreedEntity)

  public fun loadAllDbVersions(): Query<DbVersion> = loadAllDbVersions(::DbVersion)

  public fun loadAllDrugClassifications(): Query<DrugClassificationEntity> =
      loadAllDrugClassifications(::DrugClassificationEntity)

  public fun loadAllDrugCombinations(): Query<DrugCombinationEntity> =
      loadAllDrugCombinations(::DrugCombinationEntity)

  public fun loadAllDrugs(): Query<DrugEntity> = loadAllDrugs(::DrugEntity)

  public fun loadAllSpecies(): Query<SpeciesEntity> = loadAllSpecies(::SpeciesEntity)

  public fun loadBreed(id: Int): Query<BreedEntity> = loadBreed(id, ::BreedEntity)

  public fun loadSpecies(id: Int): Query<SpeciesEntity> = loadSpecies(id, ::SpeciesEntity)

  /**
   * Reads columns by position, relying on SELECT * returning BreedEntity columns in table order: 0
   * id, 1 speciesId, 2 to 4 the three names, 5 rawVariants, 6 active. Each getter is followed by
   * !!, so a NULL in any column throws NullPointerException when a row is mapped, not when the
   * Query is built. The two integer columns come back as Long and go through the adapters to
   * become Int.
   */
  public fun <T : Any> loadAllBreeds(mapper: (
    id: Int,
    speciesId: Int,
    pt: String,
    en: String,
    es: String,
    rawVariants: String,
    active: Boolean,
  ) -> T): Query<T> = Query(474_597_787, arrayOf("BreedEntity"), driver, "StaticData.sq",
      "loadAllBreeds", """SELECT * FROM BreedEntity""") { cursor ->
    mapper(
      BreedEntityAdapter.idAdapter.decode(cursor.getLong(0)!!),
      BreedEntityAdapter.speciesIdAdapter.decode(cursor.getLong(1)!!),
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getBoolean(6)!!
    )
  }

  /**
   * Same row mapping as loadAllBreeds, but the speciesId filter lives in
   * LoadAllBreedsFromSpeciesQuery, which binds it at execution time; a species with no breeds
   * yields an empty result rather than an error.
   */
  public fun <T : Any> loadAllBreedsFromSpecies(speciesId: Int, mapper: (
    id: Int,
    speciesId: Int,
    pt: String,
    en: String,
    es: String,
    rawVariants: String,
    active: Boolean,
  ) -> T): Query<T> = LoadAllBreedsFromSpeciesQuery(speciesId) { cursor ->
    mapper(
      BreedEntityAdapter.idAdapter.decode(cursor.getLong(0)!!),
      BreedEntityAdapter.speciesIdAdapter.decode(cursor.getLong(1)!!),
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getBoolean(6)!!
    )
  }

  /**
   * DbVersion rows store the type as text in column 0 and the number in column 1; both pass
   * through DbVersionAdapter before reaching the mapper.
   */
  public fun <T : Any> loadAllDbVersions(mapper: (
    versionType: DbVersionType,
    version: Int,
  ) -> T): Query<T> = Query(-1_896_540_331, arrayOf("DbVersion"), driver, "StaticData.sq",
      "loadAllDbVersions", """SELECT * FROM DbVersion""") { cursor ->
    mapper(
      DbVersionAdapter.versionTypeAdapter.decode(cursor.getString(0)!!),
      DbVersionAdapter.versionAdapter.decode(cursor.getLong(1)!!)
    )
  }

  /**
   * Unlike species and breeds, the three name columns here are read without !!, so NULL names
   * reach the mapper as null; only the id must be present.
   */
  public fun <T : Any> loadAllDrugClassifications(mapper: (
    id: Int,
    pt: String?,
    en: String?,
    es: String?,
  ) -> T): Query<T> = Query(649_869_041, arrayOf("DrugClassificationEntity"), driver,
      "StaticData.sq", "loadAllDrugClassifications",
      """SELECT * FROM DrugClassificationEntity""") { cursor ->
    mapper(
      DrugClassificationEntityAdapter.idAdapter.decode(cursor.getLong(0)!!),
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3)
    )
  }

  /**
   * Column 1 holds the whole drug id list as one string, which drugIdsAdapter turns into
   * List<Int>; the name in column 2 may be NULL.
   */
  public fun <T : Any> loadAllDrugCombinations(mapper: (
    id: Int,
    drugIds: List<Int>,
    name: String?,
  ) -> T): Query<T> = Query(4_371_552, arrayOf("DrugCombinationEntity"), driver,
      "StaticData.sq", "loadAllDrugCombinations",
      """SELECT * FROM DrugCombinationEntity""") { cursor ->
    mapper(
      DrugCombinationEntityAdapter.idAdapter.decode(cursor.getLong(0)!!),
      DrugCombinationEntityAdapter.drugIdsAdapter.decode(cursor.getString(1)!!),
      cursor.getString(2)
    )
  }

  /**
   * Ten columns in table order: the id, six nullable name and variant strings passed through
   * untouched, then active, classification and suggestedDosageUnit, which must be non-NULL.
   * classification is a single text column decoded into List<Int>, and the dosage unit text
   * becomes a DrugDosageUnit through its adapter.
   */
  public fun <T : Any> loadAllDrugs(mapper: (
    id: Int,
    pt: String?,
    variantsPt: String?,
    en: String?,
    variantsEn: String?,
    es: String?,
    variantsEs: String?,
    active: Boolean,
    classification: List<Int>,
    suggestedDosageUnit: DrugDosageUnit,
  ) -> T): Query<T> = Query(1_818_287_415, arrayOf("DrugEntity"), driver, "StaticData.sq",
      "loadAllDrugs", """SELECT * FROM DrugEntity""") { cursor ->
    mapper(
      DrugEntityAdapter.idAdapter.decode(cursor.getLong(0)!!),
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getBoolean(7)!!,
      DrugEntityAdapter.classificationAdapter.decode(cursor.getString(8)!!),
      DrugEntityAdapter.suggestedDosageUnitAdapter.decode(cursor.getString(9)!!)
    )
  }

  /**
   * Species rows carry no parent id, so indexes run 0 id, 1 to 3 names, 4 active; all five columns
   * are required non-NULL.
   */
  public fun <T : Any> loadAllSpecies(mapper: (
    id: Int,
    pt: String,
    en: String,
    es: String,
    active: Boolean,
  ) -> T): Query<T> = Query(-321_990_496, arrayOf("SpeciesEntity"), driver, "StaticData.sq",
      "loadAllSpecies", """SELECT * FROM SpeciesEntity""") { cursor ->
    mapper(
      SpeciesEntityAdapter.idAdapter.decode(cursor.getLong(0)!!),
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getBoolean(4)!!
    )
  }

  /**
   * Reuses the breed column mapping for a lookup by primary key; an unknown id gives zero rows, so
   * executeAsOne throws on it and executeAsOneOrNull suits callers that may miss.
   */
  public fun <T : Any> loadBreed(id: Int, mapper: (
    id: Int,
    speciesId: Int,
    pt: String,
    en: String,
    es: String,
    rawVariants: String,
    active: Boolean,
  ) -> T): Query<T> = LoadBreedQuery(id) { cursor ->
    mapper(
      BreedEntityAdapter.idAdapter.decode(cursor.getLong(0)!!),
      BreedEntityAdapter.speciesIdAdapter.decode(cursor.getLong(1)!!),
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getBoolean(6)!!
    )
  }

  /**
   * Species lookup by id, mapped like loadAllSpecies; the id is bound inside LoadSpeciesQuery.
   */
  public fun <T : Any> loadSpecies(id: Int, mapper: (
    id: Int,
    pt: String,
    en: String,
    es: String,
    active: Boolean,
  ) -> T): Query<T> = LoadSpeciesQuery(id) { cursor ->
    mapper(
      SpeciesEntityAdapter.idAdapter.decode(cursor.getLong(0)!!),
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getBoolean(4)!!
    )
  }

  /**
   * The select yields the constant 1 for a matching row, so a present id maps to 1L and an absent
   * id gives no row at all, never 0; callers test for null or emptiness instead of comparing with
   * zero.
   */
  public fun breedExists(id: Int): Query<Long> = BreedExistsQuery(id) { cursor ->
    cursor.getLong(0)!!
  }

  public fun drugClassificationExists(id: Int): Query<Long> =
      DrugClassificationExistsQuery(id) { cursor ->
    cursor.getLong(0)!!
  }

  public fun drugCombinationExists(id: Int): Query<Long> =
      DrugCombinationExistsQuery(id) { cursor ->
    cursor.getLong(0)!!
  }

  public fun drugExists(id: Int): Query<Long> = DrugExistsQuery(id) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Binds the seven values in the column order named in the INSERT, with both integer ids
   * converted to Long by the adapters.
   */
  public fun insertBreed(BreedEntity: BreedEntity) {
    driver.execute(245_687_260,
        """INSERT INTO BreedEntity (id, speciesId, pt, en, es, rawVariants, active) VALUES (?, ?, ?, ?, ?, ?, ?)""",
        7) {
          bindLong(0, BreedEntityAdapter.idAdapter.encode(BreedEntity.id))
          bindLong(1, BreedEntityAdapter.speciesIdAdapter.encode(BreedEntity.speciesId))
          bindString(2, BreedEntity.pt)
          bindString(3, BreedEntity.en)
          bindString(4, BreedEntity.es)
          bindString(5, BreedEntity.rawVariants)
          bindBoolean(6, BreedEntity.active)
        }
    // Uses the same numeric key as the execute call and names BreedEntity, so the breed lookups,
    // the species filter query and the inline BreedEntity select are all told to re-run.
    notifyQueries(245_687_260) { emit ->
      emit("BreedEntity")
    }
  }

  /**
   * Adds the row for one version type; updateDbVersion only changes an existing row, so this must
   * run first for a type that has never been stored.
   */
  public fun insertDbVersion(versionType: DbVersionType, version: Int) {
    driver.execute(965_432_546,
        """INSERT INTO DbVersion(versionType, version) VALUES (?,?)""", 2) {
          bindString(0, DbVersionAdapter.versionTypeAdapter.encode(versionType))
          bindLong(1, DbVersionAdapter.versionAdapter.encode(version))
        }
    notifyQueries(965_432_546) { emit ->
      emit("DbVersion")
    }
  }

  /**
   * The six text columns go through bindString even when null, leaving NULL in the table, which
   * loadAllDrugs then hands to the mapper as null.
   */
  public fun insertDrug(DrugEntity: DrugEntity) {
    driver.execute(-269_109_192,
        """INSERT INTO DrugEntity (id, pt, variantsPt, en, variantsEn, es, variantsEs, active, classification, suggestedDosageUnit) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)""",
        10) {
          bindLong(0, DrugEntityAdapter.idAdapter.encode(DrugEntity.id))
          bindString(1, DrugEntity.pt)
          bindString(2, DrugEntity.variantsPt)
          bindString(3, DrugEntity.en)
          bindString(4, DrugEntity.variantsEn)
          bindString(5, DrugEntity.es)
          bindString(6, DrugEntity.variantsEs)
          bindBoolean(7, DrugEntity.active)
          // The list is flattened to one string by the adapter; loadAllDrugs reads it back through
          // the same adapter's decode.
          bindString(8, DrugEntityAdapter.classificationAdapter.encode(DrugEntity.classification))
          bindString(9, DrugEntityAdapter.suggestedDosageUnitAdapter.encode(DrugEntity.suggestedDosageUnit))
        }
    notifyQueries(-269_109_192) { emit ->
      emit("DrugEntity")
    }
  }

  /**
   * Only the id is converted; the three nullable names are stored as given.
   */
  public fun insertDrugClassification(DrugClassificationEntity: DrugClassificationEntity) {
    driver.execute(-1_767_639_490,
        """INSERT INTO DrugClassificationEntity (id, pt, en, es) VALUES (?, ?, ?, ?)""",
        4) {
          bindLong(0, DrugClassificationEntityAdapter.idAdapter.encode(DrugClassificationEntity.id))
          bindString(1, DrugClassificationEntity.pt)
          bindString(2, DrugClassificationEntity.en)
          bindString(3, DrugClassificationEntity.es)
        }
    notifyQueries(-1_767_639_490) { emit ->
      emit("DrugClassificationEntity")
    }
  }

  /**
   * The drug id list is stored in one text column through drugIdsAdapter, matching the decode in
   * loadAllDrugCombinations; the name may be null.
   */
  public fun insertDrugCombination(DrugCombinationEntity: DrugCombinationEntity) {
    driver.execute(-1_889_708_169,
        """INSERT INTO DrugCombinationEntity (id, drugIds, name) VALUES (?, ?, ?)""", 3) {
          bindLong(0, DrugCombinationEntityAdapter.idAdapter.encode(DrugCombinationEntity.id))
          bindString(1, DrugCombinationEntityAdapter.drugIdsAdapter.encode(DrugCombinationEntity.drugIds))
          bindString(2, DrugCombinationEntity.name)
        }
    notifyQueries(-1_889_708_169) { emit ->
      emit("DrugCombinationEntity")
    }
  }

  /**
   * The columns bound here follow loadAllSpecies's read order: id, three names, active.
   */
  public fun insertSpecies(SpeciesEntity: SpeciesEntity) {
    driver.execute(2_027_606_436,
        """INSERT INTO SpeciesEntity (id, pt, en, es, active) VALUES (?, ?, ?, ?, ?)""", 5) {
          bindLong(0, SpeciesEntityAdapter.idAdapter.encode(SpeciesEntity.id))
          bindString(1, SpeciesEntity.pt)
          bindString(2, SpeciesEntity.en)
          bindString(3, SpeciesEntity.es)
          bindBoolean(4, SpeciesEntity.active)
        }
    notifyQueries(2_027_606_436) { emit ->
      emit("SpeciesEntity")
    }
  }

  /**
   * Selects only the version column, so index 0 here is the number, not the type as in
   * loadAllDbVersions; a type with no row gives an empty result.
   */
  public fun loadDbVersion(versionType: DbVersionType): Query<Int> = LoadDbVersionQuery(versionType) {
      cursor ->
    DbVersionAdapter.versionAdapter.decode(cursor.getLong(0)!!)
  }

  public fun speciesExists(id: Int): Query<Long> = SpeciesExistsQuery(id) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Parameters follow the placeholder order of the SQL, with id last because it fills the WHERE
   * clause; an id with no row updates nothing and raises no error, yet BreedEntity listeners are
   * still notified.
   */
  public fun updateBreed(
    speciesId: Int,
    pt: String,
    en: String,
    es: String,
    rawVariants: String,
    active: Boolean,
    id: Int,
  ) {
    driver.execute(-224_610_356,
        """UPDATE BreedEntity SET speciesId=?, pt=?, en=?, es=?, rawVariants=?, active=? WHERE id=?""",
        7) {
      bindLong(0, BreedEntityAdapter.speciesIdAdapter.encode(speciesId))
      bindString(1, pt)
      bindString(2, en)
      bindString(3, es)
      bindString(4, rawVariants)
      bindBoolean(5, active)
      bindLong(6, BreedEntityAdapter.idAdapter.encode(id))
    }
    notifyQueries(-224_610_356) { emit ->
      emit("BreedEntity")
    }
  }

  /**
   * version comes first because it fills SET and versionType fills WHERE; for example
   * updateDbVersion(3, type) binds 3 at index 0 and the encoded type at index 1.
   */
  public fun updateDbVersion(version: Int, versionType: DbVersionType) {
    driver.execute(-191_385_390,
        """UPDATE DbVersion SET version=? WHERE versionType=?""", 2) {
      bindLong(0, DbVersionAdapter.versionAdapter.encode(version))
      bindString(1, DbVersionAdapter.versionTypeAdapter.encode(versionType))
    }
    notifyQueries(-191_385_390) { emit ->
      emit("DbVersion")
    }
  }

  /**
   * Rewrites every column except id; passing null for a name or variant clears it to NULL, and
   * classification and dosage unit go through the same adapters as insertDrug.
   */
  public fun updateDrug(
    pt: String?,
    variantsPt: String?,
    en: String?,
    variantsEn: String?,
    es: String?,
    variantsEs: String?,
    active: Boolean,
    classification: List<Int>,
    suggestedDosageUnit: DrugDosageUnit,
    id: Int,
  ) {
    // trimMargin strips the leading bars so the two SQL lines form one statement text joined by a
    // line break, which SQLite treats as whitespace.
    driver.execute(-1_531_206_072, """
        |UPDATE DrugEntity SET pt=?, variantsPt=?, en=?, variantsEn=?, es=?, variantsEs=?, active=?, classification=?,
        |suggestedDosageUnit=? WHERE id=?
        """.trimMargin(), 10) {
      bindString(0, pt)
      bindString(1, variantsPt)
      bindString(2, en)
      bindString(3, variantsEn)
      bindString(4, es)
      bindString(5, variantsEs)
      bindBoolean(6, active)
      bindString(7, DrugEntityAdapter.classificationAdapter.encode(classification))
      bindString(8, DrugEntityAdapter.suggestedDosageUnitAdapter.encode(suggestedDosageUnit))
      bindLong(9, DrugEntityAdapter.idAdapter.encode(id))
    }
    notifyQueries(-1_531_206_072) { emit ->
      emit("DrugEntity")
    }
  }

  /**
   * A null name is written as NULL; the id is bound last to match WHERE id=?.
   */
  public fun updateDrugClassification(
    pt: String?,
    en: String?,
    es: String?,
    id: Int,
  ) {
    driver.execute(-1_456_994_226,
        """UPDATE DrugClassificationEntity SET pt=?,en=?,es=? WHERE id=?""", 4) {
      bindString(0, pt)
      bindString(1, en)
      bindString(2, es)
      bindLong(3, DrugClassificationEntityAdapter.idAdapter.encode(id))
    }
    notifyQueries(-1_456_994_226) { emit ->
      emit("DrugClassificationEntity")
    }
  }

  /**
   * Replaces the whole stored id list rather than merging: the new list is encoded and written
   * over the old string.
   */
  public fun updateDrugCombination(
    drugIds: List<Int>,
    name: String?,
    id: Int,
  ) {
    driver.execute(1_079_050_087,
        """UPDATE DrugCombinationEntity SET drugIds=?, name=? WHERE id=?""", 3) {
          bindString(0, DrugCombinationEntityAdapter.drugIdsAdapter.encode(drugIds))
          bindString(1, name)
          bindLong(2, DrugCombinationEntityAdapter.idAdapter.encode(id))
        }
    notifyQueries(1_079_050_087) { emit ->
      emit("DrugCombinationEntity")
    }
  }

  /**
   * Unlike the drug updates, the three species names are non-null String, in line with the !!
   * reads in loadAllSpecies.
   */
  public fun updateSpecies(
    pt: String,
    en: String,
    es: String,
    active: Boolean,
    id: Int,
  ) {
    driver.execute(1_043_163_540,
        """UPDATE SpeciesEntity SET pt=?, en=?, es=?, active=? WHERE id=?""", 5) {
      bindString(0, pt)
      bindString(1, en)
      bindString(2, es)
      bindBoolean(3, active)
      bindLong(4, SpeciesEntityAdapter.idAdapter.encode(id))
    }
    notifyQueries(1_043_163_540) { emit ->
      emit("SpeciesEntity")
    }
  }

  /**
   * Parameterised queries are inner classes so they can reach the outer driver and adapters; each
   * keeps its argument as a property and binds it only when execute runs, so a re-run after a
   * table change reads again with the same id.
   */
  internal inner class BreedExistsQuery<out T : Any>(
    public val id: Int,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registers on the table name that insertBreed and updateBreed emit; a different name here
     * would leave this query stale after breed writes.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("BreedEntity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("BreedEntity", listener = listener)
    }

    /**
     * The mapper received here is the cursor loop supplied by Query's executeAs methods, not the
     * row mapper from the constructor; the id is encoded with the same adapter used on insert so
     * WHERE compares like values.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(2_146_813_073, """SELECT 1 FROM BreedEntity WHERE id=?""", mapper, 1) {
      bindLong(0, BreedEntityAdapter.idAdapter.encode(id))
    }

    /**
     * Gives the .sq file and query label, which is what shows when the query is logged or printed.
     */
    override fun toString(): String = "StaticData.sq:breedExists"
  }

  internal inner class DrugClassificationExistsQuery<out T : Any>(
    public val id: Int,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("DrugClassificationEntity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("DrugClassificationEntity", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1_439_473_759,
            """SELECT 1 FROM DrugClassificationEntity WHERE id=?""", mapper, 1) {
      bindLong(0, DrugClassificationEntityAdapter.idAdapter.encode(id))
    }

    override fun toString(): String = "StaticData.sq:drugClassificationExists"
  }

  /**
   * Listens on DrugCombinationEntity, the table that insertDrugCombination and
   * updateDrugCombination notify.
   */
  internal inner class DrugCombinationExistsQuery<out T : Any>(
    public val id: Int,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("DrugCombinationEntity",
          listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("DrugCombinationEntity",
          listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(465_003_692, """SELECT 1 FROM DrugCombinationEntity WHERE id=?""", mapper, 1) {
      bindLong(0, DrugCombinationEntityAdapter.idAdapter.encode(id))
    }

    override fun toString(): String = "StaticData.sq:drugCombinationExists"
  }

  internal inner class DrugExistsQuery<out T : Any>(
    public val id: Int,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("DrugEntity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("DrugEntity", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1_755_721_307, """SELECT 1 FROM DrugEntity WHERE id=?""", mapper, 1) {
      bindLong(0, DrugEntityAdapter.idAdapter.encode(id))
    }

    override fun toString(): String = "StaticData.sq:drugExists"
  }

  /**
   * Filters on the non-key speciesId column, so several rows can match; the bound value goes
   * through speciesIdAdapter just as insertBreed stores it.
   */
  internal inner class LoadAllBreedsFromSpeciesQuery<out T : Any>(
    public val speciesId: Int,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("BreedEntity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("BreedEntity", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1_630_990_953, """SELECT * FROM BreedEntity WHERE speciesId = ?""", mapper, 1) {
      bindLong(0, BreedEntityAdapter.speciesIdAdapter.encode(speciesId))
    }

    override fun toString(): String = "StaticData.sq:loadAllBreedsFromSpecies"
  }

  internal inner class LoadBreedQuery<out T : Any>(
    public val id: Int,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("BreedEntity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("BreedEntity", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1_738_549_775, """SELECT * FROM BreedEntity WHERE id = ?""", mapper, 1) {
      bindLong(0, BreedEntityAdapter.idAdapter.encode(id))
    }

    override fun toString(): String = "StaticData.sq:loadBreed"
  }

  /**
   * Keyed by a DbVersionType instead of an id; the type is encoded to the same text
   * insertDbVersion writes so the equality in WHERE can match it.
   */
  internal inner class LoadDbVersionQuery<out T : Any>(
    public val versionType: DbVersionType,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("DbVersion", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("DbVersion", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(2_051_164_565, """SELECT version FROM DbVersion WHERE versionType = ?""", mapper, 1) {
      bindString(0, DbVersionAdapter.versionTypeAdapter.encode(versionType))
    }

    override fun toString(): String = "StaticData.sq:loadDbVersion"
  }

  /**
   * Listens only on SpeciesEntity, so breed writes never re-run a species lookup.
   */
  internal inner class LoadSpeciesQuery<out T : Any>(
    public val id: Int,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("SpeciesEntity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("SpeciesEntity", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-2_145_560_809, """SELECT * FROM SpeciesEntity WHERE id = ?""", mapper, 1) {
      bindLong(0, SpeciesEntityAdapter.idAdapter.encode(id))
    }

    override fun toString(): String = "StaticData.sq:loadSpecies"
  }

  /**
   * Same SELECT 1 pattern as breedExists: a present species maps to 1L and an absent one to no
   * row.
   */
  internal inner class SpeciesExistsQuery<out T : Any>(
    public val id: Int,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("SpeciesEntity", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("SpeciesEntity", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-735_849_959, """SELECT 1 FROM SpeciesEntity WHERE id=?""", mapper, 1) {
      bindLong(0, SpeciesEntityAdapter.idAdapter.encode(id))
    }

    override fun toString(): String = "StaticData.sq:speciesExists"
  }
}
