/*
 * Feeds a RecyclerView with image URLs that seem to repeat without end. submitList swaps in the
 * whole list, getItemCount reports Int.MAX_VALUE once the list is non-empty, and onBindViewHolder
 * maps each position back onto the list by modulo before Coil loads the image.
 */
package com.normetec.lite.ui.login

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.load
import coil.transform.RoundedCornersTransformation
import com.normetec.lite.databinding.ItemPosterBinding

class PosterAdapter : RecyclerView.Adapter<PosterAdapter.PosterViewHolder>() {

    private var items: List<String> = emptyList()

    fun submitList(newItems: List<String>) {
        items = newItems
        // Every bound row is rebound, so rows already on screen pick up the new list at position %
        // newSize.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PosterViewHolder {
        val binding = ItemPosterBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PosterViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PosterViewHolder, position: Int) {
        // Guards the modulo below against division by zero.
        if (items.isEmpty()) return
        
        // Infinite scroll logic
        val item = items[position % items.size]
        
        // With 10 items, position 12 shows item 2. The gallery icon shows while the image loads
        // and if the load fails.
        holder.binding.ivPoster.load(item) {
            crossfade(true)
            transformations(RoundedCornersTransformation(8f))
            placeholder(android.R.drawable.ic_menu_gallery)
            error(android.R.drawable.ic_menu_gallery)
        }
    }

    override fun getItemCount(): Int {
        // Return a large number to simulate infinite scrolling
        return if (items.isEmpty()) 0 else Int.MAX_VALUE
    }

    class PosterViewHolder(val binding: ItemPosterBinding) : RecyclerView.ViewHolder(binding.root)
}
