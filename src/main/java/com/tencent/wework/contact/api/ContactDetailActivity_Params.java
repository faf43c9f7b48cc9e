package com.tencent.wework.contact.api;

/** Extra parameters of the contact detail page. */
public class ContactDetailActivity_Params {

    public boolean hasBusinessCard;

    public BusinessCardItem businessCard;
}
