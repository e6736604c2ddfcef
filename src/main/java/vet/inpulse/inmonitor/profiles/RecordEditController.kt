/*
 * Drives the screen for creating or editing one anesthetic record, with four form pages (info,
 * pre-anesthetic, protocol, post-anesthetic) plus an optional chart page in a view pager.
 * onPostViewBound sets up the toolbar and acquisition button, then either loads the stored record
 * and fills the pages or fills them empty. initializedViews becomes true only after initViews
 * finishes, and the menu, FAB and PDF actions do nothing before that. Patient, vet and
 * establishment pickers are pushed as listing controllers that report back through onItemPicked.
 * Saving gathers every page into an AnestheticRecordBuilder through the collect methods and writes
 * it via dataRepo, after which recordId holds the saved id used by reports, chart generation and
 * deletion.
 */
package vet.inpulse.inmonitor.profiles

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.core.widget.ContentLoadingProgressBar
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.UUID
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.atomicfu.atomic
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import vet.inpulse.android.utils.showSpeciesSelectionDialog
import vet.inpulse.core.client.persistence.domain.PatientItem
import vet.inpulse.core.models.model.ASA
import vet.inpulse.core.models.model.AnestheticRecord
import vet.inpulse.core.models.model.Establishment
import vet.inpulse.core.models.model.Hydration
import vet.inpulse.core.models.model.KnownSpecies
import vet.inpulse.core.models.model.Pain
import vet.inpulse.core.models.model.PatientState
import vet.inpulse.core.models.model.Ventilation
import vet.inpulse.core.models.model.Veterinarian
import vet.inpulse.core.models.repository.internationalization.CommonStrings
import vet.inpulse.inmonitor.R
import vet.inpulse.inmonitor.glide.createGlideRequest
import vet.inpulse.inmonitor.listing.EstablishmentListing
import vet.inpulse.inmonitor.listing.PatientListingController
import vet.inpulse.inmonitor.listing.VetListingController
import vet.inpulse.inmonitor.listing.EntityListingController
import vet.inpulse.inmonitor.utils.AnestheticRecordBuilder
import vet.inpulse.inmonitor.utils.FloatTextWatcher
import vet.inpulse.inmonitor.utils.GenerateReportResult
import vet.inpulse.inmonitor.utils.ReportController
import vet.inpulse.inmonitor.utils.TabBarController
import vet.inpulse.inmonitor.utils.builder
import vet.inpulse.inmonitor.utils.disposeTo
import vet.inpulse.inmonitor.utils.makeSnackbar
import vet.inpulse.inmonitor.utils.openDateTimePickerDialog
import vet.inpulse.inmonitor.utils.openTimePickerDialog
import vet.inpulse.inmonitor.utils.pushWithFade
import vet.inpulse.inmonitor.utils.recordBuilder
import vet.inpulse.inmonitor.utils.setText
import vet.inpulse.inmonitor.utils.toCalendar

/**
 * State arrives through the Bundle under KEY_ID and KEY_HAS_DATA. As a ListPickReceiver, it gets
 * the entity chosen in a pushed listing back through onItemPicked.
 */
class RecordEditController(bundle: Bundle?) : TabBarController(bundle), EntityListingController.ListPickReceiver {

  internal val firebaseAnalytics: FirebaseAnalytics by inject()
  /**
   * Produces the chart image and the PDF. Both calls take recordId, so they need a record that has
   * been saved.
   */
  private val reportController: ReportController by inject()

  /**
   * Set to true only at the end of initViews. The toolbar menu, acquisition FAB and generatePdf
   * return early while it is false, so no action reads lateinit views before they are bound.
   */
  private var initializedViews by atomic(false)

  private lateinit var adapter: RecordEditPagerAdapter

  /**
   * Null for a new record until the first successful saveRecord stores the id the repository
   * returned.
   */
  internal var recordId: UUID? = null
  /**
   * Set only by loadRecordAndInit. initInfoPage, initProtocolPage and initPostPage fill their
   * fields from it, and saveRecord uses it as the base for the builder.
   */
  private var record: AnestheticRecord? = null
  /**
   * When true, loading the record also shows and generates the chart page. It becomes true when
   * the acquisition screen returns RESULT_OK.
   */
  internal var hasData: Boolean

  /**
   * Holds the picked or loaded patient. Its id is what collectInfoData saves.
   */
  private var patientItem: PatientItem? = null

  /**
   * Vet and establishment items follow one rule: an item already held wins, and the stored one is
   * loaded only while the field is still null.
   */
  private var responsibleItem: Veterinarian? = null
  private var surgeonItem: Veterinarian? = null

  private var aux1Item: Veterinarian? = null
  private var aux2Item: Veterinarian? = null

  private var establishmentItem: Establishment? = null

  /**
   * Epoch milliseconds. For a new record the start defaults to the moment the protocol page is
   * built, and the end stays null until picked.
   */
  internal var anesthesiaStartTime: Long? = null
  internal var anesthesiaEndTime: Long? = null

  private var selectedPatientId: UUID? = null

  private lateinit var responsible: TextView
  private lateinit var surgeon: TextView
  private lateinit var auxiliary1: TextView
  private lateinit var auxiliary2: TextView
  private lateinit var patient: TextView
  private lateinit var establishment: TextView

