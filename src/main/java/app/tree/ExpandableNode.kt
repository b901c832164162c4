/*
 * Tree node with a mutable expanded flag that starts as true.
 */
package app.tree

abstract class ExpandableNode : TreeNode2() {

    var expanded: Boolean = true

}
