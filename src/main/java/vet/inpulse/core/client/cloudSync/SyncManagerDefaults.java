package vet.inpulse.core.client.cloudSync;

import kotlinx.coroutines.flow.Flow;

public abstract class SyncManagerDefaults {
    // Each set bit of mask replaces the matching argument with its default value.
    public static Flow synchronizeDatabaseDefault(SyncManager self, boolean isIdempotent, boolean forceNetwork, int mask, Object marker) {
        // A non-null marker fails fast, before any argument is read.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: synchronizeDatabase");
        }
        // With mask 3 isIdempotent becomes true and forceNetwork false; with mask 0 the passed values are used.
        return self.synchronizeDatabase(((mask & 1) != 0) ? true : isIdempotent, ((mask & 2) != 0) ? false : forceNetwork);
    }
}
