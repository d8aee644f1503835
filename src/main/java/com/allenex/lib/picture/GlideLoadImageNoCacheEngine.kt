/*
 * Loads an image URL into an ImageView with Glide, using a fresh timestamp signature so each call
 * gets a new cache key and bypasses earlier cached results.
 */
package com.allenex.lib.picture

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey

class GlideLoadImageNoCacheEngine : GlideEngine() {
    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).signature(ObjectKey(System.currentTimeMillis())).into(imageView)
    }
}
