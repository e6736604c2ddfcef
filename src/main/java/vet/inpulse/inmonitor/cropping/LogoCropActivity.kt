/*
 * Lets the user pick an image document, crop it with UCrop, preview the crop and upload it as an
 * establishment's logo. onCreate reads the establishment id from the intent and loads that
 * establishment, and only then opens the system picker. onActivityResult sends the picked uri to
 * requestCrop, then stores and previews the cropped file. The toolbar save item uploads that file,
 * and uploadCroppedImage writes the returned url into the loaded establishment, so it relies on
 * the load having finished first.
 */
package vet.inpulse.inmonitor.cropping

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.net.toFile
import androidx.lifecycle.lifecycleScope
import butterknife.BindView
import butterknife.ButterKnife
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.setActiveControlsWidgetColor
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.io.File
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.launch
import okio.source
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import vet.inpulse.android.R as AndroidR
import vet.inpulse.android.utils.appLogModule
import vet.inpulse.core.client.apis.ApplicationApi
import vet.inpulse.core.client.apis.SupportedImageExtension
import vet.inpulse.core.client.apis.UploadProgress
import vet.inpulse.core.client.apis.uploadImage
import vet.inpulse.core.client.persistence.ClientDataRepository
import vet.inpulse.core.models.model.Establishment
import vet.inpulse.inmonitor.R
import vet.inpulse.inmonitor.glide.GlideApp
import vet.inpulse.inmonitor.utils.disposeTo
import vet.inpulse.inmonitor.utils.showErrorDialog
import vet.inpulse.inmonitor.utils.toUuid
import vet.inpulse.shared.all.log.LoggerInterface

/**
 * Koin supplies the API and repository through inject(), and ButterKnife fills the view fields
 * when bind runs in onCreate.
 */
class LogoCropActivity : AppCompatActivity(), KoinComponent {

    @BindView(R.id.pick_other)
    lateinit var pickOther: Button

