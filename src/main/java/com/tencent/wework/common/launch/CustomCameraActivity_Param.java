package com.tencent.wework.common.launch;

import java.io.Serializable;

/** What the custom camera screen (and its video cut screen) opens with. */
public class CustomCameraActivity_Param implements Serializable {

    /** Whether the camera is open on start (false: the cut screen for videoPath). */
    public boolean openCamera;

    public boolean useFrontCamera;

    public boolean showAlbum;

    public boolean allowPhoto;

    public boolean allowVideo;

    /** The video to cut when the camera is not open. */
    public String videoPath;

    /** Where the result goes. */
    public String outputPath;

    /** Longest video, in milliseconds. */
    public long maxDuration;

    /** Largest result, in bytes. */
    public long maxFileSize;
}
