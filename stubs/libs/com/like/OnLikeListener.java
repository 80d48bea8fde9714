/* Stand-in for the like-button library's OnLikeListener: told when a LikeButton is turned on or
 * off by a click. */
package com.like;

public interface OnLikeListener {

    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
