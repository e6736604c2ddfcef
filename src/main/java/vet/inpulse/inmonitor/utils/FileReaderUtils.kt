/*
 * Streams a raw resource as a backpressured Flowable of lines. generate opens a fresh buffered
 * source for each subscriber, emits one line per request, and closes the source when the stream
 * ends or is cancelled.
 */
package vet.inpulse.inmonitor.utils

import android.content.Context

import androidx.annotation.RawRes

import io.reactivex.rxjava3.core.Emitter
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.BiConsumer

import okio.BufferedSource
import okio.buffer
import okio.source

fun readStringsFromRes(context: Context, @RawRes res: Int): Flowable<String> {
    return Flowable.generate<String, BufferedSource>(
        {
            val stream = context.resources.openRawResource(res)
            stream.source().buffer()
        },
        BiConsumer<BufferedSource, Emitter<String>> { source, emitter ->
            when {
                // Checking exhausted first makes the stream complete after the last line;
                // readUtf8Line strips line terminators.
                source.exhausted() -> emitter.onComplete()
                else -> source.readUtf8Line()?.apply {
                    emitter.onNext(this)
                }
            }
        },
        BufferedSource::close
    )
}
