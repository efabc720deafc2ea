/*
 * Builds the context menu for the chat-record list: each time the menu is created it gets one
 * entry labelled "清空", with group, item id and order all zero.
 */
package com.norvonex.taxi.talk;

import android.view.ContextMenu;
import android.view.View;

/**
 * 聊天记录的上下文菜单监视器
 * 
 * 
 */
final class TalkListContextMenuListener implements View.OnCreateContextMenuListener {
    
    // 所属聊天列表对象
    final TalkListActivity talkListActivity;
    
    /**
     * 默认构造函数
     * @param talkListActivity
     */
    TalkListContextMenuListener(TalkListActivity talkListActivity) {
	this.talkListActivity = talkListActivity;
    }
    
    @Override
    public final void onCreateContextMenu(ContextMenu contextMenu, View view,
	    ContextMenu.ContextMenuInfo contextMenuInfo) {
	contextMenu.add(0, 0, 0, "清空");
    }
}
