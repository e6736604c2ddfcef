/*
 * Helpers for Android dialogs, toasts, navigation, dates and RxJava threading. The date and time
 * pickers turn the chosen values into epoch milliseconds through convertDateToEpoch and setFields.
 * The time-only picker then passes the result through getTimeBasedOnReference, which moves a time
 * of day into the 24-hour window centred on a reference instant. Dialogs are tied to a
 * CompositeDisposable so that disposing it dismisses them.
 */
package vet.inpulse.inmonitor.utils

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler
import com.google.android.material.snackbar.Snackbar

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Calendar
import java.util.UUID

import vet.inpulse.core.models.model.AnestheticRecord
import vet.inpulse.inmonitor.BaseController
import vet.inpulse.inmonitor.R

/**
 * Adds a RunnableDisposable that calls dismiss() to the composite, then returns the same dialog so
 * the call can be chained.
 */
fun Dialog.disposeTo(disposable: CompositeDisposable): Dialog {
    disposable.add(RunnableDisposable { dismiss() })
    return this
}

/**
 * Opens two dialogs in sequence: the time picker is created only inside the date picker's
 * callback. The result is built by convertDateToEpoch with seconds left at 0, and months are
 * zero-based as in Calendar.
 */
fun openDateTimePickerDialog(
    context: Context,
    disposables: CompositeDisposable,
    startingTime: Calendar = Calendar.getInstance(),
    onTimePicked: (epoch: Long) -> Unit
) {
    val (translatedStartingYear, translatedStartingMonth, startingDay) = startingTime.yearMonthDay
    val (translatedHour, translatedMinute) = startingTime.hoursMinutesSeconds

    val datePicker = DatePickerDialog(
        context,
        { _, year, monthOfYear, dayOfMonth ->
            val timePicker = TimePickerDialog(
                context,
                { _, hourOfDay, minute ->
                    onTimePicked(
                        convertDateToEpoch(
                            year = year,
                            month = monthOfYear,
                            dayOfMonth = dayOfMonth,
                            hours = hourOfDay,
                            minutes = minute
                        )
                    )
                },
                translatedHour,
                translatedMinute,
                true
            )
            timePicker.show()
            // This runs on every date pick, so each time picker opened this way adds its own entry
            // to the composite.
            disposables.add(RunnableDisposable { timePicker.dismiss() })
        },
        translatedStartingYear,
        translatedStartingMonth,
        startingDay
    )
    datePicker.show()
    disposables.add(RunnableDisposable { datePicker.dismiss() })
}

/**
 * Puts the clock time of `time` on the calendar date of `reference`, then shifts it by one day if
 * it lands more than 12 hours away. Example: with reference D 23:00 and time 01:00, the value
 * becomes D 01:00, which is 22 h earlier than the reference, so the result is D+1 01:00.
 */
fun getTimeBasedOnReference(reference: Long, time: Long): Long {
    val refCal = reference.toCalendar()

    val (refYear, refMonth, refDay) = refCal.yearMonthDay

    val (hour, minute, second) = time.toCalendar().hoursMinutesSeconds

    // setFields first resets the calendar to the epoch, so the milliseconds of `time` are dropped,
    // and only the copied fields survive.
    val timeCal = time.toCalendar()
    timeCal.setFields(
        year = refYear,
        month = refMonth,
        dayOfMonth = refDay,
        hours = hour,
        minutes = minute,
        seconds = second
    )

    val halfDayInMillis = 12L * 60 * 60 * 1000
    val oneDayInMillis = 24L * 60 * 60 * 1000

    // The comparisons are strict, so a value exactly 12 hours from the reference stays on the
    // reference date.
    return when {
        timeCal.msSinceEpoch < reference - halfDayInMillis -> {
            // Value is from next day
            timeCal.msSinceEpoch + oneDayInMillis
        }
        timeCal.msSinceEpoch > reference + halfDayInMillis -> {
            // Value is from previous day
            timeCal.msSinceEpoch - oneDayInMillis
        }
        else -> {
            // Value is from same window
            timeCal.msSinceEpoch
        }
    }
}

