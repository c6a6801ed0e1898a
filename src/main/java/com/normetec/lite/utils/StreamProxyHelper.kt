package com.normetec.lite.utils

/**
 * Helper to route Akamai/Cloudflare/CloudFront CDN stream URLs through the
 * stream proxy at <proxy>/?url=...
 */
object StreamProxyHelper {

    private const val PROXY_BASE_URL = "https://streamhub.example/proxy/"

    /**
     * Determines if this stream URL needs proxy routing.
     * Routes through proxy:
     *   - URLs containing "akamai", "cloudflare" or "cloudfront"
     * Direct (no proxy):
     *   - Local / private network addresses
     *   - URLs already on the proxy's own hosts
     */
    fun needsProxy(url: String): Boolean {
        // Local or private network address
        if (url.startsWith("http://localhost") ||
            url.startsWith("http://127.0.0.1") ||
            url.startsWith("http://192.168.") ||
            url.startsWith("http://10.")) {
            // Checked first, so a local address whose path mentions a CDN word is still loaded
            // directly.
            return false
        }
        
        // Already on the proxy's own hosts
        if (url.contains("streamhub.example") || url.contains("relay.example")) {
            // Must come before the CDN check. A proxied URL still carries its target host inside
            // the encoded query, so without this it would be wrapped a second time.
            return false
        }
        
        // CDN-hosted streams
        if (url.contains("akamai") || 
            url.contains("cloudflare") || 
            url.contains("cloudfront")) {
            // Plain substring match: these words anywhere in the URL, including the path or query,
            // select the proxy.
            return true
        }
        
        return false
    }

    /**
     * Wraps a stream URL through the proxy.
     *
     * @param url The direct CDN stream URL
     * @return Proxy URL if routing is needed, otherwise the original URL
     */
    fun proxyUrl(url: String): String {
        return if (needsProxy(url)) {
            "${PROXY_BASE_URL}?url=${java.net.URLEncoder.encode(url, "UTF-8")}"
        } else {
            url
        }
    }

    /**
     * Returns standard HTTP headers to send with stream requests.
     */
    fun getBypassHeaders(): Map<String, String> {
        return mapOf(
            "User-Agent" to "StreamLite/3.5.15 (Android)",
            "Accept" to "*/*",
            "Accept-Encoding" to "gzip, deflate",
            "Connection" to "keep-alive"
        )
    }

    /**
     * Checks if the given URL is an HLS stream (contains ".m3u8", case-insensitive).
     */
    fun isAdaptiveStream(url: String): Boolean {
        return url.contains(".m3u8", ignoreCase = true)
    }

    /**
     * Provides a fallback URL: a proxied URL falls back to the direct URL,
     * a direct URL that needs proxying falls back to its proxied form.
     */
    fun getFallbackUrl(primaryUrl: String): String? {
        if (primaryUrl.startsWith(PROXY_BASE_URL)) {
            // Was proxied -> fallback to direct version
            val encoded = primaryUrl.substringAfter("url=")
            return try {
                java.net.URLDecoder.decode(encoded, "UTF-8")
            } catch (e: Exception) {
                // Malformed % escapes make decode throw, which is reported here as no fallback.
                null
            }
        }
        return if (needsProxy(primaryUrl)) {
            proxyUrl(primaryUrl)
        } else {
            null  // No fallback available
        }
    }
}
