/*
 * Lets the user choose one location name from a list that narrows as they type, and returns it to
 * the caller. The intent's type and parent names decide what findLocations asks LocationRepository
 * for. Every text change goes through loadLocations, which cancels the previous lookup, runs the
 * new one on the io scheduler and hands the result to showLocations on the main thread. A tap on a
 * row passes its shown name to selectLocation, which sets the result and finishes. The one piece
 * of shared state is the pending request, which onDestroy disposes.
 */
package com.jalrovio.mofiin.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.api.viewmodel.IAddress;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.base.BaseActivity;
import com.jalrovio.mofiin.infra.category.LocationRepository;
import com.jalrovio.mofiin.utils.UiUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a city, a district of CITY, or a ward of CITY and DISTRICT, as LOCATION_TYPE asks, from
 * the bundled Location.json. Typing filters the list. The picked name comes back as the ADDRESS
 * extra with RESULT_OK; Back returns nothing.
 */
public class EditLocationActivity extends BaseActivity {

    public enum LocationType {
        CITY, DISTRICT, WARD
    }

    @BindView(R.id.editLocationActivity_tvTitle)
    public TextView tvTitle;
    @BindView(R.id.editLocationActivity_edtSearch)
    public EditText edtSearch;
    @BindView(R.id.editLocationActivity_listView)
    public ListView listView;

    private LocationRepository repository;
    private LocationType locationType;
    /**
     * Parent names from the intent; null when not passed, and handed to the repository as they
     * are.
     */
    private String city;
    private String district;
    private ArrayAdapter<String> adapter;
    /**
     * Holds only the latest lookup; loadLocations replaces it and onDestroy disposes it.
     */
    private Disposable request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_edit_location);
        ButterKnife.bind(this);
        MApplication.logScreenView(getLocalClassName());

        repository = new LocationRepository(this);
        // Without a type the picker lists cities.
        locationType = (LocationType) getIntent().getSerializableExtra("LOCATION_TYPE");
        if (locationType == null) {
            locationType = LocationType.CITY;
        }
        city = getIntent().getStringExtra("CITY");
        district = getIntent().getStringExtra("DISTRICT");

        switch (locationType) {
            case DISTRICT:
                tvTitle.setText(R.string.edit_location_title_district);
                break;
            case WARD:
                tvTitle.setText(R.string.edit_location_title_ward);
                break;
            default:
                tvTitle.setText(R.string.edit_location_title_city);
                break;
        }

        // The adapter starts empty and showLocations refills it in place, so the list keeps the
        // same adapter for the activity's life.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        // The caller receives the row's display text, not the IAddress it came from.
        listView.setOnItemClickListener((parent, view, position, id) -> selectLocation(adapter.getItem(position)));
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the field, starts a new lookup with the whole
                // current text as the filter.
                loadLocations(s.toString());
            }
        });

        // The first lookup runs with an empty filter before anything is typed.
        loadLocations("");
    }

    private Observable<List<? extends IAddress>> findLocations(String filter) {
        switch (locationType) {
            case DISTRICT:
                // map(list -> list) leaves the data unchanged. It only widens the element type so
                // that all three branches return the same Observable type.
                return repository.findDistricts(city, filter).map(list -> list);
            case WARD:
                return repository.findWards(city, district, filter).map(list -> list);
            default:
                return repository.findCities(filter).map(list -> list);
        }
    }

    /**
     * A new filter replaces the lookup still running for the previous one.
     */
    private void loadLocations(String filter) {
        if (request != null) {
            request.dispose();
        }
        // An error is only printed and showLocations is not called, so the list keeps what it last
        // showed.
        request = findLocations(filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showLocations, Throwable::printStackTrace);
    }

    private void showLocations(List<? extends IAddress> locations) {
        List<String> names = new ArrayList<>();
        for (IAddress location : locations) {
            names.add(location.getName());
        }
        // Clearing before adding replaces the whole list, so rows from an earlier filter do not
        // remain.
        adapter.clear();
        adapter.addAll(names);
    }

    private void selectLocation(String name) {
        Intent data = new Intent();
        data.putExtra("ADDRESS", name);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Disposing here stops a lookup that is still running from updating the adapter after the
        // screen is gone.
        if (request != null) {
            request.dispose();
        }
        super.onDestroy();
    }
}
