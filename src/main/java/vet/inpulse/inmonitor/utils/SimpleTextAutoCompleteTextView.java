/*
 * Auto-complete text field in which the text written on choosing a suggestion comes from a
 * pluggable converter instead of the item's toString.
 */
package vet.inpulse.inmonitor.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class SimpleTextAutoCompleteTextView extends AppCompatAutoCompleteTextView {
  /**
   * Turns a dropdown item into the text placed in the field.
   */
  public interface StringConverter {
    String convertToString(Object item);
  }

  private StringConverter converter;

  public SimpleTextAutoCompleteTextView(Context context) {
    super(context);
  }

  public SimpleTextAutoCompleteTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SimpleTextAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected CharSequence convertSelectionToString(Object selectedItem) {
    // With no converter set, choosing a suggestion writes an empty string into the field.
    return converter != null ? converter.convertToString(selectedItem) : "";
  }

  public void setStringConverter(StringConverter converter) {
    this.converter = converter;
  }
}
