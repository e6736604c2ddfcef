/*
 * Shows items as single text rows in a RecyclerView. The items are kept in a SortedList ordered by
 * a DiffCallback and rendered through a StringConverter. setItems replaces the whole list: small
 * lists are diffed off the main thread and the result is dispatched as fine-grained change events.
 * Larger lists, or a missing DiffCallback, fall back to a full refresh. The SortedList's own
 * change callbacks do nothing, so the RecyclerView hears about changes only through setItems.
 */
package vet.inpulse.inmonitor.utils;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import vet.inpulse.inmonitor.R;

public class SimpleTextRecyclerAdapter<T> extends RecyclerView.Adapter<SimpleTextRecyclerAdapter<T>.ViewHolder> {
  private LayoutInflater inflater;
  private StringConverter<T> converter;
  private OnListClickListener<T> listener = null;
  private DiffCallback<T> diffCallback;
  private SortedList<T> items;

  /**
   * Diff currently being computed, kept so that a later setItems can cancel it; null once it
   * finishes.
   */
  private SimpleTextRecyclerAdapter<T>.InternalDiffCallback runningDiff;

  /**
   * Identity ignores case, but contents and ordering do not. For example, "abc" and "ABC" are the
   * same item with changed contents, and "ABC" sorts before "abc".
   */
  public static DiffCallback<String> STRING_DIFF_CALLBACK = new DiffCallback<String>() {
    @Override
    public boolean areItemsTheSame(String oldItem, String newItem) {
      return oldItem.compareToIgnoreCase(newItem) == 0;
    }

    @Override
    public boolean areContentsTheSame(String oldItem, String newItem) {
      return oldItem.compareTo(newItem) == 0;
    }

    @Override
    public int compare(String o1, String o2) {
      return o1.compareTo(o2);
    }
  };

  public interface OnListClickListener<T> {
    void onItemClicked(T item);
  }

  public interface StringConverter<T> {
    String convertToString(T t);
  }

  public interface DiffCallback<T> {
    boolean areItemsTheSame(T oldItem, T newItem);

    boolean areContentsTheSame(T oldItem, T newItem);

    int compare(T o1, T o2);
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    TextView textView;

    public ViewHolder(View itemView) {
      super(itemView);
      textView = itemView.findViewById(R.id.text);
    }
  }

