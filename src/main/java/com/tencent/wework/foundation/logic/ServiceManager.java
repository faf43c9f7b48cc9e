package com.tencent.wework.foundation.logic;

/** Hands out the current profile's services; each area adds the getter of its own service. */
public class ServiceManager {

    private final DepartmentService departmentService = new DepartmentService();
    private final ContactService contactService = new ContactService();
    private final WxFileBackupService wxFileBackupService = new WxFileBackupService();
    private final TcntDocService tcntDocService = new TcntDocService();
    private final QyDiskService qyDiskService = new QyDiskService();
    private final CollectionProtocol collectionProtocol = new CollectionProtocol();
    private final RemindService remindService = new RemindService();
    private final LoginService loginService = new LoginService();
    private final InvoiceService invoiceService = new InvoiceService();
    private final IDVerifyService idVerifyService = new IDVerifyService();
    private final CustomerMessageService customerMessageService = new CustomerMessageService();
    private ConversationService conversationService;
    private MailService mailService;
    private AnnouncementService announcementService;

    public CustomerMessageService GetCustomerMessageService() {
        return customerMessageService;
    }

    public InvoiceService GetInvoiceService() {
        return invoiceService;
    }

    public RedEnvelopesService GetRedEnvelopesService() {
        return RedEnvelopesService.getService();
    }

    public DepartmentService GetDepartmentService() {
        return departmentService;
    }

    public ContactService GetContactService() {
        return contactService;
    }

    public WxFileBackupService GetWxFileBackupService() {
        return wxFileBackupService;
    }

    public TcntDocService GetTcntDocService() {
        return tcntDocService;
    }

    public QyDiskService GetQyDiskService() {
        return qyDiskService;
    }

    public CollectionProtocol GetCollectionProtocol() {
        return collectionProtocol;
    }

    public RemindService GetRemindService() {
        return remindService;
    }

    public LoginService GetLoginService() {
        return loginService;
    }

    public OpenApiService getOpenApiService() {
        return OpenApiService.getService();
    }

    public IDVerifyService getIDVerifyService() {
        return idVerifyService;
    }

    public synchronized ConversationService GetConversationService() {
        if (conversationService == null) {
            conversationService = new ConversationService();
        }
        return conversationService;
    }

    private FuLiService fuLiService;

    public synchronized FuLiService GetFuLiService() {
        if (fuLiService == null) {
            fuLiService = new FuLiService();
        }
        return fuLiService;
    }

    public synchronized MailService GetMailService() {
        if (mailService == null) {
            mailService = new MailService();
        }
        return mailService;
    }

    private TeamService teamService;

    public synchronized TeamService GetTeamService() {
        if (teamService == null) {
            teamService = new TeamService();
        }
        return teamService;
    }

    public synchronized AnnouncementService GetAnnouncementService() {
        if (announcementService == null) {
            announcementService = new AnnouncementService();
        }
        return announcementService;
    }

    public PvMergeService GetPvMergeService() {
        return PvMergeService.getInstance();
    }

    public WorkflowApplyService GetWorkflowApplyService() {
        return WorkflowApplyService.getService();
    }

    public ColleagueBbsService getBbsService() {
        return ColleagueBbsService.getService();
    }
}
