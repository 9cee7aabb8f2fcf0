package like.repository;

import com.oblezo.domain.entity.basic.ILikable;
import com.oblezo.domain.entity.basic.LikeState;
import com.oblezo.domain.entity.like.LikedItem;
import com.oblezo.domain.entity.like.LikedResult;

import java.util.List;

import un.b_2;
import un.h_2;
import un.j_2;
import un.v_2;

/**
 * Likes at domain level: observe an item's state, list liked items, queue a like, sync queued
 * likes and save their results.
 */
public interface LikeGateway {

    h_2<LikeState> observeLikeState(ILikable by);

    j_2<List<LikedItem>> observeLikedItems();

    v_2<List<LikedResult>> syncLikes(List<LikedItem> src);

    b_2 saveLikeResults(List<? extends LikedResult> src);

    b_2 addLike(LikedItem src);
}
