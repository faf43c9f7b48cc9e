package com.tencent.wework.foundation.logic;

/** Hands out the current profile's services; each area adds the getter of its own service. */
public class ServiceManager {

    private final DepartmentService departmentService = new DepartmentService();
    private final ContactService contactService = new ContactService();
    private final LoginService loginService = new LoginService();

    public DepartmentService GetDepartmentService() {
        return departmentService;
    }

    public ContactService GetContactService() {
        return contactService;
    }

    public LoginService GetLoginService() {
        return loginService;
    }
}
