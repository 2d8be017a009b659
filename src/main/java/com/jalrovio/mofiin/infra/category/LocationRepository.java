package com.jalrovio.mofiin.infra.category;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrovio.mofiin.api.viewmodel.City;
import com.jalrovio.mofiin.api.viewmodel.District;
import com.jalrovio.mofiin.api.viewmodel.Ward;
import com.jalrovio.mofiin.utils.TextHelper;

import io.reactivex.e_2;
import io.reactivex.f;
import io.reactivex.g;

import java.util.ArrayList;
import java.util.List;

/**
 * City, district and ward lookups over the bundled Location.json asset.
 */
public class LocationRepository {
    private Context context;

    public LocationRepository(Context context) {
        this.context = context;
    }

    /**
     * The asset is read and parsed again on every call; nothing is cached.
     */
    private List<City> loadCities() {
        String json = TextHelper.readAssetText(context, "Location.json");
        return (new Gson()).fromJson(json, new TypeToken<List<City>>() {
        }.getType());
    }

    /**
     * An empty or null filter returns all cities. Otherwise the match is a case- and
     * accent-insensitive substring test, so "ha" matches any name containing it, with or without
     * accents.
     */
    private void emitCities(String filter, f<List<City>> emitter) throws Exception {
        List<City> cities = loadCities();

        //apply filter
        List<City> result = new ArrayList<>();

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

        emitter.a(result);
        emitter.w_();
    }

    /**
     * An empty city name yields an empty list. The city name must match exactly after lowercasing
     * and accent removal. The district filter is a substring test like the city one.
     */
    private void emitDistricts(String cityName, String filter, f<List<District>> emitter) throws Exception {
        List<City> cities = loadCities();

        //apply filter
        List<District> result = new ArrayList<>();

        if (!TextUtils.isEmpty(cityName)) {
            String value;
            String cityNameFormatted = TextHelper.removeAccents(cityName.toLowerCase());

            for (City city : cities) {
                value = TextHelper.removeAccents(city.getName().toLowerCase());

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

                    // Only the first city with a matching name is used.
                    break;
                }
            }
        }

        emitter.a(result);
        emitter.w_();
    }

    /**
     * The city and district must both match exactly after lowercasing and accent removal. Wards
     * are then filtered like districts.
     */
    private void emitWards(String cityName, String districtName, String filter, f<List<Ward>> emitter) throws Exception {
        List<City> cities = loadCities();

        //apply filter
        List<Ward> result = new ArrayList<>();

        if (!TextUtils.isEmpty(cityName)) {
            String value;
            String cityNameFormatted = TextHelper.removeAccents(cityName.toLowerCase());

            for (City city : cities) {
                value = TextHelper.removeAccents(city.getName().toLowerCase());

                if (cityNameFormatted.equals(value)) {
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

                            // This leaves only the district loop. The city loop keeps scanning, so
                            // every city with a matching name can add its wards.
                            break;
                        }
                    }
                }
            }
        }

        emitter.a(result);
        emitter.w_();
    }

    /**
     * The lambda defers the asset read until e_2 invokes it.
     */
    public e_2<List<City>> findCities(String filter) {
        return e_2.a((g<List<City>>) emitter -> emitCities(filter, emitter));
    }

    public e_2<List<District>> findDistricts(String cityName, String filter) {
        return e_2.a((g<List<District>>) emitter -> emitDistricts(cityName, filter, emitter));
    }

    public e_2<List<Ward>> findWards(String cityName, String districtName, String filter) {
        return e_2.a((g<List<Ward>>) emitter -> emitWards(cityName, districtName, filter, emitter));
    }
}
