/*
 * Lists languages with channel counts, with an extra "All Languages" row placed first.
 * setLanguages rebuilds the languages list from a name list and a count map, picks a flag for each
 * name, then redraws every row. Each LanguageViewHolder shows one LanguageItem and reports clicks
 * to onLanguageClick, passing null for the "All Languages" row and the name otherwise.
 */
package com.normetec.lite.ui.adapters

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.normetec.lite.R

class LanguageAdapter(
    private val onLanguageClick: (String?) -> Unit
) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    private val languages = mutableListOf<LanguageItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_language, parent, false)
        return LanguageViewHolder(view, onLanguageClick)
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        holder.bind(languages[position])
    }

    override fun getItemCount(): Int = languages.size

    /**
     * The total sums every value in channelCounts, even for languages missing from languageList,
     * while a listed language absent from the map shows 0. Example: languageList [English] with
     * counts {English=3, Hindi=2} gives the rows "All Languages" 5 and English 3. Duplicate names
     * give duplicate rows.
     */
    fun setLanguages(languageList: List<String>, channelCounts: Map<String, Int>) {
        languages.clear()

        // Add "All Languages" option at the top
        languages.add(LanguageItem(
            name = "All Languages",
            count = channelCounts.values.sum(),
            icon = "🌍"
        ))

        // Add individual languages
        languageList.forEach { language ->
            languages.add(LanguageItem(
                name = language,
                count = channelCounts[language] ?: 0,
                icon = getLanguageIcon(language)
            ))
        }

        // The whole list was replaced, so every row is rebound rather than diffed.
        notifyDataSetChanged()
    }

    private fun getLanguageIcon(language: String): String {
        // Lowercasing makes "Tamil" and "TAMIL" both match, and names not listed get the generic
        // globe.
        return when (language.lowercase()) {
            "english" -> "🇬🇧"
            "hindi" -> "🇮🇳"
            "spanish" -> "🇪🇸"
            "french" -> "🇫🇷"
            "german" -> "🇩🇪"
            "arabic" -> "🇸🇦"
            "urdu" -> "🇵🇰"
            "bengali" -> "🇮🇳"
            "chinese" -> "🇨🇳"
            "japanese" -> "🇯🇵"
            "korean" -> "🇰🇷"
            "tamil" -> "🇮🇳"
            "telugu" -> "🇮🇳"
            "marathi" -> "🇮🇳"
            "gujarati" -> "🇮🇳"
            "malayalam" -> "🇮🇳"
            "kannada" -> "🇮🇳"
            "punjabi" -> "🇮🇳"
            else -> "🌐"
        }
    }

    class LanguageViewHolder(
        itemView: View,
        private val onLanguageClick: (String?) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        private val tvLanguageIcon: TextView = itemView.findViewById(R.id.tvLanguageIcon)
        private val tvLanguageName: TextView = itemView.findViewById(R.id.tvLanguageName)
        private val tvLanguageCount: TextView = itemView.findViewById(R.id.tvLanguageCount)

        fun bind(language: LanguageItem) {
            tvLanguageIcon.text = language.icon
            tvLanguageName.text = language.name
            tvLanguageCount.text = language.count.toString()

            itemView.setOnClickListener {
                // The match is on the display name, so a language literally called "All Languages"
                // would also report null.
                val languageName = if (language.name == "All Languages") null else language.name
                Log.d("LanguageAdapter", "🌍 Language clicked: ${language.name}")
                onLanguageClick(languageName)
            }

            // Focus handling for TV
            itemView.isFocusable = true
            itemView.isFocusableInTouchMode = false

            itemView.setOnFocusChangeListener { _, hasFocus ->
                Log.d("LanguageAdapter", "🎯 Focus ${if (hasFocus) "gained" else "lost"}: ${language.name}")
            }
        }
    }
}
