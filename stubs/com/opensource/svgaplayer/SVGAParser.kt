// Stand-in for SVGAPlayer's SVGAParser (com.opensource.svgaplayer, not served here). Decodes SVGA
// movies from assets, streams and URLs: 2.x files (zlib-deflated protobuf MovieEntity) and 1.x
// files (ZIP with movie.spec JSON and PNGs). Completion or error is posted to the main thread;
// local sources are read at once, URLs on a worker thread (downloads are kept in cacheDir/svga).
package com.opensource.svgaplayer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import org.json.JSONObject
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.net.URL
import java.security.MessageDigest
import java.util.zip.Inflater
import java.util.zip.ZipInputStream

class SVGAParser(context: Context?) {

    interface ParseCompletion {
        fun onComplete(videoItem: SVGAVideoEntity)
        fun onError()
    }

    private var appContext: Context? = context?.applicationContext
    private val mainHandler = Handler(Looper.getMainLooper())

    fun init(context: Context) {
        appContext = context.applicationContext
    }

    fun decodeFromAssets(name: String, callback: ParseCompletion?) {
        val ctx = appContext
        if (ctx == null) {
            deliver(null, callback)
            return
        }
        val entity = try {
            ctx.assets.open(name).use { decode(it.readBytes()) }
        } catch (e: Exception) {
            null
        }
        deliver(entity, callback)
    }

    /** playCallback（调用方只传 null）与 alias（日志名）不影响解码 */
    fun decodeFromInputStream(
        inputStream: InputStream, cacheKey: String, callback: ParseCompletion?,
        closeInputStream: Boolean = true, playCallback: Any? = null, alias: String? = null,
    ) {
        val entity = try {
            // cacheKey is ignored in this stub, whereas the library uses it to cache what it
            // unpacks from the stream.
            decode(inputStream.readBytes())
        } catch (e: Exception) {
            null
        } finally {
            if (closeInputStream) inputStream.close()
        }
        deliver(entity, callback)
    }

    fun decodeFromURL(url: URL, callback: ParseCompletion?) {
        Thread({
            val entity = try {
                decode(download(url))
            } catch (e: Exception) {
                null
            }
            deliver(entity, callback)
        }, "svga-parser").start()
    }

    private fun download(url: URL): ByteArray {
        val dir = appContext?.let { File(it.cacheDir, "svga") }
        val cached = dir?.let { File(it, md5(url.toString())) }
        if (cached != null && cached.isFile) return cached.readBytes()
        val bytes = url.openStream().use { it.readBytes() }
        if (dir != null && cached != null && (dir.isDirectory || dir.mkdirs())) cached.writeBytes(bytes)
        return bytes
    }

    private fun deliver(entity: SVGAVideoEntity?, callback: ParseCompletion?) {
        if (callback == null) return
        mainHandler.post { if (entity != null) callback.onComplete(entity) else callback.onError() }
    }

    companion object {
        private val shared = SVGAParser(null)

        fun shareParser(): SVGAParser = shared

        private fun md5(text: String): String =
            MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

        /** 按文件头判断：PK 开头为 1.x 的 ZIP，否则按 2.x 的 zlib 压缩 protobuf 解 */
        internal fun decode(bytes: ByteArray): SVGAVideoEntity? {
            if (bytes.size > 4 && bytes[0] == 'P'.code.toByte() && bytes[1] == 'K'.code.toByte()) {
                return decodeZip(bytes)
            }
            return decodeProto(inflate(bytes))
        }

        private fun inflate(bytes: ByteArray): ByteArray {
            val inflater = Inflater()
            inflater.setInput(bytes)
            val out = ByteArrayOutputStream()
            val buf = ByteArray(8192)
            while (!inflater.finished()) {
                val n = inflater.inflate(buf)
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) break
                out.write(buf, 0, n)
            }
            val ok = inflater.finished()
            inflater.end()
            if (!ok) throw IllegalArgumentException("not an SVGA file")
            return out.toByteArray()
        }

        // ---- 2.x: protobuf MovieEntity ----
        private fun decodeProto(data: ByteArray): SVGAVideoEntity? {
            var params: Proto? = null
            val imageBytes = LinkedHashMap<String, ByteArray>()
            val sprites = ArrayList<Proto>()
            val movie = Proto(data)
            while (movie.next()) {
                // Only MovieEntity fields 2 (params), 3 (images) and 4 (sprites) are read. Field 5
                // (audios), which the library plays alongside the frames, falls to skip, so a
                // movie with sound plays silently here.
                when (movie.field) {
                    2 -> params = movie.message()
                    3 -> {
                        val entry = movie.message()
                        var key = ""
                        var value = ByteArray(0)
                        while (entry.next()) when (entry.field) {
                            1 -> key = String(entry.bytes())
                            2 -> value = entry.bytes()
                            else -> entry.skip()
                        }
                        imageBytes[key] = value
                    }
                    4 -> sprites.add(movie.message())
                    else -> movie.skip()
                }
            }
            var w = 0f
            var h = 0f
            var fps = 0
            var frames = 0
            params?.let {
                while (it.next()) when (it.field) {
                    1 -> w = it.float()
                    2 -> h = it.float()
                    3 -> fps = it.varint().toInt()
                    4 -> frames = it.varint().toInt()
                    else -> it.skip()
                }
            }
            if (frames <= 0) return null
            val entity = SVGAVideoEntity(w, h, fps, frames)
            for ((key, value) in imageBytes) bitmap(value)?.let { entity.images[key] = it }
            for (sp in sprites) {
                val sprite = SVGAVideoEntity.Sprite()
                while (sp.next()) when (sp.field) {
                    1 -> sprite.imageKey = String(sp.bytes())
                    2 -> sprite.frames.add(protoFrame(sp.message()))
                    else -> sp.skip()
                }
                entity.sprites.add(sprite)
            }
            return entity
        }

