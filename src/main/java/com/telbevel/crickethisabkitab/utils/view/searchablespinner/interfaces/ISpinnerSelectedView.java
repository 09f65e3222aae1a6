/*
 * Supplies the view the spinner shows for the item at a given position.
 */
package com.telbevel.crickethisabkitab.utils.view.searchablespinner.interfaces;

import android.view.View;

public interface ISpinnerSelectedView {
    View getSelectedView(int position);
}
