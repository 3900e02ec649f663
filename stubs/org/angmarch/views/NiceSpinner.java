/* Stand-in for NiceSpinner (org.angmarch.views): shows the chosen entry of its app:entries array and, on a
 * tap, lists the entries to choose from. */
package org.angmarch.views;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Taps open an AlertDialog in this stub, not the library's drop-down list. Indexes outside the
 * entries are ignored, so an empty array keeps selectedIndex at 0 and getSelectedItem returns
 * null.
 */
public class NiceSpinner extends AppCompatTextView {
    private CharSequence[] entries = new CharSequence[0];
    private int selectedIndex;

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("entries".equals(attrs.getAttributeName(i))) {
                entries = getResources().getTextArray(attrs.getAttributeResourceValue(i, 0));
            }
        }
        setSelectedIndex(0);
        setOnClickListener(v -> new AlertDialog.Builder(getContext())
                .setItems(entries, (dialog, which) -> setSelectedIndex(which)).show());
    }

    public Object getSelectedItem() {
        return entries.length == 0 ? null : entries[selectedIndex].toString();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        if (index < 0 || index >= entries.length) return;
        selectedIndex = index;
        setText(entries[index]);
    }
}
