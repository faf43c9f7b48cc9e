package com.tencent.wework.contact.api;

/** A business card that was scanned or received, shown on the contact detail page. */
public class BusinessCardItem {
}
