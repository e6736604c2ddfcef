// Seed data of the backend stand-in (for runs and tests on this machine): the static catalogue it serves
// (species, breeds, drugs), the firmware list with a generated ESP32 application image per entry, and the
// Espressif MAC prefixes. Fixed data chosen for the stand-in, not the maker's.
package stubs.backend

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest

object BackendSeed {
    val staticData: Map<String, String> = mapOf(
        "db_versions" to """{"SCHEMA":1,"SPECIES":1,"BREED":1,"DRUG":1,"DRUG_CLASSIFICATION":1,"DRUG_COMBINATION":1}""",
        "species" to listOf(
            """{"id":1,"pt":"Cão","en":"Dog","es":"Perro","active":true}""",
            """{"id":2,"pt":"Gato","en":"Cat","es":"Gato","active":true}""",
            """{"id":3,"pt":"Equino","en":"Horse","es":"Caballo","active":true}""",
            """{"id":4,"pt":"Furão","en":"Ferret","es":"Hurón","active":true}""",
        ).joinToString(",", "[", "]"),
        "breeds" to listOf(
            "1,1,Sem raça definida,Mixed breed,Mestizo,SRD+Vira-lata", "2,1,Labrador Retriever,Labrador Retriever,Labrador Retriever,Labrador",
            "3,1,Golden Retriever,Golden Retriever,Golden Retriever,", "4,1,Poodle,Poodle,Caniche,", "5,1,Pastor Alemão,German Shepherd,Pastor Alemán,",
            "6,1,Shih Tzu,Shih Tzu,Shih Tzu,", "7,1,Bulldog Francês,French Bulldog,Bulldog Francés,", "8,1,Yorkshire Terrier,Yorkshire Terrier,Yorkshire Terrier,Yorkshire",
            "9,2,Sem raça definida,Mixed breed,Mestizo,SRD", "10,2,Siamês,Siamese,Siamés,", "11,2,Persa,Persian,Persa,", "12,2,Maine Coon,Maine Coon,Maine Coon,",
            "13,3,Quarto de Milha,Quarter Horse,Cuarto de Milla,", "14,3,Puro-Sangue Inglês,Thoroughbred,Pura Sangre Inglés,PSI", "15,3,Crioulo,Criollo,Criollo,",
            "16,4,Furão doméstico,Domestic ferret,Hurón doméstico,",
        ).joinToString(",", "[", "]") {
            val f = it.split(',')
            """{"id":${f[0]},"speciesId":${f[1]},"pt":"${f[2]}","en":"${f[3]}","es":"${f[4]}","rawVariants":"${f[5]}","active":true}"""
        },
        "drugs_classifications" to listOf(
            "1,Anestésico geral,General anaesthetic,Anestésico general", "2,Anestésico inalatório,Inhalant anaesthetic,Anestésico inhalatorio",
            "3,Opioide,Opioid,Opioide", "4,Sedativo,Sedative,Sedante", "5,Anestésico local,Local anaesthetic,Anestésico local",
            "6,Anti-inflamatório,Anti-inflammatory,Antiinflamatorio", "7,Bloqueador neuromuscular,Neuromuscular blocker,Bloqueante neuromuscular",
        ).joinToString(",", "[", "]") {
            val f = it.split(',')
            """{"id":${f[0]},"pt":"${f[1]}","en":"${f[2]}","es":"${f[3]}"}"""
        },
        "drugs" to listOf(
            "1,Propofol,Propofol,Propofol,1,MG_PER_KG", "2,Cetamina,Ketamine,Ketamina,1,MG_PER_KG", "3,Isoflurano,Isoflurane,Isoflurano,2,ML",
            "4,Metadona,Methadone,Metadona,3,MG_PER_KG", "5,Fentanil,Fentanyl,Fentanilo,3,UG_PER_KG", "6,Dexmedetomidina,Dexmedetomidine,Dexmedetomidina,4,UG_PER_KG",
            "7,Acepromazina,Acepromazine,Acepromacina,4,MG_PER_KG", "8,Midazolam,Midazolam,Midazolam,4,MG_PER_KG", "9,Lidocaína,Lidocaine,Lidocaína,5,MG_PER_KG",
            "10,Meloxicam,Meloxicam,Meloxicam,6,MG_PER_KG", "11,Rocurônio,Rocuronium,Rocuronio,7,MG_PER_KG",
        ).joinToString(",", "[", "]") {
            val f = it.split(',')
            """{"id":${f[0]},"namePT":"${f[1]}","variantsPT":null,"nameEN":"${f[2]}","variantsEN":null,"nameES":"${f[3]}","variantsES":null,""" +
                """"isActive":true,"classificationIds":[${f[4]}],"suggestedDosageUnit":"${f[5]}"}"""
        },
        "drugs_combinations" to """[{"id":1,"drugIds":[2,8],"name":"Cetamina + Midazolam"},{"id":2,"drugIds":[6,4],"name":"Dexmedetomidina + Metadona"}]""",
    )

