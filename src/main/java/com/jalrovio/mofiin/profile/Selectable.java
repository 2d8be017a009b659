package com.jalrovio.mofiin.profile;

/**
 * One page of the profile form. CompleteProfileFragment asks the current page to check its input
 * and, when it is valid, to store it on the host activity before moving on.
 */
public interface Selectable {

    /**
     * Returns false, after telling the user why, when the page's input is missing or invalid.
     */
    boolean validate();
}
