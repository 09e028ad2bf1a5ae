/*
 * Shows a multi-choice list dialog for a MultiSelectListPreference and writes the ticked entry
 * values back only when the user confirms. onPrepareDialogBuilder builds the rows from the
 * preference's entries, pre-ticks them from its stored values and seeds the working set. Each
 * click then edits that set and raises the changed flag. onDialogClosed commits the set through
 * the change listener and clears the flag.
 */
package com.dorritro.client.preferences.multiselect;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v14.preference.MultiSelectListPreference;
import android.support.v7.app.AlertDialog;
import android.support.v7.preference.DialogPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceDialogFragmentCompat;

import java.util.HashSet;
import java.util.Set;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MultiSelectPreferenceDialog extends PreferenceDialogFragmentCompat implements DialogPreference.TargetFragment {

    /**
     * Set by any click, even one that is later undone, so confirming after ticking and unticking
     * the same item still commits; it is reset on every close.
     */
    private boolean changed;
    /**
     * Working copy of the chosen entry values, refilled from the preference on every build so
     * picks from a cancelled dialog do not carry over.
     */
    private final Set<String> selected = new HashSet<>();

    /**
     * Stores the key under ARG_KEY, which the base class reads to find the preference this dialog
     * edits.
     */
    public static MultiSelectPreferenceDialog newInstance(String key) {
        MultiSelectPreferenceDialog fragment = new MultiSelectPreferenceDialog();
        Bundle bundle = new Bundle(1);
        bundle.putString(ARG_KEY, key);
        fragment.setArguments(bundle);
        return fragment;
    }

    private MultiSelectListPreference getListPreference() {
        return (MultiSelectListPreference) getPreference();
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);

        final MultiSelectListPreference preference = getListPreference();

        if (preference.getEntries() == null || preference.getEntryValues() == null) {
            throw new IllegalStateException(
                    "MultiSelectListPreference requires an entries array and an entryValues array.");
        }

        boolean [] checkedItems = getCheckedStates();
        builder.setMultiChoiceItems(preference.getEntries(), checkedItems,
                new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        changed = true;
                        if (isChecked) {
                            // The row index is used with entryValues, so entries and entryValues
                            // must share positions for the stored value to match the ticked label.
                            selected.add(preference.getEntryValues()[which].toString());
                        } else {
                            selected.remove(preference.getEntryValues()[which].toString());
                        }
                    }
                });

        selected.clear();
        selected.addAll(preference.getValues());
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        final MultiSelectListPreference preference = getListPreference();

        if (positiveResult && changed) {
            Set<String> values = selected;
            // The change listener can veto the new set, and it is saved only when the listener
            // returns true.
            if (preference.callChangeListener(values)) {
                preference.setValues(values);
            }
        }

        changed = false;
    }

    private boolean[] getCheckedStates() {

        final MultiSelectListPreference preference = getListPreference();

        CharSequence[] entryValues = preference.getEntryValues();
        Set<String> values = preference.getValues();
        // Holds one flag per entry value; e.g. stored values {b} over entryValues [a, b, c] give
        // [false, true, false].
        boolean [] checkedItems = new boolean[entryValues.length];
        for (int i = 0; i < entryValues.length; i++) {
            checkedItems[i] = values.contains(entryValues[i].toString());
        }

        return checkedItems;
    }

    /**
     * Every key resolves to this dialog's own preference.
     */
    @Override
    public Preference findPreference(CharSequence key) {
        return getPreference();
    }
}
