/*
 * Defines a menu task that opens a web-page creation screen and yields the entered page details.
 * The constructor builds a state factory producing new WebFlowState objects and a WebFlowLauncher
 * bound to this flow; createTask joins both with the caller's params into a WebFlowTask, which
 * supplies a fixed menu id, a title string, icon 0 and an always-enabled flag. WebFlowResult
 * carries the url, image url, title and description back to the caller.
 */
package unnamed;

import android.app.Activity;

public class CustomerServiceWebFlow implements TaskFactory<CustomerServiceWebFlow.WebFlowState>
{
    private Launcher<WebFlowState, WebFlowResult> launcher;
    private StateFactory<WebFlowState> taskFactory;
    
    public CustomerServiceWebFlow() {
        // Each createState call builds a new WebFlowState rather than reusing one.
        this.taskFactory = new StateFactory<WebFlowState>() {
            @Override
            public FlowState createState() {
                return this.createWebFlowState();
            }
            
            public WebFlowState createWebFlowState() {
                return new WebFlowState();
            }
        };
        // One launcher is created per flow and shared by every task this flow creates, so its
        // activityListener field holds only the listener of the latest launch.
        this.launcher = new WebFlowLauncher(this);
    }
    
    public FlowTask<WebFlowState> createTask(final TaskParams<WebFlowState> taskParams) {
        return new WebFlowTask(this.taskFactory, taskParams, this.launcher);
    }
    
    class WebFlowTask extends FlowTask<WebFlowState>
    {
        public WebFlowTask(final StateFactory<WebFlowState> stateFactory, final TaskParams<WebFlowState> taskParams, final Launcher<WebFlowState, WebFlowResult> launcher) {
            super(stateFactory, taskParams, launcher);
        }
        
        public boolean isEnabled() {
            return true;
        }
        
        public int getIcon() {
            return 0;
        }
        
        public int getItemId() {
            return MenuIds.CREATE_WEB_PAGE;
        }
        
        public String getTitle() {
            return AppUtils.getString(2131823764);
        }
    }
    
    public static class WebFlowResult
    {
        public String desc;
        public String imageUrl;
        public String title;
        public String url;
        
        /**
         * Fields start as empty strings and are then overwritten with the arguments, so a null
         * argument leaves that field null.
         */
        public WebFlowResult(final String url, final String imageUrl, final String title, final String desc) {
            this.url = "";
            this.imageUrl = "";
            this.title = "";
            this.desc = "";
            this.url = url;
            this.imageUrl = imageUrl;
            this.title = title;
            this.desc = desc;
        }
    }
    
    public static class WebFlowState extends FlowState<WebFlowState, String>
    {
        /**
         * activityRef starts with no activity, and the launcher fails with error 3 unless one is
         * set before launch; requestCode 1001 is the code the launcher matches against incoming
         * activity results.
         */
        public ActivityRef<Activity> activityRef;
        public String extraParam;
        public int requestCode;
        
        public WebFlowState() {
            this.activityRef = new ActivityRef(null);
            this.requestCode = 1001;
            this.extraParam = "";
        }
        
        @Override
        public void execute(final FlowResultCallback callback) {
            super.execute(callback);
        }
    }
}
