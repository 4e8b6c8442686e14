package app.ui2

/**
 * A page of a pager: onReady runs when its tab is selected again, e.g. to scroll back to the top.
 */
abstract class LocatFragment : BaseFragment() {

    open fun onReady() {
    }
}