fun Context.showToast(message: String, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, message, duration).show()
}

fun Context.showToast(@StringRes stringRes: Int, duration: Int = Toast.LENGTH_SHORT) {
    showToast(getString(stringRes), duration)
}

/**
 * The snackbar is only created, not shown; the caller must call show(). Its default duration is
 * indefinite.
 */
fun Context.makeSnackbar(view: View, @StringRes msgRes: Int, duration: Int = Snackbar.LENGTH_INDEFINITE): Snackbar {
    return Snackbar.make(view, getString(msgRes), duration)
}

/**
 * Uses the same fade for pushing and for popping, so back navigation mirrors the forward
 * transition.
 */
fun Router.pushWithFade(controller: Controller) {
    pushController(
        RouterTransaction.with(controller)
            .pushChangeHandler(FadeChangeHandler())
            .popChangeHandler(FadeChangeHandler())
    )
}

/**
 * Time-only picker. The date comes from refTime, and the picked time is normalised against
 * refTime, so picking 00:30 with refTime at 23:50 yields 00:30 of the next day. The returned
 * Disposable dismisses the dialog, and the caller must keep it.
 */
fun openTimePickerDialog(
    context: Context,
    refTime: Calendar = Calendar.getInstance(),
    startingTime: Calendar = Calendar.getInstance(),
    onTimePicked: (epoch: Long) -> Unit
): Disposable {

    val (refYear, refMonth, refDay) = refTime.yearMonthDay

    val (translatedHour, translatedMinute) = startingTime.hoursMinutesSeconds

    val timePicker = TimePickerDialog(
        context,
        { _, hourOfDay, minute ->
            val pickedTimeEpoch = convertDateToEpoch(
                refYear,
                refMonth,
                refDay,
                hourOfDay,
                minute
            )
            val pickedTimeBasedOnRef =
                getTimeBasedOnReference(refTime.msSinceEpoch, pickedTimeEpoch)
            onTimePicked(
                pickedTimeBasedOnRef
            )
        },
        translatedHour,
        translatedMinute,
        true
    )

    timePicker.show()
    return RunnableDisposable { timePicker.dismiss() }
}

/**
 * activity is dereferenced with !!, so this throws unless the controller is attached to an
 * activity.
 */
fun BaseController.openDateTimePickerDialog(
    time: Calendar = Calendar.getInstance(),
    onTimePicked: (epoch: Long) -> Unit
) {
    openDateTimePickerDialog(
        activity!!,
        disposables,
        time,
        onTimePicked
    )
}

/**
 * MONTH is zero-based (January is 0), matching what DatePickerDialog and setFields expect.
 */
val Calendar.yearMonthDay: YearMonthDay
    get() {
        return YearMonthDay(
            get(Calendar.YEAR),
            get(Calendar.MONTH),
            get(Calendar.DAY_OF_MONTH)
        )
    }

/**
 * HOUR_OF_DAY gives the 0–23 hour, which suits the 24-hour pickers opened above.
 */
val Calendar.hoursMinutesSeconds: HoursMinutesSeconds
    get() {
        return HoursMinutesSeconds(
            get(Calendar.HOUR_OF_DAY),
            get(Calendar.MINUTE),
            get(Calendar.SECOND)
        )
    }

/**
 * UUID.fromString throws IllegalArgumentException on malformed input.
 */
fun String.toUuid(): UUID {
    return UUID.fromString(this)
}

fun recordBuilder() = AnestheticRecordBuilder()

/**
 * Copies the listed record fields into a builder, so an existing record can be edited and rebuilt.
 */
