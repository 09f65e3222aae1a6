/*
 * Shows a match history list where row 0 carries an HTML ads message and every later row a match
 * summary: team names, a coloured amount, date and match type. getItemViewType decides the row
 * kind by position, onCreateViewHolder inflates the layout and builds the matching holder, and
 * onBindViewHolder fills it from the list element at the same position. Click listeners are handed
 * to holders when they are created, so the setters must run before rows are laid out. Row 0 still
 * occupies list element 0, so positions reported by callbacks index matchModelArrayList directly.
 */
package com.telbevel.crickethisabkitab.adapter.match;

import android.content.Context;
import android.os.StrictMode;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.telbevel.crickethisabkitab.Interface.OnItemClientAdsMsgClickListener;
import com.telbevel.crickethisabkitab.R;
import com.telbevel.crickethisabkitab.model.match.MatchModel;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class HistoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int UNIFIED_CLIENT_ADS_VIEW_TYPE = 0;
    private static final int UNIFIED_NATIVE_ADS_VIEW_TYPE = 1;
    private static final int ITEM_VIEW_TYPE = 2;
    /**
     * Public and never assigned in this class; a caller must set it before
     * onBindViewHolderHistoryListAdapter, which reads isLoading on it.
     */
    public AdLoader adLoader;
    private final ArrayList<MatchModel> matchModelArrayList;
    private final Context context;
    private OnItemClickListener mListener;
    private OnItemNativeAdsClickListener onItemNativeAdsClickListener;
    private OnItemClientAdsMsgClickListener onItemClientAdsMsgClickListener;
    /**
     * Stays null with the two-argument constructor; TextUtils.isEmpty treats null and "" alike, so
     * the ads row then keeps its layout's own text.
     */
    private String adsMessage;


    public HistoryListAdapter(ArrayList<MatchModel> matchModelArrayList, Context context) {
        this.matchModelArrayList = matchModelArrayList;
        this.context = context;
    }

    public HistoryListAdapter(ArrayList<MatchModel> matchModelArrayList, Context context, String adsMessage) {
        this.matchModelArrayList = matchModelArrayList;
        this.context = context;
        this.adsMessage = adsMessage;
    }

    /**
     * The listener is copied into each holder at creation, so a later call reaches only holders
     * created afterwards; the same holds for the two setters below.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setOnItemNativeAdsClickListener(OnItemNativeAdsClickListener listener) {
        onItemNativeAdsClickListener = listener;
    }

    public void setOnItemClientAdsMsgClickListener(OnItemClientAdsMsgClickListener listener) {
        onItemClientAdsMsgClickListener = listener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each view type gets its own holder class, so the casts in onBindViewHolder rely on this
        // mapping staying in step with getItemViewType.
        if (viewType == UNIFIED_CLIENT_ADS_VIEW_TYPE) {
            return new ClientAdsViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_client_ads_msg, parent, false), onItemClientAdsMsgClickListener);
        } else if (viewType == UNIFIED_NATIVE_ADS_VIEW_TYPE) {
            return new UnifiedNativeAdViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ad_unified, parent, false), onItemNativeAdsClickListener);
        } else {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_match_history_list, parent, false), mListener);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // A new formatter is built on every bind and is used only for the match amount below.
        final DecimalFormat indianCurrencyFormat = new DecimalFormat("##,##,###");
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        int viewType = getItemViewType(position);
        // Fetched for every row, including row 0 where it is not shown; position n always maps to
        // element n with no offset.
        MatchModel matchModel = matchModelArrayList.get(position);
        if (viewType == UNIFIED_CLIENT_ADS_VIEW_TYPE) {
            ClientAdsViewHolder clientAdsViewHolder = (ClientAdsViewHolder) viewHolder;
            // An empty or null message leaves the text view untouched; LinkMovementMethod makes
            // links in the HTML tappable.
            if (!TextUtils.isEmpty(adsMessage)) {
                clientAdsViewHolder.txtAddMsgClient.setMovementMethod(LinkMovementMethod.getInstance());
                clientAdsViewHolder.txtAddMsgClient.setText(Html.fromHtml(adsMessage));
                // Text sizes itself between 12 and 40 dp in steps of 2.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(clientAdsViewHolder.txtAddMsgClient, 12, 40, 2, TypedValue.COMPLEX_UNIT_DIP);
            }
        } else if (viewType == UNIFIED_NATIVE_ADS_VIEW_TYPE) {
            AdLoader.Builder builder = new AdLoader.Builder(
                    context, context.getResources().getString(R.string.google_ads_native_live_match_list));
            builder.forCustomFormatAd(
                    "",
                    new NativeCustomFormatAd.OnCustomFormatAdLoadedListener() {
                        @Override
                        public void onCustomFormatAdLoaded(NativeCustomFormatAd ad) {
                        }
                    },
                    null);
        } else {
            ViewHolder holder = (ViewHolder) viewHolder;
            String amount;
            String team1;
            String team2;
            // Zero counts as a gain and is shown green, only negative amounts red; the colour goes
            // into the font tag as the decimal int that getColor returns.
            if (matchModel.getAmount() >= 0) {
                amount = "( <font color=" + context.getResources().getColor(R.color.colorGreen) + ">" + indianCurrencyFormat.format(matchModel.getAmount()) + "</font> )";
            } else {
                amount = "( <font color=" + context.getResources().getColor(R.color.red) + ">" + indianCurrencyFormat.format(matchModel.getAmount()) + "</font> )";
            }
            // A test match has three outcomes: the team 1 code, the team 2 code, or any other
            // value, which shows both names in bold white. getWinnerTeam must be non-null since
            // contentEquals is called on it.
            if (matchModel.getIsTest() == 1) {
                if (matchModel.getWinnerTeam().contentEquals(context.getResources().getString(R.string.team_1_code))) {
                    team1 = "<b> <font color=" + context.getResources().getColor(R.color.colorGreen) + ">" + matchModel.getTeam1() + "</font> </b>";
                    team2 = matchModel.getTeam2();
                } else if (matchModel.getWinnerTeam().contentEquals(context.getResources().getString(R.string.team_2_code))) {
                    team1 = matchModel.getTeam1();
                    team2 = "<b> <font color=" + context.getResources().getColor(R.color.colorGreen) + ">" + matchModel.getTeam2() + "</font> </b>";
                } else {
                    team1 = "<b> <font color=" + context.getResources().getColor(R.color.colorWhite) + ">" + matchModel.getTeam1() + "</font> </b>";
                    team2 = "<b> <font color=" + context.getResources().getColor(R.color.colorWhite) + ">" + matchModel.getTeam2() + "</font> </b>";
                }
            } else {
                // Outside test matches only the team 1 code is checked, so any other winner value,
                // including one that matches neither code, highlights team 2.
                if (matchModel.getWinnerTeam().contentEquals(context.getResources().getString(R.string.team_1_code))) {
                    team1 = "<b> <font color=" + context.getResources().getColor(R.color.colorGreen) + ">" + matchModel.getTeam1() + "</font> </b>";
                    team2 = matchModel.getTeam2();
                } else {
                    team1 = matchModel.getTeam1();
                    team2 = "<b> <font color=" + context.getResources().getColor(R.color.colorGreen) + ">" + matchModel.getTeam2() + "</font> </b>";
                }
            }

            // The parts are joined into one HTML string in the order team 1, the vs resource, team
            // 2, then the bracketed amount, and parsed once so every font and bold tag takes
            // effect.
            holder.txtTeamName.setText(Html.fromHtml(team1 + " " + context.getResources().getString(R.string.vs) + " " + team2 + " " + amount));
            holder.txtDate.setText(matchModel.getMatchDate());
            // Only isTest equal to 1 is labelled as a test; any other value, such as 0 or 2, gets
            // the ODI label.
            if (matchModel.getIsTest() == 1) {
                holder.txtType.setText(context.getResources().getString(R.string.match_type_test));
            } else {
                holder.txtType.setText(context.getResources().getString(R.string.match_type_odi));
            }
        }
    }

    /**
     * Fills the native ad view only while no load is in progress; the holder must be a
     * UnifiedNativeAdViewHolder or the cast throws ClassCastException, and adLoader must already
     * be set.
     */
    public void onBindViewHolderHistoryListAdapter(@NonNull RecyclerView.ViewHolder holder, UnifiedNativeAd nativeAd) {
        if (!adLoader.isLoading()) {
            UnifiedNativeAdViewHolder.populateNativeAdView(nativeAd, ((UnifiedNativeAdViewHolder) holder).getAdView());
        }
    }

    @Override
    public int getItemCount() {
        // Counts element 0 as well, so a list with one element shows just the ads row.
        return matchModelArrayList.size();
    }

    // The first row holds the client ads message, the rest are matches.
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return UNIFIED_CLIENT_ADS_VIEW_TYPE;
        }
        return ITEM_VIEW_TYPE;
    }

    private int getViewType(int position) {
        return position;
    }


    /**
     * Match row holder; the listener reference is fixed at construction, so all three handlers
     * share it.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        MaterialCardView cardViewMatchHistory;
        LinearLayout linearMatchHistoryMain;
        ImageView imgUndo, imgDelete, imgShare;
        MaterialTextView txtTeamName, txtDate, txtType;

        ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            cardViewMatchHistory = itemView.findViewById(R.id.cardViewMatchHistory);
            linearMatchHistoryMain = itemView.findViewById(R.id.linearMatchHistoryMain);
            txtTeamName = itemView.findViewById(R.id.txtTeamNameMatchHistory);
            txtDate = itemView.findViewById(R.id.txtMatchDateMatchHistory);
            txtType = itemView.findViewById(R.id.txtMatchTypeMatchHistory);
            imgDelete = itemView.findViewById(R.id.imgDeleteMatchHistory);
            imgUndo = itemView.findViewById(R.id.imgUndoMatchHistory);

            // getAbsoluteAdapterPosition returns NO_POSITION while the row is being removed or its
            // place is not yet settled after a data change, so such taps are dropped instead of
            // reporting a stale index.
            itemView.setOnClickListener(view -> {
                if (listener != null) {
                    int pos = getAbsoluteAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        listener.onItemClick(pos);
                    }
                }
            });
            // Delete and undo report the same position an item tap would, so the listener acts on
            // that list element.
            imgDelete.setOnClickListener(view -> {
                if (listener != null) {
                    int pos = getAbsoluteAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        listener.onDeleteClick(pos);
                    }
                }
            });
            imgUndo.setOnClickListener(view -> {
                if (listener != null) {
                    int pos = getAbsoluteAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        listener.onUndoClick(pos);
                    }
                }
            });

        }
    }

    /**
     * Every pos passed here is an adapter position, which equals the matchModelArrayList index
     * because row 0 takes element 0.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos);

        void onDeleteClick(int pos);

        void onUndoClick(int pos);

        void onItemShareClick(int pos);
    }

}
