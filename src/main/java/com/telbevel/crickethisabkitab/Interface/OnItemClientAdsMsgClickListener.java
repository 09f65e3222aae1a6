/*
 * Callback carrying the adapter position of a tapped row.
 */
package com.telbevel.crickethisabkitab.Interface;

public interface OnItemClientAdsMsgClickListener {
    void onItemClick(int position);
}
