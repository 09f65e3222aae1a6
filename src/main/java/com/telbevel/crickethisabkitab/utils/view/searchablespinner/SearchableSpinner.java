package com.telbevel.crickethisabkitab.utils.view.searchablespinner;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telbevel.crickethisabkitab.R;
import com.telbevel.crickethisabkitab.utils.view.searchablespinner.interfaces.IStatusListener;
import com.telbevel.crickethisabkitab.utils.view.searchablespinner.interfaces.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A spinner with a search field. It shows the selected item; a tap opens, under it, a search field
 * over the adapter's items, filtered as the user types. Picking an item closes it and reports the
 * item's position in the adapter to the OnItemSelectedListener. Nothing here waits on an
 * animation, so the state changes at once.
 */
public class SearchableSpinner extends LinearLayout {

    private final FrameLayout selectedItemLayout;
    private final View revealContainerCardView;
    private final EditText searchEditText;
    private final ArrayList<String> shownItems = new ArrayList<>();
    private final ArrayList<Integer> shownPositions = new ArrayList<>();
    private final ArrayAdapter<String> listAdapter;
    private ListAdapter adapter;
    private boolean isOpen;
    private OnItemSelectedListener onItemSelectedListener;
    private IStatusListener statusListener;

    public SearchableSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchableSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_searchable_spinner, this, true);
        selectedItemLayout = findViewById(R.id.selected_item_layout);
        revealContainerCardView = findViewById(R.id.reveal_container_card_view);
        searchEditText = findViewById(R.id.search_edit_text);
        ListView spinnerListView = findViewById(R.id.spinner_list_view);
        TextView emptyTextView = findViewById(R.id.empty_text_view);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SearchableSpinner, defStyleAttr, 0);
        String hint = a.getString(R.styleable.SearchableSpinner_search_hint_text);
        String noItemsFound = a.getString(R.styleable.SearchableSpinner_no_items_found_text);
        int expandHeight = a.getDimensionPixelSize(R.styleable.SearchableSpinner_spinner_expand_height, 0);
        a.recycle();
        searchEditText.setHint(TextUtils.isEmpty(hint) ? "Search" : hint);
        emptyTextView.setText(TextUtils.isEmpty(noItemsFound) ? "No items found" : noItemsFound);
        if (expandHeight > 0) {
            findViewById(R.id.search_list_container).getLayoutParams().height = expandHeight;
        }

        listAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, shownItems);
        spinnerListView.setAdapter(listAdapter);
        spinnerListView.setEmptyView(emptyTextView);
        spinnerListView.setOnItemClickListener((parent, view, position, id) -> {
            int adapterPosition = shownPositions.get(position);
            setSelectedItem(adapterPosition);
            hideEdit();
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(view, adapterPosition, adapter.getItemId(adapterPosition));
            }
        });
        findViewById(R.id.container_card_view).setOnClickListener(v -> {
            if (isOpen) {
                hideEdit();
            } else {
                showEdit();
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
    }

    /**
     * The items to choose from; their toString() is what the search matches. Clears the shown
     * selection.
     */
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        setSelectedItem(-1);
        filter(searchEditText.getText().toString());
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setStatusListener(IStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * Shows the adapter's item at this position as the selection (-1 shows none). It does not call
     * the OnItemSelectedListener.
     */
    public void setSelectedItem(int position) {
        selectedItemLayout.removeAllViews();
        if (adapter != null && position >= 0 && position < adapter.getCount()) {
            selectedItemLayout.addView(adapter.getView(position, null, selectedItemLayout));
        }
    }

    /**
     * Closes the search field and the list if they are open, and tells the status listener.
     */
    public void hideEdit() {
        if (!isOpen) return;
        isOpen = false;
        revealContainerCardView.setVisibility(GONE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }
        if (statusListener != null) {
            statusListener.spinnerIsClosing();
        }
    }

    /**
     * Whether the touch falls on the search field while it is shown.
     */
    public boolean isInsideSearchEditText(MotionEvent event) {
        if (!isOpen) return false;
        int[] location = new int[2];
        searchEditText.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        return x >= location[0] && x <= location[0] + searchEditText.getWidth()
                && y >= location[1] && y <= location[1] + searchEditText.getHeight();
    }

    /**
     * Opens the search field over the whole list. The status listener hears of it before the
     * spinner counts as open, so a hideEdit() from spinnerIsOpening() does not close it again.
     */
    private void showEdit() {
        if (statusListener != null) {
            statusListener.spinnerIsOpening();
        }
        isOpen = true;
        searchEditText.setText("");
        filter("");
        revealContainerCardView.setVisibility(VISIBLE);
        searchEditText.requestFocus();
    }

    private void filter(String query) {
        String search = query.trim().toLowerCase(Locale.getDefault());
        shownItems.clear();
        shownPositions.clear();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            String item = String.valueOf(adapter.getItem(i));
            if (item.toLowerCase(Locale.getDefault()).contains(search)) {
                shownItems.add(item);
                shownPositions.add(i);
            }
        }
        listAdapter.notifyDataSetChanged();
    }
}
