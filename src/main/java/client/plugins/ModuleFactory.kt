package client.plugins

import ga.a_2

/**
 * Runs the declaration block on a new module, non-singleton by default.
 */
fun createModule(
    isSingleton: Boolean = false,
    moduleDeclaration: a_2.() -> Unit
): a_2 = a_2(
    isSingleton
).apply(moduleDeclaration)
