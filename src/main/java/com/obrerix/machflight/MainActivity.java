/*
 * Drives the live-view screen for a Wi-Fi camera: it receives frames as Bitmaps over EventBus and
 * shows them, and it runs a dot animation while waiting for the first frame. Settings, photos and
 * recording go to the wifination calls. onResume clears MyApp.bIsConnect and restarts the
 * connection check, and the first ReceiveBMP sets it again, cancels the check and shows the
 * buttons. Recording state comes back as status bits in _OnStatusChanged, which starts or stops a
 * 250 ms timer that shows the elapsed time and blinks the record icon. Four Handlers pace the dot
 * animation, the auto-hide of controls in VR mode, the shutter effect and the record timer.
 */
package com.obrerix.machflight;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.obrerix.machflight.databinding.ActivityMainBinding;
import com.obrerix.wifination.wifination;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityMainBinding binding;

    private Handler mHandler;

    /**
     * Step counter for dispRunnable. F_StartCheck resets it to 0, and nDispInx % 3 picks which of
     * the three dots is highlighted.
     */
    private int nDispInx = 0;



    /**
     * Both flags start false and are pushed to wifination in onCreate, so the native side begins
     * in the same state as the icons.
     */
    private boolean bVR = false;
    private boolean bFlip = false;



    private Runnable dispRunnable = new Runnable() {
        @Override
        public void run() {
            if (nDispInx % 3 == 0) {
                binding.img1.setBackgroundResource(R.mipmap.point_sel);
                binding.img2.setBackgroundResource(R.mipmap.point_dis);
                binding.img3.setBackgroundResource(R.mipmap.point_dis);
            } else if (nDispInx % 3 == 1) {
                binding.img1.setBackgroundResource(R.mipmap.point_dis);
                binding.img2.setBackgroundResource(R.mipmap.point_sel);
                binding.img3.setBackgroundResource(R.mipmap.point_dis);
            } else if (nDispInx % 3 == 2) {
                binding.img1.setBackgroundResource(R.mipmap.point_dis);
                binding.img2.setBackgroundResource(R.mipmap.point_dis);
                binding.img3.setBackgroundResource(R.mipmap.point_sel);
            }
            nDispInx++;
            // The step count ends the animation. Runs happen for nDispInx 0 to 7, which is eight
            // runs 250 ms apart, about 1.75 s, and the last one shows the middle dot. Then the
            // layouts change at once: if no frame has arrived, the second check layout (with
            // btnConnect) is shown.
            if (nDispInx < 8) {
                mHandler.postDelayed(this, 250);
            } else {
                if(!MyApp.bIsConnect)
                {
                    binding.checkLayout1.setVisibility(View.INVISIBLE);
                    binding.checkLayout2.setVisibility(View.VISIBLE);
                }
                else
                {
                    binding.checkLayout1.setVisibility(View.INVISIBLE);
                    binding.checkLayout2.setVisibility(View.INVISIBLE);
                }
            }
        }
    };

    private Handler H_2SecHandler;

    /**
     * Hides every control except btn1 so that, in VR mode, the VR toggle stays on screen and can
     * bring the rest back.
     */
    private Runnable R_2SecRunnable = new Runnable() {
        @Override
        public void run() {
            binding.btnExit.setVisibility(View.INVISIBLE);
            binding.btn2.setVisibility(View.INVISIBLE);
            binding.btn3.setVisibility(View.INVISIBLE);
            binding.btn4.setVisibility(View.INVISIBLE);
            binding.btn5.setVisibility(View.INVISIBLE);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MyApp.F_MakeFullScreen(this);
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // RecHandler is a static field, so every instance replaces it here, and onDestroy clears
        // its callbacks.
        RecHandler=new Handler();

        binding.RecTimeView.setVisibility(View.INVISIBLE);

        binding.btnExit.setOnClickListener(this);
        binding.btnConnect.setOnClickListener(this);
        binding.WifiInfo.setVisibility(View.INVISIBLE);
        binding.WifiInfo.setClickable(true);
        binding.WifiInfo.setOnClickListener(this);

        binding.btn1.setOnClickListener(this);
        binding.btn2.setOnClickListener(this);
        binding.btn3.setOnClickListener(this);
        binding.btn4.setOnClickListener(this);
        binding.btn5.setOnClickListener(this);



        H_2SecHandler = new Handler();
        mHandler = new Handler();

        nDispInx = 0;
        binding.checkLayout1.setVisibility(View.VISIBLE);
        binding.checkLayout2.setVisibility(View.INVISIBLE);



        F_SetVR();
        F_SetFlip();
        MyApp.F_CreateLocalDir("Mach-Flight");

        F_DispVRIcon();

        // Registration comes last so that the @Subscriber methods, which touch binding and
        // mHandler, only run once both exist.
        EventBus.getDefault().register(this);

    }

    private void F_SetFlip() {
        wifination.naSetFlip(bFlip);
    }

    private void F_SetVR() {
        wifination.naSet3D(bVR);
    }


    private void F_DispFlipIcon() {
        binding.btn2.setBackgroundResource(R.mipmap.switch_a);
    }

    /**
     * In VR mode the 2-second hide is rescheduled each time, and any earlier pending hide is
     * dropped first. Leaving VR cancels the pending hide and shows the controls again.
     */
    private void F_DispVRIcon() {
        if (bVR) {
            binding.btn1.setBackgroundResource(R.mipmap.vr_sel);
            H_2SecHandler.removeCallbacksAndMessages(null);
            H_2SecHandler.postDelayed(R_2SecRunnable, 2000);
        } else {
            H_2SecHandler.removeCallbacksAndMessages(null);
            binding.btnExit.setVisibility(View.VISIBLE);
            binding.btn2.setVisibility(View.VISIBLE);
            binding.btn3.setVisibility(View.VISIBLE);
            binding.btn4.setVisibility(View.VISIBLE);
            binding.btn5.setVisibility(View.VISIBLE);
            binding.btn1.setBackgroundResource(R.mipmap.vr);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RecHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        // Paired with F_OpenCamera(true) in onResume.
        MyApp.F_OpenCamera(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApp.F_MakeFullScreen(this);
        // Clearing the flag makes the next ReceiveBMP treat its frame as a new connection, so the
        // check screen appears on each resume until a frame arrives.
        MyApp.bIsConnect = false;
        F_StartCheck();
        MyApp.F_OpenCamera(true);
    }


    private void F_StartCheck()
    {
        binding.btnsLayout.setVisibility(View.INVISIBLE);
        // Pending dispRunnable posts are removed first so that only one animation chain runs.
        // Without this, a resume during a running check would double the pace.
        mHandler.removeCallbacksAndMessages(null);
        binding.WifiInfo.setVisibility(View.INVISIBLE);
        binding.checkLayout.setVisibility(View.VISIBLE);
        binding.checkLayout1.setVisibility(View.VISIBLE);
        binding.checkLayout2.setVisibility(View.INVISIBLE);
        nDispInx = 0;
        mHandler.post(dispRunnable);
    }

    @Override
    public void onClick(View view) {

        if (view == binding.btnExit) {
            MyApp.F_PlayBtnVoice();

            onBackPressed();

        }
        else if (view == binding.btnConnect) {
            MyApp.F_PlayBtnVoice();
            binding.checkLayout.setVisibility(View.INVISIBLE);
            binding.WifiInfo.setVisibility(View.VISIBLE);
        }
        else if (view == binding.WifiInfo) {

            MyApp.F_PlayBtnVoice();

            // The camera is closed before the system Wi-Fi settings open, and onResume reopens it
            // and restarts the check on return.
            MyApp.F_OpenCamera(false);
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));

        } else if (view == binding.btn1) {
            MyApp.F_PlayBtnVoice(); // 播放音效
            bVR = !bVR;
            F_SetVR();

            F_DispVRIcon();
        } else if (view == binding.btn2) {
            MyApp.F_PlayBtnVoice(); // 播放音效
            bFlip = !bFlip;
            F_SetFlip();
            F_DispFlipIcon();
        } else if (view == binding.btn3) {
            MyApp.F_PhotoMusic();
            F_DispShut();
            String str = MyApp.getFileNameFromDate(false, true);
            wifination.naSnapPhoto(str, 0);
        } else if (view == binding.btn4) {
            MyApp.F_PlayBtnVoice(); // 播放音效
            // The choice of start or stop reads MyApp.nStatus bit 2. The bit changes only when
            // _OnStatusChanged reports it, not on this click.
            if ((MyApp.nStatus & 2) == 0) {
                String str = MyApp.getFileNameFromDate(true, true);
                wifination.naStartRecord(str, 0);
            } else {
                wifination.naStopRecord_All();

            }

        } else if (view == binding.btn5) {
            MyApp.F_PlayBtnVoice(); // 播放音效
            Intent intent = new Intent(this, NewGridActivity.class);
            startActivity(intent);
            overridePendingTransition(0,0);
        }
    }

    int nShutInx = 0;


    /**
     * Fifteen shutter frames, played forward and then backward by shutRunnable.
     */
    int[]  IMG =
            {
                    R.drawable.camerairs03,
                    R.drawable.camerairs04,
                    R.drawable.camerairs05,
                    R.drawable.camerairs06,
                    R.drawable.camerairs07,
                    R.drawable.camerairs08,
                    R.drawable.camerairs09,
                    R.drawable.camerairs10,
                    R.drawable.camerairs11,
                    R.drawable.camerairs12,
                    R.drawable.camerairs13,
                    R.drawable.camerairs14,
                    R.drawable.camerairs15,
                    R.drawable.camerairs16,
                    R.drawable.camerairs17
            };


    Handler shutHandler = new Handler();
    // Shutter animation: frames forward, then backward, then hide
    Runnable shutRunnable = new Runnable() {
        @Override
        public void run() {
            if(nShutInx < 15)
            {
                binding.shutView.setBackgroundResource(IMG[nShutInx]);
                nShutInx++;
                // A 2 ms delay per frame makes the whole 30-frame run last only a little longer
                // than the main looper's scheduling allows.
                shutHandler.postDelayed(this, 2);
            }
            else if( nShutInx < 30)
            {
                // Second half plays the frames backwards: nShutInx 15 shows IMG[14] and 29 shows
                // IMG[0], so every index stays within the 15 entries.
                binding.shutView.setBackgroundResource(IMG[29 - nShutInx]);
                nShutInx++;
                shutHandler.postDelayed(this, 2);
            }
            else
            {
                // With nShutInx at 30 or more nothing is posted again, so the chain stops here
                // until F_DispShut resets the index.
                nShutInx++;
                binding.shutView.setVisibility(View.INVISIBLE);
            }
        }
    };

    private void F_DispShut()
    {
        binding.shutView.setVisibility(View.VISIBLE);
        // Cancelling and resetting restarts the effect from frame 0 when photos are taken in quick
        // succession.
        shutHandler.removeCallbacksAndMessages(null);
        nShutInx = 0;
        shutHandler.post(shutRunnable);
    }

    static Handler RecHandler;

    String strRecTime = "00:00";

    /**
     * Reposts itself every 250 ms whether or not a recording is running, and it only updates the
     * view while bit 2 is set. F_StartDispRecTime stops it.
     */
    Runnable RecRunnable=new Runnable() {
        boolean  bhalf=true;
        int nStep = 0;
        @Override
        public void run() {
            if((MyApp.nStatus&2)!=0 )
            {
                // The record time is in milliseconds and becomes whole seconds. For example,
                // 125000 ms gives 125 s, which shows as "02:05". Minutes are not wrapped, so 6000
                // s shows as "100:00".
                int nTemp = wifination.naGetRecordTime()/1000;
                int minute = nTemp/60;
                int second = nTemp%60;
                strRecTime = String.format("%02d:%02d",minute,second);
                binding.RecTimeView.setText(strRecTime);
                // The icon toggles only on even steps, once every 500 ms, so a full red-and-normal
                // blink takes 1 s.
                if( (nStep &1 )==0)
                {
                    if(bhalf)
                    {
                        binding.btn4.setBackgroundResource(R.mipmap.record_red);
                    }
                    else
                    {
                        binding.btn4.setBackgroundResource(R.mipmap.record);
                    }
                    bhalf = !bhalf;
                }
                nStep++;
            }
            RecHandler.postDelayed(this,250);
        }
    };


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0,0); // 禁用退场动画

    }

    @Subscriber(tag = "ReviceBMP")
    private void ReceiveBMP(Bitmap bmp) {
        // Only the first frame after a resume switches the UI from the check screen to the
        // buttons. Later frames just replace the image.
        if(!MyApp.bIsConnect)
        {
            MyApp.bIsConnect = true;
            mHandler.removeCallbacksAndMessages(null);
            binding.checkLayout.setVisibility(View.INVISIBLE);
            binding.WifiInfo.setVisibility(View.INVISIBLE);
            binding.btnsLayout.setVisibility(View.VISIBLE);
        }
        binding.DispImageView.setImageBitmap(bmp);
    }

    @Subscriber(tag = "SDStatus_Changed")
    private void _OnStatusChanged(int nStatus) {

        Log.d("   Status", "" + nStatus);
        // Bit 1 is only ever set here and never cleared.
        if ((nStatus & 1) != 0) {
            MyApp.nStatus |= 1;
        }
        // Bit 2 acts on edges: the timer starts or stops only when the reported state differs from
        // MyApp.nStatus, so repeated reports of the same state are ignored.
        if ((nStatus & 2) != 0)                  //录像开始
        {
            if ((MyApp.nStatus & 2) == 0)        //未录像、转为录像
            {
                MyApp.nStatus |= 2;
                F_StartDispRecTime(true);  // 显示录像时间


            }
        } else      //录像停止
        {
            if ((MyApp.nStatus & 2) != 0)        //处于录像
            {
                MyApp.nStatus &= ~2;
                F_StartDispRecTime(false);


            }
        }
    }

    private void F_StartDispRecTime(boolean bRec)  // 显示录像时间
    {
        if (bRec) {
            binding.RecTimeView.setText("00:00");  // 录像时间
            binding.RecTimeView.setVisibility(View.VISIBLE);

            // Clearing first keeps a single RecRunnable chain running, even if recording is
            // reported as started again.
            RecHandler.removeCallbacksAndMessages(null);
            RecHandler.post(RecRunnable);
        } else {
            binding.RecTimeView.setVisibility(View.INVISIBLE);
            RecHandler.removeCallbacksAndMessages(null);
            // The record icon is reset because the blink may have stopped on the red frame.
            binding.btn4.setBackgroundResource(R.mipmap.record);
        }
    }

    // The first two characters carry a flag, the rest is the file path
    @Subscriber(tag = "SavePhotoOK")
    private void SavePhotoOK(String pathString) {
        // Strings under 5 characters are dropped, which leaves at least 3 characters of path after
        // the 2-character prefix.
        if (pathString.length() < 5) return;
        String strID = pathString.substring(0, 2);
        pathString = pathString.substring(2);
        int nFlag = Integer.parseInt(strID);
        // A prefix of "00" passes true to F_Save2ToGallery, and any other number, such as "01",
        // passes false.
        if (nFlag == 0) {
            MyApp.F_Save2ToGallery(pathString, true);
        } else {
            MyApp.F_Save2ToGallery(pathString, false);
        }
    }




}
