/*
 * Category model filled by Gson from the API, or filled through its setters when it is rebuilt
 * without Gson. Every field can be both read and written.
 */
package com.jalrovio.mofiin.api.viewmodel.category;

import com.jalrovio.mofiin.api.viewmodel.BaseModel;

/**
 * Category from the API, also stored in the Category table (infra/dao/CategoryDaoImpl), one
 * column per field in this order. type is the CategoryType value it was fetched under.
 */
public class Category extends BaseModel {
    private int id;

    private String name;

    private String slug;

    private String photo;

    /**
     * A plain String rather than an enum, so any type text is kept exactly as sent.
     */
    private String type;

    private String description;

    private int point;

    private String label;

    /**
     * point and weight are 0 when their keys are absent, so a missing weight reads the same as a
     * weight of 0.
     */
    private int weight;

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public int getPoint() {
        return point;
    }

    public String getSlug() {
        return slug;
    }

    public String getType() {
        return type;
    }

    public int getWeight() {
        return weight;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The setters mirror the getters one for one, so a Category can be rebuilt field by field.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
