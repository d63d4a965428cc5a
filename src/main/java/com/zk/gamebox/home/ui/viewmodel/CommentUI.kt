/*
 * Declares a class with no members and no state.
 */
package com.zk.gamebox.home.ui.viewmodel

class CommentUI {

}
