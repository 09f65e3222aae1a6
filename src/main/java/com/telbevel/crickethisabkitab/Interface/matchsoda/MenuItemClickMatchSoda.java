/*
 * Callback for a menu action on a match entry, given the outer position and match list, then the
 * inner position and entry.
 */
package com.telbevel.crickethisabkitab.Interface.matchsoda;

import com.telbevel.crickethisabkitab.model.match.MatchListModel;
import com.telbevel.crickethisabkitab.model.match.MatchSodaModel;

public interface MenuItemClickMatchSoda {
    void menuClick(int mainPos, MatchListModel matchListModel, int subPosition, MatchSodaModel matchSodaModel);
}
