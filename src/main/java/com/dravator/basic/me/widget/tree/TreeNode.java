/*
 * Holds one node of a tree: its id, parent id, name and display order, plus checked, expanded,
 * optional and parent-node flags. It can be written to and read from a Parcel so nodes can pass
 * between Android components. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them. After construction, expansion is the only state that can change.
 */
package com.dravator.basic.me.widget.tree;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * TreeNode: 基础树节点数据
 *
 */
public class TreeNode implements Parcelable {
    private boolean isChecked = false;
    private boolean isExpand  = false; // 默认折叠
    private boolean optional;
    private boolean isParentNode;
    private int     DISPLAY_ORDER;
    private long    ID;
    private long    parentId;
    private String  name;

    /**
     * Every field except isExpand comes from the caller; isExpand keeps its field initializer.
     */
    public TreeNode(long id, boolean isChecked, String name, long parentId, boolean isParentNode, boolean optional, int DISPLAY_ORDER) {
        this.ID = id;
        this.isChecked = isChecked;
        this.name = name;
        this.parentId = parentId;
        this.isParentNode = isParentNode;
        this.optional = optional;
        this.DISPLAY_ORDER = DISPLAY_ORDER;
    }

    /**
     * Reads in the sequence writeToParcel uses: ID, name, parentId, isParentNode, DISPLAY_ORDER,
     * isExpand, isChecked, optional. Reordering either side shifts every later value.
     */
    public TreeNode(Parcel in) {
        ID = in.readLong();
        name = in.readString();
        parentId = in.readLong();
        // Booleans travel as one byte each, and any nonzero byte reads back as true.
        isParentNode = in.readByte() != 0;
        DISPLAY_ORDER = in.readInt();
        isExpand = in.readByte() != 0;
        isChecked = in.readByte() != 0;
        optional = in.readByte() != 0;
    }

    /**
     * Required by Parcelable so the framework can rebuild single nodes and node arrays from a
     * Parcel.
     */
    public static final Creator<TreeNode> CREATOR = new Creator<TreeNode>() {
        @Override
        public TreeNode createFromParcel(Parcel in) {
            return new TreeNode(in);
        }

        @Override
        public TreeNode[] newArray(int size) {
            return new TreeNode[size];
        }
    };

    public long getID() {
        return ID;
    }

    public String getName() {
        return name;
    }

    public long getParentId() {
        return parentId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public boolean isOptional() {
        return optional;
    }

    public boolean isParentNode() {
        return isParentNode;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    @Override
    public int describeContents() {
        // Zero, since no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract for TreeNode(Parcel). A field added here must be read
        // at the same position there.
        dest.writeLong(ID);
        dest.writeString(name);
        dest.writeLong(parentId);
        dest.writeByte((byte) (isParentNode ? 1 : 0));
        dest.writeInt(DISPLAY_ORDER);
        dest.writeByte((byte) (isExpand ? 1 : 0));
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeByte((byte) (optional ? 1 : 0));
    }

}
