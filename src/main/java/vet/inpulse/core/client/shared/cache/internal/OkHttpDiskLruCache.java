package vet.inpulse.core.client.shared.cache.internal;

import java.io.File;
import okhttp3.internal.cache.DiskLruCache;
import okhttp3.internal.concurrent.TaskRunner;
import okhttp3.internal.io.FileSystem;

/** Makes OkHttp's DiskLruCache, whose constructor OkHttp 4 keeps Kotlin-internal (public to Java), on OkHttp's own task runner. */
final class OkHttpDiskLruCache {
    private OkHttpDiskLruCache() {
    }

    static DiskLruCache create(FileSystem fileSystem, File directory, int appVersion, int valueCount, long maxSize) {
        return new DiskLruCache(fileSystem, directory, appVersion, valueCount, maxSize, TaskRunner.INSTANCE);
    }
}
