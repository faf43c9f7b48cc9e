package com.tencent.wework.common.web.api;

public interface IWeb {
}
