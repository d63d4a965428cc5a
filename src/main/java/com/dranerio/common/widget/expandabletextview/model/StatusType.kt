package com.dranerio.common.widget.expandabletextview.model

/**
 * Whether an ExpandableTextView shows its text folded or in full.
 */
enum class StatusType {
    STATUS_EXPAND,
    STATUS_CONTRACT
}
