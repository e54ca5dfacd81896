/*
 * Runs one search each time its view is created. It posts the word to the API server's /search
 * path and fills a list with the names in the reply. On resume, it puts the word as a centred
 * white title in the host's top bar and shows the back button. The word must be set with
 * setSearchWord before the view is created, because the request and the title both read it.
 */
package com.lanvavel.mistinguette.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvavel.mistinguette.R;
import com.lanvavel.mistinguette.activity.MainActivity;
import com.lanvavel.mistinguette.tools.api.APIClient;
import com.lanvavel.mistinguette.tools.api.APIResponse;

import org.json.JSONArray;

/**
 * Lists the names that the API server finds for the search word, shown as the top bar's title.
 */
public class SearchFragment extends Fragment {

    /**
     * Read when the view is created and again on every resume.
     */
    private String searchWord;

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        final ArrayAdapter<String> results = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        list.setAdapter(results);
        // Resolved now, while the fragment is attached, because the callback runs later and only
        // adds this text.
        final String noResult = getString(R.string.search_no_result);
        APIClient.request(new APIClient.Callback() {
            @Override
            public void onResponse(APIResponse response) {
                // A failed call carries empty data, so names is null and the loop adds nothing,
                // which leaves only the no-result row. A reply with names ["Arletty", "Max
                // Dearly"] gives two rows.
                JSONArray names = response.getData().optJSONArray("names");
                for (int i = 0; names != null && i < names.length(); i++)
                    results.add(names.optString(i));
                if (results.isEmpty()) results.add(noResult);
            }
        }, "/search", "word", searchWord);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity activity = (MainActivity) getActivity();
        TextView title = new TextView(activity);
        title.setText(searchWord);
        // Opaque white: the top two hex digits are the alpha.
        title.setTextColor(0xFFFFFFFF);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        title.setLayoutParams(params);
        activity.changeTopBarTitle(title);
        activity.findViewById(R.id.leftMenuButtonBack).setVisibility(View.VISIBLE);
    }
}
