/*
 * Each address part is set on its own and serialized by Gson under its field name: name, phone,
 * street, ward, district and city. Parts never set stay null, which Gson's default leaves out of
 * the body.
 */
package com.jalrovio.mofiin.api.viewmodel.param;

import com.jalrovio.mofiin.api.viewmodel.BaseModel;

/**
 * Request body of a new or edited delivery address.
 */
public class SubmitDeliveryAddressParam extends BaseModel {
    private String name;

    private String phone;

    private String street;

    private String ward;

    private String district;

    private String city;

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setWard(String ward) {
        this.ward = ward;
    }
}
