/*
 * Describes a delivery address that is either parsed from the server or built locally from the
 * signed-in user held by SessionStore. The address built locally leaves id null, and isDefault
 * relies on that null to tell the two kinds apart. Name and phone can be edited afterwards, while
 * the other fields stay as they were built or parsed.
 */
package com.jalrovio.mofiin.api.viewmodel;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.jalrovio.mofiin.app.SessionStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Delivery address of an order. Saved addresses come from the server with an id; the default
 * address is built from the user's profile and has no id.
 */
public class DeliveryAddress extends BaseModel {
    /**
     * Integer rather than int, so a missing id stays null. An int would read 0, and isDefault
     * could never be true.
     */
    private Integer id;

    private String name;

    private String phone;

    /**
     * createDefaultAddress never sets companyName, so it stays null on the default address.
     */
    @SerializedName("company_name")
    private String companyName;

    private String street;

    private String ward;

    private String district;

    private String city;

    @SerializedName("full_address")
    private String fullAddress;

    /**
     * The address of the signed-in user's profile: name, phone and the street, ward, district and
     * city joined by ", " as the full address. With no user it is empty.
     */
    public static DeliveryAddress createDefaultAddress() {
        DeliveryAddress address = new DeliveryAddress();
        User user = SessionStore.getUser();
        if (user != null) {
            address.name = user.getFullName();
            address.phone = user.getPhone();
            address.street = user.getStreet();
            address.ward = user.getWard();
            address.district = user.getDistrict();
            address.city = user.getCity();
            List<String> parts = new ArrayList<>();
            // Null or empty parts are skipped, so no commas are doubled. Street "12 A", no ward,
            // district "D1" and city "C" give "12 A, D1, C".
            for (String part : new String[]{address.street, address.ward, address.district, address.city}) {
                if (!TextUtils.isEmpty(part)) {
                    parts.add(part);
                }
            }
            // When every part is empty, the list is empty and join gives an empty string.
            address.fullAddress = TextUtils.join(", ", parts);
        }
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getDistrict() {
        return district;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getStreet() {
        return street;
    }

    public String getWard() {
        return ward;
    }

    /**
     * Only the default address has no id.
     */
    public boolean isDefault() {
        return id == null;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
