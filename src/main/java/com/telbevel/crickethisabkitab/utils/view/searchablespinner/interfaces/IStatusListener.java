/*
 * Callbacks fired as the spinner starts opening or starts closing.
 */
package com.telbevel.crickethisabkitab.utils.view.searchablespinner.interfaces;

public interface IStatusListener {
    void spinnerIsOpening();

    void spinnerIsClosing();
}
