/*
 * Shows the app's local photos and videos in a vertical list grouped by date, with a photo/video
 * tab, tap-to-open, and multi-select delete. On creation a background thread loads both media
 * lists, sorts them by media id, and builds date groups with thumbnails. It then posts GetDataOK
 * over EventBus, and that handler points the adapter at the group list for the active tab. Each
 * node's nSelectType drives selection: 0 is normal, 1 is selectable, and 2 is counted and
 * collected as selected. Deletion works through a queue of selected paths one file at a time,
 * moving on with each DeleteNext event after a 20 ms delay.
 */
package com.obrerix.machflight;

import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrerix.machflight.databinding.ActivityNewGridBinding;
import com.obrerix.machflight.myGrid.RecyclerItem;
import com.obrerix.machflight.myGrid.RecyclerViewAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class NewGridActivity extends AppCompatActivity implements View.OnClickListener {


    private ActivityNewGridBinding binding;

    private RecyclerViewAdapter recyclerViewAdapter;
    private RecyclerView.Adapter mAdapter;
    /**
     * Date groups for photos and videos. The adapter's mList points at one of these two lists, so
     * edits made to them show after notifyDataSetChanged.
     */
    private List<RecyclerItem> mMainListPhoto;
    private List<RecyclerItem> mMainListVideo;
    private LinearLayoutManager mLayoutManager;
    /**
     * Media Uris returned by MyApp, sorted by MapComparator before grouping.
     */
    private List<Uri> mListPhotos;
    private List<Uri> mListVideos;
    /**
     * Paths queued for deletion. nDeleteIx is the queue index of the file currently being deleted,
     * and it is -1 before the first.
     */
    List<String> needDelete = new ArrayList<>();
    int nDeleteIx =0;






    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNewGridBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Display display = this.getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        // The width is read only for the log line below.
        int x = outSize.x;
        Log.e(MyApp.TAG, "WW = " + x);
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.RecyclerView.setLayoutManager(mLayoutManager);
        recyclerViewAdapter = new RecyclerViewAdapter();
        binding.RecyclerView.setAdapter(recyclerViewAdapter);
        binding.btnExit.setOnClickListener(this);
        binding.btnDelete.setOnClickListener(this);
        binding.alartCancel.setOnClickListener(this);
        binding.alartOk.setOnClickListener(this);
        // Registering before the loader thread starts means the GetDataOK post cannot arrive
        // before this activity is a subscriber.
        EventBus.getDefault().register(this);
        new _Init_Thread().start();


    }

    @Override
    public void onClick(View view) {
        if (view == binding.btnExit) {
            onBackPressed();
        } else if (view == binding.btnDelete) {
            // Until GetDataOK sets the adapter's list, the lists belong to _Init_Thread.
            if (recyclerViewAdapter.mList == null) return;
            // Tab 0 is photos and any other value is videos. The first press, with nothing in
            // select mode, puts every node of the tab into state 1. The next press shows the
            // confirm panel if at least one node is in state 2 (e.g. 3 marked nodes give n = 3);
            // otherwise it drops back to normal. The other tab is reset first, so only the current
            // tab stays in select mode.
            if (binding.MySelectView.GetSelected() == 0) {
                ResetSelect2Normal(mMainListVideo);
                // True when any node is in state 1 or 2, i.e. select mode is already on.
                if (isSelected(mMainListPhoto)) {
                    int n = GetSelectedCount(mMainListPhoto);
                    if (n != 0)
                        binding.DeleteAert.setVisibility(View.VISIBLE);
                    else {
                        ResetSelect2Normal(mMainListPhoto);
                    }
                } else {
                    Set2SelectMode(mMainListPhoto);
                }
                recyclerViewAdapter.notifyDataSetChanged();
            } else {
                ResetSelect2Normal(mMainListPhoto);
                if (isSelected(mMainListVideo)) {
                    int n = GetSelectedCount(mMainListVideo);
                    if (n != 0)
                        binding.DeleteAert.setVisibility(View.VISIBLE);
                    else {
                        ResetSelect2Normal(mMainListVideo);
                    }
                } else {
                    Set2SelectMode(mMainListVideo);
                }
                recyclerViewAdapter.notifyDataSetChanged();
            }
        } else if (view == binding.alartOk) {
            MyApp.F_PlayBtnVoice();
            // Starts the deletion chain and hides the panel; the files go later, one per
            // DeleteNext event.
            deleteSelectFile();
            binding.DeleteAert.setVisibility(View.INVISIBLE);
        }else if (view == binding.alartCancel) {
            MyApp.F_PlayBtnVoice();
            // Cancel clears selection on both tabs, not just the visible one.
            ResetSelect2Normal(mMainListVideo);
            ResetSelect2Normal(mMainListPhoto);
            recyclerViewAdapter.notifyDataSetChanged();
            binding.DeleteAert.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * Counts nodes in state 2 across all groups, skipping groups whose node list is null.
     */
    private int GetSelectedCount(List<RecyclerItem> aList) {
        int n = 0;
        Iterator<RecyclerItem> it = aList.iterator();
        while (it.hasNext()) {
            RecyclerItem ri = it.next();
            List<MyNode> mList = ri.mNodes;
            if (mList != null) {
                for (MyNode node : mList) {
                    if (node.nSelectType == 2) {
                        n++;
                    }
                }
            }
        }
        return n;

    }

    /**
     * Puts every node of the given groups into state 1, the select mode that isSelected detects.
     */
    private void Set2SelectMode(List<RecyclerItem> aList) {
        Iterator<RecyclerItem> it = aList.iterator();
        while (it.hasNext()) {
            RecyclerItem ri = it.next();
            List<MyNode> mList = ri.mNodes;
            if (mList != null) {
                for (MyNode node : mList) {
                    node.nSelectType = 1;
                }
            }
        }
    }

    /**
     * Returns every node of the given groups to state 0.
     */
    private void ResetSelect2Normal(List<RecyclerItem> aList) {
        Iterator<RecyclerItem> it = aList.iterator();
        while (it.hasNext()) {
            RecyclerItem ri = it.next();
            List<MyNode> mList = ri.mNodes;
            if (mList != null) {
                for (MyNode node : mList) {
                    node.nSelectType = 0;
                }
            }
        }
    }

    /**
     * Returns true at the first non-zero node, so state 1 alone counts as select mode. An empty
     * list gives false.
     */
    private boolean isSelected(List<RecyclerItem> aList) {
        Iterator<RecyclerItem> it = aList.iterator();
        while (it.hasNext()) {
            RecyclerItem ri = it.next();
            List<MyNode> mList = ri.mNodes;
            if (mList != null) {
                for (MyNode node : mList) {
                    if (node.nSelectType != 0) return true;
                }
            }
        }
        return false;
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus stops delivering to this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }


    // Sorts newest first
    class MapComparator implements Comparator<Uri> {
        @Override
        public int compare(Uri key1, Uri key2) {
            // ContentUris.parseId reads the trailing numeric segment of the Uri. Comparing key2 to
            // key1 puts the larger id first, and Long.compare avoids the overflow a subtraction
            // could hit.
            return Long.compare(ContentUris.parseId(key2), ContentUris.parseId(key1));
        }
    }

    private void F_GetAllPhotoLocal() {

        mListPhotos = MyApp.F_GetAllLocalFiles(true, "Mach-Flight_Pictures");
        Collections.sort(mListPhotos, new MapComparator());
    }

    private void F_GetAllVideoLocal() {
        mListVideos = MyApp.F_GetAllLocalFiles(false, "Mach-Flight_Movies");
        Collections.sort(mListVideos, new MapComparator());
    }



    /**
     * Runs on _Init_Thread. The lists are created once and then refilled in place by AdjAllData_,
     * so the adapter's reference to them stays valid.
     */
    private void F_GetAllItem() {

        if(mMainListPhoto == null)
        {
            mMainListPhoto = new  ArrayList<>();
        }
        if(mMainListVideo == null)
        {
            mMainListVideo = new ArrayList<>();
        }
        F_GetAllPhotoLocal();
        F_GetAllVideoLocal();
        AdjAllData();
        // Posted only after both group lists are filled, so the GetDataOK handler can bind either
        // tab.
        EventBus.getDefault().post("","GetDataOK");
    }





    private void AdjAllData() {
        // Photos first, then videos; each call clears and refills only its own list.
        AdjAllData_(true);
        AdjAllData_(false);
    }

    // Groups the media files by date, one RecyclerItem per day
    private void AdjAllData_(boolean isPhoto) {
        List<Uri> aList;
        List<RecyclerItem> mMainList;
        if (isPhoto) {
            aList = mListPhotos;
            mMainList = mMainListPhoto;
        } else {
            aList = mListVideos;
            mMainList = mMainListVideo;
        }
        mMainList.clear();
        // Starts empty, and every sDate is 10 characters, so the first file always opens a new
        // group.
        String sOldDate = "";
        int nType;
        if (isPhoto) nType = 0;
        else nType = 1;
        MyNode nItem = null;
        List<MyNode> aItems = null;
        for (Uri uri : aList) {
            String sPath = uri.toString();
            // The name needs at least 11 characters, plus at least 9 non-underscore characters
            // after index 11, or substring throws. The first 10 characters become the group date,
            // with underscores turned into hyphens. From index 11 on, underscores are removed and
            // the first 9 characters are kept as the node's time text.
            String sName = MyApp.F_GetMediaFileName(isPhoto, sPath);
            String sDate = sName.substring(0, 10).replace("_", "-");
            String sTime = sName.substring(11).replace("_", "");
            sTime = sTime.substring(0, 9);
            // Groups are runs of equal dates in sorted order. A date seen earlier, but not on the
            // previous file, starts a second group.
            if (sDate.compareToIgnoreCase(sOldDate) == 0) {
                if (nItem != null && aItems != null) {
                    Bitmap bm;
                    if (isPhoto) {
                        // Every thumbnail is loaded here on the loader thread, before the list is
                        // shown.
                        bm = MyApp.GetPhotoThumbnail(uri);
                    } else {
                        bm = MyApp.getVideoThumbnail(uri);
                    }
                    nItem = new MyNode(nType);
                    nItem.bitmap = bm;
                    nItem.sPath = uri.toString();
                    nItem.sText = sTime;
                    aItems.add(nItem);
                }
            } else {
                // A new date opens a group whose node list is the same aItems object that later
                // files with that date append to.
                aItems = new ArrayList<>();
                RecyclerItem rItem = new RecyclerItem(sDate, aItems);
                mMainList.add(rItem);
                sOldDate = sDate;
                Bitmap bm;
                if (isPhoto) {
                    bm = MyApp.GetPhotoThumbnail(uri);
                } else {
                    bm = MyApp.getVideoThumbnail(uri);
                }
                nItem = new MyNode(nType);
                nItem.bitmap = bm;
                nItem.sPath = uri.toString();
                nItem.sText = sTime;
                aItems.add(nItem);
            }

        }
    }

    private void SwitchDispPhotoOrVideos() {
        // nBrowType records the tab for F_Delete, which picks the thumbnail suffix from it.
        MyApp.nBrowType = binding.MySelectView.GetSelected() == 0 ? MyApp.Brow_Photo : MyApp.Brow_Video;
        if (binding.MySelectView.GetSelected() == 0) {
            recyclerViewAdapter.mList = mMainListPhoto;
        } else {
            recyclerViewAdapter.mList = mMainListVideo;
        }
        // Switching tabs cancels any selection in progress.
        ResetSelect2Normal(recyclerViewAdapter.mList);
        recyclerViewAdapter.notifyDataSetChanged();
    }


    @Subscriber(tag = "PlayItemClicked")
    private void PlayItemClicked(MyNode node) {
        // A photo opens in the viewer at its position within the flattened list of all photo
        // groups. A video opens the player with the node itself.
        if (binding.MySelectView.GetSelected() == 0) {
            MyApp.mPhotoNodes.clear();
            for (RecyclerItem ri : mMainListPhoto) {
                List<MyNode> nodes = ri.mNodes;
                for (MyNode myNode : nodes) {
                    MyApp.mPhotoNodes.add(myNode);
                }
            }
            int ix = 0;
            // The position is found by identity, not path. If the node is not among the photo
            // groups, ix ends equal to the size and nothing opens.
            Iterator<MyNode> nodeIterator = MyApp.mPhotoNodes.iterator();
            while (nodeIterator.hasNext()) {
                MyNode mynode = nodeIterator.next();
                if (node == mynode) break;
                ix++;
            }
            if (ix < MyApp.mPhotoNodes.size()) {
                MyApp.nDispInx = ix;
                Intent intent = new Intent(this, DispPhotoActivity.class);
                startActivity(intent);
                // Zero animations make the screen switch instant.
                overridePendingTransition(0, 0);
            }
        } else {
            // PlayVideoActivity reads playNode.sPath as the Uri to play.
            MyApp.playNode = node;
            Intent intent = new Intent(this, PlayVideoActivity.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
        }

    }

    @Subscriber(tag = "ItemSelectChanged")
    private void ItemSelectChanged(String s) {
        // Redraws after a node's selection state changes.
        recyclerViewAdapter.notifyDataSetChanged();
    }


    @Subscriber(tag = "SelectChanged")
    private void SelectChanged(Integer s) {
        MyApp.F_PlayBtnVoice();
        // Before GetDataOK the tab is shown once the data arrives.
        if (recyclerViewAdapter.mList == null) return;
        SwitchDispPhotoOrVideos();
    }

    @Subscriber(tag = "GetDataOK")
    private void GetDataOK(String s) {
        // Binds the loaded data to whichever tab is active.
        SwitchDispPhotoOrVideos();
    }







    private void Switch2Photo(boolean bPhoto) {

    }


    /**
     * Loads and groups the media off the main thread.
     */
    private class _Init_Thread extends Thread {

        @Override
        public void run() {
            F_GetAllItem();
        }
    }

    private void deleteSelectFile() {
        // mPhotoNodes is reused here as a flat list of the active tab's nodes, which DeleteNext
        // searches by path.
        MyApp.mPhotoNodes.clear();
        List<RecyclerItem> aList = mMainListPhoto;
        int n = binding.MySelectView.GetSelected();
        if (n != 0) {
            aList = mMainListVideo;
        }
        for (RecyclerItem ri : aList) {
            List<MyNode> nodes = ri.mNodes;
            for (MyNode myNode : nodes) {
                MyApp.mPhotoNodes.add(myNode);
            }
        }
        // Nothing is queued when the active tab has no nodes.
        if(MyApp.mPhotoNodes.size() == 0)
        {
            return;
        }
        needDelete.clear();
        for (MyNode node : MyApp.mPhotoNodes) {
            String sPath = node.sPath;
            if (node.nSelectType == 2) {
                needDelete.add(sPath);
            }
        }
        // Set to -1 so that DeleteNextA's increment lands on index 0.
        nDeleteIx = -1;
        DeleteNextA("");
        // Selection is cleared right away; the queue holds paths, so later steps do not depend on
        // node state.
        ResetSelect2Normal(mMainListVideo);
        ResetSelect2Normal(mMainListPhoto);
    }

    private void DeleteNextA(String sPath)
    {
        // With an empty queue nothing starts. Otherwise the cursor moves to the next index and
        // that file is deleted, and DeleteNext carries on from there.
        int n = needDelete.size();
        if(n == 0)
        {
            return;
        }
        nDeleteIx++;
        if(nDeleteIx < n)
        {
            F_Delete(needDelete.get(nDeleteIx));
        }
    }

    private  String getFileName(String sPath)
    {
        String sName=null;
        // Returns the text after the last '/' only when the path also contains a '.' somewhere;
        // e.g. "dir/clip.mp4" gives "clip.mp4". If either character is missing, the result is
        // null.
        int nx1 = sPath.lastIndexOf("/");
        int nx2 = sPath.lastIndexOf(".");
        if(nx1 != -1 && nx2 != -1)
        {
            sName = sPath.substring(nx1+1);
        }
        return sName;
    }


    private void F_Delete(String sPath)
    {
        // Removes the media entry through MyApp, then the cached thumbnail named after the file
        // name plus a suffix.
        MyApp.DeleteImage(sPath,this);
        String sName = getFileName(sPath);
        // Photo thumbnails end in .thb.png; the branch below swaps in .v_thb.png when the video
        // tab is active.
        String thumbPath = this.getCacheDir() + "/" + sName + ".thb.png";
        if(MyApp.nBrowType == MyApp.Brow_Video)        //视频
        {
            thumbPath = this.getCacheDir() + "/" + sName + ".v_thb.png";
        }
        File file = new File(thumbPath);
        if (file.exists()) {
            file.delete();
        }
    }





    @Subscriber(tag = "DeleteNext")
    private void DeleteNext(String sPath)
    {


        // Handles one step of the delete chain, where nDeleteIx still points at the file just
        // deleted.
        int n = needDelete.size();
        if(n ==0)
        {
            return;
        }
        Log.e("Dee","Delete 1111");
        String sDelPath = needDelete.get(nDeleteIx);
        // An empty path drops the matching node (compared ignoring case) from the flat list and
        // from its date group. Any other value leaves the lists untouched, but the chain still
        // advances.
        if(sPath.isEmpty()) {
            Iterator<MyNode> nodeIterator = MyApp.mPhotoNodes.iterator();
            while (nodeIterator.hasNext()) {
                MyNode node = nodeIterator.next();
                if (node.sPath.equalsIgnoreCase(sDelPath)) {
                    MyApp.mPhotoNodes.remove(node);
                    Remove(node);
                    // Breaking right after remove keeps the iterator from touching the modified
                    // list.
                    break;
                }
            }
        }
        recyclerViewAdapter.notifyDataSetChanged();
        // The next file is deleted 20 ms later on this thread's looper, and the chain stops once
        // nDeleteIx reaches the queue size. With 3 paths, for example, events arrive at indices 0,
        // 1 and 2, and the step after index 2 finds 3 and ends.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                nDeleteIx++;
                int n = needDelete.size();
                if(nDeleteIx < n)
                {
                    String sPath = needDelete.get(nDeleteIx);
                    F_Delete(sPath);
                }
            }
        },20);


    }






    /**
     * Removes the node by identity from the active tab's groups, and drops its group once it is
     * empty, so no empty date group remains.
     */
    private void Remove(MyNode node)
    {
        List<RecyclerItem> aList;
        int n = binding.MySelectView.GetSelected();
        if (n == 0) {
            aList = mMainListPhoto;
        } else {
            aList = mMainListVideo;
        }

        for (RecyclerItem ri: aList)
        {
            boolean bFound = false;
            List<MyNode> nodes = ri.mNodes;
            for (MyNode mynode : nodes) {
                if(node == mynode){
                    bFound = true;
                    break;
                }
            }
            if(bFound)
            {
                ri.mNodes.remove(node);
                if(ri.mNodes.size() == 0)
                {
                    aList.remove(ri);
                }
                // Stops after the change, because continuing the for-each over the modified list
                // would throw.
                break;
            }

        }

    }
}
