/*
 * A full-screen photo viewer that swipes through the shared list MyApp.mPhotoNodes and opens at
 * index MyApp.nDispInx. The pager adapter decodes each page's image from its content URI through
 * LoadBitmap when the page is created, and it removes the view when the page is dropped.
 * onPageSelected keeps the position label in step with the current page. The exit button and the
 * back key leave the same way, and the button sound plays after super.onBackPressed.
 */
package com.obrerix.machflight;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obrerix.machflight.databinding.ActivityDispPhotoBinding;

import java.io.FileDescriptor;

public class DispPhotoActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ActivityDispPhotoBinding binding;

    /**
     * Each page is a MyImageView with bCanScale set, built on demand. instantiateItem returns the
     * view itself as the page key, so isViewFromObject compares by identity and destroyItem can
     * cast the key back to a View.
     */
    PagerAdapter adapter = new PagerAdapter() {

        @Override
        public int getCount() {
            return MyApp.mPhotoNodes.size();
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {

            // Decoding runs on the UI thread each time the pager creates a page. A failed decode
            // gives a null bitmap and an empty page.
            MyNode node= MyApp.mPhotoNodes.get(position);

            MyImageView img =new MyImageView(DispPhotoActivity.this);
            img.bCanScale = true;
            Bitmap bitmap = LoadBitmap(node.sPath);
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            img.setImageBitmap(bitmap);
            container.addView(img);
            return img;
        }





        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.F_MakeFullScreen(this);
        binding = ActivityDispPhotoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The first label is only "n/total", e.g. nDispInx 2 of 10 shows "3/10". The file name is
        // added once onPageSelected runs.
        binding.indexView.setText((MyApp.nDispInx+1 )+"/"+MyApp.mPhotoNodes.size());
        binding.photoVp.addOnPageChangeListener(this);
        binding.photoVp.setAdapter(adapter);
        binding.photoVp.setCurrentItem(MyApp.nDispInx);


        binding.btnExit.setOnClickListener(this);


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
        MyApp.F_PlayBtnVoice();

    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApp.F_MakeFullScreen(this);
    }


    /**
     * Opens the URI read-only through the content resolver and reads it twice from the same
     * descriptor. A bounds-only pass fills outHeight, then the real decode uses the derived sample
     * size. Any failure, including a URI that cannot be opened, is printed and returns null.
     */
    private Bitmap LoadBitmap(String szPath)
    {
        Uri uri =  Uri.parse(szPath);
        try {
            ParcelFileDescriptor parcelFD = getContentResolver().openFileDescriptor(uri, "r");
            FileDescriptor fd = parcelFD.getFileDescriptor();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fd, null, opts);
            opts.inJustDecodeBounds = false;
            // downsample so the decoded height stays around 1280px
            int n = (int)( opts.outHeight/1280.0f );
            if(n > 0)
            {
                opts.inSampleSize = n;
            }
            else
            {
                opts.inSampleSize = 1;
            }


            Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fd, null, opts);
            parcelFD.close();
            return bitmap;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return  null;
        }

    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        MyNode node= MyApp.mPhotoNodes.get(position);
        // For example, position 2 of 10 with sText "IMG_5" shows "3/10   IMG_5.jpg".
        binding.indexView.setText((position +1 )+"/"+MyApp.mPhotoNodes.size()+"   "+node.sText+".jpg");
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


}
