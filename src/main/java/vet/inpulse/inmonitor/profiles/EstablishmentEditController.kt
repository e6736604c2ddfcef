/*
 * Shows a form for creating or editing one establishment, loading an existing record when the
 * arguments hold an id and writing the form back through dataRepo. onViewBound wires the toolbar's
 * save and delete items and the logo tap. Both the save item and the logo tap go through
 * saveEstablishment, which checks the name and builds an Establishment from the fields, logoUrl
 * and the current id. Picking a logo first saves, stores the saved id in args so later reads of id
 * edit that record, then opens LogoCropActivity. When any activity result comes back, the record
 * is reloaded so the fields and logoUrl are refreshed.
 */
package vet.inpulse.inmonitor.profiles

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import butterknife.BindView
import com.google.android.material.textfield.TextInputLayout
import com.bumptech.glide.load.model.GlideUrl
import kotlinx.coroutines.launch
import vet.inpulse.core.models.model.Establishment
import vet.inpulse.inmonitor.R
import vet.inpulse.android.R as AndroidR
import vet.inpulse.inmonitor.utils.ToolbarController
import vet.inpulse.inmonitor.cropping.LogoCropActivity
import vet.inpulse.inmonitor.glide.GlideApp
import vet.inpulse.inmonitor.utils.RunnableDisposable
import vet.inpulse.inmonitor.utils.disposeTo
import vet.inpulse.inmonitor.utils.toUuid
import java.util.UUID

/** A screen used to create or edit an establishment. */
class EstablishmentEditController(bundle: Bundle) : ToolbarController(bundle) {

    override fun getContentLayoutId() = R.layout.establishment_edit

    /** Defines the establishment id. */
    private val id: UUID?
        get() = args.getString(KEY_ID)?.toUuid()

    /**
     * Used to display the establishment logo.
     */
    @BindView(R.id.logo) lateinit var logo: ImageView

    /**
     * Stores the url to the logo.
     */
    var logoUrl: String? = null

    /**
     * The establishment's name.
     */
    @BindView(R.id.name) @JvmField var name: EditText? = null

    /**
     * The establishment's phone, as typed by the user (unformatted)
     */
    @BindView(R.id.phone) @JvmField var phone: EditText? = null

    /**
     * The establishment's legal name.
     */
    @BindView(R.id.legalname) @JvmField var legalName: EditText? = null

    /**
     * The establishment's address.
     */
    @BindView(R.id.address) @JvmField var address: EditText? = null

    /**
     * The establishment's CNPJ.
     */
    @BindView(R.id.cnpj) @JvmField var cnpj: EditText? = null

