/*
 * Shows a dialog that lists new features, one row each with a title, a message and an optional
 * icon. The Builder collects string and drawable resource IDs and packs them into the fragment's
 * argument bundle, carrying the items as parcelables. onViewCreated reads that bundle back to set
 * the title, the button text and the list adapter. showIfNeeded checks a boolean in a private
 * preferences file, and the done button writes that same flag before dismissing, so once it has
 * been pressed, later showIfNeeded calls do nothing.
 */
package vet.inpulse.inmonitor.whatsnew

import android.annotation.SuppressLint
import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.edit
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import kotlin.jvm.JvmOverloads

import vet.inpulse.inmonitor.R
import vet.inpulse.inmonitor.databinding.WhatsnewRootBinding

class WhatsNewController : DialogFragment() {
    private lateinit var binding: WhatsnewRootBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = WhatsnewRootBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(view.context)
        // The title resource is formatted with the fixed string "2.24.0" as its single argument.
        // The arguments must hold the keys that Builder.build writes, otherwise the non-null
        // assertions throw.
        binding.title.text = context!!.getString(arguments!!.getInt(KEY_TITLE), "2.24.0")
        binding.doneButton.setText(arguments!!.getInt(KEY_BUTTON_TEXT))
        // The bundle returns a Parcelable array, so each element is cast back to WhatsNewItem; a
        // missing key throws here.
        val items: List<WhatsNewItem> = arguments!!.getParcelableArray(KEY_ITEMS)!!.map { it as WhatsNewItem }
        binding.recyclerView.adapter = WhatsNewAdapter(items)
        binding.doneButton.setOnClickListener {
            // Writes the key that showIfNeeded reads, through edit's default apply. If the context
            // is already gone the write is skipped, but the dialog still dismisses.
            context?.getSharedPreferences(WHATS_NEW_PREFS, MODE_PRIVATE)?.edit {
                putBoolean("80", true)
            }
            dismiss()
        }
    }

    /**
     * Shows the dialog only while the flag is missing or false; tag is passed to
     * DialogFragment.show unchanged.
     */
    fun showIfNeeded(
        context: Context,
        manager: FragmentManager,
        tag: String? = null
    ) {
        if (!context.getSharedPreferences(WHATS_NEW_PREFS, MODE_PRIVATE).getBoolean("80", false)) {
            show(manager, tag)
        }
    }

    class Builder {
        /**
         * -1 marks an unset resource ID, and build refuses to run until both title and buttonText
         * have been set.
         */
        private var title: Int = -1
        private var buttonText: Int = -1
        private val items: ArrayList<WhatsNewItem> = ArrayList()

        /**
         * For Java callers, JvmOverloads adds a two-argument addItem that leaves the icon null, so
         * that row hides its icon.
         */
        @JvmOverloads
        fun addItem(
            title: Int,
            message: Int,
            @DrawableRes icon: Int? = null
        ): Builder {
            items.add(WhatsNewItem(title, message, icon))
            return this
        }

        fun build(): WhatsNewController {
            // check throws IllegalStateException with this message when either ID is still -1. An
            // empty item list is allowed and gives an empty list.
            check(title != -1 && buttonText != -1) { "title and button text must be specified" }
            return WhatsNewController().apply {
                arguments = Bundle().apply {
                    putInt(KEY_TITLE, title)
                    putInt(KEY_BUTTON_TEXT, buttonText)
                    // toTypedArray copies the items into a new array, so later addItem calls on
                    // the same Builder do not change an already built dialog.
                    putParcelableArray(KEY_ITEMS, items.toTypedArray())
                }
            }
        }

        fun buttonText(buttonText: Int): Builder = apply { this.buttonText = buttonText }

        fun title(title: Int): Builder = apply { this.title = title }
    }

    private class WhatsNewAdapter(
        val items: List<WhatsNewItem>
    ) : RecyclerView.Adapter<WhatsNewViewHolder>() {
        /**
         * Set in onAttachedToRecyclerView, which RecyclerView calls before it asks for any view
         * holder. Creating a holder before attachment would throw an uninitialized-property error.
         */
        lateinit var inflater: LayoutInflater

        override fun onBindViewHolder(
            holder: WhatsNewViewHolder,
            position: Int
        ) {
            val item = items[position]
            // Both branches set visibility because recycled holders keep a previous row's state.
            // Without the GONE branch, a row without an icon could show another row's image.
            if (item.icon != null) {
                holder.icon.visibility = VISIBLE
                holder.icon.setImageResource(item.icon)
            } else {
                holder.icon.visibility = GONE
            }
            holder.title.setText(item.title)
            holder.message.setText(item.message)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): WhatsNewViewHolder {
            val view = inflater.inflate(R.layout.whatsnew_item, parent, false)
            return WhatsNewViewHolder(
                view
            )
        }

        override fun getItemCount(): Int = items.size

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            inflater = LayoutInflater.from(recyclerView.context)
        }
    }

    @SuppressLint("ParcelCreator")
    data class WhatsNewItem(
        @StringRes
        val title: Int,
        @StringRes
        val message: Int,
        @DrawableRes
        val icon: Int? = null
    ) : Parcelable {
        /**
         * Reads the fields in the same order that writeToParcel writes them. The icon goes through
         * writeValue and readValue, so a null icon comes back null: WhatsNewItem(a, b) is restored
         * with icon null.
         */
        internal constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readValue(Int::class.java.classLoader) as? Int
        )

        override fun writeToParcel(
            parcel: Parcel,
            flags: Int
        ) {
            parcel.writeInt(title)
            parcel.writeInt(message)
            parcel.writeValue(icon)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<WhatsNewItem> {
            override fun createFromParcel(parcel: Parcel): WhatsNewItem = WhatsNewItem(parcel)

            override fun newArray(size: Int): Array<WhatsNewItem?> = arrayOfNulls(size)
        }
    }

    class WhatsNewViewHolder(
        view: View
    ) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.icon)
        lateinit var icon: ImageView

        @BindView(R.id.title)
        lateinit var title: TextView

        @BindView(R.id.message)
        lateinit var message: TextView

        /**
         * Binding in init fills the three lateinit fields before onBindViewHolder reads them.
         */
        init {
            ButterKnife.bind(
                this,
                view
            )
        }
    }

    companion object {
        /**
         * Title string ID for the dialog.
         *
         * May be used with a format argument for the app version.
         */
        const val KEY_TITLE = "WhatsNewController.title"

        /** Button text string ID for the dialog. */
        const val KEY_BUTTON_TEXT = "WhatsNewController.buttonText"

        /** Array of [WhatsNewItem]s. */
        const val KEY_ITEMS = "WhatsNewController.items"

        /**
         * The preferences file that both showIfNeeded and the done button use.
         */
        private const val WHATS_NEW_PREFS = "whats-new-prefs"
    }
}
