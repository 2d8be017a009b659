/*
 * Holds one answer option of a question: the server fields id, no, content and is_correct, plus
 * two local flags, isLocked and isSelected, that screens set as the user answers.
 */
package com.jalrovio.mofiin.api.viewmodel;

import com.google.gson.annotations.SerializedName;

/**
 * The class and all its methods are final, so screens extend behaviour by wrapping instances, not
 * by subclassing.
 */
public final class QuestionOptionModel  extends BaseModel {
    private int id;
    private int no;
    private String content;

    /**
     * The field is named isCorrect, but its accessors are isCorrect() and setCorrect().
     */
    @SerializedName("is_correct")
    private boolean isCorrect;

    /**
     * These two flags have no annotation, so Gson binds them only to keys named exactly isLocked
     * and isSelected; otherwise they start false.
     */
    private boolean isLocked;
    private boolean isSelected;

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final int getNo() {
        return no;
    }

    public final void setNo(int no) {
        this.no = no;
    }

    public final String getContent() {
        return content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final boolean isCorrect() {
        return isCorrect;
    }

    public final void setCorrect(boolean isCorrect) {
        this.isCorrect = isCorrect;
    }

    public final boolean isLocked() {
        return isLocked;
    }

    public final void setLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    public final boolean isSelected() {
        return isSelected;
    }

    public final void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
