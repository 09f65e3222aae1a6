/*
 * Builds a per-run profit and loss table for one session's soda entries. The session comes from
 * the fragment arguments, and its entries are loaded newest first through DBHelper along with the
 * highest and lowest Run. CalculateArray then makes one row for every run from four below the
 * minimum to four above the maximum, totals each row with calculateAmount, and puts a blank model
 * in front. The public notifyCheckGraphListAdded reloads entries and rows and replaces the
 * adapter. The list query string is kept in the saved state so a restored instance can reload with
 * it.
 */
package com.telbevel.crickethisabkitab.fragment.sessionsoda;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbevel.crickethisabkitab.R;
import com.telbevel.crickethisabkitab.SessionSodaActivity;
import com.telbevel.crickethisabkitab.adapter.session.soda.CheckBookAdapter;
import com.telbevel.crickethisabkitab.model.session.SessionBookShowModel;
import com.telbevel.crickethisabkitab.model.session.SessionModel;
import com.telbevel.crickethisabkitab.model.sessionsoda.SessionSodaModel;
import com.telbevel.crickethisabkitab.utils.Constant;
import com.telbevel.crickethisabkitab.utils.DBHelper;

import java.util.ArrayList;

public class CheckGraphFragment extends Fragment {

    private Context context;
    private RecyclerView recyclerView;
    private DBHelper dbHelper;
    private ArrayList<SessionBookShowModel> sessionBookShowModelArrayList;
    /**
     * Stays 0 when the arguments carry no session model, so the queries then match SessionID 0.
     */
    private int sessionId;
    private SessionModel sessionModel;
    /**
     * CalculateArray reads index 0 as the maximum run and index 1 as the minimum, matching the
     * column order of the MAX/MIN query.
     */
    private ArrayList<Integer> min_max_array_list;
    private SessionSodaModel sessionSodaModel;
    private CheckBookAdapter adapter;
    ArrayList<SessionSodaModel> arrSessionSoda;
    private static final int REQUEST_FOR_SESSION_SODA_LIST = 4;
    /**
     * Set by notifyCheckGraphListAdded; when true the list is hidden even if rows exist.
     */
    public boolean isDeleted = false;
    String sessionSodaListQuery;

