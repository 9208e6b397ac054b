package art.color.planet.paint.ui.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * A TextureView that plays one video with a MediaPlayer. setDataSource prepares it (it may run on a
 * worker thread); the listener hears onPrepared, then onCompletion when the video ends or cannot
 * be played.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    public interface PlaybackListener {
        void onPrepared();

        void onCompletion();
    }

    private MediaPlayer mediaPlayer;
    private Surface surface;
    private PlaybackListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    public synchronized void setDataSource(Context context, Uri uri) {
        release();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            if (listener != null) {
                listener.onPrepared();
            }
        });
        player.setOnCompletionListener(mp -> notifyCompletion());
        try {
            player.setDataSource(context, uri);
            if (surface != null) {
                player.setSurface(surface);
            }
            player.prepareAsync();
        } catch (Exception e) {
            release();
            mainHandler.post(this::notifyCompletion);
        }
    }

    private void notifyCompletion() {
        if (listener != null) {
            listener.onCompletion();
        }
    }

    public synchronized void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    /**
     * Stops playback and frees the player.
     */
    public synchronized void stop() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        release();
    }

    private synchronized void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public synchronized void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public synchronized boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        release();
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
