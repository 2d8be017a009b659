/*
 * showFrames gives the list to pick from; finishWithImage returns the saved file's absolute path.
 */
package com.jalrovio.mofiin.contest;

import com.jalrovio.mofiin.base.BaseView;

import java.util.List;

/**
 * View of the frame camera. Frames are Integer drawable ids or String URLs.
 */
public interface FrameCameraView extends BaseView {
    void showFrames(List<Object> frames);

    void finishWithImage(String photoPath);
}
