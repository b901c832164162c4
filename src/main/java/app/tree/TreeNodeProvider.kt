/*
 * Lets an object expose the single tree node it represents.
 */
package app.tree

interface TreeNodeProvider {
    fun getNode(): TreeNode2
}
