/*
 * Builds the slot content options, which are the seven ECG leads plus PPG. It also stores each
 * slot's choice as a small JSON object in the private SLOT_SETTINGS preferences, under the key
 * "slot" plus the slot number. Saving writes the type id and label, and for Ecg also the lead
 * index. Loading reads these back in that same fixed order and rebuilds the Ecg selector from the
 * lead index, because functions are not stored.
 */
package vet.inpulse.inmonitor.utils

import android.content.Context
import androidx.core.content.edit
import com.fasterxml.jackson.core.JsonFactory
import java.io.StringWriter
import vet.inpulse.shared.all.models.EcgLeadData

/**
 * List position is the lead index (0 to 6) used by getEcgSlotContent and deserialization; a
 * missing V1 value reads as 0f.
 */
private val ecgLeads = listOf<Pair<String, (EcgLeadData) -> Float>>(
    "D1" to { ecgLead -> ecgLead.d1 },
    "D2" to { ecgLead -> ecgLead.d2 },
    "D3" to { ecgLead -> ecgLead.d3 },
    "aVR" to { ecgLead -> ecgLead.aVR },
    "aVL" to { ecgLead -> ecgLead.aVL },
    "aVF" to { ecgLead -> ecgLead.aVF },
    "V1" to { ecgLead -> ecgLead.v1 ?: 0f }
)

/**
 * Array of options which can be selected as a channel content.
 */
val channelContentOptions: Array<SlotContent> by lazy {
    (ecgLeads
        .asSequence()
        .mapIndexed { index, (leadName, leadGetter) ->
            Ecg(lead = index, label = leadName, selector = leadGetter)
        }
        .toList() + Ppg).toTypedArray()
}

fun getEcgSlotContent(leadIndex: Int): Ecg {
    // The range matches the seven entries of ecgLeads.
    require(leadIndex >= 0 && leadIndex < 7) {
        "lead must be between 0 and 6"
    }

    return Ecg(
        lead = leadIndex,
        label = ecgLeads[leadIndex].first,
        selector = ecgLeads[leadIndex].second
    )
}

fun loadSlotSettingsFromSharedPreferences(context: Context, slot: Int): SlotContent? {
    val preferences = context.getSharedPreferences("SLOT_SETTINGS", Context.MODE_PRIVATE)

    // An unsaved slot returns null instead of a default.
    val serialized = preferences.getString("slot$slot", null) ?: return null

    return deserializeSlotContent(serialized)
}

fun SlotContent.saveToSharedPreferences(context: Context, slot: Int) {
    val pref = context.getSharedPreferences("SLOT_SETTINGS", Context.MODE_PRIVATE)

    pref.edit {
        putString("slot$slot", this@saveToSharedPreferences.serialize())
    }
}


fun SlotContent.serialize(): String {
    val out = StringWriter()

    // The field order (type, label, then lead) is what deserializeSlotContent expects; D2, for
    // example, writes lead 1.
    JsonFactory().createGenerator(out).use { generator ->
        generator.writeStartObject()
        generator.writeNumberField("type", this.type.serialId)
        generator.writeStringField("label", this.label)

        if (this is Ecg) {
            generator.writeNumberField("lead", this.lead)
        }

        generator.writeEndObject()
    }

    return out.toString()
}

fun deserializeSlotContent(string: String): SlotContent {
    JsonFactory().createParser(string).use { parser ->
        parser.nextToken()

        // The first nextToken only consumes the opening brace, so "type" must be the first field
        // or an IllegalArgumentException is thrown.
        require(parser.nextFieldName() == "type") {
            "malformed json string"
        }

        // A missing or non-integer type yields -1, which fromSerialId rejects.
        val type = SlotContentType.fromSerialId(parser.nextIntValue(-1))

        parser.nextFieldName()
        val label = parser.nextTextValue()

        if (type == SlotContentType.Ecg) {
            parser.nextFieldName()
            // A non-integer lead falls back to 1, and a lead outside 0 to 6 throws when indexing
            // ecgLeads.
            val lead = parser.nextIntValue(1)

            return Ecg(lead = lead, label = label!!, selector = ecgLeads[lead].second)
        }

        return Ppg
    }
}