        private fun protoFrame(p: Proto): SVGAVideoEntity.Frame {
            val frame = SVGAVideoEntity.Frame()
            while (p.next()) when (p.field) {
                1 -> frame.alpha = p.float()
                2 -> {
                    val l = p.message()
                    val v = FloatArray(4)
                    while (l.next()) if (l.field in 1..4) v[l.field - 1] = l.float() else l.skip()
                    frame.layout.set(v[0], v[1], v[0] + v[2], v[1] + v[3])
                }
                3 -> {
                    val t = p.message()
                    val v = FloatArray(6)
                    while (t.next()) if (t.field in 1..6) v[t.field - 1] = t.float() else t.skip()
                    frame.transform.setValues(floatArrayOf(v[0], v[2], v[4], v[1], v[3], v[5], 0f, 0f, 1f))
                }
                else -> p.skip()
            }
            return frame
        }

        // ---- 1.x: ZIP with movie.spec ----
        private fun decodeZip(bytes: ByteArray): SVGAVideoEntity? {
            val files = HashMap<String, ByteArray>()
            ZipInputStream(ByteArrayInputStream(bytes)).use { zip ->
                while (true) {
                    val e = zip.nextEntry ?: break
                    if (!e.isDirectory) files[e.name.substringAfterLast('/')] = zip.readBytes()
                }
            }
            files["movie.binary"]?.let { return decodeProto(it) }
            val spec = JSONObject(String(files["movie.spec"] ?: return null))
            val movie = spec.getJSONObject("movie")
            val box = movie.optJSONObject("viewBox")
            val entity = SVGAVideoEntity(
                box?.optDouble("width", 0.0)?.toFloat() ?: 0f,
                box?.optDouble("height", 0.0)?.toFloat() ?: 0f,
                movie.optInt("fps", 20), movie.optInt("frames", 0)
            )
            if (entity.frames <= 0) return null
            spec.optJSONObject("images")?.let { images ->
                for (key in images.keys()) {
                    val name = images.optString(key)
                    val data = files[name] ?: files["$name.png"] ?: files["$key.png"] ?: continue
                    bitmap(data)?.let { entity.images[key] = it }
                }
            }
            val sprites = spec.optJSONArray("sprites")
            for (i in 0 until (sprites?.length() ?: 0)) {
                val js = sprites!!.getJSONObject(i)
                val sprite = SVGAVideoEntity.Sprite()
                sprite.imageKey = js.optString("imageKey")
                val frames = js.optJSONArray("frames")
                for (j in 0 until (frames?.length() ?: 0)) {
                    val jf = frames!!.getJSONObject(j)
                    val frame = SVGAVideoEntity.Frame()
                    frame.alpha = jf.optDouble("alpha", 0.0).toFloat()
                    jf.optJSONObject("layout")?.let {
                        val x = it.optDouble("x", 0.0).toFloat()
                        val y = it.optDouble("y", 0.0).toFloat()
                        frame.layout.set(x, y, x + it.optDouble("width", 0.0).toFloat(), y + it.optDouble("height", 0.0).toFloat())
                    }
                    jf.optJSONObject("transform")?.let {
                        fun f(k: String, d: Double) = it.optDouble(k, d).toFloat()
                        frame.transform.setValues(floatArrayOf(f("a", 1.0), f("c", 0.0), f("tx", 0.0), f("b", 0.0), f("d", 1.0), f("ty", 0.0), 0f, 0f, 1f))
                    }
                    sprite.frames.add(frame)
                }
                entity.sprites.add(sprite)
            }
            return entity
        }

        private fun bitmap(data: ByteArray): Bitmap? = BitmapFactory.decodeByteArray(data, 0, data.size)
    }

    /** protobuf 线格式的最小读取器 */
    private class Proto(private val buf: ByteArray, private var pos: Int = 0, private val end: Int = buf.size) {
        var field = 0
        private var wire = 0

        fun next(): Boolean {
            if (pos >= end) return false
            val tag = varint()
            field = (tag ushr 3).toInt()
            wire = (tag and 7).toInt()
            return true
        }

        fun varint(): Long {
            var result = 0L
            var shift = 0
            while (true) {
                if (pos >= end) throw IllegalArgumentException("truncated SVGA data")
                val b = buf[pos++].toInt()
                result = result or ((b and 0x7f).toLong() shl shift)
                if (b and 0x80 == 0) return result
                shift += 7
            }
        }

        fun float(): Float {
            if (wire != 5) { skip(); return 0f }
            val bits = (buf[pos].toInt() and 0xff) or ((buf[pos + 1].toInt() and 0xff) shl 8) or
                ((buf[pos + 2].toInt() and 0xff) shl 16) or ((buf[pos + 3].toInt() and 0xff) shl 24)
            pos += 4
            return java.lang.Float.intBitsToFloat(bits)
        }

        private fun length(): Int {
            val len = varint().toInt()
            if (len < 0 || pos + len > end) throw IllegalArgumentException("truncated SVGA data")
            return len
        }

        fun bytes(): ByteArray {
            val len = length()
            val out = buf.copyOfRange(pos, pos + len)
            pos += len
            return out
        }

        fun message(): Proto {
            val len = length()
            val p = Proto(buf, pos, pos + len)
            pos += len
            return p
        }

        fun skip() {
            when (wire) {
                0 -> varint()
                1 -> pos += 8
                2 -> {
                    val len = length()
                    pos += len
                }
                5 -> pos += 4
                else -> throw IllegalArgumentException("bad SVGA data")
            }
        }
    }
}
