package com.tencent.wework.foundation.logic;

import android.util.Base64;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.callback.ICollectionFavoriteListCallack;
import com.tencent.wework.foundation.callback.ICollectionGetMyFileListCallack;
import com.tencent.wework.foundation.callback.ICommonResponseCallback;
import com.tencent.wework.foundation.model.pb.LocalJNI;
import com.tencent.wework.foundation.model.pb.WwCollection;
import com.tencent.wework.standin.AccountServer;
import com.tencent.wework.standin.DiskServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The current user's favourites, kept by the server: adding an item (a message, a disk file) and
 * deleting favourites by their collection ids.
 */
public class CollectionProtocol {

    public static CollectionProtocol getService() {
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager()
                .GetCollectionProtocol();
    }

    /** Keeps the item as a new favourite of the user, stamped with the time it was added. */
    public void InsertFavoriteCollection(WwCollection.WWCollectionData data, WwCollection.WWCollectionItemExtraParam extraParam) {
        JSONObject favorite = new JSONObject();
        try {
            favorite.put("time", System.currentTimeMillis() / 1000);
            favorite.put("data", Base64.encodeToString(MessageNano.toByteArray(data), Base64.NO_WRAP));
            favorite.put("extraParam", extraParam == null ? ""
                    : Base64.encodeToString(MessageNano.toByteArray(extraParam), Base64.NO_WRAP));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        DiskServer.get().addFavorite(favorite);
    }

    /**
     * A page of the user's favourites: from the offset, at most count (time and types are not
     * used to narrow it here). The callback hears whether it is the last page and the serialized
     * WWCollectionItemList, an item a favourite by its collection id with the message it keeps (if any).
     */
    public void GetFavoriteDataNextList(int offset, int time, int count, ICollectionFavoriteListCallack callback, int types) {
        List<JSONObject> favorites = DiskServer.get().favorites();
        List<WwCollection.WWCollectionItem> page = new ArrayList<>();
        for (int i = Math.max(offset, 0); i < favorites.size() && page.size() < count; i++) {
            WwCollection.WWCollectionItem item = new WwCollection.WWCollectionItem();
            item.localId = favorites.get(i).optLong("collectionId");
            item.message = Base64.decode(favorites.get(i).optString("message"), Base64.NO_WRAP);
            page.add(item);
        }
        WwCollection.WWCollectionItemList list = new WwCollection.WWCollectionItemList();
        list.collectionItemList = page.toArray(new WwCollection.WWCollectionItem[0]);
        callback.onResult(0, Math.max(offset, 0) + page.size() >= favorites.size(), MessageNano.toByteArray(list));
    }

    /** Deletes the favourites with these collection ids; unknown ids are passed over. */
    public void DeleteFavoriteCollection(int[] collectionIds) {
        DiskServer.get().removeFavorites(collectionIds);
    }

    /**
     * A page of the files the user kept from the conversation of this key: those kept after the
     * time (seconds; 0 for all), from the offset, at most count. The callback hears the page's
     * size, the time of its last file (the key of the next page) and the serialized
     * WWCollectionItemList.
     */
    public void GetMyFileDataNextList(LocalJNI.ConversationKey key, int offset, long time, int count,
            ICollectionGetMyFileListCallack callback) {
        List<JSONObject> after = new ArrayList<>();
        for (JSONObject file : DiskServer.get().fileFavorites(key.remoteId, key.type, key.fwId)) {
            if (file.optLong("time") > time) {
                after.add(file);
            }
        }
        List<WwCollection.WWCollectionItem> page = new ArrayList<>();
        long nextKey = time;
        for (int i = Math.max(offset, 0); i < after.size() && page.size() < count; i++) {
            WwCollection.WWCollectionItem item = new WwCollection.WWCollectionItem();
            item.localId = after.get(i).optLong("localId");
            item.message = Base64.decode(after.get(i).optString("message"), Base64.NO_WRAP);
            page.add(item);
            nextKey = after.get(i).optLong("time");
        }
        WwCollection.WWCollectionItemList list = new WwCollection.WWCollectionItemList();
        list.collectionItemList = page.toArray(new WwCollection.WWCollectionItem[0]);
        callback.onResult(0, page.size(), nextKey, MessageNano.toByteArray(list));
    }

    /** Deletes the kept files of these local ids; unknown ids are passed over. */
    public void DeleteMyFileCollection(long[] localIds) {
        DiskServer.get().removeFileFavorites(localIds);
    }

    /**
     * A page of the expressions the server offers whose title holds the (URL-encoded) words: from
     * the offset, at most the limit. The search id is the words, so later pages go on with it.
     */
    public void SearchEmotionList(WwCollection.GetEmotionListReq req, ICommonResponseCallback callback) {
        String words;
        try {
            words = URLDecoder.decode(req.title == null ? "" : req.title, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        List<JSONObject> found = DiskServer.get().searchEmotions(words);
        List<WwCollection.EmotionItem> page = new ArrayList<>();
        for (int i = Math.max(req.offset, 0); i < found.size() && page.size() < req.limit; i++) {
            JSONObject emotion = found.get(i);
            WwCollection.EmotionItem item = new WwCollection.EmotionItem();
            item.url = emotion.optString("url").getBytes(StandardCharsets.UTF_8);
            item.urlSmall = emotion.optString("urlSmall").getBytes(StandardCharsets.UTF_8);
            item.fromUrl = emotion.optString("fromUrl").getBytes(StandardCharsets.UTF_8);
            item.fromDes = emotion.optString("fromDes").getBytes(StandardCharsets.UTF_8);
            item.docId = emotion.optString("docId").getBytes(StandardCharsets.UTF_8);
            page.add(item);
        }
        WwCollection.GetEmotionListRsp rsp = new WwCollection.GetEmotionListRsp();
        rsp.list = page.toArray(new WwCollection.EmotionItem[0]);
        rsp.searchId = words.getBytes(StandardCharsets.UTF_8);
        callback.onResult(0, 0, MessageNano.toByteArray(rsp));
    }

    /** Tells the server which found expression the user took, at which place of the search. */
    public void ReportSearchExpressionClickData(String words, String searchId, String result, int position) {
        try {
            AccountServer.report(new JSONObject().put("kind", "searchExpressionClick").put("words", words)
                    .put("searchId", searchId).put("result", result).put("position", position));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Tells the server which found expressions the user was shown. */
    public void ReportSearchExpressionExposeData(String words, String searchId, ArrayList<String> results) {
        try {
            AccountServer.report(new JSONObject().put("kind", "searchExpressionExpose").put("words", words)
                    .put("searchId", searchId).put("results", new JSONArray(results)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