  /**
   * getPageTitle indexes this by pager position, so the chart tab at position 4 reads the fifth
   * entry.
   */
  private var textArray: Array<CharSequence>? = null

  private lateinit var procedure: EditText
  private lateinit var referenceCode: EditText

  private lateinit var patientLayout: LinearLayout
  private lateinit var responsibleLayout: LinearLayout
  private lateinit var surgeonLayout: LinearLayout
  private lateinit var auxiliary1Layout: LinearLayout
  private lateinit var auxiliary2Layout: LinearLayout
  private lateinit var establishmentLayout: LinearLayout

  private lateinit var cardiacFrequency: EditText
  private lateinit var respiratoryFrequency: EditText
  private lateinit var temperature: EditText
  private lateinit var crt: EditText
  private lateinit var temperatureLayout: TextInputLayout
  private lateinit var crtLayout: TextInputLayout
  private lateinit var hoursFasting: EditText
  private lateinit var otherExams: EditText
  private lateinit var ongoingDrugs: EditText
  private lateinit var patientState: LinearLayout
  private lateinit var asaClassification: LinearLayout
  private lateinit var painScale: LinearLayout
  private lateinit var hydrationLevel: LinearLayout

  private lateinit var patientStateValue: TextView
  private lateinit var asaValue: TextView
  private lateinit var painLevel: TextView
  private lateinit var hydrationValue: TextView

  /**
   * Hold the choices from the selection dialogs. Each is UNKNOWN until the user picks one or a
   * stored value is loaded, and collectPreData copies them into the record.
   */
  private var selectedPatientState: PatientState = PatientState.UNKNOWN
  private var selectedAsa: ASA = ASA.UNKNOWN
  private var selectedPain: Pain = Pain.UNKNOWN
  private var selectedHydration: Hydration = Hydration.UNKNOWN

  private lateinit var ventilation: LinearLayout
  private lateinit var anesthesiaStart: LinearLayout
  private lateinit var anesthesiaEnd: LinearLayout

  private lateinit var ventilationValue: TextView
  internal lateinit var anesthesiaStartValue: TextView
  internal lateinit var anesthesiaEndValue: TextView

  private lateinit var localBlock: EditText
  private lateinit var preAnestheticMedication: EditText
  private lateinit var anestheticInductionMedication: EditText
  private lateinit var anestheticMaintenanceMedication: EditText
  private lateinit var manageInfusions: Button
  private lateinit var manageEvents: Button
  private lateinit var medication: EditText
  private lateinit var observations: EditText

  /**
   * Set from the stored record or the ventilation dialog, then saved by collectProtocolData.
   */
  private var selectedVentilation: Ventilation = Ventilation.UNKNOWN

  /**
   * Chart page views: the image, a spinner shown while generating or loading, and an error icon.
   * showChartError toggles the last two.
   */
  private lateinit var chartImageView: SubsamplingScaleImageView
  private lateinit var chartProgress: ProgressBar
  private lateinit var chartError: ImageView

  /**
   * Shown while generatePdf saves and renders.
   */
  private lateinit var progressBar: ContentLoadingProgressBar

  init {
    // A missing key yields null, which means new-record mode. A string that is not a UUID makes
    // fromString throw.
    recordId = bundle?.getString(KEY_ID)?.let { UUID.fromString(it) }
    hasData = bundle?.getBoolean(KEY_HAS_DATA, false) ?: false
  }

  /**
   * Runs setup in order: pager and titles, then toolbar, then in a coroutine the FAB state, chart
   * view lookup and record loading. The superclass hook comes last, so it runs only after the
   * pages have been filled.
   */
  override fun onPostViewBound(view: View) {

    textArray = activity?.resources?.getTextArray(R.array.inp_record_tab_titles)
    adapter = RecordEditPagerAdapter(textArray!!)
    // A limit of 4 lets the pager keep every form page at once.
    pager?.offscreenPageLimit = 4
    pager?.adapter = adapter

    if (recordId == null) {
      toolbar.setTitle(R.string.inp_new_record)
    } else {
      toolbar.setTitle(R.string.inp_edit_record)
    }

    progressBar = view.findViewById(R.id.progress_bar)
    chartProgress = view.findViewById(R.id.chart_progress)
    chartError = view.findViewById(R.id.chart_error)

    toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp)
    // Pops only when another controller lies below this one, so the root of the stack is never
    // popped here.
    toolbar.setNavigationOnClickListener { if (router.backstackSize > 1) router.popCurrentController() }

