package com.normetec.lite.utils

import android.util.Log
import java.net.InetAddress
import okhttp3.Dns
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.dnsoverhttps.DnsOverHttps

/**
 * Multi-layer DNS resolver.
 *
 * The DoH resolver is created lazily on first access of [dohDns]. If creating it
 * fails, a resolver using only the hardcoded IPs plus system DNS is used instead.
 *
 * Lookup order:
 * Layer 1 → Hardcoded static IPs
 * Layer 2 → Google DNS DoH
 * Layer 3 → Cloudflare DNS DoH
 * Layer 4 → System DNS (last resort)
 */
object DnsHelper {
    private const val TAG = "DnsHelper"

    // --- LAYER 1: HARDCODED HOST -> IP ADDRESSES ---
    private val HARDCODED_DNS = mapOf(
        "streamhub.example"        to listOf("203.0.113.10"),
        "www.streamhub.example"    to listOf("203.0.113.10"),
        "edge-a.example"           to listOf("203.0.113.11"),
        "edge-b.example"           to listOf("203.0.113.12", "203.0.113.13"),
        "cache-c.example"          to listOf("203.0.113.14", "203.0.113.15"),
        "edge-d.example"           to listOf("203.0.113.16")
    )

    // Lazy: only instantiated on first access of dohDns, falls back to hardcoded + system DNS on failure
    val dohDns: Dns by lazy {
        try {
            // createDoHDns can throw, for example while parsing the URLs or building a resolver.
            // The lazy block runs once, so after a failure the fallback stays in use for the rest
            // of the process and DoH is never retried.
            createDoHDns()
        } catch (e: Exception) {
            Log.e(TAG, "DoH init failed, using hardcoded + system DNS: ${e.message}")
            createHardcodedOnlyDns()
        }
    }

    /**
     * Safety net if DoH fails: hardcoded IPs + system DNS only.
     */
    private fun createHardcodedOnlyDns(): Dns {
        return object : Dns {
            override fun lookup(hostname: String): List<InetAddress> {
                // Map keys are lowercase, so the hostname is lowered before lookup; DNS names are
                // case-insensitive.
                val hardcoded = HARDCODED_DNS[hostname.lowercase()]
                if (hardcoded != null) {
                    // Entries that fail to parse are dropped. If none remain, resolution falls
                    // through to system DNS rather than failing.
                    val addrs = hardcoded.mapNotNull {
                        try { InetAddress.getByName(it) } catch (_: Exception) { null }
                    }
                    if (addrs.isNotEmpty()) {
                        Log.d(TAG, "Resolved $hostname via hardcoded IP -> ${addrs.first().hostAddress}")
                        return addrs
                    }
                }
                // If system DNS cannot resolve the name, its exception reaches the caller.
                return Dns.SYSTEM.lookup(hostname)
            }
        }
    }

    /**
     * Each DoH provider can hold a lookup for about 2 s to connect plus 2 s to read. A host
     * unknown to both can therefore wait several seconds before system DNS is tried.
     */
    private fun createDoHDns(): Dns {
        // Lightweight OkHttpClient with short timeouts, shared by both DoH resolvers
        val dohClient = okhttp3.OkHttpClient.Builder()
            .connectTimeout(2, java.util.concurrent.TimeUnit.SECONDS)
            .readTimeout(2, java.util.concurrent.TimeUnit.SECONDS)
            .build()

        // Layer 2: Google DoH (bootstrapped via fixed resolver IPs)
        val googleDoh = DnsOverHttps.Builder()
            .client(dohClient)
            .url("https://dns.google/dns-query".toHttpUrl())
            .bootstrapDnsHosts(
                InetAddress.getByName("8.8.8.8"),
                InetAddress.getByName("8.8.4.4")
            )
            .post(true)
            .build()

        // Layer 3: Cloudflare DoH (fallback, also uses POST)
        val cloudflareDoh = DnsOverHttps.Builder()
            .client(dohClient)
            .url("https://cloudflare-dns.com/dns-query".toHttpUrl())
            .bootstrapDnsHosts(
                InetAddress.getByName("1.1.1.1"),
                InetAddress.getByName("1.0.0.1")
            )
            .post(true)
            .build()

        Log.i(TAG, "DNS initialized (Hardcoded IPs for API+streams + Google DoH + Cloudflare DoH + System)")

        return object : Dns {
            override fun lookup(hostname: String): List<InetAddress> {
                // LAYER 1: Hardcoded IPs (instant, zero DNS dependency)
                val hardcoded = HARDCODED_DNS[hostname.lowercase()]
                if (hardcoded != null) {
                    // A table hit with no parseable address does not fail the lookup; it continues
                    // to the DoH layers.
                    val addrs = hardcoded.mapNotNull {
                        try { InetAddress.getByName(it) } catch (_: Exception) { null }
                    }
                    if (addrs.isNotEmpty()) {
                        Log.d(TAG, "Resolved $hostname via hardcoded IP -> ${addrs.first().hostAddress}")
                        return addrs
                    }
                }

                // LAYER 2: Google DoH
                try {
                    // An empty answer counts as a miss and moves on to the next layer, the same as
                    // a caught exception.
                    val dohResult = googleDoh.lookup(hostname)
                    if (dohResult.isNotEmpty()) {
                        Log.d(TAG, "Resolved $hostname via Google DoH -> ${dohResult.first().hostAddress}")
                        return dohResult
                    }
                } catch (e: Exception) {
                    Log.w(TAG, "Google DoH failed for $hostname: ${e.message}")
                }

                // LAYER 3: Cloudflare DoH
                try {
                    val cfResult = cloudflareDoh.lookup(hostname)
                    if (cfResult.isNotEmpty()) {
                        Log.d(TAG, "Resolved $hostname via Cloudflare DoH -> ${cfResult.first().hostAddress}")
                        return cfResult
                    }
                } catch (e: Exception) {
                    Log.w(TAG, "Cloudflare DoH failed for $hostname: ${e.message}")
                }

                // LAYER 4: System DNS (last resort)
                Log.w(TAG, "All DoH failed for $hostname, falling back to system DNS")
                // Unlike the DoH layers, this call is not wrapped, so a failure here is what the
                // caller sees.
                return Dns.SYSTEM.lookup(hostname)
            }
        }
    }
}
