/*
 * Writes NIBP streams as float samples through FloatStreamWriter, storing the given header with
 * NibpStreamHeader's serializer.
 */
package vet.inpulse.core.client.persistence.streams.types

import java.io.File
import vet.inpulse.core.client.persistence.streams.controller.StreamId

import vet.inpulse.core.client.persistence.streams.internal.FloatStreamWriter

/**
 * maxPieceSizeBytes defaults to 2048*1024 = 2,097,152 bytes and is passed on unchanged.
 */
class NibpStreamWriter(header: NibpStreamHeader, folder: File, name: StreamId, maxPieceSizeBytes: Long = 2048*1024) :
    FloatStreamWriter<NibpStreamHeader>(folder, name, header, NibpStreamHeader.serializer(), maxPieceSizeBytes)
