/*
 * Shows a list of RecyclerItem sections, each row pairing a title with a six-column MyGridView.
 * Each ViewHolder owns its own MyGridAdapter, created once in onCreateViewHolder and pointed at
 * the row's node list on every bind. Grid taps are posted through EventBus. While any node in that
 * row has a nonzero nSelectType, a tap toggles selection; otherwise it posts the node for
 * playback.
 */
package com.obrerix.machflight.myGrid;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obrerix.machflight.MyNode;
import com.obrerix.machflight.R;
import com.obrerix.machflight.databinding.RecycleviewItemBinding;

import java.util.List;

import org.simple.eventbus.EventBus;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
    public List<RecyclerItem> mList;



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycleview_item, parent, false);
        final ViewHolder holder = new ViewHolder(v);

        //创建new  GridViewAdapter
        holder.gridViewAdapter=new MyGridAdapter(parent.getContext(), R.layout.my_grid_node);

        holder.binding.itemGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is created once per holder, so it reads nItemInx, which
                // onBindViewHolder refreshes, to find the row the holder currently shows.
                RecyclerItem item = mList.get(holder.nItemInx);
                MyNode node = item.mNodes.get(position);
                // The toggle turns 2 into 1 and any other value into 2, so an unselected node (0)
                // becomes selected while the row is in selection mode.
                if (isSelected(item.mNodes)) {
                    if (node.nSelectType == 2) node.nSelectType = 1;
                    else node.nSelectType = 2;
                    EventBus.getDefault().post("", "ItemSelectChanged");
                } else {
                    EventBus.getDefault().post(node, "PlayItemClicked");
                }
            }
        });

        return holder;
    }

    /**
     * Returns true as soon as one node has a nonzero nSelectType; an empty list gives false.
     */
    private boolean isSelected(List<MyNode> mNodes) {
        for (MyNode item : mNodes)
            if (item.nSelectType != 0)
                return true;
        return false;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RecyclerItem item = mList.get(position);
        holder.nItemInx = position;
        holder.binding.itemTitle.setText(item.mTitle);

        //grid数据来源
        holder.gridViewAdapter.mfilelist = item.mNodes;


        holder.binding.itemGrid.setNumColumns(6);
        holder.binding.itemGrid.setAdapter(holder.gridViewAdapter);

    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public int nItemInx = 0;
        public MyGridAdapter gridViewAdapter;
        RecycleviewItemBinding binding;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = RecycleviewItemBinding.bind(itemView);
            binding.itemTitle.setText("");
        }
    }
}
