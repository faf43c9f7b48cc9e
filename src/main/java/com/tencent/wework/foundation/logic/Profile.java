package com.tencent.wework.foundation.logic;

/** One signed-in account: its user, its enterprise and the services that work on its data. */
public class Profile {

    private final ServiceManager serviceManager = new ServiceManager();

    public ServiceManager getServiceManager() {
        return serviceManager;
    }
}
