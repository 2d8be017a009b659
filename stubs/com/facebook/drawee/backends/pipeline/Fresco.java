// Stand-in for Fresco (com.facebook.fresco 1.13): the served Fresco needs Android native libraries
// (SoLoader, libimagepipeline) that cannot load under Robolectric on a JVM. Written from this app's calls;
// keeps the application Context and the pipeline config, and hands out the image pipeline and controller
// builders.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class Fresco {
    private static Context sContext;
    private static ImagePipeline sImagePipeline;

    private Fresco() {
    }

    public static void initialize(Context context) {
        initialize(context, null);
    }

    public static void initialize(Context context, ImagePipelineConfig imagePipelineConfig) {
        sContext = context.getApplicationContext();
        sImagePipeline = new ImagePipeline(imagePipelineConfig != null
                ? imagePipelineConfig : ImagePipelineConfig.newBuilder(context).build());
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        // Whether initialize ran is not checked, so the builder can get a null context, where
        // Fresco fails at once with a NullPointerException.
        return new PipelineDraweeControllerBuilder(sContext);
    }

    public static ImagePipeline getImagePipeline() {
        if (sImagePipeline == null) {
            throw new NullPointerException("ImagePipelineFactory was not initialized!");
        }
        return sImagePipeline;
    }
}
