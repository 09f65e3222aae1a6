package com.telbevel.crickethisabkitab.Interface;

/**
 * Refresh callback; what the book flag means is left to each implementer.
 */
public interface CheckBookRefresh {
    void Refresh(boolean book);
}
