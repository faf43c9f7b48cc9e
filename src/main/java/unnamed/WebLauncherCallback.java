package unnamed;

/** Told how a web page opened by WebLauncher.buildIntent ended (the page's result code). */
public abstract class WebLauncherCallback {

    protected abstract void onResult(int resultCode);
}
