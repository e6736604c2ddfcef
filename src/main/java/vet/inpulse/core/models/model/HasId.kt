/*
 * Gives a type a mutable id of type T that may be null.
 */
package vet.inpulse.core.models.model

interface HasId<T> {
    var id: T?
}
