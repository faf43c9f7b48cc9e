/*
 * Keeps a per-account cache of custom electronic cards, keyed by card id, and saves it as a
 * protobuf-nano list file named after the account's vid. init must run first: through initData and
 * loadCards it reads the file, keeps the usable cards in cardCache, records the highest id and a
 * signature, and restores bigHeadCard. updateElectronicCard and removeCard change cardCache and
 * then rewrite the whole file through saveCards. A second, memory-only cache holds cards by style;
 * style 9 lookups fall back to the image paths of bigHeadCard. The current card id lives in memory
 * and is saved to, or restored from, ActivationStore on request.
 */
package unnamed;

import android.util.SparseArray;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wecomponent.MK;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.friends.model.ElectronicCardCache;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.statistics.SS;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ElectronicCardDataHelper {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference before
     * construction has finished.
     */
    private static volatile ElectronicCardDataHelper instance;
    /**
     * Starts at 10, and initData raises it to the highest stored id when that is larger: ids 3 and
     * 12 give 12, while ids 3 and 7 leave 10.
     */
    private int cardCount = 10;
    /**
     * Joined with the account's vid through FileUtil.getAccountFilePath, so each account reads and
     * writes its own file.
     */
    public final String cacheFileName = "electronic_card_cache.dat";
    /**
     * Saved next to the card list and read back by loadCards; style-9 cards without an image
     * borrow its paths, and isPathInUse counts its paths as in use.
     */
    private ElectronicCardCache.CustomElectronicCard bigHeadCard = null;

    /**
     * Keyed by card id; initData swaps in a new array, so a reference taken earlier through
     * getCardCache still points at the old one.
     */
    private SparseArray<ElectronicCardCache.CustomElectronicCard> cardCache = new SparseArray<>();
    /**
     * Keyed by style id, not by card id; it is never written to disk.
     */
    private SparseArray<ElectronicCardCache.CustomElectronicCard> styleCardTempCache = new SparseArray<>();

    /**
     * Stays true until a style-8 card whose id is Integer.MIN_VALUE is read; until then each
     * style-8 card overwrites personSignature.
     */
    private boolean signatureUnresolved = true;
    private String personSignature;
    /**
     * Integer.MIN_VALUE marks that no card is selected.
     */
    private int currentCardId = Integer.MIN_VALUE;

    private ElectronicCardDataHelper() {
    }

    /**
     * Styles 1 to 9 each map to a fixed value; any other style, including 0 or a negative one,
     * gets the value for style 1.
     */
    public static int getStyleIconRes(int styleId) {
        switch (styleId) {
            case 1:
                return 2131232387;
            case 2:
                return 2131232391;
            case 3:
                return 2131232394;
            case 4:
                return 2131232397;
            case 5:
                return 2131232364;
            case 6:
                return 2131232365;
            case 7:
                return 2131232366;
            case 8:
                return 2131232367;
            case 9:
                return 2131232400;
        }
        return 2131232387;
    }

    /**
     * Writes the cards in the SparseArray's ascending key order and replaces the whole file. A
     * null or empty array still writes a file, holding only bigHeadCard. It locks on this, the
     * same lock loadCards uses.
     */
    private void saveCards(String fileName, SparseArray<ElectronicCardCache.CustomElectronicCard> cards) {
        synchronized (this) {
            ElectronicCardCache.CustomElectronicCardList cardList = new ElectronicCardCache.CustomElectronicCardList();
            if (cards != null && cards.size() > 0) {
                cardList.cards = new ElectronicCardCache.CustomElectronicCard[cards.size()];
                for (int i = 0; i < cards.size(); i++) {
                    ElectronicCardCache.CustomElectronicCard card = cards.valueAt(i);
                    cardList.cards[i] = card;
                }
            }
            // Stored apart from the list, so it is kept even when no style-9 card remains in
            // cards.
            cardList.bigHeadCard = bigHeadCard;
            FileUtil.writeFile(fileName, MessageNano.toByteArray(cardList));
        }
    }

    /**
     * Style-5 cards stay out of cardCache in initData, though their ids still count toward maxId.
     * Because saveCards writes only cardCache, they are left out of the file at the next save.
     */
    private boolean isUnusableCard(ElectronicCardCache.CustomElectronicCard card) {
        if (card == null) {
            return true;
        }
        if (card.styleId == 5) {
            return true;
        }
        return false;
    }

    /**
     * Looks up the current card, which may fill in a style-9 image, then picks a key and tag for
     * SS from styleId and, for styles 5, 6 and 7, from backgroundId. Unknown styles, unlisted
     * backgrounds and a null card pass nothing to SS.
     */
    public static void reportCardDiy2() {
        int id = ElectronicCardDataHelper.getInstance().getElectronicCardId();
        ElectronicCardCache.CustomElectronicCard card = ElectronicCardDataHelper.getInstance().getCardById(id);
        Logger2.d("ElectronicCardDataHelper", "reportCardDiy()", id, (card == null ? "null" : card.styleId), (card == null ? "null" : card.backgroundId));
        if (card != null) {
            switch (card.styleId) {
                case 2:
                    SS.reportKeyCount(79500025, "card_style_blue", 1);
                    break;
                case 4:
                    SS.reportKeyCount(79500025, "card_style_black", 1);
                    break;
                case 1:
                    SS.reportKeyCount(79500025, "card_style_white", 1);
                    break;
                case 6:
                    // For styles 6 and 7, backgroundId 4 maps to a diy tag; style 5 has six
                    // numbered backgrounds instead.
                    if (card.backgroundId == 1) {
                        SS.reportKeyCount(79505314, "style_full_back1", 1);
                    } else if (card.backgroundId == 2) {
                        SS.reportKeyCount(79505314, "style_full_back2", 1);
                    } else if (card.backgroundId == 3) {
                        SS.reportKeyCount(79505314, "style_full_back3", 1);
                    } else if (card.backgroundId == 4) {
                        SS.reportKeyCount(79505314, "style_full_diy", 1);
                    }
                    break;
                case 7:
                    if (card.backgroundId == 1) {
                        SS.reportKeyCount(79505314, "style_narrow_back1", 1);
                    } else if (card.backgroundId == 2) {
                        SS.reportKeyCount(79505314, "style_narrow_back2", 1);
                    } else if (card.backgroundId == 3) {
                        SS.reportKeyCount(79505314, "style_narrow_back3", 1);
                    } else if (card.backgroundId == 4) {
                        SS.reportKeyCount(79505314, "style_narrow_diy", 1);
                    }
                    break;
                case 5:
                    if (card.backgroundId == 1) {
                        SS.reportKeyCount(79500025, "diy3_back1", 1);
                    } else if (card.backgroundId == 2) {
                        SS.reportKeyCount(79500025, "diy3_back2", 1);
                    } else if (card.backgroundId == 3) {
                        SS.reportKeyCount(79500025, "diy3_back3", 1);
                    } else if (card.backgroundId == 4) {
                        SS.reportKeyCount(79500025, "diy3_back4", 1);
                    } else if (card.backgroundId == 5) {
                        SS.reportKeyCount(79500025, "diy3_back5", 1);
                    } else if (card.backgroundId == 6) {
                        SS.reportKeyCount(79500025, "diy3_back6", 1);
                    }
                    break;
                case 8:
                    SS.reportKeyCount(79505314, "style_text", 1);
                    break;
                case 9:
                    // Style 9 passes an enum item and a count instead of a key and a tag.
                    SS.reportItemCount(SS.EmCountReportItem.BUSINESS_CARD_BIGHEAD, 1);
                    break;
            }
        }
    }

    public static ElectronicCardDataHelper getInstance() {
        if (instance == null) {
            synchronized (ElectronicCardDataHelper.class) {
                if (instance == null) {
                    instance = new ElectronicCardDataHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns an empty list when the file is missing or empty, or when parsing throws; a throw
     * partway through the loop keeps the cards added so far. As a side effect it sets bigHeadCard
     * from the file, and it leaves bigHeadCard unchanged when nothing parses.
     */
    private List<ElectronicCardCache.CustomElectronicCard> loadCards(String fileName) {
        synchronized (this) {
            List<ElectronicCardCache.CustomElectronicCard> cardList = new ArrayList<>();
            byte data[] = FileUtil.readFile(fileName);
            if (data != null && data.length > 0) {
                try {
                    ElectronicCardCache.CustomElectronicCardList electronicCardList = ElectronicCardCache.CustomElectronicCardList.parseFrom(data);
                    if (electronicCardList != null) {
                        bigHeadCard = electronicCardList.bigHeadCard;
                        // A file saved with no cards parses to a zero-length array, so the loop
                        // adds nothing.
                        for (int i = 0; i < electronicCardList.cards.length; i++) {
                            cardList.add(electronicCardList.cards[i]);
                            // Older caches keep the big-head card only inside the card list
                            if (bigHeadCard == null && electronicCardList.cards[i].styleId == 9) {
                                bigHeadCard = electronicCardList.cards[i];
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger2.t("ElectronicCardDataHelper", "loadCache err: ", e);
                }
            }
            return cardList;
        }
    }

    /**
     * Builds the new cache in a local SparseArray and assigns it only at the end, so readers never
     * see a half-filled cache. When two cards share an id, the later one replaces the earlier.
     */
    private void initData() {
        SparseArray<ElectronicCardCache.CustomElectronicCard> tempCache = new SparseArray<>();
        List<ElectronicCardCache.CustomElectronicCard> cards = loadCards(FileUtil.getAccountFilePath(MK.service(IAccount.class).getVid(), cacheFileName));
        int maxId = 0;
        if (!ResourceUtils.isEmpty(cards)) {
            for (ElectronicCardCache.CustomElectronicCard card : cards) {
                if (!isUnusableCard(card)) {
                    tempCache.put(card.id, card);
                }
                if (card.id > maxId) {
                    maxId = card.id;
                }
                // With style-8 cards of ids 2, MIN_VALUE and 5 in that order, the signature comes
                // from id 2, then from MIN_VALUE, which clears the flag, so id 5 is skipped.
                if (card.styleId == 8 && signatureUnresolved) {
                    personSignature = card.personSignature;
                    if (card.id == Integer.MIN_VALUE) {
                        signatureUnresolved = false;
                    }
                }
            }
        }

        Logger2.d("ElectronicCardDataHelper", "initData()", maxId, ResourceUtils.sizeOf(cards));
        // Only ever raises cardCount; a smaller maxId leaves it as it was.
        if (maxId > cardCount) {
            cardCount = maxId;
        }
        cardCache = tempCache;
    }

    /**
     * An id missing from the cache returns at once, without touching the disk.
     */
    public void removeCard(int cardId) {
        ElectronicCardCache.CustomElectronicCard card = cardCache.get(cardId);
        if (card == null) {
            return;
        }
        cardCache.remove(cardId);
        // The card's image files that no other card uses are deleted before the cache is
        // rewritten. After this, the card cannot be restored from disk.
        if (!StringUtils.isEmpty(card.thumbPath) && !isPathInUse(card.thumbPath)) {
            FileUtil.deleteFile(card.thumbPath);
        }
        if (!StringUtils.isEmpty(card.filePath) && !isPathInUse(card.filePath)) {
            FileUtil.deleteFile(card.filePath);
        }
        // Rewrites the file from the shrunken cache, so the file no longer lists the card.
        saveCards(FileUtil.getAccountFilePath(MK.service(IAccount.class).getVid(), cacheFileName), cardCache);
    }

    /**
     * Runs after the card is gone from cardCache, so its own paths don't count. A path is kept
     * when bigHeadCard or any remaining card uses it as file or thumb path.
     */
    private boolean isPathInUse(String path) {
        if (bigHeadCard != null && (path.equals(bigHeadCard.filePath) || path.equals(bigHeadCard.thumbPath))) {
            return true;
        }
        for (int i = 0; i < cardCache.size(); i++) {
            ElectronicCardCache.CustomElectronicCard other = cardCache.valueAt(i);
            if (other != null && (path.equals(other.filePath) || path.equals(other.thumbPath))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns an empty string when the id is not in the cache; the lookup goes through
     * getCardById, so it may fill in style-9 paths.
     */
    public String getPersonSignatureByCardId2(int cardId) {
        ElectronicCardCache.CustomElectronicCard card = getCardById(cardId);
        if (card != null) {
            Logger2.d("ElectronicCardDataHelper", "getPersonSignatureByCardId()", card.id, card.styleId, card.personSignature);
            return card.personSignature;
        }
        return "";
    }

    /**
     * The argument is a card id key, not a position. The borrowed paths are written into the
     * cached object itself, so the next saveCards stores them, and later changes to bigHeadCard no
     * longer reach that card.
     */
    public ElectronicCardCache.CustomElectronicCard getCardById(int index) {
        if (cardCache != null) {
            ElectronicCardCache.CustomElectronicCard card = cardCache.get(index);
            // A big-head card without its own image takes the saved big-head image
            if (card != null && card.styleId == 9 && StringUtils.isEmpty(card.filePath)) {
                if (bigHeadCard != null && !StringUtils.isEmpty(bigHeadCard.filePath)) {
                    card.filePath = bigHeadCard.filePath;
                    card.thumbPath = bigHeadCard.thumbPath;
                }
            }
            return card;
        }
        return null;
    }

    /**
     * For style 9 with no stored entry, it builds a fresh card carrying only the style and
     * bigHeadCard's paths, with every other field at its default. That card is not stored, so each
     * call builds a new one; other missing styles give null.
     */
    public ElectronicCardCache.CustomElectronicCard getCardByStyle(int style) {
        if (styleCardTempCache != null) {
            ElectronicCardCache.CustomElectronicCard card = styleCardTempCache.get(style);
            if (card == null && style == 9) {
                if (bigHeadCard != null && !StringUtils.isEmpty(bigHeadCard.filePath)) {
                    card = new ElectronicCardCache.CustomElectronicCard();
                    card.styleId = style;
                    card.filePath = bigHeadCard.filePath;
                    card.thumbPath = bigHeadCard.thumbPath;
                }
            }
            return card;
        }
        return null;
    }

    /**
     * A null card is ignored; a second call for the same style replaces the first.
     */
    public void updateCardStyleTempCache(int style, ElectronicCardCache.CustomElectronicCard card) {
        if (card == null) {
            return;
        }
        styleCardTempCache.put(style, card);
        Logger2.d("ElectronicCardDataHelper", "updateCardStyleTemporyCache()", style, card, styleCardTempCache.size());
    }

    /**
     * Saves the in-memory id under the current account's vid; doCancel reads it back.
     */
    public void saveElectronicCardId() {
        ActivationStore.saveCardId(currentCardId, IAccount.get().getVid());
    }

    /**
     * A card whose id is not cached is still added, with only a log line, so this also inserts. A
     * style-9 card becomes bigHeadCard before the file is rewritten.
     */
    public void updateElectronicCard(ElectronicCardCache.CustomElectronicCard card) {
        if (card == null) {
            return;
        }
        ElectronicCardCache.CustomElectronicCard cache = cardCache.get(card.id);
        if (cache == null) {
            Logger2.t("ElectronicCardDataHelper", "updateElectronicCard not exsit. ", card.id);
        }
        cardCache.put(card.id, card);
        if (card.styleId == 9) {
            bigHeadCard = card;
        }
        saveCards(FileUtil.getAccountFilePath(MK.service(IAccount.class).getVid(), cacheFileName), cardCache);
    }

    /**
     * Until this runs, cardCache is empty and every id lookup returns null.
     */
    public void init() {
        initData();
    }

    /**
     * Same image fill-in as getCardById, applied to currentCardId. While no card is selected, it
     * returns null unless a card has the id Integer.MIN_VALUE.
     */
    public ElectronicCardCache.CustomElectronicCard getCurrentCard() {
        if (cardCache != null) {
            ElectronicCardCache.CustomElectronicCard card = cardCache.get(currentCardId);
            if (card != null && card.styleId == 9 && StringUtils.isEmpty(card.filePath)) {
                if (bigHeadCard != null && !StringUtils.isEmpty(bigHeadCard.filePath)) {
                    card.filePath = bigHeadCard.filePath;
                    card.thumbPath = bigHeadCard.thumbPath;
                }
            }
            return card;
        }
        return null;
    }

    public int getElectronicCardId() {
        return currentCardId;
    }

    public void clearCardStyleTempCache() {
        Logger2.d("ElectronicCardDataHelper", "clearCardStyleTemporyCache()", styleCardTempCache.size());
        styleCardTempCache.clear();
    }

    /**
     * Returns the live array, so changes made by a caller reach the disk only at the next
     * saveCards.
     */
    public SparseArray<ElectronicCardCache.CustomElectronicCard> getCardCache() {
        return cardCache;
    }

    /**
     * Deletes the cache file, empties cardCache and bigHeadCard, then writes a new file with no
     * cards, so the file exists again afterwards. currentCardId and the style cache are left as
     * they are.
     */
    public void clearCacheDir2() {
        HashSet<String> toBeDeletedFilePathSet = new HashSet<>();
        FileUtil.deleteFiles(new File(FileUtil.getAccountFilePath(MK.service(IAccount.class).getVid(), cacheFileName)), toBeDeletedFilePathSet);
        cardCache.clear();
        bigHeadCard = null;
        saveCards(FileUtil.getAccountFilePath(MK.service(IAccount.class).getVid(), cacheFileName), cardCache);
        Logger2.e("ElectronicCardDataHelper", "clearCacheDir()", toBeDeletedFilePathSet);
    }

    /**
     * Null until initData finds a style-8 card or setPersonSignature is called.
     */
    public String getPersonSignature() {
        return personSignature;
    }

    /**
     * Drops the in-memory selection and reloads the id saved for this account, with
     * Integer.MIN_VALUE, the no-selection value, as the fallback.
     */
    public void doCancel() {
        currentCardId = ActivationStore.loadCardId(Integer.MIN_VALUE, IAccount.get().getVid());
    }

    /**
     * Only changes memory; nothing reaches disk until saveElectronicCardId.
     */
    public void setElectronicCardId(int currentCardId) {
        this.currentCardId = currentCardId;
    }

    /**
     * A later init may overwrite this value while signatureUnresolved is still true.
     */
    public void setPersonSignature(String personSignature) {
        this.personSignature = personSignature;
    }
}
