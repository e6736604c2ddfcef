package com.google.common.io;

import j$.util.stream.Stream;
import j$.util.stream.Stream$VivifiedWrapper;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Path;

public abstract class a1_2 {
    // Wraps the platform stream of lines into the desugared stream type.
    public static Stream a(Path path, Charset charset) throws IOException {
        // Files.lines reads lazily and keeps the file open until the stream is closed.
        return Stream$VivifiedWrapper.convert(java.nio.file.Files.lines(path, charset));
    }
}
