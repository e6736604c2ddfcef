// Renderer of the backend stand-in's PDF generator (for runs and tests on this machine): a plain PDF that lists
// the posted report data as text lines, and a plain PNG chart that draws each timed series of the posted data.
// Hand-written minimal formats, not the maker's report layout.
package stubs.backend

import com.fasterxml.jackson.databind.JsonNode
import java.awt.BasicStroke
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

object BackendRenderer {
    /** The posted JSON as "path: value" lines; an array of objects gives one line per element. */
    fun lines(node: JsonNode?, path: String = ""): List<String> = when {
        node == null || node.isNull -> emptyList()
        node.isObject && node.all { it.isValueNode } && path.endsWith("]") ->
            listOf("$path: " + node.fields().asSequence().joinToString(", ") { "${it.key}=${it.value.asText()}" })
        node.isObject -> node.fields().asSequence().flatMap { lines(it.value, if (path.isEmpty()) it.key else "$path.${it.key}") }.toList()
        node.isArray -> node.flatMapIndexed { i, item -> lines(item, "$path[$i]") }
        else -> listOf("$path: ${node.asText()}")
    }

    /** A PDF 1.4 of A4 pages in Helvetica 9 pt, 70 lines a page, long lines cut at 110 characters. */
    fun pdf(lines: List<String>): ByteArray {
        val pages = lines.ifEmpty { listOf("") }.chunked(70)
        val objects = mutableListOf("<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [${pages.indices.joinToString(" ") { "${4 + 2 * it} 0 R" }}] /Count ${pages.size} >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>")
        pages.forEachIndexed { i, page ->
            val text = page.joinToString(" Tj T*\n", "BT /F1 9 Tf 11 TL 40 800 Td\n", " Tj\nET") { line ->
                "(" + line.take(110).map { if (it.code > 255) '?' else it }.joinToString("")
                    .replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ")"
            }
            objects += "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents ${5 + 2 * i} 0 R >>"
            objects += "<< /Length ${text.toByteArray(Charsets.ISO_8859_1).size} >>\nstream\n$text\nendstream"
        }
        val out = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, body ->
            out.length.also { out.append("${i + 1} 0 obj\n$body\nendobj\n") }
        }
        val xref = out.length
        out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { out.append("%010d 00000 n \n".format(it)) }
        out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return out.toString().toByteArray(Charsets.ISO_8859_1)
    }

    /**
     * A white chart [width] wide (9:16 high): every array of objects that carry a time ("time" or
     * "measurementTime") gives one line per numeric field, over the common time span, each scaled to its own range.
     */
    fun chart(data: JsonNode?, width: Int): ByteArray {
        val series = mutableListOf<List<Pair<Long, Double>>>()
        fun collect(node: JsonNode) {
            val timed = node.isArray && node.size() > 0 && node.all { it.isObject && (it.has("time") || it.has("measurementTime")) }
            if (timed) node.first().fields().asSequence().filter { it.value.isNumber && it.key != "time" && it.key != "measurementTime" }.forEach { f ->
                series += node.map { (it["time"] ?: it["measurementTime"]).asLong() to it[f.key].asDouble() }
            } else node.forEach(::collect)
        }
        data?.let(::collect)
        val w = width.coerceIn(16, 8192)
        val h = w * 9 / 16
        val image = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = Color.WHITE
        g.fillRect(0, 0, w, h)
        g.color = Color.GRAY
        g.drawRect(20, 20, w - 40, h - 40)
        val times = series.flatten().map { it.first }
        val (t0, t1) = (times.minOrNull() ?: 0L) to (times.maxOrNull() ?: 1L)
        val colours = listOf(Color.RED, Color.BLUE, Color(0, 140, 0), Color.MAGENTA, Color.ORANGE, Color.CYAN.darker(), Color.BLACK)
        g.stroke = BasicStroke(2f)
        series.forEachIndexed { i, points ->
            val (v0, v1) = points.minOf { it.second } to points.maxOf { it.second }
            val xs = points.map { 20 + ((it.first - t0).toDouble() / (t1 - t0).coerceAtLeast(1) * (w - 40)).toInt() }
            val ys = points.map { h - 20 - ((it.second - v0) / (v1 - v0).takeIf { d -> d > 0 }.let { d -> d ?: 2.0 } * (h - 40)).toInt() }
            g.color = colours[i % colours.size]
            g.drawPolyline(xs.toIntArray(), ys.toIntArray(), points.size)
        }
        g.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }
}
