package com.telbevel.crickethisabkitab.Interface;

/**
 * Refresh callback that SessionEntryFragment takes from a host activity implementing it.
 */
public interface CheckBookRefresh {
    void Refresh(boolean book);
}
