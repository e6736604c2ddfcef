package vet.inpulse.android

/**
 * Configuration of app environments
 */

class BackendConfig(
    scheme: String = SCHEME_HTTPS,
    domain: String = DOMAIN_PRODUCTION,
    incardioApiUrlOverride: String? = standIn(""),
    accountApiUrlOverride: String? = standIn("account/"),
    monitorApiUrlOverride: String? = standIn("monitor/"),
    pdfGeneratorApiUrlOverride: String? = standIn("monitor/api/pdf/"),
    streamsBaseUrlOverride: String? = standIn("spaces/"),
    analyticsProxyUrlOverride: String? = standIn("analytics/v1/"),
) {
    /**
     * Each override replaces the whole URL and ignores scheme and domain. The derived defaults
     * always end with a slash.
     */
    val incardioApiUrl = incardioApiUrlOverride ?: let {
        "$scheme://$domain/"
    }

    val accountApiUrl = accountApiUrlOverride ?: let {
        "$scheme://account.$domain/"
    }
    val monitorApiUrl = monitorApiUrlOverride ?: let {
        "$scheme://monitor.$domain/"
    }
    val pdfGeneratorApiUrl = pdfGeneratorApiUrlOverride ?: let {
        "$scheme://monitor.$domain/api/pdf/"
    }
    val streamsBaseUrl = streamsBaseUrlOverride ?: let {
        "$scheme://spaces.$domain/"
    }
    val analyticsBaseUrl = analyticsProxyUrlOverride ?: let {
        "$scheme://analytics.$domain/v1/"
    }
}

const val SCHEME_HTTPS = "https"

const val DOMAIN_PRODUCTION = "backend.example"

/**
 * INMONITOR_BACKEND (a system property or an environment variable, e.g. http://127.0.0.1:PORT) points every host at
 * the backend stand-in of stubs/, the geolocation and firmware download hosts too (GeoLocationApiKtor,
 * RealFirmwareGetter); unset, the overrides stay null.
 */
internal fun standIn(path: String) =
    (System.getProperty("INMONITOR_BACKEND") ?: System.getenv("INMONITOR_BACKEND"))?.let { "${it.trimEnd('/')}/$path" }
