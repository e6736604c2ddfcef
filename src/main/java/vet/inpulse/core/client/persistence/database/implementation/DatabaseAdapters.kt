/*
 * SQLDelight column adapters that convert domain values to and from the primitive column types the
 * database stores. Most enum-like types are written as their integer `dbValue` in a Long column
 * and rebuilt through their `parse(Int)`. A few are written as their `name` text and rebuilt
 * through `parse(String)`. UUIDs are stored as their canonical string, the ECG analysis as JSON,
 * and integer lists as comma-joined text. Each adapter is a stateless nested singleton, so
 * generated query code can reference it without creating a `DatabaseAdapters` instance.
 */
package vet.inpulse.core.client.persistence.database.implementation

import app.cash.sqldelight.ColumnAdapter
import java.util.UUID
import kotlinx.serialization.json.Json
import vet.inpulse.core.client.persistence.persistenceLogModule
import vet.inpulse.core.models.model.ASA
import vet.inpulse.core.models.model.DbVersionType
import vet.inpulse.core.models.model.DrugDosageUnit
import vet.inpulse.core.models.model.EcgReportAnalysis
import vet.inpulse.core.models.model.Gender
import vet.inpulse.core.models.model.Hydration
import vet.inpulse.core.models.model.InfusionTimeUnit
import vet.inpulse.core.models.model.LegacyDrugConcentrationUnit
import vet.inpulse.core.models.model.OrgConfiguration
import vet.inpulse.core.models.model.Pain
import vet.inpulse.core.models.model.PatientState
import vet.inpulse.core.models.model.RecordDataType
import vet.inpulse.core.models.model.RecordType
import vet.inpulse.core.models.model.StreamDataType
import vet.inpulse.core.models.model.Ventilation
import vet.inpulse.shared.all.log.LoggerInterface
import vet.inpulse.shared.all.log.error
import vet.inpulse.shared.all.log.getLogger

class DatabaseAdapters {
    private val logger: LoggerInterface = persistenceLogModule.getLogger(DatabaseAdapters::class)
    object UuidAdapter : ColumnAdapter<UUID, String> {
        override fun decode(databaseValue: String): UUID {
            // `UUID.fromString` throws on malformed text and nothing here catches it, so a bad
            // value surfaces as an exception while the row is being read.
            return UUID.fromString(databaseValue)
        }

        override fun encode(value: UUID): String {
            return value.toString()
        }
    }

    object DrugDosageUnitAdapter : ColumnAdapter<DrugDosageUnit, String> {
        override fun decode(databaseValue: String): DrugDosageUnit {
            return DrugDosageUnit.parse(databaseValue)
        }

        override fun encode(value: DrugDosageUnit): String {
            // The constant's name is what gets stored, and decoding passes that text to
            // `DrugDosageUnit.parse`, so renaming a constant changes the text that existing rows
            // must still parse from.
            return value.name
        }
    }

    object LegacyDrugConcentrationUnitAdapter : ColumnAdapter<LegacyDrugConcentrationUnit, Long> {
        override fun decode(databaseValue: Long): LegacyDrugConcentrationUnit {
            // The stored Long is narrowed with `toInt`, which keeps only the low 32 bits, so
            // out-of-range values wrap; for example 4294967297L becomes 1 before `parse` sees it.
            return LegacyDrugConcentrationUnit.parse(databaseValue.toInt())
        }

        override fun encode(value: LegacyDrugConcentrationUnit): Long {
            // Widening the Int code to Long is lossless and matches the Long type SQLDelight uses
            // for INTEGER columns; the adapters below follow the same code-in, code-out pattern.
            return value.dbValue.toLong()
        }
    }

    object InfusionTimeUnitAdapter : ColumnAdapter<InfusionTimeUnit, Long> {
        override fun decode(databaseValue: Long): InfusionTimeUnit {
            return InfusionTimeUnit.parse(databaseValue.toInt())
        }

        override fun encode(value: InfusionTimeUnit): Long {
            return value.dbValue.toLong()
        }
    }

    object RecordTypeAdapter : ColumnAdapter<RecordType, Long> {
        override fun decode(databaseValue: Long): RecordType {
            return RecordType.parse(databaseValue.toInt())
        }

        override fun encode(value: RecordType): Long {
            return value.dbValue.toLong()
        }
    }

    object RecordDataTypeAdapter : ColumnAdapter<RecordDataType, Long> {
        override fun decode(databaseValue: Long): RecordDataType {
            return RecordDataType.parse(databaseValue.toInt())
        }

        override fun encode(value: RecordDataType): Long {
            return value.dbValue.toLong()
        }
    }

    object StreamDataTypeAdapter : ColumnAdapter<StreamDataType, Long> {
        override fun decode(databaseValue: Long): StreamDataType {
            return StreamDataType.parse(databaseValue.toInt())
        }

        override fun encode(value: StreamDataType): Long {
            return value.dbValue.toLong()
        }
    }

    object PatientStateAdapter : ColumnAdapter<PatientState, Long> {
        override fun decode(databaseValue: Long): PatientState {
            return PatientState.parse(databaseValue.toInt())
        }

        override fun encode(value: PatientState): Long {
            return value.dbValue.toLong()
        }
    }