    /**
     * Ignores requestCode and resultCode, so any returning result reloads whatever id args
     * currently hold; with no id nothing happens.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        loadEstablishment(id)
    }

    override fun onViewBound(view: View, container: ViewGroup) {
        super.onViewBound(view, container)

        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
        toolbar.setNavigationOnClickListener { router.popCurrentController() }

        setMenu(R.menu.save_menu)
        toolbar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.delete -> {
                    // The dialog only confirms; deletion runs from the positive button with the id
                    // as it stands when tapped.
                    val dialog = AlertDialog.Builder(activity!!)
                        .setMessage(AndroidR.string.inp_delete_estab_q)
                        .setNeutralButton(R.string.inp_cancel) { _, _ -> }
                        .setPositiveButton(AndroidR.string.inp_delete) { _, _ -> deleteEstablishment(id) }
                        .show()

                    // Ties the dialog's dismissal to the disposables collection along with the
                    // controller's other disposables.
                    disposables.add(RunnableDisposable { dialog.dismiss() })
                    true
                }
                R.id.save -> {
                    scope.launch {
                        // A null return means the name check failed and a failed Result skips
                        // onSuccess; in both cases the screen stays open.
                        saveEstablishment(id)?.onSuccess {
                            router.popCurrentController()
                        }
                    }
                    true
                }
                else -> false
            }
        }

        // The presence of an id in args picks edit or create mode; create mode hides the delete
        // group because nothing exists yet to delete.
        if (id != null) {
            toolbar.setTitle(AndroidR.string.inp_edit_establishment)
            loadEstablishment(id)
        } else {
            toolbar.setTitle(AndroidR.string.inp_new_establishment)
            toolbar.menu.setGroupVisible(R.id.delete_group, false)
        }

        fab.visibility = View.GONE

        logo.setOnClickListener {
            val dialog = AlertDialog.Builder(activity!!)
                .setTitle(AndroidR.string.inp_logo)
                .setMessage(AndroidR.string.inp_pick_logo_for_this_establishment)
                .setPositiveButton(AndroidR.string.inp_yes) { _, _ ->
                    scope.launch {

                        // The record is saved before cropping so it has an id to pass to
                        // LogoCropActivity; a blank name stops here with only the field error
                        // shown.
                        saveEstablishment(id)?.onSuccess { establishment ->
                            // From here on the screen edits the saved establishment
                            args.putString(KEY_ID, establishment.id.toString())
                            // Request code 10 is not checked later; onActivityResult reloads on
                            // any result.
                            startActivityForResult(

                                LogoCropActivity.openActivity(
                                    activity!!,
                                    establishment.id!!
                                ), 10
                            )
                        }
                    }
                }.show()

            // Same lifetime tie as the delete dialog, via the disposeTo helper.
            dialog.disposeTo(disposables)
        }
    }

    private fun deleteEstablishment(establishmentId: UUID?) {
        scope.launch {

            // A never-saved establishment has no stored record, so the screen just closes.
            if (establishmentId == null) {
                router.popCurrentController()
                return@launch
            }

            // A failed delete is only logged; the screen is popped either way.
            dataRepo.deleteEstablishment(establishmentId)
                .exceptionOrNull()?.let { e ->
                    getLogger().e(e) { "failed to delete establishment $establishmentId" }
                }

            router.popCurrentController()
        }
    }

    private fun loadEstablishment(id: UUID?) {
        if (id == null) return
        scope.launch {
            dataRepo.loadEstablishment(id).onSuccess {
                // A successful load that finds nothing yields null, which leaves the fields
                // untouched.
                updateView(it ?: return@onSuccess)
            }
        }
    }

    private suspend fun saveEstablishment(id: UUID?): Result<Establishment>? {

        val nameLayout = root.findViewById<TextInputLayout>(R.id.first_name_layout)

        // Whitespace-only names count as empty, e.g. "   " trims to "" and sets the error on the
        // name layout.
        if (name?.text.toString().trim().isBlank()) {
            nameLayout.error = resources?.getString(AndroidR.string.inp_name_must_not_be_empty)
            return null
        } else {
            // Clears an error left by an earlier failed attempt.
            nameLayout.error = null
        }

        // A null id saves a new record; logoUrl carries the last loaded url so saving the form
        // does not drop an existing logo. The Result is returned to callers after logging any
        // failure.
        return dataRepo.saveEstablishment(
            Establishment(
                name!!.text.toString(),
                address!!.text.toString(),
                cnpj!!.text.toString(),
                legalName!!.text.toString(),
                phone!!.text.toString(),
                logoUrl,
                id,
            ), updateTimestamp = true
        ).onFailure { e ->
            getLogger().e(e) { "failed to save establishment" }
        }
    }

    private fun updateView(establishment: Establishment) {
        name!!.setText(establishment.name)
        phone!!.setText(establishment.phone)
        legalName!!.setText(establishment.legalName)
        address!!.setText(establishment.address)
        cnpj!!.setText(establishment.cnpj)

        // Kept so the next save writes the same logo url back.
        this.logoUrl = establishment.logoUrl
        // With no url, the logo view keeps its current content; otherwise Glide shows a spinning
        // placeholder while loading and an error icon on failure.
        if (logoUrl != null) {
            GlideApp.with(logo)
                .load(GlideUrl(logoUrl!!))
                .placeholder(CircularProgressDrawable(activity!!))
                .error(R.drawable.ic_error_accent_24dp)
                .into(logo)
        }
    }


    companion object {
        const val KEY_ID = "EstablishmentEditController.id"

        fun editEstablishment(establishmentId: UUID?): EstablishmentEditController {
            // The parameter is nullable, but a null id is rejected with IllegalArgumentException;
            // use newEstablishment for create mode.
            if (establishmentId == null) throw IllegalArgumentException("establishmentId is null")
            val args = Bundle().apply {
                putString(KEY_ID, establishmentId.toString())
            }
            return EstablishmentEditController(args)
        }

        fun newEstablishment(): EstablishmentEditController {
            // An empty bundle means id reads as null, so the screen opens in create mode until a
            // logo save stores an id.
            val args = Bundle()
            return EstablishmentEditController(args)
        }
    }
}
