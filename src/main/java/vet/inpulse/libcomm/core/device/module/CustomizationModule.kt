package vet.inpulse.libcomm.core.device.module

import okio.utf8Size
import vet.inpulse.libcomm.core.device.data.PersistenceKey
import vet.inpulse.libcomm.core.device.data.PersistenceValue

interface CustomizationModule : DeviceModule {

    /**
     * The limit counts UTF-8 bytes, not characters. 64 ASCII letters pass, but 33 two-byte
     * characters such as "é" make 66 bytes and fail.
     */
    companion object {
        /**
         * Maximum length of persistent settings in UTF-8 bytes encoding.
         */
        const val STRING_MAX_UTF8_LENGTH = 64

        /**
         * Returns true if the string's UTF-8 representation is equal or below the
         * STRING_MAX_UTF8_LENGTH. Can be used by Devices before uploading a string to the device.
         */
        fun validateString(string: String) = string.utf8Size() <= STRING_MAX_UTF8_LENGTH
    }

    suspend fun getFriendlyName(): Result<String>
    /**
     * Callers can check validateString before uploading.
     */
    suspend fun setFriendlyName(friendlyName: String) : Result<Boolean>
    suspend fun getSerialNumber(): Result<String>
    suspend fun setSerialNumber(serialNumber: String): Result <Boolean>
    suspend fun setPersistenceValue(value: PersistenceValue) : Result<Boolean>
    suspend fun getPersistenceValue(key: PersistenceKey) : Result<PersistenceValue>
    suspend fun getPersistenceKeys() : Result<List<PersistenceKey>>
}
