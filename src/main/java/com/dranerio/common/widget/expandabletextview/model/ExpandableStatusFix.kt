package com.dranerio.common.widget.expandabletextview.model

/**
 * A list item that keeps the fold state of its ExpandableTextView, so a recycled row shows it as
 * the user left it.
 */
interface ExpandableStatusFix {
    var status: StatusType
}
