package com.dravator.basic.dao.model.others;

import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * A place in the city picker's tree: its name, its depth and the places under it. The picker
 * keeps its last picks and hands the chosen one back, so a node is serializable and parcelable.
 */
public interface CityTreeNode extends Serializable, Parcelable {

    String getTreeNodeName();

    int getLevel();

    void setLevel(int level);

    boolean isHasSubTree();

    <T extends CityTreeNode> List<T> getSubTree();
}
