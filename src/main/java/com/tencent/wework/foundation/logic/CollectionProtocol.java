package com.tencent.wework.foundation.logic;

import android.util.Base64;

import com.google.protobuf.nano.MessageNano;
import com.tencent.wework.foundation.model.pb.WwCollection;
import com.tencent.wework.standin.DiskServer;

import org.json.JSONException;
import org.json.JSONObject;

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

    /** Deletes the favourites with these collection ids; unknown ids are passed over. */
    public void DeleteFavoriteCollection(int[] collectionIds) {
        DiskServer.get().removeFavorites(collectionIds);
    }
}
