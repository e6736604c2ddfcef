package vet.inpulse.shared.all.utils

/** Marks an API whose form may still change. */
annotation class InpulseExperimental
