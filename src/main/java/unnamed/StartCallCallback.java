package unnamed;

/**
 * Hears how a call started again from its kept state (WwVoipSdkStub.startCall) goes: the out
 * call's progress.
 */
public interface StartCallCallback extends ProgressDialogListener {
}
