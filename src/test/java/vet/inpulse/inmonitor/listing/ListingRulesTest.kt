/*
 * Opens the listing signed in through ListingHost and waits until the sync at start has brought
 * the breeds. It then saves patients, owners, veterinarians and establishments in the local
 * repository. For each list it opens the list from the drawer, applies toolbar sort entries one
 * after another and compares the row names after each. For patients it also checks the search.
 * Each sort entry must change the order, because the wait after it ends only when the names differ
 * from the previous order.
 */
package vet.inpulse.inmonitor.listing

import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.SearchView
import com.google.android.material.navigation.NavigationView
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import vet.inpulse.core.models.model.Establishment
import vet.inpulse.core.models.model.Owner
import vet.inpulse.core.models.model.Gender
import vet.inpulse.core.models.model.Patient
import vet.inpulse.core.models.model.Veterinarian
import vet.inpulse.inmonitor.AppRunner
import vet.inpulse.inmonitor.R
import vet.inpulse.inmonitor.listing.ListingHost.await
import vet.inpulse.inmonitor.listing.ListingHost.repo
import vet.inpulse.inmonitor.listing.ListingHost.rows
import vet.inpulse.inmonitor.listing.ListingHost.top

/** The listings' sorters and search: the orders each menu entry gives, accents and missing values included. */
@RunWith(AppRunner::class)
class ListingRulesTest {
    companion object {
        /**
         * The backend starts and gets its confirmed user before any test starts the app.
         */
        @BeforeClass @JvmStatic fun host() = ListingHost.startBackend()
        @AfterClass @JvmStatic fun stopHost() = ListingHost.stopBackend()
    }

    @Test
    fun sortersOrderAndSearchFiltersTheLists() {
        val listing = ListingHost.open()
        // Waits for species 1's breeds, because the patients below refer to breeds of that
        // species.
        await { runBlocking { repo.loadBreedsFromSpecies(1).getOrNull() }?.takeIf { it.isNotEmpty() } } // the sync at start brings them
        // The patients give the orders checked below. Sorted by name descending, "Álvaro"
        // decomposes to A plus an accent and comes last. Sorted by owner ascending, the patient
        // with no owner comes first, then the owner "Ana", then "Zé"; descending reverses this.
        // Sorted by breed ascending, the patient with no breed comes first, then Labrador, then
        // Poodle.
        runBlocking {
            // Saves an owner and returns its id, which a patient then refers to.
            fun owner(name: String) = runBlocking { repo.saveOwner(Owner(name, Gender.UNKNOWN, null, null, null, null), true).getOrThrow().id }
            repo.savePatient(Patient("Álvaro", speciesId = 1, breedId = 4), true) // Poodle, no owner
            repo.savePatient(Patient("Bruno", speciesId = 1, ownerId = owner("Zé")), true) // no breed
            repo.savePatient(Patient("Carla", speciesId = 1, breedId = 2, ownerId = owner("Ana")), true) // Labrador
            // One veterinarian has no email, which puts it first in the email-ascending order.
            listOf("Ana" to "z@vet", "Bia" to null, "Caio" to "a@vet").forEach { (name, email) -> repo.saveVeterinarian(Veterinarian(name, email = email), true) }
            listOf("Sul", "Norte", "Leste").forEach { repo.saveEstablishment(Establishment(it), true) }
        }
        val drawer = listing.findViewById<NavigationView>(R.id.navigation_view).menu as MenuBuilder
        // The first text of each row is its name. Waits until the list has exactly size rows.
        fun names(size: Int) = await { listing.rows().map { it.second.first() }.takeIf { it.size == size } }
        /** The names listed after each menu entry, in turn (each changes the order). */
        fun orders(list: Int, vararg entries: Int): List<List<String>> {
            drawer.performIdentifierAction(list, 0)
            // Every list in this test holds three entries, so opening it waits for three rows.
            val size = names(3).size
            // Each entry's order is read only once it differs from the order before it. An entry
            // that left the order unchanged would make await throw after its 100 rounds.
            return entries.map { entry ->
                val before = names(size)
                (listing.top() as EntityListingController<*, *, *>).toolbar.menu.performIdentifierAction(entry, 0)
                await { names(size).takeIf { it != before } }
            }
        }

        // Names compare in their decomposed form, so an accented initial sorts with its letter; missing owners and breeds come first
        assertEquals(listOf(listOf("Carla", "Bruno", "Álvaro"), listOf("Álvaro", "Carla", "Bruno"), listOf("Bruno", "Carla", "Álvaro"),
            listOf("Álvaro", "Bruno", "Carla"), listOf("Bruno", "Carla", "Álvaro")),
            orders(R.id.patients, R.id.name_descending, R.id.owner_ascending, R.id.owner_descending, R.id.name_ascending, R.id.breed_ascending))
        // The search matches a patient's owner as well as its name
        (listing.top() as EntityListingController<*, *, *>).toolbar.menu.findItem(R.id.search).actionView.let { it as SearchView }.setQuery("Ana", false)
        // "Ana" is no patient's name, but it is the owner of "Carla", so only that row remains.
        assertEquals(listOf("Carla"), names(1))

        // Email ascending puts the veterinarian with no email first, then "a@vet", then "z@vet".
        // Email descending reverses this, and name descending gives C, B, A.
        assertEquals(listOf(listOf("Bia", "Caio", "Ana"), listOf("Ana", "Caio", "Bia"), listOf("Caio", "Bia", "Ana")),
            orders(R.id.drawer_vets, R.id.email_ascending, R.id.email_descending, R.id.name_descending))
        // Names descending then ascending: S, N, L and then L, N, S.
        assertEquals(listOf(listOf("Sul", "Norte", "Leste"), listOf("Leste", "Norte", "Sul")),
            orders(R.id.drawer_establishments, R.id.name_descending, R.id.name_ascending))
    }
}
