/*
 * A stateless singleton whose invocation yields the fixed start() FALSE result text.
 */
package vet.inpulse.libcomm.core.io.engine

private object StartReturnedFalse : () -> String {
    override fun invoke() = "start(): returning FALSE"
}
