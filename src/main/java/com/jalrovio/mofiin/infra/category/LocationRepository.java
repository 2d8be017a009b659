/*
 * Answers city, district and ward lookups from a bundled Location.json asset, which Gson parses
 * into a City tree where each city holds districts and each district holds wards. Each find method
 * returns a cold Observable that, on subscription, reads and parses the whole asset afresh,
 * narrows the tree by the given names, filters the last level by a substring, emits one list and
 * completes. Every name comparison lowercases both sides and strips accents through TextHelper
 * first.
 */
package com.jalrovio.mofiin.infra.category;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrovio.mofiin.api.viewmodel.City;
import com.jalrovio.mofiin.api.viewmodel.District;
import com.jalrovio.mofiin.api.viewmodel.Ward;
import com.jalrovio.mofiin.utils.TextHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class LocationRepository {
    private Context context;

    public LocationRepository(Context context) {
        this.context = context;
    }

    /**
     * Nothing is cached, so every subscription pays for a full read and parse of the asset.
     */
    private List<City> loadCities() {
        String json = TextHelper.readAssetText(context, "Location.json");
        return (new Gson()).fromJson(json, new TypeToken<List<City>>() {
        }.getType());
    }

    private void emitCities(String filter, ObservableEmitter<List<City>> emitter) throws Exception {
        List<City> cities = loadCities();

        //apply filter
        List<City> result = new ArrayList<>();

        // A null or empty filter keeps every city; otherwise the match is an accent- and
        // case-insensitive substring test, so filter "AN" keeps a city whose normalized name
        // contains "an" anywhere.
        if (!TextUtils.isEmpty(filter)) {
            String value;
            for (City city : cities) {
                value = TextHelper.removeAccents(city.getName().toLowerCase());

                if (value.contains(TextHelper.removeAccents(filter.toLowerCase()))) {
                    result.add(city);
                }
            }

        } else {
            result.addAll(cities);
        }

        // The emitted list is never null; a filter that matches nothing yields an empty list
        // before completion.
        emitter.onNext(result);
        emitter.onComplete();
    }

    private void emitDistricts(String cityName, String filter, ObservableEmitter<List<District>> emitter) throws Exception {
        List<City> cities = loadCities();

        //apply filter
        List<District> result = new ArrayList<>();

        // Without a city name the result stays empty, since districts are only reachable through a
        // matching city.
        if (!TextUtils.isEmpty(cityName)) {
            String value;
            String cityNameFormatted = TextHelper.removeAccents(cityName.toLowerCase());

            for (City city : cities) {
                value = TextHelper.removeAccents(city.getName().toLowerCase());

                // The city name must equal the whole normalized name rather than a substring of
                // it, and only the first such city is used because of the break below.
                if (cityNameFormatted.equals(value)) {
                    if (!TextUtils.isEmpty(filter)) {
                        for (District district : city.getDistrict()) {
                            value = TextHelper.removeAccents(district.getName().toLowerCase());

                            if (value.contains(TextHelper.removeAccents(filter.toLowerCase()))) {
                                result.add(district);
                            }
                        }
                    } else {
                        result.addAll(city.getDistrict());
                    }

                    break;
                }
            }
        }

        emitter.onNext(result);
        emitter.onComplete();
    }

    private void emitWards(String cityName, String districtName, String filter, ObservableEmitter<List<Ward>> emitter) throws Exception {
        List<City> cities = loadCities();

        //apply filter
        List<Ward> result = new ArrayList<>();

        if (!TextUtils.isEmpty(cityName)) {
            String value;
            String cityNameFormatted = TextHelper.removeAccents(cityName.toLowerCase());

            for (City city : cities) {
                value = TextHelper.removeAccents(city.getName().toLowerCase());

                if (cityNameFormatted.equals(value)) {
                    // The break below leaves only this district loop after the first exact
                    // district match, so the city loop goes on scanning the remaining cities.
                    for (District district : city.getDistrict()) {
                        value = TextHelper.removeAccents(district.getName().toLowerCase());

                        if (TextHelper.removeAccents(districtName.toLowerCase()).equals(value)) {
                            if (!TextUtils.isEmpty(filter)) {
                                for (Ward ward : district.getWard()) {
                                    value = TextHelper.removeAccents(ward.getName().toLowerCase());

                                    if (value.contains(TextHelper.removeAccents(filter.toLowerCase()))) {
                                        result.add(ward);
                                    }
                                }
                            } else {
                                result.addAll(district.getWard());
                            }

                            break;
                        }
                    }
                }
            }
        }

        emitter.onNext(result);
        emitter.onComplete();
    }

    /**
     * The lambda defers the asset read until Observable invokes it.
     */
    public Observable<List<City>> findCities(String filter) {
        return Observable.create((ObservableOnSubscribe<List<City>>) emitter -> emitCities(filter, emitter));
    }

    public Observable<List<District>> findDistricts(String cityName, String filter) {
        // As with findCities, an exception thrown while emitting is caught by Observable.create
        // and delivered as onError.
        return Observable.create((ObservableOnSubscribe<List<District>>) emitter -> emitDistricts(cityName, filter, emitter));
    }

    public Observable<List<Ward>> findWards(String cityName, String districtName, String filter) {
        return Observable.create((ObservableOnSubscribe<List<Ward>>) emitter -> emitWards(cityName, districtName, filter, emitter));
    }
}
