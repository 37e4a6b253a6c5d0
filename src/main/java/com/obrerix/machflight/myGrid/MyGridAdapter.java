/*
 * Feeds a list of MyNode entries into a grid, one cell per node, built from the layout resource
 * given to the constructor. getView inflates a cell once, caches its child views in a MyViewHolder
 * stored as the view's tag, and reads them back when the cell is reused. Every call then writes
 * the node's text, selection flag and image into those cached views. The list field is public and
 * the owner may replace it, and getCount reads it directly, so it must be assigned before the grid
 * asks for items.
 */
package com.obrerix.machflight.myGrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrerix.machflight.MyApp;
import com.obrerix.machflight.MyNode;
import com.obrerix.machflight.R;

import java.util.List;

public class MyGridAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private int viewResourceId;
    public List<MyNode> mfilelist;


    /**
     * Leaves mfilelist null, so the caller has to assign it before the adapter is attached to a
     * view.
     */
    MyGridAdapter(Context cc, int nResource) {
        this.context = cc;
        this.viewResourceId = nResource;
        mInflater = LayoutInflater.from(context);
    }

    MyGridAdapter(Context cc, int nResource, List<MyNode> fListName) {
        this.context = cc;
        this.viewResourceId = nResource;
        this.mfilelist = fListName;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Caches a cell's child views so a recycled cell skips the findViewById lookups.
     */
    class MyViewHolder {
        ProgressBar progressBar;
        ImageView icon;
        ImageView video_bg;
        TextView caption;
        TextView FileName;
        String sUrl;
        ImageView SelectIcon;
    }


    @Override
    public int getCount() {
        return mfilelist.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the node, so callers that need the node read it
        // from mfilelist.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyNode node = mfilelist.get(position);
        MyViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(viewResourceId, null);
            holder = new MyViewHolder();
            holder.progressBar = convertView.findViewById(R.id.Grid_progressBar1);
            // The progress bar is set up only when a cell is first created: a range of 0 to 1000,
            // starting at 0, and hidden.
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
            // An nSelectType of 1 shows the selectedflag_no image and 2 shows selectedflag_yes.
            // Any other value hides the flag but keeps its space in the cell.
            if (node.nSelectType == 1) {
                holder.SelectIcon.setVisibility(View.VISIBLE);
                holder.SelectIcon.setBackgroundResource(R.mipmap.selectedflag_no);
            } else if (node.nSelectType == 2) {
                holder.SelectIcon.setVisibility(View.VISIBLE);
                holder.SelectIcon.setBackgroundResource(R.mipmap.selectedflag_yes);
            } else {
                holder.SelectIcon.setVisibility(View.INVISIBLE);
            }
            if (node.bitmap != null) {
                holder.icon.setImageBitmap(node.bitmap);
            } else {
                // When the node has no bitmap, the cell falls back to the bg resource, which is
                // decoded again on each such call.
                Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.bg);
                holder.icon.setImageBitmap(bmp);
            }
        }
        // The overlay follows the app-wide MyApp.nBrowType rather than the node, so every cell
        // drawn while Brow_Video is active shows it.
        if (MyApp.nBrowType == MyApp.Brow_Video) {
            holder.video_bg.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
