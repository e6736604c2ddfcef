package vet.inpulse.core.client.apis

import vet.inpulse.core.client.apis.impl.ApplicationApiConfig
import vet.inpulse.core.client.apis.impl.ApplicationApiKtor
import vet.inpulse.core.client.apis.impl.AuthenticationApiConfig
import vet.inpulse.core.client.apis.impl.AuthenticationApiKtor
import vet.inpulse.core.client.apis.impl.GeoLocationApiKtor
import vet.inpulse.core.client.apis.impl.PdfGeneratorApiConfig
import vet.inpulse.core.client.apis.impl.PdfGeneratorApiKtor

/**
 * Every definition here is a singleton, so each API and the shared e7.a_2 are created once per
 * container.
 */
fun apiKoinModule(
    authApiConfig: AuthenticationApiConfig,
    applicationApiConfig: ApplicationApiConfig,
    pdfGeneratorApiConfig: PdfGeneratorApiConfig,
): ga.a_2 = ma.b_2.b(false, { module: ga.a_2 ->
    module.bean<e7.a_2> { _, _ -> e7.c_2.b(i7.a_2.a, null, 2, null) }
    module.bean<AuthenticationApi> { scope, _ ->
        AuthenticationApiKtor(scope.e(e7.a_2::class, null, null) as e7.a_2, authApiConfig)
    }
    // AccessTokenRefresher is not registered in this module, so another loaded module must supply
    // it or resolving ApplicationApi fails.
    module.bean<ApplicationApi> { scope, _ ->
        ApplicationApiKtor(
            scope.e(e7.a_2::class, null, null) as e7.a_2,
            scope.e(AccessTokenRefresher::class, null, null) as AccessTokenRefresher,
            applicationApiConfig,
        )
    }
    module.bean<PdfGeneratorApi> { scope, _ ->
        PdfGeneratorApiKtor(scope.e(e7.a_2::class, null, null) as e7.a_2, pdfGeneratorApiConfig)
    }
    module.bean<GeoLocationApi> { scope, _ ->
        GeoLocationApiKtor(scope.e(e7.a_2::class, null, null) as e7.a_2)
    }
}, 1, null)

/** Registers a singleton definition of [T] in the root scope of this module. */
private inline fun <reified T : Any> ga.a_2.bean(noinline definition: (la.a_2, ia.a_2) -> T) {
    // Definitions are keyed by T's class with no qualifier, so each type can be registered only
    // once here.
    val factory = ea.c_2(
        ba.a_2(ka.c_2.e.a(), T::class, null, definition, ba.d_2.Singleton, emptyList()),
    )
    g(factory)
    if (e()) {
        i(factory)
    }
    ba.e_2(this, factory)
}
