/*
 * Counts down on the main thread: start zips a range of 1 to duration with an interval of one
 * unit, so each unit that passes yields one tick carrying the remaining count. onFinish runs once
 * the range ends, and cancel disposes the subscription captured in onSubscribe.
 */
package com.jalrovio.mofiin.custom.timer;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public abstract class CountdownTimer {

    private Disposable disposable;
    private TimeUnit unit;
    private Long duration;

    public CountdownTimer(Long duration, TimeUnit unit) {
        this.unit = unit;
        this.duration = duration;
    }

    public abstract void onTick(long tick);

    public abstract void onFinish();

    public void start() {
        // One emission per time unit, carrying the remaining count
        Observable.zip(Observable.range(1, duration.intValue()), Observable.interval(1L, unit), (x, y) -> (remaining(x, y)))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        onTick(aLong);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        onFinish();
                    }
                });
    }

    /**
     * Ignores the interval value. For example, duration 3 gives x values of 1, 2 and 3 and ticks
     * of 2, 1 and 0, each one unit apart. Duration 0 gives onFinish with no ticks, and a negative
     * duration makes range throw.
     */
    private Long remaining(Integer x, Long y) throws Exception {
        return duration - x;
    }

    public void cancel() {
        // Does nothing before start has subscribed.
        if(disposable != null) disposable.dispose();
    }

}
