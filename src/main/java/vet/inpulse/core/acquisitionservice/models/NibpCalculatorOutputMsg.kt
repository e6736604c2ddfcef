/*
 * Offers a Kotlin builder syntax for the NibpCalculatorOutputMsg protobuf message and its three
 * nested messages: Calculating, Failed and Success. Each Dsl class wraps one mutable protobuf
 * Builder and keeps no state of its own, so every property write and list call goes straight to
 * that builder. The inline functions calculating, failed and success make a fresh builder with
 * newBuilder(), wrap it with _create, run the caller's block against the wrapper, and then call
 * _build to return an immutable message. On the outer message, calculating, success and failed
 * share one output case, and outputCase reports which of them is currently set.
 */
package vet.inpulse.core.acquisitionservice.models

/**
 * The object only groups the Dsl classes and the three builder functions under one name; it holds
 * no fields.
 */
object NibpCalculatorOutputMsgKt {
  /**
   * Wraps a single NibpCalculatorOutputMsg.Builder; the private constructor means instances only
   * come from _create, so a Dsl never exists without a builder behind it.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: NibpCalculatorOutputMsg.Builder
  ) {
    companion object {
      /**
       * Marked PublishedApi so that public inline functions, which are expanded at the caller, may
       * call this internal factory; JvmSynthetic hides it from Java callers.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: NibpCalculatorOutputMsg.Builder): Dsl = Dsl(builder)
    }

    /**
     * Delegates to the builder's build(); the builder stays usable afterward, so a later edit and
     * a second _build produce a second, separate message.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): NibpCalculatorOutputMsg = _builder.build()

    /**
     * Reading returns whatever Calculating the builder holds, which is the default instance rather
     * than null when the field is unset; writing makes calculating the active output case.
     */
    var calculating: vet.inpulse.core.acquisitionservice.models.NibpCalculatorOutputMsg.Calculating
      @JvmName("getCalculating")
      get() = _builder.getCalculating()
      @JvmName("setCalculating")
      set(value) {
        _builder.setCalculating(value)
      }
    /**
     * As with any member of a protobuf oneof, this clears only if calculating is the active case;
     * if success or failed is set, it leaves that member alone.
     */
    fun clearCalculating() {
      _builder.clearCalculating()
    }
    /**
     * @return Whether the calculating field is set.
     */
    fun hasCalculating(): Boolean {
      return _builder.hasCalculating()
    }

    /**
     * Shares the output case with calculating and failed; assigning success replaces whichever of
     * those two was set before.
     */
    var success: vet.inpulse.core.acquisitionservice.models.NibpCalculatorOutputMsg.Success
      @JvmName("getSuccess")
      get() = _builder.getSuccess()
      @JvmName("setSuccess")
      set(value) {
        _builder.setSuccess(value)
      }
    /**
     * Has no effect unless success is the active output case.
     */
    fun clearSuccess() {
      _builder.clearSuccess()
    }
    /**
     * @return Whether the success field is set.
     */
    fun hasSuccess(): Boolean {
      return _builder.hasSuccess()
    }

    /**
     * Shares the output case with calculating and success; assigning failed replaces either of
     * them.
     */
    var failed: vet.inpulse.core.acquisitionservice.models.NibpCalculatorOutputMsg.Failed
      @JvmName("getFailed")
      get() = _builder.getFailed()
      @JvmName("setFailed")
      set(value) {
        _builder.setFailed(value)
      }
    fun clearFailed() {
      _builder.clearFailed()
    }
    /**
     * @return Whether the failed field is set.
     */
    fun hasFailed(): Boolean {
      return _builder.hasFailed()
    }

    /**
     * A plain Long with no has method: reading 0 cannot be told apart from never having been set.
     */
    var measurementTime: kotlin.Long
      @JvmName("getMeasurementTime")
      get() = _builder.getMeasurementTime()
      @JvmName("setMeasurementTime")
      set(value) {
        _builder.setMeasurementTime(value)
      }
    /**
     * Resets measurementTime to 0; it does not touch the output case.
     */
    fun clearMeasurementTime() {
      _builder.clearMeasurementTime()
    }

