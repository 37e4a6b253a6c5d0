/*
 * Holds one titled section: a heading and the MyNode entries its grid shows. The one-argument
 * constructor starts with an empty ArrayList that can be added to.
 */
package com.obrerix.machflight.myGrid;

import com.obrerix.machflight.MyNode;

import java.util.ArrayList;
import java.util.List;

public class RecyclerItem {
    public String mTitle;
    public List<MyNode> mNodes;

    public RecyclerItem(String title,   List<MyNode> mnodelist) {
        mTitle = title;
        mNodes = mnodelist;
    }
    public RecyclerItem(String title) {
        mTitle = title;
        mNodes = new ArrayList<>();
    }


}
