/*
 * Base for slot contents, holding the serialized type and display label.
 */
package vet.inpulse.inmonitor.utils

sealed class SlotContent(val type: SlotContentType, open val label: String)