    public CheckGraphFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // Created on attach so that onCreateView can query before any view exists.
        dbHelper = new DBHelper(requireActivity());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_check_graph, container, false);
        Bundle bundle = getArguments();
        if(bundle!=null){
            sessionModel = bundle.getParcelable("sessionModel");
            if (sessionModel != null){
                sessionId = sessionModel.getSessionID();
            }
            System.out.println("CheckGraph Session Id is=====>" + sessionId);
            // Ordering by SessionSodaID descending makes index 0 the latest entry, which
            // CalculateArray uses to mark a row.
            sessionSodaListQuery = "Select * from SessionSodaTBL where SessionID = " + sessionId + " ORDER By SessionSodaID Desc";
            arrSessionSoda = dbHelper.getAllDetailOfSession(sessionSodaListQuery);
            // This writes the query into the arguments bundle itself under the "query" key.
            onSaveInstanceState(bundle);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A restored page is this instance, not the one the activity built, so the entry page's
        // notifications are pointed here.
        ((SessionSodaActivity) requireActivity()).checkGraphFragment = this;
        initView(view);
    }


    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerViewCheckGraph);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        sessionBookShowModelArrayList = new ArrayList<>();

        String min_max_list = "SELECT MAX(Run), MIN(Run) FROM  SessionSodaTBL where SessionID = " + sessionId;
        // A fresh view reloads the run range, but the entries come from the list loaded in
        // onCreateView.
        min_max_array_list = dbHelper.getMaxMinValue(min_max_list);

        // arrSessionSoda is only loaded when arguments were supplied in onCreateView; without
        // them it stays null and only the blank row is shown.
        if (arrSessionSoda != null && arrSessionSoda.size() > 0) {
            sessionSodaModel = arrSessionSoda.get(0);
            CalculateArray();
        } else {
            // Without entries there is no run range, so only the leading blank model is shown.
            sessionBookShowModelArrayList.add(0, new SessionBookShowModel());
        }

        if (sessionBookShowModelArrayList != null && sessionBookShowModelArrayList.size() > 0) {
            adapter = new CheckBookAdapter(getActivity(), sessionBookShowModelArrayList, Constant.Ads_MESSAGE);
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Example: maximum 12 and minimum 8 become 16 and 4, so RUN_Count is 13 and runs 4 to 16 get
     * rows, then the blank model makes 14 items.
     */
    private void CalculateArray() {
        sessionBookShowModelArrayList.clear();
        int MAX_Value = min_max_array_list.get(0);
        MAX_Value += 4;
        int MIN_Value = min_max_array_list.get(1);
        MIN_Value -= 4;
        int RUN_Count = MAX_Value - MIN_Value + 1;
        for (int i = 0; i < RUN_Count; i++) {
            SessionBookShowModel bookShowModel = new SessionBookShowModel();
            bookShowModel.run = MIN_Value + i;
            // Runs rise by one per row, so at most one row matches the latest entry's run and is
            // flagged as the last record.
            if (bookShowModel.run == sessionSodaModel.getRun())
                bookShowModel.setLastRecord(true);
            bookShowModel.amount = calculateAmount(bookShowModel.run);
            sessionBookShowModelArrayList.add(bookShowModel);
        }
        // Inserted after the loop so the blank model always sits at position 0, ahead of the
        // lowest run.
        sessionBookShowModelArrayList.add(0, new SessionBookShowModel());
    }

    /**
     * Each entry adds its commission share, amount times commission over 100, whatever the run.
     * When Thay is 1, reaching the entry's run adds amount times Bhav, and falling short subtracts
     * the amount; otherwise the signs swap. Example with amount 100, Bhav 1, commission 2, Thay 1,
     * run 10: RUN 12 gives 102 and RUN 9 gives -98.
     */
    public Double calculateAmount(int RUN) {
        double cal_Amount = 0;
        if (arrSessionSoda != null && arrSessionSoda.size() > 0) {
            for (int i = 0; i < arrSessionSoda.size(); i++) {
                SessionSodaModel sodaModel = arrSessionSoda.get(i);
                // The in-memory entry's commission is zeroed when the session has commission
                // turned off, so its share drops to zero for every row.
                if (sessionModel.getIsCommission() == 0)
                    sodaModel.setCommission(0.00);
                if (sodaModel.getThay() == 1) {
                    if (RUN >= sodaModel.getRun()) {
                        cal_Amount = cal_Amount + (sodaModel.getAmount() * sodaModel.getBhav()) + ((sodaModel.getAmount() * sodaModel.getCommission()) / 100);
                    } else {
                        cal_Amount = cal_Amount + ((sodaModel.getAmount() * sodaModel.getCommission()) / 100) - sodaModel.getAmount();
                    }
                } else {
                    if (RUN >= sodaModel.getRun()) {
                        cal_Amount = cal_Amount + ((sodaModel.getAmount() * sodaModel.getCommission()) / 100) - (sodaModel.getAmount() * sodaModel.getBhav());
                    } else {
                        cal_Amount = cal_Amount + ((sodaModel.getAmount() * sodaModel.getCommission()) / 100) + sodaModel.getAmount();
                    }
                }
            }
        }
        System.out.println("Final value of amount calculate=====>" + cal_Amount);
        return cal_Amount;
    }

    public void notifyCheckGraphListAdded(boolean deleted) {
        isDeleted = deleted;
        System.out.println("sessionSoda List Query==>" + sessionSodaListQuery);
        // A restored or argument-less instance may have no query yet, so it is rebuilt from the
        // current sessionId.
        if(TextUtils.isEmpty(sessionSodaListQuery)){
            sessionSodaListQuery = "Select * from SessionSodaTBL where SessionID = " + sessionId + " ORDER By SessionSodaID Desc";
        }
        // requireActivity only works while attached, so the helper is only recreated then; when
        // detached and null, the reload below is skipped.
        if(isAdded()){
            if(dbHelper == null){
                Log.d("CheckGraph","DbHelper obj null");
                dbHelper = new DBHelper(requireActivity());
            }
        }
        if(dbHelper!=null){
            arrSessionSoda = dbHelper.getAllDetailOfSession(sessionSodaListQuery);
            String min_max_list = "SELECT MAX(Run), MIN(Run) FROM  SessionSodaTBL where SessionID = " + sessionId;
            min_max_array_list = dbHelper.getMaxMinValue(min_max_list);
        }
        // With no entries the rows are not rebuilt, so any earlier rows stay in the list.
        if (arrSessionSoda != null && arrSessionSoda.size() > 0) {
            sessionSodaModel = arrSessionSoda.get(0);
            CalculateArray();
        }
        // The view may not exist yet, for example before onViewCreated, so only the data is
        // refreshed then.
        if (recyclerView != null) {
            if (sessionBookShowModelArrayList != null && sessionBookShowModelArrayList.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                adapter = new CheckBookAdapter(getActivity(), sessionBookShowModelArrayList,Constant.Ads_MESSAGE);
                recyclerView.setAdapter(adapter);
            } else {
                recyclerView.setVisibility(View.GONE);
            }
            // A deletion hides the list after it has been set visible above.
            if(isDeleted){
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onViewStateRestored can give a recreated instance the same query.
        outState.putString("query",sessionSodaListQuery);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if(savedInstanceState!=null){
            // This runs after onViewCreated, so it only affects later calls to
            // notifyCheckGraphListAdded.
            sessionSodaListQuery = savedInstanceState.getString("query");
        }
    }

    /**
     * This and the lifecycle overrides below only call through to the superclass.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
