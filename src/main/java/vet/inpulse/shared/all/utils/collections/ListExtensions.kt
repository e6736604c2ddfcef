package vet.inpulse.shared.all.utils.collections

/** The elements from index to the end, as a view of this list. */
fun <T> List<T>.fromIndex(index: Int): List<T> = subList(index, size)
