// Stand-in for Fresco (com.facebook.fresco 1.13): the served Fresco needs Android native libraries
// (SoLoader, libimagepipeline) that cannot load under Robolectric on a JVM. Written from this app's calls;
// an ImageView that shows its hierarchy's top-level drawable: the placeholder (app:placeholderImage),
// then the image its controller loads once the view is attached. setAspectRatio sizes the free side
// (wrap_content or 0) from the other.
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;

public class SimpleDraweeView extends ImageView {
    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

    private GenericDraweeHierarchy mHierarchy;
    private DraweeController mController;
    private float mAspectRatio = 0;

    public SimpleDraweeView(Context context) {
        super(context);
        init(context, null);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mHierarchy = new GenericDraweeHierarchy(context.getResources());
        // Only app:placeholderImage is read here. Fresco's view also reads other hierarchy
        // attributes such as actualImageScaleType, roundedCornerRadius and fadeDuration.
        int placeholder = attrs != null ? placeholderImageAttribute(attrs) : 0;
        if (placeholder != 0) {
            mHierarchy.setPlaceholderImage(placeholder);
        }
        setImageDrawable(mHierarchy.getTopLevelDrawable());
    }

    /**
     * The app:placeholderImage resource, looked up by name so that no styleable is needed (the layouts
     * still need the attribute declared for aapt).
     */
    private static int placeholderImageAttribute(AttributeSet attrs) {
        return attrs.getAttributeResourceValue(RES_AUTO, "placeholderImage", 0);
    }

    public GenericDraweeHierarchy getHierarchy() {
        return mHierarchy;
    }

    public DraweeController getController() {
        return mController;
    }

    public void setController(DraweeController draweeController) {
        if (mController != null) {
            mController.setHierarchy(null);
        }
        mController = draweeController;
        // Back to the hierarchy if a plain drawable was set in between.
        setImageDrawable(mHierarchy.getTopLevelDrawable());
        if (mController != null) {
            mController.setHierarchy(mHierarchy);
            if (isAttachedToWindow()) {
                mController.onAttach();
            }
        }
    }

    /**
     * Nothing here tells the controller when the view is detached, while Fresco's view calls
     * onDetach on its controller when the view leaves the window.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mController != null) {
            mController.onAttach();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        setImageURI(uri, null);
    }

    public void setImageURI(String uriString) {
        setImageURI(uriString, null);
    }

    public void setImageURI(Uri uri, Object callerContext) {
        setController(Fresco.newDraweeControllerBuilder()
                .setCallerContext(callerContext)
                .setUri(uri)
                .setOldController(getController())
                .build());
    }

    public void setImageURI(String uriString, Object callerContext) {
        setImageURI(uriString != null ? Uri.parse(uriString) : null, callerContext);
    }

    /**
     * Loads the resource as res:/id through the pipeline.
     */
    public void setActualImageResource(int resourceId) {
        setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(resourceId)).build());
    }

    /**
     * Width / height.
     */
    public void setAspectRatio(float aspectRatio) {
        if (aspectRatio == mAspectRatio) {
            return;
        }
        mAspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (mAspectRatio > 0 && layoutParams != null) {
            int widthPadding = getPaddingLeft() + getPaddingRight();
            int heightPadding = getPaddingTop() + getPaddingBottom();
            if (shouldAdjust(layoutParams.height)) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                int height = resolveSize((int) ((width - widthPadding) / mAspectRatio + heightPadding), heightMeasureSpec);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            } else if (shouldAdjust(layoutParams.width)) {
                int height = MeasureSpec.getSize(heightMeasureSpec);
                int width = resolveSize((int) ((height - heightPadding) * mAspectRatio + widthPadding), widthMeasureSpec);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private static boolean shouldAdjust(int layoutDimension) {
        return layoutDimension == 0 || layoutDimension == ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
