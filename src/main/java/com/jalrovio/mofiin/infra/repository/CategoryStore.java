/*
 * Wraps the CategoryDao in cold Observables: observeCategories reads the rows of one type, and
 * storeCategories replaces them. The work runs on the subscribing thread at subscription time, and
 * a DAO exception is caught and sent as onError.
 */
package com.jalrovio.mofiin.infra.repository;

import com.jalrovio.mofiin.api.viewmodel.category.Category;
import com.jalrovio.mofiin.app.MApplication;
import com.jalrovio.mofiin.infra.MofiinDatabase;
import com.jalrovio.mofiin.infra.dao.CategoryDao;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

public class CategoryStore {
    private CategoryDao dao = MofiinDatabase.getInstance(MApplication.getInstance()).getCategoryDao();

    private void loadCategories(String type, ObservableEmitter<List<Category>> emitter) throws Exception {
        try {
            List<Category> categories = dao.findByType(type);

            emitter.onNext(categories);
            emitter.onComplete();

        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    private void replaceCategories(String type, List<Category> categories, ObservableEmitter<List<Category>> emitter) throws Exception {
        try {
            // Old rows of the type are deleted first, so rows missing from the new list do not
            // survive the replace.
            deleteCategories(type);

            // Each category is stamped with the type so that findByType returns it on the next
            // local read; the caller's objects are changed in place and then emitted.
            for (Category category : categories) {
                category.setType(type);
            }

            dao.insert(categories.toArray(new Category[categories.size()]));

            emitter.onNext(categories);
            emitter.onComplete();

        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    private void deleteCategories(String type) {
        List<Category> deleteCategories = dao.findByType(type);

        // A null or empty result skips the delete call.
        if (deleteCategories != null && !deleteCategories.isEmpty()) {
            dao.delete(deleteCategories.toArray(new Category[deleteCategories.size()]));
        }
    }

    public Observable<List<Category>> observeCategories(String type) {
        return Observable.create((ObservableOnSubscribe<List<Category>>) emitter -> loadCategories(type, emitter));
    }

    public Observable<List<Category>> storeCategories(String type, List<Category> categories) {
        return Observable.create((ObservableOnSubscribe<List<Category>>) emitter -> replaceCategories(type, categories, emitter));
    }
}
