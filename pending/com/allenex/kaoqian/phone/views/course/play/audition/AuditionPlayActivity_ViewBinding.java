/*
 * Binds the audition activity's VideoView and ProgressBar fields by resource id after the base
 * binding has run, and unbind sets them back to null before releasing the base fields. Each
 * binding instance can be unbound once.
 */
package com.allenex.kaoqian.phone.views.course.play.audition;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.phone.base.BaseActivity_ViewBinding;

import io.vov.vitamio.widget.auditionplay.VideoView;

public class AuditionPlayActivity_ViewBinding extends BaseActivity_ViewBinding {

    private AuditionPlayActivity target;

    @UiThread
    public AuditionPlayActivity_ViewBinding(AuditionPlayActivity target) {
        // With no explicit root, lookups search the window's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuditionPlayActivity_ViewBinding(AuditionPlayActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.videoView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'videoView'", VideoView.class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.probar, "field 'pb'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        AuditionPlayActivity target = this.target;
        // A second call fails here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoView = null;
        target.pb = null;

        super.unbind();
    }
}
