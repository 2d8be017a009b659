// Stand-in for the target tooltip library (it.sephiroth.android.library.targettooltip 1.3.x), written from
// this app's calls (Tooltip.make(ctx, new Tooltip.Builder(id).anchor(..).closePolicy(..)...build()),
// TooltipView.show / setTextColor): a text bubble in a PopupWindow under the anchor view that closes on
// touch (per the close policy) or after the timeout. Arrow, overlay and the style id are accepted but
// not drawn.
package it.sephiroth.android.library.tooltip;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public final class Tooltip {

    private Tooltip() {
    }

    public static TooltipView make(Context context, Builder builder) {
        return new TooltipViewImpl(context, builder);
    }

    public enum Gravity {
        BOTTOM
    }

    public interface TooltipView {
        void show();

        void setTextColor(int color);
    }

    public static class ClosePolicy {
        private boolean closeInside;
        private boolean closeOutside;

        public ClosePolicy() {
        }

        /**
         * The consume flag is ignored in this stub; in the library it decides whether the closing
         * touch is consumed, while here onTouch consumes every touch that closes the bubble.
         */
        public ClosePolicy insidePolicy(boolean close, boolean consume) {
            this.closeInside = close;
            return this;
        }

        public ClosePolicy outsidePolicy(boolean close, boolean consume) {
            this.closeOutside = close;
            return this;
        }
    }

    /**
     * Up-and-down floating of the bubble while it shows.
     */
    public static class AnimationBuilder {
        public static final AnimationBuilder DEFAULT = new AnimationBuilder(8, 400);
        public static final AnimationBuilder SLOW = new AnimationBuilder(4, 600);

        final int radiusDp;
        final long duration;

        AnimationBuilder(int radiusDp, long duration) {
            this.radiusDp = radiusDp;
            this.duration = duration;
        }
    }

    public static class Builder {
        View anchor;
        ClosePolicy closePolicy = new ClosePolicy();
        long showDuration;
        long activateDelay;
        long showDelay;
        long fadeDuration;
        CharSequence text;
        AnimationBuilder floatingAnimation;

        /**
         * The id is ignored in this stub, unlike the library, which keeps it as the tooltip's id.
         */
        public Builder(int id) {
        }

        /**
         * Gravity is ignored in this stub: the bubble always drops below the anchor, while the
         * library places it by the gravity given.
         */
        public Builder anchor(View view, Gravity gravity) {
            this.anchor = view;
            return this;
        }

        public Builder closePolicy(ClosePolicy policy, long milliseconds) {
            this.closePolicy = policy;
            this.showDuration = milliseconds;
            return this;
        }

        public Builder activateDelay(long ms) {
            this.activateDelay = ms;
            return this;
        }

        public Builder showDelay(long ms) {
            this.showDelay = ms;
            return this;
        }

        public Builder withStyleId(int styleId) {
            return this;
        }

        public Builder fadeDuration(long ms) {
            this.fadeDuration = ms;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder withArrow(boolean show) {
            return this;
        }

        public Builder withOverlay(boolean overlay) {
            return this;
        }

        public Builder floatingAnimation(AnimationBuilder animationBuilder) {
            this.floatingAnimation = animationBuilder;
            return this;
        }

        public Builder build() {
            return this;
        }
    }

    static class TooltipViewImpl implements TooltipView {
        private final Builder builder;
        private final TextView textView;
        private final PopupWindow popup;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private long shownAt;

        TooltipViewImpl(Context context, Builder builder) {
            this.builder = builder;
            float density = context.getResources().getDisplayMetrics().density;
            textView = new TextView(context);
            textView.setText(builder.text);
            textView.setTextColor(Color.WHITE);
            int padding = (int) (12 * density);
            textView.setPadding(padding, padding, padding, padding);
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xE6333333);
            background.setCornerRadius(8 * density);
            textView.setBackground(background);

            popup = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popup.setOutsideTouchable(builder.closePolicy.closeOutside);
            popup.setTouchInterceptor((v, event) -> onTouch(event));
            if (builder.floatingAnimation != null) {
                ObjectAnimator floating = ObjectAnimator.ofFloat(textView, "translationY",
                        0, builder.floatingAnimation.radiusDp * density);
                floating.setDuration(builder.floatingAnimation.duration);
                floating.setRepeatCount(ValueAnimator.INFINITE);
                floating.setRepeatMode(ValueAnimator.REVERSE);
                floating.start();
            }
        }

        /**
         * Touches close the bubble per the close policy, but only once the activate delay has
         * passed since it was shown.
         */
        private boolean onTouch(MotionEvent event) {
            if (SystemClock.uptimeMillis() - shownAt < builder.activateDelay) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE && builder.closePolicy.closeOutside
                    || event.getAction() == MotionEvent.ACTION_DOWN && builder.closePolicy.closeInside) {
                hide();
                return true;
            }
            return false;
        }

        private void hide() {
            handler.removeCallbacksAndMessages(null);
            if (popup.isShowing()) {
                popup.dismiss();
            }
        }

        @Override
        public void show() {
            handler.postDelayed(() -> {
                if (builder.anchor == null || builder.anchor.getWindowToken() == null) {
                    return;
                }
                textView.setAlpha(0f);
                popup.showAsDropDown(builder.anchor);
                textView.animate().alpha(1f).setDuration(builder.fadeDuration).start();
                shownAt = SystemClock.uptimeMillis();
                if (builder.showDuration > 0) {
                    handler.postDelayed(this::hide, builder.showDuration);
                }
            }, builder.showDelay);
        }

        @Override
        public void setTextColor(int color) {
            textView.setTextColor(color);
        }
    }
}
