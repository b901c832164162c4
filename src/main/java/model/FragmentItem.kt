package model

/**
 * An item of a pager whose pages are fragments of several kinds: getFragmentType names the kind.
 */
abstract class FragmentItem {
    abstract fun getFragmentType(): Int
}