    /**
     * Read-only view of which of calculating, success or failed is set, or the not-set case after
     * clearOutput or on a fresh builder.
     */
    val outputCase: NibpCalculatorOutputMsg.OutputCase
      @JvmName("getOutputCase")
      get() = _builder.getOutputCase()

    /**
     * Clears whichever of calculating, success or failed is active, leaving measurementTime as it
     * was.
     */
    fun clearOutput() {
      _builder.clearOutput()
    }
  }

  /**
   * The JvmName starting with a dash is not a legal Java identifier, which keeps this function out
   * of Java code. Because CalculatingKt.Dsl exposes no fields, calling calculating { } returns an
   * empty Calculating message whatever the block does.
   */
  @kotlin.jvm.JvmName("-initializecalculating")
  inline fun calculating(block: vet.inpulse.core.acquisitionservice.models.NibpCalculatorOutputMsgKt.CalculatingKt.Dsl.() -> kotlin.Unit): NibpCalculatorOutputMsg.Calculating =
    vet.inpulse.core.acquisitionservice.models.NibpCalculatorOutputMsgKt.CalculatingKt.Dsl._create(NibpCalculatorOutputMsg.Calculating.newBuilder()).apply { block() }._build()

  /**
   * Holds only the Dsl for Calculating, which offers no setters, so every message built through it
   * is identical to the default instance.
   */
  object CalculatingKt {
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    class Dsl private constructor(
      private val _builder: NibpCalculatorOutputMsg.Calculating.Builder
    ) {
      companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: NibpCalculatorOutputMsg.Calculating.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): NibpCalculatorOutputMsg.Calculating = _builder.build()
    }
  }

  /**
   * Builds a Failed message: for example, failed { message = text } returns a Failed whose message
   * equals text, while an empty block yields an empty message string.
   */
  @kotlin.jvm.JvmName("-initializefailed")
  inline fun failed(block: vet.inpulse.core.acquisitionservice.models.NibpCalculatorOutputMsgKt.FailedKt.Dsl.() -> kotlin.Unit): NibpCalculatorOutputMsg.Failed =
    vet.inpulse.core.acquisitionservice.models.NibpCalculatorOutputMsgKt.FailedKt.Dsl._create(NibpCalculatorOutputMsg.Failed.newBuilder()).apply { block() }._build()

  object FailedKt {
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    class Dsl private constructor(
      private val _builder: NibpCalculatorOutputMsg.Failed.Builder
    ) {
      companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: NibpCalculatorOutputMsg.Failed.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): NibpCalculatorOutputMsg.Failed = _builder.build()

      /**
       * A non-null Kotlin String that writes straight to the builder; clearMessage sets it back to
       * the empty string.
       */
      var message: kotlin.String
        @JvmName("getMessage")
        get() = _builder.getMessage()
        @JvmName("setMessage")
        set(value) {
          _builder.setMessage(value)
        }
      fun clearMessage() {
        _builder.clearMessage()
      }
    }
  }

  /**
   * Builds a Success message by running the block against a fresh SuccessKt.Dsl; lists and indexes
   * not set in the block keep their protobuf defaults of empty and 0.
   */
  @kotlin.jvm.JvmName("-initializesuccess")
  inline fun success(block: vet.inpulse.core.acquisitionservice.models.NibpCalculatorOutputMsgKt.SuccessKt.Dsl.() -> kotlin.Unit): NibpCalculatorOutputMsg.Success =
    vet.inpulse.core.acquisitionservice.models.NibpCalculatorOutputMsgKt.SuccessKt.Dsl._create(NibpCalculatorOutputMsg.Success.newBuilder()).apply { block() }._build()

  object SuccessKt {
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    class Dsl private constructor(
      private val _builder: NibpCalculatorOutputMsg.Success.Builder
    ) {
      companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: NibpCalculatorOutputMsg.Success.Builder): Dsl = Dsl(builder)
      }

      /**
       * Returns the finished Success built from every add, set and clear call made so far on this
       * wrapper.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): NibpCalculatorOutputMsg.Success = _builder.build()

      /**
       * Marker type for the rawBloodPressure list.
       */
      class RawBloodPressureProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
      /**
       * Each read wraps the builder's current list in a new DslList. The RawBloodPressureProxy
       * type argument makes the extension functions below apply only to this list, so
       * rawBloodPressure += x and deflation += x go to different builder methods even though both
       * lists hold Float.
       */
      public val rawBloodPressure: com.google.protobuf.kotlin.DslList<kotlin.Float, RawBloodPressureProxy>
        @kotlin.jvm.JvmSynthetic
        get() = com.google.protobuf.kotlin.DslList(
          _builder.getRawBloodPressureList()
        )
      /**
       * @param value The rawBloodPressure to add.
       */
      @kotlin.jvm.JvmSynthetic
      @JvmName("addRawBloodPressure")
      fun com.google.protobuf.kotlin.DslList<kotlin.Float, RawBloodPressureProxy>.add(value: kotlin.Float) {
        // The DslList receiver only selects which overload runs; the value is appended through the
        // builder, so the change is visible on the next read of rawBloodPressure.
        _builder.addRawBloodPressure(value)
      }
      /**
       * @param value The rawBloodPressure to add.
       */
      @kotlin.jvm.JvmSynthetic
      @JvmName("plusAssignRawBloodPressure")
      operator fun com.google.protobuf.kotlin.DslList<kotlin.Float, RawBloodPressureProxy>.plusAssign(value: kotlin.Float) {
        // Lets rawBloodPressure += 1.5f append one element by delegating to add.
        add(value)
      }
      /**
       * @param values The rawBloodPressure to add.
       */
      @kotlin.jvm.JvmSynthetic
      @JvmName("addAllRawBloodPressure")
      fun com.google.protobuf.kotlin.DslList<kotlin.Float, RawBloodPressureProxy>.addAll(values: kotlin.collections.Iterable<kotlin.Float>) {
        // Appends every element in iteration order; an empty Iterable leaves the list unchanged.
        _builder.addAllRawBloodPressure(values)
      }
      /**
       * @param values The rawBloodPressure to add.
       */
      @kotlin.jvm.JvmSynthetic
      @JvmName("plusAssignAllRawBloodPressure")
      operator fun com.google.protobuf.kotlin.DslList<kotlin.Float, RawBloodPressureProxy>.plusAssign(values: kotlin.collections.Iterable<kotlin.Float>) {
        // Lets rawBloodPressure += listOf(a, b) append both values, in order, through addAll.
        addAll(values)
      }
      /**
       * @param index The index to set the value at.
       * @param value The rawBloodPressure to set.
       */
      @kotlin.jvm.JvmSynthetic
      @JvmName("setRawBloodPressure")
      operator fun com.google.protobuf.kotlin.DslList<kotlin.Float, RawBloodPressureProxy>.set(index: kotlin.Int, value: kotlin.Float) {
        // Replaces the element at index; the index must lie in 0 until the current size, as the
        // builder's list does not grow on set.
        _builder.setRawBloodPressure(index, value)
      }
      @kotlin.jvm.JvmSynthetic
      @JvmName("clearRawBloodPressure")
      fun com.google.protobuf.kotlin.DslList<kotlin.Float, RawBloodPressureProxy>.clear() {
        // Empties the whole rawBloodPressure list; the other three Float lists are separate fields
        // and keep their contents.
        _builder.clearRawBloodPressure()
      }


      /**
       * Marker type for the deflation list.
       */
      class DeflationProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
      /**
       * Same pattern as rawBloodPressure, bound to the deflation list by the DeflationProxy type
       * argument.
       */
      public val deflation: com.google.protobuf.kotlin.DslList<kotlin.Float, DeflationProxy>
        @kotlin.jvm.JvmSynthetic
        get() = com.google.protobuf.kotlin.DslList(
          _builder.getDeflationList()
        )
      /**
       * @param value The deflation to add.
       */
      @kotlin.jvm.JvmSynthetic
      @JvmName("addDeflation")
      fun com.google.protobuf.kotlin.DslList<kotlin.Float, DeflationProxy>.add(value: kotlin.Float) {
        /**
         * Appends one value to deflation through the builder.
         */
        _builder.addDeflation(value)
      }
      /**
       * @param value The deflation to add.
       */
      @kotlin.jvm.JvmSynthetic
      @JvmName("plusAssignDeflation")
      operator fun com.google.protobuf.kotlin.DslList<kotlin.Float, DeflationProxy>.plusAssign(value: kotlin.Float) {
        add(value)
      }
      /**
       * @param values The deflation to add.
       */
      @kotlin.jvm.JvmSynthetic
      @JvmName("addAllDeflation")
      fun com.google.protobuf.kotlin.DslList<kotlin.Float, DeflationProxy>.addAll(values: kotlin.collections.Iterable<kotlin.Float>) {
        // Appends values in order; deflation += values routes here through plusAssign.
        _builder.addAllDeflation(values)
      }
      /**
       * @param values The deflation to add.
       */
      @kotlin.jvm.JvmSynthetic
      @JvmName("plusAssignAllDeflation")
      operator fun com.google.protobuf.kotlin.DslList<kotlin.Float, DeflationProxy>.plusAssign(values: kotlin.collections.Iterable<kotlin.Float>) {
        addAll(values)
      }
      /**
       * @param index The index to set the value at.
       * @param value The deflation to set.
       */
      @kotlin.jvm.JvmSynthetic
      @JvmName("setDeflation")
      operator fun com.google.protobuf.kotlin.DslList<kotlin.Float, DeflationProxy>.set(index: kotlin.Int, value: kotlin.Float) {
        // Index must already exist in deflation; set does not extend the list.
        _builder.setDeflation(index, value)
      }
      @kotlin.jvm.JvmSynthetic
      @JvmName("clearDeflation")
      fun com.google.protobuf.kotlin.DslList<kotlin.Float, DeflationProxy>.clear() {
        _builder.clearDeflation()
      }


      /**
       * Marker type for the oscillometry list.
       */
      class OscillometryProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
      /**
       * Same pattern again, tied to the oscillometry list by OscillometryProxy.
       */
      public val oscillometry: com.google.protobuf.kotlin.DslList<kotlin.Float, OscillometryProxy>
        @kotlin.jvm.JvmSynthetic
        get() = com.google.protobuf.kotlin.DslList(
          _builder.getOscillometryList()
        )
      /**
       * @param value The oscillometry to add.
       */
      @kotlin.jvm.JvmSynthetic
      @JvmName("addOscillometry")
      fun com.google.protobuf.kotlin.DslList<kotlin.Float, OscillometryProxy>.add(value: kotlin.Float) {
        /**
         * Appends a single value to the end of oscillometry.
         */
        _builder.addOscillometry(value)
      }
      /**
       * @param value The oscillometry to add.
       */
      @kotlin.jvm.JvmSynthetic
      @JvmName("plusAssignOscillometry")
      operator fun com.google.protobuf.kotlin.DslList<kotlin.Float, OscillometryProxy>.plusAssign(value: kotlin.Float) {
        add(value)
      }
      /**
       * @param values The oscillometry to add.
       */
      @kotlin.jvm.JvmSynthetic
      @JvmName("addAllOscillometry")
      fun com.google.protobuf.kotlin.DslList<kotlin.Float, OscillometryProxy>.addAll(values: kotlin.collections.Iterable<kotlin.Float>) {
        // Appends each value of the Iterable to oscillometry, keeping its order.
        _builder.addAllOscillometry(values)
      }
      /**
       * @param values The oscillometry to add.
       */
      @kotlin.jvm.JvmSynthetic
      @JvmName("plusAssignAllOscillometry")
      operator fun com.google.protobuf.kotlin.DslList<kotlin.Float, OscillometryProxy>.plusAssign(values: kotlin.collections.Iterable<kotlin.Float>) {
        addAll(values)
      }
      /**
       * @param index The index to set the value at.
       * @param value The oscillometry to set.
       */
      @kotlin.jvm.JvmSynthetic
      @JvmName("setOscillometry")
      operator fun com.google.protobuf.kotlin.DslList<kotlin.Float, OscillometryProxy>.set(index: kotlin.Int, value: kotlin.Float) {
        // Overwrites an existing oscillometry element; index must be below the list size.
        _builder.setOscillometry(index, value)
      }
      @kotlin.jvm.JvmSynthetic
      @JvmName("clearOscillometry")
      fun com.google.protobuf.kotlin.DslList<kotlin.Float, OscillometryProxy>.clear() {
        _builder.clearOscillometry()
      }


      /**
       * Marker type for the envelope list.
       */
      class EnvelopeProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
      /**
       * Same pattern, tied to the envelope list by EnvelopeProxy.
       */
      public val envelope: com.google.protobuf.kotlin.DslList<kotlin.Float, EnvelopeProxy>
        @kotlin.jvm.JvmSynthetic
        get() = com.google.protobuf.kotlin.DslList(
          _builder.getEnvelopeList()
        )
      /**
       * @param value The envelope to add.
       */
      @kotlin.jvm.JvmSynthetic
      @JvmName("addEnvelope")
      fun com.google.protobuf.kotlin.DslList<kotlin.Float, EnvelopeProxy>.add(value: kotlin.Float) {
        /**
         * Appends one value to envelope; envelope += x ends up here.
         */
        _builder.addEnvelope(value)
      }
      /**
       * @param value The envelope to add.
       */
      @kotlin.jvm.JvmSynthetic
      @JvmName("plusAssignEnvelope")
      operator fun com.google.protobuf.kotlin.DslList<kotlin.Float, EnvelopeProxy>.plusAssign(value: kotlin.Float) {
        add(value)
      }
      /**
       * @param values The envelope to add.
       */
      @kotlin.jvm.JvmSynthetic
      @JvmName("addAllEnvelope")
      fun com.google.protobuf.kotlin.DslList<kotlin.Float, EnvelopeProxy>.addAll(values: kotlin.collections.Iterable<kotlin.Float>) {
        // Appends all values to envelope in iteration order.
        _builder.addAllEnvelope(values)
      }
      /**
       * @param values The envelope to add.
       */
      @kotlin.jvm.JvmSynthetic
      @JvmName("plusAssignAllEnvelope")
      operator fun com.google.protobuf.kotlin.DslList<kotlin.Float, EnvelopeProxy>.plusAssign(values: kotlin.collections.Iterable<kotlin.Float>) {
        addAll(values)
      }
      /**
       * @param index The index to set the value at.
       * @param value The envelope to set.
       */
      @kotlin.jvm.JvmSynthetic
      @JvmName("setEnvelope")
      operator fun com.google.protobuf.kotlin.DslList<kotlin.Float, EnvelopeProxy>.set(index: kotlin.Int, value: kotlin.Float) {
        // Replaces envelope[index]; index must lie in 0 until the current size.
        _builder.setEnvelope(index, value)
      }
      @kotlin.jvm.JvmSynthetic
      @JvmName("clearEnvelope")
      fun com.google.protobuf.kotlin.DslList<kotlin.Float, EnvelopeProxy>.clear() {
        // Empties envelope without affecting the other lists or the integer fields.
        _builder.clearEnvelope()
      }


      /**
       * Plain Int with no has method; an unset value reads as 0, the same as an explicit 0.
       */
      var bloodPressureIndexesSystolic: kotlin.Int
        @JvmName("getBloodPressureIndexesSystolic")
        get() = _builder.getBloodPressureIndexesSystolic()
        @JvmName("setBloodPressureIndexesSystolic")
        set(value) {
          _builder.setBloodPressureIndexesSystolic(value)
        }
      fun clearBloodPressureIndexesSystolic() {
        _builder.clearBloodPressureIndexesSystolic()
      }

      /**
       * Plain Int like the systolic value; clearing it sets it back to 0.
       */
      var bloodPressureIndexesMean: kotlin.Int
        @JvmName("getBloodPressureIndexesMean")
        get() = _builder.getBloodPressureIndexesMean()
        @JvmName("setBloodPressureIndexesMean")
        set(value) {
          _builder.setBloodPressureIndexesMean(value)
        }
      fun clearBloodPressureIndexesMean() {
        _builder.clearBloodPressureIndexesMean()
      }

      /**
       * Plain Int; 0 means either unset or set to 0, since there is no has method.
       */
      var bloodPressureIndexesDiastolic: kotlin.Int
        @JvmName("getBloodPressureIndexesDiastolic")
        get() = _builder.getBloodPressureIndexesDiastolic()
        @JvmName("setBloodPressureIndexesDiastolic")
        set(value) {
          _builder.setBloodPressureIndexesDiastolic(value)
        }
      fun clearBloodPressureIndexesDiastolic() {
        _builder.clearBloodPressureIndexesDiastolic()
      }

      /**
       * Separate field from bloodPressureIndexesSystolic; setting one does not change the other.
       */
      var calculatedBloodPressureIndexesSystolic: kotlin.Int
        @JvmName("getCalculatedBloodPressureIndexesSystolic")
        get() = _builder.getCalculatedBloodPressureIndexesSystolic()
        @JvmName("setCalculatedBloodPressureIndexesSystolic")
        set(value) {
          _builder.setCalculatedBloodPressureIndexesSystolic(value)
        }
      fun clearCalculatedBloodPressureIndexesSystolic() {
        _builder.clearCalculatedBloodPressureIndexesSystolic()
      }

      /**
       * Independent of bloodPressureIndexesMean; each keeps its own value.
       */
      var calculatedBloodPressureIndexesMean: kotlin.Int
        @JvmName("getCalculatedBloodPressureIndexesMean")
        get() = _builder.getCalculatedBloodPressureIndexesMean()
        @JvmName("setCalculatedBloodPressureIndexesMean")
        set(value) {
          _builder.setCalculatedBloodPressureIndexesMean(value)
        }
      fun clearCalculatedBloodPressureIndexesMean() {
        _builder.clearCalculatedBloodPressureIndexesMean()
      }

      /**
       * Independent of bloodPressureIndexesDiastolic; reads 0 until set.
       */
      var calculatedBloodPressureIndexesDiastolic: kotlin.Int
        @JvmName("getCalculatedBloodPressureIndexesDiastolic")
        get() = _builder.getCalculatedBloodPressureIndexesDiastolic()
        @JvmName("setCalculatedBloodPressureIndexesDiastolic")
        set(value) {
          _builder.setCalculatedBloodPressureIndexesDiastolic(value)
        }
      fun clearCalculatedBloodPressureIndexesDiastolic() {
        _builder.clearCalculatedBloodPressureIndexesDiastolic()
      }

      /**
       * Plain Int with default 0; nothing here checks it against the list sizes or against
       * rightTrimIndex.
       */
      var leftTrimIndex: kotlin.Int
        @JvmName("getLeftTrimIndex")
        get() = _builder.getLeftTrimIndex()
        @JvmName("setLeftTrimIndex")
        set(value) {
          _builder.setLeftTrimIndex(value)
        }
      fun clearLeftTrimIndex() {
        _builder.clearLeftTrimIndex()
      }

      /**
       * Plain Int with default 0; stored as given, with no ordering check against leftTrimIndex.
       */
      var rightTrimIndex: kotlin.Int
        @JvmName("getRightTrimIndex")
        get() = _builder.getRightTrimIndex()
        @JvmName("setRightTrimIndex")
        set(value) {
          _builder.setRightTrimIndex(value)
        }
      fun clearRightTrimIndex() {
        _builder.clearRightTrimIndex()
      }

      /**
       * Plain Int with default 0; stored as given, with no check against the length of deflation.
       */
      var startDeflationIndex: kotlin.Int
        @JvmName("getStartDeflationIndex")
        get() = _builder.getStartDeflationIndex()
        @JvmName("setStartDeflationIndex")
        set(value) {
          _builder.setStartDeflationIndex(value)
        }
      fun clearStartDeflationIndex() {
        _builder.clearStartDeflationIndex()
      }

      /**
       * Unlike the other Int fields, this one has a has method, so an explicit 0 can be told apart
       * from never set.
       */
      var pulsePerMinute: kotlin.Int
        @JvmName("getPulsePerMinute")
        get() = _builder.getPulsePerMinute()
        @JvmName("setPulsePerMinute")
        set(value) {
          _builder.setPulsePerMinute(value)
        }
      /**
       * After this, hasPulsePerMinute returns false and the getter reads 0.
       */
      fun clearPulsePerMinute() {
        _builder.clearPulsePerMinute()
      }
      /**
       * @return Whether the pulsePerMinute field is set.
       */
      fun hasPulsePerMinute(): kotlin.Boolean {
        // Becomes true once pulsePerMinute is assigned, including an assignment of 0, and stays
        // true until clearPulsePerMinute runs.
        return _builder.hasPulsePerMinute()
      }
    }
  }
}
