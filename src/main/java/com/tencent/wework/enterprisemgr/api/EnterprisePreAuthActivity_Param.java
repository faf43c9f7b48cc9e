package com.tencent.wework.enterprisemgr.api;

import java.io.Serializable;

/** Extra parameters of the enterprise pre-authentication page; it is opened with none set. */
public class EnterprisePreAuthActivity_Param implements Serializable {
}
