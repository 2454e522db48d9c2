package unnamed;

import java.util.ArrayList;

/**
 * A sticker picked on the sticker screen; the editor adds one StickerView per entry of
 * selectedStickers.
 */
public class StickerData {
    public static ArrayList<StickerData> selectedStickers = new ArrayList<>();
    private final int resourceId;

    public StickerData(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
