package item.policy;

import app.work.Card;
import app.work.db.ItemEntity;
import app.work.items.ItemsResult;

import streams.Stream;

/**
 * Item core policy.
 */
public interface ItemPolicy {

    /**
     * Can open item
     *
     * @param item Any item
     * @return true - can open item, false - can't
     */
    boolean canOpen(ItemEntity item);

    /**
     * Can delete item
     *
     * @param item Any item
     * @return true - can delete item, false - can't
     */
    boolean canDelete(ItemEntity item);

    /**
     * Load items from card
     *
     * @param card Any card
     * @return stream of loaded items
     */
    Stream<ItemsResult> loadItems(Card card);

}
