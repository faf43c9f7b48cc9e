package com.tencent.wework.foundation.logic;

/** Hands out the current profile's services; each area adds the getter of its own service. */
public class ServiceManager {

    private final DepartmentService departmentService = new DepartmentService();
    private final ContactService contactService = new ContactService();

    public DepartmentService GetDepartmentService() {
        return departmentService;
    }

    public ContactService GetContactService() {
        return contactService;
    }

    private TeamService teamService;

    public synchronized TeamService GetTeamService() {
        if (teamService == null) {
            teamService = new TeamService();
        }
        return teamService;
    }
}
