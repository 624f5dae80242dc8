/*
 * Keeps a cursor into a list of PlayerConfig items and mirrors the item at it in currentContent;
 * moving forward wraps to the start, moving back stops at the first item.
 */
package id.brisaza.exoplayer.helper.playlist;

import id.brisaza.exoplayer.model.PlayerConfig;

import java.util.List;

public class PlaylistHelper {
    private PlayerConfig currentContent;
    private final List<PlayerConfig> contents;
    private int index;

    /**
     * Throws from contents.get if index is out of range or the list is empty.
     */
    public PlaylistHelper(List<PlayerConfig> models, int index) {
        contents = models;
        this.index = index;
        this.currentContent = contents.get(index);
    }

    public PlaylistHelper(List<PlayerConfig> models) {
        contents = models;
        this.index = 0;
        this.currentContent = contents.get(index);
    }

    public PlayerConfig getNextContent() {
        PlayerConfig model = null;
        if (contents != null) {
            int newIndex = index + 1;
            // With 3 items at index 2, newIndex 3 wraps to 0.
            if (contents.size() <= newIndex) {
                newIndex = 0;
            }
            index = newIndex;
            model = contents.get(index);
            currentContent = model;
        }
        return model;
    }

    public PlayerConfig getPreviousContent() {
        PlayerConfig model = null;
        if (contents != null) {
            int newIndex = index - 1;
            // At index 0 the cursor stays put and the first item is returned again.
            if (newIndex == -1) {
                newIndex = 0;
            }
            index = newIndex;
            model = contents.get(index);
            currentContent = model;
        }
        return model;
    }

    public boolean isHasNextContent() {
        boolean isHasNext = false;
        // False on the last item even though getNextContent would wrap; with 3 items, index 1
        // gives true, index 2 false.
        if (contents.size() > 1 && ((getIndex() + 1) < contents.size())) {
            isHasNext = true;
        }
        return isHasNext;
    }

    public int getIndex() {
        return index;
    }

    public PlayerConfig getCurrentContent() {
        return currentContent;
    }

    public void setIndex(int index) {
        if (index < contents.size()) {
            this.index = index;
            this.currentContent = contents.get(index);
        } else {
            this.index = 0;
            this.currentContent = contents.get(0);
        }
    }
}
