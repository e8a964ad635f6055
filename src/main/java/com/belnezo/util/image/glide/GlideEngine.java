package com.belnezo.util.image.glide;

import com.belnezo.util.image.ImageEngine;
import com.belnezo.util.image.ImageRequest;
import com.bumptech.glide.Glide;

/**
 * Loads requests through Glide, tied to the lifecycle of the view's page.
 */
public class GlideEngine implements ImageEngine {

    @Override
    public void load(ImageRequest request) {
        Glide.with(request.getImageView())
                .load(request.getUrl())
                .into(request.getImageView());
    }
}
