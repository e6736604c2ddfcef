package vet.inpulse.inmonitor.service

import android.animation.ValueAnimator
import android.content.Context
import android.media.SoundPool
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import vet.inpulse.core.models.model.KnownSpecies
import vet.inpulse.inmonitor.R
import vet.inpulse.inmonitor.sound.Beeper
import vet.inpulse.inmonitor.views.SettingsPopup

/** Job 2: an SpO2 below the dog's lower limit raises the alarm on the screen and its beep; mute silences it. */
class MonitorAlarmTest : MonitorHost() {
    @Test
    fun aValuePastTheSpeciesLimitRaisesTheAlarmAndMuteSilencesIt() {
        // The limit as the settings popup keeps it for dogs; the simulation's SpO2 is 95
        app.getSharedPreferences("${SettingsPopup.ALARM_SHARED_PREFS}_${KnownSpecies.DOG.dbId}", Context.MODE_PRIVATE)
            .edit().putInt("alarm_spo2_min", 97).commit()
        val screen = simulation().get()
        await { service.alertState.value?.takeIf { it.spo2TooLow } }
        await { (screen.spo2.tag as? ValueAnimator)?.takeIf { it.isRunning } }
        val sounds = shadowOf(Beeper::class.java.getDeclaredField("pool").apply { isAccessible = true }.get(service.beeper) as SoundPool)
        val beeps = { sounds.getResourcePlaybacks(R.raw.beep).map { it.loop } }
        // The alarm loops, and the pulse beeps wait while it sounds
        assertEquals(-1, beeps().last())
        sounds.clearPlayed()
        settle(2)
        assertEquals(emptyList<Int>(), beeps())

        screen.toolbar.menu.performIdentifierAction(R.id.mute_alarm, 0)
        await { beeps().takeIf { it.isNotEmpty() } }
        settle(2)
        assertTrue(beeps().all { it == 0 })
    }
}