  @Override
  public SimpleTextRecyclerAdapter<T>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The inflater is taken from the first parent's context and reused for every later row.
    if (inflater == null) {
      inflater = LayoutInflater.from(parent.getContext());
    }
    View view = inflater.inflate(R.layout.simple_recycler_text, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(SimpleTextRecyclerAdapter<T>.ViewHolder holder, int position) {
    bindItem(holder, position);
  }

  /**
   * Payloads are ignored, so every partial update does a full rebind of the text.
   */
  @Override
  public void onBindViewHolder(SimpleTextRecyclerAdapter<T>.ViewHolder holder, int position, List<Object> payloads) {
    bindItem(holder, position);
  }

  /**
   * clazz lets SortedList create its typed backing array. A null initialValues leaves the list
   * empty.
   */
  public SimpleTextRecyclerAdapter(Class<T> clazz,
                                   List<T> initialValues,
                                   StringConverter<T> converter,
                                   DiffCallback<T> diffCallback) {
    this.converter = converter;
    this.diffCallback = diffCallback;
    ListCallback listCallback = new ListCallback();
    items = new SortedList<>(clazz, listCallback);
    if (initialValues != null) {
      setItems(initialValues);
    }
  }

  /**
   * The click handler captures the item bound at this position. The listener is checked again at
   * click time, so clearing it stops callbacks, but a listener set later only reaches rows bound
   * afterwards.
   */
  private void bindItem(SimpleTextRecyclerAdapter<T>.ViewHolder holder, int position) {
    T item = items.get(position);
    holder.textView.setText(converter.convertToString(item));
    if (listener != null) {
      holder.textView.setOnClickListener(v -> {
        if (listener != null) listener.onItemClicked(item);
      });
    }
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public void setItems(List<T> newItems) {
    if (newItems == null) return;
    // The diff path needs a DiffCallback and fewer than 100 items. For example, 150 items are
    // replaced and redrawn in one step.
    if (diffCallback != null && newItems.size() < 100) {
      Log.d("adapter", "started diff");
      // Cancelling makes the older diff throw from checkInterrupted. That error lands in the
      // handler below and is only logged, so the older result is never applied.
      if (runningDiff != null) {
        runningDiff.cancel();
      }
      // The copy is sorted with the same compare the SortedList uses, so DiffUtil sees new
      // positions in the order they will have after addAll.
      List<T> sortedItems = new ArrayList<>(newItems);
      Collections.sort(sortedItems, diffCallback::compare);
      final SimpleTextRecyclerAdapter<T>.InternalDiffCallback diff = new InternalDiffCallback(sortedItems);
      runningDiff = diff;
      Single.fromCallable(() -> DiffUtil.calculateDiff(diff))
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((result) -> {
          Log.d("adapter", "finished diff");
          runningDiff = null;
          // On the main thread the items are swapped before dispatching, so the adapter's count
          // matches the diff's new size when RecyclerView applies the events.
          SortedList<T> itemsList = items;
          itemsList.beginBatchedUpdates();
          itemsList.clear();
          itemsList.addAll(newItems);
          itemsList.endBatchedUpdates();
          result.dispatchUpdatesTo(SimpleTextRecyclerAdapter.this);
        }, e -> Log.d("adapter", "interrupted diff"));
    } else {
      // The clear and addAll run inside one batch. notifyDataSetChanged is required because
      // ListCallback reports nothing to the RecyclerView.
      SortedList<T> itemsList = items;
      itemsList.beginBatchedUpdates();
      itemsList.clear();
      itemsList.addAll(newItems);
      itemsList.endBatchedUpdates();
      notifyDataSetChanged();
    }
  }

  /**
   * The insert, remove, move and change callbacks do nothing, so SortedList edits never notify the
   * RecyclerView on their own.
   */
  private class ListCallback extends SortedList.Callback<T> {
    @Override
    public void onChanged(int position, int count) {

    }

    @Override
    public boolean areItemsTheSame(T item1, T item2) {
      if (diffCallback == null) return false;
      return diffCallback.areItemsTheSame(item1, item2);
    }

    @Override
    public boolean areContentsTheSame(T oldItem, T newItem) {
      return diffCallback.areContentsTheSame(oldItem, newItem);
    }

    @Override
    public int compare(T o1, T o2) {
      // Without a DiffCallback every pair compares as 0, so SortedList has no ordering to apply.
      if (diffCallback == null) return 0;
      return diffCallback.compare(o1, o2);
    }

    @Override
    public void onInserted(int position, int count) {

    }

    @Override
    public void onRemoved(int position, int count) {

    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {

    }
  }

  /**
   * Gives DiffUtil the current items as the old list and the sorted copy as the new list. It
   * checks the cancel flag on each call, so a superseded diff aborts early.
   */
  private class InternalDiffCallback extends DiffUtil.Callback {
    private final List<T> newItems;
    /**
     * Set on the main thread and read on the computation thread, hence atomic.
     */
    AtomicBoolean canceled = new AtomicBoolean(false);

    public InternalDiffCallback(List<T> newItems) {
      this.newItems = newItems;
    }

    private void checkInterrupted() {
      if (canceled.get()) {
        throw new IllegalStateException("we were canceled");
      }
    }

    @Override
    public int getOldListSize() {
      checkInterrupted();
      return items.size();
    }

    @Override
    public int getNewListSize() {
      checkInterrupted();
      return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
      checkInterrupted();
      T oldItem = items.get(oldItemPosition);
      T newItem = newItems.get(newItemPosition);
      return diffCallback.areItemsTheSame(oldItem, newItem);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
      checkInterrupted();
      T oldItem = items.get(oldItemPosition);
      T newItem = newItems.get(newItemPosition);
      return diffCallback.areContentsTheSame(oldItem, newItem);
    }

    public void cancel() {
      canceled.set(true);
    }
  }

  public void setListener(OnListClickListener<T> listener) {
    this.listener = listener;
  }
}
