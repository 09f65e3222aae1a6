/*
 * Menu-action callback with an outer position, a squad, an inner position and a market name.
 */
package com.telbevel.crickethisabkitab.Interface.squads;

import com.telbevel.crickethisabkitab.model.livematch.SquadsModel;

public interface MenuItemClickSquads {

    void menuClick(int mainPos, SquadsModel squadsModels, int subPosition, String strMarketName);
}
