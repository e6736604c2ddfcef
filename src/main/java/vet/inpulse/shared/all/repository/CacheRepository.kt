package vet.inpulse.shared.all.repository

/**
 * The cache that clientKoinModule registers as a single for the whole app; nothing in the tree
 * reads from it yet, so it declares no members.
 */
class CacheRepository
