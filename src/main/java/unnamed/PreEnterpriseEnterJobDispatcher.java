/*
 * Runs a fixed chain of guide jobs one after another. start marks a run active, keeps the context
 * weakly along with the finish callback, and asks every job to load its guide data; each finished
 * load calls startJob for that index. A job that cannot show yet waits on its shown flag until its
 * predecessor finishes. After the last job, the finish callback receives onResult(-1, 0).
 */
package unnamed;

import android.content.Context;

import com.tencent.wework.foundation.callback.ICommonCallback2;
import com.tencent.wework.launch.api.ILaunch;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

@KeepAnnotation
public final class PreEnterpriseEnterJobDispatcher {
    public static final PreEnterpriseEnterJobDispatcher instance;
    private static ICommonCallback2 finishCallback;
    /**
     * The order here fixes each job's index, which every callback passes back.
     */
    private static final List<GuideChecker> jobs;
    /**
     * Held weakly, so a collected context reaches the checkers as null in startJob.
     */
    private static WeakReference<Context> contextRef;
    /**
     * Blocks a second start while a run is active, and makes onJobFinished do nothing between
     * runs.
     */
    private static boolean dispatching;

    private PreEnterpriseEnterJobDispatcher() {
    }

    // The first job runs at once; later jobs run only after the previous one was dismissed.
    public final void startJob(int i) {
        // The flag is set before the check so that, if the predecessor is not yet dismissed, the
        // predecessor's onJobFinished can still find this job ready.
        jobs.get(i).setGuideShown(true);
        Context context = null;
        if (i != 0) {
            int previousIndex = i - 1;
            // Example: job 1's data arrives first, so it is only flagged; job 0 then shows, and
            // onJobFinished(0) launches job 1.
            if (previousIndex > -1 && jobs.get(previousIndex).isGuideDismissed()) {
                GuideChecker guideChecker = jobs.get(i);
                DispatchContinueCallback dispatchContinueCallback = new DispatchContinueCallback();
                WeakReference<Context> weakReference = contextRef;
                guideChecker.checkAndShowGuide(weakReference != null ? weakReference.get() : context, i, dispatchContinueCallback);
                return;
            }
            return;
        }
        DispatchFinishCallback dispatchFinishCallback = new DispatchFinishCallback();
        GuideChecker firstChecker = jobs.get(0);
        WeakReference<Context> contextReference = contextRef;
        if (contextReference != null) {
            context = contextReference.get();
        }
        firstChecker.checkAndShowGuide(context, i, dispatchFinishCallback);
    }

    // Runs the next job if it is already shown; after the last job, resets all jobs and reports the result.
    public final void onJobFinished(int i) {
        if (dispatching) {
            jobs.get(i).setGuideDismissed(true);
            if (i == jobs.size() - 1) {
                dispatching = false;
                ICommonCallback2 iCommonCallback2 = finishCallback;
                if (iCommonCallback2 != null) {
                    iCommonCallback2.onResult(-1, 0);
                }
                finishCallback = null;
                // Clear both flags on every job so the next start begins fresh.
                Iterator<GuideChecker> it = jobs.iterator();
                while (it.hasNext()) {
                    GuideChecker next = it.next();
                    next.setGuideShown(false);
                    next.setGuideDismissed(false);
                }
            } else {
                int nextIndex = i + 1;
                // If job i+1's data has not arrived yet, nothing runs now; its later startJob
                // finds job i dismissed and shows it.
                if (nextIndex < jobs.size() && jobs.get(nextIndex).isGuideShown()) {
                    WeakReference<Context> weakReference = contextRef;
                    Context context = weakReference != null ? weakReference.get() : null;
                    // Unlike startJob, this falls back to the top activity when the weak context
                    // is gone.
                    if (context == null) {
                        ILaunch iLaunch = ILaunch.get();
                        NullChecks.checkNotNull(iLaunch, "ILaunch.get()");
                        context = (Context) iLaunch.getTopActivity();
                    }
                    jobs.get(nextIndex).checkAndShowGuide(context, nextIndex, new DispatchRetryCallback());
                    return;
                }
                return;
            }
        } else {
            Logger.log("PreEnterpriseEnterJobDispatcher", new Object[]{"is NO DISPATCHING , return"});
        }
    }

    public final void start(Context context, ICommonCallback2 iCommonCallback2) {
        if (dispatching) {
            Logger.log("PreEnterpriseEnterJobDispatcher", new Object[]{"is DISPATCHING , return"});
            return;
        }
        dispatching = true;
        contextRef = new WeakReference<>(context);
        finishCallback = iCommonCallback2;
        Iterator<GuideChecker> it = jobs.iterator();
        int i = 0;
        while (it.hasNext()) {
            it.next().requestGuideData(i, new DispatchStepCallback());
            i++;
        }
    }

    static {
        instance = new PreEnterpriseEnterJobDispatcher();
        jobs = CollectionsUtil.listOf(new GuideChecker[]{new TeacherConfigGuideChecker(), new WorkMateRecommendChecker()});
    }
}
