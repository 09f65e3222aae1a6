/*
 * Binds a list of Firestore match snapshots to cricket match rows in a RecyclerView. Each bind
 * first reads fields held in the row's own snapshot (type, result, detail, status, team names,
 * flag switch and date) and sets texts, visibility and backgrounds at once. It then attaches
 * snapshot listeners to several per-match documents for rates, team scores, innings and run-rate
 * info, and these keep writing into the same holder as the data changes. The holder keeps those
 * registrations and a few flags that the listeners share, and bind removes and resets them before
 * adding new ones. Clicks report the holder's adapter position to a listener that each holder
 * captures when it is created.
 */
package com.telbevel.crickethisabkitab.adapter.livematch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.StrictMode;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.siyamed.shapeimageview.CircularImageView;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.telbevel.crickethisabkitab.R;
import com.telbevel.crickethisabkitab.utils.CommonUtils;
import com.telbevel.crickethisabkitab.utils.Constant;
import com.telbevel.crickethisabkitab.utils.GlideApp;

import java.util.ArrayList;
import java.util.Objects;

/**
 * The row list is kept as the caller's own instance, and every bind and count reads it directly.
 * Rows the caller adds or removes appear only when RecyclerView next asks for a count or a bind.
 */
public class LiveMatchListAdapter extends RecyclerView.Adapter<LiveMatchListAdapter.ViewHolder> {
    /**
     * Used to inflate rows, read resources and drawables, and show toasts. Glide is given its
     * application context instead.
     */
    private Context context;
    /**
     * Stays null until setOnItemClickListener is called. Each holder copies the value it has at
     * the moment the holder is created.
     */
    private OnItemClickListener mListener;
    private ArrayList<QueryDocumentSnapshot> liveMatchModelArrayList;

    //firebase
    private StorageReference storageRef = FirebaseStorage.getInstance().getReference();
    /**
     * Builds the per-match document references on every bind. storageRef above resolves flag icons
     * under "FlagIcon/<team name>.png".
     */
    private FirebaseFirestore fireStore = FirebaseFirestore.getInstance();

    /**
     * Both arguments are stored as given. The list's order sets the row order, and its size sets
     * the item count.
     */
    public LiveMatchListAdapter(Context context, ArrayList<QueryDocumentSnapshot> liveMatchModelArrayList) {
        this.context = context;
        this.liveMatchModelArrayList = liveMatchModelArrayList;
    }

