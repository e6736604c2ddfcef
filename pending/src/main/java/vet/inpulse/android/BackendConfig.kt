package vet.inpulse.android

/**
 * Configuration of app environments
 */

class BackendConfig(
    scheme: String = SCHEME_HTTPS,
    domain: String = DOMAIN_PRODUCTION,
    incardioApiUrlOverride: String? = null,
    accountApiUrlOverride: String? = null,
    monitorApiUrlOverride: String? = null,
    pdfGeneratorApiUrlOverride: String? = null,
    streamsBaseUrlOverride: String? = null,
    analyticsProxyUrlOverride: String? = null,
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