    val acquisitionFab = view.findViewById<ExtendedFloatingActionButton>(R.id.extended_fab)
    scope.launch {
      val textResource: Int
      val disableOnClick: Boolean
      // A new record, or one without acquired data, can always start acquisition.
      if (recordId == null || !hasData) {
        textResource = R.string.inp_start_acquisition
        disableOnClick = false
      } else {
        // find latest timestamp
        val stream = dataRepo.getLastModifiedStreamOrNull(recordId!!)
        // finished when there is no stream or it was last modified at least 2 hours ago
        disableOnClick = stream == null
            || (System.currentTimeMillis() - stream).toDuration(DurationUnit.MILLISECONDS) >= 2.toDuration(DurationUnit.HOURS)
        // Example: a stream last modified 90 minutes ago gives 1.5 h, which is below 2 h, so
        // disableOnClick is false and the button offers to continue. At 3 hours it becomes the
        // disabled finished button.
        if (disableOnClick) {

          acquisitionFab.apply {
            setIconResource(R.drawable.ic_check_black_24dp)
            setText(R.string.inp_finished_record)

            extend()

            // Disabled and given an empty listener, so a tap does nothing. setAcquireFabListener
            // is never attached in this case.
            isClickable = false
            isEnabled = false
            setOnClickListener { }
          }
        }
        // Used only when disableOnClick is false, because the finished branch has already set its
        // own text.
        textResource = R.string.inp_continue_acquisition
      }

      if (!disableOnClick) {
        acquisitionFab.setText(textResource)
        acquisitionFab.extend()

        setAcquireFabListener(acquisitionFab)
      }

      // Bound before loading because loadRecordAndInit may go straight to showGraphicsPage, which
      // loads the image into this view.
      chartImageView = view.findViewById(R.id.chart_view)

      if (recordId != null) {
        loadRecordAndInit(view)
      } else {
        initViews(view)
      }

      super.onPostViewBound(view)
    }
  }

  override fun getLayoutId(): Int {
    return R.layout.record_edit_profile
  }

  /**
   * Only the acquisition screen's RESULT_OK is handled. Setting hasData first makes the reload
   * below show and generate the chart page, and the reload also runs initViews again.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    getLogger().d { "onActivityResult: requestCode($requestCode) resultCode($resultCode)" }

    if (requestCode == RECORD_DATA_REQ_CODE && resultCode == Activity.RESULT_OK) {
      // show chart page if there is data
      hasData = true
      scope.launch {
        loadRecordAndInit(root)
      }
    }
  }

  /**
   * Stores the picked entity in the field matching the request code, and ignores unknown codes.
   * Each cast assumes the listing returns the type for its code; another type throws
   * ClassCastException. initInfoPage writes the on-screen names from these fields.
   */
  override fun onItemPicked(requestCode: Int, item: Any) {
    when (requestCode) {
      PATIENT_REQ_CODE -> {
        patientItem = item as PatientItem
      }

      ESTABLISHMENT_REQ_CODE -> {
        establishmentItem = item as Establishment
      }

      Companion.RESPONSIBLE_REQ_CODE -> {
        responsibleItem = item as Veterinarian
      }
      Companion.SURGEON_REQ_CODE -> {
        surgeonItem = item as Veterinarian
      }
      Companion.AUX1_REQ_CODE -> {
        aux1Item = item as Veterinarian
      }
      Companion.AUX2_REQ_CODE -> {
        aux2Item = item as Veterinarian
      }
    }
  }

  /**
   * Formats epoch milliseconds with date, time and year using the device's locale and settings. It
   * needs an attached activity.
   */
  internal fun getDateString(long: Long): String {
    return DateUtils.formatDateTime(
        activity!!,
        long,
        DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_YEAR
    )
  }

  /**
   * Loads the establishment asynchronously, writes its name into the given view and passes it to
   * onGet. A null id skips the load, a null result is ignored and a failure is only logged, so the
   * view keeps its previous text.
   */
  private fun initEstablishment(
      id: UUID?,
      view: TextView,
      onGet: (Establishment) -> Unit
  ) {
    if (id != null) {
      scope.launch {
        dataRepo.loadEstablishment(id).fold(
            { i ->
              if (i == null) return@fold
              view.setText(i.name)
              onGet(i)
            },
            { e ->
              getLogger().e(e) { "Couldn't init establishment ($id)" }
            }
        )
      }
    }
  }

  /**
   * Same flow as initEstablishment, but the loaded veterinarian is used without a null check.
   */
  private fun initVet(
      id: UUID?,
      view: TextView,
      onGet: (Veterinarian) -> Unit
  ) {
    if (id != null) {
      scope.launch {
        dataRepo.loadVeterinarian(id).fold(
            { i ->
              view.setText(i.name)
              onGet(i)
            },
            { e ->
              getLogger().e(e) { "Couldn't init veterinarian ($id)" }
            }
        )
      }
    }
  }

  /**
   * Binds the info page and fills it from items already held and, for an existing record, from the
   * stored ids. Each picker pushes a listing with its own request code and this controller as
   * receiver.
   */
  private fun initInfoPage(root: View) {

    procedure = root.findViewById(R.id.procedure)
    referenceCode = root.findViewById(R.id.reference_code)

    patientLayout = root.findViewById(R.id.patient_layout)
    responsibleLayout = root.findViewById(R.id.responsible_layout)
    surgeonLayout = root.findViewById(R.id.surgeon_layout)
    establishmentLayout = root.findViewById(R.id.establishment_layout)
    auxiliary1Layout = root.findViewById(R.id.auxiliary1_layout)
    auxiliary2Layout = root.findViewById(R.id.auxiliary2_layout)
    patient = root.findViewById(R.id.patient)
    responsible = root.findViewById(R.id.responsible)
    surgeon = root.findViewById(R.id.surgeon)
    establishment = root.findViewById(R.id.establishment)
    auxiliary1 = root.findViewById(R.id.auxiliary1)
    auxiliary2 = root.findViewById(R.id.auxiliary2)

    // A patient already held is shown at once. Otherwise its name appears when the async load
    // below completes.
    patientItem?.let { inputPatient ->
      patient.text = inputPatient.name
    }

    val record = record
    if (record != null) {
      procedure.setText(record.procedureDescription)
      referenceCode.setText(record.refCode)

      selectedPatientId = patientItem?.id
      // Like the vets and establishment, the patient is loaded only while none has been picked,
      // and patientItem is set once that load completes.
      record.patientId?.takeIf { patientItem == null }?.let { id ->
        scope.launch {
          dataRepo.loadPatientItem(id).fold(
              { i ->
                patientItem = i
                patient.text = i.name
              },
              { e ->
                getLogger().e(e) { "Couldn't initInfoPage: $record" }
              }
          )
        }
      }

      // Skipped when a surgeon is already held, so an item set through onItemPicked is not
      // replaced by the stored one. The three calls below follow the same rule.
      if (surgeonItem == null) {
        initVet(
            record.surgeonId,
            surgeon,
            { i -> surgeonItem = i }
        )
      }
      if (aux1Item == null) {
        initVet(
            record.auxiliary1Id,
            auxiliary1,
            { i -> aux1Item = i }
        )
      }
      if (aux2Item == null) {
        initVet(
            record.auxiliary2Id,
            auxiliary2,
            { i -> aux2Item = i }
        )
      }
      if (responsibleItem == null) {
        initVet(
            record.responsibleId,
            responsible,
            { i -> responsibleItem = i }
        )
      }
      if (establishmentItem == null) {
        initEstablishment(
            record.establishmentId,
            establishment,
            { i -> establishmentItem = i }
        )
      }
    }

    patientLayout.setOnClickListener {
      router.pushWithFade(
          PatientListingController.listAllPatients(PATIENT_REQ_CODE, this)
      )
    }

    responsibleLayout.setOnClickListener {
      router.pushWithFade(
          VetListingController.listAllVets(RESPONSIBLE_REQ_CODE, this)
      )
    }

    surgeonLayout.setOnClickListener {
      router.pushWithFade(
          VetListingController.listAllVets(SURGEON_REQ_CODE, this)
      )
    }

    auxiliary1Layout.setOnClickListener {
      router.pushWithFade(
          VetListingController.listAllVets(AUX1_REQ_CODE, this)
      )
    }

    auxiliary2Layout.setOnClickListener {
      router.pushWithFade(
          VetListingController.listAllVets(AUX2_REQ_CODE, this)
      )
    }

    // Shows names of items already held. For items still loading, initVet writes the name later.
    responsibleItem?.let { i ->
      responsible.text = i.name
    }
    surgeonItem?.let { i ->
      surgeon.text = i.name
    }
    aux1Item?.let { i ->
      auxiliary1.text = i.name
    }
    aux2Item?.let { i ->
      auxiliary2.text = i.name
    }

    establishmentLayout.setOnClickListener {
      router.pushWithFade(
          EstablishmentListing.listAllEstablishments(ESTABLISHMENT_REQ_CODE, this)
      )
    }

    establishmentItem?.let { i ->
      establishment.text = i.name
    }
  }

  /**
   * Both fields are filled only from the loaded record; for a new record they stay as laid out.
   */
  private fun initPostPage(root: View) {
    medication = root.findViewById(R.id.medication)
    observations = root.findViewById(R.id.observations)

    record?.let { record ->
      medication.setText(record.postAnestheticMedication)
      observations.setText(record.postAnestheticComments)
    }
  }

  /**
   * Binds the pre-anesthetic page and wires four single-choice dialogs. For a saved record, it
   * loads the record again by recordId to fill vitals and choices.
   */
  private fun initPrePage(root: View) {

    cardiacFrequency = root.findViewById(R.id.cardiac_frequency)
    respiratoryFrequency = root.findViewById(R.id.respiratory_frequency)
    temperature = root.findViewById(R.id.temperature)
    temperatureLayout = root.findViewById(R.id.temperature_layout)
    crt = root.findViewById(R.id.crt)
    hoursFasting = root.findViewById(R.id.hours_in_fasting)
    otherExams = root.findViewById(R.id.other_exams)
    ongoingDrugs = root.findViewById(R.id.ongoing_medication)
    patientState = root.findViewById(R.id.patient_state)
    asaClassification = root.findViewById(R.id.asa_classification)
    painScale = root.findViewById(R.id.pain_scale)
    hydrationLevel = root.findViewById(R.id.hydration_level)

    patientStateValue = root.findViewById(R.id.patient_state_value)
    asaValue = root.findViewById(R.id.asa_value)
    painLevel = root.findViewById(R.id.pain_value)
    hydrationValue = root.findViewById(R.id.hydration_value)

    crtLayout = root.findViewById(R.id.crt_layout)
    // Hint text comes from CommonStrings.TPC through strings, not from the layout.
    crtLayout.hint = strings[CommonStrings.TPC]
    temperature.addTextChangedListener(FloatTextWatcher(temperatureLayout))

    // Each dialog lists values() in declaration order, so the clicked index maps back to the same
    // constant. For example, which = 0 selects the first declared PatientState.
    patientState.setOnClickListener {
      val choices = PatientState.values().map { strings.getPatientState(it) }.toTypedArray()
      AlertDialog.Builder(activity!!)
          .setTitle(R.string.inp_select_asa_classification)
          .setItems(choices) { _, which ->
            val item = PatientState.values()[which]
            selectedPatientState = item
            patientStateValue.text = strings.getPatientState(item)
          }
          .show()
    }

    asaClassification.setOnClickListener {
      val choices = ASA.values().map { strings.getClassificationASA(it) }.toTypedArray()
      AlertDialog.Builder(activity!!)
          .setTitle(R.string.inp_select_asa_classification)
          .setItems(choices) { _, which ->
            val asa = ASA.values()[which]
            selectedAsa = asa
            asaValue.text = strings.getClassificationASA(asa)
          }
          .show()
    }

    painScale.setOnClickListener {
      val choices = Pain.values().map { strings.getPain(it) }.toTypedArray()
      AlertDialog.Builder(activity!!)
          .setTitle(R.string.inp_select_pain_level)
          .setItems(choices) { _, which ->
            val pain = Pain.values()[which]
            selectedPain = pain
            painLevel.text = strings.getPain(pain)
          }
          .show()
    }

    hydrationLevel.setOnClickListener {
      val choices = Hydration.values().map { strings.getHydration(it) }.toTypedArray()
      AlertDialog.Builder(activity!!)
          .setTitle(R.string.inp_select_hydration_level)
          .setItems(choices) { _, which ->
            val hydration = Hydration.values()[which]
            selectedHydration = hydration
            hydrationValue.text = strings.getHydration(hydration)
          }
          .show()
    }

    // Loaded by id, independent of the record field. When the load succeeds, its labels and
    // selections replace those written from the selected fields below.
    recordId?.let { recordId ->
      scope.launch {
        dataRepo.loadAnestheticRecord(recordId).fold(
            { i ->
              i.cardiacFrequency?.let {
                // Each stored number is written only when present, through the imported setText
                // helper that takes the field. Missing values leave the field as it is.
                it.setText(cardiacFrequency)
              }
              i.respiratoryFrequency?.let {
                it.setText(respiratoryFrequency)
              }
              i.temperature?.let {
                it.setText(temperature)
              }
              i.crt?.let {
                it.setText(crt)
              }
              i.hoursInFasting?.let {
                it.setText(hoursFasting)
              }

              otherExams.setText(i.preEvalExams)
              ongoingDrugs.setText(i.preEvalDrugs)

              patientStateValue.text = strings.getPatientState(i.state)
              // A stored null becomes UNKNOWN so collectPreData always has a value, while the
              // label is built from the raw value.
              selectedPatientState = i.state ?: PatientState.UNKNOWN
              asaValue.text = strings.getClassificationASA(i.asaClassification)
              selectedAsa = i.asaClassification ?: ASA.UNKNOWN
              painLevel.text = strings.getPain(i.painScale)
              selectedPain = i.painScale ?: Pain.UNKNOWN
              hydrationValue.text = strings.getHydration(i.hydrationLevel)
              selectedHydration = i.hydrationLevel ?: Hydration.UNKNOWN
            },
            { e ->
              getLogger().e(e) { "Error initializing pre-anesthetic page : $recordId" }
            }
        )
      }
    }
    // These labels reflect the current selections right away, before any stored values arrive.
    asaValue.text = strings.getClassificationASA(selectedAsa)
    painLevel.text = strings.getPain(selectedPain)
    hydrationValue.text = strings.getHydration(selectedHydration)
  }

  /**
   * Binds the protocol page: ventilation choice, start and end times, medication fields, and
   * buttons that save and then open the infusion or event screens.
   */
  private fun initProtocolPage(root: View) {

    ventilation = root.findViewById(R.id.ventilation)
    anesthesiaStart = root.findViewById(R.id.anesthesia_start)
    anesthesiaEnd = root.findViewById(R.id.anesthesia_end)

    localBlock = root.findViewById(R.id.local_block)
    preAnestheticMedication = root.findViewById(R.id.pre_anesthetic_medication)
    anestheticInductionMedication = root.findViewById(R.id.anesthetic_induction_medication)
    anestheticMaintenanceMedication = root.findViewById(R.id.anesthetic_maintenance_medication)

    ventilationValue = root.findViewById(R.id.ventilation_value)
    anesthesiaStartValue = root.findViewById(R.id.anesthesia_start_value)
    anesthesiaEndValue = root.findViewById(R.id.anesthesia_end_value)
    manageEvents = root.findViewById(R.id.manage_events)
    manageInfusions = root.findViewById(R.id.manage_infusions)

    // Stored values come from the record field, so they appear only when loadRecordAndInit has set
    // it first.
    record?.let { record ->
      anesthesiaStartTime = record.recordStart
      anesthesiaEndTime = record.anesthesiaEnd
      selectedVentilation = record.ventilation ?: Ventilation.UNKNOWN
      localBlock.setText(record.regionalBlock)
      preAnestheticMedication.setText(record.preanestheticMedication)
      anestheticInductionMedication.setText(record.anestheticInductionMedication)
    }

    // A new record starts at the current time. This also supplies collectInfoData's fallback
    // reference code and the end picker's minimum.
    if (record == null) {
      anesthesiaStartTime = System.currentTimeMillis()
    }

    ventilationValue.text = strings.getVentilation(selectedVentilation)
    anesthesiaStartTime?.let { anesthesiaStartValue.text = getDateString(it) }
    anesthesiaEndTime?.let { anesthesiaEndValue.text = getDateString(it) }

    ventilation.setOnClickListener {
      val choices = Ventilation.values().map { strings.getVentilation(it) }.toTypedArray()
      AlertDialog.Builder(activity!!)
          .setTitle(R.string.inp_selected_ventilation_type)
          .setItems(choices) { _, which ->
            val value = Ventilation.values()[which]
            selectedVentilation = value
            ventilationValue.text = strings.getVentilation(value)
          }
          .show()
    }

    // A picked start at or after the end opens a warning with three outcomes: cancel, move the end
    // to the picked start, or set the start equal to the end. Example: with the end at 10:00,
    // picking 10:30 shows the warning, while 09:30 sets the start directly. The lambda returns
    // whether the warning was shown.
    anesthesiaStart.setOnClickListener {
      val calendar = anesthesiaStartTime?.toCalendar() ?: Calendar.getInstance()
      openDateTimePickerDialog(calendar) { timeInMillis ->
        val required = (anesthesiaEndTime != null && timeInMillis >= anesthesiaEndTime!!)
        if (required) {
          AlertDialog.Builder(activity!!)
              .setTitle(R.string.inp_warning)
              .setMessage(R.string.inp_start_time_beyond_end_time)
              .setNeutralButton(R.string.inp_cancel) { _, _ -> }
              .setPositiveButton(R.string.inp_change_end_time) { _, _ ->
                anesthesiaStartTime = timeInMillis
                // This branch sets both times to the picked value, so start is never later than
                // end.
                anesthesiaStartValue.text = getDateString(anesthesiaStartTime!!)
                anesthesiaEndTime = anesthesiaStartTime!!
                anesthesiaEndValue.text = getDateString(anesthesiaEndTime!!)
              }
              .setNegativeButton(R.string.inp_set_equal_to_end_time) { _, _ ->
                anesthesiaStartTime = anesthesiaEndTime
                // This branch copies the existing end into the start and drops the picked value.
                anesthesiaStartValue.text = getDateString(anesthesiaStartTime!!)
              }
              .show()
              .disposeTo(disposables)
        } else {
          anesthesiaStartTime = timeInMillis
          anesthesiaStartValue.text = getDateString(anesthesiaStartTime!!)
        }
        required
      }
    }

    // The end picker's minimum is the start time, so anesthesiaStartTime must be non-null here.
    // initProtocolPage sets it for new records and from recordStart for loaded ones.
    anesthesiaEnd.setOnClickListener {
      val activity = activity!!
      val minTime = anesthesiaStartTime!!.toCalendar()
      val calendar = anesthesiaEndTime?.toCalendar() ?: Calendar.getInstance()
      openTimePickerDialog(activity, minTime, calendar) { timeInMillis ->
        anesthesiaEndTime = timeInMillis
        anesthesiaEndValue.text = getDateString(anesthesiaEndTime!!)
      }
    }

    manageInfusions.setOnClickListener {
      // Launched in a coroutine because saving and opening are suspending calls.
      scope.launch {
        saveRecordAndOpenDrugs()
      }
    }

    manageEvents.setOnClickListener {
      scope.launch {
        saveRecordAndOpenEvents()
      }
    }
  }

  /**
   * Taps are ignored until initViews finishes. After that, a dialog lists every KnownSpecies value
   * and passes the choice to AcquireFabSelectionListener; the dialog is tied to disposables.
   */
  private fun setAcquireFabListener(fab: ExtendedFloatingActionButton) {
    fab.setOnClickListener {
      if (!initializedViews) {
        return@setOnClickListener
      }
      showSpeciesSelectionDialog(
          activity!!,
          KnownSpecies.values().asList(),
          AcquireFabSelectionListener(this)
      ).disposeTo(disposables)
    }
  }

  /**
   * Read from the error icon's visibility. Setting true shows the error and hides the spinner, and
   * false does the reverse, so exactly one of the two is visible after a set.
   */
  private var showChartError: Boolean
    get() = chartError.visibility == View.VISIBLE
    set(value) {
      if (value) {
        chartProgress.visibility = View.GONE
        chartError.visibility = View.VISIBLE
      } else {
        chartProgress.visibility = View.VISIBLE
        chartError.visibility = View.GONE
      }
    }

  /**
   * Uses the cached chart when chartCache already holds one for this record; otherwise
   * reportController generates it. On failure, the error icon and an indefinite snackbar with the
   * readable message appear. On success, the image is loaded through Glide.
   */
  private suspend fun generateOrLoadChartImage() {
    fun showErrorMessage(message: String) {
      val snackbar = Snackbar.make(
          root,
          message,
          Snackbar.LENGTH_INDEFINITE
      )
      snackbar.show()
    }

    if (chartCache.isInCache(recordId!!)) {
      showChartError = false
      loadChartImage()
      return
    }

    when (val result = reportController.generateChartImage(recordId!!)) {
      is GenerateReportResult.Failed -> {
        showChartError = true
        showErrorMessage(result.readableMessage)
      }
      is GenerateReportResult.Success -> {
        showChartError = false
        loadChartImage()
      }
    }
  }

  private suspend fun showGraphicsPage() {
    // Setting the flag and notifying the adapter raises the page count from 4 to 5, so the chart
    // tab appears before the image is ready.
    adapter.showChartView = true
    adapter.notifyDataSetChanged()

    generateOrLoadChartImage()
  }

  /**
   * An unsaved record has nothing stored, so the screen just closes. Otherwise it closes only
   * after the repository deletes the record, and a failure is only logged, leaving the screen
   * open.
   */
  private fun deleteRecord() {
    if (recordId == null) {
      router.popCurrentController()
      return
    }

    scope.launch {
      dataRepo.deleteRecord(recordId!!).fold(
          {
            router.popCurrentController()
          },
          {
            getLogger().e(it) { "Couldn't delete record ($recordId)" }
          }
      )
    }
  }

  /**
   * Starts from the loaded record's builder, so fields no page edits keep their stored values;
   * otherwise it uses a fresh builder carrying recordId, which is null for a new record. Every
   * page's collector writes into it, so all pages must be bound first. On success, recordId takes
   * the saved id, so later saves, reports and deletion target the same record.
   */
  internal suspend fun saveRecord(): Result<AnestheticRecord> {
    val builder = record?.builder()
        ?: recordBuilder()
            .apply { id = recordId }

    collectInfoData(builder)
    collectPreData(builder)
    collectProtocolData(builder)
    collectPostData(builder)
    return dataRepo.saveAnestheticRecord(builder.build(), true)
        .onSuccess {
          recordId = it.id
        }
  }

  /**
   * Saves the current form first so the PDF matches it, then generates the PDF for recordId, which
   * that save has just set. The spinner is hidden on both outcomes, and errors show a dialog with
   * the message or a generic fallback.
   */
  private fun generatePdf() {
    fun showError(message: String?) {
      val dialog = AlertDialog.Builder(activity!!)
          .setTitle(R.string.inp_error)
          .setMessage(message ?: activity!!.getString(R.string.inp_error_occurred))
          .create()
      dialog.disposeTo(disposables)
      dialog.show()
    }

    if (!initializedViews) {
      return
    }

    progressBar.isIndeterminate = true
    progressBar.show()

    scope.launch {
      saveRecord().fold(
          { _ ->
            val result = reportController.generatePdf(recordId!!)
            progressBar.hide()
            when (result) {
              is GenerateReportResult.Failed ->
                showError(result.readableMessage)
              is GenerateReportResult.Success ->
                showPdfSnackbar(result.file)
            }
          },
          { e ->
            progressBar.hide()
            getLogger().e(e) { "Couldn't save record before generating the PDF" }
            showError(activity?.getString(R.string.inp_db_error))
          }
      )
    }
  }

  /**
   * Opens the PDF through a content URI from the FileProvider authority.
   * FLAG_GRANT_READ_URI_PERMISSION lets the viewer read the file, and FLAG_ACTIVITY_NO_HISTORY
   * keeps the viewer out of the history stack.
   */
  private fun showPdfSnackbar(file: File) {
    return activity!!.makeSnackbar(
        root,
        R.string.inp_pdf_generated_successfully
    )
        .setAction(activity!!.getString(R.string.inp_open)) {
          val intent = Intent(Intent.ACTION_VIEW)
          val uri = FileProvider.getUriForFile(activity!!, "vet.inpulse.inmonitor.fileprovider", file)
          intent.setDataAndType(uri, "application/pdf")
          intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NO_HISTORY
          startActivity(intent)
        }
        .show()
  }

  /**
   * Only the ids of held items are saved; an item that is not held stores a null id.
   */
  private fun collectInfoData(record: AnestheticRecordBuilder) {
    record.patientId = patientItem?.id

    record.procedureDescription = procedure.text.toString()

    // A blank reference code is replaced by the start time, formatted as
    // year_month_day__hour_minute. SimpleDateFormat accepts the Long as epoch milliseconds.
    val refCode = if (referenceCode.text.isNullOrBlank()) {
      val dateFormatter = SimpleDateFormat("yyyy_MM_dd__HH_mm", Locale.getDefault())
      dateFormatter.format(anesthesiaStartTime)
    } else {
      referenceCode.text.toString()
    }

    record.refCode = refCode

    record.responsibleId = responsibleItem?.id
    record.surgeonId = surgeonItem?.id
    record.auxiliary1Id = aux1Item?.id
    record.auxiliary2Id = aux2Item?.id
    record.establishmentId = establishmentItem?.id
  }

  /**
   * Empty or unparsable text becomes null. For example, "80" gives 80, "80.5" in an integer field
   * gives null, and "38.5" for temperature gives 38.5.
   */
  private fun collectPreData(record: AnestheticRecordBuilder) {
    record.cardiacFrequency = cardiacFrequency.text.toString().toIntOrNull()
    record.respiratoryFrequency = respiratoryFrequency.text.toString().toIntOrNull()
    record.temperature = temperature.text.toString().toFloatOrNull()
    record.crt = crt.text.toString().toFloatOrNull()
    record.hoursInFasting = hoursFasting.text.toString().toIntOrNull()
    record.state = selectedPatientState
    record.asaClassification = selectedAsa
    record.painScale = selectedPain
    record.hydrationLevel = selectedHydration
    record.preEvalExams = otherExams.text.toString()
    record.preEvalDrugs = ongoingDrugs.text.toString()
  }

  private fun collectProtocolData(record: AnestheticRecordBuilder) {
    record.ventilation = selectedVentilation
    // Times are saved as held; the pickers are where a start later than the end gets resolved.
    record.anesthesiaStart = anesthesiaStartTime
    record.anesthesiaEnd = anesthesiaEndTime
    record.regionalBlock = localBlock.text.toString()
    record.preanestheticMedication = preAnestheticMedication.text.toString()
    record.anestheticInductionMedication = anestheticInductionMedication.text.toString()
  }

  private fun collectPostData(record: AnestheticRecordBuilder) {
    record.postAnestheticMedication = medication.text.toString()
    record.postAnestheticComments = observations.text.toString()
  }

  /**
   * Binds and fills all four pages, installs the toolbar menu and only then sets initializedViews,
   * which unlocks the menu, FAB and PDF. Every menu item returns false before that, and delete
   * asks for confirmation first.
   */
  private suspend fun initViews(root: View) {
    initInfoPage(root)
    initPrePage(root)
    initProtocolPage(root)
    initPostPage(root)

    setMenu(R.menu.record_profile_menu)
    toolbar.setOnMenuItemClickListener { item ->
      if (!initializedViews) {
        return@setOnMenuItemClickListener false
      }
      when (item.itemId) {
        R.id.save -> {
          scope.launch {
            // The result is not inspected here; on success, saveRecord itself updates recordId.
            saveRecord()
          }
          true
        }
        R.id.generate_pdf -> {
          generatePdf()
          true
        }
        R.id.delete -> {
          AlertDialog.Builder(activity!!)
              .setMessage(R.string.inp_delete_record_q)
              .setNeutralButton(R.string.inp_cancel) { _, _ -> }
              .setPositiveButton(R.string.inp_delete) { _, _ -> deleteRecord() }
              .show()
              .disposeTo(disposables)
          true
        }
        else -> false
      }
    }

    initializedViews = true
  }

  /**
   * Does nothing for a new record. On success, it stores the record, shows the chart page when
   * hasData is set, and then fills the pages. On failure, the pages are not initialized and
   * initializedViews stays false.
   */
  private suspend fun loadRecordAndInit(view: View) {
    val id = recordId ?: return
    dataRepo.loadAnestheticRecord(id).fold(
        { i ->
          record = i
          if (hasData) {
            getLogger().i { "Record $id has data, showing chart page" }
            showGraphicsPage()
          }
          initViews(view)
        },
        { e ->
          getLogger().e(e) { "Couldn't load record ($recordId)" }
        }
    )
  }

  private fun loadChartImage() {
    // Glide loads the chart bitmap for recordId into the scale view. A failure shows the error
    // icon, while success hides both spinner and icon and hands the bitmap to the view.
    createGlideRequest(chartImageView, recordId!!)
        .into(object : CustomViewTarget<SubsamplingScaleImageView, Bitmap>(chartImageView) {

          override fun onLoadFailed(errorDrawable: Drawable?) {
            showChartError = true
          }

          override fun onResourceReady(
              resource: Bitmap,
              transition: Transition<in Bitmap>?
          ) {
            chartProgress.visibility = View.GONE
            chartError.visibility = View.GONE

            chartImageView.setImage(ImageSource.cachedBitmap(resource))
          }

          // Left empty, so clearing the request does not reset the view.
          override fun onResourceCleared(placeholder: Drawable?) {

          }
        })
  }

  /**
   * Pages are views already present in the layout. instantiateItem only looks them up by id and
   * destroyItem does nothing, so pages are never created or removed, only shown.
   */
  private class RecordEditPagerAdapter(
      val textArray: Array<CharSequence>
  ) : PagerAdapter() {

    /**
     * While false, the count stays at 4 and the chart page at position 4 is never requested.
     */
    var showChartView = false

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
      return container.findViewById<View>(when (position) {
        0 -> R.id.info_root
        1 -> R.id.pre_root
        2 -> R.id.protocol_root
        3 -> R.id.post_root
        4 -> R.id.record_chart_page
        else -> 0
      })!!
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
      // instantiateItem returns the page view itself as the key, so equality with the view
      // identifies the page.
      return view == `object`
    }

    override fun getCount(): Int {
      return if (showChartView) 5 else 4
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {

    }

    override fun getPageTitle(position: Int): CharSequence? {
      // Reads the title for the same position the pager is showing, so the array needs an entry
      // for every counted page.
      return textArray[position]
    }
  }

  companion object {

    /**
     * Keys read by the init block to restore recordId and hasData.
     */
    const val KEY_ID = "RecordEditController.recordId"
    const val KEY_HAS_DATA = "RecordEditController.hasData"

    /**
     * Each listing reports back with its own code, so the codes must stay distinct for
     * onItemPicked to fill the right field.
     */
    const val PATIENT_REQ_CODE = 1
    const val ESTABLISHMENT_REQ_CODE = 201

    const val RESPONSIBLE_REQ_CODE = 101
    const val SURGEON_REQ_CODE = 102
    const val AUX1_REQ_CODE = 103
    const val AUX2_REQ_CODE = 104

    /**
     * The request code onActivityResult expects from the acquisition screen.
     */
    const val RECORD_DATA_REQ_CODE = 300

    @JvmStatic
    fun newRecord(): RecordEditController {
      return RecordEditController(Bundle())
    }

    @JvmStatic
    fun editRecord(recordId: UUID, hasData: Boolean = false): RecordEditController {
      return RecordEditController(
          Bundle()
              .apply {
                putString(KEY_ID, recordId.toString())
                putBoolean(KEY_HAS_DATA, hasData)
              })
    }
  }
}
