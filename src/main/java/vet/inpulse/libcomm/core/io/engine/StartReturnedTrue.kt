/*
 * A stateless singleton whose invocation yields the fixed start() TRUE result text.
 */
package vet.inpulse.libcomm.core.io.engine

private object StartReturnedTrue : () -> String {
    override fun invoke() = "start(): returning TRUE"
}
