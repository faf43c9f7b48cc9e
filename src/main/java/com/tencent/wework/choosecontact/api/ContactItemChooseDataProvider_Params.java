package com.tencent.wework.choosecontact.api;

import java.util.Set;

/**
 * What a contact chooser lists and offers: the chooser's common settings, the scene it is opened
 * from, the ids already chosen, whether outside contacts and departments may be chosen, and which
 * index the list starts from.
 */
public class ContactItemChooseDataProvider_Params {

    /** The index a chooser's list starts from. */
    public enum IndexDataType {
        RecentContact
    }

    public CommonChooseParams commonChooseParams;
    public int fromScene;
    public Set<Object> selectedIdSet;
    public boolean allowExternalContact;
    public boolean allowDepartment;
    /** The ordinal of an {@link IndexDataType}. */
    public int indexDataType;
}
