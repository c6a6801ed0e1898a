/*
 * Backs a RecyclerView list of categories. setCategories rebuilds the list from repository items,
 * setSelectedCategory records which id is highlighted, and each holder binds a row and forwards
 * clicks to the constructor callback. Selection is kept only as an id string, and every change
 * redraws the whole list, so the highlight follows whichever rows carry that id.
 */
package com.normetec.lite.ui.adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.normetec.lite.R
import com.normetec.lite.data.repository.CategoryItem

class CategoryAdapterIonic(
    private val onCategoryClick: (Category?) -> Unit
) : RecyclerView.Adapter<CategoryAdapterIonic.CategoryViewHolder>() {

    data class Category(
        val id: String,
        val name: String,
        val icon: String
    )

    /**
     * Starts with an all-channels entry, but setCategories clears the list, so afterwards an all
     * entry exists only if the repository sends id -1.
     */
    private val categories = mutableListOf<Category>()
    /**
     * Null means no explicit choice, and rows with id "all" are then shown as selected.
     */
    private var selectedCategoryId: String? = null

    init {
        categories.add(Category("all", "ALL CHANNELS", "📺"))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_category_ionic, parent, false)
        return CategoryViewHolder(view, onCategoryClick)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(categories[position], selectedCategoryId)
    }

    override fun getItemCount(): Int = categories.size

    // Negative ids are the built-in categories; everything else uses the repository name
fun setCategories(categoryItems: List<CategoryItem>) {
    // For example, id -2 becomes Category("favorites", "FAV", icon), while id 7 named "Sports"
    // becomes Category("Sports", "SPORTS", icon).
    categories.clear()
    // Ids come from names, so two categories with the same name share an id and highlight
    // together.
    val mapped = categoryItems.map { item ->
        Category(
            id = when(item.id) {
                -1 -> "all"
                -2 -> "favorites"
                -3 -> "recent"
                -4 -> "languages"
                else -> item.name
            },
            name = when(item.id) {
                -1 -> "ALL"
                -2 -> "FAV"
                -3 -> "RECENT"
                -4 -> "LANG"
                else -> item.name.uppercase()
            },
            icon = item.icon
        )
    }
    categories.addAll(mapped)
    Log.d("CategoryAdapter", "✅ Loaded ${categories.size} categories from repository")
    notifyDataSetChanged()
}


    fun setSelectedCategory(categoryId: String?) {
        selectedCategoryId = categoryId
        notifyDataSetChanged()
    }

    class CategoryViewHolder(
        itemView: View,
        private val onCategoryClick: (Category?) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        private val tvCategoryIcon: TextView = itemView.findViewById(R.id.tvCategoryIcon)
        private val tvCategoryName: TextView = itemView.findViewById(R.id.tvCategoryName)

        fun bind(category: Category, selectedId: String?) {
            tvCategoryIcon.text = category.icon
            tvCategoryName.text = category.name

            val isSelected = category.id == selectedId || (selectedId == null && category.id == "all")
            itemView.isSelected = isSelected

            itemView.setOnClickListener {
                // The all row reports null instead of a Category, matching the null selection that
                // highlights it.
                onCategoryClick(if (category.id == "all") null else category)
            }

            itemView.isFocusable = true
            // Rows take focus for D-pad movement, but a touch tap clicks directly without moving
            // focus first.
            itemView.isFocusableInTouchMode = false
            // The focus listener only logs, and the selected look comes from isSelected, not from
            // focus.
            itemView.setOnFocusChangeListener { _, hasFocus ->
                Log.d("CategoryAdapter", "🎯 Focus ${if(hasFocus) "gained" else "lost"}: ${category.name}")
            }
        }
    }
}
