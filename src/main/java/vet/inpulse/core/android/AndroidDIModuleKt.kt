/*
 * Supplies Android-backed pieces for the DI graph as Scope extensions, so they can read the
 * application context that Koin provides. createSqlDriver opens the app database with the shared
 * schema and turns on foreign keys each time a connection opens. When asked, it also wraps the
 * driver so that each SQL statement is sent to the debug logger.
 */
@file:JvmName("AndroidDIModuleKt")

package vet.inpulse.core.android

import android.content.Context
import androidx.sqlite.db.SupportSQLiteDatabase
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import app.cash.sqldelight.logs.LogSqliteDriver
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import vet.inpulse.core.client.persistence.database.DatabaseMonitor
import vet.inpulse.core.client.persistence.persistenceLogModule
import vet.inpulse.shared.all.log.LoggerInterface

private val logger: LoggerInterface = persistenceLogModule.getLogger("SQL")

internal fun Scope.createSqlDriver(databaseName: String?, logQueries: Boolean): SqlDriver {
    val logger = persistenceLogModule.getLogger("SQL")
    // A null databaseName makes the Android driver use an in-memory database instead of a file.
    var driver: SqlDriver = AndroidSqliteDriver(
        schema = DatabaseMonitor.Companion.schema,
        context = androidContext(),
        name = databaseName,
        callback = object : AndroidSqliteDriver.Callback(
            DatabaseMonitor.Companion.schema
        ) {
            override fun onOpen(db: SupportSQLiteDatabase) {
                // Foreign key enforcement is off by default in SQLite and must be enabled per connection
                db.execSQL("PRAGMA foreign_keys=ON;")
            }
        },
    )
    if (logQueries) {
        driver = LogSqliteDriver(driver) {
            logger.d { it }

        }
    }
    return driver
}

/**
 * getDir creates the directory on first use if it does not already exist.
 */
internal val Scope.ppgParametersFolder
    get() = androidContext().getDir("ppg-params", Context.MODE_PRIVATE)
