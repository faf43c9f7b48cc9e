package com.tencent.wecomponent;

/** A component's service interface, as MK hands it out. */
public interface IApi {
}
