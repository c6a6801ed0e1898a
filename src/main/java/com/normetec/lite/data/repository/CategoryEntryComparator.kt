/*
 * Orders map entries alphabetically by the String second element of each Pair key, ignoring the
 * first element and the value.
 */
package com.normetec.lite.data.repository

internal class CategoryEntryComparator : Comparator<Map.Entry<Pair<*, String>, *>> {
    override fun compare(a: Map.Entry<Pair<*, String>, *>, b: Map.Entry<Pair<*, String>, *>): Int 
        = a.key.second.compareTo(b.key.second)
}
