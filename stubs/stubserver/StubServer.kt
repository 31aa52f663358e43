// Stands in for the app's remote servers (config/agreement server, feedback server, image-effect
// server and the portrait cut-out service): a small local HTTP program on 127.0.0.1 that the
// setting R.string.server_base_url points at. The effects are plain pixel filters.
package stubserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer

import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong
import javax.imageio.ImageIO
import kotlin.math.abs
import kotlin.math.roundToInt

object StubServer {

    /** One request as it arrived. */
    data class Received(val method: String, val path: String, val body: String)

    private val kept = CopyOnWriteArrayList<Received>()
    val received: List<Received> get() = kept

    private const val EFFECTS = "rest/2.0/image-process/v1/"
    private var server: HttpServer? = null
    private var pool: ExecutorService? = null
    private val logId = AtomicLong(1000)

    private val pages = mapOf(
        1 to ("agreement/privacy.html" to "隐私政策"),
        2 to ("agreement/user.html" to "用户协议"),
        7 to ("agreement/sdk_list.html" to "SDK服务协议与第三方个人信息共享清单"),
        8 to ("agreement/permission_list.html" to "已收集的敏感权限清单")
    )

    @Synchronized
    fun start(port: Int = 8765) {
        if (server != null) return
        System.setProperty("java.awt.headless", "true")
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        s.createContext("/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                try { answer(exchange, 500, "application/json", error(e.toString())) } catch (ignored: Exception) { }
            } finally {
                exchange.close()
            }
        }
        val threads = Executors.newFixedThreadPool(4) { r -> Thread(r, "StubServer").apply { isDaemon = true } }
        s.executor = threads
        s.start()
        server = s
        pool = threads
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        pool?.shutdownNow()
        server = null
        pool = null
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimStart('/')
        val body = String(exchange.requestBody.readBytes(), Charsets.UTF_8)
        kept.add(Received(exchange.requestMethod, path, body))
        val base = "http://" + (exchange.requestHeaders.getFirst("Host") ?: "127.0.0.1") + "/"
        val effect = if (path.startsWith(EFFECTS)) effects[path.removePrefix(EFFECTS)] else null
        when {
            path == "api/agreement/config" -> {
                val data = pages.map { (type, page) ->
                    mapOf("protocolType" to type, "protocolUrl" to base + page.first)
                }
                answer(exchange, 200, "application/json", Gson().toJson(mapOf("code" to 200, "msg" to "ok", "data" to data)))
            }
            pages.values.any { it.first == path } -> {
                val title = pages.values.first { it.first == path }.second
                val html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>$title</title></head>" +
                        "<body><h1>$title</h1><p>本页说明本应用的$title。</p></body></html>"
                answer(exchange, 200, "text/html; charset=utf-8", html)
            }
            path == "api/feedback" && exchange.requestMethod == "POST" -> {
                val content = json(body)?.get("content")?.takeIf { !it.isJsonNull }?.asString
                val reply = if (content.isNullOrBlank()) mapOf("code" to 400, "msg" to "反馈内容不能为空")
                else mapOf("code" to 200, "msg" to "提交成功，感谢您的反馈")
                answer(exchange, 200, "application/json", Gson().toJson(reply))
            }
            effect != null && exchange.requestMethod == "POST" -> {
                val fields = form(body)
                val image = decodeImage(fields["image"])
                if (image == null) {
                    answer(exchange, 400, "application/json", error("image format error"))
                } else {
                    val out = effect(image, fields)
                    answer(exchange, 200, "application/json",
                        Gson().toJson(mapOf("log_id" to logId.incrementAndGet(), "image" to encodePng(out))))
                }
            }
            path == "api/portrait/cutout" && exchange.requestMethod == "POST" -> {
                val image = decodeImage(json(body)?.get("image")?.takeIf { !it.isJsonNull }?.asString)
                if (image == null) {
                    answer(exchange, 400, "application/json", error("image format error"))
                } else {
                    answer(exchange, 200, "application/json",
                        Gson().toJson(mapOf("code" to 200, "image" to encodePng(cutOut(image)))))
                }
            }
            else -> answer(exchange, 404, "application/json", error("not found: $path"))
        }
    }

    private val effects: Map<String, (BufferedImage, Map<String, String>) -> BufferedImage> = mapOf(
        "selfie_anime" to { img, _ -> posterize(img, 4) },
        "colourize" to { img, _ -> colourize(img) },
        "image_quality_enhance" to { img, _ -> scale(img, img.width * 2, img.height * 2) },
        "style_trans" to { img, f -> if (f["option"] == "cartoon") cartoon(img) else posterize(img, 6) },
        "dehaze" to { img, _ -> stretch(img) },
        "contrast_enhance" to { img, _ -> contrast(img, 1.5) },
        "stretch_restore" to { img, _ -> restoreAspect(img) }
    )

    // ---- HTTP helpers

    private fun answer(exchange: HttpExchange, status: Int, type: String, text: String) {
        val bytes = text.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", type)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun error(msg: String) = Gson().toJson(mapOf("error_code" to 1, "error_msg" to msg))

    private fun json(body: String): JsonObject? =
        try { Gson().fromJson(body, JsonObject::class.java) } catch (e: Exception) { null }

    private fun form(body: String): Map<String, String> = body.split('&').filter { it.isNotEmpty() }.associate {
        val i = it.indexOf('=')
        if (i < 0) URLDecoder.decode(it, "UTF-8") to ""
        else URLDecoder.decode(it.substring(0, i), "UTF-8") to URLDecoder.decode(it.substring(i + 1), "UTF-8")
    }

    private fun decodeImage(base64: String?): BufferedImage? {
        if (base64.isNullOrEmpty()) return null
        return try {
            ImageIO.read(ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)))
        } catch (e: Exception) {
            null
        }
    }

    private fun encodePng(img: BufferedImage): String {
        val out = ByteArrayOutputStream()
        ImageIO.write(img, "png", out)
        return Base64.getEncoder().encodeToString(out.toByteArray())
    }

    // ---- pixel filters

    private fun clamp(v: Double) = v.roundToInt().coerceIn(0, 255)
    private fun r(p: Int) = (p shr 16) and 0xff
    private fun g(p: Int) = (p shr 8) and 0xff
    private fun b(p: Int) = p and 0xff
    private fun rgb(r: Int, g: Int, b: Int) = (0xff shl 24) or (r shl 16) or (g shl 8) or b
    private fun grey(p: Int) = 0.299 * r(p) + 0.587 * g(p) + 0.114 * b(p)

    private fun pixels(img: BufferedImage) = img.getRGB(0, 0, img.width, img.height, null, 0, img.width)

    private fun image(w: Int, h: Int, px: IntArray, alpha: Boolean = false): BufferedImage {
        val out = BufferedImage(w, h, if (alpha) BufferedImage.TYPE_INT_ARGB else BufferedImage.TYPE_INT_RGB)
        out.setRGB(0, 0, w, h, px, 0, w)
        return out
    }

    private fun map(img: BufferedImage, f: (Int) -> Int) =
        image(img.width, img.height, pixels(img).map(f).toIntArray())

    private fun level(v: Int, levels: Int) = (v * levels / 256) * 255 / (levels - 1)

    private fun posterize(img: BufferedImage, levels: Int) =
        map(img) { rgb(level(r(it), levels), level(g(it), levels), level(b(it), levels)) }

    /** Warm tint of each pixel's grey level. */
    private fun colourize(img: BufferedImage) = map(img) {
        val y = grey(it)
        rgb(clamp(y * 1.08 + 24), clamp(y * 0.94 + 8), clamp(y * 0.72))
    }

    private fun scale(img: BufferedImage, w: Int, h: Int): BufferedImage {
        val out = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
        val g2 = out.createGraphics()
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR)
        g2.drawImage(img, 0, 0, w, h, null)
        g2.dispose()
        return out
    }

    /** Sobel edges drawn black over a posterized picture. */
    private fun cartoon(img: BufferedImage): BufferedImage {
        val w = img.width
        val h = img.height
        val src = pixels(img)
        val y = DoubleArray(src.size) { grey(src[it]) }
        fun at(x: Int, yy: Int) = y[yy.coerceIn(0, h - 1) * w + x.coerceIn(0, w - 1)]
        val out = IntArray(src.size) { i ->
            val x = i % w
            val yy = i / w
            val gx = at(x + 1, yy - 1) + 2 * at(x + 1, yy) + at(x + 1, yy + 1) -
                    at(x - 1, yy - 1) - 2 * at(x - 1, yy) - at(x - 1, yy + 1)
            val gy = at(x - 1, yy + 1) + 2 * at(x, yy + 1) + at(x + 1, yy + 1) -
                    at(x - 1, yy - 1) - 2 * at(x, yy - 1) - at(x + 1, yy - 1)
            val p = src[i]
            if (abs(gx) + abs(gy) > 160) rgb(0, 0, 0) else rgb(level(r(p), 4), level(g(p), 4), level(b(p), 4))
        }
        return image(w, h, out)
    }

    /** Per-channel contrast stretch of the used range to 0..255. */
    private fun stretch(img: BufferedImage): BufferedImage {
        val px = pixels(img)
        val ch = listOf<(Int) -> Int>({ r(it) }, { g(it) }, { b(it) })
        val lo = ch.map { c -> px.minOf { c(it) } }
        val hi = ch.map { c -> px.maxOf { c(it) } }
        fun s(v: Int, k: Int) = if (hi[k] == lo[k]) v else (v - lo[k]) * 255 / (hi[k] - lo[k])
        return image(img.width, img.height, px.map { rgb(s(r(it), 0), s(g(it), 1), s(b(it), 2)) }.toIntArray())
    }

    /** Spreads the values away from the mean grey level by factor. */
    private fun contrast(img: BufferedImage, factor: Double): BufferedImage {
        val px = pixels(img)
        val mean = px.sumOf { grey(it) } / px.size
        fun c(v: Int) = clamp((v - mean) * factor + mean)
        return image(img.width, img.height, px.map { rgb(c(r(it)), c(g(it)), c(b(it))) }.toIntArray())
    }

    /** Rescales the height so the picture gets the nearest usual aspect ratio. */
    private fun restoreAspect(img: BufferedImage): BufferedImage {
        val ratio = img.width.toDouble() / img.height
        val target = listOf(1.0, 4.0 / 3, 3.0 / 4, 16.0 / 9, 9.0 / 16).minByOrNull { abs(it - ratio) }!!
        return scale(img, img.width, (img.width / target).roundToInt().coerceAtLeast(1))
    }

    /** Makes the background transparent: everything joined to the border in the border's colour. */
    private fun cutOut(img: BufferedImage): BufferedImage {
        val w = img.width
        val h = img.height
        val px = pixels(img)
        val border = (0 until w).flatMap { listOf(it, (h - 1) * w + it) } +
                (0 until h).flatMap { listOf(it * w, it * w + w - 1) }
        val rr = border.sumOf { r(px[it]) } / border.size
        val gg = border.sumOf { g(px[it]) } / border.size
        val bb = border.sumOf { b(px[it]) } / border.size
        fun near(p: Int): Boolean {
            val dr = r(p) - rr
            val dg = g(p) - gg
            val db = b(p) - bb
            return dr * dr + dg * dg + db * db < 60 * 60
        }
        val clear = BooleanArray(px.size)
        val queue = IntArray(px.size)
        var head = 0
        var tail = 0
        for (i in border) if (!clear[i] && near(px[i])) { clear[i] = true; queue[tail++] = i }
        while (head < tail) {
            val i = queue[head++]
            val x = i % w
            val y = i / w
            for (n in intArrayOf(if (x > 0) i - 1 else -1, if (x < w - 1) i + 1 else -1,
                    if (y > 0) i - w else -1, if (y < h - 1) i + w else -1)) {
                if (n >= 0 && !clear[n] && near(px[n])) { clear[n] = true; queue[tail++] = n }
            }
        }
        val out = IntArray(px.size) { if (clear[it]) 0 else px[it] or (0xff shl 24) }
        return image(w, h, out, alpha = true)
    }
}

fun main(args: Array<String>) {
    val port = args.firstOrNull()?.toIntOrNull() ?: 8765
    StubServer.start(port)
    println("StubServer on http://127.0.0.1:$port/")
    Thread.currentThread().join()
}
