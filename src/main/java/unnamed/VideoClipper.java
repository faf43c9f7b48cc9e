/*
 * Cuts a time range out of a local video file and writes it as an MP4 using Android's
 * MediaExtractor and MediaMuxer. clipVideo checks the input path and reads the rotation with
 * MediaMetadataRetriever. It then registers the video and audio tracks with the muxer and copies
 * video samples, then audio samples, from the start point until the range ends, giving them new
 * evenly spaced timestamps. collectSampleTimes and computeFrameInterval estimate the video frame
 * spacing, and findTrack tells whether an audio track exists. The extractor, muxer, format and
 * mime are instance fields used during a call, so overlapping calls on one instance would
 * overwrite each other's state; Companion hands out a lazily created shared instance.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.text.TextUtils;

import java.io.File;
import java.nio.ByteBuffer;

public final class VideoClipper {
    public static final Companion companion = new Companion();
    private final String TAG = "VideoEngine";
    /**
     * Margin in microseconds kept off the end of the track when isToDuration is set, so the
     * computed length stays inside the duration check in clipVideo.
     */
    private final long frameToleranceUs = 250;
    private MediaExtractor mediaExtractor;
    private MediaFormat mediaFormat;
    private MediaMuxer mediaMuxer;
    private String mime;
    private MediaMetadataRetriever retriever;
    private String videoPath = "";
    /**
     * Holds the shared instance created by Companion.getInstance; it is volatile so the
     * double-checked lock there sees a fully built object.
     */
    private static volatile VideoClipper instance = null;
    public VideoClipper() {
    }

    public static final void setInstance(VideoClipper clipper) {
        instance = clipper;
    }

    public static final VideoClipper getInstance() {
        return instance;
    }

    // Returns the index of the first audio (or video) track, or -6 if there is none.
    private final int findTrack(MediaExtractor extractor, boolean isAudio) {
        // Scans tracks in order, so when several tracks match, the lowest index wins; clipVideo
        // only compares the result with -6 to learn whether audio exists.
        int numTracks = extractor.getTrackCount();
        for (int i = 0; i < numTracks; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            if (isAudio) {
                if (mime.startsWith("audio/")) {
                    return i;
                }
            } else {
                if (mime.startsWith("video/")) {
                    return i;
                }
            }
        }
        return -6;
    }

    /**
     * Returns true and calls onSuccess with the output path when the clip is written, or returns
     * false after onError otherwise. startTimeInMS and endTimeInMS are compared with the track's
     * durationUs and passed to seekTo, so they act as microseconds. endTimeInMS is a length
     * measured from the start, and 0 means no end limit.
     */
    public final boolean clipVideo(String url, long startTimeInMS, long endTimeInMS, ClipCallback callback, boolean isToDuration) {
        if (TextUtils.isEmpty((CharSequence) url)) {
            if (callback != null) {
                callback.onError("Null Path");
                return false;
            }
        } else if (!(new File(url)).exists()) {
            if (callback != null) {
                callback.onError("File Not Exist");
            }
            return false;
        }
        int rotationValue = 0;
        this.retriever = new MediaMetadataRetriever();
        try {
            MediaMetadataRetriever ret = this.retriever;
            ret.setDataSource(url);
            // Parses the rotation entry as an integer; a missing entry makes parseInt throw, which
            // lands in the catch.
            rotationValue = Integer.parseInt(ret.extractMetadata(24));
        } catch (Exception e) {
            Logger.error(TAG, new Object[]{"Error To Get RotationValue", e.getMessage()});
            // Falls back to portrait when the rotation cannot be read
            rotationValue = 90;
        } finally {
            // The retriever is only needed for the rotation, so it is released right away on both
            // the success and failure paths.
            if (this.retriever != null) {
                try { this.retriever.release(); } catch (java.io.IOException e) { Logger.error(TAG, new Object[]{"release", e.getMessage()}); }
            }
        }
        // The output name is fixed, so every call writes to the same file path in the temp
        // directory.
        videoPath = getVideoPath();
        File video = new File(getVideoSavedDir());
        // The directory is created first because the muxer opens the output file inside it.
        if (!video.exists()){
            video.mkdirs();
        }
        mediaExtractor = new MediaExtractor();
        try {
            mediaExtractor.setDataSource(url);
            mediaMuxer = new MediaMuxer(videoPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (Exception e) {
            Logger.error(TAG, new Object[]{"Error Path", e.getMessage()});
            String message = e.getMessage();
            if (message != null) {
                if (callback != null) {
                    callback.onError(message);
                }
                return false;
            }
        }
        Logger.info(TAG, new Object[]{"Media Track Count", mediaExtractor.getTrackCount()});
        int trackCount = mediaExtractor.getTrackCount();
        int maxInput = 0;
        int videoIndex = 0;
        int frameRate = 0;
        int audioIndex = -1;
        int videoMuxerIndex = -1;
        int audioMuxerIndex = -1;

        // Every video and audio track is added to the muxer before start, as MediaMuxer requires;
        // with several tracks of one kind, the indices kept are those of the last one.
        for (int trackIndex = 0; trackIndex < trackCount ; ++trackIndex) {
            try {
                mediaFormat = mediaExtractor.getTrackFormat(trackIndex);
                mime = mediaFormat.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("video/")) {
                    videoIndex = trackIndex;
                    int widthVal = mediaFormat.getInteger("width");
                    int heightVal = mediaFormat.getInteger("height");
                    // frame-rate and max-input-size are read without defaults; a missing key
                    // throws and is handled by the catch at the end of the loop.
                    frameRate = mediaFormat.getInteger("frame-rate");
                    maxInput = mediaFormat.getInteger("max-input-size");
                    long videoDuration = mediaFormat.getLong("durationUs");
                    // A start at or past the end of the track cannot yield any samples, so the
                    // call fails early.
                    if (startTimeInMS >= videoDuration) {
                        Logger.error(this.TAG, new Object[]{"Clip Point Error Step1", startTimeInMS, endTimeInMS, videoDuration});
                        if (callback != null) {
                            callback.onError("Clip Point Error Step1");
                        }

                        return false;
                    }

                    if (isToDuration) {
                        // Example: duration 10,000,000 and start 2,000,000 give a length of
                        // 7,999,750, so start plus length is 9,999,750 and passes the next check.
                        endTimeInMS = videoDuration - startTimeInMS - this.frameToleranceUs;
                    }

                    // Rejects a range that runs past the track end, for example start 8,000,000
                    // with length 3,000,000 on a duration of 10,000,000.
                    if (endTimeInMS != 0L && endTimeInMS + startTimeInMS > videoDuration) {
                        if (callback != null) {
                            Logger.error(this.TAG, new Object[]{"Clip Point Error Step2", startTimeInMS, endTimeInMS, videoDuration});
                            callback.onError("Clip Point Error Step2");
                        }

                        return false;
                    }

                    Logger.info(this.TAG, new Object[]{"Width", widthVal, "Height", heightVal, "MaxInputSize", maxInput, "Duration", videoDuration});
                    videoMuxerIndex = mediaMuxer.addTrack(mediaFormat);
                } else if (mime.startsWith("audio/")) {
                    audioIndex = trackIndex;
                    int sampleRate = mediaFormat.getInteger("sample-rate");
                    int channelCount = mediaFormat.getInteger("channel-count");
                    int audioMaxInput = mediaFormat.getInteger("max-input-size");
                    long audioDuration = mediaFormat.getLong("durationUs");
                    Logger.info(this.TAG, new Object[]{"SampleRate", sampleRate, "ChannelCount", channelCount, "AudioMaxInputSize", audioMaxInput, "AudioDuration", audioDuration});
                    audioMuxerIndex = mediaMuxer.addTrack(mediaFormat);
                }

                Logger.info(this.TAG, new Object[]{"File Mime", this.mime});
            } catch (Exception e) {
                Logger.error(this.TAG, new Object[]{" Read Error", e.getMessage()});
                String message = e.getMessage();
                if (message != null) {
                    if (callback != null) {
                        callback.onError(message);
                    }
                    return false;
                }
            }
        }

        // Without a video track there is no frame rate or buffer size to work from, so the call
        // fails before the muxer starts.
        if (videoMuxerIndex == -1) {
            Logger.error(this.TAG, new Object[]{"No Video Track"});
            if (callback != null) {
                callback.onError("No Video Track");
            }
            return false;
        }

        // Sized from the video track's max-input-size and reused for the audio samples as well.
        ByteBuffer byteBuffer = ByteBuffer.allocate(maxInput);
        // The orientation hint has to be set before start; start also fixes the track list added
        // above.
        mediaMuxer.setOrientationHint(rotationValue);
        mediaMuxer.start();
        mediaExtractor.selectTrack(videoIndex);
        MediaCodec.BufferInfo videoInfo = new MediaCodec.BufferInfo();
        videoInfo.presentationTimeUs = 0L;
        // Reading ahead eleven samples moves the extractor past the clip start, which is why
        // seekTo follows.
        java.util.List<Long> sampleTimes = this.collectSampleTimes(mediaExtractor, 10);
        long frameInterval = this.computeFrameInterval(sampleTimes, frameRate);
        Logger.debug(this.TAG, new Object[]{"通过该算法获取到的PTS", frameInterval, "帧率", frameRate, "帧率计算的PTS", 1000000 / frameRate});
        // Moves the extractor back to the clip start after the read-ahead above.
        mediaExtractor.seekTo(startTimeInMS, 0);

        while (true) {
            int size = mediaExtractor.readSampleData(byteBuffer, 0);
            if (size < 0) {
                mediaExtractor.unselectTrack(videoIndex);
                break;
            }

            int trackInx = mediaExtractor.getSampleTrackIndex();
            long nsampleTime = mediaExtractor.getSampleTime();
            int sampleFlags = mediaExtractor.getSampleFlags();
            Logger.info(this.TAG, new Object[]{"TrackIndex", trackInx, "PresentationTimeUs", nsampleTime, "SampleFlag", sampleFlags, "SampleSize", size});
            // Stops once a sample lies past start plus length; with endTimeInMS at 0 the loop runs
            // to the end of the track.
            if (endTimeInMS != 0L && nsampleTime > startTimeInMS + endTimeInMS) {
                mediaExtractor.unselectTrack(videoIndex);
                break;
            }

            // Advancing before the write does no harm, because the sample is already in
            // byteBuffer.
            mediaExtractor.advance();
            videoInfo.offset = 0;
            videoInfo.size = size;
            videoInfo.flags = sampleFlags;
            mediaMuxer.writeSampleData(videoMuxerIndex, byteBuffer, videoInfo);
            // Output timestamps start at 0 and grow by the estimated interval instead of copying
            // source times; at an interval of 33,333 the fourth frame gets 99,999.
            videoInfo.presentationTimeUs += frameInterval;
        }

        Logger.info(this.TAG, new Object[]{"SourceAudioTrack", audioIndex, this.findTrack(mediaExtractor, true)});

        // findTrack returns -6 when the file has no audio track, and then the output holds video
        // only.
        if (this.findTrack(mediaExtractor, true) != -6) {
            mediaExtractor.selectTrack(audioIndex);
            MediaCodec.BufferInfo audioInfo = new MediaCodec.BufferInfo();
            audioInfo.presentationTimeUs = 0L;
            // Measures the spacing between two consecutive audio samples
            mediaExtractor.readSampleData(byteBuffer, 0);
            // A first sample at time 0 is skipped before the two samples used for the spacing are
            // read.
            if (mediaExtractor.getSampleTime() == 0L) {
                mediaExtractor.advance();
            }

            mediaExtractor.readSampleData(byteBuffer, 0);
            long firstAudioPts = mediaExtractor.getSampleTime();
            mediaExtractor.advance();
            mediaExtractor.readSampleData(byteBuffer, 0);
            // abs keeps the spacing positive whatever the order of the two times; for example,
            // samples at 23,219 and 46,438 give 23,219.
            long audioInterval = Math.abs(mediaExtractor.getSampleTime() - firstAudioPts);
            Logger.info(this.TAG, new Object[]{"AudioSampleTime", audioInterval});
            // The spacing probe moved the extractor, so it is sent back to the clip start before
            // audio is copied.
            mediaExtractor.seekTo(startTimeInMS, 2);

            while (true) {
                int size = mediaExtractor.readSampleData(byteBuffer,0);
                if (size < 0) {
                    mediaExtractor.unselectTrack(audioIndex);
                    break;
                }

                int trackInx = mediaExtractor.getSampleTrackIndex();
                long nsampleTime = mediaExtractor.getSampleTime();
                Logger.info(
                        this.TAG, new Object[]{"TrackIndex", trackInx, "PresentationTimeUs", nsampleTime});
                // Uses the same end rule as the video loop.
                if (endTimeInMS != 0L && nsampleTime> startTimeInMS + endTimeInMS) {
                    mediaExtractor.unselectTrack(audioIndex);
                    break;
                }

                mediaExtractor.advance();
                audioInfo.offset = 0;
                audioInfo.size = size;
                mediaMuxer.writeSampleData(audioMuxerIndex, byteBuffer, audioInfo);
                // Audio timestamps are rebuilt from 0 at the measured spacing, in the same way as
                // the video ones.
                audioInfo.presentationTimeUs += audioInterval;
            }
        }

        try {
            // stop finalizes the MP4 file; an IllegalStateException from stop or release is
            // reported through onError.
            mediaMuxer.stop();
            mediaMuxer.release();
        } catch (IllegalStateException e) {
            String message = e.getMessage();
            if (message != null) {
                if (callback != null) {
                    callback.onError(message);
                }
                return false;
            }
        }
        mediaExtractor.release();
        // Clears the field so that no released extractor stays referenced.
        this.mediaExtractor = (MediaExtractor)null;
        if (callback != null) {
            callback.onSuccess(videoPath);
        }
        return true;
    }
    /**
     * Collects the presentation times of the next frameCount + 1 samples of the selected track,
     * advancing the extractor each time. Times of 0 or below, including the negative value
     * returned after the last sample, are skipped, so the list can be shorter.
     */
    private final java.util.List<Long> collectSampleTimes(MediaExtractor extractor, int frameCount) {
        java.util.ArrayList timeList = new java.util.ArrayList<Long>();
        int frameIndex = 0;
        while (frameIndex <= frameCount) {
            long sampleTime = extractor.getSampleTime();
            if (sampleTime > 0L) {
                timeList.add(sampleTime);
            }
            frameIndex++;
            extractor.advance();
            Logger.info(this.TAG, new Object[]{"AudioSampleTime", sampleTime});
        }
        return timeList;
    }

    // Picks the gap between neighbouring samples that is closest to the gap implied by the frame rate.
    private final long computeFrameInterval(java.util.List<Long> sampleTimes, int frameRate) {
        java.util.ArrayList intervalList = new java.util.ArrayList<Long>();
        long interval = 0L;
        if (sampleTimes != null) {
            int index = 0;
            int limit = sampleTimes.size();
            long prevTime = 0L;
            long currTime = 0L;
            // Each index stores the gap to the next time; at the last index prev and curr keep
            // their earlier values, so the final gap is stored twice. For the times 33,333, 66,666
            // and 100,000 the list is 33,333, 33,334, 33,334.
            while (index < limit) {
                int nextIndex = index + 1;
                if (nextIndex < sampleTimes.size()) {
                    prevTime = sampleTimes.get(index).longValue();
                    currTime = sampleTimes.get(nextIndex).longValue();
                }
                interval = Math.abs(currTime - prevTime);
                Logger.debug(this.TAG, new Object[]{"相邻两帧之间的差值", interval});
                intervalList.add(interval);
                index = nextIndex;
            }
        }
        // frameRate must not be 0 here; at 30 frames per second the ideal gap is 33,333
        // microseconds.
        long idealInterval = 1000000 / frameRate;
        // With no sample times the list stays empty and 0 is returned; a single time adds one gap
        // of 0, which is also returned.
        long targetValue = interval;
        if (intervalList.size() > 0) {
            long currentMin = ((Number) intervalList.get(0)).longValue();
            java.util.Iterator listIterator = intervalList.iterator();
            while (listIterator.hasNext()) {
                long altValue = ((Number) listIterator.next()).longValue();
                // The strict comparison keeps the earlier value on a tie; in the example above,
                // 33,333 is returned.
                if (Math.abs(currentMin - idealInterval) > Math.abs(altValue - idealInterval)) {
                    currentMin = altValue;
                }
            }
            targetValue = currentMin;
        }
        return targetValue;
    }

    /**
     * Joins the temp directory and a fixed file name.
     */
    public final String getVideoPath() {
        StringBuffer sb = new StringBuffer();
        sb.append(getVideoSavedDir());
        sb.append("CustomCameraVideo.mp4");
        String path = sb.toString();
        return path;
    }

    /**
     * Builds the temp directory from TakePhotoUtil's camera directory path, ending in a separator
     * so that getVideoPath can append the file name.
     */
    public final String getVideoSavedDir() {
        StringBuffer sb = new StringBuffer();
        sb.append(TakePhotoUtil.getSysCameraDirPath());
        sb.append("tempVideo").append(File.separator);
        String dir = sb.toString();
        return dir;
    }

    /**
     * Receives the outcome of clipVideo, called on the caller's thread; onError gets either a
     * fixed text or an exception message.
     */
    public interface ClipCallback {
        void onSuccess(String outputVideoPath);
        void onError(String message);
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Double-checked locking: the unsynchronized check skips the lock once the instance
         * exists, and the second check inside the lock stops two threads from both creating one.
         */
        public final VideoClipper getInstance() {
            if (VideoClipper.getInstance() == null) {
                synchronized (VideoClipper.class) {
                    if (VideoClipper.getInstance() == null) {
                        VideoClipper.setInstance(new VideoClipper());
                    }
                }
            }

            return VideoClipper.getInstance();
        }

    }
}
