/*
 * A search panel that starts hidden, is opened by showSearch or a menu item and closed by
 * closeSearch, with searchOpen making both calls do nothing when repeated. The query field reports
 * every text change to the OnQueryTextListener, including changes made by the clear button and by
 * setQuery. The search key, Enter, or a tapped suggestion with submit on click all go through
 * submit. Suggestions live in one list shared with the adapter, so setSuggestions edits it in
 * place and item-click positions index it directly. SearchViewListener hears open, close and the
 * back button.
 */
package com.allenex.kaoqian.phone.views.query.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A search bar over the toolbar (after MaterialSearchView): a back button (onLeftClick), the query field
 * and a clear button, with a list of suggestions under it. Typing reports onQueryTextChange, the
 * keyboard's search key (or a tapped suggestion, with submit on click) reports onQueryTextSubmit.
 */
public class MaterialSearchView extends FrameLayout {
    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();

        void onLeftClick();
    }

    private final EditText searchText;
    private final ListView suggestionsList;
    /**
     * Backing list of the adapter; it is only cleared and refilled, never replaced, so the adapter
     * and the item-click positions stay on the same data.
     */
    private final List<String> suggestions = new ArrayList<>();
    private final ArrayAdapter<String> suggestionsAdapter;
    private OnQueryTextListener onQueryTextListener;
    private SearchViewListener searchViewListener;
    /**
     * True between showSearch and closeSearch; it guards both so the listener callbacks fire only
     * on a real change.
     */
    private boolean searchOpen;
    private boolean submitOnClick;
    /**
     * Read by the adapter each time a row is bound, so a change shows only when the rows are next
     * rebound.
     */
    private boolean ellipsize;

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        TextView back = new TextView(context);
        back.setText("返回");
        back.setPadding(24, 24, 24, 24);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchViewListener != null) {
                    searchViewListener.onLeftClick();
                }
            }
        });
        searchText = new EditText(context);
        searchText.setSingleLine(true);
        searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        TextView clear = new TextView(context);
        clear.setText("清除");
        clear.setPadding(24, 24, 24, 24);
        clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                searchText.setText("");
            }
        });
        bar.addView(back);
        // Zero width with weight 1 makes the field take whatever width the two buttons leave.
        bar.addView(searchText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(clear);
        column.addView(bar);
        suggestionsList = new ListView(context);
        suggestionsAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, suggestions) {
            @Override
            public View getView(int position, View convertView, android.view.ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // simple_list_item_1 is a single TextView, so the cast holds; with ellipsize off,
                // a long row wraps over several lines.
                view.setSingleLine(ellipsize);
                view.setEllipsize(ellipsize ? TextUtils.TruncateAt.END : null);
                return view;
            }
        };
        suggestionsList.setAdapter(suggestionsAdapter);
        suggestionsList.setOnItemClickListener((parent, view, position, id) -> {
            // Filling the field fires onQueryTextChange first; submit follows only after
            // setSubmitOnClick(true).
            setQuery(suggestions.get(position), submitOnClick);
        });
        column.addView(suggestionsList);
        addView(column);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (onQueryTextListener != null) {
                    // Fires for every edit, including the clear button's empty text and setQuery,
                    // so listeners also receive an empty string.
                    onQueryTextListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchText.setOnEditorActionListener((v, actionId, event) -> {
            // The IME search action and a hardware Enter key both submit; event is null for IME
            // actions, hence the check. Returning true consumes the action.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                submit();
                return true;
            }
            return false;
        });
        // Starts hidden with searchOpen false; showSearch is what makes it visible.
        setVisibility(GONE);
    }

    private void submit() {
        String query = searchText.getText().toString();
        // A blank or whitespace-only query does nothing. Otherwise the listener gets the raw,
        // untrimmed text, and the suggestions are hidden unless it returns true to say it handled
        // the submit; with no listener they are hidden.
        if (query.trim().length() > 0 && (onQueryTextListener == null || !onQueryTextListener.onQueryTextSubmit(query))) {
            suggestionsList.setVisibility(GONE);
        }
    }

    public void setQuery(CharSequence query, boolean submit) {
        searchText.setText(query);
        searchText.setSelection(searchText.length());
        if (submit) {
            submit();
        }
    }

    public void setSuggestions(String[] suggestions) {
        this.suggestions.clear();
        if (suggestions != null) {
            this.suggestions.addAll(Arrays.asList(suggestions));
        }
        suggestionsAdapter.notifyDataSetChanged();
        // A null or empty array clears the list and hides it; any entries show it again, even
        // after closeSearch hid it.
        suggestionsList.setVisibility(this.suggestions.isEmpty() ? GONE : VISIBLE);
    }

    /** The menu item opens the search. */
    public void setMenuItem(MenuItem menuItem) {
        // Returning true consumes the click, so the menu item's default handling does not run.
        menuItem.setOnMenuItemClickListener(item -> {
            showSearch();
            return true;
        });
    }

    public void showSearch() {
        if (searchOpen) {
            return;
        }
        searchOpen = true;
        setVisibility(VISIBLE);
        searchText.requestFocus();
        if (searchViewListener != null) {
            searchViewListener.onSearchViewShown();
        }
    }

    public void closeSearch() {
        if (!searchOpen) {
            return;
        }
        searchOpen = false;
        // Closing keeps the typed text, so reopening shows the old query with no suggestions until
        // setSuggestions runs again.
        suggestionsList.setVisibility(GONE);
        setVisibility(GONE);
        clearFocus();
        if (searchViewListener != null) {
            searchViewListener.onSearchViewClosed();
        }
    }

    /** Whether the search is open, so that back closes it. */
    public boolean onBackClose() {
        return searchOpen;
    }

    /** Whether the query field is empty. */
    public boolean isEmptySearch() {
        return searchText.getText().length() == 0;
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.onQueryTextListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        this.searchViewListener = listener;
    }

    public void setSubmitOnClick(boolean submitOnClick) {
        this.submitOnClick = submitOnClick;
    }

    public void setEllipsize(boolean ellipsize) {
        this.ellipsize = ellipsize;
    }

    /** This build has no voice input button: the callers turn it off. */
    public void setVoiceSearch(boolean voiceSearch) {
    }

    public void setCursorDrawable(int drawable) {
        // setTextCursorDrawable exists only from Build.VERSION_CODES.Q on, so older systems keep
        // the default cursor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            searchText.setTextCursorDrawable(drawable);
        }
    }
}
