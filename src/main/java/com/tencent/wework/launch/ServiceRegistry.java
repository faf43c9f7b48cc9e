package com.tencent.wework.launch;

import android.content.Context;

import com.tencent.wecomponent.MK;
import com.tencent.wework.admin.api.IAdmin;
import com.tencent.wework.admin.impl.AdminImpl;
import com.tencent.wework.choosecontact.api.ICommonChoose;
import com.tencent.wework.choosecontact.impl.CommonChooseImpl;
import com.tencent.wework.clouddisk.api.ICloudDisk;
import com.tencent.wework.clouddisk.impl.CloudDiskImpl;
import com.tencent.wework.msg.api.IOpenApi;
import com.tencent.wework.customerservice.api.ICustomerService;
import com.tencent.wework.customerservice.impl.CustomerServiceImpl;
import com.tencent.wework.enterprise.redenvelopes.api.IRedenvelope;
import com.tencent.wework.enterprisemgr.api.IEnterpriseMgr;
import com.tencent.wework.foundation.logic.Application;
import com.tencent.wework.filescan.api.IFileScan;
import com.tencent.wework.filescan.impl.FileScanImpl;
import com.tencent.wework.fuli.api.IFuli;
import com.tencent.wework.fuli.impl.FuliImpl;
import com.tencent.wework.hardwaremgr.api.IHardware;
import com.tencent.wework.hardwaremgr.impl.HardwareImpl;
import com.tencent.wework.launch.api.ILaunch;
import com.tencent.wework.login.api.IAccount;
import com.tencent.wework.login.impl.AccountImpl;
import com.tencent.wework.print.api.IPrint;
import com.tencent.wework.qydisk.api.IQyDisk;
import com.tencent.wework.pushsdk.api.IPushSdk;
import com.tencent.wework.setting.api.IRelaxMode;
import com.tencent.wework.setting.api.ISetting;
import com.tencent.wework.setting.api.IWorkStatus;
import com.tencent.wework.wecast.api.IWeCast;
import com.tencent.wework.wecast.impl.WeCastImpl;
import com.tencent.wework.wedoc.api.IWeDoc;
import com.tencent.wework.wedoc.impl.WeDocImpl;
import com.tencent.pb.collectionfile.api.ICollectionFile;
import com.tencent.pb.collectionfile.impl.CollectionFileImpl;
import com.tencent.wework.enterprise.attendance.api.IAttendance;
import com.tencent.wework.enterprise.attendance.impl.AttendanceImpl;
import com.tencent.wework.enterprise.worklog.api.IWorkLog;
import com.tencent.wework.enterprise.worklog.impl.WorkLogImpl;
import com.tencent.wework.msg.api.IFileDownload;
import com.tencent.wework.tcntdoc.api.ITcntDoc;
import com.tencent.wework.common.web.api.IWeb;
import com.tencent.wework.common.web.impl.WebImpl;
import com.tencent.wework.enterprise.api.IEnterprise;
import com.tencent.wework.enterprise.impl.EnterpriseImpl;

/**
 * Registers the app's services with MK at start and starts the foundation layer, which signs the
 * account in again. The application calls registerAll(context) once, first thing in onCreate.
 */
public final class ServiceRegistry {

    private ServiceRegistry() {
    }

