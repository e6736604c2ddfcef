/*
 * Supplies the ReportController by asking the component's Koin container for it with the stored
 * qualifier and parameters on every invoke call, returning it untyped as Any?.
 */
package vet.inpulse.inmonitor.profiles

import kotlin.jvm.functions.Function0
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import vet.inpulse.inmonitor.utils.ReportController

class ReportControllerInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Any?> {
    override fun invoke(): Any? = component.getKoin().get<ReportController>(qualifier, parameters)
}
