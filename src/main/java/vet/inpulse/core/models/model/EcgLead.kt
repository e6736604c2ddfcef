package vet.inpulse.core.models.model

/**
 * The leads in the channel order of EcgLeadData: D1, D2, D3, then the augmented leads and V1.
 */
enum class EcgLead { D1, D2, D3, AVR, AVL, AVF, V1 }
