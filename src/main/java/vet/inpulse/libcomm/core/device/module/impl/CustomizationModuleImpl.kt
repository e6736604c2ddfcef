package vet.inpulse.libcomm.core.device.module.impl

import vet.inpulse.libcomm.core.device.data.PersistenceKey
import vet.inpulse.libcomm.core.device.data.PersistenceValue
import vet.inpulse.libcomm.core.device.module.CustomizationModule
import vet.inpulse.libcomm.core.io.engine.EpochMessage
import vet.inpulse.libcomm.core.io.interactor.Interactor
import vet.inpulse.libcomm.core.protocol.message.FriendlyName
import vet.inpulse.libcomm.core.protocol.message.GetFriendlyName
import vet.inpulse.libcomm.core.protocol.message.GetSerialNumber
import vet.inpulse.libcomm.core.protocol.message.MessageType
import vet.inpulse.libcomm.core.protocol.message.Nack
import vet.inpulse.libcomm.core.protocol.message.PersistenceGetKeys
import vet.inpulse.libcomm.core.protocol.message.PersistenceGetValue
import vet.inpulse.libcomm.core.protocol.message.PersistenceKeys
import vet.inpulse.libcomm.core.protocol.message.PersistenceSetValue
import vet.inpulse.libcomm.core.protocol.message.PersistenceValue as PersistenceValueMessage
import vet.inpulse.libcomm.core.protocol.message.SerialNumber
import vet.inpulse.libcomm.core.protocol.message.SetFriendlyName
import vet.inpulse.libcomm.core.protocol.message.SetSerialNumber

/**
 * Persistence calls fail without contacting the device unless supportsCustomKeys is true, which it
 * is not by default. Friendly name and serial number calls have no such gate.
 */
class CustomizationModuleImpl(
    private val interactor: Interactor,
    val supportsCustomKeys: Boolean = false
) : CustomizationModule {


    /**
     * Retrieves all persistence keys.
     *
     * @return A result containing a list of persistence keys.
     */
    override suspend fun getPersistenceKeys(): Result<List<PersistenceKey>> {
        // Checked before anything is sent, so an unsupported device receives no persistence
        // traffic. The caller gets a failed Result rather than an exception.
        if (!supportsCustomKeys) {
            return Result.failure(IllegalAccessError("Device doesn't support custom keys"))
        }
        val response = interactor.sendAndWaitForResponse(
            message = PersistenceGetKeys,
            predicate = { it is PersistenceKeys },
            1,
            1000
        )
        return if(response.isSuccess) {
            // These casts hold only because targetConditional accepts nothing but PersistenceKeys.
            // Widening that filter requires changing this unwrap.
            Result.success(((response.getOrThrow() as EpochMessage).message as PersistenceKeys).keys)
        } else {
            // A failed Result always carries an exception, so the non-null assertion cannot throw
            // here.
            Result.failure(response.exceptionOrNull()!!)
        }
    }

    /**
     * Gets the value of a persistence key.
     *
     * @return A result containing a persistence value.
     */
    override suspend fun getPersistenceValue(key: PersistenceKey): Result<PersistenceValue> {
        if (!supportsCustomKeys) {
            return Result.failure(IllegalAccessError("Device doesn't support custom keys"))
        }
        // Unlike the other reads, this one passes no explicit 1 and 1000 arguments, so the
        // interactor's defaults apply.
        val response = interactor.sendAndWaitForResponse(
            message = PersistenceGetValue(key),
            predicate = { it is PersistenceValueMessage || (it is Nack && it.nackedMessage == MessageType.PersistenceGetValue) }
        )
        return if(response.isFailure) {
            Result.failure(response.exceptionOrNull()!!)
        } else {
            when(val message = (response.getOrThrow() as EpochMessage).message) {
                is PersistenceValueMessage -> {
                    Result.success(message.value)
                }
                is Nack -> {
                    // A Nack is the device's answer for a missing key. It is reported as a
                    // failure, not as an empty value.
                    Result.failure(IllegalArgumentException("Key not found"))
                }
                else -> {
                    // This cannot be reached while targetConditional admits only the two types
                    // handled above.
                    error("Never")
                }
            }
        }
    }

    /**
     * Retrieves the friendly name of the device.
     *
     * @return A result containing the friendly name.
     */
    override suspend fun getFriendlyName(): Result<String> {
        val response = interactor.sendAndWaitForResponse(
            message = GetFriendlyName,
            predicate = { it is FriendlyName },
            1,
            1000
        )
        return if(response.isSuccess) {
            Result.success(((response.getOrThrow() as EpochMessage).message as FriendlyName).friendlyName)
        } else {
            Result.failure(response.exceptionOrNull()!!)
        }
    }

    /**
     * Retrieves the serial number of the device.
     *
     * @return A result containing the serial number.
     */
    override suspend fun getSerialNumber(): Result<String> {
        val response = interactor.sendAndWaitForResponse(
            message = GetSerialNumber,
            predicate = { it is SerialNumber },
            1,
            1000
        )
        return if(response.isSuccess) {
            Result.success(((response.getOrThrow() as EpochMessage).message as SerialNumber).serialNumber)
        } else {
            Result.failure(response.exceptionOrNull()!!)
        }
    }

    /**
     * Updates the value of a persistence key.
     *
     * @return A result containing a boolean indicating whether the value was successfully updated.
     */
    override suspend fun setPersistenceValue(value: PersistenceValue): Result<Boolean> {
        if (!supportsCustomKeys) {
            return Result.failure(IllegalAccessError("Device doesn't support custom keys"))
        }
        return interactor.sendAndCheckAckOrNack(
            message = PersistenceSetValue(value)
        )
    }

    /**
     * Updates the friendly name of the device.
     *
     * @return A result containing a boolean indicating whether the friendly name was successfully updated.
     */
    override suspend fun setFriendlyName(friendlyName: String): Result<Boolean> {
        return interactor.sendAndCheckAckOrNack(
            message = SetFriendlyName(friendlyName)
        )
    }

    /**
     * Updates the serial number of the device.
     *
     * @return A result containing a boolean indicating whether the serial number was successfully updated.
     */
    override suspend fun setSerialNumber(serialNumber: String): Result<Boolean> {
        return interactor.sendAndCheckAckOrNack(
            message = SetSerialNumber(serialNumber)
        )
    }

}
