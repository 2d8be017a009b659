// Stand-in for Fresco (com.facebook.fresco 1.13): the served Fresco needs Android native libraries
// (SoLoader, libimagepipeline) that cannot load under Robolectric on a JVM. Written from this app's calls;
// once its view is attached, fetches its request through the image pipeline (at the view's size when the
// view is laid out and the request has no ResizeOptions), shows the progress, then the bitmap or the
// failure on the hierarchy, and tells the controller listener.
package com.facebook.drawee.backends.pipeline;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.interfaces.DraweeHierarchy;
import com.facebook.drawee.interfaces.SettableDraweeHierarchy;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.concurrent.atomic.AtomicInteger;

public class PipelineDraweeController implements DraweeController {
    private static final AtomicInteger sIdCounter = new AtomicInteger();

    private final String mId = String.valueOf(sIdCounter.getAndIncrement());
    private final Resources mResources;
    private final ImageRequest mImageRequest;
    private final Object mCallerContext;
    private final ControllerListener<? super ImageInfo> mControllerListener;
    private SettableDraweeHierarchy mSettableDraweeHierarchy;
    private DataSource<CloseableReference<CloseableImage>> mDataSource;

    PipelineDraweeController(Resources resources, ImageRequest imageRequest, Object callerContext,
                             ControllerListener<? super ImageInfo> controllerListener) {
        mResources = resources;
        mImageRequest = imageRequest;
        mCallerContext = callerContext;
        mControllerListener = controllerListener;
    }

    @Override
    public DraweeHierarchy getHierarchy() {
        return mSettableDraweeHierarchy;
    }

    @Override
    public void setHierarchy(DraweeHierarchy hierarchy) {
        if (mDataSource != null) {
            mDataSource.close();
            mDataSource = null;
        }
        if (mSettableDraweeHierarchy != null) {
            mSettableDraweeHierarchy.reset();
        }
        mSettableDraweeHierarchy = (SettableDraweeHierarchy) hierarchy;
    }

    @Override
    public void onAttach() {
        if (mSettableDraweeHierarchy != null && mDataSource == null) {
            submitRequest();
        }
    }

    /**
     * Animated images (GIF, WebP) are shown as their first frame here, so there is no animation.
     */
    @Override
    public Animatable getAnimatable() {
        return null;
    }

    private void submitRequest() {
        final SettableDraweeHierarchy hierarchy = mSettableDraweeHierarchy;
        hierarchy.reset();
        if (mImageRequest == null) {
            reportFailure(hierarchy, new NullPointerException("No image request was specified!"));
            return;
        }
        ImageRequest request = mImageRequest;
        Rect bounds = hierarchy.getTopLevelDrawable().getBounds();
        // Fresco's controller sends the request as given; this resize to the view's laid-out
        // bounds happens only here, so decoded sizes can differ from the library's.
        if (request.getResizeOptions() == null && !bounds.isEmpty()) {
            request = ImageRequestBuilder.newBuilderWithSource(request.getSourceUri())
                    .setResizeOptions(new ResizeOptions(bounds.width(), bounds.height()))
                    .build();
        }
        final DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(request, mCallerContext);
        mDataSource = dataSource;
        // Only onFinalImageSet and onFailure reach the listener here; Fresco's controller also
        // calls onSubmit before the fetch, onIntermediateImageSet for partial results and
        // onRelease.
        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> ds) {
                if (ds != mDataSource || !ds.isFinished()) {
                    return;
                }
                CloseableReference<CloseableImage> ref = ds.getResult();
                try {
                    // Only static bitmaps can be shown here, where Fresco's controller turns other
                    // image kinds into drawables through its drawable factories.
                    CloseableStaticBitmap image = (CloseableStaticBitmap) ref.get();
                    hierarchy.setImage(new BitmapDrawable(mResources, image.getUnderlyingBitmap()), 1f, true);
                    if (mControllerListener != null) {
                        mControllerListener.onFinalImageSet(mId, image, null);
                    }
                } finally {
                    CloseableReference.closeSafely(ref);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> ds) {
                if (ds == mDataSource) {
                    reportFailure(hierarchy, ds.getFailureCause());
                }
            }

            @Override
            public void onProgressUpdate(DataSource<CloseableReference<CloseableImage>> ds) {
                if (ds == mDataSource && !ds.isFinished()) {
                    hierarchy.setProgress(ds.getProgress(), false);
                }
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    private void reportFailure(SettableDraweeHierarchy hierarchy, Throwable throwable) {
        hierarchy.setFailure(throwable);
        if (mControllerListener != null) {
            mControllerListener.onFailure(mId, throwable);
        }
    }
}
