/*
 * Base tree node type whose subclasses supply their child nodes.
 */
package app.tree

abstract class TreeNode2 {

    abstract fun getChildren(): List<TreeNode2>

}
