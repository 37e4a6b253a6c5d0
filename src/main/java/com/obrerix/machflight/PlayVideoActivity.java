/*
 * Plays the video at MyApp.playNode in a full-screen VideoView with standard media controls, and
 * stops playback when leaving through the exit button or back.
 */
package com.obrerix.machflight;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.MediaController;

import androidx.appcompat.app.AppCompatActivity;

import com.obrerix.machflight.databinding.ActivityPlayVideoBinding;

public class PlayVideoActivity extends AppCompatActivity implements  View.OnClickListener {

    private ActivityPlayVideoBinding binding ;
    private MediaController mediaController;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding =  ActivityPlayVideoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        MyApp.F_MakeFullScreen(this);
        mediaController = new MediaController(this);
        binding.BrowVideoView2.setMediaController(mediaController);
        binding.btnExit.setOnClickListener(this);
        // MyApp.playNode must be set before launch, as NewGridActivity does when a video is
        // tapped.
        Uri uri = Uri.parse(MyApp.playNode.sPath);
        binding.BrowVideoView2.setVideoURI(uri);
        binding.BrowVideoView2.start();
        binding.BrowVideoView2.requestFocus();
        // Full screen is applied in onCreate, in onResume, and once more 200 ms after playback
        // starts.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MyApp.F_MakeFullScreen(PlayVideoActivity.this);
            }
        },200);
    }







    @Override
    protected void onResume() {
        super.onResume();
        MyApp.F_MakeFullScreen(this);
        }

    @Override
    public void onClick(View view) {
        if(view == binding.btnExit)
        {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stopping playback on the way out makes the VideoView release its player.
        binding.BrowVideoView2.stopPlayback();
        MyApp.F_PlayBtnVoice();
    }


}
