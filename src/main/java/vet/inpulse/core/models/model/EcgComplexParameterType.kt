/*
 * Lists measurable ECG complex parameters, each tagged with the unit string for its values.
 */
package vet.inpulse.core.models.model

enum class EcgComplexParameterType(val unit: String) {
    AMP_P("mV"),
    AMP_Q("mV"),
    AMP_R("mV"),
    AMP_S("mV"),
    AMP_T("mV"),

    REF_P("mV"),
    REF_QRS("mV"),
    REF_T("mV"),

    DUR_P("ms"),
    DUR_T("ms"),
    DUR_QRS("ms"),

    INT_QT("ms"),
    INT_QT_C("ms"),
    SEG_ST("ms"),
    INT_PR("ms"),
    SEG_PR("ms"),
    BASELINE("mV"),
    GAP_ST("mV"),
    /**
     * Its unit combines voltage and time.
     */
    INTEGRAL_T("mV.mS"),
}
