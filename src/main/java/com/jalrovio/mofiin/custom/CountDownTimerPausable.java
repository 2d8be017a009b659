package com.jalrovio.mofiin.custom;

import android.os.CountDownTimer;

/**
 * Count down timer with pausable state support, built on Android's {@link CountDownTimer}.
 */
public abstract class CountDownTimerPausable {

	/**
	 * The interval in millis that the user receives callbacks
	 */
	private long countDownInterval = 0;

	/**
	 * milliseconds remaining, used for pausing
	 */
	private long millisRemaining = 0;

	private CountDownTimer timer = null;

	/**
	 * boolean representing if the timer is paused
	 */
	private boolean paused = true;

	private long millisInFuture = 0;

	/**
	 * @param millisInFuture The number of millis in the future from the call to {@link #start()} until the countdown is
	 * done and {@link #onFinish()} is called.
	 * @param countDownInterval The interval along the way to receive {@link #onTick(long)} callbacks.
	 */
	public CountDownTimerPausable(long millisInFuture,
								  long countDownInterval) {
		this.millisInFuture = millisInFuture;
		this.countDownInterval = countDownInterval;

		millisRemaining = this.millisInFuture;
	}

	/**
	 * Callback fired on regular interval.
	 *
	 * @param millisUntilFinished The amount of time until finished.
	 */
	public abstract void onTick(long millisUntilFinished);

	/**
	 * Callback fired when the time is up.
	 */
	public abstract void onFinish();

	/**
	 * Creates a new underlying timer for the remaining time.
	 *
	 * @see android.os.CountDownTimer#CountDownTimer(long, long)
	 */
	private void createTimer() {
		// Each start builds a fresh CountDownTimer from millisRemaining, because CountDownTimer
		// itself cannot pause.
		timer = new CountDownTimer(millisRemaining, countDownInterval) {

			@Override
			public void onTick(long millisUntilFinished) {
				// Only ticks update this, so a resume restarts from the last tick value. Up to one
				// interval elapsed since then is counted again.
				millisRemaining = millisUntilFinished;
				CountDownTimerPausable.this.onTick(millisUntilFinished);
			}

			@Override
			public void onFinish() {
				CountDownTimerPausable.this.onFinish();
			}
		};
	}

	/**
	 * Cancel the countdown.
	 */
	public final void cancel() {
		if (timer != null) {
			timer.cancel();
		}
		// Zeroes the remaining time.
		millisRemaining = 0;
	}

	/**
	 * Start the countdown.
	 */
	public synchronized final CountDownTimerPausable start() {

		// paused starts true, so the first start() creates and runs a timer. start() while running
		// does nothing.
		if (paused) {
			createTimer();
			timer.start();
			paused = false;
		}
		return this;
	}

	public void pause() throws IllegalStateException {

		// Throws before the first start() and when already paused.
		if (paused) throw new IllegalStateException("CountDownTimerPausable is already in pause state," +
				" start counter before pausing it.");

		// millisRemaining keeps the value from the last tick for the next start().
		timer.cancel();
		paused = true;
	}

	public boolean isPaused() {
		return paused;
	}
}
