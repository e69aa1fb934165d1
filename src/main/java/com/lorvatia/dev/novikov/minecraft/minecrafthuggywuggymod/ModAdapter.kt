/*
 * Shows Mod entries in a RecyclerView, one row per entry with its name and a Glide-loaded image,
 * and narrows the rows by a name search. Searches always run over a copy taken at construction,
 * and their result is written back into the list the caller passed in, so that list is cleared and
 * refilled on every search. Taps go to the optional onItemClick callback.
 */
package com.lorvatia.dev.novikov.minecraft.minecrafthuggywuggymod

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import java.util.Locale

class ModAdapter(
    private var context: Context,
    private var modList: ArrayList<Mod>
) : RecyclerView.Adapter<ModAdapter.ModViewHolder>(),
    Filterable {
    /**
     * Set by the owner to react to a tap; while it is null, taps do nothing.
     */
    var onItemClick: ((Mod) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModViewHolder {

        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.mod_item, parent, false)
        return ModViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ModViewHolder, position: Int) {
        val mod: Mod =
            modList[holder.adapterPosition]
        holder.textMod.text = mod.name

        Glide.with(context)
            .load(mod.image)
            .placeholder(R.drawable.progress_animation)
            .into(holder.imageMod)


        // The listener captures the Mod bound at this moment, so a recycled row reports the entry
        // it currently shows.
        holder.itemView.setOnClickListener { v ->
            onItemClick?.invoke(mod)
        }
    }

    override fun getItemCount(): Int {
        return modList.size
    }


    override fun getFilter(): Filter {
        return object : Filter() {

            override fun performFiltering(constraint: CharSequence): FilterResults {

                val filteredList: ArrayList<Mod> = ArrayList()

                // Search filter
                if (constraint.isBlank() || constraint.isEmpty()) {
                    filteredList.addAll(searchList)
                } else {
                    // Matching is a case-insensitive substring test on the trimmed input: "  Huggy
                    // " becomes "huggy" and keeps an entry named "Huggy Wuggy Mod"; entries with a
                    // null name never match.
                    val filterSearchInput = constraint.toString().lowercase(Locale.ROOT).trim()
                    for (item in searchList) {
                        if (item.name?.lowercase(Locale.ROOT)
                                ?.contains(filterSearchInput) == true
                        ) {
                            filteredList.add(item)
                        }
                    }
                }

                val filterResults = FilterResults()
                filterResults.values = filteredList

                return filterResults
            }

            override fun publishResults(constraint: CharSequence, results: FilterResults) {
                mainList.clear()
                mainList.addAll(results.values as List<Mod>)
                notifyDataSetChanged()
            }

        }
    }


    class ModViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {
        var imageMod: ImageView
        var textMod: TextView

        init {
            imageMod = itemview.findViewById(R.id.imageMod)
            textMod = itemview.findViewById(R.id.textMod)
        }

    }

    /**
     * Entries added to modList after construction are missing from this snapshot, so a search
     * never finds them.
     */
    private val searchList = ArrayList(modList)
    private val mainList = modList

}
