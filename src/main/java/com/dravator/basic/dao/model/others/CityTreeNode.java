package com.dravator.basic.dao.model.others;

import java.io.Serializable;
import java.util.List;

/**
 * A place in the city picker's tree: its name, its depth and the places under it. The picker
 * keeps its last picks, so a node is serializable.
 */
public interface CityTreeNode extends Serializable {

    String getTreeNodeName();

    int getLevel();

    void setLevel(int level);

    boolean isHasSubTree();

    <T extends CityTreeNode> List<T> getSubTree();
}
