package com.tencent.wework.foundation.logic;

/** Hands out the current profile's services; each area adds the getter of its own service. */
public class ServiceManager {
}