    public static void registerAll(Context context) {
        MK.register(IAccount.class, new AccountImpl());
        MK.register(IAdmin.class, new AdminImpl());
        MK.register(ICommonChoose.class, new CommonChooseImpl());
        MK.register(ICustomerService.class, new CustomerServiceImpl());
        MK.register(IHardware.class, new HardwareImpl());
        MK.register(IWeCast.class, new WeCastImpl());
        MK.register(IFuli.class, new FuliImpl());
        MK.register(ICloudDisk.class, new CloudDiskImpl());
        MK.register(IWeDoc.class, new WeDocImpl());
        MK.register(IFileScan.class, new FileScanImpl(context.getApplicationContext() != null ? context.getApplicationContext() : context));
        MK.register(com.tencent.pb.pstn.api.IPstn.class, new com.tencent.pb.pstn.PstnApi());
        MK.register(com.tencent.wework.voip.api.IVoip.class, new com.tencent.wework.voip.impl.VoipImpl());
        MK.register(IAttendance.class, new AttendanceImpl());
        MK.register(com.tencent.wework.setting.api.IAnnouncement.class, new unnamed.AnnounceDataManager.Api());
        MK.register(ICollectionFile.class, new CollectionFileImpl());
        MK.register(IWorkLog.class, new WorkLogImpl());
        MK.register(IFileDownload.class, new unnamed.FileDownloadHelper.Api());
        MK.register(ITcntDoc.class, new unnamed.TcntDocUtil.Api());
        MK.register(IWeb.class, new WebImpl());
        MK.register(IEnterprise.class, new EnterpriseImpl());
        MK.register(com.tencent.wework.appstore.api.IAppStore.class, new com.tencent.wework.appstore.impl.AppStoreImpl());
        MK.register(com.tencent.wework.enterprise.apply.api.IApply.class, new com.tencent.wework.enterprise.apply.impl.ApplyImpl());
        MK.register(com.tencent.wework.moments.api.IMoments.class, new com.tencent.wework.moments.impl.MomentsImpl());
        MK.register(IQyDisk.class, new unnamed.CloudDiskForwardManager.Api());
        MK.register(com.tencent.wework.setting.api.IEnterpriseAppManagerHelper.class, unnamed.EnterpriseAppManagerHelper.getInstance());
        MK.register(com.tencent.wework.namecard.api.INameCard.class, new com.tencent.wework.namecard.impl.NameCardImpl());
        MK.register(com.tencent.wework.colleague.api.IColleague.class, new com.tencent.wework.colleague.impl.ColleagueImpl());
        MK.register(com.tencent.wework.vote.api.IVote.class, new com.tencent.wework.vote.impl.VoteImpl());
        MK.register(com.tencent.wework.collect.api.ICollect.class, new com.tencent.wework.collect.impl.CollectImpl());
        // The work status (its icons, likes and status screen) and the guide to verifying the
        // enterprise, as the app hands them to the parts that ask for them by their interfaces.
        MK.register(unnamed.WorkStatus.class, new unnamed.WorkStatusImpl());
        MK.register(unnamed.WorkVerificationGuide.class, new unnamed.WorkVerificationGuideImpl());
        // These services are carried out by classes of package unnamed, each holding
        // the service's Api; they are registered by name, so that the app starts while some of
        // those classes are not in the build (build/out-of-build.txt).
        registerByName(IEnterpriseMgr.class, "unnamed.EnterpriseManagerEngine$Api");
        registerByName(ISetting.class, "unnamed.SettingEngine$Api");
        registerByName(ILaunch.class, "unnamed.ActivityLifecycleManager$Api");
        registerByName(com.tencent.wework.launch.api.IAppInteract.class, "unnamed.AppInteractHelper$Api");
        registerByName(IPushSdk.class, "unnamed.NotificationBuilder$Api");
        registerByName(IWorkStatus.class, "unnamed.WorkStatusUtils$Api");
        registerByName(IRelaxMode.class, "unnamed.RelaxModeManager$Api");
        registerByName(IRedenvelope.class, "unnamed.RedEnvelopeHelper$Api");
        registerByName(IOpenApi.class, "unnamed.OpenApiEngine$Api");
        registerByName(IPrint.class, "unnamed.PrintHelper$Api");
        registerByName(com.tencent.wework.msg.api.IMsg.class, "unnamed.AppConfig2$Api");
        registerByName(com.tencent.wework.enterprise.mail.api.IMail.class, "unnamed.MailAppUtil$Api");
        MK.register(com.tencent.wework.meeting.api.IMeeting.class, new com.tencent.wework.meeting.impl.MeetingImpl());
        // The mini-program runtime signs in through the app's WeChat sign-in before it opens one.
        com.tencent.mm.api.IWxAppApi.setTokenProvider(new unnamed.WxaLoginManager());
        // Its statistics go to the app's statistics report.
        com.tencent.mm.api.IWxAppApi.setIdKeyReporter(new unnamed.LocalIdKeyReporter());
        // Its requests pass the app's debug-package loader, its library scripts the app's injector,
        // its package downloads the app's transport.
        com.tencent.mm.api.IWxAppApi.setCgiInterceptor(new unnamed.WxAppDebugPkgLoader());
        com.tencent.mm.api.IWxAppApi.setJsInjectionHook(new unnamed.WxaScriptInjector());
        com.tencent.mm.api.IWxAppApi.setCdnTransport(new unnamed.WxAppCdnTransport());
        // The app hands its delegates to the shared message views; by name, as the installer may
        // still be out of the build.
        injectByName("unnamed.ViewInjectorInstaller");
        Application.getInstance().Init(context);
    }

    private static void injectByName(String installer) {
        try {
            Class<?> type = Class.forName(installer);
            type.getMethod("inject").invoke(type.getField("INSTANCE").get(null));
        } catch (ClassNotFoundException e) {
            return;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot run " + installer, e);
        }
    }

    private static <T> void registerByName(Class<T> api, String implementation) {
        Class<?> type;
        try {
            type = Class.forName(implementation);
        } catch (ClassNotFoundException e) {
            return;
        }
        try {
            MK.register(api, api.cast(type.getDeclaredConstructor().newInstance()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + implementation, e);
        }
    }
}
