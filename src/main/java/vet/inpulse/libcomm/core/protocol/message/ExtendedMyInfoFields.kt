/*
 * Maps one-byte info field codes to enum entries through each entry's typeByte, for decoding
 * extended info fields.
 */
package vet.inpulse.libcomm.core.protocol.message

enum class ExtendedMyInfoFields(val typeByte: Byte) {
	UNKNOWN(0x00.toByte()),
	SERIAL_NUMBER(0x01.toByte()),
	FRIENDLY_NAME(0x02.toByte()),
	BATTERY_INFO_V2(0x03.toByte()),
	WIFI_CONFIGURATION_V1(0x04.toByte()),
	WIFI_CONNECTION_INFO_V1(0x05.toByte());

	companion object {
		/**
		 * Any byte not listed below, 0x00 included, falls to UNKNOWN, so decoding never throws on
		 * an unexpected code.
		 */
		fun fromByte(typeByte: Byte): ExtendedMyInfoFields {
			return when (typeByte) {
				SERIAL_NUMBER.typeByte -> SERIAL_NUMBER
				FRIENDLY_NAME.typeByte -> FRIENDLY_NAME
				BATTERY_INFO_V2.typeByte -> BATTERY_INFO_V2
				WIFI_CONFIGURATION_V1.typeByte -> WIFI_CONFIGURATION_V1
				WIFI_CONNECTION_INFO_V1.typeByte -> WIFI_CONNECTION_INFO_V1
				else -> UNKNOWN
			}
		}
	}
}
