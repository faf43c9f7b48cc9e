package com.tencent.wework.homeschool.controller;

import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.foundation.model.SchoolNode;
import com.tencent.wework.foundation.model.User;
import com.tencent.wework.foundation.model.pb.WwNewHomeSchool;

/** The list of a student's parents. */
public class HomeSchoolStudentParentsListFragment extends SuperFragment {

    /** What the list shows: the parents of the student that the node holds. */
    public static final class RequestParam {
        private final SchoolNode schoolNode;

        public RequestParam(SchoolNode schoolNode) {
            this.schoolNode = schoolNode;
        }

        public SchoolNode getSchoolNode() {
            return schoolNode;
        }
    }

    /** One parent of the list: the student's party, the parent and a line of description. */
    public static final class ParentItem {
        public final WwNewHomeSchool.SchoolParty party;
        public final User user;
        public final String desc;

        public ParentItem(WwNewHomeSchool.SchoolParty party, User user, String desc) {
            this.party = party;
            this.user = user;
            this.desc = desc;
        }
    }
}
