/*
 * Stand-in for GiraffePlayer (a video player library, not served): it plays the URL in the first
 * VideoView of the activity's screen, hands errors, info and completion to the caller's listeners,
 * and keeps no on-screen controls of its own.
 */
package tcking.github.com.giraffeplayer;

import android.app.Activity;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

public class GiraffePlayer {
    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    public interface OnErrorListener {
        void onError(int what, int extra);
    }

    private final VideoView videoView;
    private Runnable completeListener;
    private OnInfoListener infoListener;
    private OnErrorListener errorListener;
    private boolean playing;

    public GiraffePlayer(Activity activity) {
        videoView = findVideoView(activity.findViewById(android.R.id.content));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (completeListener != null) {
                    completeListener.run();
                }
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (infoListener != null) {
                    infoListener.onInfo(what, extra);
                }
                return true;
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (errorListener != null) {
                    errorListener.onError(what, extra);
                }
                return true;
            }
        });
    }

    private static VideoView findVideoView(View view) {
        if (view instanceof VideoView) {
            return (VideoView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                VideoView found = findVideoView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public GiraffePlayer onComplete(Runnable listener) {
        completeListener = listener;
        return this;
    }

    public GiraffePlayer onInfo(OnInfoListener listener) {
        infoListener = listener;
        return this;
    }

    public GiraffePlayer onError(OnErrorListener listener) {
        errorListener = listener;
        return this;
    }

    public void play(String url) {
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
        playing = true;
    }

    /** This stand-in has no title bar to show the title in. */
    public GiraffePlayer setTitle(String title) {
        return this;
    }

    /** This stand-in has no navigation icon. */
    public GiraffePlayer setShowNavIcon(boolean show) {
        return this;
    }

    public void onPause() {
        videoView.pause();
    }

    public void onResume() {
        if (playing) {
            videoView.start();
        }
    }

    public void onDestroy() {
        videoView.stopPlayback();
        playing = false;
    }

    /** Full screen is not offered, so Back is never taken by the player. */
    public boolean onBackPressed() {
        return false;
    }

    /** The VideoView fills its frame in either orientation: nothing to lay out again. */
    public void onConfigurationChanged(Configuration newConfig) {
    }
}
