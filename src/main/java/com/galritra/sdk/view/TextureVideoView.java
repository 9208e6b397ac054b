/*
 * Plays a video on a TextureView through one MediaPlayer and scales the frame with a transform
 * matrix to keep the video's aspect ratio. Playback starts only when a data source is set, the
 * player is prepared, a surface is available and play() has been requested. Whichever of play(),
 * onPrepared and onSurfaceTextureAvailable supplies the last of these is the one that starts
 * playback. setDataSource resets the player, attaches listeners and starts preparing
 * asynchronously, while release() marks the state so later surface callbacks leave the player
 * alone.
 */
package com.galritra.sdk.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    private static final String TAG = TextureVideoView.class.getName();

    private MediaPlayer mediaPlayer;
    private VideoScaleType scaleType;

    /**
     * resetPlayer clears prepared and playRequested but leaves dataSourceSet and surfaceAvailable,
     * which track the source and the view.
     */
    private boolean dataSourceSet;
    private boolean prepared;
    private boolean playRequested;
    private boolean surfaceAvailable;

    private float videoWidth;
    private float videoHeight;
    private VideoListener listener;

    /**
     * Decides what play() does once ready; RELEASE also keeps the surface callbacks away from the
     * player.
     */
    private PlaybackState state;
    private Surface surface;

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        resetPlayer();
        setScaleType(VideoScaleType.CENTER_CROP);
        setSurfaceTextureListener(this);
    }
    /**
     * Reuses the existing player through reset(), so one MediaPlayer serves the view; each new
     * source goes back to UNINITIALIZED.
     */
    private void resetPlayer() {
        if(mediaPlayer==null){
            mediaPlayer = new MediaPlayer();
        }else {
            mediaPlayer.reset();
        }
        prepared = false;
        playRequested = false;
        state = PlaybackState.UNINITIALIZED;
    }
    static void log(String msg) {
        Log.d(TAG, msg);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {

        // A released player cannot be used again, so a new surface is ignored.
        if (PlaybackState.RELEASE.equals(state)) {
            return;
        }

        // Each new SurfaceTexture gets a fresh Surface, and the previous one is released first so
        // only one is attached at a time.
        if (surface != null) {
            surface.release();
        }
        surface = new Surface(surfaceTexture);
        mediaPlayer.setSurface(surface);
        surfaceAvailable = true;

        if (dataSourceSet && playRequested && prepared) {
            log("View is available and play() was called.");
            play();
        }
    }

    /**
     * Called after each setDataSource. Errors thrown while attaching or starting preparation are
     * only logged, which leaves prepared false so play() keeps waiting.
     */
    private void attachPlayerListeners() {

        try {
            mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    videoWidth = width;
                    videoHeight = height;
                    updateTransform();
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Marks END so the next play() seeks to 0 before starting; a looping player
                    // does not complete and so stays in PLAY.
                    state = PlaybackState.END;
                    log("Video has ended.");
                    if (listener != null) {
                        listener.onCompletion();
                    }
                }
            });

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    // If play() came first, preparing is the step that starts playback, provided a
                    // surface exists.
                    if (playRequested && surfaceAvailable) {
                        log("Player is prepared and play() was called.");
                        play();
                    }
                    if (listener != null) {
                        listener.onPrepared();
                    }
                }
            });
            // Prepared is reported only to a listener set before preparation starts.
            mediaPlayer.prepareAsync();

        } catch (IllegalArgumentException | SecurityException e) {
            Log.d(TAG, e.getMessage());
        } catch (IllegalStateException e) {
            Log.d(TAG, e.toString());
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning true lets the view release the SurfaceTexture once the player lets go of it.
        surfaceAvailable = false;
        if (!PlaybackState.RELEASE.equals(state)) {
            mediaPlayer.setSurface(null);
        }
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // not used
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // not used
    }

    /**
     * TextureView stretches each frame to the view's bounds, so these factors undo that stretch.
     * CENTER_WIDTH fits the width: a 1280x720 video in a 1080x1920 view has a fitted height of
     * 607.5, so scaleY is about 0.316 and bands stay above and below. The other types fill the
     * view: for the same sizes, fitting the height gives a width of about 3413, so scaleX is about
     * 3.16 and the sides are cropped.
     */
    private void updateTransform() {
            float width = this.getWidth();
        float height = this.getHeight();
        float scaleX = 1.0f;
        float scaleY = 1.0f;
        if (scaleType == VideoScaleType.CENTER_WIDTH) {
            float actualHeight = (width / videoWidth) * videoHeight;
            scaleX = 1.0f;
            scaleY = actualHeight / height;
        } else {
            float actualHeight = (width / videoWidth) * videoHeight;
            if (actualHeight > height) {
                scaleX = 1.0f;
                scaleY = actualHeight / height;
            } else {
                scaleY = 1.0f;
                scaleX = (height / videoHeight * videoWidth) / width;
            }
        }

        // The pivot sets which edge stays fixed under scaling: the top for TOP, the bottom for
        // BOTTOM, and the centre otherwise, so CENTER_WIDTH bands split evenly.
        int pvX;
        int pvY;
        switch (scaleType) {
            case TOP:
                pvX = (int) (width / 2.0f);
                pvY = 0;
                break;
            case BOTTOM:
                pvX = (int) (width / 2.0f);
                pvY = (int) (height);
                break;
            default:
                pvX = (int) (width / 2.0f);
                pvY = (int) (height / 2.0f);
        }
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY, pvX, pvY);
        this.setTransform(matrix);
    }

    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    /**
     * Records the request before the readiness checks so that onPrepared or
     * onSurfaceTextureAvailable can start playback later; without a data source the request is
     * dropped entirely.
     */
    public void play() {
        if (!dataSourceSet) {
            log("play() was called but data source was not set.");
            return;
        }

        playRequested = true;

        if (!prepared) {
            log("play() was called but video is not prepared yet, waiting.");
            return;
        }

        if (!surfaceAvailable) {
            log("play() was called but view is not available yet, waiting.");
            return;
        }

        // Once everything is ready, the state decides: PLAY does nothing, PAUSE resumes from the
        // current position, END and STOP restart from 0, and any other state starts fresh.
        if (PlaybackState.PLAY.equals(state)) {
            log("play() was called but video is already playing.");
            return;
        }

        if (PlaybackState.PAUSE.equals(state)) {
            log("play() was called but video is paused, resuming.");
            state = PlaybackState.PLAY;
            mediaPlayer.start();
            return;
        }

        if (PlaybackState.END.equals(state) || PlaybackState.STOP.equals(state)) {
            log("play() was called but video already ended, starting over.");
            state = PlaybackState.PLAY;
            mediaPlayer.seekTo(0);
            mediaPlayer.start();
            return;
        }
        state = PlaybackState.PLAY;
        mediaPlayer.start();
    }

    public void release() {
        // The state is set before releasing, so surface callbacks that arrive afterwards skip the
        // player.
        state = PlaybackState.RELEASE;
        mediaPlayer.release();
    }

    /**
     * Each call starts over; resetting the player clears any pending play() request, so play()
     * must be called again after the new source is set.
     */
    public void setDataSource(String path) throws Exception {
        resetPlayer();
        mediaPlayer.setDataSource(path);
        dataSourceSet = true;
        attachPlayerListeners();
    }

    /** The same for a content or resource URI, which needs a context to open. */
    public void setDataSource(Context context, Uri uri) throws Exception {
        resetPlayer();
        mediaPlayer.setDataSource(context, uri);
        dataSourceSet = true;
        attachPlayerListeners();
    }

    public void setListener(VideoListener listener) {
        this.listener = listener;
    }

    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    /**
     * Takes effect at the next video size change, which is when updateTransform runs.
     */
    public void setScaleType(VideoScaleType scaleType) {
        this.scaleType = scaleType;
    }
    public interface VideoListener {
        void onPrepared();
        void onCompletion();
    }

    public enum PlaybackState {
        UNINITIALIZED, PLAY, STOP, PAUSE, END, RELEASE
    }

    public enum VideoScaleType {
        CENTER_CROP, TOP, BOTTOM, CENTER_WIDTH
    }
}
