package com.telbevel.crickethisabkitab.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The choices the screens remember between runs, kept in one SharedPreferences file: the spinner
 * style, the last party and L/K or Yes/No used, and the local count of created matches and
 * sessions.
 */
public class Preference {

    private static final String PREF_NAME = "CricketHisabKitabPref";
    private static final String KEY_SPINNER_VIEW = "IsSpinnerView";
    private static final String KEY_PARTY_NAME_DEFAULT = "PartyNameDefault";
    private static final String KEY_MATCH_LAGAI_OR_KHAI = "MatchLagaiOrKhai";
    private static final String KEY_SESSION_YES_NO = "SessionYesNo";
    private static final String KEY_SESSION = "Session";
    private static final String KEY_MATCH_AND_SESSION = "MatchAndSession";

    private final SharedPreferences sharedPreferences;

    public Preference(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * True shows the plain Spinner, false (the default, as Constant.isSpinnerShow starts) the
     * SearchableSpinner.
     */
    public boolean getIsSpinnerView() {
        return sharedPreferences.getBoolean(KEY_SPINNER_VIEW, false);
    }

    public void storeSpinnerView(boolean isSpinnerView) {
        sharedPreferences.edit().putBoolean(KEY_SPINNER_VIEW, isSpinnerView).apply();
    }

    public String getPartyNameDefault() {
        return sharedPreferences.getString(KEY_PARTY_NAME_DEFAULT, "");
    }

    public void storePartyNameDefault(String partyName) {
        sharedPreferences.edit().putString(KEY_PARTY_NAME_DEFAULT, partyName).apply();
    }

    /**
     * 0 = L (lagai, the default), 1 = K (khai).
     */
    public int getMatchLagaiOrKhai() {
        return sharedPreferences.getInt(KEY_MATCH_LAGAI_OR_KHAI, 0);
    }

    public void storeMatchLagaiOrKhai(int lagaiOrKhai) {
        sharedPreferences.edit().putInt(KEY_MATCH_LAGAI_OR_KHAI, lagaiOrKhai).apply();
    }

    /**
     * 0 = Yes (the default), 1 = No.
     */
    public int getSessionYesNo() {
        return sharedPreferences.getInt(KEY_SESSION_YES_NO, 0);
    }

    public void storeSessionYESNo(int yesNo) {
        sharedPreferences.edit().putInt(KEY_SESSION_YES_NO, yesNo).apply();
    }

    public int getSession() {
        return sharedPreferences.getInt(KEY_SESSION, 0);
    }

    public void storeSession(int count) {
        sharedPreferences.edit().putInt(KEY_SESSION, count).apply();
    }

    public void storeMatchAndSession(int count) {
        sharedPreferences.edit().putInt(KEY_MATCH_AND_SESSION, count).apply();
    }
}
