/*
 * Callback interface whose two methods, liked and unLiked, each receive the LikeButton concerned.
 */
package com.allenex.kaoqian.phone.views.query.view;

public interface OnLikeListener {

    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);

}
