package vet.inpulse.core.client.apis

/** Image formats a clinic logo is uploaded in; the name, lowercased, is the file extension. */
enum class SupportedImageExtension {
    PNG,
}
