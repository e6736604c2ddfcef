package client.plugins

import org.koin.core.definition.KoinDefinition
import org.koin.dsl.bind
import kotlin.reflect.KClass

// Adds the class to the list of types, then registers it under the key built from it.
fun KoinDefinition<*>.install(
    clazz: KClass<*>
): KoinDefinition<*> =
    @Suppress("UNCHECKED_CAST")
    (this as KoinDefinition<Any>).bind(clazz as KClass<Any>)
