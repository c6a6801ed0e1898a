package com.normetec.lite.ui.player

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.normetec.lite.data.model.EpgProgram
import com.normetec.lite.databinding.FragmentMiniEpgItemBinding

/**
 * One row per programme in the mini guide: time range, title and progress.
 */
class MiniEpgAdapter : ListAdapter<EpgProgram, MiniEpgAdapter.ProgramViewHolder>(ProgramDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgramViewHolder {
        val binding = FragmentMiniEpgItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProgramViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ProgramViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class ProgramViewHolder(
        private val binding: FragmentMiniEpgItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(program: EpgProgram) {
            binding.tvProgramTime.text = program.timeRange
            binding.tvProgramTitle.text = program.title ?: ""
            binding.pbProgramProgress.progress = program.progress
        }
    }

    class ProgramDiffCallback : DiffUtil.ItemCallback<EpgProgram>() {
        override fun areItemsTheSame(oldItem: EpgProgram, newItem: EpgProgram): Boolean {
            return oldItem.id == newItem.id && oldItem.start == newItem.start
        }

        override fun areContentsTheSame(oldItem: EpgProgram, newItem: EpgProgram): Boolean {
            return oldItem == newItem
        }
    }
}