    object VentilationAdapter : ColumnAdapter<Ventilation, Long> {
        override fun decode(databaseValue: Long): Ventilation {
            return Ventilation.parse(databaseValue.toInt())
        }

        override fun encode(value: Ventilation): Long {
            return value.dbValue.toLong()
        }
    }

    object HydrationAdapter : ColumnAdapter<Hydration, Long> {
        override fun decode(databaseValue: Long): Hydration {
            return Hydration.parse(databaseValue.toInt())
        }

        override fun encode(value: Hydration): Long {
            return value.dbValue.toLong()
        }
    }

    object PainAdapter : ColumnAdapter<Pain, Long> {
        override fun decode(databaseValue: Long): Pain {
            return Pain.parse(databaseValue.toInt())
        }

        override fun encode(value: Pain): Long {
            return value.dbValue.toLong()
        }
    }

    /**
     * `MonitorEventType` is not imported, so it is written with its full package path; storage
     * uses the same integer-code scheme as the other Long adapters.
     */
    object EventTypeAdapter : ColumnAdapter<vet.inpulse.core.models.model.MonitorEventType, Long> {
        override fun decode(databaseValue: Long): vet.inpulse.core.models.model.MonitorEventType {
            return vet.inpulse.core.models.model.MonitorEventType.parse(databaseValue.toInt())
        }

        override fun encode(value: vet.inpulse.core.models.model.MonitorEventType): Long {
            return value.dbValue.toLong()
        }
    }

    object DbVersionAdapter : ColumnAdapter<DbVersionType, String> {
        override fun decode(databaseValue: String): DbVersionType =
            DbVersionType.parse(databaseValue)

        /**
         * Stored as the constant name, so existing rows depend on `DbVersionType.parse` still
         * accepting names written earlier.
         */
        override fun encode(value: DbVersionType): String = value.name
    }

    object OrgConfigurationAdapter : ColumnAdapter<OrgConfiguration, String> {
        override fun decode(databaseValue: String): OrgConfiguration =
            OrgConfiguration.parse(databaseValue)

        /**
         * Same name-as-text scheme as `DbVersionAdapter`, relying on `OrgConfiguration.parse` to
         * accept the stored name.
         */
        override fun encode(value: OrgConfiguration): String = value.name
    }

    object AsaAdapter : ColumnAdapter<ASA, Long> {
        override fun decode(databaseValue: Long): ASA {
            return ASA.parse(databaseValue.toInt())
        }

        override fun encode(value: ASA): Long {
            return value.dbValue.toLong()
        }
    }

    object GenderAdapter : ColumnAdapter<Gender, Long> {
        override fun decode(databaseValue: Long): Gender {
            return Gender.parse(databaseValue.toInt())
        }

        override fun encode(value: Gender): Long {
            return value.dbValue.toLong()
        }
    }

    object EcgReportAnalysisAdapter : ColumnAdapter<EcgReportAnalysis, String> {
        /**
         * `ignoreUnknownKeys` lets JSON containing fields the model lacks still decode, and
         * `encodeDefaults` writes properties even when they hold default values, so the stored
         * text is complete.
         */
        private val json: Json = Json {
            ignoreUnknownKeys = true
            encodeDefaults = true
        }
        /**
         * A nested object has no access to an outer instance, so this adapter keeps its own
         * logger.
         */
        private val logger: LoggerInterface = persistenceLogModule.getLogger(this::class)

        override fun decode(databaseValue: String): EcgReportAnalysis {
            return try {
                // An empty column yields a fresh `EcgReportAnalysis.create()`, which also covers
                // the empty string that `encode` stores when serialization fails.
                if (databaseValue.isNotEmpty()) {
                    json.decodeFromString(EcgReportAnalysis.serializer(), databaseValue)
                } else {
                    EcgReportAnalysis.create()
                }
            } catch (e: Exception) {
                // Any decode exception is logged and swallowed, so a corrupt row does not abort
                // the query but is read back as a default analysis, and its stored content is lost
                // on the next save.
                logger.error(e) {
                    "Failed to decode EcgReport from string"
                }
                EcgReportAnalysis.create()
            }
        }

        override fun encode(value: EcgReportAnalysis): String {
            return try {
                json.encodeToString(EcgReportAnalysis.serializer(), value)
            } catch (e: Exception) {
                // On failure the error is logged and an empty string is stored, which `decode`
                // later maps to a default analysis rather than an error.
                logger.error(e) {
                    "Failed to encode EcgReport to string"
                }
                ""
            }
        }
    }


    object IntListToStringAdapter : ColumnAdapter<List<Int>, String> {
        override fun decode(databaseValue: String): List<Int> {
            // Splits on commas, trims each piece and drops anything that is not an integer; for
            // example " 1, 2,,x,3" decodes to [1, 2, 3], and an empty string splits to [""], which
            // yields an empty list.
            return databaseValue.split(",").mapNotNull { it.trim().toIntOrNull() }
        }

        override fun encode(value: List<Int>): String {
            // Joins with a bare comma, so [1, 2, 3] becomes "1,2,3" and an empty list becomes "",
            // which decodes back to an empty list.
            return value.joinToString(",")
        }
    }
}
