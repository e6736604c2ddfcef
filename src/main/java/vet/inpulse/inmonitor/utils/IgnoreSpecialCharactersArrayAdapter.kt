/*
 * Adapter for two-line items built from pairs of texts, with a filter that keeps a pair when
 * either text contains the query once both pass through normalize. Matches are highlighted with
 * coloredText in the given color. The filter keeps its own copy of the full list and searches that
 * copy each time. publishResults replaces the adapter's items with the result, so getView always
 * shows the current filtered set, hiding the second line when it is blank.
 */
package vet.inpulse.inmonitor.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.WorkerThread
import androidx.core.content.ContextCompat

class IgnoreSpecialCharactersArrayAdapter(
    context: Context,
    val resource: Int,
    private val objects: List<Pair<CharSequence, CharSequence>>,
    @ColorRes highlightColor: Int
) : ArrayAdapter<Pair<CharSequence, CharSequence>>(context, resource, objects) {
    private val inflater = LayoutInflater.from(context)
    private val color: Int = ContextCompat.getColor(context, highlightColor)

    /**
     * Built on the first getFilter call, before any filtering has changed the adapter's items, so
     * the copy it takes holds the full list.
     */
    private val internalFilter by lazy {
        IgnoreSpecialFilter(objects, this, color)
    }

    override fun getFilter(): Filter = internalFilter

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses a recycled row when one is given; the layout must contain both android.R.id.text1
        // and text2.
        val view = convertView ?: inflater.inflate(resource, parent, false)
        val text1 = view.findViewById<TextView>(android.R.id.text1)
        val text2 = view.findViewById<TextView>(android.R.id.text2)

        if (text1 == null || text2 == null) {
            throw RuntimeException(
                "Failed to find view with ID "
                        + context.resources.getResourceName(android.R.id.text1)
                        + " in item layout"
            )
        }

        // Reads from the adapter's current items, which after filtering are the published pairs,
        // possibly with colored spans.
        val item = getItem(position)!!
        text1.text = item.first
        text2.text = item.second

        // A blank subtitle such as "  " is hidden so the row shows only the first text.
        if (item.second.isBlank()) {
            text2.visibility = View.GONE
        } else {
            text2.visibility = View.VISIBLE
        }

        return view
    }


    @WorkerThread
    private class IgnoreSpecialFilter(
        original: List<Pair<CharSequence, CharSequence>>,
        val adapter: ArrayAdapter<Pair<CharSequence, CharSequence>>,
        val color: Int
    ) : Filter() {
        /**
         * Unfiltered source for every query; the adapter's own items are cleared and refilled on
         * each publish.
         */
        val copy = ArrayList(original)


        /**
         * A picked result becomes the plain string of its first text, which drops any highlight
         * spans; anything else uses the default conversion.
         */
        override fun convertResultToString(resultValue: Any?): CharSequence =
            ((resultValue as? Pair<*, *>)?.first as? CharSequence)?.toString()
                ?: super.convertResultToString(resultValue)

        override fun performFiltering(filter: CharSequence?): FilterResults {
            val results = FilterResults()

            // A null, empty or whitespace-only query returns the whole copy.
            results.count = if (filter == null || filter.isBlank()
                || filter.length == 0
            ) {
                results.values = copy
                copy.size
            } else {
                // The query goes through the same normalize as both texts, so the comparison is
                // between like forms.
                val filterText = filter.toString().normalize()
                val filtered = ArrayList<Pair<CharSequence, CharSequence>>()

                copy.forEach { (x, y) ->
                    val xContains = x.toString().normalize().contains(filterText)
                    val yContains = y.toString().normalize().contains(filterText)
                    // A pair is dropped only when neither text matches.
                    if (!xContains && !yContains) return@forEach

                    // Only the matching side is highlighted, and it gets the normalized query to
                    // mark.
                    val xColored: CharSequence = if (xContains) {
                        x.coloredText(filterText, color)
                    } else {
                        x
                    }

                    val yColored: CharSequence = if (yContains) {
                        y.coloredText(filterText, color)
                    } else {
                        y
                    }

                    filtered.add(Pair(xColored, yColored))
                }

                results.values = filtered
                filtered.size
            }

            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // With zero matches the adapter is emptied and invalidated instead of refilled.
            if (results?.count ?: 0 > 0) {
                adapter.clear()
                @Suppress("UNCHECKED_CAST")
                val newItems = results!!.values as List<Pair<CharSequence, CharSequence>>
                adapter.addAll(newItems)
                adapter.notifyDataSetChanged()
            } else {
                adapter.clear()
                adapter.notifyDataSetInvalidated()
            }
        }
    }
}
