/*
 * Entry screen that fades in a logo over 2 seconds, then asks for write access to external storage
 * through PermissionAsker. The asker gets two callbacks. One hides the logo and reveals the Stream
 * and Album buttons; the other shows a warning dialog that leads to the permission settings page.
 * bCheck limits the request to once per visible period: onStop clears it, and onResume asks again,
 * but only after the fade has finished. The buttons open MainActivity and NewGridActivity.
 */
package com.obrerix.machflight;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.appcompat.app.AppCompatActivity;

import com.obrerix.machflight.databinding.ActivitySplashBinding;

public  class SplashActivity extends AppCompatActivity  implements View.OnClickListener {


    private ActivitySplashBinding binding;

    private PermissionAsker mAsker;
    /**
     * bCheck means a request was already made during this visit; bFadeInDone means the logo
     * animation has ended.
     */
    private boolean bCheck = false;
    private  boolean bFadeInDone = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The buttons stay hidden until F_Init runs.
        binding.layout1.setVisibility(View.INVISIBLE);
        mAsker = new PermissionAsker(10, new Runnable() {
            @Override
            public void run() {
                F_Init();
            }
        }, new Runnable() {
            @Override
            public void run() {
                F_DispDialog();
            }
        });

        AlphaAnimation mAlphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        mAlphaAnimation.setDuration(2000);
        binding.imageView2.startAnimation(mAlphaAnimation);
        binding.Stream.setOnClickListener(this);
        binding.Album.setOnClickListener(this);
        mAlphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Marks the fade done before asking, so a later onResume can ask again.
                bFadeInDone = true;
                F_Checked();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void F_Checked()
    {
        if (!bCheck) {
            bCheck = true;
            mAsker.askPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApp.F_MakeFullScreen(this);
        if(bFadeInDone)
        {
            F_Checked();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the flag here lets the check run again when the user comes back, e.g. from the
        // settings page.
        bCheck = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the grant results reach the asker; the request code and permission names are not
        // passed on.
        mAsker.onRequestPermissionsResult(grantResults);

    }



    private void F_Init()
    {
        binding.imageView2.setVisibility(View.INVISIBLE);
        binding.layout1.setVisibility(View.VISIBLE);

    }

    private  void F_DispDialog()
    {
        new AlertDialog.Builder(this)
                .setTitle("warning")
                .setMessage("The application needs to read and write external storage and need use the micphone. Please open the read and write external storage permissions.")
                .setNegativeButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog's only button opens the system permission page; leaving
                        // triggers onStop, and returning triggers onResume, which checks again.
                        new PermissionPageUtils(SplashActivity.this).jumpPermissionPage();
                    }
                })
                .create().show();
    }





    @Override
    public void onClick(View view) {
        // Each button plays the click sound and opens its screen with no transition.
        if(view == binding.Stream)
        {
            MyApp.F_PlayBtnVoice();
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
        else
        if(view == binding.Album)
        {
            MyApp.F_PlayBtnVoice();
            Intent intent = new Intent(this, NewGridActivity.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
        }

    }
}
