package unnamed;

/** Hears how a call started again from its kept state (WwVoipSdkStub.startCall) goes. */
public interface StartCallCallback {
}
