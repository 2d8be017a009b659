/*
 * Holds a position, set in the constructor and changeable later, with a ContestResult that stays
 * null until setResult is called. The class is Serializable, so serializing an item also needs the
 * ContestResult it holds to be serializable.
 */
package com.jalrovio.mofiin.contest;

import com.jalrovio.mofiin.api.viewmodel.ContestResult;

import java.io.Serializable;

public class ContestDetailCustomItem implements Serializable {
    private int position;
    private ContestResult result;

    public ContestDetailCustomItem(int position) {
        setPosition(position);
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setResult(ContestResult result) {
        this.result = result;
    }

    public ContestResult getResult() {
        return result;
    }
}
