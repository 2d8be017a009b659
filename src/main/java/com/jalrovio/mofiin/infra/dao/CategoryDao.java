/*
 * Declares Category persistence: a list query by type plus varargs insert and delete.
 */
package com.jalrovio.mofiin.infra.dao;

import com.jalrovio.mofiin.api.viewmodel.category.Category;

import java.util.List;

public interface CategoryDao {
    List<Category> findByType(String type);

    void insert(Category... model);

    public void delete(Category... model);
}