    /**
     * Receives the adapter position current at the time of the click. The holder never passes
     * NO_POSITION.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Only holders created after this call get the listener, because onCreateViewHolder passes the
     * current value into each ViewHolder constructor. Holders that already exist keep the value
     * they were built with.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Inflates the row against the parent with attachToRoot false, so the parent's layout params
     * apply and RecyclerView attaches the view itself. The click listener in effect now is fixed
     * into the holder.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.row_live_match_list, parent, false);
        return new ViewHolder(view, mListener);
    }

    /**
     * Fills one row in two phases. First it sets what the snapshot already holds. Then it
     * registers live listeners whose callbacks run later and write into this holder. Because a
     * holder is reused for other rows, every view this method touches should be set on every path.
     * Views left untouched on some path keep the value from the row bound before.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Used when the snapshot has no MatchType key. In that case the shared Constant.MATCH_TYPE
        // is not updated. Later the value decides whether team 3 and 4 listeners are attached,
        // which happens only when it equals Constant.MATCH_TYPE_Three.
        String matchType = "1";

        if (liveMatchModelArrayList.get(position).getData().containsKey("MatchType")) {
            matchType = Objects.requireNonNull(liveMatchModelArrayList.get(position).getData().get("MatchType")).toString();
            // This shared static field ends up holding the type of the most recently bound row
            // that has a MatchType. That is not necessarily the row on screen or the row clicked.
            Constant.MATCH_TYPE = matchType;
        }

        // checking match result
        String matchResult = String.valueOf(liveMatchModelArrayList.get(position).getData().get("MatchResult"));
        // String.valueOf turns a missing key or a null value into "null", so both an empty value
        // and "null" count as no result. For example, with MatchResult absent the string is
        // "null", hasMatchResult is false and the result box is hidden.
        final boolean hasMatchResult = !TextUtils.isEmpty(matchResult) && !matchResult.contentEquals("null");
        if (hasMatchResult) {
            holder.txtMatchCompletedResultMatchList.setText(matchResult);
            holder.relativeCompleted.setVisibility(View.VISIBLE);
        } else {
            holder.relativeCompleted.setVisibility(View.GONE);
        }

        // set Match detail
        if (liveMatchModelArrayList.get(position).getData().containsKey("MatchDetail")) {
            // A key that is present but null still shows as the text "null". Only an absent key
            // clears the text.
            String matchName = String.valueOf(liveMatchModelArrayList.get(position).getData().get("MatchDetail"));
            holder.txtStatusLiveMatchList.setText(matchName);
        } else {
            holder.txtStatusLiveMatchList.setText("");
        }

        // Lets the detail text shrink between 7 and 12 dp in 2 dp steps so that long details fit
        // the view.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                holder.txtStatusLiveMatchList, 7,
                12,
                2, TypedValue.COMPLEX_UNIT_DIP);

        // match status
        final boolean isLiveMatch = "LIVE".equals(liveMatchModelArrayList.get(position).getData().get("MatchStatus"));
        // isLiveMatch, computed just above, is true only when the stored value is exactly the
        // String "LIVE". When the MatchStatus key is absent, this whole block is skipped. The
        // status text, its background and the visibility of the rate and need-run views then keep
        // what the previously bound row set.
        if (liveMatchModelArrayList.get(position).getData().containsKey("MatchStatus")) {
            String msgStatus = String.valueOf(liveMatchModelArrayList.get(position).getData().get("MatchStatus"));
            holder.txtMatchStatus.setText(msgStatus);
            holder.relativeMatchDateMatchList.setVisibility(View.VISIBLE);

            // LIVE hides the result box even when MatchResult was shown just above. This check
            // must stay after the MatchResult block to win. The other states show it only with a
            // result.
            if (msgStatus.contentEquals("LIVE")) {
                holder.relativeCompleted.setVisibility(View.GONE);
                holder.linearNeedRunMatchList.setVisibility(View.VISIBLE);
                holder.viewMateRate.setVisibility(View.VISIBLE);
                // Replaces the raw "LIVE" text set a few lines above with the string resource.
                holder.txtMatchStatus.setText(context.getResources().getString(R.string.live_with_dot));
                holder.txtMatchFavTeamMatchList.setVisibility(View.VISIBLE);
            } else if (msgStatus.contentEquals("COMPLETED")) {
                // COMPLETED and every other status set the same visibility. They differ only in
                // the status background below. The LIVE branch leaves relativeRateInfo as it was.
                holder.linearNeedRunMatchList.setVisibility(View.GONE);
                holder.viewMateRate.setVisibility(View.VISIBLE);
                holder.relativeCompleted.setVisibility(hasMatchResult ? View.VISIBLE : View.GONE);
                holder.relativeRateInfo.setVisibility(View.VISIBLE);
                holder.txtMatchFavTeamMatchList.setVisibility(View.VISIBLE);
            } else {
                holder.linearNeedRunMatchList.setVisibility(View.GONE);
                holder.viewMateRate.setVisibility(View.VISIBLE);
                holder.relativeCompleted.setVisibility(hasMatchResult ? View.VISIBLE : View.GONE);
                holder.relativeRateInfo.setVisibility(View.VISIBLE);
                holder.txtMatchFavTeamMatchList.setVisibility(View.VISIBLE);
            }

            // All three drawables are loaded on every bind, and only the one matching the status
            // is applied.
            Drawable drawableLive = ContextCompat.getDrawable(context, R.drawable.bg_live);
            Drawable drawableUpcoming = ContextCompat.getDrawable(context, R.drawable.bg_upcoming);
            Drawable drawableComplete = ContextCompat.getDrawable(context, R.drawable.bg_finished);

            if (msgStatus.contentEquals("LIVE")) {
                holder.txtMatchStatus.setBackground(drawableLive);
                // Only LIVE tints the background. The other branches set the tint back to null so
                // that a tint from a previously bound LIVE row does not carry over.
                ColorStateList colorStateList = ContextCompat.getColorStateList(context, R.color.colorStatus);
                holder.txtMatchStatus.setBackgroundTintList(colorStateList);
            } else if (msgStatus.contentEquals("COMPLETED")) {
                holder.txtMatchStatus.setBackground(drawableComplete);
                holder.txtMatchStatus.setBackgroundTintList(null);
            } else {
                holder.txtMatchStatus.setBackground(drawableUpcoming);
                holder.txtMatchStatus.setBackgroundTintList(null);
            }
        }

        // set auto text size
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                holder.txtTeam1Name, 5,
                100,
                2, TypedValue.COMPLEX_UNIT_DIP);

        // Team names can scale anywhere from 5 to 100 dp in 2 dp steps to fill their views.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                holder.txtTeam2Name, 5,
                100,
                2, TypedValue.COMPLEX_UNIT_DIP);

        // Set default logo
        Drawable drawable = context.getDrawable(R.drawable.ic_place_holder_match);

        // A missing team field becomes the text "null". That text is then shown and also used as
        // the flag file name, giving "FlagIcon/null.png".
        String team1Name = String.valueOf(liveMatchModelArrayList.get(position).getData().get("Team1"));
        String team2Name = String.valueOf(liveMatchModelArrayList.get(position).getData().get("Team2"));

        // setting team name in text view
        holder.txtTeam1Name.setText(team1Name);
        holder.txtTeam2Name.setText(team2Name);

        // When the IsShowFlag key is absent, both logos fall back to the placeholder in the outer
        // else.
        if (liveMatchModelArrayList.get(position).getData().containsKey("IsShowFlag")) {

            // A substring test, so a Boolean true stored in the field (rendered as "true") passes,
            // and so does any string containing "true". Each flag lookup is asynchronous. On
            // success Glide loads the download URL, and on any failure, such as no file for that
            // team name, the placeholder is set.
            if (String.valueOf(liveMatchModelArrayList.get(position).getData().get("IsShowFlag")).contains("true")) {

                //Team 1 Flag
                storageRef.child("FlagIcon/" + team1Name + ".png").getDownloadUrl().
                        addOnSuccessListener(uri -> GlideApp.with(context.getApplicationContext())
                                .load(uri)
                                .into(holder.imgTeam1LogoLiveMatchList)).
                        addOnFailureListener(exception ->
                                holder.imgTeam1LogoLiveMatchList.setImageDrawable(drawable));

                //Team 2 Flag
                storageRef.child("FlagIcon/" + team2Name + ".png").getDownloadUrl().
                        addOnSuccessListener(uri -> GlideApp.with(context.getApplicationContext())
                                .load(uri)
                                .into(holder.imgTeam2LogoLiveMatchList))
                        .addOnFailureListener(exception ->
                                holder.imgTeam2LogoLiveMatchList.setImageDrawable(drawable));

            } else {
                // The flag switch is present but does not contain "true", so both logos show the
                // placeholder.
                holder.imgTeam1LogoLiveMatchList.setImageDrawable(drawable);
                holder.imgTeam2LogoLiveMatchList.setImageDrawable(drawable);
            }

        } else {
            holder.imgTeam1LogoLiveMatchList.setImageDrawable(drawable);
            holder.imgTeam2LogoLiveMatchList.setImageDrawable(drawable);
        }

        if (liveMatchModelArrayList.get(position).getData().containsKey("MatchDate")) {
            // getLong requires MatchDate to be stored as a number, read here as milliseconds.
            // Without the key the date text is not set and keeps the previous row's date.
            long milliseconds = liveMatchModelArrayList.get(position).getLong("MatchDate");

            holder.txtMatchDateMatchList.setText(CommonUtils.getDateMatchList(milliseconds));
        }

        // The Firestore document id of this row. All seven references below are built from it
        // through Constant's path helpers.
        String docID = liveMatchModelArrayList.get(position).getId();

        // These are references only. Nothing is read until a snapshot listener is attached further
        // down.
        DocumentReference docTeam1 = fireStore.document(Constant.getScoreTeam1DocID(docID));
        DocumentReference docTeam2 = fireStore.document(Constant.getScoreTeam2DocID(docID));
        DocumentReference docTeam3 = fireStore.document(Constant.getScoreTeam3DocID(docID));
        DocumentReference docTeam4 = fireStore.document(Constant.getScoreTeam4DocID(docID));
        DocumentReference docMatchRate = fireStore.document(Constant.getMatchDocID(docID));
        DocumentReference docIsFirstInning = fireStore.document(Constant.getIsFirstInnings(docID));
        DocumentReference docDisplayRunRateInfo = fireStore.document(Constant.getDisplayRunRateInfoDocID(docID));

        // A snapshot listener fires once with the current state and again on every change. The
        // listeners and flags of the row this holder showed before are dropped first, so only this
        // row's documents write into it.
        for (ListenerRegistration listenerRegistration : holder.listenerRegistrations) {
            listenerRegistration.remove();
        }
        holder.listenerRegistrations.clear();
        holder.isFirstInning = false;
        holder.isDocTeam1Score = holder.isDocTeam2Score = holder.isDocTeam3Score = holder.isDocTeam4Score = false;
        // Nor do its texts: each stays empty until this row's document fills it.
        for (TextView text : new TextView[]{holder.txtMatchFavTeamMatchList, holder.txtMatchRateMatchList1, holder.txtMatchRateMatchList2,
                holder.txtTeam1ScoreLiveMatch, holder.txtTeam1OverLiveMatch, holder.txtTeam2ScoreLiveMatch, holder.txtTeam2OverLiveMatch,
                holder.txtTeam3ScoreLiveMatch, holder.txtTeam3OverLiveMatch, holder.txtTeam4ScoreLiveMatch, holder.txtTeam4OverLiveMatch,
                holder.txtCRRMatchList, holder.txtRunNeedMatchList, holder.txtRRRMatchList}) {
            text.setText("");
        }

        // Listens to the match document for the favourite team and the two rates. On error a toast
        // is shown and the texts keep their last values. A missing document only logs, so the
        // texts stay empty from the reset above.
        holder.listenerRegistrations.add(docMatchRate.addSnapshotListener((docMatch, error) -> {

            if (error != null) {
                Toast.makeText(context, "Error While Loading !", Toast.LENGTH_LONG).show();
                Log.d("Error Document", error.toString());
                return;
            }

            if (docMatch != null) {
                if (docMatch.exists()) {
                    // An absent or empty FavTeam clears the text. Otherwise the name is wrapped in
                    // an HTML font tag whose color attribute is the integer value of colorWhite.
                    String favTeam = docMatch.getString("FavTeam");

                    if (TextUtils.isEmpty(favTeam)) {
                        holder.txtMatchFavTeamMatchList.setText("");
                    } else {
                        holder.txtMatchFavTeamMatchList.setText(Html.fromHtml("<font color=" + context.getResources().getColor(R.color.colorWhite) + ">" + favTeam + "</font>"));
                    }

                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(holder.txtMatchFavTeamMatchList,
                            12, 18,
                            2, TypedValue.COMPLEX_UNIT_DIP);

                    // getString returns null for an absent field, and TextView shows null as empty
                    // text.
                    holder.txtMatchRateMatchList1.setText(docMatch.getString("Rate1"));
                    holder.txtMatchRateMatchList2.setText(docMatch.getString("Rate2"));

                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                            holder.txtMatchRateMatchList1, 12,
                            18,
                            2, TypedValue.COMPLEX_UNIT_DIP);

                    TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                            holder.txtMatchRateMatchList2, 12,
                            18,
                            2, TypedValue.COMPLEX_UNIT_DIP);
                } else {
                    Log.d("Doc", "Document filed not exists or empty");
                }
            }
        }));

        // Listens to team 1's score document. Each callback rewrites the score and over texts and
        // recolours team 1 using the isFirstInning value as it stands at that moment.
        holder.listenerRegistrations.add(docTeam1.addSnapshotListener((docTeam1Snapshot, error) -> {

            if (error != null) {
                Toast.makeText(context, "Error While Loading !", Toast.LENGTH_LONG).show();
                Log.d("Error Document", error.toString());
                return;
            }

            if (docTeam1Snapshot != null) {
                if (docTeam1Snapshot.exists()) {
                    // The parts are joined with spaces. An Over of "12.3" therefore gives "(  12.3
                    // )" with two spaces on each side, and an absent Over gives "(  null  )".
                    holder.txtTeam1OverLiveMatch.setText(String.format("%s %s %s", "( ", docTeam1Snapshot.getString("Over"), " )"));
                    holder.txtTeam1ScoreLiveMatch.setText(String.format("%s", docTeam1Snapshot.getString("Score")));
                    // This marks that team 1 has a score document, so the innings listener may
                    // recolour it. It is reset to false only when the holder is bound again.
                    holder.isDocTeam1Score = true;

                    /*  Match Status */
                    if (isLiveMatch) {

                        // In a live first innings team 1 is shown enabled, and from the second
                        // innings it is shown greyed. If the innings listener has not fired yet,
                        // isFirstInning is still false from the reset, so team 1 starts greyed
                        // until that listener recolours it.
                        if (holder.isFirstInning) {
                            holder.txtTeam1Name.setTextColor(ContextCompat.getColor(context, R.color.colorTextEnabled));
                            holder.txtTeam1ScoreLiveMatch.setTextColor(ContextCompat.getColor(context, R.color.colorTextScoreEnabled));
                            holder.txtTeam1OverLiveMatch.setTextColor(ContextCompat.getColor(context, R.color.colorTextOverEnabled));
                        } else {
                            holder.txtTeam1Name.setTextColor(ContextCompat.getColor(context, R.color.colorTextDisabled));
                            holder.txtTeam1ScoreLiveMatch.setTextColor(ContextCompat.getColor(context, R.color.colorTextDisabled));
                            holder.txtTeam1OverLiveMatch.setTextColor(ContextCompat.getColor(context, R.color.colorTextDisabled));
                        }

                    } else {
                        // Rows that are not live show team 1 fully enabled whatever the innings.
                        holder.txtTeam1Name.setTextColor(ContextCompat.getColor(context, R.color.colorTextEnabled));
                        holder.txtTeam1ScoreLiveMatch.setTextColor(ContextCompat.getColor(context, R.color.colorTextScoreEnabled));
                        holder.txtTeam1OverLiveMatch.setTextColor(ContextCompat.getColor(context, R.color.colorTextOverEnabled));
                    }

                } else {
                    Log.d("Doc", "Document filed not exists or empty");
                }
            }
        }));

        // Mirrors the team 1 listener with the colours reversed. Team 2 is greyed during a live
        // first innings and enabled afterwards.
        holder.listenerRegistrations.add(docTeam2.addSnapshotListener((docTeam2Snapshot, error) -> {

            if (error != null) {
                Toast.makeText(context, "Error While Loading !", Toast.LENGTH_LONG).show();
                Log.d("Error Document", error.toString());
                return;
            }

            if (docTeam2Snapshot != null) {
                if (docTeam2Snapshot.exists()) {
                    holder.txtTeam2OverLiveMatch.setText(String.format("%s %s %s", "( ", docTeam2Snapshot.getString("Over"), " )"));
                    holder.txtTeam2ScoreLiveMatch.setText(String.format("%s", docTeam2Snapshot.getString("Score")));

                    // Tells the innings listener that team 2's texts exist and may be recoloured.
                    // It is reset to false only on the next bind.
                    holder.isDocTeam2Score = true;

                    /*  Match Status */
                    if (isLiveMatch) {

                        if (holder.isFirstInning) {
                            holder.txtTeam2Name.setTextColor(ContextCompat.getColor(context, R.color.colorTextDisabled));
                            holder.txtTeam2ScoreLiveMatch.setTextColor(ContextCompat.getColor(context, R.color.colorTextDisabled));
                            holder.txtTeam2OverLiveMatch.setTextColor(ContextCompat.getColor(context, R.color.colorTextDisabled));
                        } else {
                            holder.txtTeam2Name.setTextColor(ContextCompat.getColor(context, R.color.colorTextEnabled));
                            holder.txtTeam2ScoreLiveMatch.setTextColor(ContextCompat.getColor(context, R.color.colorTextScoreEnabled));
                            holder.txtTeam2OverLiveMatch.setTextColor(ContextCompat.getColor(context, R.color.colorTextOverEnabled));
                        }

                    } else {
                        holder.txtTeam2Name.setTextColor(ContextCompat.getColor(context, R.color.colorTextEnabled));
                        holder.txtTeam2ScoreLiveMatch.setTextColor(ContextCompat.getColor(context, R.color.colorTextScoreEnabled));
                        holder.txtTeam2OverLiveMatch.setTextColor(ContextCompat.getColor(context, R.color.colorTextOverEnabled));
                    }

                } else {
                    Log.d("Doc", "Document filed not exists or empty");
                }
            }
        }));

        // Only this match type shows the team 3 and 4 score and over views and attaches their
        // listeners. Other types hide those views and register no listeners for them, so their
        // texts stay empty from the reset.
        if (matchType.contentEquals(Constant.MATCH_TYPE_Three)) {

            holder.txtTeam3ScoreLiveMatch.setVisibility(View.VISIBLE);
            holder.txtTeam4ScoreLiveMatch.setVisibility(View.VISIBLE);
            holder.txtTeam3OverLiveMatch.setVisibility(View.VISIBLE);
            holder.txtTeam4OverLiveMatch.setVisibility(View.VISIBLE);

            // Writes team 3's score and over. In a live first innings it greys team 1's name
            // together with team 3's texts, and otherwise enables them. Unlike the earlier
            // listeners, the error toast here includes the error text.
            holder.listenerRegistrations.add(docTeam3.addSnapshotListener((docTeam3Snapshot, error) -> {

                if (error != null) {
                    Toast.makeText(context, "Error While Loading ! " + error.toString(), Toast.LENGTH_LONG).show();
                    Log.d("Error Document", error.toString());
                    return;
                }

                if (docTeam3Snapshot != null) {
                    if (docTeam3Snapshot.exists()) {
                        holder.txtTeam3OverLiveMatch.setText(String.format("%s %s %s", "( ", docTeam3Snapshot.getString("Over"), " )"));
                        holder.txtTeam3ScoreLiveMatch.setText(String.format("%s", docTeam3Snapshot.getString("Score")));
                        holder.isDocTeam3Score = true;

                        /*  Match Status */
                        if (isLiveMatch) {

                            if (holder.isFirstInning) {
                                holder.txtTeam1Name.setTextColor(ContextCompat.getColor(context, R.color.colorTextDisabled));
                                holder.txtTeam3ScoreLiveMatch.setTextColor(ContextCompat.getColor(context, R.color.colorTextDisabled));
                                holder.txtTeam3OverLiveMatch.setTextColor(ContextCompat.getColor(context, R.color.colorTextDisabled));
                            } else {
                                holder.txtTeam1Name.setTextColor(ContextCompat.getColor(context, R.color.colorTextEnabled));
                                holder.txtTeam3ScoreLiveMatch.setTextColor(ContextCompat.getColor(context, R.color.colorTextScoreEnabled));
                                holder.txtTeam3OverLiveMatch.setTextColor(ContextCompat.getColor(context, R.color.colorTextOverEnabled));
                            }

                        } else {
                            holder.txtTeam1Name.setTextColor(ContextCompat.getColor(context, R.color.colorTextEnabled));
                            holder.txtTeam3ScoreLiveMatch.setTextColor(ContextCompat.getColor(context, R.color.colorTextScoreEnabled));
                            holder.txtTeam3OverLiveMatch.setTextColor(ContextCompat.getColor(context, R.color.colorTextOverEnabled));
                        }

                    } else {
                        Log.d("Doc", "Document filed not exists or empty");
                    }
                }
            }));

            // Writes team 4's score and over. In a live first innings it greys team 2's name
            // together with team 4's texts, and otherwise enables them.
            holder.listenerRegistrations.add(docTeam4.addSnapshotListener((docTeam4Snapshot, error) -> {

                if (error != null) {
                    Toast.makeText(context, "Error While Loading ! " + error.toString(), Toast.LENGTH_LONG).show();
                    Log.d("Error Document", error.toString());
                    return;
                }

                if (docTeam4Snapshot != null) {
                    if (docTeam4Snapshot.exists()) {
                        holder.txtTeam4OverLiveMatch.setText(String.format("%s %s %s", "( ", docTeam4Snapshot.getString("Over"), " )"));
                        holder.txtTeam4ScoreLiveMatch.setText(String.format("%s", docTeam4Snapshot.getString("Score")));
                        holder.isDocTeam4Score = true;

                        /*  Match Status */
                        if (isLiveMatch) {

                            if (holder.isFirstInning) {
                                holder.txtTeam2Name.setTextColor(ContextCompat.getColor(context, R.color.colorTextDisabled));
                                holder.txtTeam4ScoreLiveMatch.setTextColor(ContextCompat.getColor(context, R.color.colorTextDisabled));
                                holder.txtTeam4OverLiveMatch.setTextColor(ContextCompat.getColor(context, R.color.colorTextDisabled));
                            } else {
                                holder.txtTeam2Name.setTextColor(ContextCompat.getColor(context, R.color.colorTextEnabled));
                                holder.txtTeam4ScoreLiveMatch.setTextColor(ContextCompat.getColor(context, R.color.colorTextScoreEnabled));
                                holder.txtTeam4OverLiveMatch.setTextColor(ContextCompat.getColor(context, R.color.colorTextOverEnabled));
                            }

                        } else {
                            holder.txtTeam2Name.setTextColor(ContextCompat.getColor(context, R.color.colorTextEnabled));
                            holder.txtTeam4ScoreLiveMatch.setTextColor(ContextCompat.getColor(context, R.color.colorTextScoreEnabled));
                            holder.txtTeam4OverLiveMatch.setTextColor(ContextCompat.getColor(context, R.color.colorTextOverEnabled));
                        }

                    } else {
                        Log.d("Doc", "Document filed not exists or empty");
                    }
                }
            }));
        } else {
            holder.txtTeam3ScoreLiveMatch.setVisibility(View.GONE);
            holder.txtTeam4ScoreLiveMatch.setVisibility(View.GONE);
            holder.txtTeam3OverLiveMatch.setVisibility(View.GONE);
            holder.txtTeam4OverLiveMatch.setVisibility(View.GONE);
        }

        // Keeps isFirstInning current for the score listeners and recolours the teams whose scores
        // have already arrived. Teams whose score documents arrive later colour themselves from
        // the flag instead. For example, if the innings document fires true before team 1's score,
        // team 1 is skipped here. When team 1's score then fires, it reads true and shows enabled.
        holder.listenerRegistrations.add(docIsFirstInning.addSnapshotListener((docSnapshot, error) -> {

            if (error != null) {
                Toast.makeText(context, "Error While Loading !", Toast.LENGTH_LONG).show();
                Log.d("Error Document", error.toString());
                return;
            }

            if (docSnapshot != null) {
                if (docSnapshot.exists()) {

                    // The cast unboxes the field, so IsFirstInning must be present and stored as a
                    // boolean.
                    holder.isFirstInning = (boolean) docSnapshot.get("IsFirstInning");

                    // Only live rows are recoloured here. For rows that are not live, the score
                    // listeners have already set the enabled colours.
                    if (isLiveMatch) {

                        if (holder.isFirstInning) {
                            // In the first innings team 1 is enabled and team 2 greyed. The else
                            // branch swaps them. The isDocTeam flags keep this from colouring a
                            // team whose score texts are still empty.
                            if (holder.isDocTeam1Score) {
                                holder.txtTeam1Name.setTextColor(ContextCompat.getColor(context, R.color.colorTextEnabled));
                                holder.txtTeam1ScoreLiveMatch.setTextColor(ContextCompat.getColor(context, R.color.colorTextScoreEnabled));
                                holder.txtTeam1OverLiveMatch.setTextColor(ContextCompat.getColor(context, R.color.colorTextOverEnabled));
                            }

                            if (holder.isDocTeam2Score) {
                                holder.txtTeam2Name.setTextColor(ContextCompat.getColor(context, R.color.colorTextDisabled));
                                holder.txtTeam2ScoreLiveMatch.setTextColor(ContextCompat.getColor(context, R.color.colorTextDisabled));
                                holder.txtTeam2OverLiveMatch.setTextColor(ContextCompat.getColor(context, R.color.colorTextDisabled));
                            }

                        } else {
                            if (holder.isDocTeam2Score) {
                                holder.txtTeam2Name.setTextColor(ContextCompat.getColor(context, R.color.colorTextEnabled));
                                holder.txtTeam2ScoreLiveMatch.setTextColor(ContextCompat.getColor(context, R.color.colorTextScoreEnabled));
                                holder.txtTeam2OverLiveMatch.setTextColor(ContextCompat.getColor(context, R.color.colorTextOverEnabled));
                            }

                            if (holder.isDocTeam1Score) {
                                holder.txtTeam1Name.setTextColor(ContextCompat.getColor(context, R.color.colorTextDisabled));
                                holder.txtTeam1ScoreLiveMatch.setTextColor(ContextCompat.getColor(context, R.color.colorTextDisabled));
                                holder.txtTeam1OverLiveMatch.setTextColor(ContextCompat.getColor(context, R.color.colorTextDisabled));
                            }
                        }
                    }

                } else {
                    Log.d("Doc", "Document filed not exists or empty");
                }
            }
        }));

        // Listens to the run-rate document for the current rate, the other info text and the
        // required rate. Only the other-info view changes visibility here; its container follows
        // the match status set earlier.
        holder.listenerRegistrations.add(docDisplayRunRateInfo.addSnapshotListener((docSnapshot, error) -> {

            if (error != null) {
                Toast.makeText(context, "Error While Loading !", Toast.LENGTH_LONG).show();
                Log.d("Error Document", error.toString());
                return;
            }

            if (docSnapshot != null) {
                if (docSnapshot.exists()) {
                    String strOtherInfo = docSnapshot.getString("OtherInfo");

                    // Absent CRR or RRR fields show as empty text, because getString returns null.
                    holder.txtCRRMatchList.setText(docSnapshot.getString("CRR"));
                    holder.txtRunNeedMatchList.setText(strOtherInfo);
                    holder.txtRRRMatchList.setText(docSnapshot.getString("RRR"));

                    // The other-info text is hidden when it is absent, empty, or stored as the
                    // literal "null". Otherwise it is shown and allowed to shrink between 7 and 14
                    // dp.
                    if (!TextUtils.isEmpty(strOtherInfo) && !strOtherInfo.contentEquals("null")) {

                        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(holder.txtRunNeedMatchList,
                                7, 14,
                                2, TypedValue.COMPLEX_UNIT_DIP);

                        holder.txtRunNeedMatchList.setVisibility(View.VISIBLE);
                    } else {
                        holder.txtRunNeedMatchList.setVisibility(View.GONE);
                    }
                } else {
                    Log.d("Doc", "Document filed not exists or empty");
                }
            }
        }));
    }

    /**
     * One row per snapshot, with no header or footer rows.
     */
    @Override
    public int getItemCount() {
        return liveMatchModelArrayList.size();
    }

    /**
     * Caches the row's views once so binds do not search the layout again. It also carries the
     * live listener registrations and the flags that a bind resets before reuse.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        MaterialTextView txtTitle;
        CircularImageView imgTeam1LogoLiveMatchList;
        CircularImageView imgTeam2LogoLiveMatchList;
        MaterialTextView txtStatusLiveMatchList;
        MaterialTextView txtMatchStatus;
        MaterialTextView txtMatchDateMatchList;
        MaterialTextView txtTeam1Name;
        MaterialTextView txtTeam2Name;
        MaterialTextView txtTeam1ScoreLiveMatch;
        MaterialTextView txtTeam2ScoreLiveMatch;
        MaterialTextView txtTeam3ScoreLiveMatch;
        MaterialTextView txtTeam4ScoreLiveMatch;
        MaterialTextView txtTeam1OverLiveMatch;
        MaterialTextView txtTeam2OverLiveMatch;
        MaterialTextView txtTeam3OverLiveMatch;
        MaterialTextView txtTeam4OverLiveMatch;
        MaterialTextView txtMatchFavTeamMatchList;
        MaterialTextView txtMatchRateMatchList1;
        MaterialTextView txtMatchRateMatchList2;
        RelativeLayout relativeMatchDateMatchList;
        RelativeLayout relativeRateInfo;
        View viewMateRate;
        RelativeLayout relativeCompleted;
        LinearLayout linearNeedRunMatchList;
        MaterialTextView txtCRRMatchList;
        MaterialTextView txtRunNeedMatchList;
        MaterialTextView txtRRRMatchList;
        MaterialTextView txtMatchCompletedResultMatchList;

        /**
         * The bound row's snapshot listeners, removed when the holder is bound to a row again.
         */
        final ArrayList<ListenerRegistration> listenerRegistrations = new ArrayList<>();

        // match state of the bound row: the innings snapshot sets the flag, and each listener
        // reads whatever value it holds when it fires
        boolean isFirstInning = false;

        //score document of the bound row
        boolean isDocTeam1Score = false, isDocTeam2Score = false,
                isDocTeam3Score = false, isDocTeam4Score = false;

        /**
         * Looks up every row view by id from the inflated layout. The click listener passed in is
         * fixed for this holder's lifetime.
         */
        public ViewHolder(View itemView, OnItemClickListener mListener) {
            super(itemView);
            imgTeam1LogoLiveMatchList = itemView.findViewById(R.id.imgTeam1LogoLiveMatchList);
            imgTeam2LogoLiveMatchList = itemView.findViewById(R.id.imgTeam2LogoLiveMatchList);
            txtStatusLiveMatchList = itemView.findViewById(R.id.txtStatusLiveMatchList);
            txtMatchStatus = itemView.findViewById(R.id.txtMatchStatus);
            txtMatchDateMatchList = itemView.findViewById(R.id.txtMatchDateMatchList);
            txtTeam1Name = itemView.findViewById(R.id.txtTeam1Name);
            txtTeam2Name = itemView.findViewById(R.id.txtTeam2Name);
            txtTeam1ScoreLiveMatch = itemView.findViewById(R.id.txtTeam1ScoreLiveMatch);
            txtTeam2ScoreLiveMatch = itemView.findViewById(R.id.txtTeam2ScoreLiveMatch);
            txtTeam3ScoreLiveMatch = itemView.findViewById(R.id.txtTeam3ScoreLiveMatch);
            txtTeam4ScoreLiveMatch = itemView.findViewById(R.id.txtTeam4ScoreLiveMatch);
            txtTeam1OverLiveMatch = itemView.findViewById(R.id.txtTeam1OverLiveMatch);
            txtTeam2OverLiveMatch = itemView.findViewById(R.id.txtTeam2OverLiveMatch);
            txtTeam3OverLiveMatch = itemView.findViewById(R.id.txtTeam3OverLiveMatch);
            txtTeam4OverLiveMatch = itemView.findViewById(R.id.txtTeam4OverLiveMatch);
            txtMatchFavTeamMatchList = itemView.findViewById(R.id.txtMatchFavTeamMatchList);
            txtMatchRateMatchList1 = itemView.findViewById(R.id.txtMatchRateMatchList1);
            txtMatchRateMatchList2 = itemView.findViewById(R.id.txtMatchRateMatchList2);
            relativeMatchDateMatchList = itemView.findViewById(R.id.relativeMatchDateMatchList);
            relativeRateInfo = itemView.findViewById(R.id.relativeRateInfo);
            viewMateRate = itemView.findViewById(R.id.viewMateRate);
            relativeCompleted = itemView.findViewById(R.id.relativeCompleted);
            linearNeedRunMatchList = itemView.findViewById(R.id.linearNeedRunMatchList);
            txtCRRMatchList = itemView.findViewById(R.id.txtCRRMatchList);
            txtRunNeedMatchList = itemView.findViewById(R.id.txtRunNeedMatchList);
            txtRRRMatchList = itemView.findViewById(R.id.txtRRRMatchList);
            txtMatchCompletedResultMatchList = itemView.findViewById(R.id.txtMatchCompletedResultMatchList);

            // getAdapterPosition can return NO_POSITION while the row is being removed or the
            // adapter is changing, so such clicks are dropped. With no listener set, clicks do
            // nothing.
            itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    int pos = getAdapterPosition();

                    if (pos != RecyclerView.NO_POSITION) {
                        mListener.onItemClick(pos);
                    }
                }
            });
        }
    }
}