    /** One entry per device type the app declares (libcomm's DeviceType, read when present), keyed by its hardware byte. */
    fun firmwares(beta: Boolean): List<Map<String, Any>> {
        val types = runCatching { Class.forName("vet.inpulse.libcomm.core.device.DeviceType").enumConstants.toList() }.getOrDefault(emptyList())
        return types.filter { (it as Enum<*>).name != "UNKNOWN" }.map {
            val device = (it as Enum<*>).name
            val version = if (beta) 101 else 100
            mapOf("device" to device, "hardware" to (it.javaClass.getMethod("getDeviceTypeByte").invoke(it) as Byte).toInt(),
                "version" to version, "path" to "$device/${device}_$version.bin")
        }
    }

    /**
     * An ESP32 application image: image header, a DROM segment holding the app description (magic 0xABCD5432,
     * version, project name = device type, build time and date, IDF version), a filler IROM segment, the
     * checksum byte and the appended SHA-256.
     */
    fun firmwareImage(device: String, version: Int): ByteArray {
        // ESP-IDF's app description also has an ELF SHA-256 field after the IDF version; here that
        // field and the rest of the 256 bytes stay zero.
        val desc = ByteBuffer.allocate(256).order(ByteOrder.LITTLE_ENDIAN).putInt(0xABCD5432.toInt()).putInt(0).putLong(0)
        listOf("$version" to 32, device to 32, "12:00:00" to 16, "Jan  1 2025" to 16, "v5.1" to 32)
            .forEach { (text, size) -> desc.put(text.toByteArray().copyOf(size)) }
        val code = ByteArray(32 * 1024) { (it * 31 + version).toByte() }
        val segments = listOf(0x3F400020 to desc.array(), 0x400D0020 to code)
        val image = ByteBuffer.allocate(24 + segments.sumOf { 8 + it.second.size } + 16 + 32).order(ByteOrder.LITTLE_ENDIAN)
        image.put(0xE9.toByte()).put(segments.size.toByte()).put(2).put(0x20).putInt(0x400D0020 + 0x18)
            .put(0xEE.toByte()).put(ByteArray(3)).putShort(0).put(0).putShort(0).putShort(0xFFFF.toShort()).put(ByteArray(4)).put(1)
        var checksum = 0xEF
        segments.forEach { (address, data) ->
            image.putInt(address).putInt(data.size).put(data)
            data.forEach { checksum = checksum xor (it.toInt() and 0xFF) }
        }
        while (image.position() % 16 != 15) image.put(0)
        image.put(checksum.toByte())
        val bytes = image.array().copyOf(image.position())
        return bytes + MessageDigest.getInstance("SHA-256").digest(bytes)
    }

    /** The Espressif Bluetooth MAC prefixes: the list libcomm ships (EspressifBtMacPatternProvider), read when present. */
    fun espressifMacPatterns(): List<String>? = runCatching {
        val provider = Class.forName("vet.inpulse.libcomm.core.device.types.bt_macs.EspressifBtMacPatternProvider")
        val companion = provider.getField("Companion").get(null)
        @Suppress("UNCHECKED_CAST")
        companion.javaClass.getMethod("getDefaultEspressifBtMACs").invoke(companion) as List<String>
    }.getOrNull()
}
