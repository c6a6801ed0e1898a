/*
 * Runs the ServiceLocator player against small stream hosts, built on the JDK's HttpServer, to see
 * what the player asks for. Each host records the Range headers of every request by path in
 * ranges. playFrom plays one URL, releases the player, stops the host and reports whether that
 * path was requested. The other tests check that H.264-only mode stays set across player
 * recreation and release, and that a sleep timer started with 1 has fired and stopped after 61 s
 * of main-looper time.
 */
package com.normetec.lite.player

import android.os.Looper
import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.normetec.lite.di.ServiceLocator
import com.normetec.lite.testing.Looping
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetSocketAddress
import java.security.KeyStore
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The player engine's stream requests, codec modes and sleep timer. */
@RunWith(RobolectricTestRunner::class)
class PlayerEngineTest {

    /** Range headers of each request a stream host was sent, by path. */
    private val ranges = ConcurrentHashMap<String, List<String>>()

    /** A stream host on [address] (HTTPS with [keys], password "standin", if given) answering [files] by path. */
    private fun streamHost(address: String, keys: File? = null, files: Map<String, ByteArray> = emptyMap()): HttpServer {
        // Port 0 lets the system pick a free port, which is read back later from server.address.
        val server = if (keys == null) HttpServer.create(InetSocketAddress(address, 0), 0)
        else HttpsServer.create(InetSocketAddress(address, 0), 0).apply {
            // The keystore and its key are both opened with the password standin. Passing null
            // trust managers and a null random source leaves those to the JSSE defaults.
            val store = KeyStore.getInstance("PKCS12").apply { keys.inputStream().use { load(it, "standin".toCharArray()) } }
            val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(store, "standin".toCharArray()) }
            httpsConfigurator = HttpsConfigurator(SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) })
        }
        // Every path reaches this handler. A missing Range header is stored as an empty list, so
        // the key alone still shows that the path was requested.
        server.createContext("/") { ex ->
            ranges[ex.requestURI.path] = ex.requestHeaders["Range"].orEmpty()
            val body = files[ex.requestURI.path]
            // An unknown path gets a 404 with length -1, meaning no body. A known path gets a 200
            // with its exact length.
            ex.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
            body?.let { ex.responseBody.write(it) }
            ex.close()
        }
        return server.apply { start() }
    }

    /** Plays [path] from [server] until [done] (or a player error) and says whether the host was asked for it. */
    private fun playFrom(server: HttpServer, path: String, done: () -> Boolean = { false }): Boolean {
        val exo = ServiceLocator.exoPlayerManager
        exo.initializePlayer()
        val scheme = if (server is HttpsServer) "https" else "http"
        exo.playUrl("$scheme://${server.address.address.hostAddress}:${server.address.port}$path", "hls")
        // The result of until is ignored. The wait ends when done holds, when a player error
        // appears, or after 20 s, and what playFrom returns comes only from ranges.
        Looping.until(20_000) { done() || exo.getPlayer()!!.playerError != null }
        exo.release()
        server.stop(0)
        // remove both answers the question and clears the entry, so a later playFrom of the same
        // path starts without it.
        return ranges.remove(path) != null
    }

    @Test
    fun streamsOverHttpsFromATrustedHostAreFetched() {
        // standin.dir names the folder holding the keystore and falls back to stubs. Any request
        // reaching the host means the TLS handshake with this key succeeded.
        val standIn = File(System.getProperty("standin.dir", "stubs"), "standin.p12")
        assertTrue(playFrom(streamHost("127.0.0.1", standIn), "/a.m3u8") { ranges.isNotEmpty() })
    }

    @Test
    fun aByteRangeSegmentIsAskedForWithItsOwnRangeOnly() {
        val segment = File(System.getProperty("standin.dir", "stubs"), "media/seg0.ts").readBytes()
        // A VOD playlist with one 2-second segment that covers the whole seg0.ts file, given as a
        // byte range from offset 0.
        val playlist = "#EXTM3U\n#EXT-X-VERSION:4\n#EXT-X-TARGETDURATION:2\n#EXT-X-PLAYLIST-TYPE:VOD\n" +
            "#EXTINF:2.0,\n#EXT-X-BYTERANGE:${segment.size}@0\nseg.ts\n#EXT-X-ENDLIST\n"
        val host = streamHost("127.0.0.1", files = mapOf("/live.m3u8" to playlist.toByteArray(), "/seg.ts" to segment))
        playFrom(host, "/live.m3u8") { ranges.containsKey("/seg.ts") }
        // HTTP ranges include both ends, so n bytes at offset 0 are bytes=0-(n-1). For example, a
        // 1,000-byte segment is asked for as bytes=0-999, and nothing else.
        assertEquals(listOf("bytes=0-${segment.size - 1}"), ranges["/seg.ts"])
    }

    @Test
    fun h264OnlyModeHoldsOnARecreatedPlayerAndAfterARelease() {
        val exo = ServiceLocator.exoPlayerManager
        // The lambda reads from whichever player exists at the time of each call, so it also sees
        // the player that recreatePlayerWithSoftwareAudio builds.
        val preferred = { (exo.getPlayer()!!.trackSelector as DefaultTrackSelector).parameters.preferredVideoMimeTypes }
        exo.initializePlayer()
        exo.enableH264OnlyMode()
        // The mode enabled just before must survive the recreation. After a release and a new
        // initializePlayer, enabling it again must still give H.264 alone.
        exo.recreatePlayerWithSoftwareAudio()
        assertEquals(listOf(MimeTypes.VIDEO_H264), preferred())
        exo.release()
        exo.initializePlayer()
        exo.enableH264OnlyMode()
        assertEquals(listOf(MimeTypes.VIDEO_H264), preferred())
        exo.release()
    }

    @Test
    fun aSleepTimerThatRanOutIsNoLongerRunning() {
        var finished = false
        val timer = SleepTimerManager()
        timer.startTimer(1) { finished = true }
        // Idling the main looper for 61 s runs the timer's delayed work without waiting in real
        // time. The test expects the callback to have run and isRunning to be false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertTrue(finished)
        assertFalse(timer.isRunning())
    }
}
