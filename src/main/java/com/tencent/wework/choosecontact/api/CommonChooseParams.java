package com.tencent.wework.choosecontact.api;

/** How the common contact chooser looks and behaves. */
public class CommonChooseParams {

    public String title;

    public boolean isMultiSelect;

    public boolean showSearchBar;

    public boolean showSelectAll;

    /** String resources of the confirm and cancel buttons. */
    public int confirmTextId;

    public int cancelTextId;
}
