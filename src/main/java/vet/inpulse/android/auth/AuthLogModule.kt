package vet.inpulse.android.auth

import vet.inpulse.shared.all.log.InpulseLogger

private val authLogModule = InpulseLogger.register("auth")

/**
 * Module under which the sign-in loggers are registered.
 */
fun getAuthLogModule() = authLogModule
