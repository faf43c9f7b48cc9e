package com.tencent.wework.wedoc.controller;

/** The preview of an online (Tencent) document: as DocPreviewActivity, the document's address. */
public class TcntDocPreviewActivity extends DocPreviewActivity {
}
