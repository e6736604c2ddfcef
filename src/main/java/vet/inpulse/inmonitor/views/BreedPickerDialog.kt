/*
 * Dialog for picking a breed from a fixed list by typing a search term. Text typed into the field
 * goes through a debounced Rx stream into applyPattern, which filters breeds by display name and
 * pushes the result into the adapter. Clearing the field restores the full list at once through a
 * plain TextWatcher. Tapping a row hands the breed to listener and dismisses the dialog. The
 * binding exists only after onCreate, so dismiss needs onCreate to have run first.
 */
package vet.inpulse.inmonitor.views

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.jakewharton.rxbinding4.widget.textChanges
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.text.Normalizer
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import vet.inpulse.core.models.model.Breed
import vet.inpulse.core.models.repository.StringsRepository
import vet.inpulse.inmonitor.databinding.BreedPickerDialogBinding
import vet.inpulse.inmonitor.utils.SimpleTextRecyclerAdapter
import vet.inpulse.inmonitor.utils.disposeTo

class BreedPickerDialog(
    val breeds: List<Breed>,
    val res: StringsRepository,
    context: Context
): Dialog(context) {

    /**
     * Holds the search subscription and is cleared when the dialog's window detaches.
     */
    val disposables = CompositeDisposable()

    private lateinit var binding: BreedPickerDialogBinding

    /**
     * Receives the chosen breed. It defaults to a no-op, so assign it before showing the dialog.
     */
    var listener: (Breed)->Unit = {}

    val adapter = SimpleTextRecyclerAdapter<Breed>(
        Breed::class.java,
        breeds,
        { res.getBreed(it) },
        object : SimpleTextRecyclerAdapter.DiffCallback<Breed>{
            override fun areItemsTheSame(oldItem: Breed, newItem: Breed): Boolean {
                return oldItem.id == newItem.id
            }
            // Rows are matched by id alone, and contents always count as unchanged.
            override fun areContentsTheSame(oldItem: Breed, newItem: Breed): Boolean = true
            // Orders breeds by their resolved display names rather than by id.
            override fun compare(o1: Breed, o2: Breed): Int {
                return res.getBreed(o1).compareTo(res.getBreed(o2))
            }
        }
    )

    fun applyPattern(pattern: String) {
        // Quoting makes the query literal, so characters such as '.' or '(' match themselves, and
        // case is ignored.
        val pattern = Pattern.compile(Pattern.quote(pattern), Pattern.CASE_INSENSITIVE)
        val filtered = breeds.filter { item ->
            // Strip accents so the search matches names written without diacritics
            val normalized = Normalizer.normalize(res.getBreed(item), Normalizer.Form.NFD)
            // NFD splits accented letters into base letter plus mark, and this drops the non-ASCII
            // marks, so 'é' becomes 'e'.
            val normalizedQuery = normalized.replace("[^\\p{ASCII}]".toRegex(), "")
            val matcher = pattern.matcher(normalizedQuery)
            // find accepts a match anywhere in the name, not only at the start.
            matcher.find()
        }
        adapter.setItems(filtered)
    }

    override fun dismiss() {
        super.dismiss()
        binding.unbind()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        binding = BreedPickerDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.breedSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Empty text is handled here because the Rx stream filters empties out. This way
                // the full list returns without waiting for the debounce.
                if (s != null && s.isEmpty()) {
                    adapter.setItems(breeds)
                }
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        // The stream ignores the text present at subscription and waits 500 ms after the last
        // change. It moves back to the main thread before touching the adapter, because debounce
        // emits on a background scheduler.
        binding.breedSearch.textChanges()
            .skipInitialValue()
            .debounce(500, TimeUnit.MILLISECONDS)
            .filter { it.isNotEmpty() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                applyPattern(it.toString())
            }.disposeTo(disposables)

        // Forwards the breed first, then closes the dialog.
        adapter.setListener { listener.invoke(it); dismiss() }
        binding.results.layoutManager = LinearLayoutManager(context)
        binding.results.adapter = adapter
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear disposes the subscription but leaves the container usable for a later
        // subscription.
        disposables.clear()
    }
}
