/*
 * Menu-action callback with an outer position, its session group and an inner position.
 */
package com.telbevel.crickethisabkitab.Interface.sessionHistoryLive;

import com.telbevel.crickethisabkitab.model.livematch.SessionInfoModel;

public interface MenuItemClickSessionHistoryLive {

    void menuClick(int mainPos, SessionInfoModel historyGroup, int subPosition);
}
