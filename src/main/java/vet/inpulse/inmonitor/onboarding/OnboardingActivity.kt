/*
 * Shows a six-slide introduction and records that it has been seen. onCreate builds each slide
 * from a title, description, drawable and background colour, adds the slides in order, and turns
 * off the skip button. The done and skip handlers both call finishActivity, which writes false
 * under KEY_FIRST_LAUNCH in the private "launch" preferences and then closes the activity. The
 * flag is therefore stored only when one of those end handlers runs.
 */
package vet.inpulse.inmonitor.onboarding

import android.content.Context
import android.os.Bundle
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import com.github.appintro.AppIntro2
import com.github.appintro.AppIntroFragment
import com.github.appintro.model.SliderPagerBuilder
import vet.inpulse.android.R

class OnboardingActivity : AppIntro2() {
    /**
     * Writes the flag before finish() so it is recorded as the activity closes; the KTX edit block
     * applies the change asynchronously unless commit is requested.
     */
    private fun finishActivity() {
        getSharedPreferences("launch", Context.MODE_PRIVATE)
            .edit {
                putBoolean(KEY_FIRST_LAUNCH, false)
            }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Colour transitions blend each slide's background into the next one, so the
        // backgroundColorRes chosen for every slide below is visible during swipes.
        isColorTransitionsEnabled = true
        setImmersiveMode()
        // Only this first slide sets title and description colours; the other five slides leave
        // them at the library defaults.
        val pager1 = SliderPagerBuilder()
            .title(getString(R.string.inp_onboarding_welcome))
            .description(getString(R.string.inp_onboarding_welcome_description))
            .imageDrawable(vet.inpulse.inmonitor.R.drawable.ic_launcher_foreground_big)
            .backgroundColorRes(vet.inpulse.inmonitor.R.color.lightGray)
            .titleColorRes(vet.inpulse.inmonitor.R.color.pureBlack)
            .descriptionColorRes(vet.inpulse.inmonitor.R.color.pureBlack)
            .build()
        val pager2 = SliderPagerBuilder()
            .title(getString(R.string.inp_onboarding_parameters))
            .description(getString(R.string.inp_onboarding_parameters_desc))
            .imageDrawable(vet.inpulse.inmonitor.R.drawable.ic_heart)
            .backgroundColorRes(vet.inpulse.inmonitor.R.color.colorAccent)
            .build()
        val pager3 = SliderPagerBuilder()
            .title(getString(R.string.inp_onboarding_cloud))
            .description(getString(R.string.inp_onboarding_cloud_desc))
            .imageDrawable(vet.inpulse.inmonitor.R.drawable.ic_clouds)
            .backgroundColorRes(vet.inpulse.inmonitor.R.color.ecg)
            .build()
        val pager4 = SliderPagerBuilder()
            .title(getString(R.string.inp_onboarding_drugs))
            .description(getString(R.string.inp_onboarding_drugs_desc))
            .imageDrawable(vet.inpulse.inmonitor.R.drawable.ic_injection)
            .backgroundColorRes(vet.inpulse.inmonitor.R.color.orange)
            .build()
        val pager5 = SliderPagerBuilder()
            .title(getString(R.string.inp_onboarding_pdf))
            .description(getString(R.string.inp_onboarding_pdf_desc))
            .imageDrawable(vet.inpulse.inmonitor.R.drawable.ic_pdf)
            .backgroundColorRes(vet.inpulse.inmonitor.R.color.purple)
            .build()
        val pager6 = SliderPagerBuilder()
            .title(getString(R.string.inp_onboarding_done))
            .description(getString(R.string.inp_onboarding_done_desc))
            .imageDrawable(vet.inpulse.inmonitor.R.drawable.ic_checked)
            .backgroundColorRes(vet.inpulse.inmonitor.R.color.colorPrimary)
            .build()
        // Slides show in the order they are added, so the "done" slide must stay last.
        addSlide(AppIntroFragment.createInstance(pager1))
        addSlide(AppIntroFragment.createInstance(pager2))
        addSlide(AppIntroFragment.createInstance(pager3))
        addSlide(AppIntroFragment.createInstance(pager4))
        addSlide(AppIntroFragment.createInstance(pager5))
        addSlide(AppIntroFragment.createInstance(pager6))
        // With skip disabled, pressing done on the last slide is the way to reach finishActivity
        // shown here; the skip handler still writes the same flag if it is called.
        isSkipButtonEnabled = false
    }

    /**
     * Runs the base handler first, then stores the flag and closes the activity.
     */
    override fun onDonePressed(currentFragment: Fragment?) {
        super.onDonePressed(currentFragment)
        finishActivity()
    }

    override fun onSkipPressed(currentFragment: Fragment?) {
        super.onSkipPressed(currentFragment)
        finishActivity()
    }

    companion object {
        /**
         * Stored in the preferences file named "launch", so any reader of this flag must use that
         * same file name and key.
         */
        private const val KEY_FIRST_LAUNCH: String = "vet.inpulse.inmonitor.first_launch"
    }
}
