// Stand-in for the ConvenientBanner library class com.bigkoo.convenientbanner.holder.Holder: the
// view holder of one banner page. initView runs once, right after the holder is created (after
// the subclass constructor, so its field initializers do not undo what initView sets); updateUI
// runs each time the page is bound to a data item.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Holder<T> extends RecyclerView.ViewHolder {

    public Holder(View itemView) {
        super(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