    @BindView(R.id.cropped_image)
    lateinit var croppedImageView: ImageView

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.confirm)
    lateinit var confirmButton: Button

    internal val logger: LoggerInterface = appLogModule.getLogger(LogoCropActivity::class)

    val monitorApi: ApplicationApi by inject()

    val dataRepo: ClientDataRepository by inject()

    /**
     * Holds the upload progress dialog so onDestroy can dispose of it.
     */
    private val disposables = CompositeDisposable()

    /**
     * Stays null until a crop succeeds, so save does nothing before that; the retry action reads
     * this field again rather than keeping its own uri.
     */
    var croppedImage: Uri? = null

    lateinit var establishmentId: UUID
    lateinit var establishment: Establishment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_logo_pick)

        ButterKnife.bind(this)

        // Reads the string that openActivity put in the extras; if the extra is missing, the !!
        // throws.
        establishmentId = intent?.extras?.getString(KEY_ESTABLISHMENT_ID)?.toUuid()!!

        lifecycleScope.launch {
            dataRepo.loadEstablishment(establishmentId).onSuccess {
                // A successful load that yields null throws here because of the !!.
                establishment = it!!
                launchPicker()
            }.onFailure {
                showErrorDialog(
                    context = this@LogoCropActivity,
                    title = getString(R.string.inp_error),
                    message = getString(AndroidR.string.inp_db_error)
                )
            }
        }

        pickOther.setOnClickListener { launchPicker() }

        toolbar.apply {
            setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)

            setNavigationOnClickListener {
                // Leaving through the back arrow reports RESULT_CANCELED without uploading.
                setResult(Activity.RESULT_CANCELED)
                finish()
            }

            inflateMenu(R.menu.confirm_menu)

            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.save -> {
                        // The click is consumed even when nothing has been cropped yet.
                        croppedImage?.let(::uploadCroppedImage)
                        true
                    }
                    else -> false
                }
            }
        }
    }

    override fun onDestroy() {
        // Clearing the composite disposes of a progress dialog that may still be showing.
        disposables.clear()
        super.onDestroy()
    }

    private fun launchPicker() {
        // CATEGORY_OPENABLE limits the picker to documents whose content can be opened as a
        // stream, and the type limits it to images.
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "image/*"
        }

        startActivityForResult(intent, OPEN_DOCUMENT_CODE)
    }

    private fun requestCrop(sourceUri: Uri) {
        val uCropOptions = UCrop.Options().apply {
            setStatusBarColor(ContextCompat.getColor(this@LogoCropActivity, R.color.colorPrimaryDark))
            setToolbarColor(ContextCompat.getColor(this@LogoCropActivity, R.color.colorPrimary))
            setActiveControlsWidgetColor(ContextCompat.getColor(this@LogoCropActivity, R.color.pureWhite))
            setToolbarWidgetColor(ContextCompat.getColor(this@LogoCropActivity, R.color.pureWhite))
            setLogoColor(ContextCompat.getColor(this@LogoCropActivity, R.color.colorPrimary))
            setFreeStyleCropEnabled(true)
            setCompressionFormat(Bitmap.CompressFormat.PNG)
            setCompressionQuality(100)
        }

        // Every crop writes over the same cache file, cropped.png. A result larger than 1024 on
        // either side is scaled down to fit.
        UCrop.of(sourceUri, Uri.fromFile(File(cacheDir, "cropped.png")))
            .withMaxResultSize(1024, 1024)
            .withOptions(uCropOptions)
            .start(this)
    }

    internal fun uploadCroppedImage(uri: Uri) {
        val progressDialog = ProgressDialog.show(this, "Uploading", null, true)
            .disposeTo(disposables)

        // toFile only accepts file-scheme uris, which the Uri.fromFile output of requestCrop
        // provides.
        val uploadFile = uri.toFile()

        lifecycleScope.launch {
            val source = uploadFile.source()
            // The file extension is upper-cased to find the enum constant, so "png" becomes PNG;
            // valueOf throws if no constant has that name.
            val ext = SupportedImageExtension.valueOf(uploadFile.extension.uppercase(Locale.US))
            // Progress events are handled in order, and only the completed and failed events act.
            monitorApi.uploadImage(source, ext).collect { progress ->
                when (progress) {
                    is UploadProgress.Completed -> {
                        // copy keeps the other fields and replaces only logoUrl, and the
                        // repository is asked to refresh the timestamp.
                        establishment.copy(logoUrl = progress.url).let {
                            dataRepo.saveEstablishment(it, updateTimestamp = true)
                        }

                        progressDialog.dismiss()
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                    is UploadProgress.Failed -> {
                        progressDialog.dismiss()
                        showErrorDialog(
                            context = this@LogoCropActivity,
                            title = getString(R.string.inp_error),
                            message = getString(AndroidR.string.inp_error_occurred),
                            retryAction = { croppedImage?.let(::uploadCroppedImage) }
                        )
                        // The error is logged after the dialog is shown, so the user sees it even
                        // if logging is slow.
                        logger.e(progress.error) { "Failed to upload cropped image" }
                    }
                    else -> { /* Nothing to do */
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any result other than OK, from either the picker or the crop screen, closes this
        // activity.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                OPEN_DOCUMENT_CODE -> {
                    if (data != null) {
                        // A missing data uri inside a non-null intent throws because of the !!.
                        val uri = data.data!!
                        logger.d { "$uri" }
                        requestCrop(uri)
                    }
                }
                UCrop.REQUEST_CROP -> {
                    // UCrop hands back the output uri inside the result intent.
                    croppedImage = UCrop.getOutput(data!!)
                    logger.d { "$croppedImage" }
                    // Memory and disk caching are skipped because each crop reuses the same file
                    // path, so a cached image would show the old crop.
                    GlideApp.with(croppedImageView)
                        .load(croppedImage)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(croppedImageView)
                }
            }
        } else {
            finish()
        }
    }

    companion object {
        private const val TAG = "LogoCropActivity"
        /**
         * The extra key is prefixed with TAG to keep it apart from other extras.
         */
        private const val KEY_ESTABLISHMENT_ID = "$TAG.establishmentId"
        /**
         * This request code routes picker results to the first branch in onActivityResult.
         */
        private const val OPEN_DOCUMENT_CODE = 2

        /**
         * Builds the launch intent without starting it, and stores the id as a string that
         * onCreate parses back with toUuid.
         */
        fun openActivity(context: Context, establishmentId: UUID): Intent = Intent(
            context,
            LogoCropActivity::class.java
        ).putExtra(KEY_ESTABLISHMENT_ID, establishmentId.toString())
    }
}
