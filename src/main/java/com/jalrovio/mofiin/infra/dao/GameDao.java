/*
 * Declares Game persistence: list all, find by id, a filtered local list, and varargs insert,
 * update, delete.
 */
package com.jalrovio.mofiin.infra.dao;

import com.jalrovio.mofiin.api.viewmodel.Game;

import java.util.List;

public interface GameDao {
    List<Game> findAll();

    public Game findById(long id);

    void insert(Game... model);

    List<Game> findLocal();

    void update(Game... model);

    public void delete(Game... model);
}
