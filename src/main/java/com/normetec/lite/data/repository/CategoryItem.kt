/*
 * Immutable value holding a category's id, name, icon and count.
 */
package com.normetec.lite.data.repository

data class CategoryItem(
    val id: Int,
    val name: String,
    val icon: String,
    val count: Int
)
