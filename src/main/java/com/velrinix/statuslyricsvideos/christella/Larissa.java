/*
 * Builds a screen from fragment_downloaded_video, gives its video view playback controls and
 * starts playing a file in the LyricsVideosStatus/Videos folder on external storage, picked by the
 * pip id stored in belise.
 */
package com.velrinix.statuslyricsvideos.christella;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import com.velrinix.statuslyricsvideos.R;
import com.velrinix.statuslyricsvideos.santiana.belise;

/**
 * Plays the downloaded copy of the video named by the stored pip id.
 */
public class Larissa extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_downloaded_video, container, false);
        belise appPrefs = new belise(getActivity());
        VideoView videoView = (VideoView) rootView.findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(getActivity()));
        // The path is read once, when the view is created, so the pip id must already hold a file
        // name in that folder when this fragment is shown; playback starts without waiting for the
        // user.
        videoView.setVideoPath(Environment.getExternalStorageDirectory() + "/LyricsVideosStatus/Videos/" + appPrefs.getPipId());
        videoView.start();
        return rootView;
    }
}
