/*
 * Item-selection callbacks, reporting either the chosen view, position and id, or that nothing is
 * selected.
 */
package com.telbevel.crickethisabkitab.utils.view.searchablespinner.interfaces;

import android.view.View;

public interface OnItemSelectedListener {

    void onItemSelected(View view, int position, long id);

    void onNothingSelected();
}
