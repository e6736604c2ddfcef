package client.plugins

import ba.b_2
import ba.e_2
import kotlin.reflect.KClass

// Adds the class to the list of types, then registers it under the key built from it.
fun e_2.install(
    clazz: KClass<*>
): e_2 = apply {
    // Returns the receiver, so calls on it can be chained.
    a().c().run {
        g(e() + clazz)
    }

    b_2.a(
        clazz,
        a().c().c(),
        a().c().d()
    ).run {
        b().j(this, a())
    }
}
