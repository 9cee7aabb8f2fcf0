/*
 * Image callback used by the controller that TouchEnabledListener builds. When b delivers non-null
 * image info, its b() and a() values go to the view model's onImageSizeChanged.
 */
package com.oblezo.delivery.screens.privabex;

import android.graphics.drawable.Animatable;

import gc.g_2;

import nb.c_2;

class ImageSizeListener extends c_2<g_2> {

    final TouchEnabledListener listener;

    ImageSizeListener(TouchEnabledListener listener) {
        this.listener = listener;
    }

    @Override
    public void b(String id, g_2 imageInfo, Animatable anim) {
        super.b(id, imageInfo, anim);
        if (imageInfo != null) {
            listener.activity.viewModel.onImageSizeChanged(imageInfo.b(), imageInfo.a());
        }
    }
}
