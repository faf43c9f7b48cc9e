package com.tencent.wework.friends.api;

import java.io.Serializable;

/**
 * What the add-friend pages are opened with: the page it is opened from, the request code to
 * answer; for the search page, the kind of search (ContactSearchHelper's contact types), the key
 * and the scene it is entered from.
 */
public class FriendsAddActivity_Params implements Serializable {
    public int fromType;
    public int requestCode;
    public int searchType;
    public String mSearchKey;
    public int enterScene;
}
