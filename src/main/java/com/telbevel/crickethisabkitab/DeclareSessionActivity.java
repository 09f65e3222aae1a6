package com.telbevel.crickethisabkitab;

import android.view.View;

/**
 * The paid version's declare-session screen: the free screen without its banner ad.
 */
public class DeclareSessionActivity extends DeclareSessionActivityFree {

    @Override
    protected void onStart() {
        super.onStart();
        imgBannerAddMsgSession.setVisibility(View.GONE);
    }
}
