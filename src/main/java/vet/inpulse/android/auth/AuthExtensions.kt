/*
 * Keeps the client repository in step with the login state: a listener on the session provider
 * picks the account's organization, switches the repository to it and moves data held under no
 * organization into it. Any failure in those steps invalidates the session and restarts the app,
 * and a null session switches the repository to no organization.
 */
package vet.inpulse.android.auth

import android.app.Application
import android.content.Context
import android.content.Intent
import kotlinx.coroutines.runBlocking
import vet.inpulse.android.utils.appLogModule
import vet.inpulse.core.client.apis.ApplicationApi
import vet.inpulse.core.client.apis.AuthSession
import vet.inpulse.core.client.persistence.ClientDataRepository
import vet.inpulse.core.client.persistence.database.OrganizationUser

private val logger = appLogModule.getLogger("AuthExtensions")

fun AuthSessionProvider.addAuthSessionListener(
    application: Application,
    repo: ClientDataRepository,
    api: ApplicationApi,
) {
    addAuthStateListener {
        // runBlocking holds the listener's thread until the repository update ends, so each state
        // change is applied before the listener returns.
        runBlocking {
            updateRepositoryWithSession(
                application = application,
                session = it,
                repo = repo,
                sessionProvider = this@addAuthSessionListener,
                api = api,
            )
        }
    }
}

fun Context.ensureUserIsLoggedIn(
    authSessionProvider: AuthSessionProvider,
) {
    if (authSessionProvider.getCurrentAuthSession() == null) {
        val app = applicationContext as Application
        app.restartApp()
    }
}

fun Application.restartApp() {
    val intent = packageManager.getLaunchIntentForPackage(packageName)!!
    val componentName = intent.component
    // The restart intent clears the task and starts the launch activity as its new root.
    val mainIntent = Intent.makeRestartActivityTask(componentName)
    startActivity(mainIntent)
    // Exiting the process after starting the activity makes the app start again with fresh
    // in-memory state.
    Runtime.getRuntime().exit(0)
}

private suspend fun updateRepositoryWithSession(
    application: Application,
    sessionProvider: AuthSessionProvider,
    session: AuthSession?,
    repo: ClientDataRepository,
    api: ApplicationApi,
) {
    if (session != null) {
        try {
            val user = repo.loadUserByAccountIdOrNull(session.accountId).getOrThrow()
            // A known account reuses its stored organization, while an unknown one gets an
            // organization from the API and is saved as its user.
            if (user != null) {
                repo.changeOrganization(user.organizationId).getOrThrow()
            } else {
                val orgId = api.getOrCreateOrganization().getOrThrow()
                repo.changeOrganization(orgId).getOrThrow()
                repo.saveUser(OrganizationUser(session.accountId, orgId)).getOrThrow()
            }
            repo.moveAllDataFromOneOrganizationToCurrent(from = null).getOrThrow()
        } catch (t: Throwable) {
            // In case of a failure we invalidate the session and restart the app
            sessionProvider.invalidateSession()

            logger.w(t) { "Failed to change authentication" }
            application.restartApp()
        }
    } else {
        logger.d { "session was null" }
        repo.changeOrganization(null)
    }
}
