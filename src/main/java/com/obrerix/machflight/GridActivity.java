/*
 * A local media browser with a photo tab and a video tab, chosen by MySelectView. onCreate sizes
 * the grid and starts _Init_Thread, which lists the stored photo and video URIs newest first,
 * builds MyNode lists with thumbnails and posts GetAllDataOK. That handler, and later
 * SelectChanged events, point nodes and a fresh MyAdapter at the chosen list. Tapping a cell opens
 * either a full-screen photo pager or a video view, and the exit button steps back out of those
 * before leaving. The delete button drives a select mode, a confirmation panel and a
 * one-file-at-a-time deletion chain advanced by DeleteNext events.
 */
package com.obrerix.machflight;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obrerix.machflight.databinding.ActivityGridBinding;

import java.io.File;
import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class GridActivity extends AppCompatActivity implements  View.OnClickListener, ViewPager.OnPageChangeListener {

    private ActivityGridBinding binding;

    private MediaController mc;
    private MyAdapter myAdapter ;
    /**
     * The list that the grid, pager, selection and deletion all work on. It is either Photosnodes
     * or Videosnodes, switched in F_SwitchPhotosOrVideos, and it stays null until that method
     * first runs.
     */
    List<MyNode> nodes;
    private List<MyNode> Photosnodes;
    private List<MyNode> Videosnodes;
    private List<Uri> mListPhotos;
    private List<Uri> mListVideos;
    /**
     * Set in onDestroy so the thumbnail loops in F_Init stop at their next item.
     */
    private boolean bExit = false;
    private String sDeleteA = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.F_MakeFullScreen(this);
        binding = ActivityGridBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        binding.btnExit.setOnClickListener(this);
        binding.btnDelete.setOnClickListener(this);
        binding.alartCancel.setOnClickListener(this);
        binding.alartOk.setOnClickListener(this);


        binding.BrowVideoView2.setVisibility(View.INVISIBLE);
        binding.photoVp.addOnPageChangeListener(this);

        mc = new MediaController(this);
        binding.BrowVideoView2.setMediaController(mc);
        Display display = getWindowManager().getDefaultDisplay(); //Activity#getWindowManager()
        Point size = new Point();
        display.getSize(size);
        int width = size.x;         // 屏幕宽（px，如：480px）
        // The column count is how many 110dp cells fit across the width, by integer division. If
        // dip2px returns 330px, a 1080px screen yields 3 columns.
        int nCol = width / Storage.dip2px(this,110);                         // 调整每行显示个数
        Log.e(MyApp.TAG,"nCol = "+nCol);

        binding.gridView1.setHorizontalSpacing(Storage.dip2px(this,10));      // 设置itemview之间的空隙

        binding.gridView1.setNumColumns( nCol );

        binding.gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyApp.F_PlayBtnVoice();
                MyNode node = nodes.get(position);
                // In select mode a tap only toggles the cell between 1 and 2 and redraws. It never
                // opens a viewer.
                if(isInSelectMode())
                {
                    if(node.nSelectType == 1)
                    {
                        node.nSelectType = 2;
                    }
                    else
                    {
                        node.nSelectType = 1;
                    }
                    myAdapter.notifyDataSetChanged();
                    return;
                }
                // Tab 0 is photos. A new pager adapter is built on every tap, and it reads the
                // current nodes list for its count and pages.
                if(binding.MySelectView.GetSelected() == 0)
                {

                    PagerAdapter adapter = new PagerAdapter() {

                        @Override
                        public int getCount() {
                            return nodes.size();
                        }


                        @Override
                        public void destroyItem(ViewGroup container, int position, Object object)
                        {
                            container.removeView((View) object);
                        }

                        @Override
                        public Object instantiateItem(ViewGroup container, int position)
                        {

                            MyNode pageNode= nodes.get(position);

                            MyImageView img =new MyImageView(GridActivity.this);
                            img.bCanScale = true;
                            Bitmap bitmap = LoadBitmap(pageNode.sPath);
                            // Unlike DispPhotoActivity, this pager stretches the bitmap to the
                            // page with FIT_XY.
                            img.setScaleType(ImageView.ScaleType.FIT_XY);
                            img.setImageBitmap(bitmap);
                            container.addView(img);
                            return img;
                        }





                        @Override
                        public boolean isViewFromObject(View arg0, Object arg1) {
                            return arg0 == arg1;
                        }

                    };
                    // The grid, tab selector and delete button are hidden, leaving only the pager
                    // and its index label. The btnExit branch of onClick restores them.
                    binding.gridView1.setVisibility(View.INVISIBLE);
                    binding.MySelectView.setVisibility(View.INVISIBLE);
                    binding.btnDelete.setVisibility(View.INVISIBLE);
                    binding.photoVp.setVisibility(View.VISIBLE);

                    binding.indexView.setVisibility(View.VISIBLE);
                    binding.indexView.setText((position+1)+"/"+nodes.size());
                    binding.photoVp.setAdapter(adapter);
                    binding.photoVp.setCurrentItem(position);
                }
                else {
                    // Any other tab plays the tapped node's URI in BrowVideoView2, using the
                    // MediaController attached in onCreate.
                    binding.BrowVideoView2.setVisibility(View.VISIBLE);
                    binding.gridView1.setVisibility(View.INVISIBLE);
                    binding.MySelectView.setVisibility(View.INVISIBLE);
                    binding.btnDelete.setVisibility(View.INVISIBLE);
                    binding.photoVp.setVisibility(View.INVISIBLE);
                    binding.indexView.setVisibility(View.INVISIBLE);

                    Uri uri = Uri.parse(node.sPath);
                    binding.BrowVideoView2.setVideoURI(uri);
                    binding.BrowVideoView2.start();
                    binding.BrowVideoView2.requestFocus();

                    // Full-screen mode is applied again 200ms after playback is started.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            MyApp.F_MakeFullScreen(GridActivity.this);
                        }
                    }, 200);
                }
            }
        });
        // Registering comes before the loader thread starts, so the GetAllDataOK post at the end
        // of F_Init has a subscriber.
        bExit = false;
        EventBus.getDefault().register(this);
        new _Init_Thread().start();
    }


    /**
     * The same two-pass decode as in DispPhotoActivity. It reads the bounds first, then decodes
     * with a sample size of outHeight/1280 (at least 1). Any exception returns null.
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

    // nSelectType: 0 = not selecting, 1 = selectable but not selected, 2 = selected
    private boolean isInSelectMode()
    {
        // Select mode is on when any node is non-zero. An empty list is never in select mode.
        boolean br = false;
        for(MyNode node:nodes)
        {
            if(node.nSelectType != 0)
            {
                br = true;
                break;
            }
        }
        return br;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This stops the F_Init loops at their next item. After unregistering, a GetAllDataOK
        // posted later reaches no handler here.
        bExit = true;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        if(view == binding.btnExit)
        {

            MyApp.F_PlayBtnVoice();
            // Exit steps back one level: from the pager to the grid, from the video to the grid,
            // and only from the grid itself does it leave the activity.
            if(binding.photoVp.getVisibility() == View.VISIBLE)
            {
                binding.MySelectView.setVisibility(View.VISIBLE);
                binding.btnDelete.setVisibility(View.VISIBLE);
                binding.gridView1.setVisibility(View.VISIBLE);
                binding.photoVp.setVisibility(View.INVISIBLE);
                binding.indexView.setVisibility(View.INVISIBLE);
            }
            else
            if(binding.BrowVideoView2.getVisibility() == View.VISIBLE)
            {
                MyApp.F_PlayBtnVoice();
                binding.BrowVideoView2.setVisibility(View.INVISIBLE);
                binding.MySelectView.setVisibility(View.VISIBLE);
                binding.btnDelete.setVisibility(View.VISIBLE);
                binding.gridView1.setVisibility(View.VISIBLE);
            }
            else
            {
                onBackPressed();
            }

        }
        else
        if(view == binding.btnDelete)
        {
            MyApp.F_PlayBtnVoice();
            // Until GetAllDataOK sets the adapter, the lists belong to _Init_Thread.
            if(myAdapter == null) return;
            // The first press of delete enters select mode by marking every node 1. A later press
            // counts the nodes at 2 and shows the confirmation panel only if at least one is
            // selected; otherwise it leaves select mode.
            if(!isInSelectMode())
            {
                for(MyNode node:nodes)
                {
                    node.nSelectType = 1;
                }
                myAdapter.notifyDataSetChanged();
                return;
            }
            int nCount = 0;
            for(MyNode node:nodes)
            {
                if(node.nSelectType==2)
                {
                    nCount +=1;
                }
            }
            if(nCount > 0)
            {
                binding.DeleteAert.setVisibility(View.VISIBLE);
            }
            else
            {
                resetDeleteSelectFile();
            }
        }

        else
        if(view == binding.alartOk)
        {
            MyApp.F_PlayBtnVoice();
            // Confirming starts the deletion chain and clears select mode straight away, before
            // the chain has finished.
            deleteSelectFile();
            binding.DeleteAert.setVisibility(View.INVISIBLE);
        }
        else
        if(view == binding.alartCancel)
        {
            MyApp.F_PlayBtnVoice();
            binding.DeleteAert.setVisibility(View.INVISIBLE);
            // Cancelling hides the panel and clears every selection.
            resetDeleteSelectFile();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApp.F_MakeFullScreen(this);

    }
    @Subscriber(tag = "SelectChanged")
    private void SelectChanged(Integer nSelect) {
        int nSel = nSelect;
        MyApp.F_PlayBtnVoice();
        // Before GetAllDataOK the tab is shown once the data arrives.
        if(myAdapter == null) return;

        F_SwitchPhotosOrVideos();
        Log.e(MyApp.TAG, "Selected = " + nSel);
    }

    @Subscriber(tag = "GetAllDataOK")
    private void GetAllDataOK(String a) {
        F_SwitchPhotosOrVideos();
    }

    /**
     * Runs F_Init off the UI thread, since it fetches a thumbnail for every file.
     */
    private class _Init_Thread extends  Thread
    {
        public _Init_Thread()
        {
        }

        @Override
        public void run() {
            F_Init();
        }
    }

    private void F_GetAllPhotoLocal()
    {
        mListPhotos = MyApp.F_GetAllLocalFiles(true, "Mach-Flight_Pictures");
        // MapComparator compares rhs to lhs, so the Uris are sorted by their _id, newest first.
        Collections.sort(mListPhotos,new MapComparator());
    }

    private void F_GetAllVideoLocal()
    {
        mListVideos = MyApp.F_GetAllLocalFiles(false, "Mach-Flight_Movies");
        Collections.sort(mListVideos,new MapComparator());
    }

    private void F_SwitchPhotosOrVideos()
    {
        // Both nodes and a new MyAdapter are replaced on every call. MyApp.nBrowType is set first
        // because getView and F_Delete read it to tell photos from videos.
        int selected = binding.MySelectView.GetSelected();
        MyApp.nBrowType = selected == 0 ? MyApp.Brow_Photo : MyApp.Brow_Video;
        if(selected == 0)
        {
            nodes = Photosnodes;
        }
        else
        {
            nodes = Videosnodes;
        }
        if(selected == 0)
        {
            myAdapter = new MyAdapter(this, R.layout.my_grid_node, Photosnodes);
            binding.gridView1.setAdapter(myAdapter);
            myAdapter.notifyDataSetChanged();
        }
        else {
            myAdapter = new MyAdapter(this, R.layout.my_grid_node, Videosnodes);
            binding.gridView1.setAdapter(myAdapter);
            myAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the tab before loading, so each photo node starts as MyNode(nSelected), while video
     * nodes use the no-argument constructor. Both lists are rebuilt from scratch, one thumbnail at
     * a time. If bExit cuts a loop short, GetAllDataOK is still posted with whatever was built.
     */
    private void F_Init() {
        int nSelected = binding.MySelectView.GetSelected();
        F_GetAllPhotoLocal();
        F_GetAllVideoLocal();
        if (Photosnodes != null) {
            Photosnodes.clear();
        }
        Photosnodes = new ArrayList<>();
        if (mListPhotos != null) {
            for (Uri uri : mListPhotos) {
                if (bExit) {
                    break;
                }
                Bitmap bitmap = MyApp.GetPhotoThumbnail(uri);
                MyNode oneNode = new MyNode(nSelected);
                oneNode.bitmap = bitmap;
                oneNode.sPath = uri.toString();
                MyApp.getPath(uri.toString());
                Photosnodes.add(oneNode);
            }
        }
        if(Videosnodes != null)
        {
            Videosnodes.clear();
        }
        Videosnodes = new ArrayList<>();
        if (mListVideos != null) {
            for (Uri uri : mListVideos) {
                if (bExit) {
                    break;
                }
                Bitmap bitmap = MyApp.getVideoThumbnail(uri);
                MyNode oneNode = new MyNode();
                oneNode.bitmap = bitmap;
                oneNode.sPath = uri.toString();
                Videosnodes.add(oneNode);
            }
        }

        // The payload string is not read by GetAllDataOK; only the tag matters.
        EventBus.getDefault().post("abd","GetAllDataOK");
    }

    /**
     * Gathers the sPath of every node in state 2, then sets nDeleteIx to -1 so that DeleteNextA's
     * increment lands on index 0 and deletes the first file. Each later file is deleted from
     * DeleteNext.
     */
    private void deleteSelectFile()
    {
        if(nodes.size() ==0)
        {
            return;
        }

        needDelete.clear();

        for(MyNode node : nodes)
        {

            if(node.nSelectType == 2)
            {
                needDelete.add(node.sPath);
            }
        }
        nDeleteIx = -1;
        DeleteNextA("");
        resetDeleteSelectFile();
    }

    private void resetDeleteSelectFile()
    {
        for(MyNode node : nodes)
        {
            node.nSelectType = 0;
        }
        myAdapter.notifyDataSetChanged();
    }

    /**
     * Returns the text after the last '/', with the extension kept, so "/x/IMG_1.jpg" gives
     * "IMG_1.jpg". A path with no '/' or no '.' gives null.
     */
    private String getFileName(String path)
    {
        int start=path.lastIndexOf("/");
        int end=path.lastIndexOf(".");
        if(start!=-1 && end!=-1){
            return path.substring(start+1);
        }else{
            return null;
        }
    }

    /**
     * Deletes the item through MyApp.DeleteImage, then its cached thumbnail in the cache
     * directory. The thumbnail is named "<name>.thb.png", or "<name>.v_thb.png" when nBrowType is
     * video, e.g. "IMG_1.jpg.thb.png".
     */
    private void F_Delete(String sFileName)
    {
        MyApp.DeleteImage(sFileName,GridActivity.this);
        String filePath = getFileName(sFileName);

        String path = getCacheDir() + "/" + filePath + ".thb.png";

        if (MyApp.nBrowType == MyApp.Brow_Video) {
            path = getCacheDir() + "/" + filePath + ".v_thb.png";
        }
        File file = new File(path);

        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Paths queued by deleteSelectFile. nDeleteIx indexes the entry currently being deleted.
     */
    List<String> needDelete = new ArrayList<String>();

    int nDeleteIx = 0;

    /**
     * Advances nDeleteIx and deletes that entry if it is still in range. With an empty queue it
     * does nothing, and its parameter is unused.
     */
    private void DeleteNextA(String a)
    {
        int nCount = needDelete.size();
        if(nCount == 0)
        {
            return;
        }
        nDeleteIx += 1;
        if(nDeleteIx<nCount)
        {
            String sFileName = needDelete.get(nDeleteIx);
            F_Delete(sFileName);
        }

    }

    @Subscriber(tag = "DeleteNext")
    private void DeleteNext(String a) {
        if(needDelete.size() ==0)
        {
            return;
        }
        Log.e("Dee", "Delete 1111");
        String sDeleteA = needDelete.get(nDeleteIx);
        if(a.isEmpty())
        {
            for(MyNode node : nodes)
            {
                if(node.sPath.equalsIgnoreCase(sDeleteA))
                {
                    nodes.remove(node);
                    break;
                }
            }

        }
        myAdapter.notifyDataSetChanged();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                nDeleteIx = nDeleteIx +1;
                int nCount = needDelete.size();
                if(nDeleteIx < nCount)
                {
                    String sFileName = needDelete.get(nDeleteIx);
                    F_Delete(sFileName);
                }
            }
        }, 20);

    }



    class MapComparator implements Comparator<Uri> {

        @Override
        public int compare(Uri lhs, Uri rhs) {
            // Sorts by the numeric id in the last path segment, descending. For ids 7 and 12,
            // compare(7, 12) returns Long.compare(12, 7) = 1, so id 12 sorts first.
            return Long.compare(ContentUris.parseId(rhs), ContentUris.parseId(lhs));
        }
    }

    /**
     * Grid adapter over one node list, held by reference, so removals made in DeleteNext show
     * after notifyDataSetChanged. getItem and getItemId both return the position.
     */
    class MyAdapter extends BaseAdapter {
        private Context context;
        private List<MyNode> mfilelist;
        private int viewResourceId;

        private LayoutInflater mInflater;

        @Override
        public int getCount() {
            return mfilelist.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, android.view.ViewGroup parent) {
            MyNode node = mfilelist.get(position);
            MyViewHolder holder;
            // New cells inflate the layout and keep their child views in a MyViewHolder stored as
            // the tag. Recycled cells reuse that holder, so the per-node settings below overwrite
            // the previous node's.
            if (convertView == null) {

                convertView = mInflater.inflate(viewResourceId, null);
                holder = new MyViewHolder();
                holder.progressBar = convertView.findViewById(R.id.Grid_progressBar1);
                holder.progressBar.setProgress(0);
                holder.progressBar.setMax(1000);
                holder.progressBar.setVisibility(View.GONE);
                holder.icon = convertView.findViewById(R.id.Grid_imageView1);
                holder.video_bg = convertView.findViewById(R.id.video_bg);
                holder.caption = convertView.findViewById(R.id.Grid_textView1);

                holder.SelectIcon = convertView.findViewById(R.id.image_Select);
                holder.FileName = convertView.findViewById(R.id.FileName);
                holder.FileName.setText("");
                holder.sUrl = "";
                convertView.setTag(holder);

            } else {
                holder = (MyViewHolder) convertView.getTag();
            }
            if (node != null) {
                holder.FileName.setText(node.sText);
                // Type 1 shows the empty mark, type 2 the checked mark, and 0 hides it, following
                // the states listed above isInSelectMode.
                if (node.nSelectType == 1) {
                    holder.SelectIcon.setVisibility(View.VISIBLE);
                    holder.SelectIcon.setBackgroundResource(R.mipmap.selectedflag_no);
                } else if (node.nSelectType == 2) {
                    holder.SelectIcon.setVisibility(View.VISIBLE);
                    holder.SelectIcon.setBackgroundResource(R.mipmap.selectedflag_yes);

                } else {
                    holder.SelectIcon.setVisibility(View.INVISIBLE);
                }

                // A node without a thumbnail shows the R.mipmap.bg placeholder, decoded again for
                // each such cell.
                if (node.bitmap != null) {

                    holder.icon.setImageBitmap(node.bitmap);
                } else {
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.bg);
                    holder.icon.setImageBitmap(bitmap);
                }
            }

            if (MyApp.nBrowType == MyApp.Brow_Video) {
                holder.video_bg.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        class MyViewHolder {
            ImageView icon;
            ImageView video_bg;
            TextView caption;
            ProgressBar progressBar;
            String sUrl;
            ImageView SelectIcon;
            TextView FileName;

        }

        MyAdapter(Context context, int resource, List<MyNode> objects) {
            this.context = context;
            viewResourceId = resource;
            mfilelist = objects;

            mInflater = LayoutInflater.from(context);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // For example, position 0 of 12 shows "1/12". The label is visible only while the photo
        // pager is.
        binding.indexView.setText((position+1)+"/"+nodes.size());
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }




    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
