/*
 * Glide factory that builds a CacheModelLoader bound to the RecordDataCache it was given. It
 * ignores multiFactory, and teardown has nothing to release.
 */
package vet.inpulse.inmonitor.utils

import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory

import vet.inpulse.core.android.RecordDataCache

import java.nio.ByteBuffer

/**
 * [ModelLoaderFactory] that supports [CacheModelLoader]s
 */
class CacheModelLoaderFactory(private val cache: RecordDataCache): ModelLoaderFactory<String, ByteBuffer> {

    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<String, ByteBuffer>
        = CacheModelLoader(cache)

    override fun teardown() {
    }
}
