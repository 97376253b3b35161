/*
 * Wraps a Glide bitmap request that callers set up with chained calls. The constructor sets the
 * defaults: no disk or memory cache, lowest encode quality, and a fallback drawable on error. A
 * caller then adds options and one source through addResource, and finishes with build, which
 * starts loading into the given ImageView.
 */
package net.alsanex.netsipp.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import net.alsanex.netsipp.R;

public class ImageViewUtil {

    public static class ImageViewUtilsBuilder {

        RequestBuilder mRequestBuilder;

        public ImageViewUtilsBuilder(Context context) {
            // encodeQuality takes 0–100, so 1 is the lowest non-zero quality.
            mRequestBuilder = Glide.with(context).asBitmap().encodeQuality(1).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                    .error(R.drawable.ic_unsaved_contact_oval);
        }

        public ImageViewUtilsBuilder addTransform(RequestOptions options) {
            mRequestBuilder.apply(options);
            return this;
        }

        /**
         * Re-applies the constructor's no-cache settings, for example after options from
         * addTransform changed them.
         */
        public ImageViewUtilsBuilder setCache() {
            mRequestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
            return this;
        }

        /**
         * Each addResource overload sets the model to load; if it is called more than once, the
         * last call decides the source.
         */
        public ImageViewUtilsBuilder addResource(int id) {
            mRequestBuilder.load(id);
            return this;
        }

        public ImageViewUtilsBuilder addResource(String path) {
            mRequestBuilder.load(path);
            return this;
        }

        public ImageViewUtilsBuilder addResource(File file) {
            mRequestBuilder.load(file);
            return this;
        }

        public ImageViewUtilsBuilder addResource(Uri uri) {
            mRequestBuilder.load(uri);
            return this;
        }

        /**
         * Only this call starts the request.
         */
        public void build(ImageView imageView) {
            mRequestBuilder.into(imageView);
        }

    }

}
