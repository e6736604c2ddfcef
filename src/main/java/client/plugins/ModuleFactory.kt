/*
 * Wraps Koin's `module` builder, passing the singleton flag and declaration block straight
 * through.
 */
package client.plugins

import org.koin.core.module.Module
import org.koin.dsl.module

fun createModule(
    isSingleton: Boolean = false,
    moduleDeclaration: Module.() -> Unit
): Module = module(
    isSingleton, moduleDeclaration
)
