/*
 * Shared Json settings for stream headers: unknown keys ignored, indented output, default values
 * always written.
 */
package vet.inpulse.core.client.persistence.streams.internal

import kotlinx.serialization.json.Json

val streamHeaderJson: Json = Json {
    ignoreUnknownKeys = true
    prettyPrint = true
    encodeDefaults = true
}
