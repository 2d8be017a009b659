/*
 * Turns RecyclerView flings into swipe callbacks along one axis chosen at construction: only Y
 * velocity is checked when vertical, only X otherwise. One of four empty hooks, meant for
 * subclasses, is called, and onFling always returns false so the normal fling still runs.
 */
package com.jalrovio.mofiin.custom;

import android.support.v7.widget.RecyclerView;

public class FlingSwipeListener extends RecyclerView.OnFlingListener{

    private boolean vertical;

    public FlingSwipeListener(boolean vertical) {
        this.vertical = vertical;
    }

    // Only flings faster than 2000 count as swipes; the fling itself is never consumed
    @Override
    public boolean onFling(int velocityX, int velocityY) {
        if(vertical){
            if(Math.abs(velocityY) > 2000){
                // Negative velocity means up or left; for example, velocityY -2500 calls
                // onSwipeUp, while a velocity of exactly 2000 calls nothing.
                if(velocityY < 0){
                    onSwipeUp();
                }else{
                    onSwipeDown();
                }
            }
        }else{
            if(Math.abs(velocityX) > 2000){
                if(velocityX < 0){
                    onSwipeLeft();
                }else{
                    onSwipeRight();
                }
            }
        }
        return false;
    }

    public void onSwipeUp(){

    }

    public void onSwipeDown(){

    }

    public void onSwipeLeft(){

    }

    public void onSwipeRight(){

    }

}
