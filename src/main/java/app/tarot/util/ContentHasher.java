/*
 * Computes a fingerprint of a MoreAppModel list that does not depend on item order. Each non-null
 * entry becomes the hash of four concatenated fields, those hashes are sorted, and the hash of the
 * sorted list is the result.
 */
package app.tarot.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import model.MoreAppModel;

public class ContentHasher {
    private static ContentHasher instance = null;

    private ContentHasher() {
    }

    public static synchronized ContentHasher getInstance() {
        if (instance == null) {
            synchronized (ContentHasher.class) {
                if (instance == null) {
                    instance = new ContentHasher();
                }
            }
        }
        return instance;
    }

    public int computeHash(List<MoreAppModel> items) {
        // -1 marks a null or empty list, while a list holding only nulls hashes as an empty List,
        // which is 1.
        if (items == null || items.isEmpty()) return -1;

        List<Integer> itemHashes = new ArrayList<>();
        for (MoreAppModel item : items) {
            if (item == null) continue;

            // Blank fields become "" through orEmpty and are joined with no separator, so title
            // "ab" with iOS package "c" yields the same string as "a" with "bc".
            String primary = StringUtils.getInstance().orEmpty(item.getTitleApp()) +
                    StringUtils.getInstance().orEmpty(item.getPackageIos()) +
                    StringUtils.getInstance().orEmpty(item.getLinkImage()) +
                    StringUtils.getInstance().orEmpty(item.getPackageAndroid());
            itemHashes.add(primary.hashCode());
        }
        // Sorting makes List.hashCode order-independent, and duplicate entries still count once
        // each.
        Collections.sort(itemHashes);
        return itemHashes.hashCode();
    }
}
