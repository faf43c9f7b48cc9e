package unnamed;

/**
 * What a capture is prepared for; handed to CameraController.prepare.
 */
public class CaptureRequest {
}
