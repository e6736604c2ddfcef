/*
 * Inflates the app's data-binding layouts under Robolectric with AppTheme, using a plain
 * Application rather than the app's own. An Epoxy-generated model builds a vet row and pushes its
 * variables into the row's binding. The event dialog's included content layout is then checked as
 * a nested binding. Finally, each named layout is inflated through DataBindingUtil.
 */
package vet.inpulse.inmonitor

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import vet.inpulse.inmonitor.databinding.EventDialogBinding
import vet.inpulse.inmonitor.databinding.EventDialogContentBindingImpl
import vet.inpulse.inmonitor.databinding.VetItemViewBindingImpl

/**
 * DataBindingUtil finds the app's mapper, an Epoxy binding model's variables reach its row's views, and an included
 * layout is bound as its own binding whose views are found by id.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DataBindingTest {
    /**
     * Every layout is inflated with the app's theme, which the views' theme attributes resolve
     * against.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    @Test
    fun modelVariablesAndIncludedLayoutsBind() {
        var clicked = false
        val model = VetItemViewBindingModel_().vetName("Ana").email("ana@example.org").clickListener(View.OnClickListener { clicked = true })
        // The built row carries its binding, which DataBindingUtil finds on the next line.
        val row = model.buildView(FrameLayout(context)) as ViewGroup
        val binding = DataBindingUtil.getBinding<ViewDataBinding>(row)!!
        assertTrue(binding is VetItemViewBindingImpl)
        model.setDataBindingVariables(binding)
        // Pending bindings are applied at once rather than on the next frame, so the texts can be
        // read right away.
        binding.executePendingBindings()
        // The first child shows the vet name and the second the email.
        assertEquals("Ana", (row.getChildAt(0) as TextView).text.toString())
        assertEquals("ana@example.org", (row.getChildAt(1) as TextView).text.toString())
        // A click on the row reaches the model's listener.
        row.performClick()
        assertTrue(clicked)

        val dialog = EventDialogBinding.inflate(LayoutInflater.from(context))
        assertTrue(dialog.eventDialogContent is EventDialogContentBindingImpl)
        // The included content's root sits directly inside the dialog's root.
        assertTrue(dialog.eventDialogContent.root.parent === dialog.root)
        // Checking the custom chip by id shows that the content's views are reachable through its
        // own binding.
        dialog.eventDialogContent.eventTypes.check(R.id.custom)
        assertEquals(R.id.custom, dialog.eventDialogContent.eventTypes.checkedChipId)

        // Every layout that the mapper names inflates to its binding, so each view has the type its binding casts to.
        for (tag in listOf("acquisition_controller_test", "acquisition_launch_activity", "activity_nibp_history_test",
                "activity_sync_error_output", "anesthetic_register_item", "battery_test", "breed_picker_dialog",
                "drug_infusion_dialog", "drug_infusion_popup", "establishment_item", "event_dialog", "event_dialog_content",
                "online_oscillometry_test", "patient_item_view", "simple_recycler_text", "vet_item_view", "whatsnew_root")) {
            // getIdentifier gives 0 for an unknown name, so a misspelled tag fails at inflation.
            val layout = context.resources.getIdentifier(tag, "layout", context.packageName)
            // The layout name is the assertion message, so a failure names the layout that did not
            // bind.
            assertTrue(tag, DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), layout, null, false) != null)
        }
    }
}
