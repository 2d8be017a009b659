package com.jalrovio.mofiin.api.viewmodel.defination;

/**
 * Type of a Feedback prompt. No value is read by the app yet.
 */
public enum FeedbackType {
}
