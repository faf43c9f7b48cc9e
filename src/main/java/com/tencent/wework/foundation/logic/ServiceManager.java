package com.tencent.wework.foundation.logic;

/** Hands out the current profile's services; each area adds the getter of its own service. */
public class ServiceManager {

    private final DepartmentService departmentService = new DepartmentService();
    private final ContactService contactService = new ContactService();
    private AnnouncementService announcementService;

    public DepartmentService GetDepartmentService() {
        return departmentService;
    }

    public ContactService GetContactService() {
        return contactService;
    }

    public synchronized AnnouncementService GetAnnouncementService() {
        if (announcementService == null) {
            announcementService = new AnnouncementService();
        }
        return announcementService;
    }
}
