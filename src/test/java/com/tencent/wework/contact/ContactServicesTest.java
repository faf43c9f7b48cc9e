package com.tencent.wework.contact;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tencent.wework.common.model.UserSceneType;
import com.tencent.wework.contact.api.ContactServices;
import com.tencent.wework.contact.api.IContact;
import com.tencent.wework.contact.api.IContactItem;
import com.tencent.wework.contact.api.IContactManager;
import com.tencent.wework.contact.api.IUserManager;
import com.tencent.wework.foundation.logic.ContactService;
import com.tencent.wework.foundation.logic.DepartmentService;
import com.tencent.wework.foundation.model.Department;
import com.tencent.wework.foundation.model.User;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContactServicesTest {

    private static final long LIN_WEI = 1688850000000001L;
    private static final long CHEN_JING = 1688850000000002L;
    private static final long ZHAO_LEI = 1688850000000003L;
    private static final long LI_NA = 1688850000000101L;

    @Before
    public void register() {
        ContactServices.register();
    }

    @Test
    public void usersFetchedByIdComeFromTheDirectory() {
        final List<String> names = new ArrayList<>();
        final int[] code = {-1};
        IUserManager.get().getUserByIdWithScene(new long[] {CHEN_JING, 42L, LIN_WEI}, 4, 0L, (err, users) -> {
            code[0] = err;
            for (User user : users) {
                names.add(user.getDisplayName("", true, 0) + "/" + user.getJob());
            }
        });
        assertEquals(0, code[0]);
        assertEquals(Arrays.asList("Chen Jing(Jing)/Sales manager", "Lin Wei(Wei)/Developer"), names);
        // Once fetched, a user is in the cache.
        assertEquals("Chen Jing", DepartmentService.getDepartmentService().GetCachedUserById(new long[] {CHEN_JING})[0].getName());
    }

    @Test
    public void aMissingUserOrAnEmptySceneGivesAnError() {
        final int[] codes = {-1, -1};
        IUserManager.get().getUserByIdWithScene(42L, 4, 0L, (err, user) -> {
            codes[0] = err;
            assertNull(user);
        });
        IUserManager.get().getUserByIdWithScene(new long[] {LIN_WEI}, new UserSceneType(0, 0L), (err, users) -> codes[1] = err);
        assertArrayEquals(new int[] {1, 1}, codes);
    }

    @Test
    public void childrenAndParentOfDepartments() {
        final List<String> seen = new ArrayList<>();
        IContact.get().getChildDepartments(null, (err, roots) -> {
            seen.add(roots[0].getName());
            IContact.get().getChildDepartments(roots[0], (err2, children) -> {
                for (Department child : children) {
                    seen.add(child.getName());
                }
            });
        });
        DepartmentService.getDepartmentService().getDepartmentsByIds(new long[] {4L}, (err, departments) ->
                DepartmentService.getDepartmentService().GetParentDepartment(departments[0], (err2, parent) ->
                        seen.add("parent of Mobile: " + parent.getName())));
        DepartmentService.getDepartmentService().getDepartmentsByIds(new long[] {1L}, (err, departments) ->
                DepartmentService.getDepartmentService().GetParentDepartment(departments[0], (err2, parent) ->
                        seen.add("root parent: " + err2 + " " + parent)));
        assertEquals(Arrays.asList("Harbour Trading Co.", "Sales", "Engineering", "parent of Mobile: Engineering",
                "root parent: 1 null"), seen);
    }

    @Test
    public void userDepartmentsAndTreeOrder() {
        final List<String> seen = new ArrayList<>();
        DepartmentService.getDepartmentService().GetUserDepartments(DepartmentService.getDepartmentService().LoginUser(),
                (err, departments) -> seen.add(departments[0].getName()));
        DepartmentService.getDepartmentService().getDepartmentsByIds(new long[] {4L, 2L, 1L, 3L}, (err, departments) ->
                DepartmentService.getDepartmentService().SortDepartmentsByParentChain(departments, (err2, sorted) -> {
                    for (Department department : sorted) {
                        seen.add(department.getName());
                    }
                }));
        assertEquals(Arrays.asList("Mobile", "Harbour Trading Co.", "Sales", "Engineering", "Mobile"), seen);
    }

    @Test
    public void searchByNameEmailOrMobile() {
        final List<String> seen = new ArrayList<>();
        ContactService.getService().SearchLocalContact(1, "zhao", (err, users) -> seen.add(users[0].getName()));
        ContactService.getService().SearchLocalContact(2, "sun.mei@", (err, users) -> seen.add(users[0].getName()));
        ContactService.getService().SearchLocalContact(3, "0002", (err, users) -> seen.add(users[0].getName()));
        ContactService.getService().SearchLocalContact(1, "nobody", (err, users) -> seen.add(err + ":" + users.length));
        assertEquals(Arrays.asList("Zhao Lei", "Sun Mei", "Chen Jing", "1:0"), seen);
    }

    @Test
    public void contactRowsSortFromAToZWithOthersLast() {
        List<IContactItem> items = new ArrayList<>();
        items.add(IContact.get().initContactItem(-1L, 4, "3rd floor"));
        items.add(IContact.get().initContactItem(-2L, 4, "beta"));
        items.add(IContact.get().initContactItem(-3L, 4, "Alpha"));
        IContactManager.get().sortByAZComparator(items);
        List<String> titles = new ArrayList<>();
        for (IContactItem item : items) {
            titles.add(item.getTitle() + ":" + IContact.get().getContactItemIndexChar(item));
        }
        assertEquals(Arrays.asList("Alpha:A", "beta:B", "3rd floor:#"), titles);
    }

    @Test
    public void outsideUsersAreShownWithTheirCorp() {
        final List<String> seen = new ArrayList<>();
        IUserManager.get().getUserByIdWithScene(new long[] {LI_NA, LIN_WEI}, 4, 0L, (err, users) -> {
            for (User user : users) {
                seen.add(user.isOutFriend() + " " + user.getAtDisplayName(false, 0, false));
            }
        });
        assertEquals(Arrays.asList("true Li Na@Bright Logistics", "false Lin Wei@Harbour Trading Co."), seen);
    }

    @Test
    public void addedAndRemovedContactsAreKeptByTheServer() {
        ContactService service = ContactService.getService();
        final List<String> seen = new ArrayList<>();
        User zhao = fetch(ZHAO_LEI);
        User liNa = fetch(LI_NA);
        service.OperateContact(1, "", zhao, 0, 0, (err, msg) -> seen.add("add " + err));
        service.OperateContact(2, "", liNa, 0, 0, (err, msg) -> seen.add("remove " + err));
        seen.add(service.IsContactAdded(ZHAO_LEI) + " " + service.IsContactAdded(LI_NA) + " " + service.HasContactList(5));
        service.OperateContact(2, "", zhao, 0, 0, (err, msg) -> { });
        service.OperateContact(1, "", liNa, 0, 0, (err, msg) -> { });
        assertEquals(Arrays.asList("add 0", "remove 0", "true false true"), seen);
    }

    private static User fetch(long vid) {
        final User[] found = new User[1];
        IUserManager.get().getUserByIdWithScene(vid, 4, 0L, (err, user) -> found[0] = user);
        return found[0];
    }
}
