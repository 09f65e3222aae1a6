/*
 * Callback for a menu action on an entry, given the outer position and group plus the inner
 * position and entry.
 */
package com.telbevel.crickethisabkitab.Interface;

import com.telbevel.crickethisabkitab.model.sessionsoda.SessionSodaListModel;
import com.telbevel.crickethisabkitab.model.sessionsoda.SessionSodaModel;

public interface MenuItemClick {

    void menuClick(int mainPos, SessionSodaListModel sessionSodaListModel, int subPosition, SessionSodaModel sessionSodaModel);
}
