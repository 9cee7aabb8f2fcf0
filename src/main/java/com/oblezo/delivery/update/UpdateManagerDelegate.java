/*
 * Connects a lifecycle owner to the UpdateManager singleton. register stores the context and
 * passes this object to the owner's lifecycle. a(owner) then installs it as the update listener,
 * e(owner) clears that listener and h(owner) drops the stored context. onUpdateReady starts an
 * update with the stored context, so it acts only between register and h.
 */
package com.oblezo.delivery.update;

import android.content.Context;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.e_2;

import eo.Intrinsics;

public final class UpdateManagerDelegate implements DefaultLifecycleObserver, UpdateManager.Listener {

    /**
     * Set by register and cleared by h, so an update callback that comes after h finds null and
     * starts nothing.
     */
    private Context context;

    public final void register(Context context, LifecycleOwner lifecycleOwner) {
        Intrinsics.g(context, "context");
        Intrinsics.g(lifecycleOwner, "owner");
        this.context = context;

        lifecycleOwner.getLifecycle().a(this);
    }

    @Override
    public void a(LifecycleOwner owner) {
        Intrinsics.g(owner, "owner");

        e_2.d(this, owner);
        UpdateManager.INSTANCE.setListener(this);
    }

    @Override
    public void b(LifecycleOwner owner) {
        e_2.a(this, owner);
    }

    @Override
    public void onUpdateReady() {
        Context context = this.context;
        if (context != null) {
            UpdateManager.startUpdate$default(UpdateManager.INSTANCE, context, null, null, 6, null);
        }
    }

    @Override
    public void e(LifecycleOwner owner) {
        Intrinsics.g(owner, "owner");
        e_2.c(this, owner);
        UpdateManager.INSTANCE.clearListener();
    }

    @Override
    public void g(LifecycleOwner owner) {
        e_2.f(this, owner);
    }

    @Override
    public void h(LifecycleOwner owner) {
        Intrinsics.g(owner, "owner");
        e_2.b(this, owner);
        this.context = null;
    }

    @Override
    public void j(LifecycleOwner owner) {
      e_2.e(this, owner);
    }
}