fun AnestheticRecord.builder() = AnestheticRecordBuilder(
    recordStart = recordStart,
    anesthesiaEnd = anesthesiaEnd,
    anestheticInductionMedication = anestheticInductionMedication,
    asaClassification = asaClassification,
    auxiliary1Id = auxiliary1Id,
    auxiliary2Id = auxiliary2Id,
    cardiacFrequency = cardiacFrequency,
    crt = crt,
    establishmentId = establishmentId,
    hoursInFasting = hoursInFasting,
    hydrationLevel = hydrationLevel,
    painScale = painScale,
    patientId = patientId,
    postAnestheticComments = postAnestheticComments,
    postAnestheticMedication = postAnestheticMedication,
    preEvalDrugs = preEvalDrugs,
    preEvalExams = preEvalExams,
    preanestheticMedication = preanestheticMedication,
    procedureDescription = procedureDescription,
    refCode = refCode,
    regionalBlock = regionalBlock,
    respiratoryFrequency = respiratoryFrequency,
    responsibleId = responsibleId,
    state = state,
    surgeonId = surgeonId,
    temperature = temperature,
    ventilation = ventilation,
    id = id,
    deleted = deleted,
    lastModified = lastModified
)

/**
 * An exception thrown by the lambda is delivered as onError instead of being thrown to the caller.
 */
fun completableFromCallable(callable: () -> Unit): Completable = Completable.fromCallable(callable)

/**
 * Uses the device's default time zone. Calendar is lenient by default, so out-of-range values roll
 * over; with all defaults, day 0 of January 1970 becomes 31 December 1969.
 */
fun convertDateToEpoch(
    year: Int = 1970,
    month: Int = 0,
    dayOfMonth: Int = 0,
    hours: Int = 0,
    minutes: Int = 0,
    seconds: Int = 0
): Long {
    return Calendar.getInstance().apply {
        setFields(
            year,
            month,
            dayOfMonth,
            hours,
            minutes,
            seconds
        )
    }.msSinceEpoch
}

fun Calendar.setFields(
    year: Int = 1970,
    month: Int = 0,
    dayOfMonth: Int = 0,
    hours: Int = 0,
    minutes: Int = 0,
    seconds: Int = 0
) {
    // Resetting to the epoch clears leftover fields such as milliseconds from the calendar's
    // earlier value before the fields below are set.
    this.timeInMillis = 0
    set(Calendar.YEAR, year)
    set(Calendar.MONTH, month)
    set(Calendar.DAY_OF_MONTH, dayOfMonth)
    set(Calendar.HOUR_OF_DAY, hours)
    set(Calendar.MINUTE, minutes)
    set(Calendar.SECOND, seconds)
}

val Calendar.msSinceEpoch: Long
    get() = timeInMillis

fun Long.toCalendar(): Calendar {
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = this
    return calendar
}

fun Number.setText(view: TextView) {
    view.text = this.toString()
}

/**
 * Matches runs of Unicode combining diacritical marks, such as the accents left separate after
 * decomposition.
 */
private val REGEX_UNACCENT = "\\p{InCombiningDiacriticalMarks}+".toRegex()

fun AlertDialog.disposeTo(disposable: CompositeDisposable): AlertDialog {
    disposable.add(RunnableDisposable { dismiss() })
    return this
}

/**
 * Adds itself to the composite and returns itself so the call can be chained.
 */
fun Disposable.disposeTo(disposables: CompositeDisposable): Disposable {
    disposables.add(this)
    return this
}

/**
 * Ties this subscription's lifetime to the controller's composite.
 */
fun Disposable.addToComposite(controller: BaseController) {
    controller.disposables.add(this)
}

/**
 * The upstream work runs on the io scheduler, and results are delivered on the Android main
 * thread. The three overloads below do the same for Maybe, Observable and Single.
 */
fun Completable.subsIoObserveMain(): Completable =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T : Any> Maybe<T>.subsIoObserveMain(): Maybe<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T : Any> Observable<T>.subsIoObserveMain(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T : Any> Single<T>.subsIoObserveMain(): Single<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/**
 * The neutral button only closes the dialog. A retry button is added only when retryAction is
 * non-null. The dialog is shown at once and returned, so it can be passed to disposeTo.
 */
fun showErrorDialog(
    context: Context,
    title: String,
    message: String,
    retryAction: (() -> Unit)? = null
) : AlertDialog {
    val builder = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setNeutralButton(R.string.mb_continue) { _, _ -> }

    retryAction?.also { r ->
        builder.setPositiveButton(R.string.mb_retry) { _, _ ->  r.invoke() }
    }

   return builder.show()
}
