/*
 * Registers the app's Glide loaders, taking their dependencies from Koin while Glide sets up its
 * registry. The String model that createGlideRequest loads reaches the record data cache qualified
 * as the chart image cache and comes back as a ByteBuffer. Network URLs are fetched through
 * OkHttp.
 */
package vet.inpulse.inmonitor.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import java.io.InputStream
import java.nio.ByteBuffer
import okhttp3.OkHttpClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named
import vet.inpulse.core.android.RecordDataCache
import vet.inpulse.inmonitor.RecordDataCacheType
import vet.inpulse.inmonitor.utils.CacheModelLoaderFactory

@GlideModule
class InMonitorGlideModule : AppGlideModule(), KoinComponent {
    /**
     * prepend puts the cache loader ahead of Glide's built-in String loaders, so it is tried
     * first. replace drops the existing GlideUrl-to-InputStream loaders in favour of the OkHttp
     * one. Either get() call throws if Koin has no matching definition.
     */
    override fun registerComponents(
        context: Context,
        glide: Glide,
        registry: Registry
    ) {
        // String models are resolved from the chart image record data cache
        registry
            .prepend(
                String::class.java,
                ByteBuffer::class.java,
                CacheModelLoaderFactory(
                    get<RecordDataCache>(named(RecordDataCacheType.CHART_IMAGE))
                )
            )
        // URL loads go through the shared OkHttp client
        registry
            .replace(
                GlideUrl::class.java,
                InputStream::class.java,
                OkHttpUrlLoader.Factory(
                    get<OkHttpClient>()
                )
            )
    }
}
